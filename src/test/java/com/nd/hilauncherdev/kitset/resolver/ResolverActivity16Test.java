package com.nd.hilauncherdev.kitset.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The default-home chooser, started the way ResolverHelper.tryChooseDefaultHome starts it. The
 * platform's own chooser resources are not there to borrow, so it falls back: it says so and opens
 * the plain HOME chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolverActivity16Test {

    @Test
    public void withoutThePlatformChooserItFallsBackToTheHomeChooser() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName("com.daldato.dxhome", ResolverActivity16.class.getName()));
        ResolverActivity16 activity = Robolectric.buildActivity(ResolverActivity16.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.settings_set_default_launcher_hint2), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** A refresh after the last matching app went away leaves no rows and closes the chooser. */
    @Test
    public void refreshWithNoTargetLeftFinishes() {
        ResolverActivity16 activity = Robolectric.buildActivity(ResolverActivity16.class).get();
        activity.packageManager = activity.getPackageManager();
        Intent share = new Intent("com.example.SHARE_NOTE");
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Share";
        shadowOf(activity.packageManager).addResolveInfoForIntent(share, notes);
        ResolverGridAdapter16 adapter = new ResolverGridAdapter16(activity, activity, share, null, null, 0);
        assertEquals(1, adapter.getCount());
        ReflectionHelpers.setField(activity, "adapter", adapter);
        ReflectionHelpers.setField(activity, "resolverGrid", new GridView(activity));

        shadowOf(activity.packageManager).removeResolveInfosForIntent(share, "com.example.notes");
        adapter.refresh();
        assertEquals(0, adapter.getCount());
        assertTrue(activity.isFinishing());
    }
}
