package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListAdapter;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserItem;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** The letter-indexed app list: with a limit of one, the checked app comes back as the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class AppChooserListActivityTest {

    @Test
    public void checkedAppIsReturnedOnDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Besides a label, the activity needs a MAIN/LAUNCHER filter to count as a launchable app.
        // Without it, Notes would not be among the listed apps.
        pm.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, launcherFilter);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls at most 100 times at 100 ms, about 10 s in all. Sleeping alone runs nothing on the
        // main looper, so idling it each round is what lets the launcher's queued load work
        // finish.
        for (int i = 0; i < 100 && !launcher.isDataLoaded(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A limit of 1 makes the one checked app the whole result.
        Intent intent = new Intent(app, AppChooserListActivity.class).putExtra("limit", 1).putExtra("filter", new ArrayList<SerializableAppInfo>());
        AppChooserListActivity chooser = Robolectric.buildActivity(AppChooserListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter list = chooser.getListView().getAdapter();
        int notesRow = -1;
        // The row is searched for rather than assumed, because in a letter-indexed list the
        // position depends on every other app's label. -1 means absent.
        for (int p = 0; p < list.getCount(); p++) {
            if (notes.equals(((AppChooserItem) list.getItem(p)).appInfo.componentName)) {
                notesRow = p;
            }
        }
        assertTrue("Notes is listed", notesRow >= 0);

        // A null convertView makes the adapter build a fresh row. Clicking it checks Notes.
        list.getView(notesRow, null, chooser.getListView()).performClick();
        chooser.findViewById(R.id.tv_complate).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The extra comes back as a Serializable, so it is cast to a raw List and each item to
        // SerializableAppInfo.
        List result = (List) shadowOf(chooser).getResultIntent().getSerializableExtra("result");
        assertEquals(1, result.size());
        assertEquals(notes, ((SerializableAppInfo) result.get(0)).intent.getComponent());
    }
}
