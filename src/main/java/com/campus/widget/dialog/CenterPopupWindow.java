/*
 * Builds a focusable popup that shows a list of strings as fixed-height text rows. The constructor
 * fixes the width, animation and dismiss behaviour, then createContentView wraps a ListView in a
 * background layout and fills it through the inner adapter. setItemClickListener attaches to that
 * same ListView. showAtPosition places the popup at a screen point and anchors it to the right
 * edge instead when it would overflow.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.campus.base.R;

import app.core.util.DensityUtils;
import com.campus.util.DeviceUtils;

import java.util.List;

public class CenterPopupWindow extends PopupWindow {

    private String title = "";
    private ListView listView;
    private int popupWidth;

    public CenterPopupWindow(Activity activity, List<String> titleList,String title) {
        super(activity);
        this.title = title;
        // The width is kept in popupWidth because showAtPosition needs it to detect overflow past
        // the right edge.
        popupWidth = (int)activity.getResources().getDimension(R.dimen.center_pop_widht);
        this.setWidth(popupWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.animation_Question_PopupWindow);
        // A background drawable, together with outside-touchable and focusable, is what lets a
        // touch outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(createContentView(activity, titleList, this.title));
    }

    /**
     * Returns a layout with the popup background that holds a ListView filling it. It also stores
     * listView so that setItemClickListener can reach it later.
     */
    private LinearLayout createContentView(Activity context, List<String> titles, String t) {
        title = t;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.common_popmenu_background);

        listView = new ListView(context);
        // A cache colour hint of 0 is transparent, and with no divider the rows are drawn only by
        // the selector and the row views.
        listView.setCacheColorHint(0);
        listView.setSelector(R.drawable.base_item_selector);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        PopupItemAdapter adapter = new PopupItemAdapter(context, titles);
        listView.setAdapter(adapter);

        linearLayout.addView(listView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return linearLayout;
    }

    /**
     * 靠近屏幕右侧时改为从右上角定位，避免超出屏幕
     */
    public void showAtPosition(View anchor, int x, int y) {
        // Example: screen width 1080, popupWidth 400, x 800. Since 800 > 680, the popup is
        // anchored END|TOP at offset 280 from the right edge, so its right side lands at x and it
        // extends left. With x 500, it is shown with its top-left corner at (500, y).
        if (x > (DensityUtils.getScreenWidth() - popupWidth)) {
            showAtLocation(anchor, Gravity.END | Gravity.TOP, DensityUtils.getScreenWidth() - x, y);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so it never clears a listener that was set earlier.
        if (listener != null && listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    /**
     * Adapter over the caller's list, which it reads directly on every call. Changing the list
     * therefore changes what the rows show.
     */
    public class PopupItemAdapter extends BaseAdapter {

        private List<String> items;
        private Context context;
        private int itemHeight;

        public PopupItemAdapter(Context context, List<String> items) {

            this.context = context;
            this.items = items;
            // The row height is read once, and every row uses it.
            itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.menu_item_height);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Creates a fresh TextView on every call rather than reusing convertView. Each row has
         * fixed height itemHeight, left padding only, and the item string as its text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Resources res = context.getResources();
            AbsListView.LayoutParams al = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            int padding = (int) res.getDimension(R.dimen.pop_item_padding_l);

            TextView tx = new TextView(context);
            tx.setGravity(Gravity.CENTER_VERTICAL);

            tx.setTextColor(ContextCompat.getColor(context, R.color.base_text_color));
            // The unit is pixels because getDimension already returns pixels. Tablets get the
            // text_size16 resource, other devices text_size14.
            tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(DeviceUtils.isTablet() ? R.dimen.text_size16 : R.dimen.text_size14));

            tx.setLayoutParams(al);
            tx.setPadding(padding, 0, 0, 0);

            tx.setText(getItem(position));
            return tx;
        }
    }

}
