package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropDrawerBackgroundActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final String sdCardPath = SdCardUtil.sdCardPath;

    @After
    public void tearDown() {
        SdCardUtil.sdCardPath = sdCardPath;
    }

    /** Opens the editor on a picture, taps apply and returns the background path sent to the launcher, or null. */
    private String apply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(app, CropDrawerBackgroundActivity.class);
        intent.putExtra("image_path", png.getPath());
        CropDrawerBackgroundActivity activity = Robolectric.buildActivity(CropDrawerBackgroundActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.cropView.highlights.size());

        activity.findViewById(R.id.wallpaper_apply).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        String path = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.nd.android.pandahome.drawerbackground_edit".equals(i.getAction())) {
                path = i.getStringExtra("current_drawerBg_path");
            }
        }
        return path;
    }

    @Test
    public void applyCropsTheFrameAndSendsTheBackgroundToTheLauncher() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        new File(SdCardUtil.sdCardPath).mkdirs();
        String path = apply();
        assertNotNull(path);
        assertTrue(path.endsWith("/current_drawerBg_temp.jpg"));
        assertTrue(new File(path).exists());
    }

    /** With no SD card nothing is saved, so no background is sent. */
    @Test
    public void applyWithoutAnSdCardSendsNoBackground() throws Exception {
        assertNull(apply());
    }
}
