package com.nd.hilauncherdev.app;

import static com.baidu.dx.personalize.ScreenCheck.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * On the first start, the old home's workspace (cells.db and items.db) becomes the launcher's
 * favorites, and its drawer, apps and folders, the drawer's table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DxDataMigratorTest {

    /** A first start in a fresh process: an earlier test's migrator would count both halves as done and delete the old files early. */
    @Before
    public void freshMigrator() {
        ReflectionHelpers.setStaticField(DxDataMigrator.class, "sInstance", null);
    }

    @Test
    public void firstStartMovesOldWorkspaceIntoFavorites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Screen 1, cell (2,3), span 1×1, pointing at item 'notes' in the 'workspace' container.
        oldHome(app, new String[] {
                "(1, 2, 3, 1, 1, 'cell1', 'Old Notes', 'notes', 'workspace', 0, 0, 0)" },
                "('notes', 'Notes', 0, 0, '', 'org.example.notes/org.example.notes.Main',"
                + " '#Intent;component=org.example.notes/.Main;end', 0, '')");

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        Cursor c = null;
        // Migration runs off the main thread. Each empty cursor is closed before querying again,
        // for up to 5 s (100 × 50 ms).
        for (int i = 0; i < 100 && (c == null || !c.moveToFirst()); i++) {
            if (c != null) c.close();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            c = app.getContentResolver().query(LauncherProvider.getFavoritesUri(), null, "title = ?", new String[]{"Old Notes"}, null);
        }

        assertTrue("the old shortcut is a favorite", c.moveToFirst());
        assertEquals(-100, c.getInt(c.getColumnIndexOrThrow("container")));
        // Screen and cell come over unchanged from cells_v1.
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("screen")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow("cellY")));
        c.close();
    }

    @Test
    public void firstStartMovesOldDrawerIntoTheDrawersTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notes on the drawer's top level; Maps in the drawer folder "Tools"
        oldHome(app, new String[] {
                "(0, 0, 0, 1, 1, 'cell1', 'Old Notes', 'notes', 'drawer', 0, 0, 0)",
                "(0, 0, 0, 1, 1, 'cell2', 'Tools', 'tools', 'drawer', 0, 1, 0)",
                "(0, 0, 0, 1, 1, 'cell3', '', 'maps', 'cell2', 0, 0, 0)" },
                "('notes', 'Notes', 0, 0, '', 'org.example.notes/org.example.notes.Main', '', 0, '')",
                "('maps', 'Maps', 0, 3, '', 'org.example.maps/org.example.maps.Main', '', 0, '')");

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 5 s for the launcher's data load, which fills the drawer's table.
        for (int i = 0; i < 100 && !launcher.isDataLoaded(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AppDatabase db = AppDatabase.getInstance(app);
        try {
            Cursor folder = db.query("select _id, type from AppTable where tit = ?", new String[] { "Tools" });
            assertTrue("the drawer folder is a row", folder.moveToFirst());
            // The folder's row has type 1.
            assertEquals(1, folder.getInt(1));
            long folderId = folder.getLong(0);
            folder.close();
            // The component 'org.example.notes/org.example.notes.Main' is split into pck and cls.
            Cursor notes = db.query("select cls, tit, con from AppTable where pck = ?", new String[] { "org.example.notes" });
            assertTrue("the app on the drawer's top level is a row", notes.moveToFirst());
            assertEquals("org.example.notes.Main", notes.getString(0));
            // The cell's label 'Old Notes' wins over the item's own label 'Notes'.
            assertEquals("Old Notes", notes.getString(1));
            // An app on the drawer's top level has con 0.
            assertEquals(0, notes.getInt(2));
            notes.close();
            // The maps cell names 'cell2' as its container, so con must equal the Tools row's _id.
            // The used value comes from click_count 3.
            Cursor maps = db.query("select con, used from AppTable where pck = ?", new String[] { "org.example.maps" });
            assertTrue("the app in the folder is a row", maps.moveToFirst());
            assertEquals("in the folder", folderId, maps.getLong(0));
            assertEquals(3, maps.getInt(1));
            maps.close();
        } finally {
            // Closed in finally so a failed assertion does not leave the database open for later
            // tests.
            db.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartShowsOldPartnerWidgetsInTheirCells() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two 4×1 widget cells on screen 1, at rows 0 and 2. No items_v1 rows are given for them.
        oldHome(app, new String[] {
                "(1, 0, 0, 4, 1, 'cell1', 'Power', 'buildin-virtualcell-widget-powermanager', 'workspace', 0, 0, 0)",
                "(1, 0, 2, 4, 1, 'cell2', 'Optimizer', 'buildin-virtualcell-widget-opda', 'workspace', 0, 1, 0)" });

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits until page 1 exists and both cells hold a view.
        await(() -> launcher.workspace.getChildAt(1) != null && ((CellLayout) launcher.workspace.getChildAt(1)).getChildAtCell(0, 0) != null
                && ((CellLayout) launcher.workspace.getChildAt(1)).getChildAtCell(0, 2) != null);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(1);
        View power = page.getChildAtCell(0, 0), optimizer = page.getChildAtCell(0, 2);
        // Page 1 is made current so the drawn picture shows these widgets.
        launcher.workspace.setCurrentScreen(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing real pixels relies on the native graphics mode this test runs under.
        ScreenPictures.draw(launcher.getWindow().getDecorView(), "partner-widgets");

        assertTrue("the power manager's widget is in its cell", power instanceof PandaWidgetPreviewImageView);
        assertEquals("com.daldato.powermanager", ((WidgetItemInfo) power.getTag()).pandaWidgetPackage);
        // spanX 4 comes from span_x in cells_v1.
        assertEquals(4, ((CellLayout.LayoutParams) power.getLayoutParams()).spanX);
        assertNotNull("its preview shows", ((PandaWidgetPreviewImageView) power).getDrawable());
        assertTrue("the optimizer's widget is in its cell", optimizer instanceof PandaWidgetPreviewImageView);
        assertEquals("cn.opda.a.phonoalbumshoushou", ((WidgetItemInfo) optimizer.getTag()).pandaWidgetPackage);
    }

    /** The old home's cells.db and items.db, each table with these rows (SQL value lists). */
    public static void oldHome(Application app, String[] cellRows, String... itemRows) {
        // Creates the two databases under the names the migrator reads, in the application's
        // database directory.
        SQLiteDatabase cells = app.openOrCreateDatabase("cells.db", 0, null);
        // Rows are inserted by position, so each value list must follow this column order.
        cells.execSQL("create table cells_v1 (screen integer, cell_x integer, cell_y integer, span_x integer, span_y integer,"
                + " identifier text, label text, item_identifier text, container_identifier text, flags integer, sequence integer, custom_int integer)");
        for (String row : cellRows) {
            // Each row is pasted into the SQL as is, so it must be a complete parenthesised value
            // list with quoted text.
            cells.execSQL("insert into cells_v1 values " + row);
        }
        cells.close();
        SQLiteDatabase items = app.openOrCreateDatabase("items.db", 0, null);
        items.execSQL("create table items_v1 (identifier text, label text, install_time integer, click_count integer, custom1 text,"
                + " component text, intent text, subtype integer, source text)");
        for (String row : itemRows) {
            items.execSQL("insert into items_v1 values " + row);
        }
        items.close();
    }
}
