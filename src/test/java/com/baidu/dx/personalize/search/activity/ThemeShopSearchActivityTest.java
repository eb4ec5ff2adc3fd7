package com.baidu.dx.personalize.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.search.view.SearchApplePageViewLock;
import com.baidu.dx.personalize.search.view.SearchApplePageViewRing;
import com.baidu.dx.personalize.search.view.SearchApplePageViewSMS;
import com.baidu.dx.personalize.search.view.SearchApplePageViewTheme;
import com.baidu.dx.personalize.search.view.SearchApplePageViewWallpaper;
import com.baidu.dx.personalize.search.view.SearchToolbar;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;
import standin.WallRoutes;

/**
 * The search pages are found by their exact view classes in the decor view, so each test reads the
 * same GridViews that the activity fills.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopSearchActivityTest {

    /**
     * The routes are installed before the activity is built, because setup() already starts the
     * first search.
     */
    @Before
    public void setUp() {
        PthemeRoutes.install();
        WallRoutes.install();
        // The ring rows' download state comes from the app's own download service.
        ScreenPictures.bindDownloadService();
    }

    /** The hot-word page's toolbar opens the results with the keyword, clearing the activities above. */
    private static Intent searchIntent(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Depth-first search that matches only the exact class, not subclasses. Children are visited
     * in order, the first match wins, and null means no view of that class is attached.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (root.getClass() == type) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper and then retries the check up to 100 times, 100 ms apart, which is
     * about 10 s in all. If every try fails, the last assertion failure is rethrown so the report
     * shows the final state.
     */
    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(100);
            }
        }
        throw last;
    }

    /**
     * Assumes the page already has an adapter; a page without one throws here.
     */
    private static int count(GridView page) {
        return page.getAdapter().getCount();
    }

    /**
     * The keyword is searched on every type's page: themes, wallpapers, lock screens and SMS
     * modules that match are listed; the ring page, with no match, gives way to the "no result"
     * view. A keyword typed later searches again, and now finds a ring.
     */
    @Test
    public void keywordIsSearchedOnEveryTypePage() throws Exception {
        ActivityController<ThemeShopSearchActivity> controller =
                Robolectric.buildActivity(ThemeShopSearchActivity.class, searchIntent("forest")).setup();
        View root = controller.get().getWindow().getDecorView();
        GridView theme = find(root, SearchApplePageViewTheme.class);
        GridView wallpaper = find(root, SearchApplePageViewWallpaper.class);
        GridView ring = find(root, SearchApplePageViewRing.class);
        GridView sms = find(root, SearchApplePageViewSMS.class);
        GridView lock = find(root, SearchApplePageViewLock.class);

        // All five pages are checked in one wait because they load independently. Checking one
        // page alone could pass while another is still searching.
        waitFor(() -> {
            assertEquals(1, count(theme));
            assertEquals(1, count(wallpaper));
            assertEquals(1, count(lock));
            assertEquals(1, count(sms));
            assertEquals(View.GONE, ring.getVisibility());
        });
        assertEquals("Forest Morning", ((ShopBaseItem) theme.getAdapter().getItem(0)).getAuthor());
        assertEquals("Forest", ((ThemeConfig) wallpaper.getAdapter().getItem(0)).name);
        assertEquals("Forest Lock", ((ThemeConfig) lock.getAdapter().getItem(0)).name);
        assertEquals("Forest SMS", ((ThemeConfig) sms.getAdapter().getItem(0)).name);
        // The ring page is both hidden and empty, not just hidden.
        assertEquals(0, count(ring));

        // The second search reuses the same page views, so the references taken above stay valid.
        // The pages swap roles: the ring page now shows and the theme page hides with no items.
        find(root, SearchToolbar.class).searchKeyword("bell");
        waitFor(() -> {
            assertEquals(View.VISIBLE, ring.getVisibility());
            assertEquals(1, count(ring));
            assertEquals(View.GONE, theme.getVisibility());
        });
        assertEquals("Bell", ((Song) ring.getAdapter().getItem(0)).getName());
        assertEquals(0, count(theme));
        // The activity is torn down through its whole lifecycle so it does not stay running after
        // this test.
        controller.pause().stop().destroy();
    }
}
