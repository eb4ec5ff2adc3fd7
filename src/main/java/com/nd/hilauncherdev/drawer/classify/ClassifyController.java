package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import java.util.List;

/**
 * responses for classify the application list with all strategies
 *
 * @see com.nd.hilauncherdev.drawer.classify.ClassifyStrategy
 */
public class ClassifyController {

    /**
     * Package-visible so strategies can read it directly; it stays null until getInstance is first
     * called.
     */
    static ClassifyController instance;

    private List items;
    private Context context;
    /**
     * One strategy per controller; it runs on every init call.
     */
    private ClassifyStrategy strategy = new IdleFolderStrategy();

    private ClassifyController() {
    }

    /**
     * Get singleton
     */
    public static synchronized ClassifyController getInstance() {
        if (instance == null) {
            instance = new ClassifyController();
        }
        return instance;
    }

    protected List getItems() {
        return items;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Initialize with input parameters
     */
    public void init(Context ctx, final List list) {
        context = ctx;
        items = list;

        //apply strategy
        strategy.apply();
    }
}
