package com.nd.hilauncherdev.settings.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchActivityTest {

    /** Typing a word lists the matching settings from assets/SettingSearch.db; a tap opens that screen. */
    @Test
    public void typingFindsASettingAndTappingItOpensItsScreen() {
        // Set before the activity is built, so anything the screen reaches through the holder
        // while it starts sees the test application.
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingSearchActivity activity = Robolectric.buildActivity(SettingSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.setting_search_input)).setText("drawer");

        ListView list = (ListView) activity.findViewById(R.id.setting_search_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // -1 means no row matched, and the assertion after the loop fails on it.
        int found = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchConfigItem item = (SearchConfigItem) list.getAdapter().getItem(i);
            // Rows are matched by class name, so the order of results from the database does not
            // matter.
            if (item.className.equals("com.nd.hilauncherdev.settings.DrawerSettingsActivity")) {
                found = i;
                break;
            }
        }
        assertTrue(found >= 0);
        // Both the position and the id are the found index.
        list.performItemClick(null, found, found);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.nd.hilauncherdev.settings.DrawerSettingsActivity", started.getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.setting_search_input)).setText("###");
        // "###" matches no setting, so the no-result view must show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_search_noresult).getVisibility());
    }

    /** The same setting found by the whole word and by single letters is listed once. */
    @Test
    public void searchAllListsEachSettingOnce() {
        // "ab" can match a setting both as the whole word and through its single letters, which is
        // how duplicates would arise.
        List all = SearchConfigManager.getInstance().searchAll(RuntimeEnvironment.getApplication(), "ab");
        for (int i = 0; i < all.size(); i++) {
            // Every pair i < j is compared once, so any two rows with the same id fail the test.
            for (int j = i + 1; j < all.size(); j++) {
                assertTrue(((SearchConfigItem) all.get(i)).id != ((SearchConfigItem) all.get(j)).id);
            }
        }
        // An empty result would pass the pair loop without checking anything, so this is what
        // proves the search found something.
        assertTrue(all.size() > 0);
    }
}
