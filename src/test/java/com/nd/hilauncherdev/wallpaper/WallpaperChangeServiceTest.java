package com.nd.hilauncherdev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.wallpaper.autochange.WallpaperAutoChanger;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The wallpaper service: the auto-change alarm's command, the edit panel's set-this-wallpaper command and the first start's default wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperChangeServiceTest {

    /** The changer and its settings are process-wide: leave no selection behind for the next test. */
    @After
    public void clearSelection() {
        // The changer and AutoChangeData keep state across tests, so the selection and saved paths
        // are emptied and auto change turned off.
        WallpaperAutoChanger.getInstance().setSelection(new ArrayList());
        AutoChangeData.getInstance().setSelectedPaths("");
        AutoChangeData.getInstance().setAutoChangeEnabled(false);
        // These put back the values keepChangerState read before the test.
        AutoChangeData.getInstance().setAllSelected(allSelected);
        WallpaperAutoChanger.getInstance().selectAll = selectAll;
        WallpaperAutoChanger.started = started;
    }

    /**
     * These are filled by keepChangerState before each test and used by clearSelection after it.
     */
    private boolean allSelected, selectAll, started;

    @org.junit.Before
    public void keepChangerState() {
        allSelected = AutoChangeData.getInstance().isAllSelected();
        selectAll = WallpaperAutoChanger.getInstance().selectAll;
        started = WallpaperAutoChanger.started;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a PNG of the given width and a height of 8. The width shows up in
     * WallpaperManagerShadow.setWidth, so it tells which image was set: 11, 13 and 9 here, and 96
     * from the server.
     */
    private String image(String name, int width) throws Exception {
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    @Test
    public void theAlarmArmedBySavingASelectionChangesTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String a = image("a.png", 11);
        String b = image("b.png", 11);
        AutoChangeData.getInstance().setAutoChangeEnabled(true);
        // With a current, the only other selected wallpaper is b, so the change must pick b.
        AutoChangeData.getInstance().setCurrentWallpaper(a);
        WallpaperAutoChanger changer = WallpaperAutoChanger.getInstance();
        // Not all selected, so only the two files below count.
        changer.setAllSelected(app, false);
        changer.setSelection(Arrays.asList(a, b));
        // Saving with auto change on arms the alarm.
        changer.saveSelection();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Waits up to about 5 s (50 × 100 ms) for the alarm.
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("saving a selection with auto change on arms the alarm", alarm);
        // The alarm's saved intent targets the service; it is started directly below instead of
        // waiting for the trigger time.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WallpaperChangeService.class.getName(), fired.getComponent().getClassName());
        // Cancelled, so the later peek sees only the alarm the change itself arms.
        alarmManager.cancel(alarm.operation);

        // Flags 0, start id 1.
        Robolectric.buildService(WallpaperChangeService.class, fired).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !b.equals(AutoChangeData.getInstance().getCurrentWallpaper()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the other selected wallpaper than the current one is applied, and the next change is armed
        assertEquals(b, AutoChangeData.getInstance().getCurrentWallpaper());
        // Both a and b are 11 wide, so this shows a file was set; the current path above tells
        // which one.
        assertEquals(11, WallpaperManagerShadow.setWidth);
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The next change is armed for a time still in the future.
        assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    /** The edit panel's wallpaper item: the service sets the chosen file and tells the panel it is done. */
    @Test
    public void theEditPanelsWallpaperIsSetAndTheFinishIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = image("edit.png", 13);

        // as LauncherEditView sends it
        Intent intent = new Intent(app, WallpaperChangeService.class).putExtra("command", 2).putExtra("path", path);
        Robolectric.buildService(WallpaperChangeService.class, intent).create().startCommand(0, 1);
        boolean finished = false;
        for (int i = 0; i < 50 && !finished; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                // The panel listens for this action; it is checked among all broadcasts sent so
                // far.
                finished |= "com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE".equals(sent.getAction());
            }
        }

        assertTrue(finished);
        assertEquals(13, WallpaperManagerShadow.setWidth);
    }

    /** The launcher's first start: the service sets the app's own wallpaper and keeps a copy for the wallpaper lists. */
    @Test
    public void theDefaultWallpaperIsSetAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the copy the service keeps in the image directory for the wallpaper lists.
        File kept = new File(ImageDownloader.getImageDir(), "default_wallpaper_5610.jpg");
        kept.delete(); // the launcher's own start in this JVM may have kept one already
        // Reset, so the check below sees the resource this service sets, not one left by earlier
        // code.
        WallpaperManagerShadow.setResourceId = 0;

        // as Launcher.startWallpaperChangeService sends it
        Intent intent = new Intent(app, WallpaperChangeService.class).putExtra("command", 5)
                .putExtra("extra_install_dxhome_new_firstly", false);
        Robolectric.buildService(WallpaperChangeService.class, intent).create().startCommand(0, 1);
        // Polls only for the file, up to about 5 s.
        for (int i = 0; i < 50 && !kept.exists(); i++) {
            Thread.sleep(100);
        }

        assertTrue(kept.exists());
        // The default wallpaper is set by resource id, R.drawable.wallpaper.
        assertEquals(R.drawable.wallpaper, WallpaperManagerShadow.setResourceId);
    }

    /** The launcher's start (command 4): the saved auto-change setting is loaded and its alarm armed. */
    @Test
    public void theLaunchersStartArmsTheSavedAutoChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AutoChangeData.getInstance().setAutoChangeEnabled(true);
        AutoChangeData.getInstance().setAllSelected(false);
        // The saved selection is the paths joined by a comma; two paths should give a count of 2
        // below.
        AutoChangeData.getInstance().setSelectedPaths(image("c.png", 9) + "," + image("d.png", 9));
        // Cleared, so command 4 meets a changer not yet started.
        WallpaperAutoChanger.started = false;

        // as Launcher's StartWallpaperChangeRunnable sends it
        Intent intent = new Intent(app, WallpaperChangeService.class).putExtra("command", 4);
        Robolectric.buildService(WallpaperChangeService.class, intent).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The armed alarm carries command 3, not the start command 4.
        assertEquals(3, shadowOf(alarm.operation).getSavedIntent().getIntExtra("command", 0));
        assertEquals(2, WallpaperAutoChanger.getInstance().getSelectedCount());
    }

    /** The widget's one-key change (command 1) on wifi: a wallpaper from the server is set and the change effect plays, then closes. */
    @Test
    public void oneKeyChangeSetsAServerWallpaperAndPlaysTheEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the wallpaper server's responses the download reads from.
        standin.WallRoutes.install();
        // Storage is marked mounted and SdCardUtil points at it, so the downloaded wallpaper has a
        // place to be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil.sdCardPath = android.os.Environment.getExternalStorageDirectory().getPath();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active wifi connection; the one-key change fetches from the server only on wifi.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Zeroed, so a later 96 can only come from this change.
        WallpaperManagerShadow.setWidth = 0;

        // as the wallpaper widget's RotateAnimationListener sends it
        Intent intent = new Intent(app, WallpaperChangeService.class).putExtra("command", 1);
        Robolectric.buildService(WallpaperChangeService.class, intent).create().startCommand(0, 1);
        Intent effect = null;
        for (int i = 0; i < 100 && effect == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes each intent it returns; any other started activity is
            // dropped while searching.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("ShowWallpaperChangeEffectActivity")) {
                effect = next;
            }
        }

        assertNotNull(effect);
        assertEquals(ShowWallpaperChangeEffectActivity.class.getName(), effect.getComponent().getClassName());
        // 96 is the width of the server's image, so this shows the downloaded wallpaper was set.
        assertEquals(96, WallpaperManagerShadow.setWidth);
        ShowWallpaperChangeEffectActivity shown = Robolectric.buildActivity(ShowWallpaperChangeEffectActivity.class, effect).setup().get();
        // Runs one second of queued main-looper work, which includes the effect screen's delayed
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shown.isFinishing());
        new File(SwapWallpaperManager.getInstance().currentPath).delete(); // the wallpaper lists of later tests start without it
    }
}
