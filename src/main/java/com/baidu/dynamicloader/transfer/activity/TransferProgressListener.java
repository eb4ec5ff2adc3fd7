/*
 * Listener for states that need no download: it steps the host's progress bar to fixed marks (40
 * on prepare, 60 loading, 80 installing, 100 on finish) and toasts on error.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.api.TransferListener;

class TransferProgressListener implements TransferListener {

	final BaseTransferActivity host;

	TransferProgressListener(BaseTransferActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onPrepare(Context context) {
		// Both views are made visible on the first callback, because the later callbacks only set
		// the percentage.
		if(host.progressBar.getVisibility() != View.VISIBLE){
			host.progressBar.setVisibility(View.VISIBLE);
		}
		if(host.processSizeText.getVisibility() != View.VISIBLE){
			host.processSizeText.setVisibility(View.VISIBLE);
		}
		host.progressBar.setPercent(40);
	}

	@Override
	public void onLoading(Context context) {
		host.progressBar.setPercent(60);
	}

	@Override
	public void onInstalling(Context context) {
		host.progressBar.setPercent(80);
	}

	@Override
	public void onFinish(Context context) {
		host.progressBar.setPercent(100);
	}

	@Override
	public void onError(Context context, int errorCode) {
		Toast.makeText(context, host.getString(R.string.plugin_transfer_error),
				Toast.LENGTH_LONG).show();
	}
}
