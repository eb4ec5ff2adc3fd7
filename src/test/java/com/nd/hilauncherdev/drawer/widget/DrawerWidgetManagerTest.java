package com.nd.hilauncherdev.drawer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The widgets the edit panel offers (LauncherEditView's widget tab). */
@RunWith(RobolectricTestRunner.class)
public class DrawerWidgetManagerTest {
    /**
     * The default locale when the test starts. The tests change it for the whole JVM, so it is put
     * back after each one.
     */
    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    /**
     * Maps widget items to their keys so that the assertions compare keys. A list element that is
     * not a WidgetItem throws ClassCastException.
     */
    private static List keys(List items) {
        List keys = new ArrayList();
        for (Object o : items) {
            keys.add(((WidgetItem) o).getKey());
        }
        return keys;
    }

    @Test
    public void searchAndShoppingWidgetsOnlyInTheChineseVersion() {
        // Each loadWidgets call goes by the default locale set just before it.
        Locale.setDefault(Locale.ENGLISH);
        List english = keys(DrawerWidgetManager.getInstance().loadWidgets(false));
        assertFalse(english.contains("baidu_widget_view"));
        assertFalse(english.contains("widget_taobao"));
        assertTrue(english.contains("widget_memory_clean_1x1"));
        assertTrue(english.contains("carousel_widget"));

        // Passing true lists the shopping widget even under the English locale.
        assertTrue(keys(DrawerWidgetManager.getInstance().loadWidgets(true)).contains("widget_taobao"));

        Locale.setDefault(Locale.CHINESE);
        assertTrue(keys(DrawerWidgetManager.getInstance().loadWidgets(false)).contains("baidu_widget_view"));
    }

    @Test
    public void nameComparatorOrdersByTitle() {
        WidgetItem b = new WidgetItem();
        b.setTitle("Clock");
        WidgetItem a = new WidgetItem();
        a.setTitle("Battery");
        List items = new ArrayList();
        items.add(b);
        items.add(a);
        // The input order is Clock, then Battery, so the comparator has to move Battery to the
        // front.
        Collections.sort(items, DrawerWidgetManager.NAME_COMPARATOR);
        assertEquals("Battery", ((WidgetItem) items.get(0)).getTitle());
    }
}
