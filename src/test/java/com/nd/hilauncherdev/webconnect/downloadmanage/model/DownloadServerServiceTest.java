package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.WebconnectRoutes;

/**
 * The download service as the app reaches it: a DownloadManager2 binds DownloadServerService and
 * adds tasks; the files come from the stand-in server; the state broadcasts are the ones the
 * download rows listen to.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServerServiceTest {

    private static final String ACTION = "com.daldato.dxhome_APK_DOWNLOAD_STATE";
    private static final String FILES = "http://download.example/webconnect/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ServiceController<DownloadServerService> service;
    private final List<Intent> broadcasts = new ArrayList<Intent>();

    @Before
    public void setUp() {
        WebconnectRoutes.install();
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(ACTION));
        startService();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Robolectric does not create bound services itself: the binding gets the real service's binder. */
    private void startService() {
        service = Robolectric.buildService(DownloadServerService.class).create();
        Intent intent = new Intent(app, DownloadServerService.class);
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadServerService.class), binder);
    }

    private DownloadManager2 connectedManager() {
        DownloadManager2 manager = new DownloadManager2(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReady());
        return manager;
    }

    private BaseDownloadInfo task(String id, String path, String fileName) {
        return new BaseDownloadInfo(id, DownloadParserFactory.FILE_WALLPAPER.getTypeId(), FILES + path, "Sample " + id,
                tmp.getRoot().getPath(), fileName, null);
    }

    /** Lets the main looper deliver broadcasts until one with the given state arrives for the task. */
    private Intent awaitState(String id, int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (id.equals(intent.getStringExtra("identification")) && intent.getIntExtra("state", -1) == state) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no state " + state + " for " + id + " in " + states(id));
    }

    private List<Integer> states(String id) {
        List<Integer> out = new ArrayList<Integer>();
        for (Intent intent : broadcasts) {
            if (id.equals(intent.getStringExtra("identification"))) {
                out.add(intent.getIntExtra("state", -1));
            }
        }
        return out;
    }

    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(StandInServer.data("webconnect/files/" + name).toPath());
    }

    @Test
    public void addedTaskDownloadsBroadcastsAndIsKeptInTheRecords() throws Exception {
        DownloadManager2 manager = connectedManager();
        manager.addTask(task("wp1", "files/sample-wallpaper.jpg", "wp1.jpg"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent finished = awaitState("wp1", 3);
        assertEquals(100, finished.getIntExtra("progress", 0));
        assertEquals(Integer.valueOf(8), states("wp1").get(0));
        assertTrue(states("wp1").contains(0));
        assertArrayEquals(served("sample-wallpaper.jpg"), Files.readAllBytes(new File(tmp.getRoot(), "wp1.jpg").toPath()));
        assertFalse(new File(tmp.getRoot(), "wp1.jpg.temp").exists());
        assertEquals(3, manager.getDownloadInfo("wp1").getState());

        // After a restart the service lists the finished download from its records.
        service.destroy();
        startService();
        DownloadManager2 again = connectedManager();
        BaseDownloadInfo listed = again.getDownloads().get("wp1");
        assertNotNull(listed);
        assertEquals(3, listed.getState());
        assertEquals("Sample wp1", listed.getTitle());
    }

    @Test
    public void cutDownloadIsReportedAndContinuesAfterRestartFromItsRecord() throws Exception {
        DownloadManager2 manager = connectedManager();
        manager.addTask(task("cut1", "cut/sample-wallpaper.jpg", "cut1.jpg"));
        shadowOf(Looper.getMainLooper()).idle();

        awaitState("cut1", 1);
        File part = new File(tmp.getRoot(), "cut1.jpg.temp");
        assertTrue(part.exists());
        assertTrue(part.length() > 0 && part.length() < served("sample-wallpaper.jpg").length);
        assertFalse(new File(tmp.getRoot(), "cut1.jpg").exists());

        service.destroy();
        startService();
        DownloadManager2 again = connectedManager();
        assertEquals(1, again.getDownloadInfo("cut1").getState());
        assertTrue(again.resumeDownload("cut1"));

        awaitState("cut1", 3);
        assertArrayEquals(served("sample-wallpaper.jpg"), Files.readAllBytes(new File(tmp.getRoot(), "cut1.jpg").toPath()));
    }

    @Test
    public void pausedDownloadIsBroadcastAndTheWaitingOneStarts() throws Exception {
        DownloadManager2 manager = connectedManager();
        manager.addTask(task("big", "files/sample-wallpaper.jpg", "big.jpg"));
        manager.addTask(task("next", "files/dxhome-9.9.0.apk", "next.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.pauseDownload("big"));

        awaitState("big", 1);
        awaitState("next", 3);
        assertTrue(new File(tmp.getRoot(), "big.jpg.temp").exists());
    }

    @Test
    public void installingTheDownloadedPackageIsBroadcastForItsTask() throws Exception {
        BaseDownloadInfo apk = new BaseDownloadInfo("notes", DownloadParserFactory.FILE_APK.getTypeId(), FILES + "files/notes.apk",
                "Notes", tmp.getRoot().getPath(), "notes.apk", null);
        apk.setPackageName("com.example.notes");
        apk.setState(BaseDownloadInfo.STATE_FINISHED);
        DownloadServiceHelper.insertRecord(app, apk);
        DownloadManager2 manager = connectedManager();
        assertNotNull(manager.getDownloadInfo("notes"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();

        Intent installed = null;
        for (Intent intent : broadcasts) {
            if ("notes".equals(intent.getStringExtra("identification"))) {
                installed = intent;
            }
        }
        assertNotNull(installed);
        assertEquals("installed", installed.getStringExtra("addition"));
        assertEquals("installed", manager.getDownloadInfo("notes").getAdditionInfo());
    }

    @Test
    public void missingFileIsReportedAsFailed() throws Exception {
        DownloadManager2 manager = connectedManager();
        manager.addTask(task("gone", "files/no-such-file.jpg", "gone.jpg"));
        shadowOf(Looper.getMainLooper()).idle();

        awaitState("gone", 2);
        assertEquals(2, manager.getDownloadInfo("gone").getState());
        assertFalse(new File(tmp.getRoot(), "gone.jpg").exists());
    }

    @Test
    public void secondTaskOfATypeWaitsAndACancelledOneIsForgotten() throws Exception {
        DownloadManager2 manager = connectedManager();
        manager.addTask(task("first", "files/sample-wallpaper.jpg", "first.jpg"));
        manager.addTask(task("second", "files/dxhome-9.9.0.apk", "second.jpg"));
        manager.addTask(task("third", "files/dxhome-9.9.0.apk", "third.jpg"));
        shadowOf(Looper.getMainLooper()).idle();

        awaitState("second", 4);
        assertTrue(manager.removeTask("third"));
        assertNull(manager.getDownloadInfo("third"));

        awaitState("first", 3);
        awaitState("second", 3);
        assertTrue(new File(tmp.getRoot(), "second.jpg").exists());
        assertFalse(new File(tmp.getRoot(), "third.jpg").exists());
        assertFalse(manager.getDownloads().containsKey("third"));
    }
}
