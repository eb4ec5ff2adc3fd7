/*
 * Marker interface that adds nothing to TextWatcher.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextWatcher;

public interface SearchTextWatcher3 extends TextWatcher {
}
