/*
 * Shows the saved clipboard history as a popup at the bottom of an activity's window. The
 * constructor inflates the layout, sets the list area's height and sends the clear, close and
 * backdrop clicks to onClick. Each call to show() builds a new ClipboardAdapter, which reads the
 * history again and shows either the list or the empty label, then anchors the popup to the decor
 * view. Row taps go to the listener given to setClickListener, and clearing the history also
 * closes the popup.
 */
package com.campus.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;
import app.core.util.ViewUtils;
import com.campus.base.R;
import com.campus.util.ClipboardStore;
import com.campus.util.ClipboardManager2;

/**
 * 粘贴板弹窗
 */
public class ClipboardPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Set on every list row in getView; rows bound while this is null get no click handler.
     */
    private View.OnClickListener clickListener;
    private ListView listView;
    private TextView emptyView;

    public ClipboardPopup(Context context, int height) {
        super(View.inflate(context, R.layout.layout_clipboard_view, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.context = context;

        View contentView = getContentView();
        listView = contentView.findViewById(R.id.lv_clipboard);
        emptyView = contentView.findViewById(R.id.tv_clipboard_no_cntent);
        LinearLayout layout = contentView.findViewById(R.id.layout_clipboard);
        // The height argument sizes only the inner list container, in pixels; the popup window
        // itself is full width and wraps its content.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        contentView.findViewById(R.id.rlayout_root).setOnClickListener(this);
        contentView.findViewById(R.id.tv_clip_clear).setOnClickListener(this);
        contentView.findViewById(R.id.tv_clip_close).setOnClickListener(this);

        // Not focusable, so focus and the soft keyboard stay with the activity's window. The
        // non-null background together with outside-touchable lets a tap outside the popup close
        // it.
        setFocusable(false);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.window_clipboard_style);
    }

    @SuppressLint("WrongConstant")
    public void show() {
        // A new adapter on each show picks up history saved since the popup was last opened.
        ClipboardAdapter adapter = new ClipboardAdapter(context);
        listView.setAdapter(adapter);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) context;
        View parent = ViewUtils.getDecorView(activity);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public class ClipboardAdapter extends BaseAdapter {
        private Context context;
        /**
         * Copy of the history taken when the adapter is built; it may be null, and getCount counts
         * that as zero rows.
         */
        private String[] items;

        public ClipboardAdapter(Context context) {
            this.context = context;
            this.items = ClipboardStore.getHistory();
            if (items == null || items.length == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public String getItem(int position) {
            // Removes carriage returns and line feeds so an entry spread over several lines shows
            // on one, e.g. "line1", CRLF, "line2" becomes "line1line2".
            return items[position].replaceAll("\r|\n", "");
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Rows are plain TextViews built once and then reused through convertView: 50dp tall,
            // 15dp side padding, one line ellipsized at the end.
            if (convertView == null) {
                tv = new TextView(context);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50.0F)));
                tv.setPadding(DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(15.0F), 0);
                tv.setBackgroundResource(R.drawable.base_item_selector);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size15));
                tv.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                tv = (TextView) convertView;
            }
            // Text and listener are set on every bind, since a reused row still holds the values
            // of its previous position.
            tv.setText(getItem(position));
            tv.setOnClickListener(clickListener);
            return tv;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clip_clear:
                //清空历史记录
                ClipboardManager2.getLazyInstance().clearHistory();
            // The clear case has no break, so it falls through to here and the popup closes after
            // clearing.
            case R.id.tv_clip_close:
            case R.id.rlayout_root:
                dismiss();
                break;
            default:
        }
    }
}
