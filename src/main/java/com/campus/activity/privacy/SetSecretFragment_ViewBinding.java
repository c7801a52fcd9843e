/*
 * Binds the secret fragment's views and sends debounced clicks on the birthday text and the submit
 * button to its onClick. unbind clears the fields and removes both listeners. Each lookup throws
 * if its id is missing or the view has another type.
 */
package com.campus.activity.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class SetSecretFragment_ViewBinding implements Unbinder {
  private SetSecretFragment target;

  /**
   * Kept past the constructor so unbind can detach its listener, and viewSecretSubmit is kept for
   * the same reason.
   */
  private View viewBirthDay;

  private View viewSecretSubmit;

  @UiThread
  public SetSecretFragment_ViewBinding(final SetSecretFragment target, View source) {
    this.target = target;

    View view;
    target.tbv_security = Utils.findRequiredViewAsType(source, R.id.tbv_security, "field 'tbv_security'", TitleBarView.class);
    target.tv_set_secret_dec = Utils.findRequiredViewAsType(source, R.id.tv_set_secret_dec, "field 'tv_set_secret_dec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birth_day, "field 'tv_birth_day' and method 'onClick'");
    target.tv_birth_day = Utils.castView(view, R.id.tv_birth_day, "field 'tv_birth_day'", TextView.class);
    viewBirthDay = view;
    // Debouncing drops a click that arrives right after another, so a rapid double tap does not
    // open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name tv_birth_city_error is bound to the birthday error view id; the name is used
    // as it stands.
    target.tv_birth_city_error = Utils.findRequiredViewAsType(source, R.id.tv_birth_day_error, "field 'tv_birth_city_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_secret_submit, "field 'btn_secret_submit' and method 'onClick'");
    target.btn_secret_submit = Utils.castView(view, R.id.btn_secret_submit, "field 'btn_secret_submit'", Button.class);
    viewSecretSubmit = view;
    // The same debouncing keeps a double tap from running submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSecretFragment target = this.target;
    // A repeated unbind throws rather than touching a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbv_security = null;
    target.tv_set_secret_dec = null;
    target.tv_birth_day = null;
    target.tv_birth_city_error = null;
    target.btn_secret_submit = null;

    // Removing the listeners lets these views drop their reference to the fragment.
    viewBirthDay.setOnClickListener(null);
    viewBirthDay = null;
    viewSecretSubmit.setOnClickListener(null);
    viewSecretSubmit = null;
  }
}
