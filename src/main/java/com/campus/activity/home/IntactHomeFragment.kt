/*
 * Hosts an IntactFirstFragment in fl_home_container and drives the HomeHeaderView from two
 * sources: the feed's scroll reports through FeedScrollCallback, and ViewPager page scrolls
 * through OnPageChangeListener. Feed scroll moves the header up by at most its own height and sets
 * a spring margin fraction from the same offset. The status bar is set to the theme color when the
 * activity is created and again whenever the fragment becomes visible and is not hidden. An event
 * with id 5001 makes the header refresh its weather.
 */
package com.campus.activity.home

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import app.analytics.AnalyticsManager
import app.core.util.ResourceUtils
import com.campus.base.R
import com.campus.bean.EventInfo
import com.campus.website.nav.HomeHeaderView

class IntactHomeFragment : BaseHomeFragment(), ViewPager.OnPageChangeListener, IntactFirstFragment.FeedScrollCallback {

    lateinit var firstFragment: IntactFirstFragment
    /**
     * Header height in pixels, read once when the fragment is constructed and used as the divisor
     * for the spring margin fraction.
     */
    private val headerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.home_top_header_height)

    private fun translateHeader(view: View, translationY: Int) {
        // Clamps the upward move to the header height: with a height of 120, an offset of 50 gives
        // -50, and 200 gives -120.
        val finalY = if (translationY <= ResourceUtils.getDimension(R.dimen.home_top_header_height)) {
            -translationY.toFloat()
        } else {
            -ResourceUtils.getDimension(R.dimen.home_top_header_height).toFloat()
        }
        view.translationY = finalY
    }

    override fun refreshPage() {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!isHidden) {
            setStatusBarColor(ResourceUtils.getColor(R.color.base_theme_color))
        }
    }

    override fun initView(view: View?) {
        AnalyticsManager.logEventWithValue("home_page", "home_page_state", "1")
    }

    /**
     * The header's final translation comes from translateHeader, which runs last and applies the
     * clamp.
     */
    override fun onFeedPositionChanged(top: Boolean, translationY: Int) {
        requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!.translationY = -translationY.toFloat()
        val alpha = translationY.toFloat()

        // The spring margin is offset over header height, capped at 1: with a height of 120, an
        // offset of 60 gives 0.5, and 300 gives 1.
        if (translationY > headerHeight) {
            requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!.setSpringMarginValue(1f)
        } else {
            requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!.setSpringMarginValue(alpha * 1f / headerHeight)
        }

        val headerView = requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!
        translateHeader(headerView, translationY)
    }

    override fun getLayoutId(): Int = R.layout.fragment_intact_home

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setStatusBarColor(ResourceUtils.getColor(R.color.base_theme_color))

        // A new child instance replaces whatever fl_home_container holds each time the activity is
        // created.
        firstFragment = IntactFirstFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_home_container, firstFragment)
        // commit() is asynchronous; the callback is set on the instance directly, so it does not
        // wait for the transaction to run.
        transaction.commit()
        firstFragment.setScrollCallback(this)
    }

    /**
     * When visible and the child reports that it consumed its own load, this fragment's needLoad
     * is cleared before the base result is returned.
     */
    override fun consumeNeedLoad(): Boolean {
        if(isVisible) {
            if(firstFragment.consumeNeedLoad()) {
                needLoad = false
            }
        }
        return super.consumeNeedLoad()
    }

    /**
     * 当滑动到第一个ViewPager后，动态调整HomeHeaderView的显示
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // On page 0 the header follows the swipe fraction (0.3 gives 0.3); on any later page it is
        // held at 1.
        val offset = if (position == 0) positionOffset else 1.0f
        requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!.updateTranslation(offset)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onEvent(eventInfo: EventInfo?) {
        super.onEvent(eventInfo)
        val eventId = eventInfo?.id
        // Events with any other id only get the base handling.
        if (eventId != null && eventId == 5001) {
            requireView().findViewById<HomeHeaderView>(R.id.home_header_view)!!.refreshWeather()
        }
    }
}
