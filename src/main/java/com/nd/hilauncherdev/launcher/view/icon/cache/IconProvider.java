package com.nd.hilauncherdev.launcher.view.icon.cache;

/**
 * The process-wide pool that the icon cache draws its icons from.
 */
public class IconProvider {

    private static IconProvider instance;

    /**
     * Created on first use. The method is synchronized, so two threads can't create two pools.
     */
    public static synchronized IconProvider getInstance() {
        if (instance == null) {
            instance = new IconProvider();
        }
        return instance;
    }

    /**
     * The drawable named key in the resource package resPackage (the launcher's own icons), as a
     * bitmap; null when there is no such drawable.
     */
    public android.graphics.Bitmap loadIcon(android.content.Context context, String key, String resPackage) {
        android.content.res.Resources res = context.getResources();
        // getIdentifier returns 0 when the package has no drawable of that name, hence the null
        // result.
        int id = res.getIdentifier(key, "drawable", resPackage);
        return id == 0 ? null : com.nd.hilauncherdev.kitset.util.BitmapUtils2.drawableToBitmap(res.getDrawable(id));
    }
}
