/*
 * Runs widget work on the handler's thread for a PandaWidgetView, chosen by msg.what. 1 refreshes
 * with arg1, 5 writes arg1 through PreferenceHelper.update, 7 passes arg1 and arg2 to updateState,
 * 8 starts the WeatherSourceProvider instance, and 9 sets the background image.
 */
package com.nd.weather.widget.PandaHome;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;

final class PandaWidgetHandler extends Handler {
	final PandaWidgetView widgetView;

	PandaWidgetHandler(PandaWidgetView view) {
		// The no-argument Handler constructor binds to the current thread's Looper, so this must
		// be built on a thread that has one.
		super();
		this.widgetView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other what value is ignored.
		switch (msg.what) {
		case 1:
			this.widgetView.refresh(this.widgetView.mContext, msg.arg1);
			break;
		case 5:
			PreferenceHelper.update(this.widgetView.mContext, msg.arg1);
			break;
		case 7:
			this.widgetView.updateState( msg.arg1, msg.arg2);
			break;
		case 8:
			WeatherSourceProvider.getInstance(this.widgetView.mContext).start();
			break;
		case 9:
			// A Bitmap in obj becomes the background, and null falls back to the default resource;
			// both paths clear the message text.
			if (msg.obj != null) {
				this.widgetView.setImageViewBitmap(R.id.IdImageViewBk, (Bitmap)msg.obj);
				this.widgetView.setTextView(R.id.TextViewMessage, "");
			} else {
				this.widgetView.setTextView(R.id.TextViewMessage, "");
				this.widgetView.setImageViewResource(R.id.IdImageViewBk, this.widgetView.getDefaultBackgroundResource());
			}
			break;
		}
	}
}
