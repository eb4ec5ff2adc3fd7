package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A recommended app on the default desktop, not installed: its page shows the app's own icon, and a
 * tap offers its download (RecommendAppHelper.launchRecommended), which the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class)
public class RecommendedAppTapTest {

    @Test
    public void aRecommendedAppShowsItsIconAndATapDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server runs before the launcher starts, so the later download has somewhere to fetch
        // from.
        StandInServer.get();
        ScreenPictures.bindDownloadService();
        Bitmap own;
        // The app's own icon as shipped; one of its pixels is the reference for the icon drawn on
        // the page.
        try (InputStream in = app.getAssets().open("recommend_quicknotes.png")) {
            own = BitmapFactory.decodeStream(in);
        }
        RecommendLoader.loaded = false; // read once per process; each test starts a new install
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName())).setup().get();
        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        LauncherIconView icon = null;
        // Polls until the Quick Notes view exists and its icon bitmap is set, since the bitmap can
        // arrive after the view.
        for (int i = 0; i < 50 && (icon == null || icon.icon == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup page = workspace.getChildCount() > 2 ? (ViewGroup) workspace.getChildAt(2) : null;
            for (int j = 0; page != null && j < page.getChildCount(); j++) {
                View view = page.getChildAt(j);
                if (view.getTag() instanceof ShortcutInfo && "Quick Notes".equals(String.valueOf(((ShortcutInfo) view.getTag()).title))) {
                    icon = (LauncherIconView) view;
                }
            }
        }
        // Scrolled to page 2 and given a second of looper time, so the picture drawn shows that
        // page settled.
        launcher.workspace.scrollToScreen(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenPictures.draw(launcher.getWindow().getDecorView(), "recommended-apps-page");
        // Only one pixel is compared, the asset's (4,4) against the icon's centre, because the
        // drawn icon's size need not match the asset's. An equal colour shows the app's own icon
        // is used.
        assertEquals(own.getPixel(4, 4), icon.icon.getPixel(icon.icon.getWidth() / 2, icon.icon.getHeight() / 2));

        icon.performClick();
        // Drains the looper so whatever the tap posted has run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Quick Notes", ((TextView) offer.findViewById(R.id.drawer_recom_download_dialog_app_info)).getText().toString());
        ScreenPictures.draw(offer.getWindow().getDecorView(), "recommended-app-offer");
        offer.findViewById(R.id.common_dialog_right_button).performClick(); // the download button
        File apk = new File(AppDataPaths.appDataDir, "com.example.quicknotes.apk");
        // The download runs off the main thread. Wait up to 100 rounds of 50 ms sleep plus 100 ms
        // looper time for the file named after the package.
        for (int i = 0; i < 100 && !apk.isFile(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(apk + " downloaded", apk.isFile());
    }
}
