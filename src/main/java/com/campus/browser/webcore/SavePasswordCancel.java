/*
 * Cancel button of the save-password dialog; it only dismisses the dialog, so nothing is stored.
 */
package com.campus.browser.webcore;

import com.campus.widget.dialog.CustomDialog;

class SavePasswordCancel 
    implements CustomDialog.ButtonClickListener
{
    final WebJsBridge bridge;
    SavePasswordCancel(WebJsBridge bridge)
    {
        this.bridge = bridge;
    }
    
    @Override
    public void onButtonClick(CustomDialog dialog)
    {
        dialog.dismissDialog();
    }
}
