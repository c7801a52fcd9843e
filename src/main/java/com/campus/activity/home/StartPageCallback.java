/*
 * Turns a drag on the start-page layout into changes on childRoot and decides what to open when
 * the drag ends. onDragMove fades childRoot and either scales it or shifts it as the drag
 * progresses. onDragFinish either plays a 150 ms hide animation whose end opens search, or starts
 * HisFavActivity at once; in both cases it posts a ResetViewRunnable one second later. onDragBack
 * animates childRoot back to rest over 150 ms.
 */
package com.campus.activity.home;

import android.animation.ValueAnimator;
import android.content.Intent;

import com.campus.activity.hisfav.HisFavActivity;
import com.campus.widget.MinStartFrameLayout;

import java.util.Objects;

/**
 * 起始页回调
 */
class StartPageCallback implements MinStartFrameLayout.OnDragListener {
  final MinHomeFragment fragment;

  StartPageCallback(MinHomeFragment fragment) {
      this.fragment = fragment;
  }

  /**
   * 拖动过程
   *
   * @param distance 拖动距离
   */
  @Override
  public void onDragMove(float distance) {
      // A positive distance fades and shrinks: at 100, alpha is 0.5 and scale 0.95; at 200, alpha
      // is 0 and scale 0.9.
      if (distance > 0) {
        this.fragment.childRoot.setAlpha(1.0f - (distance / 200.0f));
        float scale = (float) (0.9d + (((200.0f - distance) / 200.0f) * 0.1d));
        this.fragment.childRoot.setScaleX(scale);
        this.fragment.childRoot.setScaleY(scale);
      } else {
        // Zero or negative distance shifts and fades over 400: at -200, alpha is 0.5 and
        // translationY is -200.
        this.fragment.childRoot.setAlpha(1.0f - ((distance / 400.0f) * -1.0f));
        this.fragment.childRoot.setTranslationY(distance);
      }
  }

  /**
   * 拖动结束
   */
  @Override
  public void onDragFinish(boolean forward) {
    // Ignored once getActivity() is null or finishing.
    if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
      if (this.fragment.minStartLinearLayout.getTouchStatus() == 2) {
        float touchY = this.fragment.childRoot.getTranslationY();
        // Animates from the current offset truncated to int down to -400; HideEvaluator uses only
        // the fraction.
        ValueAnimator animator = ValueAnimator.ofObject(new HideEvaluator(this),
            ((int) touchY), -400);
        animator.setDuration(150L);
        animator.start();
        animator.addListener(new SearchLaunchListener(this));
      } else {
        this.fragment.startActivity(new Intent(fragment.getContext(), HisFavActivity.class));
        Objects.requireNonNull(this.fragment.getActivity())
            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }

      // 重置
      this.fragment.childRoot.postDelayed(new ResetViewRunnable(this), 1000L);
    }
  }

  /**
   * 动画弹回
   *
   * @param touchY 移动距离
   */
  @Override
  public void onDragBack(float touchY) {
      // Truncates touchY to an int; RevealEvaluator ignores these endpoints and works from
      // childRoot's current values.
      ValueAnimator animator = ValueAnimator.ofObject(new RevealEvaluator(this), Integer.valueOf((int) touchY), Integer.valueOf(0));
      animator.setDuration(150);
      animator.start();
      animator.addListener(new RevealEndListener(this));
  }
}
