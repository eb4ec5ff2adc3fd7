package com.nd.hilauncherdev.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PandaThemeAskReceiverTest {

    /**
     * This is the action the ask receiver answers; the package to register goes in the
     * "packageName" extra.
     */
    private static final String ASK = "com.daldato.dxhome.request.theme.ask";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The holder's context is static and is set before each test.
        AppContextHolder.setContext(app);
    }

    /**
     * Idles before sleeping, so an answer already posted is seen at once. It returns the first
     * THEME_INSTALLED broadcast, or null after about 5 s (100 × 50 ms).
     */
    private Intent reply() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (ThemeActions.THEME_INSTALLED.equals(sent.getAction())) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void askedThemePackageIsRegisteredAndAnswered() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.nd.android.pandatheme.green";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Green";
        // Registering the package makes it look installed; its label "Green" should become the
        // theme's name.
        shadowOf(app.getPackageManager()).installPackage(info);

        app.sendBroadcast(new Intent(ASK).putExtra("packageName", info.packageName));
        Intent reply = reply();

        assertNotNull(reply);
        // The default of false makes a missing extra fail this check.
        assertTrue(reply.getBooleanExtra("success", false));
        assertEquals(info.packageName, reply.getStringExtra("themeId"));
        ThemeInfo theme = ThemeManager2.getInstance().getTheme(info.packageName);
        assertEquals("Green", theme.getName());
    }

    @Test
    public void askForAPackageThatIsNotInstalledFails() throws Exception {
        app.sendBroadcast(new Intent(ASK).putExtra("packageName", "com.nd.android.pandatheme.missing"));
        Intent reply = reply();

        assertNotNull(reply);
        // The default here is true, so a missing extra fails this check too.
        assertFalse(reply.getBooleanExtra("success", true));
        // A failed ask registers no theme under the missing package's name.
        assertFalse(ThemeManager2.getInstance().isThemeInstalled(app, "com.nd.android.pandatheme.missing"));
    }
}
