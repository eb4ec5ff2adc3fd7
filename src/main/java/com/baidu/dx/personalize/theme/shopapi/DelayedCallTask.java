/*
 * Holds a context and four integer arguments and, when run, passes them unchanged to
 * ShopApi.reportStat, so that call can be handed to anything that executes a Runnable.
 */
package com.baidu.dx.personalize.theme.shopapi;

import android.content.Context;

class DelayedCallTask implements Runnable {

    private final Context context;

    private final int sampleWidth;

    private final int sampleHeight;

    private final int quality;

    private final int flags;

    DelayedCallTask(Context context, int sampleWidth, int sampleHeight, int quality, int flags) {
        this.context = context;
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
        this.quality = quality;
        this.flags = flags;
    }

    @Override
    public void run() {
        ShopApi.reportStat(context, sampleWidth, sampleHeight, quality, flags);
    }
}
