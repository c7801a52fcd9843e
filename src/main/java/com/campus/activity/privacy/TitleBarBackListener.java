package com.campus.activity.privacy;

import com.campus.widget.TitleBarView;

/**
 * Back arrow handler for SetSecretFragment's title bar.
 */
class TitleBarBackListener implements TitleBarView.OnBackListener {

  final SetSecretFragment fragment;

  TitleBarBackListener(SetSecretFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBack() {
    // Title bar back ends in onBackPressed on the fragment's activity, so it shares that back
    // handling.
    fragment.getActivity().onBackPressed();
  }
}
