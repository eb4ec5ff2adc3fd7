package com.baidu.dx.personalize.ring.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.ring.player.Song;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class OnLineRingActivityTest {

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

    /** The personalize hub opens the ring tab on its "hot" page (SECOND_TAB 1). */
    @Test
    public void hotTabListsTheServersRingsMostDownloadedFirst() throws Exception {
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // the ring list binds the app's own download service
        Intent bind = new Intent(app, DownloadServerService.class);
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadServerService.class), service.onBind(bind));
        Intent intent = new Intent(app, OnLineRingActivity.class);
        intent.putExtra("SECOND_TAB", 1);
        OnLineRingActivity activity = Robolectric.buildActivity(OnLineRingActivity.class, intent).setup().get();

        RingListView hot = lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(1);
        for (int i = 0; i < 300 && hot.songStore.getItems().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, hot.songStore.getItems().size());
        assertEquals("Bell", ((Song) hot.songStore.getItems().get(0)).getName());
    }
}
