package com.nd.hilauncherdev.launcher.info;

import com.nd.hilauncherdev.folder.popup.FolderItemListUtil;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import android.view.View;

import java.util.ArrayList;

/**
 * A folder on the desktop, in the dock or in the drawer, and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo implements SlidingController {

    /** itemType of a user folder. */
    public static final int ITEM_TYPE_FOLDER = 2;

    public CharSequence title;

    /** The shortcuts in the folder, in display order. */
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    /** The same list as contents, under the name that the drawer uses. */
    public final ArrayList<ShortcutInfo> items = contents;

    /** The folder's icon on the desktop or in the dock, while bound. */
    public View folderIcon;

    public boolean encrypted;

    public boolean opened;

    public boolean expanded;

    public boolean showCount;

    public boolean locked;

    public boolean isOpenable = true;

    public int position;

    public long containerId;

    /** 0 = icons of the first items, 1 = a single chosen icon. */
    public int displayMode;

    /** Place in a sliding page; a folder there takes drops of apps (slide-enabled). */
    public void setSlideAmount(int position) {
        this.position = position;
    }

    public int getProgress() {
        return position;
    }

    public boolean isSlideEnabled() {
        // Always true for a folder. ShortcutInfo returns false.
        return true;
    }

    public FolderInfo() {
        // Only this constructor sets the folder type. The copy constructor takes itemType from the
        // source through super.
        itemType = ITEM_TYPE_FOLDER;
    }

    /**
     * The list is copied but the shortcuts are not, so both folders hold the same ShortcutInfo
     * objects. opened, locked, position, the views and the other flags are not copied. They start
     * at their defaults and the copy is unbound.
     */
    public FolderInfo(FolderInfo info) {
        super(info);
        title = info.title;
        contents.addAll(info.contents);
        encrypted = info.encrypted;
        displayMode = info.displayMode;
    }

    /** Adds the folder's title to its favorites columns. */
    @Override
    public void putValues(android.content.ContentValues values) {
        super.putValues(values);
        // A null title is written as a null column value.
        values.put("title", title == null ? null : title.toString());
    }

    /** Adds the item at the end. */
    public void add(ShortcutInfo item) {
        contents.add(item);
        notifyChanged();
    }

    public void addItem(ShortcutInfo item) {
        add(item);
    }

    public void remove(ShortcutInfo item) {
        FolderItemListUtil.removeItem(contents, item);
        notifyChanged();
    }

    public void removeItem(ShortcutInfo item) {
        remove(item);
    }

    public void removeItems(ArrayList<ShortcutInfo> items) {
        // removeAll matches by ShortcutInfo.equals, so every entry naming the same component as
        // any given item is removed, not only the same objects.
        contents.removeAll(items);
        notifyChanged();
    }

    public void clearItems() {
        contents.clear();
        // Redraws even when the list was already empty.
        notifyChanged();
    }

    public int getItemCount() {
        return contents.size();
    }

    public int getSize() {
        return getItemCount();
    }

    public int getCount() {
        return getItemCount();
    }

    public int getContentCount() {
        return getItemCount();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** Makes the item the one the folder icon shows: it moves to the front of the contents. */
    public void setIconItem(ShortcutInfo item) {
        // When FolderItemListUtil.removeItem reports false, the list is left unchanged and the
        // item is not added. No redraw is asked here, unlike add and remove.
        if (FolderItemListUtil.removeItem(contents, item)) {
            contents.add(0, item);
        }
    }

    /** Binds the view that shows the folder. */
    public void bindView(View view) {
        // Both fields hold the same view, so notifyChanged invalidates it only once.
        hostView = view;
        folderIcon = view;
    }

    public View getHostView() {
        return hostView;
    }

    public View getAnchorView() {
        return hostView;
    }

    public View getProxyView() {
        return hostView;
    }

    public View getFolderView() {
        return hostView;
    }

    public View getBoundView() {
        return hostView;
    }

    /** Redraws the folder's icon after its contents changed. */
    public void notifyChanged() {
        // Either view may be null while the folder is unbound. A null view is skipped.
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
        // Skips a second invalidate when the host view is the folder icon itself.
        if (hostView != null && hostView != folderIcon) {
            hostView.invalidate();
        }
    }

    public void notifyItemsChanged() {
        notifyChanged();
    }

    public void updateContents() {
        notifyChanged();
    }

    public void refreshIcon() {
        notifyChanged();
    }

    @Override
    public FolderInfo copy() {
        // The copy has its own list but shares the shortcut objects.
        return new FolderInfo(this);
    }
}
