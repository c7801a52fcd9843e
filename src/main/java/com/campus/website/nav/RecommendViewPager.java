/*
 * A FrameLayout that holds a ViewPager of RecommendCard pages and a row of dot indicators.
 * loadCards fetches the top recommend items from RecommendDao and splits them into pages. It
 * keeps, trims or adds cards to match the page count, installs a fresh adapter and rebuilds the
 * dots. onPageSelected keeps the dots in step with paging. Every touch passes through the gesture
 * detector first so double taps can be reported.
 */
package com.campus.website.nav;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.database.RecommendDao;
import app.core.util.DensityUtils;
import app.core.util.Logger;
import app.core.util.ToastUtils;

import app.common.settings.AppSettings;

import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.navigation.ListPaginator;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewPager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Both limits are overwritten by loadCards according to the page argument.
     */
    private int pageSize = 10;
    private int maxPages = 3;
    /**
     * The list lives across loadCards calls, so existing cards are reused for the first pages and
     * only the surplus is created or dropped.
     */
    private List<RecommendCard> cards = new ArrayList<RecommendCard>();
    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new PagerGestureListener(this));
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private RecommendAdapter adapter;

    public RecommendViewPager(Context context) {
        this(context, null);
    }

    public RecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates with this view as the root, which makes the pager and indicator row its children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_viewpager, this);
        viewPager = findViewById(R.id.viewpager);
        indicatorLayout = findViewById(R.id.layout_recommend_indicator);
    }

    /**
     * Only re-applies text colors on cards that already exist. Before the first loadCards there
     * are none.
     */
    public void refreshCards() {
        if (cards.size() > 0)
            for (RecommendCard card : cards) {
                card.applyTextColor();
            }
    }


    /**
     * Page 0 gives 10 items per page up to 3 pages, any other value 15 per page up to 2, so both
     * modes hold at most 30 items.
     */
    public void loadCards(int page) {
        try {
            if (page == 0) {
                pageSize = 10;
                maxPages = 3;
            } else {
                pageSize = 15;
                maxPages = 2;
            }
            List<RecommendItem> list = RecommendDao.getInstance().getTop();
            List<List<RecommendItem>> itemLists = new ArrayList<List<RecommendItem>>();

            // With no items, no pagination runs and itemLists stays empty until the blank-page
            // rule below.
            if (list.size() > 0) {
                itemLists = ListPaginator.paginateRecommendItems(list, pageSize);
            }

            //最后一页已满且未达上限时,补一个空页
            if (list.size() % pageSize == 0 && list.size() < pageSize * maxPages) {
                // For example, 20 items at page size 10 leaves 20 % 10 == 0 and 20 < 30, so a
                // third, empty page is added. With 30 items nothing is added. With 0 items
                // itemLists gets a single empty page, so at least one card exists.
                List<RecommendItem> emptyList = new ArrayList<>();
                itemLists.add(emptyList);
            }

            //清除多余数据的卡片
            int cardsize = cards.size();
            // Walks downward so removing by index never shifts an index still to be checked. For
            // example, 3 cards and 2 pages removes only index 2.
            for (int i = cardsize - 1; i >= 0; i--) {
                if (i >= itemLists.size()) {
                    cards.remove(i);
                }
            }

            //有新的数据项,需增加卡片
            for (int i = 0; i < itemLists.size(); i++) {
                // Only new cards get the current pageSize as their default count. Reused cards
                // keep the count they were created with.
                if (i >= cards.size()) {
                    RecommendCard card = new RecommendCard(getContext());
                    card.setDefCardCount(pageSize);
                    cards.add(card);
                }
            }


            // The adapter shares the same cards list, and setting a new one makes the pager
            // rebuild its pages.
            adapter = new RecommendAdapter(cards);
            viewPager.setAdapter(adapter);
            // Removing before adding keeps repeated loadCards calls from registering this listener
            // more than once.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);

            indicatorLayout.removeAllViews();
            // After the trim and grow steps, cards.size() equals itemLists.size(), so
            // itemLists.get(i) stays in range.
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).setItems(itemLists.get(i));
                int size = DensityUtils.dpToPx(4f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMarginEnd(DensityUtils.dpToPx(6f));
                ImageView imageView = new ImageView(getContext());
                // The first dot starts selected. Later changes come only from onPageSelected.
                imageView.setImageResource(i == 0 ? R.drawable.home_indicator_select : R.drawable.home_indicator_unselect);
                indicatorLayout.addView(imageView, lp);
            }
            // The dots are hidden when there is a single page.
            indicatorLayout.setVisibility(indicatorLayout.getChildCount() > 1 ? VISIBLE : GONE);
        } catch (Exception e) {
            Logger.logException(e);
            // Any failure while loading turns off the recommend setting through AppSettings.
            AppSettings.setRecommendEnabled(false);
        }

    }

    /**
     * Sets the bottom padding of the indicator row's parent. Nothing happens if the row has no
     * parent.
     */
    public void setIndicatorPadding(int padding) {
        if (indicatorLayout.getParent() != null) {
            ((View) indicatorLayout.getParent()).setPadding(0, 0, 0, padding);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children, and its result is ignored, so normal
        // dispatch always continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show("toast");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the dot at the new position as selected. The dot count matches the card count
        // set in loadCards.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView imageView;
            if (i == position) {
                imageView = (ImageView) indicatorLayout.getChildAt(i);
                imageView.setImageResource(R.drawable.home_indicator_select);
            } else {
                imageView = (ImageView) indicatorLayout.getChildAt(i);
                imageView.setImageResource(R.drawable.home_indicator_unselect);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Each page is the RecommendCard view itself, and instantiateItem returns it as the page key.
     * isViewFromObject can therefore compare by identity, and destroyItem only detaches the card,
     * so it can be added again later.
     */
    public class RecommendAdapter extends PagerAdapter {

        /**
         * The same list object as the outer cards field, passed in by loadCards.
         */
        List<RecommendCard> cards;

        private RecommendAdapter(List<RecommendCard> cards) {
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(cards.get(position));
            return cards.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
