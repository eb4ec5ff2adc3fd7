package com.baidu.dx.personalize.common;

import android.content.Context;

/**
 * Keeps the personalize screens' shared download manager alive while any of them is open: each
 * screen attaches in onCreate and detaches in onDestroy; the last detach releases the manager.
 */
public class PersonalizeHelper {
    private static PersonalizeHelper instance;

    private final Context context;
    private int attached;

    /**
     * Holds the application context when there is one, so the singleton keeps no activity alive.
     */
    private PersonalizeHelper(Context context) {
        this.context = context;
    }

    public static synchronized PersonalizeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PersonalizeHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void attach() {
        // Only the first attach creates the manager.
        if (attached++ == 0) {
            DownloadManagerWrapper.getInstance(context);
        }
    }

    public synchronized void detach() {
        // An extra detach at zero is ignored, so the count never goes negative.
        if (attached > 0 && --attached == 0) {
            DownloadManagerWrapper.getInstance(context).release();
        }
    }
}
