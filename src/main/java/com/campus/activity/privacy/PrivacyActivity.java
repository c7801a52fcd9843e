/*
 * Hosts the privacy entry screen. initView places a pattern-lock fragment in the container, set to
 * unlock mode when a password is stored and to setup mode otherwise. One PatternLockCallback,
 * built with this activity, is handed to every fragment it creates.
 */
package com.campus.activity.privacy;

import android.view.View;

import com.campus.base.BaseActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import app.common.settings.AppSettings;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    PatternLockFragment.PatternLockCallback pageCallback = new PatternLockCallback(this);


    public enum Status {
        PASSWORD,
        SWITCH,
        SET
    }


    public PrivacyActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }


    /**
     * Returns null for SWITCH; only SET and PASSWORD produce fragments.
     */
    BaseFragment createFragment(Status tag) {
        switch (tag) {
            case SET:
                SetSecretFragment secretFragment = SetSecretFragment.newInstance();
                // The same callback object is cast to the secret-result type, so it has to
                // implement both callback interfaces.
                secretFragment.callback = (SetSecretFragment.SecretResultCallback) pageCallback;
                return secretFragment;
            case PASSWORD:
                PatternLockFragment fragment = PatternLockFragment.newInstance();
                boolean isLogin = AppSettings.hasPrivacyPassword();
                fragment.setStatus(isLogin ? PatternLockFragment.Status.LOGIN : PatternLockFragment.Status.REGISTER);
                fragment.setCallback(pageCallback);
                return fragment;
            default:
                return null;
        }
    }


    @Override
    protected void initView(View container) {
        // Swipe-back is turned off, so the lock screen cannot be left by a swipe gesture.
        setSwipeBackEnable(false);
        addFragment(R.id.fragment_privacy_container, createFragment(Status.PASSWORD), PatternLockFragment.class.getSimpleName());
    }
}
