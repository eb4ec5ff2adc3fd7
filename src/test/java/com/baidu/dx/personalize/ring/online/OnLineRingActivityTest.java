package com.baidu.dx.personalize.ring.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.FileUtil;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class OnLineRingActivityTest {

    /**
     * Collects every RingListView depth first. The tests index the result by tab page, so the
     * order must follow the pages' order in the view tree.
     */
    private static List<RingListView> lists(View v, List<RingListView> out) {
        if (v instanceof RingListView) {
            out.add((RingListView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper so results posted
     * from background work are delivered. It returns quietly on timeout, leaving the following
     * assertion to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The personalize hub's ring tab opened on the given page. */
    private static OnLineRingActivity open(int tab) {
        // Routes are installed before the activity is built, since its tabs request their lists
        // during setup.
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // the ring list binds the app's own download service
        ScreenPictures.bindDownloadService();
        Intent intent = new Intent(app, OnLineRingActivity.class);
        intent.putExtra("SECOND_TAB", tab);
        return Robolectric.buildActivity(OnLineRingActivity.class, intent).setup().get();
    }

    private File detail;
    private String detailBefore;

    @After
    public void tearDown() {
        // Only the local-tab test sets detail. Its ring file is removed, and detail.dat is
        // restored to its earlier content or deleted if there was none.
        if (detail != null) {
            new File(RingtoneUtils.getRingtoneDir(), "Rain_7").delete();
            if (detailBefore == null) {
                detail.delete();
            } else {
                FileUtil.writeFile(detailBefore, detail.getParent() + "/", detail.getName());
            }
            LocalRingView.loadedRings.clear();
            // The static list and the flag are reset together so the next local tab starts from
            // the file again.
            ReflectionHelpers.setStaticField(LocalRingView.class, "loaded", false);
        }
    }

    /** The personalize hub opens the ring tab on its "hot" page (SECOND_TAB 1). */
    @Test
    public void hotTabListsTheServersRingsMostDownloadedFirst() throws Exception {
        OnLineRingActivity activity = open(1);

        RingListView hot = lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(1);
        for (int i = 0; i < 300 && hot.songStore.getItems().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers anything posted after the first items arrived.
        shadowOf(Looper.getMainLooper()).idle();
        // Four rings, with Bell first as the most downloaded.
        assertEquals(4, hot.songStore.getItems().size());
        assertEquals("Bell", ((Song) hot.songStore.getItems().get(0)).getName());
    }

    /** The category tab (SECOND_TAB 2) lists the server's categories; a category's cover opens its rings. */
    @Test
    public void aCategoryOnTheCategoryTabOpensItsRings() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OnLineRingActivity activity = open(2);
        RingListView categories = lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(2);
        await(() -> categories.categoryAdapter.getCount() > 0);
        // A null convertView builds a fresh row whose holder sits in the tag.
        View row = categories.categoryAdapter.getView(0, null, categories.listView);
        RingClassifyViewHolder holder = (RingClassifyViewHolder) row.getTag();
        assertEquals("Classic", holder.leftTitle.getText().toString());

        // The cover image, not the row, opens the category.
        holder.leftImage.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingDetailActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is built into a real detail activity to check that it lists the
        // category's rings.
        RingDetailActivity detail = Robolectric.buildActivity(RingDetailActivity.class, open).setup().get();
        await(() -> detail.songAdapter.getCount() == 3);

        assertEquals(3, detail.songAdapter.getCount());
        assertEquals("Piano", detail.songAdapter.getSongAt(0).getName());
        assertEquals("Bell", detail.songAdapter.getSongAt(2).getName());
    }

    /** The local tab (SECOND_TAB 3) lists the rings downloaded earlier (the ring folder's detail.dat). */
    @Test
    public void localTabListsTheDownloadedRings() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The static cache is reset before the file is written so the tab reads the new
        // detail.dat.
        LocalRingView.loadedRings.clear();
        ReflectionHelpers.setStaticField(LocalRingView.class, "loaded", false);
        File ring = new File(RingtoneUtils.getRingtoneDir(), "Rain_7");
        ring.getParentFile().mkdirs();
        new FileOutputStream(ring).close();
        Song rain = new Song();
        rain.setId(7);
        rain.setName("Rain");
        rain.setArtist("Band");
        rain.setSizeText("10K");
        rain.setPath(ring.getPath());
        detail = new File(RingConstants.ringRootDir, "detail.dat");
        // Remembers the existing detail.dat for tearDown. Null means there was none, and tearDown
        // deletes the file.
        detailBefore = detail.exists() ? new String(java.nio.file.Files.readAllBytes(detail.toPath()), "UTF-8") : null;
        // detail.dat holds one line per ring; here only Rain's.
        FileUtil.writeFile(rain.toLine(), RingConstants.ringRootDir + "/", "detail.dat");

        OnLineRingActivity activity = open(3);
        // The local page is the fourth child of the parent of the first ring list.
        LocalRingView local = (LocalRingView) ((ViewGroup) ((View) lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(0).getParent())).getChildAt(3);
        await(() -> local.ringAdapter.getCount() > 0);

        assertEquals(1, local.ringAdapter.getCount());
        assertEquals("Rain", local.ringAdapter.getRingItem(0).getName());
        // With one ring the list itself is shown.
        assertEquals(View.VISIBLE, local.ringListView.getVisibility());
    }
}
