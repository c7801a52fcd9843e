/*
 * Keeps the title field's clear icon in step with its text: afterTextChanged hides the icon (GONE,
 * taking no space) when the field is empty and shows it otherwise; the other two callbacks do
 * nothing.
 */
package com.campus.activity.hisfav;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the title clear icon only while the title field has text.
 */
class TitleTextWatcher implements TextWatcher {

    final EditBookmarActivity activity;

    TitleTextWatcher(EditBookmarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.iv_title_close.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
