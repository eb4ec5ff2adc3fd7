/*
 * Static helpers that turn one default-layout entry into a row of the launcher favorites table,
 * either filling ContentValues a caller passes in or creating their own. Entries can be activity
 * shortcuts, app widgets, folders, intent or URI shortcuts, or theme-mapped components. Each
 * helper sets the intent URI, title, item type and icon columns its kind needs, then inserts the
 * row. Callers that pass ContentValues are expected to have put container, screen and position
 * already, except where a helper sets them itself; that values object is changed in place. Most
 * failures are logged or printed and reported through a boolean result instead of thrown.
 */
package com.nd.hilauncherdev.launcher.defaultlayout;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 用于从xml加载完默认元素后插入
 */
class FavoriteHelper {

    /**
     * Looks the activity up by package and class. If the package is unknown, it retries with the
     * canonical name from currentToCanonicalPackageNames, which covers renamed packages. If the
     * retry also fails, the outer catch logs it and returns false with nothing inserted. On
     * success, the intent gets the resolved component plus new-task and reset flags, and the row
     * is inserted as item type 0 titled with the activity's label.
     */
    static boolean addActivityFavorite(SQLiteDatabase loadedDb,
                                       ContentValues values, PackageManager packageManager, Intent intent,
                                       String packageName, String className) {
        String LOG_TAG = "LauncherProviderHelper";
        try {
            ComponentName cn;
            ActivityInfo info;
            try {
                cn = new ComponentName(packageName, className);
                info = packageManager.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
                String[] packages = packageManager.currentToCanonicalPackageNames(new String[]{packageName});
                cn = new ComponentName(packages[0], className);
                info = packageManager.getActivityInfo(cn, 0);
            }
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", 0);
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, "Unable to add favorite: " + packageName +
                    "/" + className, e);
        }
        return false;
    }

    /**
     * Looks for a widget provider in the package of the system's global search activity. When none
     * is found, a row is still inserted with a newly allocated id, but no widget is bound.
     */
    static boolean addSearchWidget(SQLiteDatabase loadedDb, ContentValues values, Context context, AppWidgetHost appWidgetHost) {
        final ComponentName cn = getGlobalSearchComponent(context);
        return insertAppWidget(loadedDb, values, cn, -1, context, appWidgetHost);
    }

    /**
     * Returns false without inserting when package or class is null, or when no receiver is found
     * under either the given or the canonical package name. Otherwise it writes the cell and span
     * and hands over to insertAppWidget with the component that resolved.
     */
    static boolean addWidgetIfReceiverExists(SQLiteDatabase loadedDb,
                                             ContentValues values, PackageManager packageManager, int x,
                                             int y, Context context, AppWidgetHost appWidgetHost,
                                             String packageName, String className, int spanX, int spanY) {
        boolean added = false;
        if (packageName != null && className != null) {
            boolean widgetExists = true;
            ComponentName componentName = new ComponentName(packageName, className);
            try {
                packageManager.getReceiverInfo(componentName, 0);
            } catch (Exception e) {
                String[] packages = packageManager.currentToCanonicalPackageNames(new String[]{packageName});
                componentName = new ComponentName(packages[0], className);
                try {
                    packageManager.getReceiverInfo(componentName, 0);
                } catch (Exception ex) {
                    widgetExists = false;
                }
            }
            if (widgetExists) {
                setCellPosition(values, x, y, spanX, spanY);
                added = insertAppWidget(loadedDb, values, componentName, -1, context, appWidgetHost);
            }
        }
        return added;
    }

    /**
     * Allocates a widget id from the host and writes it with item type 4 when type is -1, the only
     * value passed here. It then inserts the row and binds the id to the provider. Because the row
     * is inserted before binding, the result reflects the insert: a bind that throws is logged and
     * still returns true, while a RuntimeException during allocation returns false.
     */
    private static boolean insertAppWidget(SQLiteDatabase loadedDb, ContentValues values, ComponentName cn, int type, Context context, AppWidgetHost appWidgetHost) {
        final String LOG_TAG = "LauncherProviderHelper";
        boolean added = false;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        try {
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            values.put("itemType", type == -1 ? 4 : type);
            values.put("appWidgetId", appWidgetId);
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            added = true;
            // With no provider component, the row keeps its allocated id but stays unbound.
            if (cn != null) {
                appWidgetManager.bindAppWidgetId(appWidgetId, cn);
            }
        } catch (RuntimeException ex) {
            Log.e(LOG_TAG, "Problem allocating appWidgetId", ex);
        }
        return added;
    }

    /**
     * Returns null when the system reports no global search activity; otherwise it returns the
     * first widget provider in that activity's package, which may also be null.
     */
    private static ComponentName getGlobalSearchComponent(Context context) {
        SearchManager searchManager =
                (SearchManager)context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName cn = searchManager.getGlobalSearchActivity();
        if (cn != null) {
            String packageName = cn.getPackageName();
            return findWidgetProvider(packageName, context);
        }
        return null;
    }

    /**
     * Scans the installed providers in list order, and the first one with a matching package wins.
     * The result is null when the list is null or no provider matches.
     */
    private static ComponentName findWidgetProvider(String packageName, Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProviders();
        if (providers != null) {
            final int providerCount = providers.size();
            for (int i = 0; i < providerCount; i++) {
                ComponentName provider = providers.get(i).provider;
                if (provider != null && provider.getPackageName().equals(packageName)) {
                    return provider;
                }
            }
        }
        return null;
    }

    /**
     * Uses a fixed analog clock provider without first checking that its receiver exists.
     */
    static boolean addAlarmClockWidget(SQLiteDatabase loadedDb, ContentValues values, Context context, AppWidgetHost appWidgetHost) {
        return insertAppWidget(loadedDb, values, new ComponentName("com.android.alarmclock",  "com.android.alarmclock.AnalogAppWidgetProvider"), -1, context, appWidgetHost);
    }

    /**
     * Reads the icon, title and intent URI from indexes 7, 8 and 9 of the styled attributes. A
     * malformed URI returns false at once. A missing icon or title (resource id 0) logs and
     * returns false without inserting. Otherwise the row is an item type 1 shortcut whose icon is
     * stored by resource name in this app's package.
     */
    static boolean addShortcutFromArray(SQLiteDatabase loadedDb,
                                        ContentValues values, TypedArray typedArray, Context context) {
        String LOG_TAG = "LauncherProviderHelper";
        boolean added = true;
        final Resources res = context.getResources();
        int iconResId = typedArray.getResourceId(7, 0);
        int titleResId = typedArray.getResourceId(8, 0);
        Intent intent;
        String uri = null;
        try {
            uri = typedArray.getString(9);
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w(LOG_TAG, "Shortcut has malformed uri: " + uri);
            return false;
        }
        if (iconResId == 0 || titleResId == 0) {
            Log.w(LOG_TAG, "Shortcut is missing title or icon resource ID");
            added = false;
        } else {
            // setFlags replaces any flags parsed from the URI with new-task only.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            values.put("intent", intent.toUri(0));
            values.put("title", res.getString(titleResId));
            values.put("itemType", 1);
            values.put("iconType", 0);
            values.put("iconPackage", context.getPackageName());
            values.put("iconResource", res.getResourceName(iconResId));
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }
        return added;
    }

    /**
     * Unlike addShortcutFromArray, index 9 is used as an intent action rather than parsed as a
     * URI, so there is no syntax failure. The row gets item type 2015, and the result is false
     * only when the icon or title resource is missing.
     */
    static boolean addActionShortcutFromArray(SQLiteDatabase loadedDb,
                                              ContentValues values, TypedArray typedArray, Context context) {
        String LOG_TAG = "LauncherProviderHelper";
        boolean added = false;
        final Resources res = context.getResources();
        int iconResId = typedArray.getResourceId(7, 0);
        int titleResId = typedArray.getResourceId(8, 0);
        Intent intent = new Intent(typedArray.getString(9));
        if (iconResId == 0 || titleResId == 0) {
            Log.w(LOG_TAG, "Shortcut is missing title or icon resource ID");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            values.put("intent", intent.toUri(0));
            values.put("title", res.getString(titleResId));
            values.put("itemType", 2015);
            values.put("iconType", 0);
            values.put("iconPackage", context.getPackageName());
            values.put("iconResource", res.getResourceName(iconResId));
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            added = true;
        }
        return added;
    }

    /**
     * Only the intent is filled in; the caller's values must already hold position, title and
     * type.
     */
    static void addComponentShortcut(Context context, SQLiteDatabase loadedDb, ContentValues values, ComponentName cn) {
        values.put("intent", PackageUtil.getComponentLaunchIntent(cn).toUri(0));
        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * A null or empty key inserts nothing. Each of the three known keys gets its own resource
     * title and CellFinder icon type. Item type 5 is put into values before the key is compared,
     * so an unknown key leaves that column in values but inserts no row.
     */
    static void addFolder(String title, Context context, SQLiteDatabase loadedDb,
                          ContentValues values, String folderKey) {

        if (StringUtils.isEmpty(folderKey))
            return;

        values.put("itemType",
                5);

        if ("folder_recent_installed".equals(folderKey)) {
            values.put("title", context
                    .getText(R.string.folder_recent_installed).toString());
            values.put("iconType",
                    CellFinder.TYPE_FIRST);
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        } else if ("folder_recent_running"
                .equals(folderKey)) {
            values.put("title", context
                    .getText(R.string.folder_recent_running).toString());
            values.put("iconType",
                    CellFinder.TYPE_SECOND);
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        } else if ("folder_recommend".equals(folderKey)) {
            values.put("title", context
                    .getText(R.string.folder_recommend).toString());
            values.put("iconType",
                    CellFinder.TYPE_THIRD);
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }
    }

    /**
     * Uses its own values: container -100, a 1x1 cell, an empty title and item type 0 with the
     * component's launch intent.
     */
    static void addComponentShortcutAt(Context context, SQLiteDatabase loadedDb, ComponentName component, int screenId, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", screenId);
        setCellPosition(values, x, y, 1, 1);
        values.put("title", "");
        values.put("itemType", 0);
        values.put("intent", PackageUtil.getComponentLaunchIntent(component).toUri(0));
        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * The URI string is stored as given, without parsing.
     */
    static void addThemeShopFavorite(Context context, SQLiteDatabase loadedDb, int screenId, int cellX, int cellY) {
        addUriFavorite(context, loadedDb, cellX, cellY, context.getText(R.string.theme_shop_v2_app_name).toString(),
                "#Intent;component=com.daldato.dxhome/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;end", screenId);
    }


    /**
     * The string resource serves both as title text and as the label handed to createShortcutInfo.
     */
    static void addAppStoreFavorite(Context context, SQLiteDatabase loadedDb, int screenId, int cellX, int cellY) {
    	addResourceFavorite(context, loadedDb, cellX, cellY, context.getText(R.string.myphone_app_store).toString(),
                "#Intent;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;end",
                screenId, R.string.myphone_app_store);
    }
    
    static void addOneKeyPlayFavorite(Context context, SQLiteDatabase loadedDb, int screenId, int cellX, int cellY) {
    	addResourceFavorite(context, loadedDb, cellX, cellY, context.getText(R.string.app_market_one_key_play).toString(),
                LauncherDbUtils.ONE_KEY_PHONE_PLAY_INTENT, screenId, R.string.app_market_one_key_play);
    }



    /**
     * Writes a 1x1 row with item type 2012 in container -100, and the URI is stored unparsed. Any
     * exception is printed and the row is skipped.
     */
    private static void addUriFavorite(Context context, SQLiteDatabase loadedDb, int cellX, int cellY, String title, String uri, int screenId){
    	try {
	        ContentValues values = new ContentValues();
	        values.put("container", -100);
	        values.put("screen", screenId);
	        setCellPosition(values, cellX, cellY, 1, 1);
	        values.put("title", title);
	        values.put("intent", uri);
	        values.put("itemType", 2012);
	        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Builds the item from the label of actionTypeResource. The title taken from the argument is
     * then replaced by the created item's own title, so that is the one stored. A null intent is
     * stored as null, and the icon columns are set only when the item has an icon resource. Any
     * exception is printed and nothing is inserted.
     */
    private static void addResourceFavorite(Context context, SQLiteDatabase loadedDb, int cellX, int cellY, String title, 
    		String uri, int screenId, int actionTypeResource){
    	try {
            ShortcutInfo appInfo = LauncherItemFactory.createShortcutInfo(context, context.getString(actionTypeResource));
            ContentValues values = new ContentValues();
            int r = 0;
            setCellPosition(values, cellX, cellY, 1, 1);
            values.put("screen", screenId);
            values.put("container", -100);
            values.put("title", title);
            values.put("itemType", appInfo.itemType);
            values.put("title", appInfo.title.toString());
            values.put("intent", appInfo.intent != null ? appInfo.intent.toUri(r) : null);
            values.put("iconType", 0);
            if (appInfo.iconResource != null) {
                values.put("iconPackage", appInfo.iconResource.packageName);
                values.put("iconResource", appInfo.iconResource.resourceName);
            }
            loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
 // 添加默认shortcut
    static void addIntentFavorite(SQLiteDatabase loadedDb, int cellY, int cellX, Intent intent, String appName, int screen) {
        // Note the parameter order, with cellY before cellX. Rows are 1x1 in container -100 with
        // item type 0, and the intent is stored as its URI without added flags.
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", screen);
        values.put("title", appName);
        FavoriteHelper.setCellPosition(values, cellX, cellY, 1, 1);
        values.put("itemType", 0);
        values.put("intent", intent.toUri(0));
        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    
    /**
     * Maps the component string through ThemeManager. With no mapped component but a URI string,
     * the URI is parsed and the title is set from titleResId; otherwise the mapped component's
     * launch intent is used. When the mapped component has an empty package and one particular
     * class name, the action and data are set to match the dialer, messaging or contacts component
     * that was asked for. The row goes in as item type 1 in container -101, and an empty component
     * string returns false without inserting.
     */
    static boolean addThemeFavorite(Context context, SQLiteDatabase loadedDb, ContentValues values, String component, String iconPackage, String iconResource, int titleResId) {
        boolean added = false;
        if (StringUtils.isEmpty(component))
            return added;

        ComponentName cn = ThemeManager.getInstance().getComponent(component);
        Intent intent = null;
        if (cn == null && ThemeManager.isUriString(component)) {
            try {
                intent = Intent.parseUri(component, 0);
                values.put("title", context.getString(titleResId));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            intent = PackageUtil.getComponentLaunchIntent(cn);
        }
        if (cn != null && cn.getPackageName().equals("") && cn.getClassName().equals("com.qihoo360.contacts.ui.mainscreen.MainTabBase")) {
            if (component.equals("com.android.contacts|com.android.contacts.dialtactsactivity")) {
            	intent.setAction(Intent.ACTION_DIAL);
            } else if (component.equals("com.android.mms|com.android.mms.ui.conversationlist")) {
            	intent.setAction(Intent.ACTION_MAIN);
            	intent.setData(Uri.parse("content://mms-sms/"));
            } else if (component.equals("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity")) {
            	intent.setAction(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("content://com.android.contacts/contacts"));
            }
        }
        values.put("intent", intent.toUri(0));
        values.put("container", -101);
        values.put("itemType", 1);
        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        added = true;
        return added;
    }

    /**
     * Parses the intent description, and a malformed one returns false. The row goes into
     * container -101 with its item type chosen from the intent: the open-drawer action gives 2026,
     * no component gives 2015, and anything else gives 1. For example, an intent with only an
     * action becomes 2015. Icon package and resource are always stored. A nonzero iconResId
     * switches iconType to 1 and, if the drawable converts to a bitmap, stores its bytes in the
     * icon column.
     */
    static boolean addParsedFavorite(Context context, SQLiteDatabase loadedDb, ContentValues values, String intentDescription, String iconPackage, String iconResource, int iconResId, int titleResId) {
        String LOG_TAG = "LauncherProviderHelper";
        boolean added = true;
        final Resources res = context.getResources();
        Intent intent;
        try {
            intent = Intent.parseUri(intentDescription, 0);
        } catch (URISyntaxException e) {
            Log.w(LOG_TAG, "Shortcut has malformed uri: " + intentDescription);
            return false;
        }
        // Replaces any flags from the parsed URI with new-task only.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", res.getString(titleResId));
        values.put("container", -101);
        if ("com.daldato.dxhome.OPEN_DRAWER".equals(intent.getAction())) {
            values.put("itemType",
                    2026);
        } else if (intent.getComponent() == null) {
        	values.put("itemType", 2015);
        } else {
        	values.put("itemType", 1);
        }
        values.put("iconType", 0);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);
        // 需要替换图标时
        if(iconResId != 0){
        	values.put("iconType", 1);
        	Drawable drawable = res.getDrawable(iconResId);
            Bitmap bitmap = BitmapUtils2.drawableToBitmap(drawable, context);
            if (bitmap != null) {
                values.put("icon", BitmapUtils2.bitmapToBytes(bitmap));
            }
        }
        loadedDb.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        return added;
    }

    /**
     * Writes the four position columns as given, without checking them against the grid size.
     */
    static void setCellPosition(ContentValues values, int x, int y, int spanX, int spanY) {
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /**
     * Returns null when the theme has no mapping for the component string.
     */
    static Intent getThemeIntent(String component) {
        ComponentName cn = ThemeManager.getInstance().getComponent(component);
        return (cn == null) ? null : PackageUtil.getComponentLaunchIntent(cn);
    }
}
