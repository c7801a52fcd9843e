/*
 * Confirm handler for deleting the selected pictures in MinePicActivity. It collects the files
 * that exist, deletes them, removes the selected items from the adapter, leaves through
 * onBackPressed and then calls MediaUtils.refreshGallery for each deleted file.
 */
package com.campus.activity;

import com.campus.bean.MinePicItem;
import com.campus.util.FileUtils;
import com.campus.util.MediaUtils;
import com.campus.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;

class MinePicDeleteListener implements CustomDialog.ClickListener {
    final MinePicActivity activity;

    MinePicDeleteListener(MinePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        ArrayList<MinePicItem> deletedPaths = activity.adapter.getSelectedItems();
        ArrayList<File> filesToDelete = new ArrayList<File>();
        for (int i = 0; i < deletedPaths.size(); i++) {
            File file = new File(deletedPaths.get(i).imagePath);
            // Paths whose file is already gone are skipped for deletion and gallery refresh, but
            // deleteSelected still drops their items.
            if (file.exists()) {
                filesToDelete.add(file);
            }
        }
        FileUtils.deleteAll(filesToDelete);
        activity.adapter.deleteSelected();

        activity.onBackPressed();
        for (File file : filesToDelete) {
            // 刷新相册
            MediaUtils.refreshGallery(activity
                    .getApplicationContext(), file);
        }
    }
}
