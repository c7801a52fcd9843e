/*
 * Backs a three-column picture grid in which each MinePicItem carries its own isSelect flag.
 * selectedItems is only a snapshot, rebuilt each time getSelectedItems runs. deleteSelected
 * removes whatever that snapshot last held, so getSelectedItems must run first, or an empty or
 * stale list is removed. setSelectMode only stores the flag, so the checkboxes change on the next
 * getView after a refresh that the caller starts.
 */
package com.campus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import app.core.util.DensityUtils;

import com.campus.base.R;
import com.campus.bean.MinePicItem;

import java.util.ArrayList;
import java.util.Iterator;

public class MinePicAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  public boolean selectMode = false;
  private ArrayList<MinePicItem> items;
  private int itemWidth;
  private ArrayList<MinePicItem> selectedItems = new ArrayList();

  public MinePicAdapter(Activity activity, ArrayList<MinePicItem> items)
  {
    this.items = items;
    this.inflater = LayoutInflater.from(activity);
    int padding = (int)activity.getResources().getDimension(R.dimen.category_item_padding);
    // Three columns and four paddings (both edges and two gaps). For example, a 1080 px screen
    // with 12 px padding gives (1080 - 48) / 3 = 344 px per tile.
    this.itemWidth = ((DensityUtils.getScreenWidth() - 4 * padding) / 3);
  }

  public void selectAll()
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.items.size())
      {
        notifyDataSetChanged();
        return;
      }
      ((MinePicItem)this.items.get(i)).isSelect = true;
    }
  }

  public void clearSelection()
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.items.size())
      {
        notifyDataSetChanged();
        // The snapshot is emptied too, so deleteSelected removes nothing until getSelectedItems
        // runs again.
        this.selectedItems.clear();
        return;
      }
      ((MinePicItem)this.items.get(i)).isSelect = false;
    }
  }

  public void setItems(ArrayList<MinePicItem> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }

  public void setSelectMode(boolean selectMode)
  {
    this.selectMode = selectMode;
  }

  public void deleteSelected()
  {
    // Removes every entry of items that equals one in the last snapshot.
    this.items.removeAll(this.selectedItems);
    // Resets the flags on the remaining items and empties the snapshot.
    clearSelection();
    notifyDataSetChanged();
  }

  public ArrayList<String> getImagePaths()
  {
    ArrayList paths = new ArrayList();
    Iterator iterator = this.items.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return paths;
      paths.add(((MinePicItem)iterator.next()).imagePath);
    }
  }

  public ArrayList<MinePicItem> getSelectedItems()
  {
    // Rebuilt from the flags on each call, in list order. The returned list is the adapter's own
    // field, so a later call or clearSelection changes it under the caller.
    this.selectedItems.clear();
    for (int i = 0; ; i++)
    {
      if (i >= this.items.size())
        return this.selectedItems;
      if (((MinePicItem)this.items.get(i)).isSelect)
        this.selectedItems.add(getItem(i));
    }
  }

  public boolean isAllSelected()
  {
    int i = 0;
    while (true)
    {
      // An empty list counts as all selected.
      if (i >= this.items.size())
        return true;
      if (!((MinePicItem)this.items.get(i)).isSelect)
        return false;
      i++;
    }
  }

  public int getCount()
  {
    return this.items.size();
  }

  public MinePicItem getItem(int position)
  {
    return (MinePicItem)this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      ViewHolder holder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.mypic_item, parent, false);
      holder.image = convertView.findViewById(R.id.iv_mypic);
      holder.checkBox = ((ToggleButton)convertView.findViewById(R.id.tb_mypic));
      // The toggle only mirrors isSelect and is made unclickable, so the user cannot flip it
      // directly.
      holder.checkBox.setClickable(false);
      // The height is fixed to itemWidth.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.itemWidth);
      holder.image.setLayoutParams(layoutParams);
      convertView.setTag(holder);
    }
    ViewHolder holder = (ViewHolder)convertView.getTag();
    // Without a thumbnail, the recycled view's previous image is cleared.
    if (getItem(position).mThumBitmap != null)
      holder.image.setImageBitmap(getItem(position).mThumBitmap);
    else
      holder.image.setImageDrawable(null);
    int visibility;
    // The checkbox shows only in select mode, and GONE also frees its space.
    if (!this.selectMode)
      visibility = View.GONE;
    else
      visibility = View.VISIBLE;
    holder.checkBox.setVisibility(visibility);
    holder.checkBox.setChecked(getItem(position).isSelect);
    return convertView;
  }

  class ViewHolder
  {
    ImageView image;
    ToggleButton checkBox;

    ViewHolder()
    {
    }
  }
}
