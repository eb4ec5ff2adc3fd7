package com.nd.weather.widget.PandaHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.widget.EditPanel;
import com.nd.hilauncherdev.widget.baidu.WidgetView;
import com.nd.hilauncherdev.widget.dxcalendar.CalendarWidget;
import com.nd.weather.widget.R;
import com.nd.weather.widget.TimeService;
import com.weather.model.CityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

/**
 * Native graphics gives bitmaps real pixels; the alpha check on a drawn pixel depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PandaWidgetViewTest {

    /**
     * Polls up to 20 s, idling the main looper every 50 ms, until the image holds a BitmapDrawable
     * with a bitmap. Otherwise throws AssertionError.
     */
    private static Bitmap waitForBitmap(ImageView image) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = image.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the widget was not drawn");
    }

    @Test
    public void theWidgetIsDrawnFromItsSkinWithTheStoredCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityRecord city = new CityRecord();
        city.setName("北京");
        city.setCode("101010100");
        // The widget reads this stored city when it draws.
        WeatherSourceProvider.getInstance(app).getCityStore().saveEntry(city, true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        PandaWidgetView widget = new PandaWidgetView(home, 0);
        home.setContentView(widget);

        Bitmap drawn = waitForBitmap((ImageView) widget.findViewById(R.id.IdImageViewBk));
        // the 4x1 skin's size, with its background drawn
        assertEquals(320, drawn.getWidth());
        assertEquals(100, drawn.getHeight());
        // (160, 95) is the middle column, 5 px above the bottom of the 320 × 100 skin.
        assertTrue(Color.alpha(drawn.getPixel(160, 95)) > 0);
    }

    @Test
    public void aTapOnTheWidgetOpensTheWeatherScreenAndATapOnItsMessageAsksForWeather() {
        Application app = RuntimeEnvironment.getApplication();
        PandaWidgetView widget = new PandaWidgetView(app, 1);

        widget.performClick();
        // Robolectric records the started activity without launching it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nd.weather.widget.UI.weather.UIWeatherFragmentAty", opened.getComponent().getClassName());

        widget.findViewById(R.id.TextViewMessage).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
        // The message tap asks for a forced refresh.
        assertTrue(service.getBooleanExtra("force", false));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match. Returns null when there is none. A leaf that is not a ViewGroup ends the loop at
     * once.
     */
    private static PandaWidgetView find(View view) {
        if (view instanceof PandaWidgetView) {
            return (PandaWidgetView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PandaWidgetView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the launcher over an old home whose page 1 holds its weather widget (4x2) at row cellY; the widget once bound. */
    private static PandaWidgetView startOldHomeWithWeather(int cellY) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both databases are written before the launcher starts, so its first start finds them.
        // "create table" throws if the table exists, so this helper can run only once per test.
        SQLiteDatabase cells = app.openOrCreateDatabase("cells.db", 0, null);
        cells.execSQL("create table cells_v1 (screen integer, cell_x integer, cell_y integer, span_x integer, span_y integer,"
                + " identifier text, label text, item_identifier text, container_identifier text, flags integer, sequence integer, custom_int integer)");
        // cellY is bound through the placeholder. The widget sits at column 0 of screen 1 and
        // spans 4 × 2.
        cells.execSQL("insert into cells_v1 values (1, 0, ?, 4, 2, 'cell1', 'Weather', 'InnerWidget_WeatherClockWidget', 'workspace', 0, 0, 0)",
                new Object[] {cellY});
        cells.close();
        SQLiteDatabase items = app.openOrCreateDatabase("items.db", 0, null);
        items.execSQL("create table items_v1 (identifier text, label text, install_time integer, click_count integer, custom1 text,"
                + " component text, intent text, subtype integer, source text)");
        // This identifier matches the cell's item_identifier, which links the row to the cell.
        items.execSQL("insert into items_v1 values ('InnerWidget_WeatherClockWidget', 'Weather', 0, 0, '', 'com.daldato.dxhome/weather', '', 0, '')");
        items.close();

        Launcher launcher = EditPanel.startLauncher();
        PandaWidgetView widget = null;
        // Waits up to 100 × 50 ms = 5 s for the widget to appear on page 1.
        for (int i = 0; i < 100 && widget == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            widget = find(launcher.workspace.getChildAt(1));
        }
        assertNotNull("the weather widget on its page", widget);
        return widget;
    }

    /** The old home's weather widget, moved into the launcher's rows at its first start, is drawn from its skin on its page. */
    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void theOldHomesWeatherWidgetIsDrawnOnItsPage() throws Exception {
        PandaWidgetView widget = startOldHomeWithWeather(2);

        Bitmap drawn = waitForBitmap((ImageView) widget.findViewById(R.id.IdImageViewBk));
        // Twice the 4x1 skin's height of 100.
        assertEquals(200, drawn.getHeight()); // the 4x2 skin
    }

    /**
     * A home page of a 4x6 grid holding the search bar and the month calendar added from the edit
     * panel above the old home's weather widget, drawn to target/widgets_home.png.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp", shadows = WallpaperManagerShadow.class)
    public void aHomePageWithTheSearchBarTheCalendarAndTheWeatherWidget() throws Exception {
        // The default locale is JVM-wide, so the old one is restored in finally.
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        // Set back to 4 × 4 in the finally block.
        CellSizeCalculator.setCellCount(4, 6);
        try {
            standin.DrawerRoutes.install(); // the search bar's hot words
        } catch (IllegalStateException portTaken) {
            // a test of another sandbox in this JVM (legacy graphics) runs the stand-in already
        }
        EditPanel.onWifi();
        try {
            PandaWidgetView weather = startOldHomeWithWeather(4);
            Launcher launcher = (Launcher) AppContextHolder.getLauncher();
            ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(1);
            // Walks backwards so removeViewAt does not shift the children still to be visited.
            for (int i = page.getChildCount() - 1; i >= 0; i--) {
                if (find(page.getChildAt(i)) == null) {
                    page.removeViewAt(i); // the first-run icons make room
                }
            }
            launcher.workspace.setCurrentScreen(1);
            // the network's (sticky) broadcast, on which the search bar's hot words are fetched
            launcher.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            // Waits up to 5 s for the hot words, so the search bar added next has them to show.
            for (int i = 0; i < 100 && com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2.getHotCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View search = EditPanel.addOwnWidgetHere(launcher, "baidu_widget_view");
            View calendar = EditPanel.addOwnWidgetHere(launcher, "calendar_widget");
            launcher.editView.hide();
            // Three seconds of looper time for the edit view's hiding and the widgets' posted
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitForBitmap((ImageView) weather.findViewById(R.id.IdImageViewBk));

            View root = launcher.getWindow().getDecorView();
            // createBitmap throws on a zero size, so the decor view must already be laid out.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target directory must exist.
            try (FileOutputStream out = new FileOutputStream("target/widgets_home.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // These checks run after the picture is written, so it is saved even when they fail.
            assertTrue(search instanceof WidgetView && search.getParent() == page);
            assertTrue(calendar instanceof CalendarWidget && calendar.getParent() == page);
        } finally {
            CellSizeCalculator.setCellCount(4, 4);
            Locale.setDefault(old);
        }
    }
}
