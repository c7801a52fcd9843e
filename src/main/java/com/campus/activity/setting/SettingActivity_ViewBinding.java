/*
 * Binds SettingActivity's title bar and setting rows to views found in source, attaches a click
 * listener to each clickable row, and undoes all of it in unbind. The constructor looks up each
 * view. Rows that also have an activity field are cast to SettingItemView and stored on the
 * activity. The other rows are kept only in this binding so their listeners can be removed later.
 * Each listener is built with this binding and the target activity. Call unbind only once: a
 * second call throws, and the call depends on every stored view having been set by the
 * constructor.
 */
package com.campus.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.SettingItemView;
import com.campus.widget.TitleBarView;

/**
 * Holds the activity and one View reference per click-bound row; those references exist so unbind
 * can remove the listeners the constructor set.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private SettingActivity target;

  private View searchEnginesView;

  private View translateEnginesView;

  private View rotateScreenView;

  private View browserUaView;

  private View browserCoreView;

  private View sniffVideoView;

  private View slidePageView;

  private View restorePageView;

  private View setBrowserView;

  private View tabStyleView;

  private View homePageView;

  private View fontSizeView;

  private View downloadConfigView;

  private View customSkinView;

  private View adBlockConfigView;

  private View cleanDataView;

  private View feedbackView;

  private View aboutView;

  private View rateView;

  private View settingRecoveryView;

  private View extraSettingView;

  private View advancedSettingView;

  private View privacyProtectionView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for every row lookup; each block copies it into its own field before the next lookup
    // overwrites it.
    View view;
    target.tbv_setting = Utils.findRequiredViewAsType(source, R.id.tbv_setting, "field 'tbv_setting'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.layout_search_engines, "field 'mLayoutSearchEngines' and method 'onClick'");
    // castView reuses the view just found instead of searching again, and fails if that view is
    // not a SettingItemView.
    target.mLayoutSearchEngines = Utils.castView(view, R.id.layout_search_engines, "field 'mLayoutSearchEngines'", SettingItemView.class);
    searchEnginesView = view;
    // The listener class numbers do not follow row order (the first row gets
    // SettingBindingClick5), so check the constructor call to see which listener belongs to a row
    // before changing one.
    view.setOnClickListener(new SettingBindingClick5(this, target));
    view = Utils.findRequiredView(source, R.id.layout_translate_engines, "field 'mLayoutTranslateEngines' and method 'onClick'");
    target.mLayoutTranslateEngines = Utils.castView(view, R.id.layout_translate_engines, "field 'mLayoutTranslateEngines'", SettingItemView.class);
    translateEnginesView = view;
    view.setOnClickListener(new SettingBindingClick10(this, target));
    view = Utils.findRequiredView(source, R.id.layout_rotate_screen, "field 'mLayoutRotateScreen' and method 'onClick'");
    target.mLayoutRotateScreen = Utils.castView(view, R.id.layout_rotate_screen, "field 'mLayoutRotateScreen'", SettingItemView.class);
    rotateScreenView = view;
    view.setOnClickListener(new SettingBindingClick11(this, target));
    view = Utils.findRequiredView(source, R.id.layout_browser_ua, "field 'mLayoutBrowserUa' and method 'onClick'");
    target.mLayoutBrowserUa = Utils.castView(view, R.id.layout_browser_ua, "field 'mLayoutBrowserUa'", SettingItemView.class);
    browserUaView = view;
    view.setOnClickListener(new SettingBindingClick12(this, target));
    view = Utils.findRequiredView(source, R.id.layout_browser_core, "field 'mLayoutBrowserCore' and method 'onClick'");
    target.mLayoutBrowserCore = Utils.castView(view, R.id.layout_browser_core, "field 'mLayoutBrowserCore'", SettingItemView.class);
    browserCoreView = view;
    view.setOnClickListener(new SettingClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.layout_sniff_video, "field 'mLayoutSniffVideo' and method 'onClick'");
    target.mLayoutSniffVideo = Utils.castView(view, R.id.layout_sniff_video, "field 'mLayoutSniffVideo'", SettingItemView.class);
    sniffVideoView = view;
    view.setOnClickListener(new SettingClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.layout_slide_page, "field 'mLayoutSlidePage' and method 'onClick'");
    target.mLayoutSlidePage = Utils.castView(view, R.id.layout_slide_page, "field 'mLayoutSlidePage'", SettingItemView.class);
    slidePageView = view;
    view.setOnClickListener(new SettingClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.layout_restore_page, "field 'mLayoutRestorePage' and method 'onClick'");
    target.mLayoutRestorePage = Utils.castView(view, R.id.layout_restore_page, "field 'mLayoutRestorePage'", SettingItemView.class);
    restorePageView = view;
    view.setOnClickListener(new SettingClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.layout_setting_browser, "field 'mLayoutSetBrowser' and method 'onClick'");
    target.mLayoutSetBrowser = Utils.castView(view, R.id.layout_setting_browser, "field 'mLayoutSetBrowser'", SettingItemView.class);
    setBrowserView = view;
    view.setOnClickListener(new SettingClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.layout_tab_style, "field 'mLayoutTabStyle' and method 'onClick'");
    target.mLayoutTabStyle = Utils.castView(view, R.id.layout_tab_style, "field 'mLayoutTabStyle'", SettingItemView.class);
    tabStyleView = view;
    view.setOnClickListener(new SettingFirstClickListener(this, target));
    // layout_hot_word is bound as a field only, with no listener, so unbind clears the field but
    // has no stored view to detach.
    target.layout_hot_word = Utils.findRequiredViewAsType(source, R.id.layout_hot_word, "field 'layout_hot_word'", SettingItemView.class);
    // From here on the rows are click-only: the activity gets no field for them, and the view is
    // held only by this binding.
    view = Utils.findRequiredView(source, R.id.layout_home_page, "method 'onClick'");
    homePageView = view;
    view.setOnClickListener(new SettingSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_font_size, "method 'onClick'");
    fontSizeView = view;
    view.setOnClickListener(new SettingThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_download_config, "method 'onClick'");
    downloadConfigView = view;
    view.setOnClickListener(new SettingFourthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_custom_skin, "method 'onClick'");
    customSkinView = view;
    view.setOnClickListener(new SettingFifthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_ad_block_config, "method 'onClick'");
    adBlockConfigView = view;
    view.setOnClickListener(new SettingSixthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_clean_data, "method 'onClick'");
    cleanDataView = view;
    view.setOnClickListener(new SettingBindingClick1(this, target));
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new SettingBindingClick2(this, target));
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new SettingBindingClick3(this, target));
    view = Utils.findRequiredView(source, R.id.layout_rate, "method 'onClick'");
    rateView = view;
    view.setOnClickListener(new SettingBindingClick4(this, target));
    view = Utils.findRequiredView(source, R.id.layout_setting_recovery, "method 'onClick'");
    settingRecoveryView = view;
    view.setOnClickListener(new SettingBindingClick6(this, target));
    // This id comes from com.campustage.base.R rather than the imported com.campus.base.R, yet the
    // view is stored as extraSettingView.
    view = Utils.findRequiredView(source, com.campustage.base.R.id.tv_copy_qq, "method 'onClick'");
    extraSettingView = view;
    view.setOnClickListener(new SettingBindingClick7(this, target));
    view = Utils.findRequiredView(source, R.id.layout_advanced_setting, "method 'onClick'");
    advancedSettingView = view;
    view.setOnClickListener(new SettingBindingClick8(this, target));
    view = Utils.findRequiredView(source, R.id.layout_privacy_protection, "method 'onClick'");
    privacyProtectionView = view;
    view.setOnClickListener(new SettingBindingClick9(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the method mark itself released
    // and still clear the activity's fields.
    SettingActivity target = this.target;
    // Guards against a second unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views from the bound layout.
    target.tbv_setting = null;
    target.mLayoutSearchEngines = null;
    target.mLayoutTranslateEngines = null;
    target.mLayoutRotateScreen = null;
    target.mLayoutBrowserUa = null;
    target.mLayoutBrowserCore = null;
    target.mLayoutSniffVideo = null;
    target.mLayoutSlidePage = null;
    target.mLayoutRestorePage = null;
    target.mLayoutSetBrowser = null;
    target.mLayoutTabStyle = null;
    target.layout_hot_word = null;

    // Each listener was built with the binding and the activity, so removing it from its view
    // breaks that reference chain. Every view field was assigned in the constructor, so none is
    // null on the first unbind.
    searchEnginesView.setOnClickListener(null);
    searchEnginesView = null;
    translateEnginesView.setOnClickListener(null);
    translateEnginesView = null;
    rotateScreenView.setOnClickListener(null);
    rotateScreenView = null;
    browserUaView.setOnClickListener(null);
    browserUaView = null;
    browserCoreView.setOnClickListener(null);
    browserCoreView = null;
    sniffVideoView.setOnClickListener(null);
    sniffVideoView = null;
    slidePageView.setOnClickListener(null);
    slidePageView = null;
    restorePageView.setOnClickListener(null);
    restorePageView = null;
    setBrowserView.setOnClickListener(null);
    setBrowserView = null;
    tabStyleView.setOnClickListener(null);
    tabStyleView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    downloadConfigView.setOnClickListener(null);
    downloadConfigView = null;
    customSkinView.setOnClickListener(null);
    customSkinView = null;
    adBlockConfigView.setOnClickListener(null);
    adBlockConfigView = null;
    cleanDataView.setOnClickListener(null);
    cleanDataView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    settingRecoveryView.setOnClickListener(null);
    settingRecoveryView = null;
    extraSettingView.setOnClickListener(null);
    extraSettingView = null;
    advancedSettingView.setOnClickListener(null);
    advancedSettingView = null;
    privacyProtectionView.setOnClickListener(null);
    privacyProtectionView = null;
  }
}
