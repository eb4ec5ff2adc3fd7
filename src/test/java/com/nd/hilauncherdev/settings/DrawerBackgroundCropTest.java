package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropDrawerBackgroundActivity;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A custom drawer background, from the drawer's menu: the picture picked in the gallery goes through
 * the crop screen, and the launcher keeps the cropped picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerBackgroundCropTest {

    /**
     * Holds the picked picture; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedPictureIsCroppedAndTheCropIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A plain 300 x 200 PNG is enough: the crop screen only has to decode it, and its
            // pixels are never checked.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName())).setup().get();
        // Each round sleeps 50 ms and advances the looper 100 ms, up to 100 rounds. Once the
        // drawer view exists and data is loaded, it asks for the drawer again, and the loop ends
        // when the drawer reports isSearching.
        for (int i = 0; i < 100 && (launcher.drawerView == null || !launcher.drawerView.isSearching()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (launcher.drawerView != null && launcher.isDataLoaded() && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
        }
        ((DrawerMainView) launcher.drawerView).showPopupMenu();
        // The menu is a PopupWindow; its settings item starts the drawer settings, which are built
        // from the recorded intent.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.drawer_menu_settings).performClick();
        DrawerSettingsActivity settings = Robolectric.buildActivity(DrawerSettingsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        Preference background = settings.findPreference("settings_drawer_bg");
        ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
        // The row is matched by identity in the root adapter. The position passed to
        // performItemClick is shifted by the list's header count, while the id stays the adapter
        // index.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == background) {
                settings.getListView().performItemClick(null, i + settings.getListView().getHeaderViewsCount(), i);
            }
        }
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview))
                .performItemClick(null, 2, 2);
        // Entry 2 of the background dialog's list, the same index checked against
        // settings_drawer_bg_array at the end, asks the gallery for a picture.
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery's answer is fed back by hand as the picture's file Uri; the settings then
        // start the crop screen with it.
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(CropDrawerBackgroundActivity.class.getName(), crop.getComponent().getClassName());
        CropDrawerBackgroundActivity cropper = Robolectric.buildActivity(CropDrawerBackgroundActivity.class, crop).setup().get();
        // Lets the crop screen finish loading the picture before apply is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(com.baidu.dx.personalize.R.id.wallpaper_apply).performClick();
        // Applying saves off the main thread. Poll up to 300 x 10 ms for the crop screen to
        // finish, then drain whatever it posted.
        for (int i = 0; i < 300 && !cropper.isFinishing(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        String kept = LauncherSettings.getInstance2().getCustomBackgroundPath();
        // The kept path is a fixed file name, not the picked photo.png, which shows the cropped
        // copy is what is kept.
        assertTrue(kept, kept.endsWith("/current_drawerBg_temp.jpg"));
        assertEquals(2, LauncherSettings.getInstance2().getDrawerBg());
        assertEquals(app.getResources().getStringArray(R.array.settings_drawer_bg_array)[2], background.getSummary());
    }
}
