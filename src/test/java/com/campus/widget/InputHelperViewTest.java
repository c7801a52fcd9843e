/*
 * Checks that the helper row attached to an empty EditText shows its first suggestion row and
 * hides the second, and that tapped suggestions are inserted at the caret around typed text.
 */
package com.campus.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The row over the keyboard of the search box: a tap inserts its text at the caret. */
@RunWith(RobolectricTestRunner.class)
public class InputHelperViewTest {

    @Test
    public void emptyInputShowsFirstRowAndATapInsertsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputHelperView helper = new InputHelperView(activity);
        EditText input = new EditText(activity);
        helper.setInputView(input);
        assertEquals(View.VISIBLE, helper.findViewById(R.id.layout_inputsuggest_1).getVisibility());
        assertEquals(View.GONE, helper.findViewById(R.id.layout_inputsuggest_2).getVisibility());

        helper.findViewById(R.id.input_helper_suggest_1).performClick();
        input.append("baidu");
        helper.findViewById(R.id.input_helper_suggest_5).performClick();

        assertEquals("www.baidu.com", input.getText().toString());
    }
}
