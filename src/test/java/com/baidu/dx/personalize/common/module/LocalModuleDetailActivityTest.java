package com.baidu.dx.personalize.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalModuleDetailActivityTest {

    /**
     * The installed-modules list opens an installed lock screen's detail with its name; deleting
     * it, once confirmed, removes the module, tells the lists to refresh and closes the screen.
     */
    @Test
    public void installedModuleIsShownAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        // an installed lock-screen module
        ThemeDatabase.getInstance(app).execSQL("insert into Module (ID, ThemeID, Name, ModuleKey) values (?, ?, ?, ?)",
                new Object[]{"lock1", "0", "Forest Lock", "widget@lockscreen"});

        Intent intent = new Intent(app, LocalModuleDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("moduleId", "lock1");
        intent.putExtra("moduleKey", "widget@lockscreen");
        LocalModuleDetailActivity activity = Robolectric.buildActivity(LocalModuleDetailActivity.class, intent).setup().get();
        assertEquals("Forest Lock", ((TextView) activity.findViewById(R.id.local_module_detail_title)).getText().toString());

        activity.findViewById(R.id.local_module_detail_delete).performClick();
        // the confirm button, shown on the right from SDK 14 on
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        // Runs the delete and finish that the confirm click posted, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ThemeEventHub.getInstance().getModule("lock1"));
        assertTrue(activity.isFinishing());
        // Any one refresh broadcast counts; neither order nor number is checked.
        boolean refreshed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "nd.panda.module.list.refresh".equals(sent.getAction());
        }
        assertTrue(refreshed);
    }
}
