package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.WidgetInfo;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;
import com.nd.weather.widget.PandaHome.PandaWidgetView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Panda widgets (the launcher's own widgets and those of plugin packages) in the favorites table.
 */
public class WidgetBuilder {

    /**
     * Writes the panda widget of a default-layout entry: its package (attribute 1), title
     * (attribute 8) and widget name (attribute 9) go to iconPackage, title and iconResource; the
     * cells are already in values.
     */
    public static void insertPandaWidget(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
        // Attribute 9 may be absent; iconResource is then stored as null.
        insertPandaWidget(context, db, values, a, a.getString(9));
    }

    /** As above, with the widget name given (a larger variant of the entry's widget). */
    public static void insertPandaWidget(Context context, SQLiteDatabase db, ContentValues values, TypedArray a,
                                         String widgetName) {
        String widgetPackage = a.getString(1);
        int titleId = a.getResourceId(8, 0);
        values.put("itemType", PandaWidgetInfo.ITEM_TYPE);
        values.put("container", -100);
        // A missing or empty package means the launcher's own widget, stored under this app's
        // package.
        values.put("iconPackage", widgetPackage == null || widgetPackage.length() == 0 ? context.getPackageName() : widgetPackage);
        values.put("iconResource", widgetName);
        // 0 means no title attribute; values then keeps whatever title it already held.
        if (titleId != 0) {
            values.put("title", context.getString(titleId));
        }
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * Takes the panda widgets of an uninstalled package off the workspace and out of the
     * favorites table, and stops tracking their containers.
     */
    public static void removeWidgets(List containers, String packageName, ScreenViewGroup workspace, BaseLauncher launcher) {
        // Iterates a copy, because matching containers are removed from the list inside the loop.
        for (Object o : new ArrayList(containers)) {
            PandaWidgetViewContainer container = (PandaWidgetViewContainer) o;
            // packageName must not be null; a container with no package never matches.
            if (!packageName.equals(container.getWidgetPackage())) {
                continue;
            }
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            // Only a container tagged with its item info has a row to delete.
            if (container.getTag() instanceof WidgetItemInfo) {
                LauncherModel.deleteItemFromDatabase(launcher, (WidgetItemInfo) container.getTag());
            }
            containers.remove(container);
        }
    }

    /**
     * Rebuilds, on the handler's thread, the panda widgets of a package that was installed again
     * or updated, in the same cells.
     */
    public static void updateWidgets(List containers, String packageName, final BaseLauncher launcher, Handler handler) {
        // Reads a snapshot of the list, because the runnables run later on the handler's thread.
        for (Object o : new ArrayList(containers)) {
            final PandaWidgetViewContainer container = (PandaWidgetViewContainer) o;
            // Untagged containers are skipped: without their info there are no cells to rebuild
            // them in.
            if (!packageName.equals(container.getWidgetPackage()) || !(container.getTag() instanceof WidgetItemInfo)) {
                continue;
            }
            handler.post(new Runnable() {
                public void run() {
                    // The tag is read when the runnable runs, not when it is posted.
                    WidgetItemInfo info = (WidgetItemInfo) container.getTag();
                    if (container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    launcher.ifNeedClearCache(container);
                    View view = launcher.workspace.createItemView(info);
                    // When no view can be built, the old one stays removed and nothing takes its
                    // cells.
                    if (view != null) {
                        launcher.workspace.addInScreen(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                        launcher.registerPandaWidget(info, view);
                    }
                }
            });
        }
    }

    /**
     * The view of a panda widget (types 1012, 10000, 10086): the layout named by the widget's
     * name, from the widget's package (the launcher's own when none is set), in a container that
     * keeps the package and hands long presses to the resize controller. Null when the package or
     * the layout can't be found.
     */
    public static View buildWidgetView(Launcher launcher, WidgetInfo item) {
        // An item without a widget name names no layout, so nothing is built.
        if (!(item instanceof WidgetItemInfo) || ((WidgetItemInfo) item).widgetName == null) {
            return null;
        }
        WidgetItemInfo info = (WidgetItemInfo) item;
        // pandaWidgetPackage wins over packageName; with neither, the widget counts as built-in.
        String pkg = info.pandaWidgetPackage != null ? info.pandaWidgetPackage : info.packageName;
        boolean builtIn = pkg == null || pkg.equals(launcher.getPackageName());
        if (!builtIn && !PackageUtil.isPackageInstalled(launcher, pkg)) {
            // A partner widget whose app is missing: a placeholder that offers the download and
            // puts the widget in its place once the app is installed.
            PandaWidgetPreviewImageView preview = (PandaWidgetPreviewImageView) LayoutInflater.from(launcher).inflate(R.layout.widget_preview, null);
            preview.setLauncher(launcher);
            preview.setImageResource(info.widgetId);
            preview.setTag(item);
            return preview;
        }
        try {
            // A foreign package's context lets its resources and code be loaded. It throws
            // NameNotFoundException when the package is gone, which the catch below turns into
            // null.
            Context widgetContext = builtIn ? launcher : launcher.createPackageContext(pkg,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // The layout is looked up in the widget package's own resources, by the widget's name.
            int layout = widgetContext.getResources().getIdentifier(info.widgetName, "layout", widgetContext.getPackageName());
            if (layout == 0) {
                return null;
            }
            // the weather widget draws itself from its skin (weather_widget_panda_4x1 / _4x2)
            View hosted = builtIn && info.widgetName.startsWith("weather_widget_panda_")
                    ? new PandaWidgetView(launcher, info.widgetName.endsWith("_4x1") ? 0 : 1)
                    : LayoutInflater.from(widgetContext).inflate(layout, null);
            // Both the hosted view and its container carry the item.
            hosted.setTag(item);
            PandaWidgetViewContainer container = new PandaWidgetViewContainer(launcher, hosted);
            container.setPackageName(widgetContext.getPackageName());
            container.setBuiltIn(builtIn);
            container.setWidgetController(launcher.getWidgetController());
            container.setTag(item);
            return container;
        } catch (Exception e) {
            // Any failure in loading or inflating gives null, the same as a missing layout.
            Log.w("WidgetBuilder", "panda widget " + info.widgetName + " not built", e);
            return null;
        }
    }
}
