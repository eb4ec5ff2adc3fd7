/*
 * Stand-in for the outside push service's state holder. Its bubble handler builds the bubble views
 * that BubbleManager places over shortcuts (text = the push tag, with a small icon); clicks would be
 * reported to the push server, which does not exist here, so reports are only counted.
 */
package com.nd.hilauncherdev.push;

import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

public final class ServiceState {

    private static final ServiceState instance = new ServiceState();

    private final BubbleHandler bubbleHandler = new BubbleHandler();

    private ServiceState() {
    }

    public static ServiceState getInstance() {
        return instance;
    }

    public BubbleHandler getBubbleHandler() {
        return bubbleHandler;
    }

    public static final class BubbleHandler {

        private int reportedClicks;

        /** A bubble for the shortcut view on the given screen; null without a view to anchor it. */
        public LauncherBubbleView createBubbleView(String tag, int screen, View view) {
            if (view == null) {
                return null;
            }
            LauncherBubbleView bubble = new LauncherBubbleView(view.getContext());
            bubble.setText(tag);
            ImageView icon = new ImageView(view.getContext());
            icon.setImageResource(android.R.drawable.presence_online);
            bubble.setIconView(icon);
            return bubble;
        }

        public void reportBubbleClick(String code) {
            reportedClicks++;
        }
    }
}
