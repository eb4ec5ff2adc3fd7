/*
 * Receives any broadcast delivered to it and writes one debug log entry under the tag auR1. If
 * logging throws, the Throwable's stack trace is printed.
 */
package com.daldato.launcher.exported;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class auR1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("auR1", "auR1.onreceive...");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
