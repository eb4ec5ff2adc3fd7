package com.nd.hilauncherdev.folder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.wallpaper.locker.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Password folders: the folder's lock button leads through the type choice to the setting screen,
 * which saves the password; the entrance screen then lets only that password in.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderEncriptActivitiesTest {

    /**
     * Sets the field directly. The activity reads it only when confirm is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The password manager keeps passwords in static maps: later tests' folder 51 stays open. */
    @After
    public void removePassword() {
        // Uses id 51 and type 1, as the test sets them. @After runs even when the test fails
        // partway through.
        FolderPasswordManager.getInstance().removePassword(51L, 1);
    }

    @Test
    public void passwordSetThroughTheLockButtonOpensTheFolderOnlyWhenTyped() {
        // The intent of the folder's lock button (FolderButtonClickListener).
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), FolderEncriptTypeChooseActivity.class);
        choose.putExtra("id", 51L);
        // Type 1 together with id 51 is the key the password is saved under.
        choose.putExtra("type", 1);
        choose.putExtra("name", "Private");
        FolderEncriptTypeChooseActivity chooser = Robolectric.buildActivity(FolderEncriptTypeChooseActivity.class, choose).setup().get();
        chooser.findViewById(R.id.encript_type_password).performClick();
        // The chooser only records the start of the setting screen, so the test builds that screen
        // from the recorded intent.
        Intent setting = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FolderEncriptSettingActivity.class.getName(), setting.getComponent().getClassName());

        FolderEncriptSettingActivity setter = Robolectric.buildActivity(FolderEncriptSettingActivity.class, setting).setup().get();
        type(setter, R.id.password, "abcd");
        type(setter, R.id.confirm_password, "abce");
        setter.findViewById(R.id.confirm).performClick();
        assertFalse("mismatched passwords are refused", setter.isFinishing());
        type(setter, R.id.confirm_password, "abcd");
        setter.findViewById(R.id.confirm).performClick();
        assertTrue(setter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());

        // The intent the launcher sends for a locked folder (FolderEncryptUtils).
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), FolderEncriptEntranceActivity.class);
        enter.putExtra("id", 51L);
        enter.putExtra("type", 1);
        enter.putExtra("name", "Private");
        FolderEncriptEntranceActivity entrance = Robolectric.buildActivity(FolderEncriptEntranceActivity.class, enter).setup().get();
        type(entrance, R.id.password, "wxyz");
        entrance.findViewById(R.id.confirm).performClick();
        assertFalse(entrance.isFinishing());
        // A wrong password clears the field and leaves the screen open.
        assertEquals("", ((EditText) entrance.findViewById(R.id.password)).getText().toString());
        type(entrance, R.id.password, "abcd");
        entrance.findViewById(R.id.confirm).performClick();
        assertTrue(entrance.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entrance).getResultCode());
        // The extra defaults to false when it is absent, so only an explicit true passes.
        assertTrue(shadowOf(entrance).getResultIntent().getBooleanExtra("success", false));
    }
}
