package com.sec.android.app.screencapture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

/**
 * Screenshot without root: only the app's own window can be read, so the activity that asked for
 * it is drawn into a PNG under DCIM/Daldato, which is then announced like any other screenshot.
 */
final class ResultScrollListener {

    /** Returns false when the context isn't a shown activity or the file can't be written. */
    static boolean captureFallback(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        final View decor = ((Activity) context).getWindow().getDecorView();
        // A window not laid out yet has zero size, and createBitmap throws on a zero width or
        // height.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return false;
        }
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // views are drawn on the UI thread only
        if (Looper.myLooper() == Looper.getMainLooper()) {
            decor.draw(new Canvas(bitmap));
        } else {
            // The calling thread blocks until the posted draw has run; on an interrupt it gives up
            // with false.
            final CountDownLatch drawn = new CountDownLatch(1);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    decor.draw(new Canvas(bitmap));
                    drawn.countDown();
                }
            });
            try {
                drawn.await();
            } catch (InterruptedException e) {
                return false;
            }
        }
        // Names have one-second resolution, so two captures within the same second use the same
        // file.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Daldato/" + name + ".png");
        File parent = file.getParentFile();
        // A missing DCIM/Daldato is created; if that fails, nothing is written.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled on every path once the write is tried, so it must not be used
            // after this.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Announced only after the stream is closed, so the file is complete when it is opened.
        ScreenshotSaver.getInstance().notifyAndOpen(context, file.getAbsolutePath());
        return true;
    }
}
