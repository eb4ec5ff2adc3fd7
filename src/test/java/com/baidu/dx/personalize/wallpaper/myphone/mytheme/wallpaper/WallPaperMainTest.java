package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class WallPaperMainTest {

    /**
     * Collects every WallPaperListView in depth-first order into out and returns out.
     */
    private static List<WallPaperListView> lists(View v, List<WallPaperListView> out) {
        if (v instanceof WallPaperListView) {
            out.add((WallPaperListView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first WallPaperLocalListView depth-first, or null; the loop condition skips
     * views that aren't groups.
     */
    private static WallPaperLocalListView localList(View v) {
        if (v instanceof WallPaperLocalListView) {
            return (WallPaperLocalListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WallPaperLocalListView found = localList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The personalize hub opens the wallpaper tab on its "hot" page (SECOND_TAB 1). */
    @Test
    public void hotTabShowsTheServersMostDownloadedWallpapersFirst() throws Exception {
        WallRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperMain.class);
        intent.putExtra("SECOND_TAB", 1);
        WallPaperMain activity = Robolectric.buildActivity(WallPaperMain.class, intent).setup().get();

        // The hot page's list is the second one found in depth-first order.
        WallPaperListView hot = lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(1);
        // Items load off the main thread; poll up to 300 times 10 ms, idling so the result is
        // delivered.
        for (int i = 0; i < 300 && hot.items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server's order is kept: most downloaded first.
        assertEquals("Sunset", ((WallpaperItem) hot.items.get(0)).name);
        assertEquals("City", ((WallpaperItem) hot.items.get(1)).name);
        // The loading indicator is hidden once items arrive.
        assertEquals(View.GONE, hot.waitLayout.getVisibility());
    }

    /**
     * Read when JUnit creates the instance, one per test, so it holds the value from before this
     * test changes it.
     */
    private final String sdCardPath = SdCardUtil.sdCardPath;
    private File saved;
    private final List<File> made = new ArrayList<>();
    private final List<BaseDownloadInfo> records = new ArrayList<>();

    @After
    public void tearDown() {
        SdCardUtil.sdCardPath = sdCardPath;
        WallpaperManagerShadow.setWidth = 0;
        // The file and any same-named file in the user directory are deleted, so later tests'
        // local lists don't count them.
        if (saved != null) {
            saved.delete();
            new File(WallpaperFiles.getUserDirPath(), saved.getName()).delete();
        }
        for (File f : made) {
            f.delete();
            new File(WallpaperFiles.getUserDirPath(), f.getName()).delete();
        }
        // Records inserted here are removed so they don't show up in later tests' download
        // service.
        for (BaseDownloadInfo r : records) {
            DownloadServiceHelper.removeRecord(ThemeShopUtils.getContext(), r);
        }
        // Only a test that used the download service leaves a wrapper bound to it, so only then is
        // it reset for the next test.
        if (!records.isEmpty()) {
            ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        }
    }

    /** Two downloaded wallpapers are both listed (each has its own id); deleting one in the preview drops only its record. */
    @Test
    public void localTabListsEveryDownloadedWallpaperAndDeleteDropsOnlyItsRecord() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // the preview's delete reaches the app's own download service
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DownloadManagerWrapper.class, "sInstance", null);
        ScreenPictures.bindDownloadService();
        for (String name : new String[] {"one.jpg", "two.jpg"}) {
            // Both files go in the download directory, which is where the local tab reads
            // downloaded wallpapers from.
            File f = new File(WallpaperFiles.getDownloadDirPath(), name);
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Distinct modification times, 1,000,000 ms for one.jpg and 2,000,000 ms for two.jpg,
            // so the two files never tie.
            f.setLastModified(1000000L * (made.size() + 1));
            made.add(f);
        }
        Intent intent = new Intent(app, WallPaperMain.class);
        intent.putExtra("SECOND_TAB", 3);
        WallPaperMain activity = Robolectric.buildActivity(WallPaperMain.class, intent).setup().get();
        WallPaperLocalListView local = localList(activity.getWindow().getDecorView());
        // Six items: the four function items and the two wallpapers.
        for (int i = 0; i < 300 && local.items.size() < 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, local.items.size());
        // their download records, keyed by the thumbnail path: the id every local item carries
        for (int i = 4; i < 6; i++) {
            WallpaperItem item = (WallpaperItem) local.items.get(i);
            BaseDownloadInfo r = new BaseDownloadInfo("MYPHONE_MYWALLPAPER_ID_" + item.checksum,
                    DownloadParserFactory.FILE_WALLPAPER.getTypeId(), "http://wall.example/" + i, "w", null, null, "");
            // The record must be stored, or the checks after the delete would prove nothing.
            assertTrue(DownloadServiceHelper.insertRecord(ThemeShopUtils.getContext(), r));
            records.add(r);
        }

        // The wrapped adapter skips header views, so position 2 is the third data row, the first
        // holding wallpapers after the two rows of function items.
        View row = ((HeaderViewListAdapter) local.listView.getAdapter()).getWrappedAdapter().getView(2, null, local.listView);
        row.findViewById(R.id.img_left).performClick();
        MyPhoneLocalImagePreviewActivity preview = Robolectric.buildActivity(MyPhoneLocalImagePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.deleteLayout).performClick();
        // Wait until the preview's list shrinks from two to one.
        for (int i = 0; i < 300 && preview.wallpaperList.size() > 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, preview.wallpaperList.size());
        // records.get(0) belongs to item 4, the clicked wallpaper; the other wallpaper's record
        // must survive.
        assertFalse(DownloadServiceHelper.hasRecord(ThemeShopUtils.getContext(), records.get(0)));
        assertTrue(DownloadServiceHelper.hasRecord(ThemeShopUtils.getContext(), records.get(1)));
    }

    /** The local tab (SECOND_TAB 3) lists a downloaded wallpaper after the four function items; its preview applies it. */
    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void localTabListsADownloadedWallpaperAndItsPreviewSetsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // The mount directory may not exist on a fresh run, so it is created before the download
        // directory.
        new File(SdCardUtil.sdCardPath).mkdirs();
        saved = new File(WallpaperFiles.getDownloadDirPath(), "blue.jpg");
        saved.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(saved);
        Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(app, WallPaperMain.class);
        intent.putExtra("SECOND_TAB", 3);
        WallPaperMain activity = Robolectric.buildActivity(WallPaperMain.class, intent).setup().get();

        WallPaperLocalListView local = localList(activity.getWindow().getDecorView());
        // Five items: the four function items and the one downloaded wallpaper.
        for (int i = 0; i < 300 && local.items.size() < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, local.items.size());
        // Both sides go through File.getPath, so a trailing slash or doubled separator in the
        // item's url doesn't fail the match.
        assertEquals(saved.getPath(), new File(((WallpaperItem) local.items.get(4)).url).getPath());

        // its cell: the left one of the third row, after the two rows of function items
        View row = ((HeaderViewListAdapter) local.listView.getAdapter()).getWrappedAdapter().getView(2, null, local.listView);
        row.findViewById(R.id.img_left).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhoneLocalImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        MyPhoneLocalImagePreviewActivity preview = Robolectric.buildActivity(MyPhoneLocalImagePreviewActivity.class, open).setup().get();

        preview.findViewById(R.id.applyLayout).performClick();
        // tearDown resets the width to 0, so 0 means no wallpaper has been set yet.
        for (int i = 0; i < 300 && WallpaperManagerShadow.setWidth == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 16 is the saved bitmap's width, so the wallpaper is set at the file's own size.
        assertEquals(16, WallpaperManagerShadow.setWidth);
    }
}
