package com.nd.hilauncherdev.launcher.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.model.BaseLauncherProvider;
import com.nd.hilauncherdev.launcher.model.LauncherUris;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Items written with putValues into the favorites table of the launcher's provider read back
 * with the same place, type, title, intent and icon.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesValuesTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // Registers the provider under the authority that the favorites URIs use, so the resolver
        // calls below reach it.
        Robolectric.setupContentProvider(BaseLauncherProvider.class, LauncherUris.authority);
        resolver = app.getContentResolver();
    }

    /**
     * Stores the item's putValues output as a new favorites row and returns its id from the
     * returned URI's last path segment. A null URI fails the test.
     */
    private long insert(ItemInfo item) {
        ContentValues values = new ContentValues();
        item.putValues(values);
        Uri uri = resolver.insert(LauncherUris.getFavoritesUri(), values);
        assertNotNull(uri);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Returns the row positioned on its first record; the caller must close it.
     */
    private Cursor row(long id) {
        Cursor c = resolver.query(LauncherUris.getFavoriteItemUri(id, false), null, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    private static int intOf(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static String stringOf(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Test
    public void shortcutWithResourceIconReadsBack() throws Exception {
        ShortcutInfo info = new ShortcutInfo();
        info.setActivity(new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        info.title = "Mail";
        info.container = -100;
        info.screen = 2;
        info.cellX = 3;
        info.cellY = 1;
        info.iconResource = Intent.ShortcutIconResource.fromContext(RuntimeEnvironment.getApplication(), android.R.drawable.sym_def_app_icon);

        Cursor c = row(insert(info));
        assertEquals(0, intOf(c, "itemType"));
        assertEquals(-100, intOf(c, "container"));
        assertEquals(2, intOf(c, "screen"));
        assertEquals(3, intOf(c, "cellX"));
        assertEquals(1, intOf(c, "cellY"));
        // Neither span is set on the shortcut, yet the stored row must read 1 by 1.
        assertEquals(1, intOf(c, "spanX"));
        assertEquals(1, intOf(c, "spanY"));
        assertEquals("Mail", stringOf(c, "title"));
        Intent intent = Intent.parseUri(stringOf(c, "intent"), 0);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"), intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(ShortcutInfo.ICON_TYPE_RESOURCE, intOf(c, "iconType"));
        // A resource icon is kept as package plus resource name.
        assertEquals(info.iconResource.packageName, stringOf(c, "iconPackage"));
        assertEquals(info.iconResource.resourceName, stringOf(c, "iconResource"));
        // A resource icon therefore leaves the bitmap column empty.
        assertTrue(c.isNull(c.getColumnIndexOrThrow("icon")));
        c.close();
    }

    @Test
    public void customIconIsStoredAsBitmap() {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = new Intent("com.daldato.dxhome.SETTING_CONN_DATA");
        info.itemType = 2015;
        info.container = -101;
        // With customIcon set, the bitmap itself is stored. Reading it back must keep the 24 by 16
        // size.
        info.customIcon = true;
        info.iconBitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);

        Cursor c = row(insert(info));
        assertEquals(2015, intOf(c, "itemType"));
        assertEquals(-101, intOf(c, "container"));
        assertEquals(ShortcutInfo.ICON_TYPE_BITMAP, intOf(c, "iconType"));
        // A bitmap icon writes no resource name.
        assertNull(stringOf(c, "iconResource"));
        byte[] png = c.getBlob(c.getColumnIndexOrThrow("icon"));
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(24, icon.getWidth());
        assertEquals(16, icon.getHeight());
        c.close();
    }

    @Test
    public void folderAndWidgetRowsKeepTheirOwnColumns() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        folder.container = -100;
        folder.cellX = 0;
        folder.cellY = 3;
        Cursor c = row(insert(folder));
        assertEquals(FolderInfo.ITEM_TYPE_FOLDER, intOf(c, "itemType"));
        assertEquals("Games", stringOf(c, "title"));
        // A folder sets no widget id, and the row holds -1.
        assertEquals(-1, intOf(c, "appWidgetId"));
        c.close();

        LauncherWidgetInfo widget = new LauncherWidgetInfo();
        widget.itemType = 4;
        widget.appWidgetId = 42;
        widget.container = -100;
        widget.spanX = 4;
        widget.spanY = 2;
        c = row(insert(widget));
        assertEquals(4, intOf(c, "itemType"));
        assertEquals(42, intOf(c, "appWidgetId"));
        assertEquals(4, intOf(c, "spanX"));
        assertEquals(2, intOf(c, "spanY"));
        // A widget without a title keeps the title column null instead of an empty string.
        assertTrue(c.isNull(c.getColumnIndexOrThrow("title")));
        c.close();
    }
}
