/*
 * Per-row cache for the font list: the checked text view and the path of the font that the row
 * currently shows.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.CheckedTextView;

class FontItemHolder {

    CheckedTextView nameView;
    String fontPath;

}
