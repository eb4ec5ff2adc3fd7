package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.crash.ExpConfigManager;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import standin.LauncherRoutes;
import standin.StandInServer;

/**
 * The client configs fetched when the launcher starts a day after its last networked start: the
 * remote crash rules (ExpConfigManager) that CrashHandler applies, and the dock recommendations
 * (DockRecommendManager) that the dock's chooser offers. The notifier runs every daily listener,
 * so the prefs, versions and files they change are put back afterwards: later tests see none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherStartConfigsTest {

    private static final String DOCK_DIAL = "#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;"
            + "component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";

    private final Application app = RuntimeEnvironment.getApplication();
    private final File sdcard = new File(AppContextHolder.BASE_DIR).getParentFile();
    private Map<String, ?> basePrefs;
    private int expVersion;
    private boolean expNeedUpdate;
    private boolean expNeedUpgrade;
    private Map<File, byte[]> files;

    @Before
    public void saveState() throws Exception {
        basePrefs = new HashMap<>(LauncherPreferenceBase.getInstance().getSharedPreferences().getAll());
        ExpPrefs exp = ExpPrefs.getInstance(app);
        expVersion = exp.getVersion();
        expNeedUpdate = exp.isNeedUpdate();
        expNeedUpgrade = exp.isNeedUpgrade();
        files = readFiles(sdcard, new HashMap<>());
    }

    @After
    public void restoreState() throws Exception {
        // The other daily listeners finish in the background: wait till nothing changes for a second.
        Map<String, ?> prefs = null;
        Map<File, byte[]> now = null;
        for (int i = 0; i < 30; i++) {
            Map<String, ?> p = new HashMap<>(LauncherPreferenceBase.getInstance().getSharedPreferences().getAll());
            Map<File, byte[]> f = readFiles(sdcard, new HashMap<>());
            if (p.equals(prefs) && sameFiles(f, now)) {
                break;
            }
            prefs = p;
            now = f;
            Thread.sleep(1000);
        }
        SharedPreferences.Editor base = LauncherPreferenceBase.getInstance().getSharedPreferences().edit().clear();
        for (Map.Entry<String, ?> e : basePrefs.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) base.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) base.putLong(e.getKey(), (Long) v);
            else if (v instanceof Boolean) base.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Float) base.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) base.putString(e.getKey(), (String) v);
            else base.putStringSet(e.getKey(), (java.util.Set<String>) v);
        }
        base.commit();
        for (File f : readFiles(sdcard, new HashMap<>()).keySet()) {
            if (!files.containsKey(f)) {
                f.delete();
            }
        }
        for (Map.Entry<File, byte[]> e : files.entrySet()) {
            if (e.getValue() != null && !(e.getKey().isFile() && java.util.Arrays.equals(e.getValue(), Files.readAllBytes(e.getKey().toPath())))) {
                e.getKey().getParentFile().mkdirs();
                Files.write(e.getKey().toPath(), e.getValue());
            }
        }
        ExpConfigManager.getInstance().loadItems(app); // the rules in memory are those of the files again
        ExpPrefs exp = ExpPrefs.getInstance(app);
        exp.setVersion(expVersion);
        exp.setNeedUpdate(expNeedUpdate);
        exp.setNeedUpgrade(expNeedUpgrade);
    }

    @Test
    public void crashRulesFetchedAtStartDecideWhatACrashShows() throws Exception {
        startADayAfterTheLastStart();
        waitFor(() -> ExpPrefs.getInstance(app).getVersion() == 3);

        // The rule for NoSuchMethodError (action 3) asks the user to upgrade instead of reporting.
        Thread crashing = new Thread(() -> {
            throw new NoSuchMethodError("Widget.draw()");
        });
        crashing.start();
        crashing.join();
        String upgrade = app.getString(R.string.frame_viewfactory_err_content_upgrade);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> hasText(d.getWindow().getDecorView(), upgrade)));
        quitCrashHandlerLooper();
    }

    @Test
    public void dockRecommendationFetchedAtStartIsOfferedInTheDialChooser() throws Exception {
        startWithOneDialer();

        // With the one dialer alone the chooser would start it at once; the recommendation comes first.
        AppResolverSelectActivity chooser = Robolectric.buildActivity(AppResolverSelectActivity.class,
                Intent.parseUri(DOCK_DIAL, 0)).setup().get();
        assertFalse(chooser.isFinishing());
        ListView list = (ListView) chooser.findViewById(R.id.lv_app_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Simple Dialer", ((TextView) first.findViewById(R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.download).getVisibility());
    }

    /** One dialer is installed, and the start a day after the last has fetched the dock recommendations. */
    private void startWithOneDialer() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName dialer = new ComponentName("com.example.dialer.a", "com.example.dialer.a.Dial");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(dialer, filter);
        startADayAfterTheLastStart();
        waitFor(() -> LauncherPrefs.getInstance().getDockRecommAppVersion() == 2);
    }

    /** The recommendation's icon, coming after a scroll reused its row for the dialer, leaves that row's icon alone. */
    @Test
    public void recommendationIconComingLateLeavesAReusedRowAlone() throws Exception {
        startWithOneDialer();
        // the recommendation's icon is not in the cache yet, and the server sends it only when told to
        for (File cached : new File(HotWordProvider.cacheDir).listFiles((dir, name) -> name.startsWith("org.example.dialer_"))) {
            assertTrue(cached.delete());
        }
        CountDownLatch release = new CountDownLatch(1);
        StandInServer.get().route("/launcher/dock/", exchange -> new Thread(() -> {
            try {
                release.await(10, TimeUnit.SECONDS);
                StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(StandInServer.data("launcher/dock/dialer.png").toPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start());
        try {
            AppResolverSelectActivity chooser = Robolectric.buildActivity(AppResolverSelectActivity.class,
                    Intent.parseUri(DOCK_DIAL, 0)).setup().get();
            ListView list = (ListView) chooser.findViewById(R.id.lv_app_list);
            View row = list.getChildAt(0);
            Object recommended = list.getAdapter().getItem(0);
            Object placeholder = ReflectionHelpers.getField(recommended, "icon");

            list.getAdapter().getView(1, row, list); // scrolled away: the list hands the row to the dialer
            release.countDown();
            for (int i = 0; i < 50 && ReflectionHelpers.getField(recommended, "icon") == placeholder; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the icon came", ReflectionHelpers.getField(recommended, "icon") != placeholder);
            assertTrue("the row keeps the dialer's icon", ReflectionHelpers.getField(list.getAdapter().getItem(1), "icon")
                    == ((ImageView) row.findViewById(R.id.icon)).getDrawable());
        } finally {
            LauncherRoutes.install();
        }
    }

    /** The launcher starts; ten seconds later its start listeners are registered and notified. */
    private void startADayAfterTheLastStart() {
        LauncherRoutes.install();
        LauncherPreferenceBase.getInstance().setLastNetworkNotifyTime(0);
        ExpPrefs.getInstance(app).setVersion(0);
        LauncherPrefs.getInstance().setDockRecommAppVersion(0);
        ScreenPictures.bindDownloadService();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The crash handler's dialog keeps a looper of its own thread running; end it. */
    private static void quitCrashHandlerLooper() throws InterruptedException {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getClass().getName().endsWith("crash.CrashAnalyzeThread")) {
                looper.quit();
                looper.getThread().join(5000);
            }
        }
    }

    /** Every file under dir, with its bytes (null for a big one, which is only checked for being there). */
    private static Map<File, byte[]> readFiles(File dir, Map<File, byte[]> into) throws java.io.IOException {
        File[] list = dir.listFiles();
        for (File f : list == null ? new File[0] : list) {
            if (f.isDirectory()) {
                readFiles(f, into);
            } else {
                into.put(f, f.length() <= (2 << 20) ? Files.readAllBytes(f.toPath()) : null);
            }
        }
        return into;
    }

    private static boolean sameFiles(Map<File, byte[]> a, Map<File, byte[]> b) {
        if (b == null || !a.keySet().equals(b.keySet())) {
            return false;
        }
        for (Map.Entry<File, byte[]> e : a.entrySet()) {
            if (!java.util.Arrays.equals(e.getValue(), b.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
