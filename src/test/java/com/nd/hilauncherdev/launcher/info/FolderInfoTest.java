package com.nd.hilauncherdev.launcher.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FolderInfoTest {

    /**
     * Each name gets its own package and activity, so the shortcuts are distinct items.
     */
    private static ShortcutInfo app(String name) {
        ShortcutInfo info = new ShortcutInfo();
        info.setActivity(new ComponentName("pkg." + name, "pkg." + name + ".Main"));
        info.title = name;
        return info;
    }

    @Test
    public void contentsKeepOrderThroughAddRemoveAndClear() {
        FolderInfo folder = new FolderInfo();
        ShortcutInfo a = app("a");
        ShortcutInfo b = app("b");
        ShortcutInfo c = app("c");
        folder.add(a);
        folder.addItem(b);
        folder.add(c);
        assertEquals(Arrays.asList(a, b, c), folder.contents);
        // contents and items are one list object. A change through either is seen through both.
        assertSame(folder.contents, folder.items);
        assertEquals(3, folder.getItemCount());

        folder.remove(b);
        assertEquals(Arrays.asList(a, c), folder.contents);
        folder.removeItems(new ArrayList<ShortcutInfo>(Arrays.asList(a)));
        assertEquals(Arrays.asList(c), folder.contents);
        assertEquals(1, folder.getSize());

        folder.clearItems();
        assertTrue(folder.contents.isEmpty());
        assertEquals(0, folder.getItemCount());
    }

    @Test
    public void copyHasItsOwnContentsList() {
        FolderInfo folder = new FolderInfo();
        folder.id = 7;
        folder.title = "Tools";
        folder.encrypted = true;
        ShortcutInfo a = app("a");
        folder.add(a);

        FolderInfo copy = folder.copy();
        assertEquals(7, copy.id);
        assertEquals("Tools", copy.title);
        assertTrue(copy.encrypted);
        assertEquals(Arrays.asList(a), copy.contents);
        // The copy keeps the same ShortcutInfo objects but in a list of its own. Adding to the
        // copy leaves the original at one item.
        assertNotSame(folder.contents, copy.contents);

        copy.add(app("b"));
        assertEquals(1, folder.getItemCount());
        assertEquals(2, copy.getItemCount());
    }
}
