/*
 * Builds a static HashMap whose keys are a fixed list of clock widget package names, filled once
 * when the class loads. Callers can then test membership with containsKey.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import java.util.HashMap;

/**
 * Package names of the Panda Home clock widgets.
 */
public class PandaWidgetClockPackages {
    private static final String[] clockPackages = { "com.nd.android.widget.pandahome.petalclock",
            "com.nd.android.widget.pandahome.candyclock", "com.nd.android.widget.pandahome.conciseclock",
            "com.nd.android.widget.pandahome.doubletrackclock", "com.nd.android.widget.pandahome.stoneclock",
            "com.nd.android.widget.pandahome.magnifierclock" };

    /**
     * Raw-typed map: every value is an empty string, and only the keys carry meaning.
     */
    public static HashMap packageMap = new HashMap();
    static {
        for (int i = 0; i < clockPackages.length; i++)
            packageMap.put(clockPackages[i], "");

    }
}
