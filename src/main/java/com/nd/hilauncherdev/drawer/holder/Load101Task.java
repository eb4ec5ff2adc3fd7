/*
 * Runnable that clears the static pending list for source "101", then has the owning
 * RecommendManager refresh that source with the stored context.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

class Load101Task implements Runnable {
    final RecommendManager owner;
    private final Context context;


    Load101Task(RecommendManager manager, Context context) {
        owner = manager;
        this.context = context;
    }

    @Override
    public void run() {
        RecommendManager.pendingList101.clear();
        owner.refreshSource(context, "101");
    }
}
