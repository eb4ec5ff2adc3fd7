package com.nd.weather.widget;

import android.content.Context;

import com.nd.calendar.provider.ProviderAuthority;
import com.nd.weather.widget.PandaHome.PandaWidgetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the weather widgets on the home screen and has them redrawn when the weather or the time
 * changes.
 */
public final class WidgetUpdater {

	/**
	 * Weak references let a widget that is never unregistered be collected; dead entries are
	 * dropped on each pass.
	 */
	private static final List<WeakReference<PandaWidgetView>> widgets = new ArrayList<WeakReference<PandaWidgetView>>();

	private WidgetUpdater() {
	}

	/** Makes the weather provider's authority known before any widget reads from it. */
	public static void init(Context context) {
		ProviderAuthority.initAuthority(context);
	}

	public static void register(PandaWidgetView view) {
		synchronized (widgets) {
			widgets.add(new WeakReference<PandaWidgetView>(view));
		}
	}

	public static void unregister(PandaWidgetView view) {
		synchronized (widgets) {
			for (Iterator<WeakReference<PandaWidgetView>> it = widgets.iterator(); it.hasNext();) {
				PandaWidgetView widget = it.next().get();
				// Dead entries are dropped along with the one named.
				if (widget == null || widget == view) {
					it.remove();
				}
			}
		}
	}

	/** Redraws every widget. */
	public static void refresh(Context context) {
		updateWidgets(context, 0);
	}

	/**
	 * Asks every widget to redraw; reason 0 is a plain redraw (the clock), 1 new weather, 3 a newly
	 * located city.
	 */
	public static void updateWidgets(Context context, int reason) {
		// Copied under the lock and called outside it, so a widget may register or unregister
		// while being asked to redraw.
		List<PandaWidgetView> views = new ArrayList<PandaWidgetView>();
		synchronized (widgets) {
			for (Iterator<WeakReference<PandaWidgetView>> it = widgets.iterator(); it.hasNext();) {
				PandaWidgetView widget = it.next().get();
				if (widget == null) {
					it.remove();
				} else {
					views.add(widget);
				}
			}
		}
		for (PandaWidgetView view : views) {
			// Any reason other than 0 passes true.
			view.requestRefresh(reason != 0);
		}
	}
}
