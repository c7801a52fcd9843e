/*
 * Runs the main settings screen: rows show stored values from AppSettings, flip switches, and open
 * sub-screens. initView fills each summary by indexing a string array with the stored setting,
 * hides some rows when DeviceUtils.isFeatureEnabled is true, and only then attaches the switch
 * listeners. onResume refreshes the same summaries, so choices made in SelectListActivity show
 * when the user returns. onClick routes by view id: list rows start SelectListActivity with a
 * select_status matching its mode constants, other rows start their own activities, switch rows
 * flip their checked state, and restore-defaults goes through a confirm dialog. The name arrays
 * loaded in initView are shared with onResume and restoreDefaults.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.activity.download.DownloadConfigActivity;
import com.campus.base.BaseActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.util.AppUtils;
import com.campus.util.DefaultBrowserUtils;
import com.campus.util.DeviceUtils;
import com.campus.util.SearchUtils;
import com.campus.widget.SettingItemView;
import com.campus.widget.TitleBarView;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

import app.common.settings.AppSettings;
import app.core.util.MarketUtil;
import app.core.util.ResourceUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_hot_word)
    SettingItemView layout_hot_word;
    @BindView(R.id.layout_browser_core)
    SettingItemView mLayoutBrowserCore;
    @BindView(R.id.layout_browser_ua)
    SettingItemView mLayoutBrowserUa;
    @BindView(R.id.layout_restore_page)
    SettingItemView mLayoutRestorePage;
    @BindView(R.id.layout_rotate_screen)
    SettingItemView mLayoutRotateScreen;
    @BindView(R.id.layout_search_engines)
    SettingItemView mLayoutSearchEngines;
    @BindView(R.id.layout_setting_browser)
    SettingItemView mLayoutSetBrowser;
    @BindView(R.id.layout_slide_page)
    SettingItemView mLayoutSlidePage;
    @BindView(R.id.layout_sniff_video)
    SettingItemView mLayoutSniffVideo;
    @BindView(R.id.layout_tab_style)
    SettingItemView mLayoutTabStyle;
    @BindView(R.id.layout_translate_engines)
    SettingItemView mLayoutTranslateEngines;
    @BindView(R.id.tbv_setting)
    TitleBarView tbv_setting;
    /**
     * Loaded in initView and indexed by stored settings in initView, onResume and restoreDefaults;
     * a stored index past an array's end throws ArrayIndexOutOfBoundsException.
     */
    private String[] tabStyleNames;
    private String[] screenNames = null;
    private String[] uaNames = null;
    private String[] translateEngineNames = null;

    /**
     * Writes default values, then refreshes only the search, rotation and user-agent summaries and
     * the sniff-video, restore-page and hot-word switches. The translate-engine and tab-style
     * settings are not written here. Font size 1 is the second entry, which SelectListActivity
     * previews at text_size16.
     */
    final void restoreDefaults() {
        AppSettings.setSearchEngine(0);
        // The engine name is read back after resetting to index 0, and an empty name leaves the
        // row's old text.
        String engineName = SearchUtils.getCurrentEngineName();
        if (!TextUtils.isEmpty(engineName)) {
            this.mLayoutSearchEngines.setDecValue(engineName);
        }
        AppSettings.setFontSize(1);
        AppSettings.setScreenRotation(0);
        // Rotation is read back after writing, so the row shows screenNames[0].
        this.mLayoutRotateScreen.setDecValue(this.screenNames[AppSettings.getScreenRotation()]);
        AppSettings.setUserAgentIndex(0);
        this.mLayoutBrowserUa.setDecValue(this.uaNames[AppSettings.getUserAgentIndex()]);
        AppSettings.setPageMode(0);
        AppSettings.setFullScreenEnabled(false);
        AppSettings.setNoImageEnabled(false);
        AppSettings.setNightModeEnabled(false);
        AppSettings.setAdBlockEnabled(true);
        AppSettings.setSniffVideoEnabled(true);
        this.mLayoutSniffVideo.setChecked(true);
        AppSettings.setRestorePageEnabled(true);
        this.mLayoutRestorePage.setChecked(true);
        AppSettings.setHotWordEnabled(true);
        this.layout_hot_word.setChecked(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View view) {
        // An empty engine name keeps the row's existing text.
        String engineName = SearchUtils.getCurrentEngineName();
        if (!TextUtils.isEmpty(engineName)) {
            this.mLayoutSearchEngines.setDecValue(engineName);
        }
        this.translateEngineNames = getResources().getStringArray(R.array.translate_engines_array);
        this.mLayoutTranslateEngines.setDecValue(this.translateEngineNames[AppSettings.getTranslateEngine()]);
        this.screenNames = getResources().getStringArray(R.array.setting_screen_array);
        this.mLayoutRotateScreen.setDecValue(this.screenNames[AppSettings.getScreenRotation()]);
        this.uaNames = getResources().getStringArray(R.array.setting_browser_ua);
        this.mLayoutBrowserUa.setDecValue(this.uaNames[AppSettings.getUserAgentIndex()]);
        this.mLayoutSniffVideo.setChecked(AppSettings.isSniffVideoEnabled());
        this.mLayoutSlidePage.setChecked(AppSettings.isSlidePageEnabled());
        this.mLayoutRestorePage.setChecked(AppSettings.isRestorePageEnabled());
        this.layout_hot_word.setChecked(AppSettings.isHotWordEnabled());
        this.tabStyleNames = ResourceUtils.getStringArray(R.array.tab_style_array);
        this.mLayoutTabStyle.setDecValue(this.tabStyleNames[AppSettings.getTabStyle()]);
        // When the flag is true, the group row and the core, translate and search rows are hidden
        // and a bottom spacer is shown; when false, the reverse.
        if (DeviceUtils.isFeatureEnabled()) {
            findViewById(R.id.layout_qq_group).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_none).setVisibility(View.VISIBLE);
            this.mLayoutBrowserCore.setVisibility(View.GONE);
            this.mLayoutTranslateEngines.setVisibility(View.GONE);
            this.mLayoutSearchEngines.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_qq_group).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bottom_none).setVisibility(View.GONE);
            this.mLayoutBrowserCore.setVisibility(View.VISIBLE);
            this.mLayoutTranslateEngines.setVisibility(View.VISIBLE);
            this.mLayoutSearchEngines.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the initial setChecked calls, so setting the initial state
        // does not reach them.
        setListener();
    }

    @Override
    @OnClick({R.id.layout_about, com.campustage.base.R.id.tv_copy_qq, R.id.layout_advanced_setting, R.id.layout_setting_browser, R.id.layout_home_page, R.id.layout_custom_skin, R.id.layout_tab_style, R.id.layout_setting_recovery, R.id.layout_search_engines, R.id.layout_translate_engines, R.id.layout_rotate_screen, R.id.layout_sniff_video, R.id.layout_browser_core, R.id.layout_slide_page, R.id.layout_clean_data, R.id.layout_download_config, R.id.layout_browser_ua, R.id.layout_font_size, R.id.layout_ad_block_config, R.id.layout_restore_page, R.id.layout_feedback, R.id.layout_rate, R.id.layout_privacy_protection})
    public void onClick(View view) {
        // The copy id is checked first. Every other id goes through the switch, and only cases
        // that set intent fall through to startActivity; the rest return early.
        int id = view.getId();
        Intent intent = null;
        if (id != com.campustage.base.R.id.tv_copy_qq) {
            switch (id) {
                case R.id.layout_about /* 2131296606 */:
                    intent = new Intent(this, AboutActivity.class);
                    break;
                case R.id.layout_ad_block_config /* 2131296613 */:
                    intent = new Intent(this, AdBlockActivity.class);
                    break;
                case R.id.layout_advanced_setting /* 2131296616 */:
                    intent = new Intent(this, AdvancedSettingActivity.class);
                    break;
                // The select_status values follow SelectListActivity's constants: 6 core, 5 user
                // agent, 1 font size, 4 rotation, 2 search, 7 tab style, 3 translate.
                case R.id.layout_browser_core /* 2131296620 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 6);
                    break;
                case R.id.layout_browser_ua /* 2131296621 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 5);
                    break;
                case R.id.layout_clean_data /* 2131296623 */:
                    intent = new Intent(this, ClearDataActivity.class);
                    break;
                case R.id.layout_custom_skin /* 2131296627 */:
                    intent = new Intent(this, SkinActivity.class);
                    break;
                case R.id.layout_download_config /* 2131296631 */:
                    intent = new Intent(this, DownloadConfigActivity.class);
                    break;
                case R.id.layout_feedback /* 2131296646 */:
                    intent = new Intent(this, FeedbackActivity.class);
                    break;
                case R.id.layout_font_size /* 2131296648 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 1);
                    break;
                case R.id.layout_home_page /* 2131296651 */:
                    intent = new Intent(this, SettingDetailActivity.class);
                    // SettingDetailActivity receives "status" 1 for the home page and 2 for
                    // privacy protection.
                    intent.putExtra("status", 1);
                    break;
                case R.id.layout_privacy_protection /* 2131296665 */:
                    intent = new Intent(this, SettingDetailActivity.class);
                    intent.putExtra("status", 2);
                    break;
                case R.id.layout_rate /* 2131296667 */:
                    // The market intent is started only if some app can handle it; otherwise a
                    // toast is shown. Any exception is printed and nothing is started.
                    try {
                        Intent marketIntent = MarketUtil.getMarketIntent(this);
                        if (AppUtils.canHandleIntent(marketIntent)) {
                            startActivity(marketIntent);
                            return;
                        } else {
                            ToastUtil.showToast("亲,你没有安装应用市场哦.");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                // Switch rows only flip their view's checked state; persisting it is left to the
                // checked-change listeners attached in setListener.
                case R.id.layout_restore_page /* 2131296671 */:
                    SettingItemView settingItemView = this.mLayoutRestorePage;
                    settingItemView.setChecked(!settingItemView.isChecked());
                    return;
                case R.id.layout_rotate_screen /* 2131296672 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 4);
                    break;
                case R.id.layout_search_engines /* 2131296674 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 2);
                    break;
                case R.id.layout_setting_browser /* 2131296680 */:
                    // With no default browser set, the chooser is launched and
                    // OpenDefaultBrowserTask is posted to the app handler 300 ms later. Otherwise
                    // the detail screen opens.
                    if (!DefaultBrowserUtils.hasDefaultBrowser()) {
                        DefaultBrowserUtils.launchBrowserChooser(this);
                        BrowserApp.getHandler().postDelayed(new OpenDefaultBrowserTask(this), 300L);
                        return;
                    }
                    intent = new Intent(this, SettingDefaultBrowserActivity.class);
                    break;
                case R.id.layout_setting_recovery /* 2131296683 */:
                    // Restoring defaults asks first: RecoveryConfirmListener handles confirm and
                    // DialogDismissListener handles cancel.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitleResource(R.string.setting_restore_default);
                    builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
                    builder.setConfirmButton(R.string.base_ok, new RecoveryConfirmListener(this));
                    builder.setCancelButton(R.string.base_cancel, new DialogDismissListener(this));
                    builder.setGravity(Gravity.CENTER);
                    builder.create().showDialog();
                    return;
                case R.id.layout_slide_page /* 2131296685 */:
                    SettingItemView settingItemView2 = this.mLayoutSlidePage;
                    settingItemView2.setChecked(!settingItemView2.isChecked());
                    return;
                case R.id.layout_sniff_video /* 2131296687 */:
                    SettingItemView settingItemView3 = this.mLayoutSniffVideo;
                    settingItemView3.setChecked(!settingItemView3.isChecked());
                    return;
                case R.id.layout_tab_style /* 2131296691 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 7);
                    break;
                case R.id.layout_translate_engines /* 2131296693 */:
                    intent = new Intent(this, SelectListActivity.class);
                    intent.putExtra("select_status", 3);
                    break;
                // Ids outside this list are ignored.
                default:
                    return;
            }
        } else {
            // Copies a fixed string to the clipboard and confirms with a toast.
            DeviceUtils.copyToClipboard("123456789");
            ToastUtil.showToast(R.string.msg_copy_qq_success);
            return;
        }
        // Reached only from cases that assigned intent, so it is non-null here.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Summaries are re-read on each resume, so values changed on the list screen appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The rows are null-checked, but the arrays they index are only loaded in initView.
        if (this.mLayoutSearchEngines != null) {
            String engineName = SearchUtils.getCurrentEngineName();
            if (!TextUtils.isEmpty(engineName)) {
                this.mLayoutSearchEngines.setDecValue(engineName);
            }
        }
        SettingItemView settingItemView = this.mLayoutTranslateEngines;
        if (settingItemView != null) {
            settingItemView.setDecValue(this.translateEngineNames[AppSettings.getTranslateEngine()]);
        }
        SettingItemView settingItemView2 = this.mLayoutRotateScreen;
        if (settingItemView2 != null) {
            settingItemView2.setDecValue(this.screenNames[AppSettings.getScreenRotation()]);
        }
        SettingItemView settingItemView3 = this.mLayoutBrowserUa;
        if (settingItemView3 != null) {
            settingItemView3.setDecValue(this.uaNames[AppSettings.getUserAgentIndex()]);
        }
        if (this.mLayoutTabStyle != null) {
            this.mLayoutTabStyle.setDecValue(this.tabStyleNames[AppSettings.getTabStyle()]);
        }
        // The set-default-browser row is hidden when this app is already the default and shown
        // otherwise.
        if (DefaultBrowserUtils.isDefaultBrowser(this)) {
            this.mLayoutSetBrowser.setVisibility(View.GONE);
        } else {
            this.mLayoutSetBrowser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each switch row gets its own listener class, built with this activity.
     */
    protected void setListener() {
        this.mLayoutSlidePage.setOnCheckedChangeListener(new PushSwitchListener(this));
        this.mLayoutSniffVideo.setOnCheckedChangeListener(new ImageSwitchListener(this));
        this.mLayoutRestorePage.setOnCheckedChangeListener(new JavaScriptSwitchListener(this));
        this.layout_hot_word.setOnCheckedChangeListener(new CacheSwitchListener(this));
    }
}
