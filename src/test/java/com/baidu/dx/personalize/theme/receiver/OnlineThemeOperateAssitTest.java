package com.baidu.dx.personalize.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another app asks the launcher to apply one of its installed themes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class OnlineThemeOperateAssitTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anApplyRequestMakesTheThemeCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());

        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.apply").putExtra("themeid", "blue"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
