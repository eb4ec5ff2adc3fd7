package com.baidu.dx.personalize;

import static com.baidu.dx.personalize.ScreenCheck.assertShown;
import static com.baidu.dx.personalize.ScreenCheck.await;
import static com.baidu.dx.personalize.ScreenCheck.awaitList;
import static com.baidu.dx.personalize.ScreenCheck.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.common.module.ThemeShopV6ModuleDetailActivity;
import com.baidu.dx.personalize.lock.LockMainActivity;
import com.baidu.dx.personalize.ring.online.OnLineRingActivity;
import com.baidu.dx.personalize.ring.online.RingDetailActivity;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.WallPaperListActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.wallpaper.photowallpaper.PhotoImageActivity;
import com.nd.hilauncherdev.wallpaper.photowallpaper.PhotoWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;
import standin.WallRoutes;

/** Wallpaper, ring and lock screens as a user sees them: lists that fill the page, buttons with a size, pictures at their size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallRingLockScreensTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards; the photo test writes its
     * pictures here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the static path as it was before any test changes it, so tearDown can put it back.
     */
    private final String sdCardPath = SdCardUtil.sdCardPath;

    @Before
    public void setUp() {
        ScreenCheck.warmUpDecoder();
        // Routes go in before any activity is built, since the screens begin fetching during
        // setup().
        PthemeRoutes.install();
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.setContext(app);
        // With storage mounted, SdCardUtil is pointed at Robolectric's external directory;
        // tearDown restores the old path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // the lists and previews download through the app's own download service
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        // Binds after the reset above, so the new manager belongs to this test's application.
        ScreenPictures.bindDownloadService();
    }

    @After
    public void tearDown() {
        SdCardUtil.sdCardPath = sdCardPath;
        // Clears the context so a later test does not reach this test's application.
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
    }

    /**
     * Runs the activity up to resumed and visible; SECOND_TAB picks the page the hub would open,
     * the same index as its tab.
     */
    private static <T extends Activity> T start(Class<T> type, int secondTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("SECOND_TAB", secondTab);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the oldest activity started through the application and checks its class. If nothing
     * was started, opened is null and the test stops on a NullPointerException.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    /**
     * The decor view covers the whole window, so its size stands for the screen.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Each wallpaper page, opened as the hub opens it, fills the screen with its two-a-row
     * pictures; a category opens its list and a wallpaper its preview with its buttons.
     */
    @Test
    public void wallpaperPagesCategoryListAndPreviewShowTheirPicturesAndButtons() throws Exception {
        // Array index equals SECOND_TAB: 0 new, 1 hot, 2 category, 3 local.
        String[] names = {"new", "hot", "category", "local"};
        for (int tab = 0; tab < names.length; tab++) {
            WallPaperMain main = start(WallPaperMain.class, tab);
            AbsListView list = awaitList(current(main));
            // Over half the window's height, so the list fills the page instead of collapsing to a
            // strip.
            assertTrue(list.getHeight() > root(main).getHeight() / 2);
            View cell = list.findViewById(R.id.img_left);
            assertShown(cell);
            // Two to a row, each cell should be near half the list's width. A 480-pixel list needs
            // a cell wider than 160.
            assertTrue(cell.getWidth() > list.getWidth() / 3);
            draw(list, "wallpaper_" + names[tab]);
            // Only the category page's first cell is tapped. The list it opens is read after the
            // loop, because building the local page with buildActivity adds nothing to the started
            // queue.
            if (tab == 2) {
                cell.performClick();
            }
        }
        WallPaperListActivity wallpapers = next(WallPaperListActivity.class);
        AbsListView list = awaitList(root(wallpapers));
        draw(list, "wallpaper_category_list");

        list.findViewById(R.id.img_left).performClick();
        MyPhoneOnlineImagePreviewActivity preview = next(MyPhoneOnlineImagePreviewActivity.class);
        await(() -> false);
        assertShown(preview.findViewById(R.id.detail_image_large), preview.findViewById(R.id.downloadLayout),
                preview.findViewById(R.id.headerView));
        draw(root(preview), "wallpaper_preview");
    }

    /**
     * Reads the pager child at the current page index, which relies on one child per page in tab
     * order.
     */
    private static View current(WallPaperMain main) {
        com.nd.hilauncherdev.framework.view.MyPhoneViewPager pager =
                (com.nd.hilauncherdev.framework.view.MyPhoneViewPager) main.findViewById(R.id.pager);
        return pager.getChildAt(pager.getCurrentPage());
    }

    /** The ring pages list the stand-in's rings and categories (a category opens its rings, each row with its buttons); the local page without downloads says so. */
    @Test
    public void ringPagesAndACategorysRingsFillTheScreen() throws Exception {
        OnLineRingActivity hot = start(OnLineRingActivity.class, 1);
        com.nd.hilauncherdev.framework.view.MyPhoneViewPager pager =
                (com.nd.hilauncherdev.framework.view.MyPhoneViewPager) hot.findViewById(R.id.pager);
        // Child 1 is the hot page that SECOND_TAB 1 selects.
        AbsListView rings = awaitList(pager.getChildAt(1));
        assertShown(rings.getChildAt(0).findViewById(R.id.title), rings.getChildAt(0).findViewById(R.id.applyedImage));
        draw(rings, "ring_hot");

        OnLineRingActivity categories = start(OnLineRingActivity.class, 2);
        pager = (com.nd.hilauncherdev.framework.view.MyPhoneViewPager) categories.findViewById(R.id.pager);
        AbsListView list = awaitList(pager.getChildAt(2));
        View cover = list.findViewById(R.id.img_left);
        assertShown(cover);
        draw(list, "ring_category");
        cover.performClick();
        RingDetailActivity detail = next(RingDetailActivity.class);
        AbsListView songs = awaitList(root(detail));
        assertTrue(songs.getHeight() > root(detail).getHeight() / 2);
        draw(songs, "ring_category_rings");

        OnLineRingActivity local = start(OnLineRingActivity.class, 3);
        pager = (com.nd.hilauncherdev.framework.view.MyPhoneViewPager) local.findViewById(R.id.pager);
        // no rings downloaded yet: the page says so, or offers the device's other rings
        View page = pager.getChildAt(3);
        // Either outcome passes: the no-data text, or the device's ring count.
        await(() -> ScreenCheck.shownById(page, R.id.framework_viewfactory_no_data_textview) != null || page.findViewById(R.id.localSongCount).isShown());
        View none = ScreenCheck.shownById(page, R.id.framework_viewfactory_no_data_textview);
        assertShown(none != null ? none : page.findViewById(R.id.localSongCount));
        draw(page, "ring_local");
    }

    /** The lock pages: the shop's locks two a row (a tap opens the lock's detail with its download button) and the empty local page's word. */
    @Test
    public void lockPagesAndALocksDetailShowTheirContentAndButtons() throws Exception {
        LockMainActivity best = start(LockMainActivity.class, 0);
        AbsListView grid = awaitList(root(best));
        assertTrue(grid.getHeight() > root(best).getHeight() / 2);
        draw(grid, "lock_best");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ThemeShopV6ModuleDetailActivity detail = next(ThemeShopV6ModuleDetailActivity.class);
        // A non-empty title shows the detail has been fetched and bound.
        await(() -> ((TextView) detail.findViewById(R.id.module_title)).getText().length() > 0);
        assertShown(detail.findViewById(R.id.module_preview_img), detail.findViewById(R.id.downprocess_horizontal),
                detail.findViewById(R.id.back));
        draw(root(detail), "lock_detail");

        // SECOND_TAB 1 opens the local page, which has nothing installed in this test.
        LockMainActivity local = start(LockMainActivity.class, 1);
        View none = local.findViewById(R.id.no_lock_layout);
        await(none::isShown);
        assertShown(none);
        draw(none, "lock_local");
    }

    /**
     * Writes a solid opaque picture of w by h pixels. PNG is lossless, so the quality argument of
     * 100 has no effect.
     */
    private File png(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3F7F3F);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The photo wallpaper grid shows the device's photos; a photo opens the card screen, whose card spans the screen's width above its card row and buttons. */
    @Test
    public void photoGridAndCardScreenShowThePhotoAtScreenWidth() throws Exception {
        File camera = tmp.newFolder("DCIM", "Camera");
        // The provider below returns this same cursor for every query, whatever the projection,
        // selection or sort order.
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        rows.addRow(new Object[] {png(new File(camera, "b.png"), 60, 40).getPath(), "b.png"});
        rows.addRow(new Object[] {png(new File(camera, "a.png"), 60, 40).getPath(), "a.png"});
        // the device's media store
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String order) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhotoWallpaperActivity photos = Robolectric.buildActivity(PhotoWallpaperActivity.class, intent).setup().get();
        // Runs main-looper work posted with delays of up to 300 ms before the grid is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AbsListView grid = awaitList(root(photos));
        assertShown(photos.findViewById(R.id.title_back_btn), photos.findViewById(R.id.photo_wallpaper_choice),
                photos.findViewById(R.id.photo_wallpaper_camera_btn), grid.getChildAt(0));
        draw(grid, "photo_grid");

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoImageActivity card = next(PhotoImageActivity.class);
        await(() -> card.findViewById(R.id.photo_layout).isShown());
        View picture = card.findViewById(R.id.photo_card);
        // The card screen shows either the card or the rectangle frame; whichever is visible must
        // span the screen.
        if (!picture.isShown()) {
            picture = card.findViewById(R.id.rectangle);
        }
        // Exact equality: a single pixel of margin fails.
        assertEquals(root(card).getWidth(), picture.getWidth());
        assertShown(card.findViewById(R.id.image), card.findViewById(R.id.wallpaper_apply), card.findViewById(R.id.discard),
                card.findViewById(R.id.crop_wp_scroll), card.findViewById(R.id.crop_wp_not_scroll));
        draw(picture, "photo_card");
    }
}
