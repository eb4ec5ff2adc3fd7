/*
 * Acts on a tap on a scan result according to mode: mode 0 treats the text as a link, mode 1 as a
 * vCard to add as a contact, and any other mode as a search query. Modes other than 1 need a
 * network, and without one only a toast is shown.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

class AccessClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;
	private final int mode;
	private final String resultText;

	AccessClickListener(CaptureResultActivity activity, int mode, String resultText) {
		this.activity = activity;
		this.mode = mode;
		this.resultText = resultText;
	}
	
	@Override
	public void onClick(View view) {
    	// Mode 1 skips the network check and works offline, while the other modes fall through to
    	// the toast.
    	if (DeviceUtil.isNetworkAvailable(activity) || mode ==1) {
    		if (mode == 0) {
    			String url = activity.extractUrl(resultText);
    			// If no link is found, the method returns without finishing, so the result screen
    			// stays open.
    			if (url == null) {
    				return;
    			}
    			// Both of these branches return early, and the download branch does not call
    			// finish(), unlike the shared finish() at the end.
    			if (activity.isHiapkDownloadUrl(url)) {
    				activity.openHiapkMarket(url);
    				activity.finish();
    				return;
    			} else if(activity.is91Url(url)) {
    	    		activity.handleDownload(url, true);
    	    		return;
    			} else {
    				activity.openUri(url);
    			}
    		} else if (mode == 1){
    			Intent intent = VCardParser.parseVCard(resultText);
    			activity.startActivity(intent);
    		} else {
    			// Any mode other than 0 or 1 turns the raw text into a search URL.
    			String text = AppLinkOpener.buildSearchUrlDefault(resultText, 0);
    			activity.openUri(text);
    		}
    		activity.finish();
    	} else {
        	Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.searchbox_network_not_available), Toast.LENGTH_LONG).show();
    	}
	}
}
