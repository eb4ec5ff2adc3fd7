/*
 * Declares an empty, final Activity subclass that adds no behavior of its own.
 */
package com.daldato.launcher.exported;

import android.app.Activity;

public final class LAct extends Activity {
}
