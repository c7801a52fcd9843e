/*
 * Backs a bookmark list whose rows switch between a normal layout and an edit layout with a
 * checkbox. Rows are bound from the items list. Each row's checkbox gets a BookmarkCheckedListener
 * that adds or removes its item in selectedItems, and deleteSelected then removes those items from
 * items. The edit flag picks the ViewSwitcher child, so callers must call notifyDataSetChanged
 * after setEditMode before visible rows slide over. Both lists are live and shared with the
 * listeners and with callers that read them.
 */
package com.campus.activity.hisfav;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;

import app.core.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter
        extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<BookmarkItem> items = new ArrayList();
    /**
     * Package-visible so BookmarkCheckedListener can edit it directly; membership is checked with
     * contains and removeAll, so it relies on BookmarkItem equality.
     */
    List<BookmarkItem> selectedItems = new ArrayList();
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * 0 shows switcher child 0, the normal row; 1 shows child 1, the edit row with the checkbox.
     * getView compares this value with the displayed child index.
     */
    private int editMode = 0;
    
    public BookmarkAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        // Loaded once and reused for every row's ViewSwitcher.
        this.slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left_modify);
        this.slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left_modify);
    }
    
    public void addSelected(BookmarkItem bookmarkItem)
    {
        this.selectedItems.add(bookmarkItem);
    }
    
    public void clearSelected()
    {
        this.selectedItems.clear();
    }
    
    /**
     * removeAll drops every element of items equal to any selected item; the rows are refreshed
     * and the selection is emptied afterward.
     */
    public void deleteSelected()
    {
        this.items.removeAll(this.selectedItems);
        notifyDataSetChanged();
        this.selectedItems.clear();
    }
    
    @Override
    public int getCount()
    {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
    
    /**
     * Returns the adapter's own list, so a caller's changes alter what is shown without a refresh.
     */
    public List<BookmarkItem> getItems()
    {
        return this.items;
    }
    
    @Override
    public BookmarkItem getItem(int position)
    {
        return (BookmarkItem)this.items.get(position);
    }
    
    /**
     * Ids are positions, so they are not stable across setItems or deletions.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    public List<BookmarkItem> getSelected()
    {
        return this.selectedItems;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View itemView;
        // New rows are inflated against parent without being attached, and they cache their child
        // views in a ViewHolder tag; recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = this.inflater.inflate(R.layout.layout_bookmark_item, parent, false);
            viewHolder.titleView = ((TextView) itemView.findViewById(R.id.urlname));
            viewHolder.iconView = ((ImageView) itemView.findViewById(R.id.iv_bookmark_icon));
            viewHolder.arrowView = ((ImageView) itemView.findViewById(R.id.iv_item_arrow));
            viewHolder.topLayout = ((LinearLayout) itemView.findViewById(R.id.layout_set_top));
            viewHolder.urlView = ((TextView) itemView.findViewById(R.id.urllink));
            viewHolder.checkBox = ((CheckBox) itemView.findViewById(R.id.delcheckbox));
            viewHolder.switcher = ((ViewSwitcher) itemView.findViewById(R.id.check_switch));
            itemView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
            itemView = convertView;
        }

        viewHolder.titleView.setText(getItem(position).getTitle());
        Bitmap bitmap;
        // Folders use a fixed icon and show the arrow. Other bookmarks decode their stored icon
        // bytes and fall back to the loading drawable when decoding yields null.
        if (getItem(position).isFolder()) {
            viewHolder.iconView.setImageResource(R.drawable.bookmark_folder_icon);
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
            bitmap = BitmapUtils.bytesToBitmap(getItem(position).getIconBytes());
            if (bitmap != null) {
                viewHolder.iconView.setImageBitmap(bitmap);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.default_loading);
            }
        }
        // Pinned items have a nonzero top value; 0 hides the pinned marker.
        viewHolder.topLayout.setVisibility(getItem(position).getTop() == 0 ? View.GONE : View.VISIBLE);
        // The listener is set before setChecked below, so any callback from the programmatic check
        // goes to this position's listener, which finds the item already in or out of the
        // selection and changes nothing. With the order swapped, a recycled row's old listener,
        // bound to its previous position, could alter that other item's selection.
        viewHolder.checkBox.setOnCheckedChangeListener(new BookmarkCheckedListener(this, position));
        // Animate the switch between normal and edit layouts only when the mode changed
        if (viewHolder.switcher.getDisplayedChild() == this.editMode) {
            viewHolder.switcher.clearAnimation();
        } else {
            // Example: with editMode 1 and child 0 shown, the slide animations are set and child 1
            // is displayed. Once the two match, later binds clear the animation so rows that
            // scroll into view do not animate again.
            viewHolder.switcher.setInAnimation(this.slideInAnimation);
            viewHolder.switcher.setOutAnimation(this.slideOutAnimation);
            viewHolder.switcher.setDisplayedChild(this.editMode);
        }
        viewHolder.checkBox.setChecked(this.selectedItems.contains(getItem(position)));
        return itemView;
    }
    
    public boolean isEditMode()
    {
        return this.editMode != 0;
    }
    
    /**
     * Only stores the flag; rows change on their next bind.
     */
    public void setEditMode(boolean enabled)
    {
        int mode = 0;
        if (enabled) {
            mode = 1;
        }
        this.editMode = mode;
    }
    
    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
     * adapter's own list; the selection is left as it is.
     */
    public void setItems(List<BookmarkItem> list)
    {
        if (list != null)
        {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    class ViewHolder
    {
        private ImageView arrowView;
        private TextView titleView;
        private LinearLayout topLayout;
        private CheckBox checkBox;
        private ImageView iconView;
        private ViewSwitcher switcher;
        private TextView urlView;

        ViewHolder() {}
    }
}
