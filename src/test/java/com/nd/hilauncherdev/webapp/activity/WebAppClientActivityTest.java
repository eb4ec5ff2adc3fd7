package com.nd.hilauncherdev.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.SettingsRoutes;

@RunWith(RobolectricTestRunner.class)
public class WebAppClientActivityTest {

    /**
     * A web app tapped in the market opens in the client's web view; its menu's share item opens the
     * share grid, whose first target gets the page's address.
     */
    @Test
    public void marketRowOpensWebAppAndMenuSharesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        SettingsRoutes.install();
        ActivityWebAppMain market = Robolectric.buildActivity(ActivityWebAppMain.class,
                new Intent(app, ActivityWebAppMain.class)).setup().get();
        ListView list = (ListView) market.findViewById(R.id.lv_main_list);
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = list.getHeaderViewsCount();
        WebAppEntry entry = (WebAppEntry) list.getAdapter().getItem(row);
        list.getAdapter().getView(row, null, list).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppClientActivity.class.getName(), open.getComponent().getClassName());

        WebAppClientActivity client = Robolectric.buildActivity(WebAppClientActivity.class, open).setup().get();
        WebView web = (WebView) client.findViewById(R.id.web_content);
        assertEquals(entry.crawUrl, shadowOf(web).getLastLoadedUrl());

        client.findViewById(R.id.toggle_menu).performClick();
        ShadowActivity.IntentForResult menuIntent = shadowOf(client).getNextStartedActivityForResult();
        assertEquals(WebAppMenuActivity.class.getName(), menuIntent.intent.getComponent().getClassName());
        WebAppMenuActivity menu = Robolectric.buildActivity(WebAppMenuActivity.class, menuIntent.intent).setup().get();
        menu.findViewById(R.id.webapp_setting_share).performClick();
        assertTrue(menu.isFinishing());
        shadowOf(client).receiveResult(menuIntent.intent, Activity.RESULT_OK, shadowOf(menu).getResultIntent());

        Intent share = shadowOf(client).getNextStartedActivity();
        assertEquals(WebAppShareGridsActivity.class.getName(), share.getComponent().getClassName());
        ComponentName target = new ComponentName("org.example.chat", "org.example.chat.Share");
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, sendText);
        WebAppShareGridsActivity grid = Robolectric.buildActivity(WebAppShareGridsActivity.class, share).setup().get();
        GridView targets = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        targets.performItemClick(null, 0, 0);
        Intent sent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(target, sent.getComponent());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(entry.crawUrl));
    }

    /** An ad opened without its web app closes the client instead of crashing it. */
    @Test
    public void adWithoutWebAppClosesTheClient() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        Intent open = new Intent(app, WebAppClientActivity.class).putExtra("extra_open_type", "ad");

        WebAppClientActivity client = Robolectric.buildActivity(WebAppClientActivity.class, open).create().get();

        assertTrue(client.isFinishing());
    }
}
