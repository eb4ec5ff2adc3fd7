package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.dx.personalize.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropDrawerBackgroundActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void applyCropsTheFrameAndSendsTheBackgroundToTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The temporary folder is deleted after the test, taking the picture with it.
        File png = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(png);
        // A real 300 by 200 PNG, so the crop screen has an image to decode and frame.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(app, CropDrawerBackgroundActivity.class);
        intent.putExtra("image_path", png.getPath());
        CropDrawerBackgroundActivity activity = Robolectric.buildActivity(CropDrawerBackgroundActivity.class, intent).setup().get();
        // Idling runs the posted image load; only then does the crop view hold its frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.cropView.highlights.size());

        activity.findViewById(R.id.wallpaper_apply).performClick();
        // Saving runs off the main thread: wait up to 300 times 10 ms, about 3 s, for the activity
        // to finish.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        // Runs anything posted to the main thread after the save, such as the broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent sent = null;
        // If several edit broadcasts were sent, the last one is kept.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.nd.android.pandahome.drawerbackground_edit".equals(i.getAction())) {
                sent = i;
            }
        }
        assertNotNull(sent);
        assertTrue(sent.getStringExtra("current_drawerBg_path").endsWith("/current_drawerBg_temp.jpg"));
    }
}
