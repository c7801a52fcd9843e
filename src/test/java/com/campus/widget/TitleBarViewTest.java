/*
 * Builds the title bar from a Robolectric attribute set that gives a title, a confirm label
 * resource and a back icon. It then finds text views by walking the view tree instead of by id. It
 * checks that the title is shown and that clicking the confirm label's parent calls the confirm
 * listener once. It also checks that clicking the first child finishes the activity when no back
 * listener is set.
 */
package com.campus.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The title bar of the secondary screens, built from its layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void titleConfirmAndBackComeFromTheAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tbar_i_title, "编辑书签")
                .addAttribute(R.attr.tbar_a_confirm_text, "@string/base_done")
                .addAttribute(R.attr.tbar_e_back_icon, "@drawable/address_stop_icon")
                .build();
        TitleBarView bar = new TitleBarView(activity, attrs);
        final int[] confirms = {0};
        bar.setTitleBarConfirmListener(new TitleBarView.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirms[0]++;
            }
        });

        List<TextView> texts = new ArrayList<>();
        collectTexts(bar, texts);
        TextView confirm = null;
        boolean titled = false;
        for (TextView text : texts) {
            // The result is accumulated with |= so that one matching view anywhere in the tree is
            // enough.
            titled |= "编辑书签".equals(text.getText().toString());
            // "完成" is taken as the text of @string/base_done under the test's resources. If
            // several views match, the last one found is kept.
            if ("完成".equals(text.getText().toString())) {
                confirm = text;
            }
        }
        assertTrue(titled);
        ((View) confirm.getParent()).performClick();
        assertEquals(1, confirms[0]);

        // The back button is the first child; with no back listener it finishes the screen.
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A depth-first walk that adds each TextView in tree order, including subclasses such as
     * Button. It descends only into ViewGroups and ignores other views.
     */
    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
