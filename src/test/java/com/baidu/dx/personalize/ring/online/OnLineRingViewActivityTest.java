package com.baidu.dx.personalize.ring.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneInfoFactory;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.WallRoutes;

/** The ring screen as its own activity: its "new" list plays a tapped ring and downloads one into the ring folder. */
@RunWith(RobolectricTestRunner.class)
public class OnLineRingViewActivityTest {

    private RingListView newest;

    private static RingListView firstList(View v) {
        if (v instanceof RingListView) {
            return (RingListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RingListView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Before
    public void setUp() throws Exception {
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RingtoneInfoFactory.class, "manager2", null);
        ScreenPictures.bindDownloadService();
        OnLineRingViewActivity activity = Robolectric.buildActivity(OnLineRingViewActivity.class,
                new Intent(app, OnLineRingViewActivity.class)).setup().get();
        newest = firstList(activity.getWindow().getDecorView());
        await(() -> !newest.songStore.getItems().isEmpty());
        assertEquals("Piano", ((Song) newest.songStore.getItems().get(0)).getName());
    }

    @Test
    public void tappingARingPlaysItFromTheServer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://ring.api.example/ring/file/piano.wav"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ListView list = (ListView) newest.findViewById(R.id.ring_list);
        list.performItemClick(null, 0, 0);
        RingPlayerController player = ReflectionHelpers.getField(newest, "player");
        await(player::isPlaying);

        assertTrue(player.isPlaying());
        assertEquals("Piano", ((Song) player.getPlaylist().getCurrent()).getName());
    }

    @Test
    public void tappingRingsWhileTheFirstStillLoadsStopsItOnceAndPlaysTheLastTapped() throws Exception {
        for (Object song : newest.songStore.getItems()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((Song) song).getPath()),
                    new ShadowMediaPlayer.MediaInfo(2000, 1000));
        }
        // the stop of a loading ring is held back, as when the worker has not begun it before the next tap
        List<Runnable> stops = new ArrayList<>();
        ExecutorService pool = ReflectionHelpers.getStaticField(ExecutorUtils.class, "cachedExecutor");
        ReflectionHelpers.setStaticField(ExecutorUtils.class, "cachedExecutor",
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                    @Override
                    public void execute(Runnable task) {
                        if (task.getClass().getSimpleName().equals("PlayerStopTask")) {
                            stops.add(task);
                        } else {
                            super.execute(task);
                        }
                    }
                });
        try {
            ListView list = (ListView) newest.findViewById(R.id.ring_list);
            list.performItemClick(null, 0, 0);
            list.performItemClick(null, 1, 1);
            list.performItemClick(null, 2, 2);
            assertEquals(1, stops.size());

            stops.get(0).run();
            RingPlayerController player = ReflectionHelpers.getField(newest, "player");
            await(player::isPlaying);
            assertTrue(player.isPlaying());
            assertEquals(((Song) newest.songStore.getItems().get(2)).getName(), ((Song) player.getPlaylist().getCurrent()).getName());
        } finally {
            ReflectionHelpers.setStaticField(ExecutorUtils.class, "cachedExecutor", pool);
        }
    }

    @Test
    public void theDownloadButtonSavesTheRingIntoTheRingFolder() throws Exception {
        ListView list = (ListView) newest.findViewById(R.id.ring_list);
        View row = list.getAdapter().getView(0, null, list);
        ItemViewHolder holder = (ItemViewHolder) row.getTag();
        File dir = new File(RingtoneUtils.getRingtoneDir());
        File saved = new File(dir, "Piano_205");
        saved.delete();
        holder.settingLayout.performClick();
        // the list redraws its rows when the download ends: the row turns to "set this ring"
        await(() -> saved.isFile() && Integer.valueOf(2).equals(list.getAdapter().getView(0, row, list).findViewById(R.id.settinglayout).getTag()));

        assertArrayEquals(Files.readAllBytes(StandInServer.data("wall/audio/piano.wav").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(2, holder.settingLayout.getTag());
        // the finished ring joins the local ring list (its details come back from the download's extras)
        await(() -> LocalRingView.loadedRings.stream().anyMatch(song -> "Piano".equals(song.getName())));
        saved.delete(); // the local ring lists of later tests start without it
        LocalRingView.loadedRings.removeIf(song -> "Piano".equals(song.getName()));
    }
}
