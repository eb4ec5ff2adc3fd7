/*
 * Declares an empty, final Application subclass that adds no behavior of its own.
 */
package com.daldato.launcher.exported;

import android.app.Application;

public final class LApp extends Application {
}
