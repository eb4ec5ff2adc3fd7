/*
 * Stand-in for the outside FirstShow SDK entry point (a start-up promotion/ad SDK that no registry serves).
 * The launcher calls show(Activity) on every start; this stand-in shows nothing ("no ad") and
 * answers false.
 */
package firstshow.sdk.entry;

import android.app.Activity;

public final class FirstShow {

    private FirstShow() {
    }

    /** Shows nothing: the stand-in has no promotion to offer. Returns whether anything was shown. */
    public static boolean show(Activity activity) {
        return false;
    }
}
