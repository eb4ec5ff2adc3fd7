package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The apps that the channel's recommend list names stand on the default desktop from the first start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DefaultDesktopRecommendTest {

    @Test
    public void recommendedAppsStandOnTheirPageAtFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecommendLoader.loaded = false; // read once per process; each test starts a new install
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName())).setup().get();
        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        List<String> onPage = new ArrayList<>();
        // Desktop items load in the background. Poll up to 50 times, each a 50 ms sleep plus 100
        // ms of main-looper time, until the page has icons.
        for (int i = 0; i < 50 && onPage.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The recommended apps stand on the workspace's child at index 2. While it has fewer
            // children, that page is not built yet.
            ViewGroup page = workspace.getChildCount() > 2 ? (ViewGroup) workspace.getChildAt(2) : null;
            for (int j = 0; page != null && j < page.getChildCount(); j++) {
                View icon = page.getChildAt(j);
                if (icon.getTag() instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) icon.getTag();
                    onPage.add(info.title + "@" + info.cellX + "," + info.cellY + " " + info.intent.getComponent().getPackageName());
                }
            }
        }
        // Each entry reads title@cellX,cellY package: the three apps fill row 3, columns 0 to 2,
        // in child order.
        assertEquals("[Quick Notes@0,3 com.example.quicknotes, Torch@1,3 com.example.torch, Sky Weather@2,3 com.example.skyweather]",
                onPage.toString());
    }
}
