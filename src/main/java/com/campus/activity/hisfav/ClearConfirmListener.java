/*
 * Confirm handler for a clear dialog: it posts event id 1102 through EventBusHelper and closes the
 * dialog. Whoever subscribes to that id does the clearing.
 */
package com.campus.activity.hisfav;

import com.campus.util.EventBusHelper;
import com.campus.widget.dialog.CustomDialog;

class ClearConfirmListener implements CustomDialog.ButtonClickListener {
    final BookmarkFragment fragment;
    ClearConfirmListener(BookmarkFragment bookmarkFragment) {
        this.fragment = bookmarkFragment;
    }
    
    @Override
    public void onButtonClick(final CustomDialog dialog) {
        EventBusHelper.postEvent(1102);
        dialog.dismissDialog();
    }
}
