package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;

/**
 * A listener of launcher events that tells its kind by a type number.
 */
public interface LauncherTypedListener {

    void onPackageAdded(Context context, Intent intent);

    /**
     * Tells kinds of listeners apart; the values are chosen by implementers.
     */
    int getType();
}
