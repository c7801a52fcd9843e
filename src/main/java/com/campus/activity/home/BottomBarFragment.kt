/*
 * Runs the browser's bottom toolbar: it mirrors the current web view's back and forward
 * availability, incognito mode and open tab count, and turns button presses into numbered UI
 * events on the event bus. onActivityCreated first gathers the icon views into menuButtons, then
 * paints the bar once and wires the listeners. updateMenuBarStyle does all repainting from
 * AppSettings and the web view's history, and onNightMode rebuilds the color maps before calling
 * it. Incoming bus events either refresh the current tab through refreshCurTab, restyle the bar,
 * or show or detach the bar.
 */
package com.campus.activity.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.util.Logger
import app.core.util.ResourceUtils
import app.core.util.ViewUtils
import app.analytics.AnalyticsManager
import app.common.settings.AppSettings
import com.campus.activity.search.SearchActivity
import com.campus.base.R
import com.campus.bean.EventInfo
import com.campus.util.EventBusHelper
import com.campus.widget.dialog.MenuPopupDialog

class BottomBarFragment : BaseBottomBarFragment(), View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Icon and count views that take one shared tint in updateMenuBarStyle. The list is filled
     * only in onActivityCreated, so a repaint before then tints nothing.
     */
    private val menuButtons = ArrayList<View>()

    // The bar's views, looked up in this fragment's layout (fragment_bottom_bar)
    // the root: the <fragment> tag of activity_browser gives it its own id
    private val ll_default_bottom_bar get() = view!!
    /**
     * Each getter runs findViewById on every access and goes through view!!, so reading one before
     * the view exists or after it is destroyed throws a NullPointerException.
     */
    private val view_bottombar_line get() = view!!.findViewById<View>(R.id.view_bottombar_line)!!
    private val iv_menubar_incognito get() = view!!.findViewById<View>(R.id.iv_menubar_incognito)!!
    private val menubar_back get() = view!!.findViewById<View>(R.id.menubar_back)!!
    private val menubar_forward get() = view!!.findViewById<View>(R.id.menubar_forward)!!
    private val menubar_menu get() = view!!.findViewById<View>(R.id.menubar_menu)!!
    private val menubar_home get() = view!!.findViewById<View>(R.id.menubar_home)!!
    private val menubar_tab get() = view!!.findViewById<View>(R.id.menubar_tab)!!
    private val iv_menubar_back get() = view!!.findViewById<View>(R.id.iv_menubar_back)!!
    private val iv_menubar_forward get() = view!!.findViewById<View>(R.id.iv_menubar_forward)!!
    private val iv_menubar_toggle get() = view!!.findViewById<View>(R.id.iv_menubar_toggle)!!
    private val iv_menubar_home get() = view!!.findViewById<View>(R.id.iv_menubar_home)!!
    private val iv_menubar_count get() = view!!.findViewById<View>(R.id.iv_menubar_count)!!
    private val tv_menubar_count get() = view!!.findViewById<TextView>(R.id.tv_menubar_count)!!

    // Back/forward button colors keyed by button state (1 = enabled, 3 = disabled)
    private var mapDefaultStatusColor: Map<Int, Int> = object : HashMap<Int, Int>() {
        init {
            put(1, ResourceUtils.getColor(R.color.bottombar_button_default))
            put(3, ResourceUtils.getColor(R.color.buttombar_button_disable))
        }
    }

    private var mapIgnoreStatusColor: Map<Int, Int> = object : HashMap<Int, Int>() {
        init {
            put(1, ResourceUtils.getColor(R.color.bottombar_button_ignore_default))
            put(3, ResourceUtils.getColor(R.color.bottombar_button_ignore_disable))
        }
    }

    /**
     * Does nothing while webView is null. Otherwise it picks the incognito or the default palette.
     * Each back and forward button gets its can-go flag and the matching state map through
     * ViewUtils.setEnabledColors.
     */
    private fun updateMenuBarStyle() {
        if (webView != null) {
            if (AppSettings.isIncognito()) {
                iv_menubar_incognito.visibility = View.VISIBLE
                ll_default_bottom_bar.setBackgroundColor(ResourceUtils.getColor(R.color.bottombar_ignore_bg))
                // In incognito mode the divider takes the same color as the bar background, so no
                // line shows between them.
                view_bottombar_line.setBackgroundColor(ResourceUtils.getColor(R.color.bottombar_ignore_bg))
                for (item in menuButtons) {
                    ViewUtils.setIconTint(item, ResourceUtils.getColor(R.color.bottombar_button_ignore_default))
                }
                tv_menubar_count.setTextColor(ResourceUtils.getColor(R.color.bottombar_button_ignore_default))
                ViewUtils.setEnabledColors(menubar_back, webView!!.canGoBack(), mapIgnoreStatusColor)
                ViewUtils.setEnabledColors(menubar_forward, webView!!.canGoForward(), mapIgnoreStatusColor)
            } else {
                iv_menubar_incognito.visibility = View.GONE
                ll_default_bottom_bar.setBackgroundColor(ResourceUtils.getColor(R.color.bottombar_default_bg))
                view_bottombar_line.setBackgroundColor(ResourceUtils.getColor(R.color.base_line_bg))
                for (item in menuButtons) {
                    ViewUtils.setIconTint(item, ResourceUtils.getColor(R.color.bottombar_button_default))
                }
                tv_menubar_count.setTextColor(ResourceUtils.getColor(R.color.bottombar_button_default))
                ViewUtils.setEnabledColors(menubar_back, webView!!.canGoBack(), mapDefaultStatusColor)
                ViewUtils.setEnabledColors(menubar_forward, webView!!.canGoForward(), mapDefaultStatusColor)
            }
        }
    }

    /**
     * Left empty because the views are looked up on demand through the getters above.
     */
    override fun initView(view: View?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list is filled before the first updateMenuBarStyle so that this first paint tints
        // every icon.
        menuButtons.add(iv_menubar_back)
        menuButtons.add(iv_menubar_forward)
        menuButtons.add(iv_menubar_toggle)
        menuButtons.add(iv_menubar_home)
        menuButtons.add(iv_menubar_count)
        menuButtons.add(tv_menubar_count)

        updateMenuBarStyle()

        menubar_back.setOnClickListener(this)
        menubar_forward.setOnClickListener(this)
        menubar_menu.setOnClickListener(this)
        menubar_menu.setOnLongClickListener(this)
        menubar_home.setOnClickListener(this)
        menubar_tab.setOnClickListener(this)
        // A long press slides in a new start-page tab.
        menubar_tab.setOnLongClickListener(BottomBarLongClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottom_bar
    }

    override fun onNightMode() {
        super.onNightMode()
        // Rebuilding the maps reads the colors from resources again after the theme switch. The
        // repaint then applies them.
        mapDefaultStatusColor = object : HashMap<Int, Int>() {
            init {
                put(1, ResourceUtils.getColor(R.color.bottombar_button_default))
                put(3, ResourceUtils.getColor(R.color.buttombar_button_disable))
            }
        }
        mapIgnoreStatusColor = object : HashMap<Int, Int>() {
            init {
                put(1, ResourceUtils.getColor(R.color.bottombar_button_ignore_default))
                put(3, ResourceUtils.getColor(R.color.bottombar_button_ignore_disable))
            }
        }
        updateMenuBarStyle()
    }

    /**
     * Back, forward, home and tab each post their own UI event id, and the tab press also sends
     * the current tab style as the payload. The menu button opens MenuPopupDialog instead of
     * posting an event. Every branch logs an analytics event.
     */
    override fun onClick(v: View?) {
        if (v == menubar_back) {
            EventBusHelper.postUIEvent(2001)
            AnalyticsManager.logEvent("menubar_back")
        } else if (v == menubar_forward) {
            EventBusHelper.postUIEvent(2002)
            AnalyticsManager.logEvent("menubar_forward")
        } else if (v == menubar_menu) {
            AnalyticsManager.logEvent("menubar_window")
            MenuPopupDialog().show(context, "MenuPopupDialog")
        } else if (v == menubar_home) {
            EventBusHelper.postUIEvent(2003)
            AnalyticsManager.logEvent("menubar_home")
        } else if (v == menubar_tab) {
            EventBusHelper.postUIEvent(2004, AppSettings.getTabStyle())
            AnalyticsManager.logEvent("menubar_tab")
        }
    }

    override fun onEvent(info: EventInfo?) {
        super.onEvent(info)
        // A null info gives a null id, which matches no branch, so the info!! below is only
        // reached with a non-null event.
        val id = info?.id
        when {
            // Every id in this list refreshes the current tab. Only 2005 also shows the bar before
            // the refresh.
            id == 2005 || id == 2001 || id == 2002 || id == 1000 ||
                id == 1006 || id == 1001 || id == 1010 || id == 1007 || id == 1008 || id == 2003 -> {
                if (id == 2005) {
                    super.showFragment()
                }
                refreshCurTab()
            }
            id == 2010 -> updateMenuBarStyle()
            // autoUI defaults to true and is replaced only by a Boolean payload. For example, a
            // payload of false shows the bar even when auto-hide is enabled. On the home page the
            // bar is left as it is.
            id == 2011 -> {
                var autoUI = true
                if (info!!.obj != null && info.obj is Boolean) {
                    autoUI = info.obj as Boolean
                }
                tabManager.currentTab?.run {
                    if (!isHomePage) {
                        if (AppSettings.isAutoHideEnabled() && autoUI) {
                            detachFragment()
                        } else {
                            showFragment()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for the menu button, so only that long press is consumed. Any other view's
     * long press is reported as not handled. Passing 0, 0 to overridePendingTransition opens
     * SearchActivity with no transition animation.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v == menubar_menu) {
            startActivity(Intent(context, SearchActivity::class.java))
            (context as Activity).overridePendingTransition(0, 0)
            AnalyticsManager.logEvent("menubar_long_menu")
        }
        return v == menubar_menu
    }

    /**
     * After the base refresh, it shows the bar when the current tab is the home page, repaints it
     * and writes the tab count into the counter. Any exception here, such as a missing view in the
     * getters, is logged and not rethrown.
     */
    override fun refreshCurTab() {
        super.refreshCurTab()
        try {
            if (mCurTab.isHomePage) {
                super.showFragment()
            }
            updateMenuBarStyle()
            tv_menubar_count.text = tabManager.getTabCount().toString()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
