package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.StartupGuard;
import com.nd.weather.widget.WeatherCallback;
import com.nd.weather.widget.WidgetActions;
import com.nd.weather.widget.WidgetUpdateThread;
import com.nd.weather.widget.WidgetUpdater;
import com.nd.weather.widget.skin.ActivityKeyboardListener;

/**
 * The weather widget on the home screen (4x1 or 4x2): one image drawn from the widget's skin with
 * the clock, the city's weather and the date, redrawn on a thread whenever the weather or the time
 * changes. A tap opens the weather screen; a tap on the message asks for fresh weather.
 */
public class PandaWidgetView extends FrameLayout implements WeatherCallback, View.OnClickListener {

	/** The skin bundled with the app, in its assets. */
	static final String DEFAULT_SKIN = "weather_skin/";

	final Context mContext;
	private final int widgetType;
	private final PandaWidgetHandler handler;
	private WidgetUpdateThread updateThread;

	/** widgetType 0 is the 4x1 widget, 1 the 4x2. */
	public PandaWidgetView(Context context, int widgetType) {
		super(context);
		mContext = context;
		this.widgetType = widgetType;
		handler = new PandaWidgetHandler(this);
		// Type 0 picks the 4x1 layout; any other value picks the 4x2 one.
		LayoutInflater.from(context).inflate(widgetType == 0 ? R.layout.weather_widget_panda_4x1 : R.layout.weather_widget_panda_4x2, this);
		setOnClickListener(this);
		// The message has its own listener, so tapping it asks for weather instead of opening the
		// weather screen.
		findViewById(R.id.TextViewMessage).setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached, balanced by unregister on detach, so only views on
		// screen get weather updates.
		WidgetUpdater.register(this);
		// Draws right away, so the widget doesn't wait for the next weather or time change.
		refresh(mContext, widgetType);
	}

	@Override
	protected void onDetachedFromWindow() {
		WidgetUpdater.unregister(this);
		// Uses the same lock as refresh, so a thread that refresh is starting at the same moment
		// is still the one cancelled.
		synchronized (this) {
			if (updateThread != null) {
				updateThread.cancel();
			}
		}
		super.onDetachedFromWindow();
	}

	/** Has the widget redrawn on the UI thread; a forced one shows the updating state first. */
	public void requestRefresh(boolean force) {
		if (force) {
			// Sent before the redraw message to the same handler, so it is handled first.
			handler.obtainMessage(7, 0, 0).sendToTarget();
		}
		// Carries the widget type as arg1.
		handler.obtainMessage(1, widgetType, 0).sendToTarget();
	}

	/** Draws the widget on its update thread, or adds a pass to the thread that is drawing. */
	synchronized void refresh(Context context, int type) {
		// A live thread takes one more pass instead of a second thread being started alongside it.
		if (updateThread != null && updateThread.isAlive()) {
			updateThread.requestRefresh();
			return;
		}
		// A new thread each time, because a finished Thread can't be started again.
		updateThread = new WidgetUpdateThread();
		updateThread.initialize(context, type, this);
		updateThread.start();
	}

	/** State 1 shows that fresh weather is on its way; 0 clears the message. */
	void updateState(int state, int value) {
		// Any state other than 1 clears the message.
		setTextView(R.id.TextViewMessage, state == 1 ? mContext.getString(R.string.weather_widget_updating) : "");
	}

	void setImageViewBitmap(int id, Bitmap bitmap) {
		((ImageView) findViewById(id)).setImageBitmap(bitmap);
	}

	void setImageViewResource(int id, int resId) {
		((ImageView) findViewById(id)).setImageResource(resId);
	}

	void setTextView(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	int getDefaultBackgroundResource() {
		return R.drawable.weather_widget_default_bk;
	}

	/** The skin the user picked, else (or when it can't be read) the app's own. */
	@Override
	public ActivityKeyboardListener getSkinConfig(boolean dataMissing) {
		// Empty when no skin was picked.
		String folder = PreferenceHelper.getPreferences(mContext, "calendarWidgetSkin").getString("widget_skin_path", "");
		try {
			// isAvailable reads the same preference and requires that the folder exists and is a
			// directory.
			if (StartupGuard.getInstance(mContext).isAvailable()) {
				return ActivityKeyboardListener.fromFolder(folder, widgetType);
			}
		} catch (Exception e) {
			// A picked skin that can't be loaded falls through to the app's own skin.
			e.printStackTrace();
		}
		try {
			return ActivityKeyboardListener.fromAssets(mContext, DEFAULT_SKIN, widgetType);
		} catch (Exception e) {
			// The app's own skin is the last resort; failing to read it is thrown, not hidden.
			throw new IllegalStateException("the app's weather skin is missing", e);
		}
	}

	@Override
	public void onRendered(Bitmap bitmap) {
		// The bitmap goes through the handler, so the image view is set on the handler's thread,
		// not the caller's.
		handler.obtainMessage(9, bitmap).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.TextViewMessage) {
			// The updating message is shown before the refresh is asked for.
			handler.obtainMessage(7, 1, 0).sendToTarget();
			WidgetActions.perform(mContext, widgetType, WidgetActions.ACTION_REFRESH, 0, 0);
		} else {
			WidgetActions.startAction(mContext, WidgetActions.ACTION_WEATHER, 1, 0);
		}
	}
}
