package com.campus.activity.hisfav;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows the URL clear icon only while the URL field has text. 0 and 8 are View.VISIBLE and
 * View.GONE.
 */
class EditUrlFocusListener implements View.OnFocusChangeListener {

    final EditBookmarActivity activity;

    EditUrlFocusListener(EditBookmarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        byte visible = 0;
        if (hasFocus) {
            ImageView urlClose = this.activity.iv_url_close;
            byte visibility;
            if (this.activity.et_favorite_url.getText().toString().length() > 0) {
                visibility = visible;
            } else {
                visibility = View.GONE;
            }

            urlClose.setVisibility(visibility);
            // Only the focused field shows its clear icon, so the title one is hidden and the text
            // watchers are attached.
            this.activity.iv_title_close.setVisibility(View.GONE);
            this.activity.addTextWatchers();
        } else {
            ImageView urlClose = this.activity.iv_url_close;
            byte visibility;
            if (this.activity.et_favorite_url.getText().toString().length() > 0) {
                visibility = visible;
            } else {
                visibility = View.GONE;
            }

            urlClose.setVisibility(visibility);
        }

    }
}
