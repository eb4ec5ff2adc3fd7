package com.nd.hilauncherdev.theme.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The holder's context is static and is set before each test, before ThemeManager is used.
        AppContextHolder.setContext(app);
    }

    /**
     * This registers an activity with a MAIN/LAUNCHER filter, so package manager queries for
     * launcher activities find it.
     */
    private void installLauncherActivity(String pkg, String cls) {
        ComponentName cn = new ComponentName(pkg, cls);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void themeKeysResolveToTheInstalledComponent() {
        // Keys are "package|class" with the class in lower case.
        installLauncherActivity("com.android.camera", "com.android.camera.Camera");
        installLauncherActivity("com.android.mms", "com.android.mms.ui.ComposeMessage");

        // the key's class is lower case; the installed activity's name is found ignoring case
        assertEquals(new ComponentName("com.android.camera", "com.android.camera.Camera"),
                ThemeManager.getInstance().getComponentName("com.android.camera|com.android.camera.camera"));
        // getComponentInfo gives {package, class} using the installed activity's casing, not the
        // key's.
        assertArrayEquals(new String[]{"com.android.camera", "com.android.camera.Camera"},
                ThemeManager.getInstance().getComponentInfo("com.android.camera|com.android.camera.camera"));
        // another class of an installed package: the package's launcher activity
        assertEquals(new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessage"),
                ThemeManager.getInstance().getComponent("com.android.mms|com.android.mms.ui.conversationlist"));
        // not installed, or not a key
        assertNull(ThemeManager.getInstance().getComponent("com.android.calendar|com.android.calendar.calendaractivity"));
        // Without a "|" the string is not a key, so the result is null.
        assertNull(ThemeManager.getInstance().getComponent("camera"));
        // An empty class after "|" gives null.
        assertNull(ThemeManager.getInstance().parseComponent("com.android.camera|"));
    }

    @Test
    public void intentUrisAreToldApartFromKeys() {
        // This local named app is an Intent and hides the Application field within this test.
        Intent app = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.a", "com.a.Main"));
        Intent dial = new Intent(Intent.ACTION_DIAL);

        // toUri(0) gives an intent URI string; a "pkg|class" key is not one.
        assertTrue(ThemeManager.isUriString(dial.toUri(0)));
        assertFalse(ThemeManager.isUriString("com.a|com.a.main"));
        assertFalse(ThemeManager.isSpecialIntentUri(app.toUri(0)));
        // An intent with a component is not special; an action-only intent such as DIAL is.
        assertTrue(ThemeManager.isSpecialIntentUri(dial.toUri(0)));
        // Component com.a/com.a.Main gives "com_a_main": lower case, with dots as underscores.
        assertEquals("com_a_main", ThemeManager.getIconNameFromUri(app.toUri(0)));
        // With no component there is no icon name.
        assertNull(ThemeManager.getIconNameFromUri(dial.toUri(0)));
        // the default theme has no icon for it
        assertNull(ThemeManager.getInstance().getThemeIconName(app));
    }
}
