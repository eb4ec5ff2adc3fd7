/*
 * Stand-in for the outside SecondShow SDK entry point (a start-up promotion/ad SDK that no registry serves).
 * The launcher calls show(Activity) on every start; this stand-in shows nothing ("no ad") and
 * answers false.
 */
package secondshow.sdk.core.entry;

import android.app.Activity;

public final class SecondShow {

    private SecondShow() {
    }

    /** Shows nothing: the stand-in has no promotion to offer. Returns whether anything was shown. */
    public static boolean show(Activity activity) {
        return false;
    }
}
