package com.nd.hilauncherdev.drawer.t9;

/**
 * Key presses of the T9Keyboard: 0-9 are digits, 11 the exit key, 12 the delete key.
 */
public interface T9KeyListener {

    void onKeyClick(int key);

    /**
     * Returns true when the long press was handled.
     */
    boolean onKeyLongClick(int key);
}
