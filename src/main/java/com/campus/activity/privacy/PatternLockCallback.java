package com.campus.activity.privacy;

import com.campus.base.BaseFragment;
import com.campus.base.R;

/**
 * Pattern lock callbacks for PrivacyActivity. A confirmed reset opens the SET screen on top of the
 * privacy container.
 */
class PatternLockCallback implements PatternLockFragment.PatternLockListener {

  final PrivacyActivity activity;

  PatternLockCallback(PrivacyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResetConfirmed() {
    BaseFragment f = activity.createFragment(PrivacyActivity.Status.SET);
    // The tag is the fragment's simple class name, so any later lookup by tag must use that same
    // name.
    activity.addFragment(R.id.fragment_privacy_container, f, f.getClass().getSimpleName());
  }

  @Override
  public void onFindPasswordClick() {
  }
}
