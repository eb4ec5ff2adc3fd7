package com.baidu.dx.personalize.ring.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.dx.personalize.ring.model.RingInfo;
import com.baidu.dx.personalize.ring.player.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WallRoutes;

@RunWith(RobolectricTestRunner.class)
public class RingListViewTest {

    // the tab addresses RingTabView gives its pages
    private static final String HOT = "http://ring.api.example/ring/launcher/list.aspx?mt=4&act=512&iv=5&pid=6";
    private static final String CATEGORIES = "http://ring.api.example/ring/launcher/cat.aspx?mt=4&act=513&iv=5&pid=6";

    private Application app;
    private RingPlayerController player;

    @Before
    public void setUp() {
        WallRoutes.install();
        app = RuntimeEnvironment.getApplication();
        player = new RingPlayerController(app, null);
    }

    /**
     * Each item is cast to Song, so an item of any other type fails with ClassCastException.
     */
    private static List<String> names(List items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) {
            out.add(((Song) o).getName());
        }
        return out;
    }

    @Test
    public void hotTabLoadsTheMostDownloadedRingsFirst() {
        RingListView hot = new RingListView(app, HOT, 1, player);
        // Called on the test thread, so the items are in place when it returns true.
        assertTrue(hot.loadFirstPage());
        assertEquals(List.of("Bell", "Birds", "Chime", "Piano"), names(hot.songStore.getItems()));
        assertEquals("1500", ((Song) hot.songStore.getItems().get(0)).getLyrics());
    }

    @Test
    public void aCategoryFromTheCategoryTabListsOnlyItsRingsNewestFirst() {
        RingListView categories = new RingListView(app, CATEGORIES, 2, player);
        assertTrue(categories.loadCategories());
        assertEquals(2, categories.categories.size());
        RingInfo classic = (RingInfo) categories.categories.get(0);
        assertEquals("Classic", classic.getTitle());
        // Classic reports three rings, and its own address lists those three below.
        assertEquals(3, classic.getSize());

        // The category's address from the server is used directly as the list's address.
        RingListView detail = new RingListView(app, classic.getUrl(), 0, player);
        assertTrue(detail.loadFirstPage());
        assertEquals(List.of("Piano", "Chime", "Bell"), names(detail.songStore.getItems()));
    }

    @Test
    public void anAddressTheServerDoesNotKnowLoadsNothing() {
        RingListView broken = new RingListView(app, "http://ring.api.example/ring/launcher/none.aspx?mt=4", 0, player);
        // An unknown address gives false and leaves the list empty rather than throwing.
        assertFalse(broken.loadFirstPage());
        assertTrue(broken.songStore.getItems().isEmpty());
    }
}
