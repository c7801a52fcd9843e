package com.campus.activity.setting;

import android.view.View;

import butterknife.BindView;

import app.common.settings.AppSettings;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.SettingItemView;
import com.campus.widget.TitleBarView;

public class AdvancedSettingActivity extends BaseActivity{

    @BindView(R.id.tbv_advanced_setting)
    TitleBarView tbv_advanced_setting;

    @BindView(R.id.layout_hot_word)
    SettingItemView layout_hot_word;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advanced_setting;
    }

    @Override
    protected void initView(View rootView) {
        // The stored quick-search state is shown before the listener is attached, so setting it here
        // does not trigger QuickSearchSwitchListener.
        layout_hot_word.setChecked( AppSettings.isQuickSearchEnabled());
        setListener();
    }

    protected void setListener() {
        // Attached only after the initial state is set in initView.
        layout_hot_word.setOnCheckedChangeListener(new QuickSearchSwitchListener( this ));
    }
}
