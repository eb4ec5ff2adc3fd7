package com.sec.android.app.screencapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The no-root helper's first two tools are downloaded from the stand-in; the download manager, opened
 * as the launcher menu opens it, lists them above its clear bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NoRootToolsDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bothToolsDownloadAndTheirRowsLieAboveTheClearBar() throws Exception {
        StandInServer.get();
        ScreenPictures.bindDownloadService();
        // Each file name is the tool's app-name string plus .apk in AppDataPaths.apkDir, and the
        // wait below checks exactly these names.
        File shuame = new File(AppDataPaths.apkDir, app.getString(R.string.no_root_recommend_software_activity_plan1_appname) + ".apk");
        File easyRoot = new File(AppDataPaths.apkDir, app.getString(R.string.no_root_recommend_software_activity_plan2_appname) + ".apk");
        // Files are deleted first; otherwise files left by an earlier run would satisfy the wait
        // at once.
        shuame.delete();
        easyRoot.delete();

        Activity helper = Robolectric.buildActivity(NoRootRecommendSoftwareActivity.class,
                new Intent(app, NoRootRecommendSoftwareActivity.class)).setup().get();
        helper.findViewById(R.id.plan1_start).performClick();
        helper.findViewById(R.id.plan2_start).performClick();
        waitFor(() -> shuame.isFile() && easyRoot.isFile());

        // The download manager is resolved by its action through the package manager instead of by
        // naming its class; SHOW_TYPE 0 is passed as given.
        Intent show = new Intent("com.daldato.dxhome.downloadmanager.SHOW").putExtra("SHOW_TYPE", 0);
        ResolveInfo manager = app.getPackageManager().resolveActivity(show, 0);
        Activity downloads = Robolectric.buildActivity(Class.forName(manager.activityInfo.name).asSubclass(Activity.class), show)
                .setup().get();
        // A one-element array lets the lambda hand the found list back out.
        ListView[] list = new ListView[1];
        // The wait ends only when a shown list with items has exactly two children, one row per
        // tool.
        waitFor(() -> (list[0] = shownList(downloads.getWindow().getDecorView())) != null && list[0].getChildCount() == 2);
        View clear = ((View) list[0].getParent()).findViewById(R.id.clear_btn);
        assertEquals(View.VISIBLE, clear.getVisibility());
        Rect firstRow = new Rect(), bar = new Rect();
        list[0].getChildAt(0).getGlobalVisibleRect(firstRow);
        clear.getGlobalVisibleRect(bar);
        // Global rects: the first row's bottom must not pass the clear bar's top; touching edges
        // pass.
        assertTrue(firstRow + " above " + bar, firstRow.bottom <= bar.top);
    }

    /**
     * Depth-first, returns the first shown ListView with at least one item, or null when there is
     * none.
     */
    private static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The downloads run on the service's threads; the binding waits in 1.5 s steps of the clock. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds advance the looper 30 s in all and sleep at least 6 s of real time; one 1.5 s
        // step takes 15 rounds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // This is checked once more after the loop, so a timeout fails here.
        assertTrue(done.getAsBoolean());
    }
}
