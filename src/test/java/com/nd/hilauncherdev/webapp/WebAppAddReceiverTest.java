package com.nd.hilauncherdev.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.webapp.data.WebAppStoreImpl;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the real launcher, installs a web app through the store and then looks for it in the
 * drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WebAppAddReceiverTest {

    /** "Add to drawer" on a new web app (the store's install) puts it into the drawer's table and the running launcher's drawer. */
    @Test
    public void installedWebAppGoesIntoTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A home intent aimed at the Launcher class, so the activity starts the same way it does
        // as the home screen.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The drawer is searched below, so the launcher first gets up to 100 × 100 ms = 10 s to
        // load its data.
        for (int i = 0; i < 100 && !launcher.isDataLoaded(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        WebAppEntry entry = new WebAppEntry();
        entry.webAppId = "com.dxweb.news";
        entry.title = "Daily News";
        // A true result only means the install was accepted. The drawer gets the item later, hence
        // the poll below.
        assertTrue(WebAppStoreImpl.getInstance(app).installWebApp(entry));
        DrawerItem added = null;
        // Up to 100 × 50 ms = 5 s. The drawer's items are read again on every pass.
        for (int i = 0; i < 100 && added == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Object item : ((DrawerMainView) launcher.getDrawerView()).getAppList().getItems()) {
                // Matches on webAppId, and skips entries that are not DrawerItem.
                if (item instanceof DrawerItem && entry.webAppId.equals(((DrawerItem) item).webAppId)) {
                    added = (DrawerItem) item;
                }
            }
        }
        assertNotNull("the web app is in the drawer", added);
        assertEquals("Daily News", added.title);
        assertEquals("com.daldato.dxhome.WEB_APP_CLIENT", added.intent.getAction());
    }
}
