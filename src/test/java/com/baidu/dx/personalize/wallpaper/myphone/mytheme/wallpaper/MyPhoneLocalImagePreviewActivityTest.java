package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The local tab's preview of a saved wallpaper: deleting it removes the file and, as it was the last, closes the preview. */
@RunWith(RobolectricTestRunner.class)
public class MyPhoneLocalImagePreviewActivityTest {

    @Test
    public void deletingTheLastWallpaperRemovesItsFileAndTellsTheLocalList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card's mount point on this device
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // The mount directory may not exist on a fresh run, so it is created before files go under
        // it.
        new File(SdCardUtil.sdCardPath).mkdirs();
        File wallpaper = new File(WallpaperFiles.getFilterPath(), "saved.jpg");
        wallpaper.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(wallpaper);
        // A real 8 by 8 JPEG, so the preview has a decodable image to show.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // the download manager that forgets the wallpaper's download record
        ScreenPictures.bindDownloadService();
        WallpaperItem item = new WallpaperItem();
        // id, url and checksum all hold the file path, so whichever one the preview uses to find
        // the file or its record points at it.
        item.id = wallpaper.getPath();
        item.url = wallpaper.getPath();
        item.checksum = wallpaper.getPath();
        // A single item makes this the last wallpaper, so deleting it closes the preview.
        ArrayList<WallpaperItem> items = new ArrayList<>();
        items.add(item);

        // as the local tab's item click sends it (the four function items already dropped)
        Intent intent = new Intent(app, MyPhoneLocalImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("listResult", items);
        intent.putExtra("currentImageIndex", 0);
        // An empty id list, as the local tab sends for wallpapers with no online id.
        intent.putExtra("listItemIDs", new ArrayList<String>());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyPhoneLocalImagePreviewActivity preview = Robolectric.buildActivity(MyPhoneLocalImagePreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.deleteLayout).performClick();
        // Deletion runs off the main thread; wait up to 50 times 100 ms, about 5 s, for the
        // preview to close.
        for (int i = 0; i < 50 && !preview.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(wallpaper.exists());
        assertTrue(preview.isFinishing());
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // The OR keeps the flag set once any sent broadcast matches.
            told |= "com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify".equals(sent.getAction());
        }
        assertTrue(told);
    }
}
