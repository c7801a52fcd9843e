/*
 * Returns the tapped folder to the calling activity: it sets RESULT_OK with the folder under the
 * "folder" extra, then finishes.
 */
package com.campus.activity.hisfav;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class SelectFolderItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFolderFragment fragment;
    SelectFolderItemClickListener(SelectFolderFragment selectFolderFragment) {
        this.fragment = selectFolderFragment;
    }
    
    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // The folder at position must be Serializable for the cast. The activity is read and
            // null-checked again before finishing, so a detached fragment does nothing.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("folder", (Serializable) fragment.getFolders().get(position)));
        }
        activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
