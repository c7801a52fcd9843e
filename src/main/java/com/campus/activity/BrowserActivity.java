/*
 * Main browser screen: it hands page loading, back presses, new intents, scan results and
 * lifecycle calls to a MainPageController made in initView, and reacts to bus events by switching
 * home, opening or copying a URL, or resizing the bottom area. On create it may fetch remote
 * settings and, half a second later, posts a NewIntentRunnable. webController must exist before
 * the forwarding methods run.
 */
package com.campus.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.FileChooserUtils;
import com.campus.browser.webcore.MainPageController;
import com.campus.util.AppUtils;
import com.campus.util.DeviceUtils;
import com.campus.util.PermissionUtils;
import com.campus.widget.ToastUtil;
import com.campus.widget.home.CustomWallpaper;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowserActivity extends BaseActivity {

    private MainPageController webController;

    @BindView(R.id.fragment_home_container)
    View fragment_home_container;//首页
    @BindView(R.id.fragment_web_container)
    FrameLayout fragment_web_container;//容器
    @BindView(R.id.slide_layout)
    FrameLayout slide_layout;

    /**
     * Skipping the super call means neither view nor fragment state is written, so a recreated
     * activity starts with no restored state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected boolean isSetFragmentStatusBar() {
        return false;
    }

    private void requestData() {
        int lastVersionCode = PreferenceHelper.getInt("key_app_version", 0);//上次打开版本
        final int newVersionCode = AppUtils.getVersionCode();//新打开版本
        // A missing stored version reads as 0, so a first launch counts as an upgrade; for example
        // last 0 and current 12 removes the start-time key.
        if (newVersionCode > lastVersionCode) {
            //版本更新后清除启动时间记录
            PreferenceHelper.remove("key_start_time");
        }
        // Remote settings are fetched in the background only when the session has expired or the
        // app is not enabled; AppConfigCallback handles the answer.
        if (DeviceUtils.isSessionExpired() || !AppUtils.isEnabled()) {
            AVQuery<AVObject> query = new AVQuery<>("HomeData");
            query.getInBackground("5b1d02f744d904003b2f5f5d", new AppConfigCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        requestData();
        // Delays new-intent handling by 500 ms on the app-wide Handler instead of running it
        // inside onCreate.
        BrowserApp.getHandler().postDelayed(new NewIntentRunnable(this), 500);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView(View v) {
        webController = new MainPageController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home_wallpaper view must be a CustomWallpaper or the cast fails; its wallpaper is
        // reloaded on every resume.
        AppUtils.applyOrientation(this);
        ((CustomWallpaper) findViewById(R.id.home_wallpaper)).loadWallpaper();
        webController.onActivityResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        switch (eventInfo.getId()) {
            case 2005:
                webController.switchHomeFragment();
                break;
            case 6003:
                Bundle tryLoadUrlBundle = eventInfo.getBundle();
                if (tryLoadUrlBundle != null) {
                    // Incognito is switched on before the tab is added, and a null bundle skips
                    // both.
                    AppSettings.setIncognito(true);
                    TabManager.getInstance(this).addTabAfterCurrent(tryLoadUrlBundle.getString("url"));
                }
                break;
            case 2011://设置是否全屏
                // noFooter defaults to true unless the event carries a Boolean; full screen with
                // Boolean.FALSE keeps the bar margin, full screen with no object drops it to 0.
                // The cast needs slide_layout's parent to be a RelativeLayout.
                boolean noFooter = (eventInfo.getObj() != null && eventInfo.getObj() instanceof Boolean) ? (Boolean) eventInfo.getObj() : true;
                if (AppSettings.isFullScreen() && noFooter) {
                    ((RelativeLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = 0;
                } else {
                    ((RelativeLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.bottom_bar_height);
                }
                // Changing the LayoutParams field does not relayout by itself, so this request
                // makes the new margin show.
                slide_layout.requestLayout();
                break;
            case 6004:
                Bundle bundle = eventInfo.getBundle();
                if (bundle != null) {
                    String address = bundle.getString("url");
                    DeviceUtils.copyToClipboard(address);
                    ToastUtil.showToast(R.string.msg_copy_success);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 is the page's file chooser (FileChooserPermissionCallback); it gets every
        // result, a cancel included.
        if (requestCode == 1) {
            FileChooserUtils.onFileChooserResult(this, resultCode, intent);
            return;
        }
        // Other requests proceed only on RESULT_OK; cancelled or failed results never reach the
        // controller.
        if (resultCode != RESULT_OK) {
            return;
        }

        webController.handleScanResult(requestCode, resultCode, intent);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish by default; the controller alone
        // decides what Back does.
        webController.handleBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webController.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so permissions are checked again each time the screen returns.
        PermissionUtils.checkPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        webController.handleNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        webController.onActivityPause();
    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        // Reapplies the root background and status bar colors so the home area matches resources
        // read after the mode switch.
        fragment_home_container.setBackgroundColor(ResourceUtils.getColor(R.color.base_root_bg));
        setStatusBarColor();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainPageController webController = this.webController;
    }
}
