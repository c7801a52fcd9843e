/*
 * Shows the browser's main popup menu and acts on what the user picks in it. bindViews stores the
 * current tab in a shared field, fills the user row and calls refreshMenu, which sets icons,
 * labels, tints and bookmark state from AppSettings, BookmarkDao and a preference flag. onClick
 * dismisses the menu first, then toggles a setting, opens an activity, shares, or opens a
 * secondary dialog, and logs an analytics event for most choices. The tools dialog and the no-pic
 * choice dialog both use MenuToolClickListener, which works on the tab held in currentTab and can
 * open further dialogs. subDialog holds the latest eye-protection colour grid so it can be
 * dismissed later.
 */
package com.campus.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.activity.download.DownloadActivity;
import com.campus.activity.hisfav.HisFavActivity;
import com.campus.activity.mine.MineActivity;
import com.campus.activity.setting.FeedbackActivity;
import com.campus.activity.setting.SettingActivity;
import com.campus.base.R;
import com.campus.bean.UserInfo;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.browser.webcore.AdBlockScripts;
import com.campus.browser.webcore.WebScriptUtil;
import com.campus.util.DeviceUtils;
import com.campus.util.DownloadHelper;
import com.campus.util.EventBusHelper;
import com.campus.util.PermissionUtils;
import com.campus.widget.CircleCropTransform;
import com.campus.widget.ToastUtil;

import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.database.BookmarkDao;
import app.core.ActivityStack;
import app.core.util.BitmapUtils;
import app.core.util.DensityUtils;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;
import app.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MenuPopupDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.menu_incognito)
    LinearLayout menu_incognito;
    @BindView(R.id.iv_menu_incognito)
    ImageView iv_menu_incognito;
    @BindView(R.id.tv_menu_incognito)
    TextView tv_menu_incognito;
    @BindView(R.id.tv_menu_night)
    TextView tv_menu_night;
    /**
     * Set once in bindViews and shared by refreshMenu, showToolsDialog, showEyeModeDialog,
     * translatePage, loadHomePage and the tool listener. The "save page" tool case reassigns it,
     * so later tool actions see the refreshed tab. onClick uses its own local lookup instead.
     */
    private TabWindow currentTab;
    @BindView(R.id.tv_menu_add_bookmark)
    TextView tv_menu_add_bookmark;
    @BindView(R.id.iv_menu_add_bookmark)
    ImageView iv_menu_add_bookmark;
    @BindView(R.id.layout_menu_user)
    View layout_menu_user;
    @BindView(R.id.iv_menu_user)
    ImageView iv_menu_user;
    @BindView(R.id.tv_menu_user)
    TextView tv_menu_user;
    @BindView(R.id.view_download_point)
    View view_download_point;
    @BindView(R.id.menu_close)
    ViewGroup menu_close;
    @BindView(R.id.menu_addfav)
    LinearLayout menu_addfav;
    @BindView(R.id.menu_hisfav)
    LinearLayout menu_hisfav;
    @BindView(R.id.menu_download)
    LinearLayout menu_download;
    @BindView(R.id.menu_refresh)
    LinearLayout menu_refresh;
    @BindView(R.id.menu_night)
    LinearLayout menu_night;
    @BindView(R.id.menu_setting)
    LinearLayout menu_setting;
    @BindView(R.id.menu_share)
    LinearLayout menu_share;
    @BindView(R.id.menu_toolbox)
    LinearLayout menu_toolbox;
    @BindView(R.id.menu_eixt)
    LinearLayout menu_eixt;
    /**
     * Static and shared by all instances. It is passed to each ViewUtils.setEnabledWithColors call
     * here to colour items for their enabled or disabled state.
     */
    public static final Map<Integer, Integer> iconColorMap = new ColorMap();

    /**
     * Holds only the eye-protection grid dialog. It is reset to null whenever that grid is
     * dismissed from this class, so a non-null value means a grid may still be showing.
     */
    CustomDialog subDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_popup_layout;
    }

    @Override
    protected void bindViews(View view) {
        tv_menu_add_bookmark = view.findViewById(R.id.tv_menu_add_bookmark);
        // The tab is stored before refreshMenu runs because refreshMenu reads the currentTab field
        // for its home-page check. If there is no current tab, refreshMenu returns early and the
        // layout's default states stay.
        currentTab = TabManager.getInstance(getDialogContext()).getCurrentTab();
        refreshMenu(currentTab);
        // When this device flag is set, the user row is hidden and no user info is read.
        if (DeviceUtils.isFeatureEnabled()) {
            layout_menu_user.setVisibility(View.GONE);
        } else {
            layout_menu_user.setVisibility(View.VISIBLE);
            UserInfo userInfo = AppSettings.getUserInfo();
            // With no user info, the row shows the placeholder icon and a login prompt. If user
            // info exists but has an empty icon URL, the image view keeps whatever it already
            // shows, and only the name is set.
            if (userInfo != null) {
                String userIcon = userInfo.getUserIcon();
                if (!TextUtils.isEmpty(userIcon)) {
                    // Glide loads the avatar asynchronously with a circular crop. The placeholder
                    // is shown until the image arrives.
                    DrawableTypeRequest<String> request = Glide.with(getDialogContext()).load(userIcon);
                    request.bitmapTransform(new CircleCropTransform(getDialogContext()));
                    request.placeholder(R.drawable.vector_menu_user);
                    request.into(iv_menu_user);
                }
                tv_menu_user.setText(userInfo.getUserName());
            } else {
                iv_menu_user.setImageResource(R.drawable.vector_menu_user);
                tv_menu_user.setText(R.string.menu_login_in);
            }
        }
    }


    /**
     * Syncs the menu items with the current settings and tab. It has no effect for a null tab, and
     * it runs once per bindViews.
     */
    private void refreshMenu(TabWindow tab) {
        if (tab == null) {
            return;
        }
        if (AppSettings.isIncognito()) {
            iv_menu_incognito.setImageResource(R.drawable.menu_incognito_quit);
            tv_menu_incognito.setText(R.string.menu_incognito_quit);
        } else {
            iv_menu_incognito.setImageResource(R.drawable.menu_incognito);
            tv_menu_incognito.setText(R.string.menu_incognito);
        }
        tv_menu_night.setText(AppSettings.isNightMode() ? R.string.menu_day : R.string.menu_night);

        // The tint is applied only in night mode. In day mode the colours come from the layout.
        if (AppSettings.isNightMode()) {
            ViewUtils.applyTint(menu_night, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_hisfav, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_download, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_refresh, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_setting, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_share, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_incognito, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_toolbox, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_eixt, ResourceUtils.getColor(R.color.bottombar_button_default));
            ViewUtils.applyTint(menu_close, ResourceUtils.getColor(R.color.bottombar_button_default));
        }
        // On the home page the add-bookmark entry is greyed and disabled, so no bookmark can be
        // added for it.
        if (currentTab.isHomePage()) {
            int colorRes = currentTab.isHomePage() ? R.color.buttombar_button_disable : R.color.bottombar_button_default;
            iv_menu_add_bookmark.setColorFilter(ResourceUtils.getColor(colorRes));
            ViewUtils.setEnabledState(menu_addfav, false);
        } else {
            String url = tab.getUrl();
            // If the URL is already bookmarked, the entry shows the "exists" text and the selected
            // icon but is not disabled. Clicking it then deletes the bookmark in onClick.
            if (BookmarkDao.getInstance().existsByUrl(url)) {
                tv_menu_add_bookmark.setText(R.string.menu_bookmark_exist);
                iv_menu_add_bookmark.setImageResource(R.drawable.menu_collection_select);
            } else {
                tv_menu_add_bookmark.setText((R.string.menu_add_bookmark));
                iv_menu_add_bookmark.setImageResource(R.drawable.menu_collection);
                ViewUtils.setEnabledWithColors(menu_addfav, true, iconColorMap);
            }
        }
        // The red dot under downloads shows only while the "key_download_notice" preference is
        // true.
        view_download_point.setVisibility(PreferenceHelper.getBoolean("key_download_notice") ? View.VISIBLE : View.GONE);
    }


    @Override
    @OnClick({R.id.menu_night, R.id.menu_hisfav, R.id.menu_download, R.id.menu_refresh,
            R.id.menu_setting, R.id.menu_share, R.id.menu_incognito, R.id.menu_toolbox,
            R.id.menu_eixt, R.id.menu_close, R.id.layout_menu_user, R.id.menu_addfav, R.id.iv_menu_feed_back,
            R.id.rlayout_root
    })
    public void onClick(View view) {
        // The tab is looked up again here instead of using the field. With no current tab the
        // click does nothing, not even dismissing the menu.
        TabWindow currentTab = TabManager.getInstance(view.getContext()).getCurrentTab();
        if (currentTab == null) {
            return;
        }
        String event = "";
        // Each handled case dismisses the menu first. Cases that break fall through to the shared
        // event log at the end. Cases that return skip it, and exit and incognito log their own
        // event before returning.
        switch (view.getId()) {
            case R.id.menu_night://夜间模式
                dismissDialog();
                AppSettings.setNightMode(getDialogContext(), !AppSettings.isNightMode());
                event = "menu_night";
                break;
            case R.id.menu_hisfav://历史收藏
                dismissDialog();
                getDialogContext().startActivity(new Intent(getDialogContext(), HisFavActivity.class));
                event = "menu_hisfav";
                break;
            case R.id.menu_addfav://加入收藏夹
                dismissDialog();
                // Works as a toggle on the tab's URL. An existing bookmark is deleted, with a
                // toast only if the delete succeeds. Otherwise a new item is built from the tab's
                // title, URL and favicon bytes.
                String url = currentTab.getUrl();
                if (BookmarkDao.getInstance().existsByUrl(url)) {
                    BookmarkItem item = BookmarkDao.getInstance().findByUrl(url);
                    if (BookmarkDao.getInstance().deleteItem(item)) {
                        ToastUtil.showToast(R.string.msg_bookmark_cancel);
                    }
                } else {
                    // The activity is captured here so the toast's action can still open the
                    // bookmark editor after the menu has closed.
                    final FragmentActivity currentActivity = getDialogActivity();
                    BookmarkItem item = new BookmarkItem();
                    item.setTitle(currentTab.getTitle());
                    item.setUrl(currentTab.getUrl());
                    item.setIconBytes(BitmapUtils.toBytes(currentTab.getWebView().getFavicon()));
                    int rtn = BookmarkDao.getInstance().add(item);
                    // Only a return value of 1 from add shows the toast with its "edit" action.
                    // Any other result passes silently.
                    if (rtn == 1) {
                        ToastUtil.showToast(ResourceUtils.getString(R.string.msg_bookmark_already_added),
                                ResourceUtils.getString(R.string.msg_bookmark_already_added_click),
                                new EditBookmarkClickListener(this, currentActivity, item));
                    }
                }
                event = "menu_addfav";
                break;
            case R.id.menu_download://下载中心
                dismissDialog();
                getDialogContext().startActivity(new Intent(getDialogContext(), DownloadActivity.class));
                event = "menu_download";
                break;
            case R.id.menu_refresh://刷新
                dismissDialog();
                EventBusHelper.sendEvent(1002);
                event = "menu_refresh";
                break;
            case R.id.menu_setting://设置
                dismissDialog();
                getDialogContext().startActivity(new Intent(getDialogContext(), SettingActivity.class));
                event = "menubar_setting";
                break;
            case R.id.menu_share: {// 分享
                dismissDialog();
                ShareDialog shareDialog = new ShareDialog(getDialogContext());
                String content;
                String source;

                // 是否是首页
                if (!currentTab.isHomePage()) {
                    content = currentTab.getTitle();
                    source = currentTab.getWebView().getUrl();
                    shareDialog.setShowCopy(true);
                } else {
                    content = ResourceUtils.getString(R.string.share_app_content);
                    source = ResourceUtils.getString(R.string.share_app_url);
                }
                shareDialog.setContent(content, source);
                shareDialog.show();
                event = "menu_share";
            }
            break;
            case R.id.menu_toolbox://工具箱
                dismissDialog();
                showToolsDialog();
                event = "menu_toolbox";
                break;
            case R.id.menu_eixt://退出
                // Exit logs its event itself and returns, so the shared log below is not reached
                // twice. All stacked activities are finished, and the tab manager is flagged to
                // clear its cache on destroy before the dialog's activity finishes.
                dismissDialog();
                AnalyticsManager.logEvent("menu_exit");
                ActivityStack.getInstance().finishAll();
                TabManager.getInstance(getDialogContext());
                TabManager.clearCacheOnDestroy = true;
                getDialogActivity().finish();
                return;
            case R.id.menu_close://关闭弹框
            // Tapping the close button or the root background only dismisses the menu, with no
            // event.
            case R.id.rlayout_root:
                dismissDialog();
                return;
            case R.id.menu_incognito://无痕模式
                dismissDialog();
                AnalyticsManager.logEvent("menu_wuhen");
                // The toast reads the setting after the toggle, so it reports the new state.
                AppSettings.setIncognito(!AppSettings.isIncognito());
                ToastUtil.showToast(AppSettings.isIncognito() ? R.string.msg_incognito_open : R.string.msg_incognito_close);
                return;
            case R.id.layout_menu_user://用户界面
                dismissDialog();
                getDialogContext().startActivity(new Intent(getDialogContext(), MineActivity.class));
                event = "menu_user";
                break;
            // Feedback opens its activity without logging an event.
            case R.id.iv_menu_feed_back:
                dismissDialog();
                getDialogContext().startActivity(new Intent(getDialogContext(), FeedbackActivity.class));
                return;
            default:
                return;
        }
        AnalyticsManager.logEvent(event);
    }


    /**
     * Builds the tools grid from its own layout and enables or disables entries from the tab's URL
     * and the settings. It then shows the grid in a CustomDialog whose content is only the custom
     * view.
     */
    private void showToolsDialog() {
        // 创建自定义布局
        View v = ResourceUtils.inflate(R.layout.menu_popup_tool_layout);
        LinearLayout nopic = v.findViewById(R.id.menu_tools_nopic);
        TextView tv_menu_nopic = v.findViewById(R.id.tv_menu_nopic);
        LinearLayout fullscreen = v.findViewById(R.id.menu_tools_fullscreen);
        TextView tv_menu_fullscreen = v.findViewById(R.id.tv_menu_fullscreen);
        LinearLayout screenshot = v.findViewById(R.id.menu_tools_screenshot);
        LinearLayout translate = v.findViewById(R.id.menu_tools_translate);
        LinearLayout search = v.findViewById(R.id.menu_tools_search);
        LinearLayout page = v.findViewById(R.id.menu_tools_page);
        LinearLayout sniffer = v.findViewById(R.id.menu_pc_mode);
        LinearLayout mNetSniffer = v.findViewById(R.id.menu_resource_sniffer);
        TextView tv_pc_mode = v.findViewById(R.id.tv_pc_mode);
        ImageView iv_pc_mode = v.findViewById(R.id.iv_pc_mode);
        ImageView iv_menu_fullscreen = v.findViewById(R.id.iv_menu_fullscreen);
        ImageView iv_menu_nopic = v.findViewById(R.id.iv_menu_nopic);
        LinearLayout layout_menu_tools_protect = v.findViewById(R.id.menu_tools_bgcolor);

        // Search and save-page are disabled when no page URL is loaded. The home-page check below
        // runs later, so it overrides this step: a home URL is non-empty and gets enabled here,
        // then disabled again.
        if (TextUtils.isEmpty(currentTab.getUrl())) {//当前无页面加载的时候，部分功能不能用
            ViewUtils.setEnabledState(search, false);
            ViewUtils.setEnabledState(page, false);
        } else {
            ViewUtils.setEnabledState(search, true);
            ViewUtils.setEnabledState(page, true);
        }

        //是否启用无图
        iv_menu_nopic.setImageResource(AppSettings.isNoPicEnabled() ? R.drawable.menu_tool_noimage_enable : R.drawable.menu_tool_noimage);
        //是否开启全屏
        iv_menu_fullscreen.setImageResource(AppSettings.isFullscreen() ? R.drawable.menu_tool_fullscreen_enable : R.drawable.menu_tool_fullscreen);
        // The PC-mode icon shows as pressed only when the user agent type is 3, which matches the
        // toggle in MenuToolClickListener.
        iv_pc_mode.setImageResource(AppSettings.getUserAgentType() == 3 ? R.drawable.vector_menu_pc_mode_press : R.drawable.vector_menu_pc_mode);
        //翻译不支持首页
        if (HomePageUtils.isHomePageUrl(currentTab.getUrl())) {
            ViewUtils.setEnabledWithColors(translate, false, iconColorMap);
            ViewUtils.setEnabledWithColors(page, false, iconColorMap);//是否保存页面
            ViewUtils.setEnabledWithColors(search, false, iconColorMap);//是否查找词
            ViewUtils.setEnabledWithColors(layout_menu_tools_protect, false, iconColorMap);
        } else {
            ViewUtils.setEnabledWithColors(translate, true, iconColorMap);
            ViewUtils.setEnabledWithColors(page, true, iconColorMap);//是否保存页面
            ViewUtils.setEnabledWithColors(search, true, iconColorMap);//是否查找词
        }
        // Only the fullscreen icon is disabled while fullscreen is locked; the row's click
        // listener is still attached below.
        ViewUtils.setEnabledState(iv_menu_fullscreen, !AppSettings.isFullscreenLocked());

        CustomDialog.Builder builder = new CustomDialog.Builder(getDialogContext());
        builder.setCancelButton(R.string.base_cancel, null);
        builder.setTitle("");
        builder.setMessage("");
        builder.setCustomView(v);
        // The cancel button is configured but the button bar is hidden, and title and message are
        // empty, so only the custom view is visible.
        builder.setButtonsVisibility(View.GONE);
        builder.setContentMargin(0);
        CustomDialog dialog = builder.create();

        dialog.showDialog();

        // Listeners are attached after the dialog is shown. Every tool click dismisses this dialog
        // at the end.
        MenuToolClickListener menuToolClickListener = new MenuToolClickListener(dialog);
        nopic.setOnClickListener(menuToolClickListener);
        fullscreen.setOnClickListener(menuToolClickListener);
        screenshot.setOnClickListener(menuToolClickListener);
        translate.setOnClickListener(menuToolClickListener);
        search.setOnClickListener(menuToolClickListener);
        page.setOnClickListener(menuToolClickListener);
        sniffer.setOnClickListener(menuToolClickListener);
        mNetSniffer.setOnClickListener(menuToolClickListener);
        layout_menu_tools_protect.setOnClickListener(menuToolClickListener);
    }

    /**
     * Shows a grid of coloured circles, four per row, one for each eye-protection mode. The circle
     * for the stored mode gets a border. Tapping a circle saves that mode and closes the grid.
     */
    public void showEyeModeDialog() {
        // Any earlier sub dialog is dismissed and the field cleared before a new one is built, so
        // the field refers only to the latest grid.
        if (subDialog != null) {
            subDialog.dismissDialog();
            subDialog = null;
        }
        // The grid is built with the tab's context, so without a tab or context nothing is shown.
        if (currentTab == null || currentTab.getContext() == null) {
            return;
        }

        Context context = currentTab.getContext();

        // This stored mode index is compared with each cell's index to decide which circle gets
        // the selection border.
        int currentIndex = AppSettings.getEyeProtectMode();

        String[] protectEyeModes = ResourceUtils.getStringArray(R.array.protect_eye_mode_array);
        String[] protectColorValues = ResourceUtils.getStringArray(R.array.protect_eye_mode_color_array);
        List<String> protectEyeModeList = new ArrayList<>(Arrays.asList(protectEyeModes));
        List<String> protectColorValuesList = new ArrayList<>(Arrays.asList(protectColorValues));
        final int modes = 4; //模式列表，每4个数据为1组
        // 补足空位，使总数为4的倍数
        int mantissa = (modes - protectEyeModeList.size() % modes) % modes;
        for (int i = 0; i < mantissa; i++) {
            protectEyeModeList.add("");
            protectColorValuesList.add("");
        }
        List<List<String>> dataList = new ArrayList<>(); //数据集合
        List<List<String>> subColorDataList = new ArrayList<>(); //颜色集合
        // Each row is a four-item subList view of the padded lists, not a copy.
        for (int i = 0; i < (protectEyeModeList.size() / modes); i++) {
            dataList.add(protectEyeModeList.subList(i * modes, (i + 1) * modes));
            subColorDataList.add(protectColorValuesList.subList(i * modes, (i + 1) * modes));
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        //加载设置
        for (int i = 0; i < dataList.size(); i++) {
            LinearLayout subLayout = new LinearLayout(context);
            for (int j = 0; j < dataList.get(i).size(); j++) {
                ViewGroup itemView = (ViewGroup) ResourceUtils.inflate(
                        R.layout.layout_protect_eye_mode_item
                );
                TextView item = (TextView) itemView.getChildAt(0);
                item.setText(dataList.get(i).get(j));

                // Every row holds four entries, so this equals i * 4 + j, the item's position in
                // the string arrays. For example, row 1, column 2 gives 6. That position is what
                // gets stored as the mode and used to pick the colour.
                int index = i * dataList.get(i).size() + j;
                // The index is stored as the view id so the shared click lambda can read it back
                // from the clicked view.
                itemView.setId(index);

                // Padding cells are invisible and disabled, and they get no click listener, so
                // they only keep the row's spacing.
                if (TextUtils.isEmpty(dataList.get(i).get(j))) {
                    item.setVisibility(View.INVISIBLE);
                    item.setEnabled(false);
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // so each non-empty entry in the colour array must be a valid colour string.
                    gradientDrawable.setColor(Color.parseColor(subColorDataList.get(i).get(j)));
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    if (currentIndex == index) {
                        // The selected mode gets a 2-pixel stroke in the selection border colour.
                        gradientDrawable.setStroke(2, ResourceUtils.getColor(R.color.menu_tools_protect_eye_select_border));
                    }
                    item.setBackground(gradientDrawable);
                    //事件
                    itemView.setOnClickListener(v -> {
                        // The mode is saved before reporting. Index 0 reports an empty colour,
                        // which reportStat sends as its no-colour event. Any other index sends the
                        // colour at that position.
                        AppSettings.setEyeProtectMode(v.getId());
                        reportStat(v.getId() == 0 ? "" : protectColorValues[v.getId()]);
                        if (subDialog != null) {
                            subDialog.dismissDialog();
                            subDialog = null;
                        }
                    });
                }

                LinearLayout.LayoutParams layoutParamsTmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Width weight 1 on each cell makes the four cells share the row equally, padding
                // cells included.
                layoutParamsTmp.weight = 1f;
                subLayout.addView(itemView, layoutParamsTmp);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The last row gets only the 36dp bottom margin. Earlier rows also get a 38dp top
            // margin.
            if (i == (dataList.size() - 1)) {
                layoutParams.bottomMargin = DensityUtils.dp2px(36);
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(36);
                layoutParams.topMargin = DensityUtils.dp2px(38);
            }
            layout.addView(subLayout, layoutParams);
        }
        //使用对话框展示
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(layout);
        builder.setContentMargin(0);
        // The dialog is kept in subDialog so item clicks and the next call to this method can
        // dismiss it.
        subDialog = builder.create();

        subDialog.showDialog();

    }

    private void requestScreenshotPermission() {
        // The cast requires the tab's context to be an Activity; any other Context type throws
        // ClassCastException here. The read and write storage permissions are requested together,
        // and CaptureActionListener receives the result.
        Activity activity = ((Activity) currentTab.getContext());
        if (activity == null) {
            return;
        }
        PermissionUtils.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new CaptureActionListener(this, activity)
        );
    }

    /**
     * Handles clicks in both the tools dialog and the no-pic choice dialog. Each instance is bound
     * to the dialog it serves and dismisses that dialog after any click. A null event means
     * nothing is logged.
     */
    public class MenuToolClickListener implements View.OnClickListener {

        /**
         * The dialog this listener closes after handling a click: the tools dialog or the no-pic
         * choice dialog.
         */
        CustomDialog dialog;

        private MenuToolClickListener(CustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // Ids that are not listed skip the switch but still close the dialog at the end.
            int viewType = view.getId();
            String event = null;
            switch (viewType) {
                case R.id.menu_tools_nopic: //无图
                    // This case logs directly rather than through event. If no-pic is on, the
                    // click turns it off with mode 0. Otherwise it opens the choice dialog, whose
                    // two rows set mode 1 or 2 through the cases below.
                    AnalyticsManager.logEvent("menu_nopic");
                    if (AppSettings.isNoPicEnabled()) {//如果已经启用了无图，响应点击之后关闭
                        AppSettings.setNoPicMode(0);
                        ToastUtil.showToast(R.string.msg_close_no_pic);
                    } else {
                        //显示有图/无图弹框
                        showNoPicDialog();
                    }
                    break;
                case R.id.tv_menu_nopic:
                    AppSettings.setNoPicMode(1);
                    ToastUtil.showToast(R.string.msg_open_no_pic);
                    break;
                case R.id.tv_menu_net_nopic: //无图模式
                    AppSettings.setNoPicMode(2);
                    ToastUtil.showToast(R.string.msg_open_no_pic);
                    break;
                // The setting is flipped first, and then event 2011 is posted so other code can
                // pick up the new fullscreen state.
                case R.id.menu_tools_fullscreen://全屏
                    //已经是全屏模式时点击按钮，则退出全屏模式，返回普通模式
                    if (AppSettings.isFullscreen()) {
                        AppSettings.setFullscreen(false);
                    } else {//当前为普通模式，点击进入全屏模式
                        AppSettings.setFullscreen(true);
                    }
                    EventBusHelper.postEvent(2011);
                    event = "menu_fullscreen";
                    break;
                case R.id.menu_tools_screenshot://涂鸦
                    // The scrawl event is logged as soon as permission is requested, whatever the
                    // permission result.
                    requestScreenshotPermission();
                    event = "menu_scrawl";
                    break;
                case R.id.menu_tools_translate://翻译
                    translatePage();
                    event = "menu_translate";
                    break;
                case R.id.menu_tools_search: //页内搜索
                    // This checks the shared field, so the search event is sent and logged only
                    // while a tab is stored.
                    if (currentTab != null) {
                        EventBusHelper.sendEvent(2012);
                        event = "menu_webpage_search";
                    }
                    break;
                case R.id.menu_tools_page: //保存离线页面
                    //首页不保存
                    currentTab = TabManager.getInstance(getDialogContext()).getCurrentTab();
                    if (currentTab != null && !currentTab.isHomePage()) {
                        if (currentTab.saveAsMht()) {
                            ToastUtil.showToast(
                                    R.string.base_done,
                                    new OfflinePageClickListener(this)
                            );
                        }
                        event = "menu_webpage_offline";
                    }
                    break;
                case R.id.menu_pc_mode: //电脑模式
                    // Toggles between types 3 and 0. Any type other than 3 becomes 3.
                    if (AppSettings.getUserAgentType() == 3) {
                        AppSettings.setUserAgentType(0);
                    } else {
                        AppSettings.setUserAgentType(3);
                    }
                    event = "menu_pc_mode";
                    break;
                case R.id.menu_resource_sniffer:
                    // Uses the tab's sniffer list when it has one, and otherwise injects the
                    // sniffing script.
                    loadHomePage();
                    event = "menu_sniff_resource";
                    break;
                case R.id.menu_tools_bgcolor:
                    // The eye-protection grid opens without an analytics event. The tools dialog
                    // is dismissed right after it opens.
                    showEyeModeDialog();
                    break;
            }
            if (event != null) {
                AnalyticsManager.logEvent(event);
            }
            dialog.dismissDialog();
        }
    }

    /**
     * With resources already in the tab's sniffer list, it starts a sniffer download for them.
     * With an empty or null list, it injects the sniff-video script into the page so resources can
     * be found. Without a tab or web view it does nothing.
     */
    public void loadHomePage() {
        if (currentTab != null && currentTab.getWebView() != null) {
            if (currentTab.getSnifferList() != null && currentTab.getSnifferList().size() > 0) {
                DownloadHelper.startSnifferDownload(currentTab.getContext(), currentTab.getWebView(), currentTab.getSnifferList());
            } else {
                String script = AdBlockScripts.getInstance().getSniffVideoJs();
                WebScriptUtil.injectScriptToView(currentTab.getWebView(), script);
            }
        }
    }

    //无图模式选择弹框
    private void showNoPicDialog() {
        // The dialog is built with the tab's context, so it is skipped when that context is
        // missing.
        if (currentTab == null || currentTab.getContext() == null) {
            return;
        }
        View v = ResourceUtils.inflate(R.layout.layout_menu_nopic);
        View tv_menu_nopic = v.findViewById(R.id.tv_menu_nopic);
        View tv_menu_net_nopic = v.findViewById(R.id.tv_menu_net_nopic);

        CustomDialog.Builder builder = new CustomDialog.Builder(currentTab.getContext());
        builder.setCancelButton(R.string.base_cancel, null);
        builder.setTitle("");
        builder.setMessage("");
        builder.setCustomView(v);
        CustomDialog dialog = builder.create();
        builder.setContentMargin(0);
        builder.setButtonsVisibility(View.GONE);
        dialog.showDialog();

        // Both rows share a listener bound to this choice dialog. Picking either one sets the mode
        // and closes only this dialog; the tools dialog is closed by its own listener.
        MenuToolClickListener menuToolClickListener = new MenuToolClickListener(dialog);
        tv_menu_nopic.setOnClickListener(menuToolClickListener);
        tv_menu_net_nopic.setOnClickListener(menuToolClickListener);
    }

    //翻译
    public void translatePage() {
        // Opens the current page through a translation service in the same web view.
        if (currentTab == null || currentTab.getWebView() == null) {
            return;
        }
        String url = currentTab.getUrl();
        // Only a non-empty home-page URL stops translation. An empty URL continues and is encoded
        // as an empty string.
        if (!TextUtils.isEmpty(url)) {//首页不翻译
            if (HomePageUtils.isHomePageUrl(url)) {
                return;
            }
        }
        //翻译
        int engineType = DeviceUtils.isFeatureEnabled() ? 2 : AppSettings.getTranslateEngine();
        String translateFormat = "http://www.microsofttranslator.com/bv.aspx?from=&to=zh-CHS&a=%s";
        switch (engineType) {
            case 1:
                translateFormat = "http://fanyi.baidu.com/transpage?query=%s&from=auto&to=zh&source=url&render=1";
                break;
            case 2:
                translateFormat = "https://translate.google.com/translate?hl=&sl=auto&tl=zh-CN&u=%s";
                break;
        }
        // The page URL is encoded and placed into the single %s of the chosen format. An empty
        // URL still produces a request.
        String translateUrl = String.format(translateFormat, Uri.encode(url));
        currentTab.getWebView().navigateTo(translateUrl);
    }

    private void reportStat(String color) {
        // An empty colour sends event 2016 with no value. Otherwise event 2015 carries the colour
        // string.
        if (TextUtils.isEmpty(color)) {
            EventBusHelper.sendEvent(2016);
        } else {
            EventBusHelper.sendEventWithValue(2015, color);
        }
    }
}
