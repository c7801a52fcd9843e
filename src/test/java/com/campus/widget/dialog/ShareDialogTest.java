/*
 * Shows the share dialog with its copy entry enabled and a title and address set, then finds the
 * grid through the latest dialog. It checks that tapping the first entry puts the address on the
 * system clipboard and closes the dialog.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a page: "copy link" puts the page's address on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void copyLinkPutsThePageAddressOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog share = new ShareDialog(activity);
        // With copy enabled, the grid is expected to list "copy" as its first item, which the
        // check below relies on.
        share.setShowCopy(true);
        share.setContent("示例", "https://www.example.com/a");
        share.show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gv_share);
        assertEquals("copy", grid.getAdapter().getItem(0));
        // The click passes no view, only position 0 and id 0.
        grid.performItemClick(null, 0, 0);
        // Idling again lets work posted by the click run before the clipboard and dismissal are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read back as the first item of the primary clip held by the activity's
        // ClipboardManager.
        assertEquals("https://www.example.com/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
