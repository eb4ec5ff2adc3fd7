package com.nd.hilauncherdev.theme.iconreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.baidu.dx.personalize.ScreenCheck;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.nd.hilauncherdev.myphone.media.adapter.CategoryAdapter;
import com.nd.hilauncherdev.myphone.media.adapter.CategoryItem;
import com.nd.hilauncherdev.myphone.media.adapter.PhotoAdapter;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IconReplaceActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the application's icon cache, which LauncherApplication makes at start
        AppContextHolder.setAppCache(new AppCache(app) {
            @Override
            public void onComponentChanged(Context context, DragDropHandler launcherHelper, ComponentName componet, boolean remove) {
            }
        });
    }

    /** The screen as the shortcut menu opens it for an application icon (ShortcutMenuPopup.startIconReplace). */
    private IconReplaceActivity open() {
        Intent target = new Intent(Intent.ACTION_MAIN);
        target.setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        Intent intent = new Intent(app, IconReplaceActivity.class);
        intent.putExtra("itemType", 0);
        intent.putExtra("intent", target);
        intent.putExtra("name", "Notes");
        IconReplaceActivity activity = Robolectric.buildActivity(IconReplaceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void resetGivesTheLauncherBackTheDefaultIcon() {
        IconReplaceActivity activity = open();
        assertNotNull(activity.currentIcon);

        activity.findViewById(R.id.icon_reset).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getBooleanExtra("isDefault", false));
        assertNotNull(result.getParcelableExtra("icon"));
        assertTrue(activity.isFinishing());
    }

    /** A theme tapped in the theme list opens its icons; the icon picked there comes back as the shortcut's new icon. */
    @Test
    public void anIconPickedFromAThemeBecomesTheNewIcon() throws Exception {
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "com_android_alarmclock_alarmclock").getPath());
        IconReplaceActivity activity = open();
        int blue = 0;
        while (!"blue".equals(((ThemeExtras) activity.localThemeGrid.getAdapter().getItem(blue)).themeId)) {
            blue++;
        }

        activity.localThemeGrid.performItemClick(null, blue, 0);
        Intent previewIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ThemeIconsPreviewActivity preview = Robolectric.buildActivity(ThemeIconsPreviewActivity.class, previewIntent).setup().get();
        for (int i = 0; i < 100 && preview.iconGrid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        preview.iconGrid.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("isDefault", true));
        assertNotNull(shadow.getResultIntent().getParcelableExtra("icon"));
        assertTrue(activity.isFinishing());
    }

    /** On the photo tab a folder of the phone's pictures, then a picture, is tapped; the cropped picture comes back as the new icon. */
    @Test
    public void aCroppedPhotoBecomesTheNewIcon() throws Exception {
        File photo = new File(tmp.newFolder("DCIM"), "beach.jpg");
        photo.createNewFile();
        Robolectric.buildContentProvider(OnePhoto.class).create(MediaStore.AUTHORITY).get().path = photo.getPath();
        IconReplaceActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.photoCategoryGrid.performItemClick(null, 0, 0);
        activity.photoGrid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("isDefault", true));
        assertNotNull(shadow.getResultIntent().getParcelableExtra("icon"));
        assertTrue(activity.isFinishing());
    }

    /** On the photo tab, a picture's thumbnail decoded after its cell was scrolled over to another picture leaves that picture's thumbnail in the cell. */
    @Test
    public void aLateThumbnailLeavesAReusedCellAlone() throws Exception {
        SoftReference reclaimed = new SoftReference(null);
        PhotoItem first = new PhotoItem();
        first.setKey(png("late.png"));
        first.setThumbnail(reclaimed);
        PhotoItem second = new PhotoItem();
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        second.setThumbnail(new SoftReference(shown));
        PhotoAdapter adapter = new PhotoAdapter(app);
        adapter.setItems(Arrays.asList(first, second));
        View cell = adapter.getView(0, null, null);
        adapter.getView(1, cell, null);
        ScreenCheck.await(() -> first.getThumbnail() != reclaimed);
        assertSame(shown, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.myfile_photo_image)).getDrawable()).getBitmap());
    }

    /** The same for a folder's thumbnail in the folder grid. */
    @Test
    public void aLateFolderThumbnailLeavesAReusedCellAlone() throws Exception {
        SoftReference reclaimed = new SoftReference(null);
        CategoryItem first = new CategoryItem();
        first.path = png("folder.png");
        first.thumbnail = reclaimed;
        CategoryItem second = new CategoryItem();
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        second.thumbnail = new SoftReference(shown);
        CategoryAdapter adapter = new CategoryAdapter(app);
        adapter.setItems(Arrays.asList(first, second));
        View cell = adapter.getView(0, null, null);
        adapter.getView(1, cell, null);
        ScreenCheck.await(() -> first.thumbnail != reclaimed);
        assertSame(shown, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.myfile_photo_category_image)).getDrawable()).getBitmap());
    }

    private String png(String name) throws Exception {
        FileOutputStream out = new FileOutputStream(tmp.newFile(name));
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new File(tmp.getRoot(), name).getPath();
    }

    /** The phone's media store as the photo tab reads it: one picture. */
    public static class OnePhoto extends ContentProvider {
        String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "bucket_display_name"});
            cursor.addRow(new Object[]{1, path, "beach.jpg", "DCIM"});
            return cursor;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
