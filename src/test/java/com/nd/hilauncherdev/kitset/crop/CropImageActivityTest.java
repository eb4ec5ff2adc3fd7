package com.nd.hilauncherdev.kitset.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wallpaper editor opened on an image file: it shows the image and turns it on "rotate". (Applying
 * the wallpaper goes through WallpaperManager, whose Robolectric shadow cannot load on SDK 35.)
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * Writes a solid blue PNG to the same cache file on every call, overwriting the last one.
     */
    private File writeImage(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theEditorShowsTheImageAndRotatesItAQuarterTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The image is not square, so a quarter turn shows up as swapped width and height.
        File image = writeImage(100, 150);
        Intent intent = new Intent(app, CropImageActivity.class);
        intent.putExtra("image_path", image.getAbsolutePath());
        intent.putExtra("set_result", true);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // The bitmap is shown at the file's own size, unscaled.
        Bitmap shown = ((BitmapDrawable) activity.cropView.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(150, shown.getHeight());

        activity.findViewById(R.id.rotate).performClick();
        // The rotation completes asynchronously. This polls for up to 5 s, idling the main looper
        // so the result is applied.
        for (int i = 0; i < 100 && activity.isRotating(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(90, activity.rotationDegrees);
        Bitmap rotated = ((BitmapDrawable) activity.cropView.getDrawable()).getBitmap();
        assertEquals(150, rotated.getWidth());
        assertEquals(100, rotated.getHeight());
    }

    @Test
    public void anImageThatCannotBeReadClosesTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("image_path", "/no/such/image.png");

        // Only create() runs, because the activity finishes during onCreate when the image cannot
        // be read.
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
    }
}
