package com.nd.hilauncherdev.theme.iconreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IconReplaceActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the application's icon cache, which LauncherApplication makes at start
        AppContextHolder.setAppCache(new AppCache(app) {
            @Override
            public void onComponentChanged(Context context, DragDropHandler launcherHelper, ComponentName componet, boolean remove) {
            }
        });
    }

    /** The screen as the shortcut menu opens it for an application icon (ShortcutMenuPopup.startIconReplace). */
    private IconReplaceActivity open() {
        Intent target = new Intent(Intent.ACTION_MAIN);
        target.setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        Intent intent = new Intent(app, IconReplaceActivity.class);
        intent.putExtra("itemType", 0);
        intent.putExtra("intent", target);
        intent.putExtra("name", "Notes");
        IconReplaceActivity activity = Robolectric.buildActivity(IconReplaceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void resetGivesTheLauncherBackTheDefaultIcon() {
        IconReplaceActivity activity = open();
        assertNotNull(activity.currentIcon);

        activity.findViewById(R.id.icon_reset).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getBooleanExtra("isDefault", false));
        assertNotNull(result.getParcelableExtra("icon"));
        assertTrue(activity.isFinishing());
    }
}
