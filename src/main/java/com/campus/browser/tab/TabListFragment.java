/*
 * Runs the list-style tab manager: a bottom container, ll_tab_container, slides up over a
 * background view that fades in. reportTabShow slides the container in when event 2004 carries 1,
 * and exitTabMode slides it out, with TabListAnimatorListener handling the end. The buttons add a
 * tab, close the list, close all tabs, toggle incognito mode or open the tab style picker, and
 * most of them start the exit animation first.
 */
package com.campus.browser.tab;

import android.animation.ObjectAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.EventBusHelper;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.SelectListDialog;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;

/**
 * @description: 标签列表界面
 */
public class TabListFragment extends TabBaseFragment {

    /**
     * Local mode used only by updateModeUi to style the default-mode label.
     */
    enum TabListMode {
        DEFAULT,
        IGNORE
    }

    @BindView(R.id.tv_tab_default_mode)
    TextView tv_tab_default_mode;

    @BindView(R.id.rv_tab_list)
    TabRecyclerView rv_tab_list;

    @BindView(R.id.view_tab_list_bg)
    View view_tab_list_bg;

    /**
     * 下面这个整体的view容器，里面包含了一切
     */
    @BindView(R.id.ll_tab_container)
    LinearLayout ll_tab_container;

    /**
     * DEFAULT selects the label and uses the base text colour; IGNORE deselects it and uses the
     * ignore-mode colour.
     */
    private void updateModeUi(TabListMode mode) {
        switch (mode) {
            case DEFAULT:
                tv_tab_default_mode.setSelected(true);
                tv_tab_default_mode.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
                break;
            case IGNORE:
                tv_tab_default_mode.setSelected(false);
                tv_tab_default_mode.setTextColor(ResourceUtils.getColor(R.color.tab_mode_ignore_bg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        rv_tab_list.setLayoutManager(new TabListLinearLayoutManger(getContext()));
        tabAdapter = new TabListAdapter(getContext());
        tabAdapter.setTabListener(this);
        rv_tab_list.setAdapter(tabAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchHelperCallback(tabAdapter));
        itemTouchHelper.attachToRecyclerView(rv_tab_list);

        // The label starts out matching the stored incognito setting.
        updateModeUi(AppSettings.isIncognito() ? TabListMode.IGNORE : TabListMode.DEFAULT);
    }

    @OnClick({R.id.iv_tab_switch, R.id.rl_tab_add, R.id.fl_tab_back,
            R.id.fl_tab_default_mode, R.id.tv_tab_close_all, R.id.view_tab_list_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab_add:
                // The exit animation starts and addNewTab runs at once; neither waits for the
                // other.
                exitTabMode();
                addNewTab();
                break;
            case R.id.view_tab_list_bg:
            // A tap on the dimmed background behaves like the back button.
            case R.id.fl_tab_back:
                exitTabMode();
                break;
            case R.id.tv_tab_close_all:
                exitTabMode();
                // resetTabs is not overridden here, so the base class's version runs while the
                // list slides away.
                resetTabs();
                break;
            case R.id.fl_tab_default_mode:
                TabListMode mode;
                // Flips the stored incognito setting and toasts the new state, then rebinds every
                // row so the adapter reads the new setting.
                if (AppSettings.isIncognito()) {
                    AppSettings.setIncognito(false);
                    ToastUtil.showToast(R.string.msg_incognito_close);
                    mode = TabListMode.DEFAULT;
                } else {
                    AppSettings.setIncognito(true);
                    ToastUtil.showToast(R.string.msg_incognito_open);
                    mode = TabListMode.IGNORE;
                }
                //更新UI
                updateModeUi(mode);
                tabAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_tab_switch:
                // The list closes before the style dialog opens with the current style
                // preselected; the chosen style is handled by TabListFragmentDialogListener.
                exitTabMode();
                String[] styleStr = getResources().getStringArray(R.array.tab_style_array);
                SelectListDialog dialog = new SelectListDialog(getActivity(), R.string.tab_style_switch_title, styleStr);
                dialog.enableSelection(AppSettings.getTabStyle());
                dialog.show();
                dialog.setOnSelectListener(new TabListFragmentDialogListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        super.onEvent(info);
        switch (info.getId()) {
            case 2004:
                // Reacts only when the Integer payload is 1, the value for list style;
                // TabCardFragment handles 0. The base class's isTabModeActive picks whether to
                // show or exit.
                if (info.getObj() != null && info.getObj() instanceof Integer && (int) info.getObj() == 1) {
                    if (isTabModeActive()) {
                        reportTabShow();
                    } else {
                        exitTabMode();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void reportTabShow() {
        super.reportTabShow();
        super.showFragment();
        tabAdapter.setTabs(tabManager.getTabs());
        int index = tabManager.getCurrentIndex();
        rv_tab_list.scrollToPosition(index);
        // A height of 0 means the container has not been laid out yet, for example on the first
        // show, so sliding by its height would move nothing. It is hidden, the background is made
        // transparent and ContainerRevealTask is posted for 100 ms later.
        if (ll_tab_container.getHeight() == 0) {
            ll_tab_container.setVisibility(View.INVISIBLE);
            ll_tab_container.setTranslationY(ll_tab_container.getHeight());
            view_tab_list_bg.setAlpha(0f);
            ll_tab_container.postDelayed(new ContainerRevealTask(this), 100);
        } else {
            // Once laid out, the container slides up from its own height to 0 while the background
            // fades in, both over 250 ms.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(ll_tab_container, "translationY",
                    ll_tab_container.getHeight(), 0f);
            translationAnimator.setDuration(250);
            translationAnimator.start();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", 0f, 1.0f);
            alphaAnimator.setDuration(250);
            alphaAnimator.start();
        }
    }

    @Override
    protected void exitTabMode() {
        // Mirrors the show animation over the same 250 ms. The end listener sits only on the fade,
        // which finishes together with the slide.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(ll_tab_container, "translationY", 0f,
                ll_tab_container.getHeight());
        translationAnimator.setDuration(250);
        translationAnimator.start();

        //上面的view区域淡出去
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", 1.0f, 0f);
        alphaAnimator.setDuration(250);
        alphaAnimator.addListener(new TabListAnimatorListener(this));
        alphaAnimator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_list;
    }

    @Override
    public void applyNightMode() {
    }

    @Override
    public void onReadModeChange(int oldState) {
        super.onReadModeChange(oldState);
        // Event 2005 is posted as soon as read mode starts changing.
        EventBusHelper.postEvent(2005);
    }

    @Override
    public void onReadModeEnd(int oldState) {
        super.onReadModeEnd(oldState);
        // When read mode ends, the list fragment is detached.
        detachFragment();
    }

}
