package com.nd.hilauncherdev.kitset.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Removes all hint windows when the force-hide broadcast arrives.
 */
class ForceHideReceiver extends BroadcastReceiver {

    final SpiritOverlay owner;

ForceHideReceiver(SpiritOverlay spiritOverlay) {
    owner =spiritOverlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    Log.e("asd","--------------------xiaoshi ");
    owner.removeViews(owner.appContext);
    }
}
