/*
 * Stand-in for the outside push service's bubble store (push messages that ask for a bubble over a
 * home-screen shortcut). The push client here delivers no messages, so no bubble action is ever
 * stored: the list is empty, and a clicked bubble's code is only remembered as the last one clicked.
 */
package com.nd.hilauncherdev.push;

import java.util.ArrayList;
import java.util.List;

public final class PushBubbleHelper {

    private static final List bubbleActions = new ArrayList();

    private static int lastClickedCode;

    private PushBubbleHelper() {
    }

    /** The bubble actions (push.message.PushAction) received and not yet shown: none here. */
    public static List getBubbleActions() {
        return new ArrayList(bubbleActions);
    }

    public static void onBubbleClicked(int code) {
        lastClickedCode = code;
    }
}
