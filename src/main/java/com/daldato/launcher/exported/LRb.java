/*
 * Declares a final broadcast receiver whose onReceive does nothing with any intent it is given.
 */
package com.daldato.launcher.exported;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LRb extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
