/*
 * Single-method callback receiving the index of a chosen letter.
 */
package com.nd.hilauncherdev.framework;

public interface IndexListener {
    void onIndexSelected(int letterIndex);
}
