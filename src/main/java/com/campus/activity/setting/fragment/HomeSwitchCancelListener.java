/*
 * Cancel handler for the home-switch dialog: rather than only closing the dialog, it finishes the
 * host activity of SHomeFragment, so the pending choice is not saved.
 */
package com.campus.activity.setting.fragment;

import com.campus.widget.dialog.CustomDialog;

class HomeSwitchCancelListener implements CustomDialog.ButtonClickListener {
    final SHomeFragment fragment;

    HomeSwitchCancelListener(SHomeFragment sHomeFragment) {
        this.fragment = sHomeFragment;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        this.fragment.getActivity().finish();
    }
}
