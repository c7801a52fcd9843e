/*
 * Stores an upgrade description as a JSON string in AppSettings, with version 99999 and a message,
 * then asks UpgradeHelper whether to prompt. It expects true and a dialog that shows the stored
 * message and the later button. After later is tapped, the dialog must be closed and AppSettings
 * must no longer allow the prompt.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade prompt: a stored newer version shows the dialog, "later" closes it for a while. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {

    @Test
    public void newerVersionShowsPromptAndLaterPostponesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored value is JSON with version, control and message keys; control is true and the
        // message is the text the dialog must show.
        AppSettings.setVersionName("{\"version\":99999,\"control\":true,\"message\":\"修复了若干问题\"}");

        // The call returns true, and the prompt dialog is then found as the latest dialog once the
        // looper idles.
        assertTrue(UpgradeHelper.shouldShowUpgrade(activity, true, true));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.tv_custom_dialog_message);
        assertEquals("修复了若干问题", message.getText().toString());
        TextView later = (TextView) dialog.findViewById(R.id.tv_custom_dialog_cancel);
        // The cancel slot of the custom dialog layout carries the dialog_upgrade_cancle label.
        assertEquals(activity.getString(R.string.dialog_upgrade_cancle), later.getText().toString());

        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The postponement is seen as canShowUpgradePrompt turning false; the test does not check
        // when it becomes true again.
        assertFalse(AppSettings.canShowUpgradePrompt());
    }
}
