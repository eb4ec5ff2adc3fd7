package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.DrawerRoutes;

/**
 * A large online thumbnail (type 102) is downloaded into the launcher's thumbnail directory, which
 * may not exist yet, and handed to the caller on the main thread (icon served by the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {

    @Test
    public void onlineThumbIsSavedAndHandedToTheCaller() throws Exception {
        DrawerRoutes.install();
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://static.example/icons/maps.png";
        final Bitmap[] loaded = new Bitmap[1];
        ThumbnailLoader.getInstance().loadThumbnail(context, url, 102, (bitmap, path) -> loaded[0] = bitmap);
        // The download runs off the main thread and its result reaches the callback through the
        // main looper. Robolectric only runs that looper when it is idled, so the loop polls up to
        // 100 times at 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
        // The file has to be at the path getThumbPath gives for the same url, so the loader must
        // have created the thumbnail directory if it was missing.
        assertTrue(new File(ThumbnailLoader.getInstance().getThumbPath(url)).isFile());
    }
}
