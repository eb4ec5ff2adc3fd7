package com.nd.hilauncherdev.widget.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.widget.EditPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/** The one-tap wallpaper changer as the launcher places it: a tap spins its circle and asks for the next wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperWidget1x1Test {

    /** Builds the widget as the launcher places a saved item of this name, on screen. */
    static View place(String name) {
        // setup() runs the launcher through create, start and resume, so the widget is built
        // inside a live activity.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, name);
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        ((android.view.ViewGroup) launcher.getWindow().getDecorView()).addView(widget);
        // Runs the work posted while attaching before the caller taps or inspects the widget.
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void tapSpinsTheCircle() {
        WallpaperWidget1x1 widget = (WallpaperWidget1x1) place("widget_wallpaper_1x1");
        widget.performClick();
        // Moves the main looper clock 300 ms so work the tap posts with a delay has run before the
        // checks.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(widget.circleView.getAnimation() == widget.rotateAnimation);
        // the spin's start asks the wallpaper service for the next wallpaper
        Intent service = null;
        // Drains every recorded service start and keeps the last one. If nothing was started,
        // service stays null and the next assertion throws.
        for (Intent next; (next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals("com.nd.hilauncherdev.wallpaper.WallpaperChangeService", service.getComponent().getClassName());
        // Default 0 tells a missing extra apart from command 1.
        assertEquals(1, service.getIntExtra("command", 0));
    }

    /**
     * Added from the edit panel, on wifi: a tap has the wallpaper service set a wallpaper from the
     * server, kept in the one-key list's folder.
     */
    @Test
    public void aTapOnTheAddedWidgetSetsAServerWallpaperKeptInTheHotFolder() throws Exception {
        // The server routes must be answering before the service fetches.
        standin.WallRoutes.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditPanel.onWifi();
        // Zero means "not set yet". The wait loop below stops at the first nonzero width.
        WallpaperManagerShadow.setWidth = 0;
        // Snapshot before the tap, so the later difference holds only the file this tap adds.
        List<?> kept = WallpaperFiles.listHotWallpapers();
        Launcher launcher = EditPanel.startLauncher();
        WallpaperWidget1x1 widget = (WallpaperWidget1x1) EditPanel.addOwnWidget(launcher, "widget_wallpaper_1x1");

        widget.performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent command = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Skips intents without a component and anything other than the wallpaper service. If
            // none matches, command stays null.
            if (next.getComponent() != null && WallpaperChangeService.class.getName().equals(next.getComponent().getClassName())) {
                command = next;
            }
        }
        // The shadow application only records startService, so the service is built and started by
        // hand with the recorded intent.
        Robolectric.buildService(WallpaperChangeService.class, command).create().startCommand(0, 1);
        // Polls up to 100 × 100 ms = 10 s, idling the main looper each round so posted results
        // land.
        for (int i = 0; i < 100 && WallpaperManagerShadow.setWidth == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(96, WallpaperManagerShadow.setWidth);
        List<?> added = new ArrayList<Object>(WallpaperFiles.listHotWallpapers());
        added.removeAll(kept);
        assertEquals("the new wallpaper in the one-key list's folder", 1, added.size());
        new File(WallpaperFiles.getHotDirPath(), (String) added.get(0)).delete(); // the wallpaper lists of later tests start without it
    }
}
