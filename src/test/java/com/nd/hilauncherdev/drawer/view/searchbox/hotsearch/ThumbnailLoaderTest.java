package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import com.baidu.dx.personalize.ScreenCheck;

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
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
        assertTrue(new File(ThumbnailLoader.getInstance().getThumbPath(url)).isFile());
    }

    /** A server that takes the request but never answers is given up on, so the next thumbnail still loads. */
    @Test
    public void stalledServerDoesNotHoldUpTheNextThumb() throws Exception {
        DrawerRoutes.install();
        Context context = RuntimeEnvironment.getApplication();
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ThumbnailLoader.getInstance().loadThumbnail(context, "http://127.0.0.1:" + stalled.getLocalPort() + "/icons/music.png", 102, (bitmap, path) -> { });
            final Bitmap[] loaded = new Bitmap[1];
            ThumbnailLoader.getInstance().loadThumbnail(context, "http://static.example/icons/photo.png", 102, (bitmap, path) -> loaded[0] = bitmap);
            for (int i = 0; i < 3 && loaded[0] == null; i++) {
                ScreenCheck.await(() -> loaded[0] != null);
            }
            assertNotNull(loaded[0]);
        }
    }

    /** An answer that is no image leaves no thumbnail file, so a later load fetches it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noImageLeavesNoThumbFile() throws Exception {
        DrawerRoutes.install();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        assertFalse(ThumbnailLoader.downloadThumb(new URL("http://static.example/hotword.ashx?act=hot"), 400, 400, "hot.png", dir.getPath()));
        assertFalse(new File(dir, "hot.png").exists());
    }

    /** A contact's photo is the photo row with that contact's photo id, not the first photo on the phone. */
    @Test
    public void contactPhotoIsTheRowOfItsPhotoId() {
        Robolectric.setupContentProvider(PhotoRows.class, ContactsContract.AUTHORITY);
        PhotoRows.db.execSQL("create table data (_id integer primary key, data15 blob)");
        for (int size = 1; size <= 2; size++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            PhotoRows.db.execSQL("insert into data values (?, ?)", new Object[]{size, png.toByteArray()});
        }
        Bitmap photo = ThumbnailLoader.getInstance().loadContactPhoto(RuntimeEnvironment.getApplication(), "2");
        assertEquals(2, photo.getWidth());
    }

    /** The phone's contact data rows, kept in a database as the contacts provider keeps them. */
    public static class PhotoRows extends ContentProvider {
        static final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
