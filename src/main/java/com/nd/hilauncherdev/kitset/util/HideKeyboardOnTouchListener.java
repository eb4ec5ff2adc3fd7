/*
 * Dismisses the soft keyboard for the touched view's window whenever the injected input method
 * manager reports it is active.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/* package */ class HideKeyboardOnTouchListener implements View.OnTouchListener {

    private final InputMethodManager inputManager;

    /* package */ HideKeyboardOnTouchListener(InputMethodManager inputManager) {
        this.inputManager = inputManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (inputManager.isActive()) inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning true consumes every touch, so the view's own touch handling never receives
        // these events.
        return true;
    }

}
