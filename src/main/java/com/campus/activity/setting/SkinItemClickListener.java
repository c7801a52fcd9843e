/*
 * Click handler for one skin list row. Position 0 clears the home page setting and goes back to
 * BrowserActivity. Any other row opens SkinDetailActivity for that skin, unless that skin is
 * already checked, in which case the click does nothing.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.view.View;

import com.campus.activity.BrowserActivity;
import app.common.settings.AppSettings;

class SkinItemClickListener implements View.OnClickListener {
    final SkinActivity.SkinAdapter skinAdapter;
    final int position;

    SkinItemClickListener(SkinActivity.SkinAdapter skinAdapter, int i) {
        this.skinAdapter = skinAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (this.position == 0) {
            AppSettings.setHomePage("");
            intent = new Intent(this.skinAdapter.activity, BrowserActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes the system reuse an existing BrowserActivity in the
            // task and close the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (!this.skinAdapter.getItem(this.position).isChecked) {
            intent = new Intent(this.skinAdapter.activity, SkinDetailActivity.class);
            // The Skin object is passed as an intent extra, so it must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("skin", this.skinAdapter.getItem(this.position));
        } else {
            return;
        }
        this.skinAdapter.activity.startActivity(intent);
    }
}
