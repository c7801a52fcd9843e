/*
 * Draws a looping five-bar loading animation. Attributes set the paint color, and drawing and
 * animation are delegated to a BarsIndicatorController that holds this view weakly. The animators
 * are created on the first layout. Later attach, detach and visibility changes start, cancel or
 * end them through the controller's changeAnimStatus.
 */
package com.campus.widget.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.campus.base.R;

public class AVLoadingIndicatorView extends View {

    Paint paint;

    int indicatorType;

    int indicatorColor;

    BaseIndicatorController controller;

    private boolean started;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr);
    }

    private int dpToPx(int dpValue) {
        // Truncates toward zero: 45 dp at a density of 2.75 gives 123 px.
        int px = (int) (getContext().getResources().getDisplayMetrics().density * dpValue);
        return px;
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        // EXACTLY uses the spec size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
        // default. With a 90 px default, AT_MOST 60 gives 60 and AT_MOST 200 gives 90.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);

        // Indexes 0 and 1 of the styleable array are the type and the color; a missing color falls
        // back to -1, which as an ARGB int is opaque white.
        indicatorType = a.getInt(0, 0);
        indicatorColor = a.getColor(1, -1);

        a.recycle();

        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        initController();
    }

    private void initController() {
        // Bars is the only controller created, and it reads this view's size through its weak
        // reference when drawing.
        controller = new BarsIndicatorController();
        controller.setTargetView(this);
    }

    void startAnimators() {
        controller.initAnimators();
    }

    void drawIndicator(Canvas canvas) {
        controller.draw(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts animators only once onLayout has created them; before that the controller holds
        // none.
        if(started)
            controller.changeAnimStatus(BaseIndicatorController.AnimStatus.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the endless repeats while the view is off screen, and a later
        // attach starts them again.
        controller.changeAnimStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout creates the animators, which start themselves; the flag keeps later
        // layouts from creating a second set.
        if(!started) {
            started = true;
            startAnimators();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 45 dp on each side, used unless the parent forces an exact size.
        int width = measureDimension(dpToPx(45), widthMeasureSpec);
        int height = measureDimension(dpToPx(45), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change: hiding ends the animators, and showing starts them again.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                controller.changeAnimStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                controller.changeAnimStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    public @interface Indicator {

    }
}
