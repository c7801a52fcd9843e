/*
 * Builds a card of site links. bindSites clears the view, adds a NavCardTitleView and a horizontal
 * line, then gets rows of sites from ListPaginator.paginateNavSites. For each row it adds a
 * horizontal LinearLayout of equal-width TextViews. Each TextView carries its site's id, url and
 * title as tags, and every site view shares siteClickListener. Binding also hides an optional
 * external loading layout and makes the card visible.
 */
package com.campus.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.bean.NavSite;

import java.util.ArrayList;
import java.util.List;

public class NavSecondItemView extends LinearLayout {
    public interface OnMoreListener {

    }

    private Context context;

    private NavCardTitleView titleView;

    private OnMoreListener moreListener;

    private int columnCount = 4;
    private LinearLayout layoutLoading = null;
    private List<TextView> siteViews = new ArrayList<>();
    private List<View> lineViews = new ArrayList<>();

    public NavSecondItemView(Context context) {
        this(context, null);
    }

    public NavSecondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        int paddingLR = getResources().getDimensionPixelOffset(R.dimen.nav_card_padding_lr);
        int paddingTB = getResources().getDimensionPixelOffset(R.dimen.nav_card_padding_tb);
        setPadding(paddingLR, 0, paddingLR, paddingTB);
        setBackgroundColor(getResources().getColor(R.color.base_root_bg));

    }

    /**
     * A null or empty list of rows adds nothing, and a row that createRow rejects because it is
     * null or empty is skipped.
     */
    private void addSiteRows(List<List<NavSite>> rows) {
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                List<NavSite> sites = rows.get(i);
                View rowView = createRow(sites);
                if (rowView != null) {
                    addView(rowView);
                }
            }
        }
    }

    private View createRow(List<NavSite> sites) {
        if (sites != null && sites.size() > 0) {
            LinearLayout layoutLine = new LinearLayout(context);
            // Every row has the fixed nav_second_site_height, read as a dimension and truncated to
            // int pixels.
            int height = (int) getResources().getDimension(R.dimen.nav_second_site_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // The same params object, with MATCH_PARENT width and weight 1, is reused for every
            // TextView in the row. Inside the horizontal row this gives the sites equal widths: 4
            // sites each take a quarter.
            params.weight = 1;
            layoutLine.setLayoutParams(params);

            for (int i = 0; i < sites.size(); i++) {
                TextView siteView = new TextView(context);
                // t is both the visible label and the nav_url_title tag; u is stored under
                // nav_url.
                siteView.setText(sites.get(i).t);
                siteView.setTextColor(getResources().getColor(R.color.base_text_color));
                siteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size15));
                siteView.setGravity(Gravity.CENTER);
                layoutLine.addView(siteView, params);

                siteView.setMaxLines(1);
                siteView.setBackgroundResource(R.drawable.nav_item_bg);
                // Every site view shares one listener instance, so these tags are what sets one
                // site apart from another.
                siteView.setTag(R.id.nav_ids, sites.get(i).id);
                siteView.setTag(R.id.nav_url, sites.get(i).u);
                siteView.setTag(R.id.nav_url_title, sites.get(i).t);
                siteView.setOnClickListener(siteClickListener);
                siteViews.add(siteView);
            }
            return layoutLine;
        }

        return null;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any row
     * is built.
     */
    public View.OnClickListener siteClickListener = new NavSecondItemClickListener(this);

    /**
     * A null list or a nav_id of 0 or less leaves the card untouched. Otherwise removeAllViews
     * rebuilds it from scratch, so binding twice does not duplicate rows.
     */
    public void bindSites(List<NavSite> list, int nav_id) {
        if (list != null && nav_id > 0) {
            removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView = new NavCardTitleView(context);
            addView(titleView, params);

            NavHorizontaLine line = new NavHorizontaLine(context);
            addView(line);
            lineViews.add(line);
            List<List<NavSite>> rows = ListPaginator.paginateNavSites(list, nav_id);
            addSiteRows(rows);
            // The loading layout is optional and is hidden only if setLayoutLoading was called
            // before binding.
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }

    public void setLayoutLoading(LinearLayout layoutLoading) {
        this.layoutLoading = layoutLoading;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        this.moreListener = listener;
    }

    /**
     * Works only after bindSites, which creates titleView; earlier calls do nothing. A later
     * bindSites replaces the title view and drops the text set here.
     */
    public void setTitle(int textId) {
        if (titleView != null) {
            titleView.setText(textId);
        }
    }
}
