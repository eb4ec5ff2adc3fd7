package com.nd.hilauncherdev.drawer.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu's "classify": its dialog's "classify again" sorts the drawer's stored apps into
 * category folders by the drawer_classify_logic rules, folders first in the drawer's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateTest {

    private Application app;

    private ShortcutInfo install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        ShortcutInfo item = new ShortcutInfo();
        item.setActivity(main);
        item.title = pkg;
        return item;
    }

    /**
     * Each test has a fresh data directory, as a new process would: the rules database that another
     * test unpacked elsewhere is dropped before and after, so the asset is unpacked again.
     */
    @Before
    @After
    public void dropRulesDb() throws Exception {
        Field rulesDb = ClassifyLogicDb.class.getDeclaredField("instance");
        rulesDb.setAccessible(true);
        rulesDb.set(null, null);
    }

    @Test
    public void classifyAgainPutsAppsIntoTheirCategoryFolders() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        AppContextHolder.setAppCache(new ComponentChangeListener(app));
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setLauncher(activity);
        FrameLayout dragLayer = new FrameLayout(activity);
        View.inflate(activity, R.layout.drawer_main, dragLayer);
        DrawerMainView drawer = (DrawerMainView) dragLayer.findViewById(R.id.launcher_drawer);
        List apps = new ArrayList();
        apps.add(install("com.android.camera"));
        apps.add(install("com.android.settings"));
        AppDataFactory.getInstance().saveApps(app, apps);

        ServiceState.showClassify(drawer);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && drawer.getAppList().getItems().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List items = drawer.getAppList().getItems();
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof DrawerFolder);
        DrawerFolder photos = (DrawerFolder) items.get(0);
        assertEquals("Photos", photos.title.toString());
        assertEquals("com.android.camera", ((ShortcutInfo) photos.contents.get(0)).componentName.getPackageName());
        assertEquals("Tools", ((DrawerFolder) items.get(1)).title.toString());
    }
}
