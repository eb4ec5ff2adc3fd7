package com.nd.hilauncherdev.kitset.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;

/**
 * Ties a panda widget's view to its item, and lets it go when the widget leaves the screen.
 */
public class WidgetUtils {

    /** The view (and the item, through its hostView) know each other from now on. */
    public static void applyInfo(View view, PandaWidgetInfo info) {
        view.setTag(info);
        // The item keeps a reference to the view until releaseWidget clears it.
        info.hostView = view;
    }

    /** Detaches the widget's view from its container, so the view and its id are no longer held. */
    public static void releaseWidget(View view, int appWidgetId) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        // hostView is cleared only when the tag belongs to this widget id, so a view tagged with
        // another widget keeps that widget's link.
        if (tag instanceof PandaWidgetInfo && ((PandaWidgetInfo) tag).appWidgetId == appWidgetId) {
            ((PandaWidgetInfo) tag).hostView = null;
        }
        // A view that has no ViewGroup parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
