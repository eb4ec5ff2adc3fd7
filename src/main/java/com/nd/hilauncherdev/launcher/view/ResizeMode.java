/*
 * States of a crop gesture: idle, moving the area, or resizing it.
 */
package com.nd.hilauncherdev.launcher.view;

enum ResizeMode {
    None, Move, Grow
}
