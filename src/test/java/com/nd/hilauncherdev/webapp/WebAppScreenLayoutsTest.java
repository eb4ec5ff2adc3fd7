package com.nd.hilauncherdev.webapp;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain;
import com.nd.hilauncherdev.webapp.activity.WebAppClientActivity;
import com.nd.hilauncherdev.webapp.activity.WebAppMenuActivity;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.SettingsRoutes;

/**
 * The web apps as the drawer's menu opens them: the market with the stand-in's web apps, a web
 * app in its client and the client's menu; each is drawn to target/screens and its list and
 * buttons take room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebAppScreenLayoutsTest {

    /**
     * Runs one second of main looper time so that layout and delayed posts finish, then returns
     * the whole window for drawing.
     */
    private static View screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getWindow().getDecorView();
    }

    /**
     * Headers and footers are always in the adapter count, so a count above their sum means at
     * least one real row. It waits up to 5 s and does not fail on timeout.
     */
    private static void waitForRows(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void marketClientAndMenuShowTheirRowsAndButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and the routes from SettingsRoutes.install() are set before the
        // market is built.
        AppContextHolder.setContext(app);
        SettingsRoutes.install();
        ActivityWebAppMain market = Robolectric.buildActivity(ActivityWebAppMain.class, new Intent(app, ActivityWebAppMain.class)).setup().get();
        ListView list = (ListView) market.findViewById(R.id.lv_main_list);
        waitForRows(list);
        draw(screen(market), "webapp_market");
        // The first real row comes right after the header views.
        int row = list.getHeaderViewsCount();
        assertOnScreen(market.findViewById(R.id.backImageView), market.findViewById(R.id.categoryButton), market.findViewById(R.id.searchButton),
                list, list.getChildAt(row));

        // A row built by getView is clicked. The client is then built from the intent that this
        // click started.
        list.getAdapter().getView(row, null, list).performClick();
        WebAppClientActivity client = Robolectric.buildActivity(WebAppClientActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        draw(screen(client), "webapp_client");
        assertOnScreen(client.findViewById(R.id.topbar), client.findViewById(R.id.install_button), client.findViewById(R.id.toggle_menu));

        client.findViewById(R.id.toggle_menu).performClick();
        // The menu is started for a result, so its intent comes from the for-result queue and not
        // from the plain started-activity queue.
        Activity menu = Robolectric.buildActivity(WebAppMenuActivity.class, shadowOf(client).getNextStartedActivityForResult().intent).setup().get();
        draw(screen(menu), "webapp_menu");
        assertOnScreen(menu.findViewById(R.id.menu_pagertab), menu.findViewById(R.id.webapp_setting_bookmark), menu.findViewById(R.id.webapp_setting_share),
                menu.findViewById(R.id.webapp_setting_back), menu.findViewById(R.id.webapp_setting_exit));
        // Four share buttons must fit across the pager, allowing 4 pixels for rounding. For
        // example, a pager 720 wide allows buttons up to (720 + 4) / 4 = 181.
        assertTrue(menu.findViewById(R.id.webapp_setting_share).getWidth() * 4 <= menu.findViewById(R.id.menu_viewpager).getWidth() + 4);
    }
}
