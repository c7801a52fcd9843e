/*
 * Builds a title bar in code from XML attributes: an optional back button at the start, a centered
 * title, an optional confirm button at the end showing either an icon or text, and a bottom
 * divider. The constructor sets pixel defaults, readAttributes overrides them, then initViews
 * creates the children. Later setters update only views that were created. Clicks on the two
 * buttons go to listener objects that are given this bar, and the two listener setters store
 * callbacks in package-visible fields.
 */
package com.campus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;

import com.campus.base.R;

public class TitleBarView extends RelativeLayout {

    OnBackListener backListener;
    OnConfirmListener confirmListener;
    private int backIconRes = 0;
    private int leftWidth = 0;
    private ImageView backIcon;
    /**
     * 右侧图片
     */
    private int confirmImageRes = 0;
    private int confirmIconSize = 0;
    private int rightWidth = 0;
    /**
     * Resolved during field initialization, before the constructor body runs; the attribute read
     * may replace it.
     */
    private int titleColor = ResourceUtils.getColor(R.color.actionbar_text_color);
    /*** 分割线*/
    private View dividerView;
    /**
     * Pixel height of the divider, 1 px unless the attribute supplies a value.
     */
    private int dividerHeight;
    private ImageView confirmIcon;
    private String titleString;
    private TextView titleText;
    private int titleSize;
    private int confirmTextRes;
    private int confirmTextColor;
    private int confirmTextSize;
    /**
     * 右侧文字
     */
    private TextView confirmText;
    private int sidePadding;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are converted from dp to pixels before the attributes are read, so any XML
        // value replaces them and every size is later applied as pixels.
        leftWidth = DensityUtils.dpToPx(60f);
        rightWidth = DensityUtils.dpToPx(60f);
        confirmIconSize = DensityUtils.dpToPx(20f);
        titleSize = DensityUtils.dpToPx(18f);
        confirmTextSize = DensityUtils.dpToPx(16f);
        sidePadding = DensityUtils.dpToPx(10f);
        readAttributes(attrs);
        initViews();
    }

    private void addBackButton() {
        // Only a positive resource id creates the button; without one, backIcon stays null and no
        // start-side space is reserved.
        if (backIconRes > 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(leftWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            FrameLayout backFrame = new FrameLayout(getContext());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            backIcon = new ImageView(getContext());
            backIcon.setImageResource(backIconRes);
            backFrame.addView(backIcon, flp);
            backFrame.setBackgroundResource(R.drawable.base_ripple_selector);
            this.addView(backFrame, lp);
            backFrame.setOnClickListener(new TitleBarBackListener(this));
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by numeric index into the TitleBarView styleable, so these positions
        // must match the order of that styleable's attributes.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        backIconRes = a.getResourceId(4, backIconRes);
        confirmTextRes = a.getResourceId(0, confirmTextRes);
        confirmTextSize = a.getDimensionPixelOffset(2, confirmTextSize);
        confirmTextColor = a.getColor(1, confirmTextColor);
        confirmImageRes = a.getResourceId(6, confirmImageRes);
        confirmIconSize = a.getDimensionPixelSize(7, confirmIconSize);
        // Null when the attribute is absent; addTitle then leaves the title empty.
        titleString = a.getString(8);
        titleSize = a.getDimensionPixelOffset(10, titleSize);
        titleColor = a.getColor(9, titleColor);
        dividerHeight = a.getDimensionPixelOffset(3, 1);
        a.recycle();
    }

    private void addConfirmButton() {
        // When both an image and text are given, only the image is shown and the text view is
        // never created.
        if (confirmImageRes != 0 || confirmTextRes != 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            FrameLayout confirmFrame = new FrameLayout(getContext());
            // At least rightWidth wide, with 10 dp of padding on each side, so longer text can
            // widen the frame.
            confirmFrame.setMinimumWidth(rightWidth);
            confirmFrame.setPadding(sidePadding, 0, sidePadding, 0);
            confirmFrame.setBackgroundResource(R.drawable.base_ripple_selector);
            if (confirmImageRes != 0) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(confirmIconSize, confirmIconSize);
                flp.gravity = Gravity.CENTER;
                confirmIcon = new ImageView(getContext());
                confirmIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                confirmIcon.setImageResource(confirmImageRes);
                confirmFrame.addView(confirmIcon, flp);
                this.addView(confirmFrame, lp);
            } else if (confirmTextRes != 0) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER;
                confirmText = new TextView(getContext());
                confirmText.setText(confirmTextRes);
                // Sizes here are already in pixels, so the unit is set to PX to avoid scaling them
                // a second time.
                confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmTextSize);
                // A color of 0 means none was set, so the TextView keeps its default color; the
                // title uses the same rule.
                if (confirmTextColor != 0) {
                    confirmText.setTextColor(confirmTextColor);
                }
                confirmFrame.addView(confirmText, flp);
                this.addView(confirmFrame, lp);
            }
            confirmFrame.setOnClickListener(new TitleBarActionListener(this));
        }
    }

    private void addDivider() {
        dividerView = new View(getContext());
        LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        dividerView.setBackgroundColor(ResourceUtils.getColor(R.color.base_line_bg));
        this.addView(dividerView, lp);
    }

    private void addTitle() {
        LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar rather than between the side buttons.
        lp.addRule(CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        this.addView(titleText, lp);
        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
        }
    }

    private void initViews() {
        // Children are added in this order, so the divider, added last, draws over the others
        // where they meet at the bottom edge.
        addBackButton();
        addTitle();
        addConfirmButton();
        addDivider();
    }

    public void setConfirmImageRes(int res) {
        // Ignored when the bar was created without a confirm icon; the new id is stored only when
        // it can be shown.
        if (confirmIcon != null) {
            confirmImageRes = res;
            confirmIcon.setImageResource(confirmImageRes);
        }
    }

    /**
     * An empty or null text hides the confirm text view instead of clearing it, and a later
     * non-empty call sets the text but does not make it visible again.
     */
    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmText.setText(text);
        } else {
            confirmText.setVisibility(GONE);
        }
    }

    public void setConfirmTextColor(int colorRes) {
        confirmText.setTextColor(colorRes);
    }


    public void setDriverVisibility(boolean driverVisibility) {
        if (dividerView != null) {
            dividerView.setVisibility(driverVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * An id of 0 leaves the current title unchanged, as an empty string does in the overload
     * below.
     */
    public void setTitle(int titleRes) {
        if (titleRes != 0) {
            titleText.setText(titleRes);
        }
    }

    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    public void setTitleBarBackListener(TitleBarView.OnBackListener backListener) {
        this.backListener = backListener;
    }

    public void setTitleBarConfirmListener(TitleBarView.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnBackListener {
        void onBack();
    }


}
