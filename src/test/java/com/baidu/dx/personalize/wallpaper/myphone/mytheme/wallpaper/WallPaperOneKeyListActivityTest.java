package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallPaperOneKeyListActivityTest {

    /** The local tab's one-key item: lists the downloaded swap set, making a thumbnail for each. */
    @Test
    public void listsTheSwapWallpapersWithNewThumbnails() throws Exception {
        // A file in the hot directory is what the activity lists as the swap set.
        File hot = new File(WallpaperFiles.getHotDirPath(), "sea.jpg");
        FileOutputStream out = new FileOutputStream(hot);
        // A real JPEG, so that decoding it for the thumbnail can succeed.
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        WallPaperOneKeyListActivity activity = Robolectric.buildActivity(WallPaperOneKeyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallPaperOneKeyListActivity.class)).setup().get();
        WallPaperOneKeyListView view = (WallPaperOneKeyListView) activity.findViewById(R.id.wplistview);
        // The list has a header, so rows is the wrapped adapter and counts data rows only.
        ListAdapter rows = ((HeaderViewListAdapter) view.listView.getAdapter()).getWrappedAdapter();
        // Rows appear only after work off the main thread; this polls for up to 300 × 10 ms = 3 s,
        // idling the main looper so posted results land.
        for (int i = 0; i < 300 && rows.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, rows.getCount());
        WallpaperItem item = (WallpaperItem) rows.getItem(0);
        assertEquals(hot.getPath(), item.url);
        // The item's checksum field carries the thumbnail path: the same name in the temp
        // directory.
        assertEquals(WallpaperFiles.getTempDirPath() + "/sea.jpg", item.checksum);
        assertTrue(new File(item.checksum).length() > 0);
    }
}
