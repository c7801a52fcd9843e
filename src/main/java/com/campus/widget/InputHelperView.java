/*
 * Shows eight tappable suggestions in two rows above the keyboard and types the tapped text into
 * an EditText supplied by setInputView. Which row is visible depends on whether that field is
 * empty when it is set, or on later setSuggestionsVisible calls. The fourth suggestion opens a
 * ClipboardPopup instead. The popup's height is the keyboard height from setKeyBoardHeight plus
 * this view's own height; it is built once, reused, and dismissed on configuration changes.
 */
package com.campus.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;

/**
 * The helper view above the keyboard with quick-insert suggestions
 */
public class InputHelperView extends LinearLayout implements View.OnClickListener {
    private LinearLayout suggestRow1;
    private LinearLayout suggestRow2;

    private TextView suggestText1;
    private TextView suggestText2;
    private TextView suggestText3;
    private TextView suggestText4;
    private TextView suggestText5;
    private TextView suggestText6;
    private TextView suggestText7;
    private TextView suggestText8;

    /**
     * Stays 0 until setKeyBoardHeight is called; while it is 0 or less, the clipboard suggestion
     * does nothing.
     */
    private int keyboardHeight = 0;
    /**
     * Must be set through setInputView before any suggestion is tapped, because onClick writes
     * into it without a null check.
     */
    EditText inputView;
    ClipboardPopup keyboardPopup;

    public InputHelperView(Context context) {
        this(context, null);
    }

    public InputHelperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputHelperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the rows and texts become children of this
        // LinearLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_input_helpter, this, true);
        suggestRow1 = findViewById(R.id.layout_inputsuggest_1);
        suggestRow2 = findViewById(R.id.layout_inputsuggest_2);
        suggestText1 = findViewById(R.id.input_helper_suggest_1);
        suggestText2 = findViewById(R.id.input_helper_suggest_2);
        suggestText3 = findViewById(R.id.input_helper_suggest_3);
        suggestText4 = findViewById(R.id.input_helper_suggest_4);
        suggestText5 = findViewById(R.id.input_helper_suggest_5);
        suggestText6 = findViewById(R.id.input_helper_suggest_6);
        suggestText7 = findViewById(R.id.input_helper_suggest_7);
        suggestText8 = findViewById(R.id.input_helper_suggest_8);
        suggestText1.setOnClickListener(this);
        suggestText2.setOnClickListener(this);
        suggestText3.setOnClickListener(this);
        suggestText4.setOnClickListener(this);
        suggestText5.setOnClickListener(this);
        suggestText6.setOnClickListener(this);
        suggestText7.setOnClickListener(this);
        suggestText8.setOnClickListener(this);
    }

    /**
     * @param visible shows first row or second row
     */
    public void setSuggestionsVisible(boolean visible) {
        // true shows the first row and hides the second, and false does the reverse, so exactly
        // one row is visible.
        if (visible) {
            suggestRow1.setVisibility(VISIBLE);
            suggestRow2.setVisibility(GONE);
        } else {
            suggestRow1.setVisibility(GONE);
            suggestRow2.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays empty for an id that is not listed, and then nothing is inserted.
        String insert = "";
        switch (v.getId()) {
            case R.id.input_helper_suggest_1:
                insert = suggestText1.getText().toString();
                break;
            case R.id.input_helper_suggest_2:
                insert = suggestText2.getText().toString();
                break;
            case R.id.input_helper_suggest_3:
                insert = suggestText3.getText().toString();
                break;
            case R.id.input_helper_suggest_4:
                // Clipboard
                if (keyboardHeight > 0) {
                    // create the popup window once
                    if (keyboardPopup == null) {
                        keyboardHeight = keyboardHeight;
                        // The popup height is fixed when it is created: with an 800 px keyboard
                        // and this view 120 px tall it is 920 px, and later height changes do not
                        // resize it.
                        keyboardPopup = new ClipboardPopup(getContext(), keyboardHeight + getHeight());
                        keyboardPopup.setClickListener(new InputHelperClickListener(this));
                    }
                    // show
                    keyboardPopup.show();
                }
                // Returns so that the clipboard tap inserts no text itself.
                return;
            case R.id.input_helper_suggest_5:
                insert = suggestText5.getText().toString();
                break;
            case R.id.input_helper_suggest_6:
                insert = suggestText6.getText().toString();
                break;
            case R.id.input_helper_suggest_7:
                insert = suggestText7.getText().toString();
                break;
            case R.id.input_helper_suggest_8:
                insert = suggestText8.getText().toString();
                break;
        }

        // Inserts at the start of the selection and leaves any selected text in place.
        inputView.getText().insert(inputView.getSelectionStart(), insert);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup keeps its first height; it is dismissed here and shown again, with that same
        // height, on the next tap.
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
    }

    public void setInputView(EditText input) {
        inputView = input;
        // An empty field shows the first row, and any text shows the second.
        setSuggestionsVisible(TextUtils.isEmpty(input.getText().toString()));
    }

    public void setKeyBoardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }
}
