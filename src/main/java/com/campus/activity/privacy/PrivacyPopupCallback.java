/*
 * Handles the choice made in the title-bar popup. Position 0 passes a reset request to the lock
 * fragment's callback when one is set, and any other position does nothing.
 */
package com.campus.activity.privacy;

import com.campus.widget.dialog.PrivacyPopupDialog;

class PrivacyPopupCallback implements PrivacyPopupDialog.OnPrivacyClickListener {
  final TitleBarClickListener titleBarListener;

  PrivacyPopupCallback(TitleBarClickListener titleBarListener) {
    this.titleBarListener = titleBarListener;
  }

  @Override
  public void onPrivacyClick(int position) {
    if (position == 0) {
      PatternLockFragment.PatternLockCallback callback = titleBarListener.fragment.callback;
      if (callback != null) {
        callback.onResetConfirmed();
      }
    }
  }
}
