/*
 * Builds the item lists for the launcher edit panel. Each source of shortcuts (built-in launcher
 * items, MyPhone entries, or installed apps) is turned into EditSelectableItem entries with a
 * title, an icon and a type. App loading is asynchronous: loadItems queries and filters the apps,
 * then schedules icon loading, and ShortcutIdleHandler reads back the shortcuts and cachedItems
 * fields to fill the sliding page. Lists of any type other than SHORTCUT91 are sorted by title
 * with a locale-aware comparison.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.edit.item.EditItemType;
import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ShortcutListBuilder {
    /**
     * A single stateless comparator, shared by all instances, that sorts items by localized title.
     */
    private static final Comparator comparator = new TitleComparator();
    /**
     * Replaced with a new list each time buildItems is called, so a caller that keeps an older
     * result holds a separate list.
     */
    List cachedItems;
    private Launcher launcher;
    LauncherEditView editView;
    /**
     * When this is null or empty, filterExisting keeps every shortcut.
     */
    private List selectedItems;
    /**
     * Set by loadItems and read later by ShortcutIdleHandler once icons have loaded.
     */
    List shortcuts;

    public ShortcutListBuilder(Launcher launcher2, LauncherEditView editView2) {
        this.launcher = launcher2;
        this.editView = editView2;
    }

    /**
     * SHORTCUT91 items are not sorted, so they keep the order in which
     * LauncherItemFactory.createAll returns them.
     */
    public List loadShortcut91Items() {
        List items = new ArrayList();
        return buildItems(LauncherItemFactory.createAll(this.launcher), EditItemType.SHORTCUT91);
    }

    /**
     * MyPhone entries are cast to ArrayList and built as MYPHONE items, which are then sorted by
     * title.
     */
    public List loadMyPhoneItems() {
        List items = new ArrayList();
        return buildItems((ArrayList) MyPhoneShortcuts.getEntries(this.launcher), EditItemType.MYPHONE);
    }

    /**
     * The icon task is given the calling thread's MessageQueue, so this must be called on a thread
     * that has a Looper. ShortcutIdleHandler then runs on that thread when its queue goes idle.
     */
    public void loadItems(EditItemType type, LinearLayout loading, SlidingPageModel container, LauncherEditSlidingView view, CommonLightbar lightbar) {
        this.shortcuts = AppDataFactory.getInstance().queryAppsFiltered(this.launcher, false, true);
        // Filtering changes this.shortcuts in place before the icon task sees the list.
        filterExisting(this.shortcuts);
        ExecutorUtils.executeSingle(IdleTaskFactory.createIconLoaderTask(-1, this.launcher, Looper.myQueue(), this.shortcuts, new ShortcutIdleHandler(this, loading, type, view, container)));
    }

    /**
     * Collects the shortcuts that do not equal any selected item and keeps only those in the input
     * list.
     */
    private void filterExisting(List shortcuts2) {
        List<ShortcutInfo> displayShortcuts = new ArrayList<>();
        if (this.selectedItems != null && this.selectedItems.size() != 0) {
            Iterator it = shortcuts2.iterator();
            while (it.hasNext()) {
                ShortcutInfo shortcut = (ShortcutInfo) it.next();
                boolean same = false;
                Iterator it2 = this.selectedItems.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (shortcut.equals(new ShortcutInfo((SerializableAppInfo) it2.next()))) {
                        same = true;
                        break;
                    }
                }
                if (!same) {
                    displayShortcuts.add(shortcut);
                }
            }
            // Example: with shortcuts [A, B, C] and selected [B], displayShortcuts is [A, C], and
            // retainAll leaves the caller's list as [A, C] in its original order.
            shortcuts2.retainAll(displayShortcuts);
        }
    }

    /**
     * Each ShortcutInfo becomes an EditSelectableItem that keeps the original info in appInfo, so
     * later drop handlers can convert it back.
     */
    final List buildItems(List shortcuts2, EditItemType type) {
        this.cachedItems = new ArrayList();
        for (ShortcutInfo info : (List<ShortcutInfo>) shortcuts2) {
            EditSelectableItem item = new EditSelectableItem();
            item.title = info.title.toString();
            // The bitmap is wrapped with the launcher's resources so that the drawable uses the
            // display density.
            item.icon = new BitmapDrawable(this.launcher.getResources(), info.iconBitmap);
            item.appInfo = info;
            item.type2 = type;
            this.cachedItems.add(item);
        }
        // Only SHORTCUT91 lists keep their input order; every other type is sorted by localized
        // title.
        if (type != EditItemType.SHORTCUT91) {
            Collections.sort(this.cachedItems, comparator);
        }
        return this.cachedItems;
    }

    /**
     * Returns true only for a WidgetItem whose getType() is 1000 or 1006; any other controller
     * gives false.
     */
    public static boolean isSpecialShortcut(SlidingController info) {
        return (info instanceof WidgetItem) && (((WidgetItem) info).getType() == 1000 || ((WidgetItem) info).getType() == 1006);
    }

    /**
     * Compares the page tag with the tag on the left, so getTag() must not be null for these
     * checks.
     */
    public static boolean isWallpaperOrFilter(SlidingPage page) {
        return page.getTag().equals("wallpaper") || page.getTag().equals("filter");
    }

    public static boolean isThemeItem(SlidingPage page) {
        return page.getTag().equals("theme");
    }
}
