package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules behind the hidden-app password: what verifies, and the lock modes the hidden-app
 * screen switches on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHidePasswordHelperTest {

    /**
     * The settings singleton keeps its values from one test to the next. Each test therefore
     * starts with the password cleared and the encrypt switch off.
     */
    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        HideAppSettings.getInstance().setAppHidePwd("");
        HideAppSettings.getInstance().setHideAppEncryptSwitch(false);
    }

    @Test
    public void withoutPasswordNothingVerifies() {
        assertFalse(AppHidePasswordHelper.isPasswordSet());
        // With no password saved, every entry is refused, including a blank one.
        assertFalse(AppHidePasswordHelper.verifyPassword(""));
        assertFalse(AppHidePasswordHelper.verifyPassword("abcd"));
    }

    @Test
    public void onlyTheSavedPasswordVerifiesAndItIsNotStoredAsTyped() {
        AppHidePasswordHelper.savePassword("Secret1");
        assertTrue(AppHidePasswordHelper.isPasswordSet());
        // The stored value differs from the typed one, so comparing input to the raw setting would
        // never match.
        assertNotEquals("Secret1", HideAppSettings.getInstance().getAppHidePwd());
        assertTrue(AppHidePasswordHelper.verifyPassword("Secret1"));
        // Matching is exact: case and a trailing space both count. Null is refused rather than
        // thrown.
        assertFalse(AppHidePasswordHelper.verifyPassword("secret1"));
        assertFalse(AppHidePasswordHelper.verifyPassword("Secret1 "));
        assertFalse(AppHidePasswordHelper.verifyPassword(null));
    }

    @Test
    public void encryptModeFollowsPasswordAndSwitch() {
        // The mode is 0 with no password, 2 once a password is saved, and 1 when the encrypt
        // switch is also on.
        assertEquals(0, EncriptModeHelper.getEncryptMode());
        AppHidePasswordHelper.savePassword("abcd");
        assertEquals(2, EncriptModeHelper.getEncryptMode());
        HideAppSettings.getInstance().setHideAppEncryptSwitch(true);
        assertEquals(1, EncriptModeHelper.getEncryptMode());
    }
}
