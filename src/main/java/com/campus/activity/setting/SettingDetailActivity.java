/*
 * Hosts one settings sub-page chosen by the int extra "status": 1 shows SHomeFragment and 2 shows
 * SPrivacyFragment, each with its own title. The title bar's back action goes through
 * onBackPressed, which first lets the fragment intercept it.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.util.ResourceUtils;

import butterknife.BindView;

import com.campus.activity.setting.fragment.SHomeFragment;
import com.campus.activity.setting.fragment.SPrivacyFragment;
import com.campus.base.BaseActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class SettingDetailActivity extends BaseActivity {


    public static final int SETTING_HOME_DETAIL = 1;
    public static final int SETTING_PRIVACY = 2;


    /**
     * Read from the intent in onCreate; a missing extra defaults to 1, the home page.
     */
    private int status = 0;
    BaseFragment fragment;
    @BindView(R.id.tbv_setting_detail)
    TitleBarView tbv_setting_detail;




    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected void initView(View view) {
        setSwipeBackEnable(false);
        tbv_setting_detail.setTitleBarBackListener(new SettingDetailBackListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the fragment's consumeNeedLoad returns true, the back press is swallowed and the
        // activity stays open; with no fragment the back press always proceeds.
        if (fragment == null || !fragment.consumeNeedLoad()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tbv_setting_detail must already be bound when super.onCreate returns, because it is used
        // right below.
        status = getIntent().getIntExtra("status", 1);
        if (status == SETTING_HOME_DETAIL) {
            tbv_setting_detail.setTitle(ResourceUtils.getString(R.string.setting_home_page));
            fragment = BaseFragment.createFragment(SHomeFragment.class);

        } else if (status == SETTING_PRIVACY) {
            tbv_setting_detail.setTitle(ResourceUtils.getString(R.string.setting_privacy_protection));
            fragment = BaseFragment.createFragment(SPrivacyFragment.class);
        }
        // A status other than 1 or 2 leaves fragment null, and then getClass throws
        // NullPointerException. The fragment's simple class name serves as its tag.
        addFragment(R.id.flayout_container, fragment, fragment.getClass().getSimpleName());

    }


}
