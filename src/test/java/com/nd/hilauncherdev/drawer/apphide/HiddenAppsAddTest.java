package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.wallpaper.locker.app.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Opened from the home screen, the hidden apps' add button opens the app chooser, which shows the drawer's upgrade folder as a folder icon. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class HiddenAppsAddTest {

    /**
     * The drawer's upgrade folder must reach the chooser as a folder icon, not as an app entry.
     */
    @Test
    public void addOpensTheChooserWithTheUpgradeFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's own download service, bound with its real binder as on a device
        ScreenPictures.bindDownloadService();
        // The launcher is started as the home activity, so the hidden-app screen is reached the
        // way the home screen opens it.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        // Drain the launcher's posted start-up work before writing to the database.
        shadowOf(Looper.getMainLooper()).idle();
        // the upgrade folder's row as the database upgrade adds it (type 1, sub type 6)
        ContentValues values = new ContentValues();
        // An empty package and class make this row a folder, not an app.
        values.put("pck", "");
        values.put("cls", "");
        values.put("tit", app.getString(R.string.folder_drawer_update));
        values.put("pos", 0);
        values.put("con", 0);
        // Type 1 with sub type 6 marks the row as the upgrade folder. Its title is the string the
        // final assertion reads back.
        values.put("type", 1);
        values.put("sub_type", 6);
        AppDatabase db = AppDatabase.getInstance(app);
        db.add("AppTable", values);
        db.close();
        // With no password and the switch off, the next started activity is the hidden-app screen
        // itself.
        HideAppSettings.getInstance().setAppHidePwd("");
        HideAppSettings.getInstance().setHideAppEncryptSwitch(false);
        AppHidePasswordHelper.start("fromGesture"); // the home screen's hide gesture
        AppHideActivity screen = Robolectric.buildActivity(AppHideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        AppHideSlidingView list = (AppHideSlidingView) screen.findViewById(R.id.app_hide_sliding_view);
        List items = list.getCurrentPage().getItems();
        // The add button is the page's last item, so its position is the item count minus one.
        screen.onItemClick(null, items.size() - 1, 0, 0, list.getCurrentPage()); // the add button, last
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AppChooseDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, request.intent).setup().get();
        View folder = null;
        // The chooser fills in its apps later. Poll up to 50 times, 50 ms apart (about 2.5 s),
        // idling the looper each time.
        for (int i = 0; i < 50 && folder == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View sliding = chooser.findViewById(R.id.sliding_view);
            // Nothing lays this view out in a window here, so measure and layout are done by hand
            // at a fixed 480 by 640 before searching its children.
            sliding.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            sliding.layout(0, 0, 480, 640);
            folder = findFolderIcon(sliding);
        }
        assertNotNull("the upgrade folder is offered as a folder icon", folder);
        // The title is compared as a string.
        assertEquals(app.getString(R.string.folder_drawer_update), String.valueOf(((FolderInfo) folder.getTag()).title));
    }

    /**
     * Depth-first search for the first folder icon tagged with a FolderInfo. Returns null when
     * there is none.
     */
    private static View findFolderIcon(View view) {
        if (view instanceof FolderIconTextView && view.getTag() instanceof FolderInfo) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFolderIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
