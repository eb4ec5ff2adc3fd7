package com.nd.hilauncherdev.launcher.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * "Add system shortcut" in the edit panel: the panel starts this list of the apps' shortcut
 * makers (LauncherEditView.pickShortcut); the chosen one comes back as the intent the launcher
 * starts to create the shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class PickShortcutActivityTest {

    /**
     * Registers an activity that handles ACTION_CREATE_SHORTCUT. The DEFAULT category lets an
     * implicit intent with that action resolve to it.
     */
    private void addShortcutMaker(String pkg, String cls, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CREATE_SHORTCUT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void choosingAMakerReturnsItsCreateShortcutIntent() throws Exception {
        addShortcutMaker("com.example.contacts", "com.example.contacts.Direct", "Direct dial");
        addShortcutMaker("com.example.books", "com.example.books.Bookmark", "Bookmark");

        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), PickShortcutActivity.class);
        PickShortcutActivity activity = Robolectric.buildActivity(PickShortcutActivity.class, intent).setup().get();
        ListView list = activity.getListView();
        // Only the two makers registered above are listed.
        assertEquals(2, list.getAdapter().getCount());

        // Sorted by label: "Bookmark" comes first.
        shadowOf(list).performItemClick(0);

        // Choosing an entry ends the activity with RESULT_OK. The result intent names the chosen
        // component and carries its label as the shortcut name.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, result.getAction());
        assertEquals(new ComponentName("com.example.books", "com.example.books.Bookmark"), result.getComponent());
        assertEquals("Bookmark", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
