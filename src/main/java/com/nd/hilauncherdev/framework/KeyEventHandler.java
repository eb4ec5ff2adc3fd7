/*
 * Callback contract that receives a key code with its KeyEvent and returns a boolean.
 */
package com.nd.hilauncherdev.framework;

import android.view.KeyEvent;

public interface KeyEventHandler {
    public boolean onKey(int keyCode, KeyEvent event);
}
