package com.nd.hilauncherdev.launcher.info;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.SerializableAppInfo;

import java.io.ByteArrayOutputStream;

/**
 * An application or shortcut on the desktop, in the dock, in a folder or in the drawer.
 */
public class ShortcutInfo extends ItemInfo implements SlidingController {

    /** iconType column: icon from iconPackage/iconResource. */
    public static final int ICON_TYPE_RESOURCE = 0;

    /** iconType column: icon stored as a bitmap in the icon column. */
    public static final int ICON_TYPE_BITMAP = 1;

    public CharSequence title;

    public Intent intent;

    public ComponentName componentName;

    public Bitmap icon;

    public Bitmap iconBitmap;

    public Bitmap cachedIcon;

    public Bitmap badgeBitmap;

    public Intent.ShortcutIconResource iconResource;

    public String iconPath;

    public String packageName;

    /** The icon was chosen by the user (or a theme) and is saved with the item. */
    public boolean customIcon;

    public boolean defaultIcon;

    public boolean isDefaultIcon;

    public boolean usingDefaultIcon;

    public boolean usingCachedIcon;

    public boolean isFallbackIcon;

    public boolean iconFixed;

    public boolean iconLoaded;

    public boolean iconNeedsRefresh;

    public boolean loading;

    public boolean disabled;

    public boolean enabled = true;

    public boolean removable = true;

    public boolean newFlag;

    public boolean labelVisible = true;

    public boolean maskEnabled = true;

    public boolean isCustom;

    public boolean isApp;

    public boolean trackClick;

    public String trackLabel;

    public CharSequence pinyin;

    /** Folder (drawer) that holds the item, 0 when none. */
    public long folderId;

    public long containerId;

    public int position;

    public int cellIndex;

    public int order;

    public long rank;

    public int itemId;

    public int installState;

    public int hintState;

    public int hideState;

    public int hidden;

    public int systemFlag;

    public int isSystem;

    public int system;

    public int used;

    public long times;

    public long time;

    public long lastModified;

    public int x;

    public int y;

    public int z;

    public ShortcutInfo() {
        // Type 0 is the plain application item, the same value that setActivity writes.
        itemType = 0;
    }

    public ShortcutInfo(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Only the fields listed here are copied. The flags, rank, order, badge and cached icons start
     * at their defaults. The intent is duplicated so that changing one item's intent leaves the
     * other's alone. The bitmaps and the component are shared.
     */
    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        title = info.title;
        intent = info.intent == null ? null : new Intent(info.intent);
        componentName = info.componentName;
        icon = info.icon;
        iconBitmap = info.iconBitmap;
        iconResource = info.iconResource;
        iconPath = info.iconPath;
        packageName = info.packageName;
        customIcon = info.customIcon;
        usingDefaultIcon = info.usingDefaultIcon;
        folderId = info.folderId;
        position = info.position;
    }

    /**
     * id, container and placement keep the ItemInfo defaults, so the item counts as unsaved.
     */
    public ShortcutInfo(SerializableAppInfo info) {
        title = info.title;
        itemType = info.itemType;
        if (info.intent != null) {
            intent = new Intent(info.intent);
            // The component comes from the source intent. Without an intent both stay null, and
            // equals then falls back to identity.
            componentName = info.intent.getComponent();
        }
    }

    /** An application entry built from a launcher activity. */
    public ShortcutInfo(ResolveInfo info) {
        ActivityInfo activityInfo = info.activityInfo;
        // The package is taken from the application, not from the activity name.
        setActivity(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        packageName = activityInfo.applicationInfo.packageName;
    }

    /** Makes the item start the given activity from the launcher. */
    public final void setActivity(ComponentName className) {
        componentName = className;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        // NEW_TASK starts the app in its own task from the launcher. RESET_TASK_IF_NEEDED is the
        // flag pair that launchers use for app entries.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Any earlier item type is overwritten: the item becomes an application.
        itemType = 0;
    }

    public void setComponentName(ComponentName componentName) {
        setActivity(componentName);
    }

    public void setComponent(ComponentName componentName) {
        setActivity(componentName);
    }

    public boolean isFolder() {
        return false;
    }

    public int getRank() {
        // rank is narrowed to int, so values outside the int range wrap.
        return (int) rank;
    }

    public void setSlideAmount(int position) {
        this.position = position;
    }

    /** Place in a sliding page; an app is a plain item there, not a folder. */
    public int getProgress() {
        return position;
    }

    public boolean isSlideEnabled() {
        return false;
    }

    @Override
    public ShortcutInfo copy() {
        return new ShortcutInfo(this);
    }

    /**
     * Two items are equal when both name the same component (a web app's is named after its id),
     * as the app chooser and the drawer match them; an item without a component equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        // An item without a component, or compared with one without a component, equals only
        // itself.
        if (componentName == null || !(o instanceof ShortcutInfo) || ((ShortcutInfo) o).componentName == null) {
            return this == o;
        }
        return componentName.equals(((ShortcutInfo) o).componentName);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same component gives the same hash. Otherwise the identity hash is
        // used.
        return componentName == null ? super.hashCode() : componentName.hashCode();
    }

    /** A new shortcut for the same app, to be placed somewhere else. */
    public ShortcutInfo toAppInfo() {
        // Same as copy: a separate intent with the same id and placement. Callers reset those
        // before placing the copy.
        return new ShortcutInfo(this);
    }

    public SerializableAppInfo toSerializable() {
        return new SerializableAppInfo(this);
    }

    /**
     * Adds title, intent and icon to the item's favorites columns: a custom icon is saved as a
     * PNG with iconType 1, otherwise the icon resource is named (iconType 0).
     */
    @Override
    public void putValues(ContentValues values) {
        super.putValues(values);
        values.put("title", title == null ? null : title.toString());
        // The intent is stored as a URI string from toUri(0), or null when there is none.
        values.put("intent", intent == null ? null : intent.toUri(0));
        if (customIcon) {
            values.put("iconType", ICON_TYPE_BITMAP);
            // iconBitmap is preferred over icon. With neither set, no icon column is written,
            // though iconType still says bitmap.
            Bitmap bitmap = iconBitmap != null ? iconBitmap : icon;
            if (bitmap != null) {
                values.put("icon", flattenBitmap(bitmap));
            }
        } else {
            values.put("iconType", ICON_TYPE_RESOURCE);
            // Without a resource, only iconType 0 is written.
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    public void fillContentValues(ContentValues values) {
        putValues(values);
    }

    static byte[] flattenBitmap(Bitmap bitmap) {
        // The buffer is sized to the raw ARGB size, for example 48x48x4 = 9216 bytes. The PNG
        // output is normally smaller, so the stream seldom grows.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
