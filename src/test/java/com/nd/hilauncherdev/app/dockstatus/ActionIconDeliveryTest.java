package com.nd.hilauncherdev.app.dockstatus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A workspace T9 shortcut gets its icon from ActionIconHandler's background loader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ActionIconDeliveryTest {

    @Test
    public void t9ShortcutViewReceivesItsLoadedIcon() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 2015;
        info.title = launcher.getString(R.string.t9_icon_name);
        info.intent = new Intent("com.daldato.dxhome.T9_SEARCH");
        LauncherIconView view = (LauncherIconView) ItemViewFactory.createWorkspaceIcon(launcher, info);

        // The icon arrives from a background loader. The loop waits up to 100 × 20 ms = 2 s,
        // idling the main looper each round so a result posted there is delivered.
        view.reloadIcon();
        for (int i = 0; i < 100 && view.icon == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.icon);
    }
}
