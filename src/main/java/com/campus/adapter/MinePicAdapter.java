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

/**
 * Selection lives on each MinePicItem.isSelect. selectedItems is only a snapshot that
 * getSelectedItems rebuilds.
 */
public class MinePicAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  public boolean selectMode = false;
  private ArrayList<MinePicItem> items;
  private int itemWidth;
  private ArrayList<MinePicItem> selectedItems = new ArrayList();

  public MinePicAdapter(Activity paramActivity, ArrayList<MinePicItem> paramArrayList)
  {
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(paramActivity);
    int i = (int)paramActivity.getResources().getDimension(R.dimen.category_item_padding);
    // Three columns with four paddings. For example, a 1080 px width and 12 px padding give (1080
    // - 48) / 3 = 344 px.
    this.itemWidth = ((DensityUtils.getScreenWidth() - 4 * i) / 3);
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
        this.selectedItems.clear();
        return;
      }
      ((MinePicItem)this.items.get(i)).isSelect = false;
    }
  }

  public void setItems(ArrayList<MinePicItem> paramArrayList)
  {
    this.items = paramArrayList;
    notifyDataSetChanged();
  }

  /**
   * This does not notify the view, so callers must refresh it for the checkboxes to show or hide.
   */
  public void setSelectMode(boolean paramBoolean)
  {
    this.selectMode = paramBoolean;
  }

  public void deleteSelected()
  {
    // Removes whatever the last getSelectedItems call collected. Call that first, or the snapshot
    // may be empty or stale.
    this.items.removeAll(this.selectedItems);
    clearSelection();
    notifyDataSetChanged();
  }

  public ArrayList<String> getImagePaths()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.items.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      localArrayList.add(((MinePicItem)localIterator.next()).imagePath);
    }
  }

  public ArrayList<MinePicItem> getSelectedItems()
  {
    this.selectedItems.clear();
    for (int i = 0; ; i++)
    {
      if (i >= this.items.size())
        return this.selectedItems;
      if (((MinePicItem)this.items.get(i)).isSelect)
        this.selectedItems.add(getItem(i));
    }
  }

  /**
   * An empty list counts as all selected.
   */
  public boolean isAllSelected()
  {
    int i = 0;
    while (true)
    {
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

  public MinePicItem getItem(int paramInt)
  {
    return (MinePicItem)this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // The id is the position, so ids shift after deleteSelected.
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      ViewHolder localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.mypic_item, paramViewGroup, false);
      localViewHolder.image = paramView.findViewById(R.id.iv_mypic);
      localViewHolder.checkBox = ((ToggleButton)paramView.findViewById(R.id.tb_mypic));
      // The toggle only shows isSelect. Taps pass through it to the grid item.
      localViewHolder.checkBox.setClickable(false);
      // -1 is MATCH_PARENT for the width. The height is fixed to itemWidth.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.itemWidth);
      localViewHolder.image.setLayoutParams(localLayoutParams);
      paramView.setTag(localViewHolder);
    }
    ViewHolder localViewHolder = (ViewHolder)paramView.getTag();
    // Without a thumbnail, the recycled view's previous image is cleared.
    if (getItem(paramInt).mThumBitmap != null)
      localViewHolder.image.setImageBitmap(getItem(paramInt).mThumBitmap);
    else
      localViewHolder.image.setImageDrawable(null);
    int i;
    // 8 is GONE and 0 is VISIBLE.
    if (!this.selectMode)
      i = 8;
    else
      i = 0;
    localViewHolder.checkBox.setVisibility(i);
    localViewHolder.checkBox.setChecked(getItem(paramInt).isSelect);
    return paramView;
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
