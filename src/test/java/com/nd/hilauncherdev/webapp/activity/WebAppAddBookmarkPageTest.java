package com.nd.hilauncherdev.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webapp.data.WebAppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Saves a bookmark from the bookmark page, then opens the menu for the same app id and checks that
 * it lists the saved page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppAddBookmarkPageTest {

    /** The bookmark page, opened as the web-app client opens it, saves the page; the web app's menu then lists the bookmark. */
    @Test
    public void savedBookmarkIsListedInTheWebAppMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The extras carry url, title and appid. The menu below is opened with the same appid.
        Intent add = new Intent(app, WebAppAddBookmarkPage.class).putExtra("url", "http://nav.example/news/today")
                .putExtra("title", "Today").putExtra("appid", "com.dxweb.news");
        WebAppAddBookmarkPage page = Robolectric.buildActivity(WebAppAddBookmarkPage.class, add).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving ends by finishing the page. This waits up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Exactly one bookmark is expected, so a bookmark left under this appid by another test
        // would make the count 2.
        WebAppMenuActivity menu = Robolectric.buildActivity(WebAppMenuActivity.class,
                new Intent(app, WebAppMenuActivity.class).putExtra("appid", "com.dxweb.news").putExtra("installed", true)).setup().get();
        // The adapter stays null until the bookmarks are loaded. This waits up to 5 s.
        for (int i = 0; i < 100 && menu.bookmarkList.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter bookmarks = menu.bookmarkList.getAdapter();
        assertEquals(1, bookmarks.getCount());
        assertEquals("Today", ((WebAppItem) bookmarks.getItem(0)).title);
        assertEquals("http://nav.example/news/today", ((WebAppItem) bookmarks.getItem(0)).url);
    }
}
