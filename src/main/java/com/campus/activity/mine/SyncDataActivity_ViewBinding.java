/*
 * Connects SyncDataActivity to its layout. The constructor fills the two switch fields from the
 * source view and attaches debouncing click listeners to the backup and restore rows, which call
 * the activity's onClick. unbind clears the fields and removes those listeners.
 */
package com.campus.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.SettingItemView;

public class SyncDataActivity_ViewBinding implements Unbinder {
  private SyncDataActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this row.
   */
  private View backupDataView;

  private View restoreDataView;

  @UiThread
  public SyncDataActivity_ViewBinding(final SyncDataActivity target, View source) {
    this.target = target;

    View view;
    target.siv_data_bookmark = Utils.findRequiredViewAsType(source, R.id.siv_data_bookmark, "field 'siv_data_bookmark'", SettingItemView.class);
    target.siv_data_history = Utils.findRequiredViewAsType(source, R.id.siv_data_history, "field 'siv_data_history'", SettingItemView.class);
    // findRequiredView fails when the row is missing, so both rows must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_backup_data, "method 'onClick'");
    backupDataView = view;
    view.setOnClickListener(new BackupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_restore_data, "method 'onClick'");
    restoreDataView = view;
    view.setOnClickListener(new RestoreClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncDataActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_data_bookmark = null;
    target.siv_data_history = null;

    backupDataView.setOnClickListener(null);
    backupDataView = null;
    restoreDataView.setOnClickListener(null);
    restoreDataView = null;
  }
}
