/*
 * Manages one floating button placed over a RelativeLayout, in one of two looks chosen by Status.
 * attachToParent builds the view on first use, adds it as a square of pop_fullscreen_size and
 * places it with translations, preferring a position stored in AppSettings. detachFromParent posts
 * the removal to the parent's message queue instead of removing the view immediately.
 */
package com.campus.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.settings.AppSettings;
import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;
import com.campus.base.R;

/**
 * The floating ball view
 *
 */
public class FloatPopView {
    public enum Status {
        FULL_SCREEN,
        SNIFF_VIDEO
    }

    public interface OnPopClickListener {
        void onPopClick();
    }

    private Context context;
    /**
     * Floating ball view
     */
    MovableFrameLayout popView;
    /**
     * The layout params of the float ball
     */
    private RelativeLayout.LayoutParams popParams;
    /**
     * The root layout of the floating ball
     */
    RelativeLayout parentLayout;
    /**
     * Click callback of the float ball
     */
    OnPopClickListener clickListener;
    /**
     * Indicate which kind of float ball it is
     */
    public Status status;

    public FloatPopView(RelativeLayout parentLayout, Status status) {
        this.parentLayout = parentLayout;
        this.status = status;
        this.context = parentLayout.getContext();
    }

    /**
     * Moves the image down and up by dp_2: one 120 ms cycle plus five repeats makes six cycles, or
     * 720 ms in all.
     */
    private void shakeView(ImageView view) {
        int dy = (int) ResourceUtils.getDimension(R.dimen.dp_2);
        ObjectAnimator shakeAnimator = ObjectAnimator
                .ofFloat(view, "translationY", 0, dy, 0, -dy, 0);
        shakeAnimator.setDuration(120);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setRepeatCount(5);
        shakeAnimator.start();

    }

    /**
     * Create a floating ball view in full screen
     */
    private void createFullScreenView() {
        popView = new MovableFrameLayout(context);
        ImageView fullScreenView = new ImageView(context);
        fullScreenView.setImageResource(R.drawable.fullscreen_btn_bg_normal);
        popView.addView(fullScreenView);
        popView.setOnClickListener(new FloatPopMoveListener(this));
    }

    /**
     * Create a floating ball view for a sniffed video
     */
    private void createSniffVideoView() {
        // The inflated root must be a MovableFrameLayout or the cast throws; the 60 dp top and
        // bottom margin is what MovableFrameLayout uses when it snaps near the top or bottom.
        popView = (MovableFrameLayout) ResourceUtils.inflateLayout(R.layout.layout_video_download_pop);
        popView.setMarginTopDown(DensityUtils.dp2px(60));
        ImageView img = popView.findViewById(R.id.iv_sniff_video);
        popView.setOnClickListener(new FloatPopDismissListener(this));
        shakeView(img);
    }

    public void detachFromParent() {
        try {
            // Removal runs later on the parent's queue, so the view is still attached when this
            // method returns.
            parentLayout.post(new FloatPopRemoveTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setClickListener(OnPopClickListener listener) {
        this.clickListener = listener;
    }

    public void attachToParent() {
        // The view is built once per instance; later calls reuse it.
        if (popView == null) {
            if (status == Status.FULL_SCREEN) {
                createFullScreenView();
            } else if (status == Status.SNIFF_VIDEO) {
                createSniffVideoView();
            }
        }
        // Returns when no view was built for the status or the view is already attached, so
        // repeated calls never add it twice.
        if (popView == null || popView.getParent() != null) {
            return;
        }
        int screenWidth = DensityUtils.getScreenWidth();
        int screenHeight = DensityUtils.getScreenHeight();
        // Add the view with a square size
        int buttonSize = ResourceUtils.getDimensionPixelSize(R.dimen.pop_fullscreen_size);
        popParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        parentLayout.addView(popView, popParams);
        // Default position, replaced by the cached one if present
        float translationX = screenWidth - buttonSize;
        // Defaults to the right edge, at half the screen height for FULL_SCREEN and a third for
        // SNIFF_VIDEO; on a 1080 by 1920 screen with a 144 px button that gives x 936 and y 960 or
        // 640.
        float translationY = status == Status.FULL_SCREEN ? screenHeight / 2 : screenHeight / 3;
        // A stored position replaces both defaults; its first element is x and its second is y.
        int[] oldPosition = AppSettings.getPopPosition();
        if (oldPosition != null) {
            translationX = oldPosition[0];
            translationY = oldPosition[1];
        }
        // Location adjusting.
        popView.setTranslationX(translationX);
        popView.setTranslationY(translationY);
    }

}
