package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Renaming a shortcut from its long-press menu: the menu starts this screen with the item's name,
 * and the edited name comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRenameActivityTest {

    /** The intent ShortcutMenuPopup.startRenameActivity sends for a shortcut. */
    private ActivityController<AppRenameActivity> start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRenameActivity.class);
        // The cast picks the CharSequence overload of putExtra.
        intent.putExtra("name", (CharSequence) name);
        // The id goes as a long extra (42L).
        intent.putExtra("id", 42L);
        return Robolectric.buildActivity(AppRenameActivity.class, intent).setup();
    }

    @Test
    public void confirmReturnsTheEditedName() {
        AppRenameActivity activity = start("Camera").get();
        // The name field reuses the folder_name id.
        EditText edit = (EditText) activity.findViewById(R.id.folder_name);
        assertEquals("Camera", edit.getText().toString());

        edit.setText("Photos");
        activity.findViewById(R.id.confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Photos", shadow.getResultIntent().getStringExtra("name"));
    }

    @Test
    public void clearedFieldReturnsAnEmptyName() {
        AppRenameActivity activity = start("Camera").get();
        // Clear empties the field. Confirm then returns "" instead of the old name or a cancel.
        activity.findViewById(R.id.clear).performClick();
        activity.findViewById(R.id.confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void cancelReturnsNothing() {
        AppRenameActivity activity = start("Camera").get();
        activity.findViewById(R.id.cancle).performClick();

        // Cancel still finishes the screen, but only with RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutNameTheDefaultFolderNameIsShown() {
        // With no "name" extra, the field falls back to the folder_name string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRenameActivity.class);
        AppRenameActivity activity = Robolectric.buildActivity(AppRenameActivity.class, intent).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.folder_name);
        assertEquals(activity.getString(R.string.folder_name), edit.getText().toString());
    }
}
