/*
 * Builds a two-option list dialog with option 1 preselected and checks each row's tick by asking
 * the list adapter for row views directly. It then clicks row 0 and expects the listener to get
 * position 0 and the dialog to close.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The single-choice list (e.g. the profile's sex): the current choice is ticked, a tap picks. */
@RunWith(RobolectricTestRunner.class)
public class SelectListDialogTest {

    @Test
    public void tickedChoiceAndTapReportsThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectListDialog dialog = new SelectListDialog(activity, R.string.base_done, new String[]{"男", "女"});
        // Option 1 becomes the current choice, so only row 1 should show the tick image.
        dialog.enableSelection(1);
        // Starting at -1 lets the assertion tell a reported position 0 apart from no report at
        // all.
        final int[] picked = {-1};
        dialog.setOnSelectListener(new SelectListDialog.OnSelectListener() {
            @Override
            public void onSelect(int option) {
                picked[0] = option;
            }
        });
        dialog.show();

        ListView list = (ListView) dialog.findViewById(R.id.lv_dialog);
        // Rows are bound fresh from the adapter with no recycled view, so the tick state is read
        // without any layout of the ListView.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_select_allow).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.iv_select_allow).getVisibility());

        // performItemClick hands row 0 with id 0 to the list's item click listener, which has to
        // turn the position into the reported choice.
        list.performItemClick(first, 0, 0);

        assertEquals(0, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
