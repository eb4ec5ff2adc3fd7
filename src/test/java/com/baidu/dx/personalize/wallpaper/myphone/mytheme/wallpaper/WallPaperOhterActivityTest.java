package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WallPaperOhterActivityTest {

    /**
     * Registers pkg as an app whose activity <pkg>.SetWallpaper answers SET_WALLPAPER in the
     * DEFAULT category.
     */
    private static void addWallpaperApp(ShadowPackageManager pm, String pkg) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".SetWallpaper");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter("android.intent.action.SET_WALLPAPER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** The local tab's "other" item: lists the wallpaper apps but no gallery, and hands the choice to the app. */
    @Test
    public void listsWallpaperAppsWithoutGalleriesAndOpensTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        addWallpaperApp(pm, "com.example.livewalls");
        // The gallery app answers the same action; the count of 1 below holds only if the list
        // drops it.
        addWallpaperApp(pm, "com.android.gallery3d");

        WallPaperOhterActivity activity = Robolectric.buildActivity(WallPaperOhterActivity.class,
                new Intent(app, WallPaperOhterActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ring_list);
        assertEquals(1, list.getAdapter().getCount());

        // Passes no view and id 0, so the click handler has to pick the app by position alone.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.SET_WALLPAPER", started.getAction());
        // The chosen app is named by the package set on the intent, not by a component.
        assertEquals("com.example.livewalls", started.getPackage());
    }
}
