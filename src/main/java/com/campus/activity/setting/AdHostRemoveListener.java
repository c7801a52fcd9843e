/*
 * Click handler tied to one adapter row. It deletes that row's ad host from the database and then
 * removes the row from the list.
 */
package com.campus.activity.setting;

import android.view.View;

import app.database.AdBlockDao;

class AdHostRemoveListener implements View.OnClickListener {
    final AdBlockActivity.AdBlockAdapter adBlockAdapter;
    final int position;

    AdHostRemoveListener(AdBlockActivity.AdBlockAdapter adBlockAdapter, int i) {
        this.adBlockAdapter = adBlockAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The host is read before removeItem runs, because after removal the stored position would
        // point at a different item or past the end of the list.
        AdBlockDao.getInstance().removeByHost(this.adBlockAdapter.getItem(this.position).getAdHostName());
        this.adBlockAdapter.removeItem(this.position);
    }
}
