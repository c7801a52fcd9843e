/*
 * Confirm button of the save-password dialog: it stores the captured value under its field name
 * through the bridge and then dismisses the dialog.
 */
package com.campus.browser.webcore;

import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.widget.dialog.CustomDialog;

import java.net.URL;

class SavePasswordConfirm 
    implements CustomDialog.ButtonClickListener
{   
    final WebJsBridge bridge;
    final String name;
    final String value;
    final WebViewBridge webView;
    
    SavePasswordConfirm(WebJsBridge bridge, final String name, final String value, final WebViewBridge webView)
    {
        this.bridge = bridge;
        this.name = name;
        this.value = value;
        this.webView = webView;
    }
    
    @Override
    public void onButtonClick(CustomDialog dialog)
    {
        // name keeps its host prefix, so WebJsBridge.getValue later returns this value only to
        // pages on that host.
        bridge.setValue(name , value);
        dialog.dismissDialog();
        
        try
        {
            URL url = new URL(webView.getUrl());
            String host = url.getHost();
        }
        catch (Exception e)
        {
            
        }
    }
}
