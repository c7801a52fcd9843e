/*
 * Shows browsing history in a sticky-header list. initView creates the adapter and starts
 * LoadHistoryTask, which reads a page from HistoryDao off the main thread and appends it, then
 * toggles the empty view. Tapping a row posts its URL on the event bus and closes the screen, and
 * a long press opens a delete popup at the last touch point. Clearing is confirmed in a dialog,
 * and an event with id 1101 wipes both the database and the adapter.
 */
package com.campus.activity.hisfav;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.bean.HistoryItem;
import com.campus.util.EventBusHelper;
import com.campus.widget.dialog.CenterPopupWindow;
import com.campus.widget.dialog.CustomDialog;

import app.database.HistoryDao;
import app.core.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment extends BaseFragment
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  @BindView(R.id.lv_history)
  StickyListHeadersListView lv_history;
  @BindView(R.id.layout_empty)
  LinearLayout mLayoutEmpty;
  HistoryAdapter adapter;
  /**
   * Page value passed to the first load; starts at 1.
   */
  int loadType = 1;
  /**
   * Last press, used to place the long-press popup.
   */
  MotionEvent lastTouchEvent;

  public static class LoadHistoryTask extends AsyncTask<Object, Integer, List<HistoryItem>>
  {
    /**
     * Weak, so a pending task does not keep a closed fragment alive; results for a collected
     * fragment, or for one without an adapter, are dropped.
     */
    private WeakReference<HistoryFragment> fragmentRef;
    private int type;

    public LoadHistoryTask(HistoryFragment historyFragment, int type)
    {
      this.type = type;
      this.fragmentRef = new WeakReference(historyFragment);
    }

    @Override
    protected void onPostExecute(List<HistoryItem> items)
    {
      super.onPostExecute(items);
      HistoryFragment fragment = (HistoryFragment)this.fragmentRef.get();
      HistoryAdapter historyAdapter = fragment != null ? fragment.adapter : null;
      if ((fragment != null) && (historyAdapter != null))
      {
        // Items are appended, not swapped in; the empty view follows the total count after the
        // append.
        historyAdapter.addItems(items);
        // Show the empty view only when there is no history
        fragment.mLayoutEmpty.setVisibility(historyAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
      }
    }

    @Override
    protected List<HistoryItem> doInBackground(Object[] params)
    {
      // Runs on a background thread.
      return HistoryDao.getInstance().getPage((long) this.type);
    }
  }

  @OnClick({R.id.tv_history_clear})
  public void onClick(View view)
  {
    if (view.getId() == R.id.tv_history_clear)
    {
      // Confirm and cancel each get their own listener, and the confirm text uses the warning
      // color.
      CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
      builder.setTitleResource(R.string.bookmark_clear_history);
      builder.setConfirmButton(R.string.base_clear, new ConfirmClearHistoryListener(this));
      builder.setCancelButton(R.string.base_cancel, new DismissDialogListener(this));
      builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
      builder.setGravity(Gravity.CENTER);
      builder.create().showDialog();
    }
  }

  @Override
  public void onEvent(EventInfo eventInfo)
  {
    super.onEvent(eventInfo);
    // Null events and other ids are ignored. For 1101, rows are deleted from the database first,
    // then the list is emptied and the empty view is shown.
    if ((eventInfo != null) && (eventInfo.getId() == 1101))
    {
      HistoryDao.getInstance().deleteAll();
      this.adapter.clearItems();
      this.mLayoutEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // Posts event id 1001 with the URL, then closes the activity with no transition. Any
      // exception here is printed and dropped, and the screen stays open.
      EventBusHelper.postEvent(1001, this.adapter.getItem(position).getUrl());
      getActivity().finish();
      getActivity().overridePendingTransition(0, 0);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The popup offers only delete; its listener receives the row position and the popup to
    // dismiss.
    List<String> menuItems = new ArrayList<>();
    menuItems.add(getResources().getString(R.string.base_delete));
    CenterPopupWindow popupWindow = new CenterPopupWindow(getActivity(), menuItems, "");
    // Placed at the coordinates saved in lastTouchEvent, relative to the list.
    popupWindow.showAtPosition(this.lv_history, (int)this.lastTouchEvent.getX(), (int)this.lastTouchEvent.getY());
    popupWindow.setItemClickListener(new DeleteItemClickListener(this, position, popupWindow));
    // Returning true consumes the long press, so no click follows.
    return true;
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.history_fragment;
  }

  @Override
  protected void initView(View view)
  {
    this.adapter = new HistoryAdapter(getActivity());
    this.lv_history.setAdapter(this.adapter);
    // The reach-end listener is set before the first load starts.
    this.adapter.setOnReachEndListener(new HistoryReachEndListener(this));
    new HistoryFragment.LoadHistoryTask(this, this.loadType).execute(new Object[0]);
  }

  @Override
  protected void onViewReady()
  {
    // Listeners are attached here, after initView has set the adapter.
    this.lv_history.setOnItemClickListener(this);
    this.lv_history.setOnItemLongClickListener(this);
    this.lv_history.setOnTouchListener(new HistoryTouchListener(this));
  }
}
