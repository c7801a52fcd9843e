package com.campus.activity.privacy;

import android.text.TextUtils;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.ToastUtil;

import app.common.settings.AppSettings;

/**
 * Pattern lock callbacks for PrivacyActivity. A confirmed reset opens the SET screen on top of the
 * privacy container; "find password" opens the same screen asking the stored question back.
 */
class PatternLockCallback implements PatternLockFragment.PatternLockCallback, SetSecretFragment.SecretResultCallback {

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
    // Without a stored question there is nothing to answer.
    if (TextUtils.isEmpty(AppSettings.getPrivacySecret())) {
      ToastUtil.showToast(R.string.privacy_no_secret);
      return;
    }
    SetSecretFragment f = (SetSecretFragment) activity.createFragment(PrivacyActivity.Status.SET);
    f.status = SetSecretFragment.Status.RESET;
    activity.addFragment(R.id.fragment_privacy_container, f, f.getClass().getSimpleName());
  }

  /**
   * After the question is set (false) the pattern screen comes back; after it is answered right
   * (true) the old pattern is dropped and a new one is drawn.
   */
  @Override
  public void onResult(boolean success) {
    if (success) {
      AppSettings.setPrivacyPassword("");
    }
    BaseFragment f = activity.createFragment(PrivacyActivity.Status.PASSWORD);
    activity.addFragment(R.id.fragment_privacy_container, f, f.getClass().getSimpleName());
  }
}
