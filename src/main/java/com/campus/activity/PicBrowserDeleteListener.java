/*
 * Confirm handler for deleting the picture on screen in PicBrowserActivity: if its file exists, it
 * records the path, sets the result, deletes the file, drops the page and refreshes the gallery.
 */
package com.campus.activity;

import com.campus.util.FileUtils;
import com.campus.util.MediaUtils;
import com.campus.widget.dialog.CustomDialog;

import java.io.File;

class PicBrowserDeleteListener implements CustomDialog.ClickListener {
    final PicBrowserActivity activity;

    PicBrowserDeleteListener(PicBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        File file = new File(
                activity.imagePaths.get(activity.currentIndex));
        // A missing file is left alone: the page stays, nothing is recorded and the dialog only
        // closes.
        if (file.exists()) {
            activity.deletedPaths.add(activity.imagePaths.get(activity.currentIndex));
            // Set at once, so every way out of the browser reports the deleted paths.
            activity.setResult(1202, new android.content.Intent().putExtra("array", activity.deletedPaths));
            FileUtils.deleteRecursively(file);
            // The path was read from imagePaths before this, because removeItem removes it from
            // that same list and can shift currentIndex.
            activity.pagerAdapter.removeItem(activity.currentIndex);
            // 刷新相册
            MediaUtils.refreshGallery(activity
                    .getApplicationContext(), file);
        }
    }
}
