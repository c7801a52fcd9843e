/*
 * Scales a view between full size and about half size for tab transitions. The constructor posts
 * TabSizeRunnable so that updateSizes reads the view size after layout. animateOut refreshes the
 * sizes and shrinks the view from 1 to the stored ratios; animateIn grows it back from them. The
 * grow and shrink listeners keep the animating flag and call the optional AnimatorCallback at each
 * start and end.
 */
package com.campus.browser.tab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import app.core.util.DensityUtils;

/**
 * 标签页面转场动画
 */

public class TabAnimator {
    View view;
    private int halfWidth;
    /**
     * These stay zero until updateSizes first runs, and animateIn starts from whatever ratios were
     * last computed.
     */
    private int halfHeight = 0;
    private float scaleXRatio = 0;
    private float scaleYRatio = 0;

    /**
     * Six dp converted to pixels once, when the class loads.
     */
    private static final float margin = DensityUtils.dipToPx( 6 );

    /**
     * Null means no callback; the listeners check for it before each call.
     */
    AnimatorCallback callback = null;
    /**
     * Written only by the grow and shrink listeners; callers read it through isAnimating.
     */
    boolean animating = false;

    public TabAnimator(View toAnimate) {
        this.view = toAnimate;
        toAnimate.post( new TabSizeRunnable(this) );
    }

    public float computeOffsetX() {
        // A quarter of the screen width minus two margins. At 1080 px and density 3: (1080 - 540)
        // / 2 - 36 = 234 px.
        return ( DensityUtils.getScreenWidth() - ( DensityUtils.getScreenWidth() * 0.5f ) ) / 2 - margin * 2;
    }

    public void setCallback(AnimatorCallback callback) {
        this.callback = callback;
    }

    public interface AnimatorCallback{

        void onShowStart();

        void onShowEnd();

        void onHideStart();

        void onHideEnd();
    }

    public void animateIn( boolean withDelay ) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat( "scaleX", scaleXRatio, 1.0f );
        PropertyValuesHolder scaleY= PropertyValuesHolder.ofFloat( "scaleY", scaleYRatio, 1.0f );

        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder( view, new PropertyValuesHolder[] {
                scaleX, scaleY
        } );
        animation.setDuration( 300 );
        // The optional 250 ms delay holds the grow back. Visibility is set only when the animation
        // actually starts, in GrowAnimatorListener.
        animation.setStartDelay( withDelay ? 250 : 0 );
        animation.addListener( new GrowAnimatorListener( this ) );
        animation.start();
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public void updateSizes() {
        float height;
        float width;
        if ( view != null ) {
            // The screen size is used only when no view is held.
            width = view.getWidth();
            height = view.getHeight();
        } else {
            height = DensityUtils.getScreenHeight();
            width = DensityUtils.getScreenWidth();
        }
        // The cast truncates. A width of 1081 gives halfWidth 540 and a scaleXRatio of about
        // 0.4995; even sizes give exactly 0.5.
        this.halfWidth = (int) ( width * 0.5f );
        this.halfHeight = (int) ( height * 0.5f );
        this.scaleXRatio = halfWidth / width;
        this.scaleYRatio = halfHeight / height;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateOut() {
        // Sizes are read again, so a view resized since construction shrinks to its current half.
        updateSizes();

        view.setVisibility( View.VISIBLE );

        int centreY = view.getHeight();
        // Integer division puts the Y pivot at the middle of the view, so the vertical shrink
        // stays centred.
        view.setPivotY( centreY / 2 );
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat( "scaleX", 1.0f, scaleXRatio );
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat( "scaleY", 1.0f, scaleYRatio );
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder( view, new PropertyValuesHolder[] {
                scaleX, scaleY
        } );
        animation.setDuration( 300 );
        animation.addListener( new ShrinkAnimatorListener( this ) );
        animation.start();
    }

}
