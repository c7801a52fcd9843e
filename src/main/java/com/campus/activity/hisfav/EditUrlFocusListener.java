/*
 * Shows or hides EditBookmarActivity's clear icons as focus enters or leaves the URL field, and
 * calls the activity's addTextWatchers each time the URL field gains focus.
 */
package com.campus.activity.hisfav;

import android.view.View;

/**
 * Shows the URL clear icon only while the URL field has text.
 */
class EditUrlFocusListener implements View.OnFocusChangeListener {

    final EditBookmarActivity activity;

    EditUrlFocusListener(EditBookmarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            byte visibility;
            if (this.activity.et_favorite_url.getText().toString().length() > 0) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.activity.iv_url_close.setVisibility(visibility);
            // Only the focused field's clear icon may show, so the title field's icon is hidden
            // here.
            this.activity.iv_title_close.setVisibility(View.GONE);
            this.activity.addTextWatchers();
        } else {
            // On focus loss the icon still follows the text, so a URL that has text keeps its
            // clear icon while unfocused.
            byte visibility;
            if (this.activity.et_favorite_url.getText().toString().length() > 0) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.activity.iv_url_close.setVisibility(visibility);
        }

    }
}
