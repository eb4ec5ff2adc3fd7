package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The local theme screen the theme-install receiver's notification opens: after another app has
 * the launcher install a theme (or hands it a file it can't install), a tap on the notification
 * shows the default theme, the installed ones and "more", which opens the theme shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalThemeManagerActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the install request and waits for the receiver's notification; gives the screen it opens. */
    private Intent installAndTapTheNotification(String path) throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        app.sendBroadcast(new Intent(ThemeActions.INSTALL_THEME).putExtra("path", path).putExtra("type", "0"));
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ThemeExtras) adapter.getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void theInstallNotificationOpensTheLocalThemesAndMoreOpensTheShop() throws Exception {
        // a file that is no theme: the notification still leads to the local themes
        File text = tmp.newFile("notes.txt");
        assertEquals(LocalThemeManagerActivity.class.getName(),
                installAndTapTheNotification(text.getPath()).getComponent().getClassName());

        Intent tap = installAndTapTheNotification(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        assertNotNull(app.getPackageManager().resolveActivity(tap, 0));
        LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class, tap).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.local_theme_gridview);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> titles = titles(grid.getAdapter());
        assertEquals(app.getString(R.string.theme_default_name), titles.get(0));
        assertTrue(titles.toString(), titles.contains("Blue"));
        assertEquals(app.getString(R.string.theme_more), titles.get(titles.size() - 1));
        draw(screen.getWindow().getDecorView(), "local_themes.png");

        grid.performItemClick(null, titles.size() - 1, 0);
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertNotNull(shop);
        assertNotNull(app.getPackageManager().resolveActivity(shop, 0));
    }

    /** A theme deleted from its detail screen leaves the list on return, though a theme change reloaded the list meanwhile. */
    @Test
    public void aThemeDeletedMeanwhileLeavesTheListOnReturn() throws Exception {
        Intent tap = installAndTapTheNotification(TestThemes.buildApt(tmp.getRoot(), "green", "Green", "icon").getPath());
        ActivityController<LocalThemeManagerActivity> controller = Robolectric.buildActivity(LocalThemeManagerActivity.class, tap).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.local_theme_gridview);
        for (int i = 0; i < 100 && !titles(grid.getAdapter()).contains("Green"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String themeId = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ThemeExtras theme = (ThemeExtras) grid.getAdapter().getItem(i);
            if ("Green".equals(theme.title)) {
                themeId = theme.packageName;
            }
        }
        assertNotNull(themeId);

        controller.pause();
        app.sendBroadcast(new Intent("com.daldato.dxhome.theme.del.fromThemeDetailActivity").putExtra("themeId", themeId));
        ListAdapter before = grid.getAdapter();
        app.sendBroadcast(new Intent(ThemeActions.ACTION_THEME_CHANGED));
        for (int i = 0; i < 100 && grid.getAdapter() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(titles(grid.getAdapter()).toString(), titles(grid.getAdapter()).contains("Green"));
    }

    private static void draw(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream(new File("target", name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
