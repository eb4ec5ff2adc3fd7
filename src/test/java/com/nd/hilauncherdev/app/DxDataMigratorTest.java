package com.nd.hilauncherdev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On the first start, the old home's workspace (cells.db and items.db) becomes the launcher's favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DxDataMigratorTest {

    @Test
    public void firstStartMovesOldWorkspaceIntoFavorites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase cells = app.openOrCreateDatabase("cells.db", 0, null);
        cells.execSQL("create table cells_v1 (screen integer, cell_x integer, cell_y integer, span_x integer, span_y integer,"
                + " identifier text, label text, item_identifier text, container_identifier text, flags integer, sequence integer, custom_int integer)");
        cells.execSQL("insert into cells_v1 values (1, 2, 3, 1, 1, 'cell1', 'Old Notes', 'notes', 'workspace', 0, 0, 0)");
        cells.close();
        SQLiteDatabase items = app.openOrCreateDatabase("items.db", 0, null);
        items.execSQL("create table items_v1 (identifier text, label text, install_time integer, click_count integer, custom1 text,"
                + " component text, intent text, subtype integer, source text)");
        items.execSQL("insert into items_v1 values ('notes', 'Notes', 0, 0, '', 'org.example.notes/org.example.notes.Main',"
                + " '#Intent;component=org.example.notes/.Main;end', 0, '')");
        items.close();

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        Cursor c = null;
        for (int i = 0; i < 100 && (c == null || !c.moveToFirst()); i++) {
            if (c != null) c.close();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            c = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, "title = ?", new String[]{"Old Notes"}, null);
        }

        assertTrue("the old shortcut is a favorite", c.moveToFirst());
        assertEquals(-100, c.getInt(c.getColumnIndexOrThrow("container")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("screen")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow("cellY")));
        c.close();
    }
}
