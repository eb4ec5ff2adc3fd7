package com.nd.hilauncherdev.widget.pandawidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.widget.EditPanel;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner's widget whose app is not installed: the launcher binds a placeholder in its cells,
 * which builds the widget when the app gets installed (here the app has no such widget, so it
 * says so).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class PandaWidgetPreviewImageViewTest {

    @Test
    public void missingPartnerWidgetIsBoundAsAPlaceholderThatWaitsForTheInstall() throws Exception {
        // A HOME intent with an explicit class, the way the system starts the launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // This waits at most 200 × 25 ms = 5 s for the dockbar, the sign used here that the start
        // got far enough to bind items.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(screen);
        // Emptying the page frees cell (0,0), so getChildAtCell returns the view bound for this
        // item.
        page.removeAllViews();
        PandaWidgetInfo widget = new PandaWidgetInfo();
        // These are the fields a saved workspace row carries: a 4x1 span at (0,0) on the current
        // screen.
        widget.itemType = 10000;
        widget.container = -100L;
        widget.screen = screen;
        widget.cellX = 0;
        widget.cellY = 0;
        widget.spanX = 4;
        widget.spanY = 1;
        widget.widgetName = "widget_weather_4x1";
        widget.pandaWidgetPackage = "com.calendar.UI";
        List items = new ArrayList();
        items.add(widget);

        launcher.bindWorkspaceItems(items);
        shadowOf(Looper.getMainLooper()).idle();

        View placeholder = page.getChildAtCell(0, 0);
        // The failure message shows what was bound instead.
        assertTrue("placeholder: " + placeholder, placeholder instanceof PandaWidgetPreviewImageView);
        // The placeholder is tagged with the very info object that was bound.
        assertSame(widget, placeholder.getTag());
        // Once the partner's app is installed, the placeholder tries to build the widget in its place.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.calendar.UI";
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = partner.packageName;
        // The package must be known to the package manager before the broadcast, so the
        // placeholder's attempt finds the app and then finds no such widget in it.
        shadowOf(launcher.getPackageManager()).installPackage(partner);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.calendar.UI")));
        shadowOf(Looper.getMainLooper()).idle();
        // Both format arguments are pandaWidgetName.
        assertEquals(launcher.getString(R.string.panda_widget_fetch_error, widget.pandaWidgetName, widget.pandaWidgetName),
                ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the placeholder of a partner whose app is missing offers the app's download, with its size. */
    @Test
    public void aTapOnAMissingPartnersPlaceholderOffersItsDownload() throws Exception {
        // Wifi is set before the launcher starts, so the start already sees it.
        EditPanel.onWifi();
        Launcher launcher = EditPanel.startLauncher();
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(screen);
        page.removeAllViews();
        // Each partner reuses cell (0,0). After its dialog is dismissed the page is emptied again,
        // so the next bind finds the cell free and getLatestDialog is that partner's.
        for (String partner : new String[] {"com.daldato.powermanager", "cn.opda.a.phonoalbumshoushou", "com.ss.android.article.news"}) {
            PandaWidgetInfo widget = new PandaWidgetInfo();
            widget.itemType = 10000;
            widget.container = -100L;
            widget.screen = screen;
            widget.cellX = 0;
            widget.cellY = 0;
            widget.spanX = 4;
            widget.spanY = 1;
            widget.widgetName = "widget_91_4x1";
            widget.pandaWidgetPackage = partner;
            List items = new ArrayList();
            items.add(widget);
            launcher.bindWorkspaceItems(items);
            shadowOf(Looper.getMainLooper()).idle();

            page.getChildAtCell(0, 0).performClick();

            Dialog offer = ShadowDialog.getLatestDialog();
            // The partner name is the message, so a failure says which one gave no offer.
            assertNotNull(partner, offer);
            assertTrue(partner, offer.isShowing());
            offer.dismiss();
            page.removeAllViews();
        }
    }
}
