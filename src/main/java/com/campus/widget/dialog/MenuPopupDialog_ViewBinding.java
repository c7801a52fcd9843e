/*
 * Connects a MenuPopupDialog to the views of its menu layout using ButterKnife. The constructor
 * looks up each view by id in source and stores the typed view in the matching target field.
 * Clickable views also get a debouncing listener that forwards the click to target.onClick. The
 * clicked View is passed through, so onClick tells menu entries apart by the view it receives.
 * unbind reverses this once: it clears the target's fields and removes every listener installed
 * here.
 */
package com.campus.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;

public class MenuPopupDialog_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null target marks the binding as already released.
   */
  private MenuPopupDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; these references are
   * separate from the target's fields, which unbind also clears.
   */
  private View viewMenuNight;

  private View viewMenuAddfav;

  private View viewLayoutMenuUser;

  private View viewMenuHisfav;

  private View viewMenuDownload;

  private View viewMenuRefresh;

  private View viewMenuSetting;

  private View viewMenuShare;

  private View viewMenuIncognito;

  private View viewMenuToolbox;

  private View viewMenuEixt;

  private View viewMenuClose;

  private View viewRlayoutRoot;

  private View viewMenuFeedBack;

  @UiThread
  public MenuPopupDialog_ViewBinding(final MenuPopupDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from source, so every id bound here must exist in the layout.
    target.tv_menu_night = Utils.findRequiredViewAsType(source, R.id.tv_menu_night, "field 'tv_menu_night'", TextView.class);
    // Lookup and cast are split so the same View can be stored in the field and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.menu_night, "field 'menu_night' and method 'onClick'");
    target.menu_night = Utils.castView(view, R.id.menu_night, "field 'menu_night'", LinearLayout.class);
    viewMenuNight = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_menu_add_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_menu_add_bookmark, "field 'iv_menu_add_bookmark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_addfav, "field 'menu_addfav' and method 'onClick'");
    target.menu_addfav = Utils.castView(view, R.id.menu_addfav, "field 'menu_addfav'", LinearLayout.class);
    viewMenuAddfav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_menu_add_bookmark = Utils.findRequiredViewAsType(source, R.id.tv_menu_add_bookmark, "field 'tv_menu_add_bookmark'", TextView.class);
    // view_download_point is bound as a plain View, with no cast and no listener.
    target.view_download_point = Utils.findRequiredView(source, R.id.view_download_point, "field 'view_download_point'");
    target.iv_menu_incognito = Utils.findRequiredViewAsType(source, R.id.iv_menu_incognito, "field 'iv_menu_incognito'", ImageView.class);
    target.tv_menu_incognito = Utils.findRequiredViewAsType(source, R.id.tv_menu_incognito, "field 'tv_menu_incognito'", TextView.class);
    target.iv_menu_user = Utils.findRequiredViewAsType(source, R.id.iv_menu_user, "field 'iv_menu_user'", ImageView.class);
    target.tv_menu_user = Utils.findRequiredViewAsType(source, R.id.tv_menu_user, "field 'tv_menu_user'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_menu_user, "field 'layout_menu_user' and method 'onClick'");
    // layout_menu_user is stored without a cast, so its layout element can be any View type.
    target.layout_menu_user = view;
    viewLayoutMenuUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_hisfav, "field 'menu_hisfav' and method 'onClick'");
    target.menu_hisfav = Utils.castView(view, R.id.menu_hisfav, "field 'menu_hisfav'", LinearLayout.class);
    viewMenuHisfav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_download, "field 'menu_download' and method 'onClick'");
    target.menu_download = Utils.castView(view, R.id.menu_download, "field 'menu_download'", LinearLayout.class);
    viewMenuDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_refresh, "field 'menu_refresh' and method 'onClick'");
    target.menu_refresh = Utils.castView(view, R.id.menu_refresh, "field 'menu_refresh'", LinearLayout.class);
    viewMenuRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_setting, "field 'menu_setting' and method 'onClick'");
    target.menu_setting = Utils.castView(view, R.id.menu_setting, "field 'menu_setting'", LinearLayout.class);
    viewMenuSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "field 'menu_share' and method 'onClick'");
    target.menu_share = Utils.castView(view, R.id.menu_share, "field 'menu_share'", LinearLayout.class);
    viewMenuShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_incognito, "field 'menu_incognito' and method 'onClick'");
    target.menu_incognito = Utils.castView(view, R.id.menu_incognito, "field 'menu_incognito'", LinearLayout.class);
    viewMenuIncognito = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_toolbox, "field 'menu_toolbox' and method 'onClick'");
    target.menu_toolbox = Utils.castView(view, R.id.menu_toolbox, "field 'menu_toolbox'", LinearLayout.class);
    viewMenuToolbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_eixt, "field 'menu_eixt' and method 'onClick'");
    target.menu_eixt = Utils.castView(view, R.id.menu_eixt, "field 'menu_eixt'", LinearLayout.class);
    viewMenuEixt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_close, "field 'menu_close' and method 'onClick'");
    // menu_close is cast to ViewGroup rather than LinearLayout, so its layout element may be any
    // view group.
    target.menu_close = Utils.castView(view, R.id.menu_close, "field 'menu_close'", ViewGroup.class);
    viewMenuClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout and the feedback icon only get click listeners and have no field on target,
    // so only the local references here hold them for unbind.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "method 'onClick'");
    viewRlayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_feed_back, "method 'onClick'");
    viewMenuFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MenuPopupDialog target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so this binding no longer refers to the dialog, even while the rest
    // of the method runs.
    this.target = null;

    target.tv_menu_night = null;
    target.menu_night = null;
    target.iv_menu_add_bookmark = null;
    target.menu_addfav = null;
    target.tv_menu_add_bookmark = null;
    target.view_download_point = null;
    target.iv_menu_incognito = null;
    target.tv_menu_incognito = null;
    target.iv_menu_user = null;
    target.tv_menu_user = null;
    target.layout_menu_user = null;
    target.menu_hisfav = null;
    target.menu_download = null;
    target.menu_refresh = null;
    target.menu_setting = null;
    target.menu_share = null;
    target.menu_incognito = null;
    target.menu_toolbox = null;
    target.menu_eixt = null;
    target.menu_close = null;

    // Each listener is removed so the views stop referencing target through the anonymous listener
    // objects.
    viewMenuNight.setOnClickListener(null);
    viewMenuNight = null;
    viewMenuAddfav.setOnClickListener(null);
    viewMenuAddfav = null;
    viewLayoutMenuUser.setOnClickListener(null);
    viewLayoutMenuUser = null;
    viewMenuHisfav.setOnClickListener(null);
    viewMenuHisfav = null;
    viewMenuDownload.setOnClickListener(null);
    viewMenuDownload = null;
    viewMenuRefresh.setOnClickListener(null);
    viewMenuRefresh = null;
    viewMenuSetting.setOnClickListener(null);
    viewMenuSetting = null;
    viewMenuShare.setOnClickListener(null);
    viewMenuShare = null;
    viewMenuIncognito.setOnClickListener(null);
    viewMenuIncognito = null;
    viewMenuToolbox.setOnClickListener(null);
    viewMenuToolbox = null;
    viewMenuEixt.setOnClickListener(null);
    viewMenuEixt = null;
    viewMenuClose.setOnClickListener(null);
    viewMenuClose = null;
    viewRlayoutRoot.setOnClickListener(null);
    viewRlayoutRoot = null;
    viewMenuFeedBack.setOnClickListener(null);
    viewMenuFeedBack = null;
  }
}
