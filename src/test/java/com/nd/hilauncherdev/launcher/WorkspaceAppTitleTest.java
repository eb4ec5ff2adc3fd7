package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The first-run layout writes the camera's row with an empty title: the home screen shows the app's label. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WorkspaceAppTitleTest {

    @Test
    public void theDefaultLayoutsCameraIconShowsTheCamerasLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The camera gets a label and a MAIN/LAUNCHER filter before the launcher starts, so the
        // model's first load can see it.
        pm.addActivityIfNotPresent(camera).nonLocalizedLabel = "Camera";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(camera, launcherFilter);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The model loads on its own thread and binds on the main looper.
        for (int i = 0; i < 100 && cameraIcon(launcher) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShortcutInfo info = cameraIcon(launcher);
        // A null here means the icon was never bound within the wait.
        assertTrue("the camera is on the home screen", info != null);
        // String.valueOf turns a null title into "null", so a missing label fails as a mismatch.
        assertEquals("Camera", String.valueOf(info.title));
    }

    /**
     * Returns the first ShortcutInfo on any page whose intent names the camera's package. Tags
     * with no intent or no component are skipped.
     */
    private static ShortcutInfo cameraIcon(Launcher launcher) {
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                Object tag = page.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && ((ShortcutInfo) tag).intent.getComponent() != null
                        && "com.android.camera".equals(((ShortcutInfo) tag).intent.getComponent().getPackageName())) {
                    return (ShortcutInfo) tag;
                }
            }
        }
        return null;
    }
}
