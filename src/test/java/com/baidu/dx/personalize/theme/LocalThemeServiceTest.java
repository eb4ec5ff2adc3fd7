package com.baidu.dx.personalize.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The theme service other apps bind by its action: applyTheme through the AIDL's transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LocalThemeServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void anotherAppAppliesAnInstalledTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        // setPackage limits resolution to this app. The check shows that the manifest maps this
        // action to LocalThemeService.
        Intent bind = new Intent("com.baidu.dx.personalize.theme.ILocalThemeService").setPackage(app.getPackageName());
        assertEquals(LocalThemeService.class.getName(),
                app.getPackageManager().resolveService(bind, 0).serviceInfo.name);

        // create() runs onCreate before onBind is called directly. That gives the same binder a
        // bound client would receive.
        IBinder binder = Robolectric.buildService(LocalThemeService.class, bind).create().get().onBind(bind);
        // a caller in another process talks through the proxy
        new LocalThemeServiceProxy(binder).applyTheme("blue", false);

        // The id set through the proxy is read back from the stored config, not from the service.
        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
