/*
 * Reacts to a tap on a row of the download list. In edit mode it flips the bean's selected flag,
 * mirrors it on the row checkbox and refreshes the fragment's select-all and delete buttons.
 * Otherwise it attaches a progress observer and, by status, pauses, resumes or opens the file,
 * then rebinds the row through fragment.bindItem. A pause that cannot happen directly goes through
 * a confirm dialog instead. Any exception is caught and printed, so a failing row does not crash
 * the list.
 */
package com.campus.activity.download;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.campus.base.R;
import com.campus.util.DownloadHelper;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadManager;

import se.emilsjolander.stickylistheaders.WrapperView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListFragment fragment;

    DownloadItemClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        try {
            // The sticky list hands over its wrapper view; the row with the holder is inside it.
            View row = view instanceof WrapperView ? ((WrapperView) view).getItem() : view;
            // The holder is the tag set in DownloadAdapter.getView; if the tag is something else,
            // the cast throws and the outer catch swallows it.
            DownloadListFragment.DownloadItemHolder holder =
                    (DownloadListFragment.DownloadItemHolder) row.getTag();
            // The list position indexes fragment.downloads directly, matching the adapter, whose
            // getItem and getItemId also use the raw position.
            DownloadBean item = fragment.downloads.get(position);
            if (item == null || holder == null) {
                return;
            }
            if (fragment.editMode) {
                ImageView btn = holder.checkBox;
                // Toggle: a selected bean becomes unselected and the reverse.
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                // The bean's flag has already flipped at this point, so a row without a checkbox
                // keeps the new state but skips the button refresh.
                if (btn == null) {
                    return;
                }
                if (item.isSelected()) {
                    btn.setSelected(true);
                } else {
                    btn.setSelected(false);
                }
                // Recomputes the select-all label and the delete button's enabled state from every
                // bean, not only this one.
                fragment.updateSelectButtons();
            } else {
                // The observer is attached on every non-edit tap, including statuses that take no
                // action in the switch below.
                DownloadManager.getInstance().addObserverForId(
                        item.getId(),
                        DownloadHelper.newDownloadListener(fragment.getActivity()));
                switch (item.getStatus()) {
                    case 190:
                    case 191:
                    case 192:
                    case 194:
                    case 196:
                        // When a direct pause is not allowed, the confirm dialog takes over and
                        // the early return skips rebinding, since nothing has changed until the
                        // user confirms.
                        if (item.canPauseDirectly()) {
                            Log.i("DownloadListFragment", "status running, pause download");
                            DownloadManager.getInstance().pauseDownloads(
                                    new int[]{item.getId()}
                            );
                        } else {
                            showPauseDialog(fragment.getActivity(), item);
                            return;
                        }
                        break;
                    case 200:
                        // Status 200 opens the stored file using the tapped view's context.
                        DownloadHelpers.openDownloadedFile(view.getContext(), item);
                        break;
                    // Statuses 193, 195 and 400 all resume the same way by id; 400 has its own
                    // case but the same action.
                    case 193:
                    case 195:
                        Log.i("DownloadListFragment", "status paused or failed, resume download");
                        DownloadManager.getInstance().resumeDownloads(
                                item.getId()
                        );
                        break;
                    case 400:
                        Log.i("DownloadListFragment", "status paused or failed, resume download");
                        DownloadManager.getInstance().resumeDownloads(
                                item.getId()
                        );
                        break;
                    default:
                        break;
                }
                // Rebinds the row from the bean's fields as they stand right after the call above.
                fragment.bindItem(holder, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is paused when the dialog opens; the confirm button hands the task to
     * PauseDownloadListener, and cancel goes to DialogDismissListener.
     */
    final void showPauseDialog(final Activity mCurrentActivity,
                               final DownloadBean task) {
        final CustomDialog.Builder builder =
                new CustomDialog.Builder(
                        mCurrentActivity);
        builder.setMessageResource(R.string.download_pause_confirm);
        builder.setConfirmButton(R.string.base_ok,
                new PauseDownloadListener(this, task));
        builder.setCancelButton(R.string.base_cancel,
                new DialogDismissListener(this));

        final CustomDialog dialog = builder.create();
        dialog.showDialog();
    }
}
