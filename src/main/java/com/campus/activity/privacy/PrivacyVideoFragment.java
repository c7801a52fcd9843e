/*
 * Shows the video tab's layout and does no setup of its own, since both view hooks are empty.
 */
package com.campus.activity.privacy;

import android.view.View;

import com.campus.base.BaseFragment;
import com.campus.base.R;

public class PrivacyVideoFragment extends BaseFragment {
    public PrivacyVideoFragment() {

    }


    @Override
    protected void initView(View rootView) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_video;
    }


    @Override
    protected void onViewReady() {

    }


}
