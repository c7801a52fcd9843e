/*
 * Shows the gesture-lock screen and switches its texts and views between setting up a new pattern
 * and unlocking with a stored one. The host calls setStatus and setCallback before the view is
 * built. initView then wires the title bar's confirm action to a popup, applies the status to the
 * views and attaches a PatternLockListener that judges each drawn pattern. firstPattern is shared
 * with that listener, which reads and writes it as the first drawing during setup. Find-password
 * clicks and reset confirmations leave through PatternLockCallback to the host.
 */
package com.campus.activity.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.util.ResourceUtils;

import com.andrognito.patternlockview.PatternLockView;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.TitleBarView;
import app.common.settings.AppSettings;

public class PatternLockFragment extends BaseFragment {
    public PatternLockCallback callback;
    @BindView(R.id.pattern_lock_view)
    PatternLockView pattern_lock_view;
    @BindView(R.id.tbv_pattern_lock)
    TitleBarView tbv_pattern_lock;
    @BindView(R.id.tv_input_password_tips)
    TextView tv_input_password_tips;
    @BindView(R.id.rl_privacy_dec)
    View rl_privacy_dec;

    @BindView(R.id.tv_privacy_find_password)
    TextView tv_privacy_find_password;

    /**
     * Holds the first drawing during setup, and empty means no first drawing yet. In LOGIN it is
     * filled with the stored password.
     */
    String firstPattern = "";

    /**
     * Read by updateViewsForStatus during initView, so changing it after the view is built does
     * not update the texts.
     */
    public Status status = Status.REGISTER;


    public PatternLockFragment() {

    }

    public static PatternLockFragment newInstance() {
        return new PatternLockFragment();
    }


    /**
     * Only REGISTER and LOGIN change the views; every other status leaves the layout as inflated.
     */
    private void updateViewsForStatus() {
        if (status == Status.REGISTER) {
            tv_input_password_tips.setText(ResourceUtils.getString(R.string.privacy_init_password));
            tv_privacy_find_password.setVisibility(View.GONE);
            rl_privacy_dec.setVisibility(View.VISIBLE);
        } else if (status == Status.LOGIN) {
            rl_privacy_dec.setVisibility(View.GONE);
            tv_privacy_find_password.setVisibility(View.VISIBLE);
            tv_input_password_tips.setText(ResourceUtils.getString(R.string.privacy_login_password));
            firstPattern = AppSettings.getPrivacyPassword();
        }
    }


    public void setStatus(Status status) {
        this.status = status;
    }


    public void setCallback(PatternLockCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initView(View rootView) {
        tbv_pattern_lock.setTitleBarConfirmListener(new TitleBarClickListener(this));
        updateViewsForStatus();
        pattern_lock_view.addPatternLockListener(new PatternLockListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern_lock;
    }


    /**
     * Only the find-password id is bound to this method, and nothing happens when the host set no
     * callback.
     */
    @OnClick({R.id.tv_privacy_find_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_find_password:
                if (callback != null) {
                    callback.onFindPasswordClick();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Implemented by the host. onFindPasswordClick comes from the find-password text, and
     * onResetConfirmed comes from the first entry of the title-bar popup.
     */
    public interface PatternLockCallback {

        public void onFindPasswordClick();

        public void onResetConfirmed();
    }

    public enum Status {
        REGISTER,
        LOGIN,
        PRE_RESET,
        RESET,
        RESET_SPACE,
        SET_SECRET,
        FORGET

    }


}
