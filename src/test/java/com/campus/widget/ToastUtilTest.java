/*
 * Checks both forms of the app toast through Robolectric's record of the latest toast. Given a
 * click listener, the custom view shows a labelled button that runs the listener. Given plain
 * text, the message is shown and the button is hidden.
 */
package com.campus.widget;

import android.view.View;
import android.widget.TextView;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The app's toast: a message, and a button when an action comes with it. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void actionToastShowsItsButtonAndRunsTheAction() {
        final int[] taps = {0};
        // The string id only supplies some message here; the checks below look only at the action
        // button.
        ToastUtil.showToast(R.string.base_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps[0]++;
            }
        });

        View view = ShadowToast.getLatestToast().getView();
        TextView button = (TextView) view.findViewById(R.id.btn_custom_toast);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("查看", button.getText().toString());
        button.performClick();
        assertEquals(1, taps[0]);

        // A second toast replaces what getLatestToast returns, so the view below belongs to the
        // plain-text toast, whose button must stay hidden.
        ToastUtil.showToast("已保存");
        view = ShadowToast.getLatestToast().getView();
        assertEquals("已保存", ((TextView) view.findViewById(R.id.tv_custom_toast)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btn_custom_toast).getVisibility());
    }
}
