package com.nd.hilauncherdev.widget.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.widget.EditPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The search bar as the launcher places it (type 2020): in China its search button opens the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WidgetViewTest {

    @Test
    public void searchButtonOpensTheSearchScreen() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            View widget = placeSearchBar(launcher);

            widget.findViewById(R.id.btnSearch).performClick();

            Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            Locale.setDefault(old);
        }
    }

    /** Outside China the search button keeps its own search image, not the navigation one. */
    @Test
    public void outsideChinaTheSearchButtonShowsTheSearchImage() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            View widget = placeSearchBar(launcher);

            ImageView search = (ImageView) widget.findViewById(R.id.btnSearch);
            assertEquals(R.drawable.widget_search_btn, shadowOf(search.getDrawable()).getCreatedFromResId());
        } finally {
            Locale.setDefault(old);
        }
    }

    /** Added from the edit panel: its search button opens the search screen, and the hot-word ticker gets the bar's width. */
    @Test
    public void searchBarAddedFromTheEditPanelOpensTheSearchScreenAndShowsItsTicker() throws Exception {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            Launcher launcher = EditPanel.startLauncher();
            View bar = EditPanel.addOwnWidget(launcher, "baidu_widget_view");
            while (shadowOf(launcher).getNextStartedActivityForResult() != null) {
                // what the launcher started on its own
            }

            bar.findViewById(R.id.btnSearch).performClick();

            Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
            assertTrue("the ticker's width", bar.findViewById(R.id.hotwordFlatView).getWidth() > bar.getWidth() / 2);
        } finally {
            Locale.setDefault(old);
        }
    }

    /** The hot-word ticker (8dp padding on each side) spans the whole search bar, as its match_parent asks. */
    @Test
    public void tickerFillsTheBarsWidth() throws Exception {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            View bar = EditPanel.addOwnWidget(EditPanel.startLauncher(), "baidu_widget_view");

            View ticker = bar.findViewById(R.id.hotwordFlatView);
            assertEquals(((View) ticker.getParent()).getWidth(), ticker.getWidth());
        } finally {
            Locale.setDefault(old);
        }
    }

    /** The search bar (type 2020) as the launcher builds it from its saved item. */
    private static View placeSearchBar(Launcher launcher) {
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, "widget_baidu");
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }
}
