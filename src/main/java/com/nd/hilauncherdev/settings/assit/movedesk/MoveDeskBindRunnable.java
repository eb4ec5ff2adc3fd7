/*
 * Binds the latest preview data into the activity's cell layouts, then attaches each layout to the
 * scale view at the same index and redraws it. When this is done it sends message 1 to the given
 * handler. If any step throws, the error is only logged and no message is sent.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MoveDeskBindRunnable implements Runnable {
    final MoveDeskItemPreActivity activity;

    private final Handler finishHandler;

    MoveDeskBindRunnable(MoveDeskItemPreActivity parent, Handler finishHandler) {
        activity = parent;
        this.finishHandler = finishHandler;
    }

    @Override
    public void run() {
        try {
            activity.cleanupHelper.onDataUpdated(activity.previewData, activity.cellLayouts);

            // cellLayouts needs at least as many entries as scaleCellViews; a shorter list throws,
            // and the exception is caught below.
            for (int i = 0; i < activity.scaleCellViews.size(); i++) {
                final MoveDeskItemPreScaleCellView target = (MoveDeskItemPreScaleCellView) activity.scaleCellViews.get(i);
                target.setContentView((MoveDeskItemPreCellLayout) activity.cellLayouts.get(i));
                target.postInvalidate();
            }

            final Message msg = finishHandler.obtainMessage(1);
            finishHandler.sendMessage(msg);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "move desk item bind item failed!", e);
        }
    }
}
