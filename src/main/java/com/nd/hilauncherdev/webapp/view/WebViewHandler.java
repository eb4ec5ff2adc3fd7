/*
 * Maps messages from CommonWebView and ProgressClient onto CommonWebView.dispatchMessage: 0
 * becomes 2, 100 is dropped, and any other value passes through unchanged.
 */
package com.nd.hilauncherdev.webapp.view;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {

	final CommonWebView webView;

    WebViewHandler(CommonWebView webview) {
    	this.webView = webview;
    }
    
    @Override
    public void handleMessage(Message message) {
        // Checks the interrupt flag of the thread running this handler, which is the thread whose
        // looper was current when the web view was built.
        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
    	        case 0:
    	            this.webView.dispatchMessage(2);
    	            break;
                case 100:
                    break;
                default:
                	this.webView.dispatchMessage(message.what);
                    break;
            }
        }
        super.handleMessage(message);
    }

}
