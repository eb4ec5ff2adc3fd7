package com.nd.hilauncherdev.framework.choosedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The app picker as the launcher opens it to add apps to a screen: pick one app and confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class AppChooseDialogActivityTest {

    /**
     * Searches depth-first and returns the parent of the first view tagged with a ShortcutInfo for
     * the component. That parent is the item the test clicks. Returns null if no such view is
     * found.
     */
    private static View itemOf(View view, ComponentName component) {
        if (view.getTag() instanceof ShortcutInfo && component.equals(((ShortcutInfo) view.getTag()).componentName)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemOf(((ViewGroup) view).getChildAt(i), component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAnAppReturnsItToTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The label and the MAIN/LAUNCHER filter make the package manager list Notes among the
        // launchable apps.
        pm.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, launcherFilter);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Loading finishes later, so this polls for up to 10 s, idling the main looper so posted
        // work runs. It does not fail here on a timeout; later asserts do.
        for (int i = 0; i < 100 && !launcher.isDataLoaded(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        launcher.openAppChooser();
        // The chooser is built from the launcher's own request intent, so it gets exactly the
        // extras the launcher sent.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppChooseDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, request.intent).setup().get();
        View item = null;
        for (int i = 0; i < 100 && item == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Items arrive after creation, so each round is laid out again at 480x640 and newly
            // added items get placed. This runs for up to 5 s.
            chooser.slidingView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            chooser.slidingView.layout(0, 0, 480, 640);
            item = itemOf(chooser.slidingView, notes);
        }
        assertNotNull("Notes is offered", item);

        item.performClick();
        chooser.findViewById(R.id.confirm_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // One pick gives a one-element list of SerializableAppInfo under "result".
        List result = (List) shadowOf(chooser).getResultIntent().getSerializableExtra("result");
        assertEquals(1, result.size());
        assertEquals(notes, ((SerializableAppInfo) result.get(0)).intent.getComponent());
    }
}
