package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class WallPaperMainTest {

    private static List<WallPaperListView> lists(View v, List<WallPaperListView> out) {
        if (v instanceof WallPaperListView) {
            out.add((WallPaperListView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The personalize hub opens the wallpaper tab on its "hot" page (SECOND_TAB 1). */
    @Test
    public void hotTabShowsTheServersMostDownloadedWallpapersFirst() throws Exception {
        WallRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperMain.class);
        intent.putExtra("SECOND_TAB", 1);
        WallPaperMain activity = Robolectric.buildActivity(WallPaperMain.class, intent).setup().get();

        WallPaperListView hot = lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(1);
        for (int i = 0; i < 300 && hot.items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Sunset", ((WallpaperItem) hot.items.get(0)).name);
        assertEquals("City", ((WallpaperItem) hot.items.get(1)).name);
        assertEquals(View.GONE, hot.waitLayout.getVisibility());
    }
}
