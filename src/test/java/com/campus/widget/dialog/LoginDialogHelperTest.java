package com.campus.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in prompt of the bookmarks screen: only the QQ icon, no buttons (hidden on the builder
 * after the dialog was made), and a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogHelperTest {

    @Test
    public void promptShowsOnlyTheQqIconAndClosesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginDialogHelper(activity).show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_custom_dialog_buttons).getVisibility());

        dialog.findViewById(R.id.iv_qqicon).performClick();

        assertFalse(dialog.isShowing());
    }
}
