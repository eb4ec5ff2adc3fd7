package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The dock's dial slot: with two dialers the chooser lists both; the one picked with "set as
 * default" starts, and the next tap on the slot starts it without the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppResolverSelectActivityTest {

    /** The dock's dial intent, as DxDataMigrator writes it into the dock's favorites. */
    private static final String DOCK_DIAL = "#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;"
            + "component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";

    /**
     * Registers an activity that answers ACTION_DIAL with the default category, which an implicit
     * dial intent needs in order to match it. Returns the new component.
     */
    private static ComponentName dialer(ShadowPackageManager pm, String pkg) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Dial");
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    @Test
    public void chosenDialerWithDefaultIsStartedAndRemembered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        dialer(pm, "com.example.dialer.a");
        dialer(pm, "com.example.dialer.b");

        // The first launch with two dialers and nothing remembered shows the chooser. It must stay
        // open and list both dialers.
        AppResolverSelectActivity chooser = Robolectric.buildActivity(AppResolverSelectActivity.class,
                Intent.parseUri(DOCK_DIAL, 0)).setup().get();
        assertFalse(chooser.isFinishing());
        ListView list = (ListView) chooser.findViewById(R.id.lv_app_list);
        assertEquals(2, list.getAdapter().getCount());
        ((CheckBox) chooser.findViewById(R.id.cb_set_default)).setChecked(true);
        // Position 1 is the second row. The next assert expects dialer b, so the list keeps the
        // order in which the dialers were registered.
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.example.dialer.b", started.getComponent().getPackageName());
        assertTrue(chooser.isFinishing());

        // On the second launch the remembered choice starts dialer b right away, and the chooser
        // finishes without showing its list.
        AppResolverSelectActivity again = Robolectric.buildActivity(AppResolverSelectActivity.class,
                Intent.parseUri(DOCK_DIAL, 0)).setup().get();
        assertTrue(again.isFinishing());
        assertEquals("com.example.dialer.b", shadowOf(again).getNextStartedActivity().getComponent().getPackageName());
    }
}
