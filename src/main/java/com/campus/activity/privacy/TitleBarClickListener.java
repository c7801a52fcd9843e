/*
 * Opens a popup anchored to the lock fragment's title bar when the bar's confirm action is
 * pressed. The popup's choice goes to PrivacyPopupCallback, which reaches the fragment again
 * through this listener's field.
 */
package com.campus.activity.privacy;

import com.campus.widget.TitleBarView;
import com.campus.widget.dialog.PrivacyPopupDialog;

class TitleBarClickListener implements TitleBarView.OnConfirmListener {
  final PatternLockFragment fragment;

  TitleBarClickListener(PatternLockFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    PrivacyPopupDialog privacyPopupDialog = new PrivacyPopupDialog(fragment.getActivity());
    privacyPopupDialog.setListener(new PrivacyPopupCallback(this));
    privacyPopupDialog.show(fragment.tbv_pattern_lock);
  }
}
