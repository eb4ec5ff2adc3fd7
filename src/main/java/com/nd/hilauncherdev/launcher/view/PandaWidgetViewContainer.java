package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.WidgetResizeController;

/**
 * Holds the view of a panda widget (built in, or from another package through a plugin) on a
 * page. A press held for the long-press time becomes a long click of the container, so the widget
 * can be moved or resized like any item.
 */
public class PandaWidgetViewContainer extends FrameLayout {

    private final View hostedView;

    private String widgetPackage;

    private boolean builtIn;

    private boolean widgetFlag;

    private WidgetResizeController widgetController;

    private ScreenViewGroup workspace;

    /**
     * Package-private so the long-press runnable can set it. When it is set by the time the next
     * event is intercepted, that event and the rest of the gesture are taken from the hosted view.
     */
    boolean longPressPending;

    private ContainerLongPressRunnable pendingLongPress;

    public PandaWidgetViewContainer(Context context, View hostedView) {
        super(context);
        this.hostedView = hostedView;
        // The hosted view always fills the container.
        addView(hostedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getHostedView() {
        return hostedView;
    }

    public void setPackageName(String packageName) {
        widgetPackage = packageName;
    }

    /**
     * Writes the same field as setPackageName, so whichever is called last wins.
     */
    public void setPluginPackage(String packageName) {
        widgetPackage = packageName;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    /** The widget is a plugin's own widget. */
    public void setWidgetFlag(boolean widgetFlag) {
        this.widgetFlag = widgetFlag;
    }

    public void setWidgetController(WidgetResizeController controller) {
        widgetController = controller;
    }

    public void setWorkspace(ScreenViewGroup workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes the framework send ACTION_CANCEL to the hosted view and route the
        // rest of the gesture to this container. The flag is cleared first, so only one gesture is
        // taken.
        if (longPressPending) {
            longPressPending = false;
            cancelPendingLongPress();
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Intercepting sees every event on its way to the hosted view, so the press is
                // timed without consuming it.
                postCheckForLongClick();
                break;
            case MotionEvent.ACTION_UP:
            // A release or cancel before the timeout drops the check, so a tap stays a tap for the
            // hosted view.
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                cancelPendingLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    private void postCheckForLongClick() {
        // Cleared for each new press, so a leftover flag can't steal a fresh gesture.
        longPressPending = false;
        // One runnable is reused. Posting it again after removeCallbacks leaves at most one
        // pending.
        if (pendingLongPress == null) {
            pendingLongPress = new ContainerLongPressRunnable(this);
        }
        // Taken at the press, before the delay starts.
        pendingLongPress.saveAttachCount();
        postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelPendingLongPress() {
        if (pendingLongPress != null) {
            removeCallbacks(pendingLongPress);
        }
    }

    @Override
    public void cancelLongPress() {
        // Also drops the container's own pending check, so a scroll or drag that cancels long
        // presses can't have it fire later.
        super.cancelLongPress();
        longPressPending = false;
        cancelPendingLongPress();
    }

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }
}
