/*
 * Runnable posted to a tab's web view that loads the shared background-colour script into it,
 * passing the reset callback that matches the engine behind the view.
 */
package com.campus.browser.webcore;

import android.os.Build;

final class BgColorInjector implements Runnable
{
    final MixedWebView webView;
    
    BgColorInjector(MixedWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void run()
    {
        if (webView == null) return;
        
        // Below KitKat nothing is injected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        {
            if(this.webView.getIWebView()  instanceof X5WebView)
            {
                this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new X5ResetCallback(this));
                
            }else{
                this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new NativeResetCallback(this));
            }
        }
    }
}
