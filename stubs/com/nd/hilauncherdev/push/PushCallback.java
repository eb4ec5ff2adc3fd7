/*
 * Stand-in for the outside push service's message callback, which the launcher hands to
 * PushManager. The stand-in push client delivers no messages, so nothing ever calls it.
 */
package com.nd.hilauncherdev.push;

public class PushCallback {

    public PushCallback() {
    }
}
