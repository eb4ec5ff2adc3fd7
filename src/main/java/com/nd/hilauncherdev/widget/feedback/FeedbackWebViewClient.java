/*
 * Shows a loading dialog while the feedback reply page loads in a WebView. The dialog is created
 * on each page start and dismissed when the page finishes or fails. On failure the activity's tip
 * text is also set to the page-unavailable message.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wallpaper.locker.app.R;

class FeedbackWebViewClient extends WebViewClient {
	final FeedbackReplyActivity activity;
	private ProgressDialog loadingDialog;

	FeedbackWebViewClient(FeedbackReplyActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		// Dismissing is skipped if the activity is finishing. Any exception from dismiss is
		// printed rather than thrown.
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())
				&& (!this.activity.isFinishing()))
			try {
				this.loadingDialog.dismiss();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A new dialog is created for every page start, and the field then refers only to the
		// newest one.
		this.loadingDialog = new ProgressDialog(this.activity);
		this.loadingDialog.setMessage(this.activity
				.getString(R.string.user_feedback_loading));
		this.loadingDialog.show();
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// If the activity is finishing, neither the dialog nor the tip text is touched.
		if (this.activity.isFinishing())
			return;
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
			try {
				this.loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		this.activity.tipView.setText(this.activity
				.getString(R.string.user_feedback_page_unvailable));
	}
}
