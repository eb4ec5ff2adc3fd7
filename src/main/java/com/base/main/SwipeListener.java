/*
 * NDWebView calls these on release; swipeThreshold sets the minimum horizontal distance.
 */
package com.base.main;

public interface SwipeListener{
        void swipeUp();

        void swipeDown();

        void swipeRight();

        void swipeLeft();

        int swipeThreshold();
}
