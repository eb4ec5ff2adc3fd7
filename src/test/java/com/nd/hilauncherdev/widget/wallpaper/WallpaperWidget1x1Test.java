package com.nd.hilauncherdev.widget.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The one-tap wallpaper changer as the launcher places it: a tap spins its circle and asks for the next wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperWidget1x1Test {

    /** Builds the widget as the launcher places a saved item of this name, on screen. */
    static View place(String name) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, name);
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        ((android.view.ViewGroup) launcher.getWindow().getDecorView()).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void tapSpinsTheCircle() {
        WallpaperWidget1x1 widget = (WallpaperWidget1x1) place("widget_wallpaper_1x1");
        widget.performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(widget.circleView.getAnimation() == widget.rotateAnimation);
        // the spin's start asks the wallpaper service for the next wallpaper
        Intent service = null;
        for (Intent next; (next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals("com.nd.hilauncherdev.wallpaper.WallpaperChangeService", service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("command", 0));
    }
}
