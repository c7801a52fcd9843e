/*
 * Binds the lock fragment's views from its inflated layout and attaches the find-password click
 * listener, then undoes both in unbind. Each findRequired lookup throws when its id is missing or
 * has another type, and the quoted text names the field in that error.
 */
package com.campus.activity.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class PatternLockFragment_ViewBinding implements Unbinder {
  private PatternLockFragment target;

  /**
   * Kept so unbind can still detach the listener after the fragment's own field has been cleared.
   */
  private View viewFindPassword;

  @UiThread
  public PatternLockFragment_ViewBinding(final PatternLockFragment target, View source) {
    this.target = target;

    View view;
    target.pattern_lock_view = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'pattern_lock_view'", PatternLockView.class);
    target.tbv_pattern_lock = Utils.findRequiredViewAsType(source, R.id.tbv_pattern_lock, "field 'tbv_pattern_lock'", TitleBarView.class);
    target.tv_input_password_tips = Utils.findRequiredViewAsType(source, R.id.tv_input_password_tips, "field 'tv_input_password_tips'", TextView.class);
    target.rl_privacy_dec = Utils.findRequiredView(source, R.id.rl_privacy_dec, "field 'rl_privacy_dec'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_privacy_find_password, "field 'tv_privacy_find_password' and method 'onClick'");
    target.tv_privacy_find_password = Utils.castView(view, R.id.tv_privacy_find_password, "field 'tv_privacy_find_password'", TextView.class);
    viewFindPassword = view;
    view.setOnClickListener(new FindPasswordClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternLockFragment target = this.target;
    // A second unbind fails here instead of clearing fields of a fragment that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pattern_lock_view = null;
    target.tbv_pattern_lock = null;
    target.tv_input_password_tips = null;
    target.rl_privacy_dec = null;
    target.tv_privacy_find_password = null;

    // Removing the listener stops the view from holding this binding and, through it, the
    // fragment.
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
  }
}
