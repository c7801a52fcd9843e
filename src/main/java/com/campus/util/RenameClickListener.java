/*
 * Click handler that opens ReNameActivity to edit a download name, passing the TextView's current
 * text as the "name" extra and ReNameActivity.DOWNLOAD as the "from" extra.
 */
package com.campus.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.campus.activity.ReNameActivity;

final class RenameClickListener implements android.view.View.OnClickListener {
    final Context context;

    final TextView nameView;

    RenameClickListener(Context _context, TextView nameView) {
        context = _context;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ReNameActivity.class);
        // The text is read at click time, so any edits made to the TextView after construction are
        // included.
        intent.putExtra("name", nameView.getText().toString());
        intent.putExtra("from", ReNameActivity.DOWNLOAD);
        context.startActivity(intent);
    }
}
