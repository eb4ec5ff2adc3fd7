/*
 * Reads a layout from an XML resource and inserts one favorites-table row for each recognized
 * element. It also has helpers that add a T9 search item and a prefilled folder. loadFavoritesXml
 * walks the children of the favorites element and reads each child's attributes by position
 * through the Favorite styleable. It fills one shared ContentValues with container, screen, cell
 * and span, then hands it to FavoriteHelper, WidgetBuilder or LauncherWidgetHelper according to
 * the tag name. The screen-shape flags are read once at construction and control row shifts and
 * span widening. loadLayout does nothing here, so subclasses override it to choose which of these
 * steps run.
 */
package com.nd.hilauncherdev.launcher.defaultlayout;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.baidu.dx.personalize.theme.dao.ThemeResourceConfig;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WidgetBuilder;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class for loading default workspace layout from XML configuration.
 * Handles parsing of layout XML files and creating workspace items.
 */
class BaseWorkspaceLoader implements WorkspaceLoader {

    /**
     * Read once when the loader is constructed, so a later preference change does not affect an
     * existing loader; addFolderWithApps and subclass code place items relative to this screen
     * index.
     */
    protected final int defaultScreen = LauncherPrefs.getInstance().getDefaultScreen();
    /**
     * Set from ScreenUtil.isTallScreen(); when true, getCellY moves every row down by one and the
     * XML path adjusts rows 2 and 3 and the panda widget spans.
     */
    protected final boolean isLowRes = ScreenUtil.isTallScreen();
    /**
     * Set from ScreenUtil.isWideLowDensity(); when true, four-wide widgets become five wide, and
     * rows 2 and 3 of the XML shift down even when isLowRes is false.
     */
    protected final boolean isTablet = ScreenUtil.isWideLowDensity();
    /**
     * DefaultWorkspaceLoader uses this flag to choose between the Chinese and the English XML
     * layout.
     */
    protected final boolean useCnLayout = AppContextHolder.isChineseLocale();

    /**
     * Does nothing in this class, so a BaseWorkspaceLoader used directly inserts no rows;
     * subclasses decide which protected helpers to call.
     */
    @Override
    public void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost widgetHost) {
        // Subclasses should override this method
    }

    /**
     * Loads the default workspace items from the given XML resource into the db.
     */
    protected void loadFavoritesXml(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost, int resId) {
        // Built once outside the loop and passed to addActivityFavorite for every favorite tag.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // One ContentValues is reused for every element, so it must be cleared at the start of
        // each start tag or columns from the previous item would leak into the next row.
        ContentValues values = new ContentValues();
        PackageManager packageManager = context.getPackageManager();

        try {
            final XmlResourceParser parser = context.getResources().getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            // If the root element is not favorites this throws XmlPullParserException, which
            // reaches the catch below before any row is inserted.
            XmlUtils.beginDocument(parser, "favorites");

            // Depth of the root element, used by the loop condition to recognize the root's own
            // closing tag.
            final int depth = parser.getDepth();

            int type;
            // The loop ends at the END_TAG at the root's depth or at END_DOCUMENT. With favorites
            // at depth 1, a closing favorite tag at depth 2 keeps the loop going and the closing
            // favorites tag stops it.
            while (((type = parser.next()) != XmlPullParser.END_TAG ||
                    parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

                // Only start tags produce rows; text and end events pass through without effect.
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    // Every element, whatever its tag, is read against the same Favorite
                    // styleable, and the branches below pick attributes by index.
                    TypedArray a = context.obtainStyledAttributes(attrs, com.daldato.dxhome.R.styleable.Favorite);

                    // A missing attribute defaults to screen 0, cell (0,0) and a 1x1 span.
                    final int screen = a.getInt(2, 0);
                    final int x = a.getInt(3, 0);
                    int y = a.getInt(4, 0);
                    // Rows 2 and 3 move down by one on these screens
                    if ((isLowRes || isTablet) && (y == 2 || y == 3)) {
                        // For example y=2 becomes 3 and y=3 becomes 4, while rows 0, 1 and 4 keep
                        // their value; unlike getCellY, only these two rows move.
                        y++;
                    }
                    final int spanX = a.getInt(5, 1);
                    final int spanY = a.getInt(6, 1);

                    // The screen comes from the element, and the container is set to -100 for
                    // every XML item; each branch then adds its own cell, span and type columns.
                    values.clear();
                    values.put("container", -100);
                    values.put("screen", screen);

                    if ("favorite".equals(name)) {
                        String className = a.getString(1);
                        String packageName = a.getString(0);
                        // Activity favorites are always 1x1 and ignore the spanX and spanY
                        // attributes. This uses FavoriteHelper.setCellPosition, not the instance
                        // method of this class.
                        FavoriteHelper.setCellPosition(values, x, y, 1, 1);
                        FavoriteHelper.addActivityFavorite(db, values, packageManager, mainIntent, className, packageName);
                    } else if ("search".equals(name)) {
                        // Search is fixed at 4x1 and the clock at 2x2, whatever the element's span
                        // attributes say.
                        FavoriteHelper.setCellPosition(values, x, y, 4, 1);
                        FavoriteHelper.addSearchWidget(db, values, context, appWidgetHost);
                    } else if ("clock".equals(name)) {
                        FavoriteHelper.setCellPosition(values, x, y, 2, 2);
                        FavoriteHelper.addAlarmClockWidget(db, values, context, appWidgetHost);
                    } else if ("appwidget".equals(name)) {
                        String packageName = a.getString(0);
                        String className = a.getString(1);
                        // This branch sets no cell columns itself; it passes the raw x, y and
                        // spans to the helper.
                        FavoriteHelper.addWidgetIfReceiverExists(db, values, packageManager, x, y, context, appWidgetHost, className, packageName, spanX, spanY);
                    } else if ("shortcut".equals(name)) {
                        FavoriteHelper.setCellPosition(values, x, y, 1, 1);
                        // The shortcut and shortcut91 tags differ only in which helper reads the
                        // remaining attributes from the TypedArray.
                        FavoriteHelper.addShortcutFromArray(db, values, a, context);
                    } else if ("shortcut91".equals(name)) {
                        FavoriteHelper.setCellPosition(values, x, y, 1, 1);
                        FavoriteHelper.addActionShortcutFromArray(db, values, a, context);
                    } else if ("dock_shortcut".equals(name)) {
                        // Dock shortcuts read title, package and component from indices 9 to 11
                        // and a resource id from index 8.
                        String title = a.getString(9);
                        String dockPackageName = a.getString(10);
                        String componentName = a.getString(11);
                        int idEnabled = a.getResourceId(8, 0);

                        LauncherDbUtils.putCellValues(values, x, y, 1, 1);
                        // When both package and component are non-empty, the item is built from
                        // them plus the resource id at index 7. If either is empty, the theme
                        // favorite path is used instead.
                        if (!StringUtils.isEmpty((CharSequence) dockPackageName) && !StringUtils.isEmpty((CharSequence) componentName)) {
                            FavoriteHelper.addParsedFavorite(context, db, values, title, dockPackageName, componentName, a.getResourceId(7, 0), idEnabled);
                        } else {
                            FavoriteHelper.addThemeFavorite(context, db, values, title, dockPackageName, componentName, idEnabled);
                        }
                    } else if ("pandawidgetpreview".equals(name)) {
                        String widgetModule = a.getString(1);

                        // Skip this module on API level 21 and above
                        if (!StringUtils.isEmpty((CharSequence) widgetModule)) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                                if ("cn.opda.a.phonoalbumshoushou".equals(widgetModule)) {
                                    // Recycled here because continue skips the recycle at the
                                    // bottom of the loop.
                                    a.recycle();
                                    continue;
                                }
                            }
                        }

                        // Skip weather widgets when the switch is set
                        String widgetClass = a.getString(9);
                        if (!StringUtils.isEmpty((CharSequence) widgetClass)) {
                            if (FeatureSwitch.isWeatherWidgetHidden()) {
                                if ("weather_widget_4x1".equals(widgetClass) || "weather_widget_4x2".equals(widgetClass)) {
                                    // Recycled for the same reason: continue jumps past the
                                    // recycle at the bottom of the loop.
                                    a.recycle();
                                    continue;
                                }
                            }
                        }

                        // On isLowRes screens the spans are adjusted before the insert. For
                        // example, on a tablet a weather widget with spanX=4 and spanY=1 is stored
                        // as 5x2 under weather_widget_4x2, while any other widget keeps its spanY.
                        if (isLowRes) {
                            int iconId = a.getResourceId(8, 0);
                            int adjustedSpanX = spanX;

                            if (isTablet && spanX == 4) {
                                adjustedSpanX = spanX + 1;
                            }

                            // The weather widget is recognized by comparing the text of the
                            // resource at index 8 with the weather widget name, not by comparing
                            // resource ids.
                            if (context.getString(R.string.panda_widget_weather).equals(context.getString(iconId))) {
                                LauncherDbUtils.putCellValues(values, x, y, adjustedSpanX, spanY + 1);
                                WidgetBuilder.insertPandaWidget(context, db, values, a, "weather_widget_4x2");
                            } else {
                                LauncherDbUtils.putCellValues(values, x, y, adjustedSpanX, spanY);
                                WidgetBuilder.insertPandaWidget(context, db, values, a);
                            }
                        } else {
                            FavoriteHelper.setCellPosition(values, x, y, spanX, spanY);
                            WidgetBuilder.insertPandaWidget(context, db, values, a);
                        }
                    } else if ("app".equals(name)) {
                        String appTheme = a.getString(9);
                        ComponentName component = ThemeManager.getInstance().getComponentName(appTheme);
                        FavoriteHelper.setCellPosition(values, x, y, 1, 1);
                        FavoriteHelper.addComponentShortcut(context, db, values, component);
                    } else if ("anything".equals(name)) {
                        String key = a.getString(9);
                        FavoriteHelper.setCellPosition(values, x, y, 1, 1);
                        FavoriteHelper.addFolder(name, context, db, values, key);
                    } else {
                        // Any other tag is treated as a widget name. The returned pair is used as
                        // {spanX, spanY}, and a 0x0 result marks the name as unknown.
                        int[] valueArr = LauncherWidgetHelper.putWidgetType(values, name);
                        if (valueArr[0] == 0 && valueArr[1] == 0) {
                            // Unknown tags are skipped
                            continue;
                        }
                        // On tablets a four-wide widget becomes five wide, so 4x1 is stored as
                        // 5x1.
                        if (isTablet && valueArr[0] == 4) {
                            valueArr[0] += 1;
                        }
                        LauncherDbUtils.putCellValues(values, x, y, valueArr[0], valueArr[1]);
                        LauncherWidgetHelper.insertWidgetRow(db, values, name);
                    }

                    // Recycled once per start tag, so each styled attribute array is released
                    // before the next element is read.
                    a.recycle();
                }
            }
        } catch (XmlPullParserException e) {
            Log.w("LauncherProviderHelper", "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w("LauncherProviderHelper", "Got exception parsing favorites.", e);
        }
    }

    /**
     * Returns the column unchanged in this class; the method is protected and non-final, so
     * subclasses may override it.
     */
    protected int getCellX(int x) {
        return x;
    }

    /**
     * Moves every row down by one when isLowRes is true, so getCellY(3) is 4; otherwise it returns
     * y unchanged.
     */
    protected int getCellY(int y) {
        return isLowRes ? y + 1 : y;
    }

    /**
     * Writes the four placement columns. The T9, folder and web-app inserts use this method, while
     * the XML path uses FavoriteHelper's version.
     */
    public void setCellPosition(ContentValues values, int x, int y, int spanX, int spanY) {
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /**
     * Adds T9 search shortcut to the specified container.
     */
    protected void addT9Shortcut(Context context, SQLiteDatabase db, long container, int screen) {
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        setCellPosition(values, 1, 1, 1, 1);
        values.put("title", context.getString(R.string.t9_icon_name));
        values.put("itemType", 2015);
        values.put("intent", new Intent("com.daldato.dxhome.T9_SEARCH").toUri(0));
        values.put("iconType", 0);

        // The icon id is looked up by the same title string that is stored for the item.
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                context,
                LauncherItemFactory.getIconResId(context, context.getString(R.string.t9_icon_name))
        );
        // The icon columns stay unset when no icon resource was found.
        if (iconResource != null) {
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        }

        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * Creates a folder of apps with a T9 search shortcut.
     */
    protected void addFolderWithApps(Context context, SQLiteDatabase db, int x, int y) {
        try {
            // The folder goes on the default screen at the caller's cell; the shown caller passes
            // coordinates already mapped through getCellX and getCellY.
            final int whichScreen = defaultScreen;

            // Create folder entry
            final ContentValues values = new ContentValues();
            values.put("container", -100);
            values.put("screen", whichScreen);
            setCellPosition(values, x, y, 1, 1);

            final String folderName = context.getText(R.string.folder_kitset).toString();
            values.put("title", folderName);
            values.put("itemType", 2);

            // Insert folder into database
            long folderId = db.insert(LauncherProvider.TABLE_FAVORITES, null, values);

            // Add apps to folder
            for (int i = 0; i < ThemeResourceConfig.appIntentPairs.length; i++) {
                ContentValues directValues = new ContentValues();
                directValues.put("container", folderId);
                // Inside the folder, the screen column holds each item's position; with three
                // pairs the apps get 0, 1 and 2.
                directValues.put("screen", i);
                setCellPosition(directValues, 1, 1, 1, 1);
                directValues.put("title", "");
                directValues.put("itemType", 0);

                // Each pair is resolved to a component by ThemeManager and stored as an untitled
                // item with that component's launch intent.
                ComponentName component = ThemeManager.getInstance().getComponentName(ThemeResourceConfig.appIntentPairs[i]);
                Intent launchIntent = PackageUtil.getComponentLaunchIntent(component);
                directValues.put("intent", launchIntent.toUri(0));

                db.insert(LauncherProvider.TABLE_FAVORITES, null, directValues);
            }

            // Add T9 shortcut to folder
            addT9Shortcut(context, db, folderId, ThemeResourceConfig.appIntentPairs.length);
        } catch (Exception e) {
            // Any exception stops the remaining inserts; the folder row and the children already
            // written stay in the table.
            e.printStackTrace();
        }
    }
}
