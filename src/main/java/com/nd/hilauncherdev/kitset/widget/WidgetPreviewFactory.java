package com.nd.hilauncherdev.kitset.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;

/**
 * Reaches into an installed widget plugin package: its resources (for preview images) and, when
 * the package's code is loaded, its widget view classes by name.
 */
public class WidgetPreviewFactory {
    private final Context packageContext;
    private final String packageName;

    /**
     * @param withCode also load the package's code, so createView can build its views
     * @throws PackageManager.NameNotFoundException when the package is not installed
     */
    public WidgetPreviewFactory(Context context, String packageName, boolean withCode)
            throws PackageManager.NameNotFoundException {
        this.packageName = packageName;
        // CONTEXT_INCLUDE_CODE loads the package's code. Android refuses to load another package's
        // code unless CONTEXT_IGNORE_SECURITY is also set.
        int flags = withCode ? Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY : 0;
        this.packageContext = context.createPackageContext(packageName, flags);
    }

    public Resources getResources() {
        return packageContext.getResources();
    }

    /** The package's resource id of the name and type ("drawable", "layout"...), or 0. */
    public int getIdentifier(String name, String type) {
        // Looks up the name in the plugin package's namespace, not in the launcher's.
        return getResources().getIdentifier(name, type, packageName);
    }

    /** A new instance of the package's view class, built with the package's context. */
    public View createView(String className) throws Exception {
        // Meant for a factory built withCode.
        Class viewClass = packageContext.getClassLoader().loadClass(className);
        // The class needs a public constructor taking a Context; otherwise this throws. A class
        // that is not a View fails the cast.
        return (View) viewClass.getConstructor(Context.class).newInstance(packageContext);
    }
}
