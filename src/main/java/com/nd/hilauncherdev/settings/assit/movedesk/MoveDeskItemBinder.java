/*
 * Turns the delegate's cached per-screen item records into launcher item objects and adds a view
 * for each one to the matching preview cell layout. onDataUpdated first builds cellMap from the
 * screen-indexed input. indexLauncherViews then walks cellMap in the same screen order and places
 * each view in layouts.get(i) at its cell and span. Widgets are bound through the app widget host.
 * A newly allocated widget id is written back to both the delegate's per-screen items and its cell
 * cache, and a widget that fails to bind is removed from the per-screen items. When binding needs
 * the user's permission, a request is started and a placeholder image is shown.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ReflectionUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.info.WidgetInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.wallpaper.locker.app.R;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the moved desktop items into the preview cell layouts.
 */
public class MoveDeskItemBinder extends MoveDeskItemViewFactory {
    /**
     * Supplies the two item collections that widget ids are written to and that failed items are
     * removed from.
     */
    private MoveDeskDelegate operator;
    /**
     * Preview layouts indexed by screen; replaced on each data update.
     */
    private List layouts;

    /**
     * Maps a screen index to its converted item infos; built again on each buildCells call.
     */
    private Map cellMap;

    public MoveDeskItemBinder(Context context, boolean fm, MoveDeskDelegate operator) {
        super(context, fm);
        this.operator = operator;
    }

    @Override
    public void onDataUpdated(Map origin, List layouts) {
        // Missing or empty input returns early, keeping the earlier layouts and cellMap and adding
        // no views.
        if (origin == null || origin.size() == 0 || layouts == null || layouts.size() == 0) {
            return;
        }

        this.layouts = layouts;
        buildCells(origin);
        indexLauncherViews();
    }

    private void buildCells(Map origin) {
        cellMap = new HashMap();

        // Screens are read as Integer keys from 0 to size-1, so origin must use consecutive keys
        // starting at 0. A missing key gives a null list, and the loop below would throw.
        for (int idx = 0; idx < origin.size(); idx++) {
            List processed = new ArrayList();

            List original = (List) origin.get(idx);
            for (MoveDeskCellItem prepared : (List<MoveDeskCellItem>) original) {
                int itemType = prepared.getItemType();
                switch (itemType) {
                    // Any other type is handled by its size. A 1x1 item becomes a ShortcutInfo
                    // with the default icon. A larger item becomes a MoveDeskExtraItem that
                    // carries flag as its subtype.
                    default:
                        if (prepared.getSpanX() == 1 && prepared.getSpanY() == 1) {
                            ShortcutInfo current = new ShortcutInfo();
                            current.itemType = itemType;
                            int container = prepared.getContainer();
                            current.id = prepared.getId();
                            current.screen = prepared.getScreen();
                            current.container = container;
                            current.cellX = prepared.getCellX();
                            current.cellY = prepared.getCellY();
                            current.spanX = prepared.getSpanX();
                            current.spanY = prepared.getSpanY();
                            current.title = prepared.getTitle();
                            current.icon = defaultIcon;
                            processed.add(current);
                        } else {
                            MoveDeskExtraItem widget = new MoveDeskExtraItem();
                            widget.itemType = itemType;
                            int container = prepared.getContainer();
                            widget.id = prepared.getId();
                            widget.screen = prepared.getScreen();
                            widget.container = container;
                            widget.cellX = prepared.getCellX();
                            widget.cellY = prepared.getCellY();
                            widget.spanX = prepared.getSpanX();
                            widget.spanY = prepared.getSpanY();
                            widget.subtype = prepared.flag;
                            processed.add(widget);
                        }
                        break;

                    // Types 0 and 1 need an intent that parses; an item whose intent string fails
                    // to parse is skipped.
                    case 0:
                    case 1:
                        String original_intent = prepared.getIntent();
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(original_intent, 0);
                        } catch (URISyntaxException e2) {
                            continue;
                        }
                        ShortcutInfo icon = null;
                        // Only types 0 and 1 reach this point. Type 1 builds its info from the
                        // stored icon fields. Type 0 falls to the last branch and resolves the app
                        // through the package manager.
                        if (itemType == 1 || itemType == 2015 || itemType == 2026) {
                            // check icon type
                            icon = createItemInfo(prepared.getIconType(),
                                    prepared.getIconPackage(), prepared.getIconResource(),
                                    prepared.getIcon(), prepared.getTitle(), itemType);
                        } else if (itemType == 2012) {
                            ShortcutInfo item = MyPhoneShortcuts.getEntryForIntent(context, intent);
                            icon = new ShortcutInfo(item);
                        } else {
                            icon = createAppItemInfo(context.getPackageManager(), intent, context, prepared.getIcon(), prepared.getTitle());
                        }

                        // Items whose info cannot be built are left out of the screen's list, so
                        // no view is made for them.
                        if (icon == null) {
                            continue;
                        }

                        // Id, container and cell position are set here over whatever the helper
                        // returned. Span is not copied.
                        icon.intent = intent;
                        icon.id = prepared.getId();
                        icon.container = prepared.getContainer();
                        icon.screen = prepared.getScreen();
                        icon.cellX = prepared.getCellX();
                        icon.cellY = prepared.getCellY();

                        processed.add(icon);
                        break;

                    // A folder keeps only its title, id, container and cell position; its span is
                    // not copied from the record.
                    case 2:
                        FolderInfo folder = new FolderInfo();
                        folder.title = prepared.getTitle();
                        folder.id = prepared.getId();
                        folder.container = prepared.getContainer();
                        folder.screen = prepared.getScreen();
                        folder.cellX = prepared.getCellX();
                        folder.cellY = prepared.getCellY();
                        processed.add(folder);
                        break;

                    // A widget record keeps its provider intent string in title and its app widget
                    // id in subtype, taken from flag. createWidgetView parses title and treats a
                    // subtype of 0 as having no id yet.
                    case 4: {
                        MoveDeskExtraItem appWidget = new MoveDeskExtraItem();
                        appWidget.itemType = itemType;
                        int container = prepared.getContainer();
                        appWidget.id = prepared.getId();
                        appWidget.screen = prepared.getScreen();
                        appWidget.container = container;
                        appWidget.cellX = prepared.getCellX();
                        appWidget.cellY = prepared.getCellY();
                        appWidget.spanX = prepared.getSpanX();
                        appWidget.spanY = prepared.getSpanY();
                        appWidget.title = prepared.getIntent();
                        appWidget.subtype = prepared.flag;
                        processed.add(appWidget);
                        break;
                    }
                }
            }

            // The output keeps the input's screen index, which indexLauncherViews needs in order
            // to pick layouts.get(i).
            cellMap.put(idx, processed);
        }
    }

    private void indexLauncherViews() {
        // Views for screen i go into layouts.get(i). With fewer layouts than screens, each add
        // throws, and the error is logged per item.
        for (int i = 0; i < cellMap.size(); i++) {
            List items = (List) cellMap.get(i);
            for (Object obj : items) {
                ItemInfo item = (ItemInfo) obj;
                View view = createCellView(item);
                // Items with no view are skipped. For example, types 0 and 1 get no view when
                // their container is not -100.
                if (view == null) {
                    continue;
                }

                MoveDeskItemPreCellLayout.LayoutParams params = new MoveDeskItemPreCellLayout.LayoutParams(
                        MoveDeskItemPreCellLayout.LayoutParams.MATCH_PARENT, MoveDeskItemPreCellLayout.LayoutParams.MATCH_PARENT);
                params.cellX = item.cellX;
                params.cellY = item.cellY;
                params.spanX = item.spanX;
                params.spanY = item.spanY;

                // Items that span more than one cell get a 10-pixel margin on every side. For
                // example, a 2x1 widget gets the margin but a 1x1 icon does not.
                if (item.spanX > 1 || item.spanY > 1) {
                    params.setMargins(10, 10, 10, 10);
                }

                // Index 0 puts each new view first among the layout's children, before the ones
                // added earlier.
                try {
                    ((MoveDeskItemPreCellLayout) layouts.get(i)).addView(view, 0, params);
                } catch (Exception e) {
                    Log.w("com.nd.hilauncherdev", "move desk item bind item failed!", e);
                }
            }

        }
    }

    private View createCellView(ItemInfo info) {
        View view = null;

        // A failure in any branch, including a wrong cast, is logged and gives null.
        try {
            switch (info.itemType) {
                case 0:
                    // Types 0 and 1 get a view only when the container equals -100; otherwise null
                    // is returned.
                    if (info.container == -100L) {
                        view = createAppItemView((ShortcutInfo) info);
                    }
                    break;

                case 1:
                    if (info.container == -100L) {
                        view = createItemView((ShortcutInfo) info);
                    }
                    break;

                // A folder is drawn by the launcher when one is present. Otherwise it is drawn as
                // a shortcut that has the folder's title and the default icon.
                case 2:
                    FolderInfo folder = (FolderInfo) info;
                    ShortcutInfo shortcut = new ShortcutInfo();
                    shortcut.cellX = folder.cellX;
                    shortcut.cellY = folder.cellY;
                    shortcut.screen = folder.screen;
                    shortcut.spanX = folder.spanX;
                    shortcut.spanY = folder.spanY;
                    shortcut.title = folder.title;
                    shortcut.icon = defaultIcon;


                    if (this.launcher != null) {
                        view = launcher.createItemView(info);
                    } else {
                        view = createItemView(shortcut);
                    }
                    break;

                case 4:
                    view = createWidgetView((MoveDeskExtraItem) info);
                    break;

                // Other types are sent on by class. A WidgetInfo goes to createWidgetView, and any
                // other ShortcutInfo goes to createAppItemView.
                default:
                    if (info instanceof WidgetInfo) {
                        view = createWidgetView((MoveDeskExtraItem) info);
                    } else if (info instanceof ShortcutInfo) {
                        view = createAppItemView((ShortcutInfo) info);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "move desk item get cell view failed!", e);
        }

        return view;
    }

    private View createWidgetView(MoveDeskExtraItem info) {
        View hostView = null;

        // Only type 4 is bound as a real widget; every other type gets the placeholder image at
        // the end.
        if (info.itemType == 4) {
            try {
                // A subtype of 0 means no id has been allocated yet. A new id is taken from the
                // widget host and stored as flag on the matching record in both collections, so a
                // later buildCells reads it as subtype.
                if (info.subtype == 0) {
                    info.subtype = launcher.widgetHost.allocateAppWidgetId();

                    MoveDeskCellItem currentItem = findOriginalItem(info.id);
                    MoveDeskCellItem previousItem = findCurrentItem(info.id);
                    if (currentItem != null) {
                        currentItem.flag = info.subtype;
                    }
                    if (previousItem != null) {
                        previousItem.flag = info.subtype;
                    }
                }

                int appWidgetId = info.subtype;
                Intent intent = Intent.parseUri(info.title, 0);
                ComponentName cn = intent.getComponent();
                if (cn != null) {
                    // A bind is tried only when the id has no provider info yet and the activity's
                    // hasPendingResults flag is set. bindAppWidgetIdIfAllowed is looked up by
                    // reflection.
                    if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null && MoveDeskItemPreActivity.hasPendingResults) {
                        Method bindMethod = AppWidgetManager.class.getMethod("bindAppWidgetIdIfAllowed", int.class, ComponentName.class);
                        Object value = ReflectionUtil.invoke(bindMethod, launcher.getAppWidgetManager(), appWidgetId, cn);
                        // A false result means the system will not bind without the user's
                        // consent. The pending count goes up, the bind request activity starts
                        // with request code 1, and a placeholder stands in until then. A null
                        // result falls through to the normal lookup.
                        if (value != null && (Boolean) value == false) {

                            MoveDeskItemPreActivity.pendingResults++;

                            // Binding the widget is not allowed yet, so ask the user for permission
                            Intent appWidgetBindIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                            appWidgetBindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            appWidgetBindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, cn);
                            SystemUtil.startActivityForResultSafely((Activity) context, appWidgetBindIntent, 1);
                            // show the pre icon when adding the widget.

                            ImageView mSwitchPlusRanks = new ImageView(this.context);
                            mSwitchPlusRanks.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
                            mSwitchPlusRanks.setImageResource(R.drawable.move_desk_item_widget_pre_ic);
                            mSwitchPlusRanks.setPadding(10, 10, 10, 10);
                            mSwitchPlusRanks.setScaleType(ImageView.ScaleType.CENTER);
                            return mSwitchPlusRanks;
                        }
                    }

                    // The provider info is looked up again because the bind above may have just
                    // attached a provider to this id.
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    if (appWidgetInfo != null) {
                        info.hostView = widgetHost.createView(context, appWidgetId, appWidgetInfo);
                        ((android.appwidget.AppWidgetHostView) info.hostView).setAppWidget(appWidgetId, appWidgetInfo);
                        info.hostView.setTag(info);
                        hostView = info.hostView;

                        // Once a host view exists, both stored records get the widget id and are
                        // marked sticky.
                        if (hostView != null) {
                            MoveDeskCellItem currentItem = findOriginalItem(info.id);
                            MoveDeskCellItem previousItem = findCurrentItem(info.id);
                            if (currentItem != null) {
                                currentItem.setAppWidgetId(appWidgetId);
                                currentItem.sticky = true;
                            }
                            if (previousItem != null) {
                                previousItem.setAppWidgetId(appWidgetId);
                                previousItem.sticky = true;
                            }
                        } else {
                            removeItem(info.id);
                        }
                    }
                }
            } catch (Exception ignore) {
                // Any failure while binding removes the item from the per-screen items, and the
                // placeholder is returned for this pass.
                removeItem(info.id);
            }
        }

        // The placeholder is used whenever no host view was made, for example for non-widget types
        // or ids that have no provider info.
        if (hostView == null) {
            ImageView mSwitchPlusRanks = new ImageView(this.context);
            mSwitchPlusRanks.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
            mSwitchPlusRanks.setImageResource(R.drawable.move_desk_item_widget_pre_ic);
            mSwitchPlusRanks.setPadding(10, 10, 10, 10);
            mSwitchPlusRanks.setScaleType(ImageView.ScaleType.CENTER);
            return mSwitchPlusRanks;
        } else {
            return hostView;
        }
    }

    /**
     * Removes only the first record with this id, scanning screens 0 to size-1 of
     * getItemsByScreen. It returns right after the remove because going on through a list that was
     * just changed would throw ConcurrentModificationException.
     */
    private void removeItem(long id) {
        Map displayable = operator.getItemsByScreen();
        for (int i = 0; i < displayable.size(); i++) {
            List items = (List) displayable.get(i);
            for (MoveDeskCellItem item : (List<MoveDeskCellItem>) items) {
                if (item.getId() == id) {
                    items.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * Returns the first record with this id in getItemsByScreen, searching screens in index order,
     * or null if none matches.
     */
    private MoveDeskCellItem findCurrentItem(long id) {
        MoveDeskCellItem item = null;

        Map displayable = operator.getItemsByScreen();
        for (int i = 0; i < displayable.size(); i++) {
            List items = (List) displayable.get(i);
            for (MoveDeskCellItem temp : (List<MoveDeskCellItem>) items) {
                if (temp.getId() == id) {
                    return temp;
                }
            }
        }

        return item;
    }

    /**
     * The same search, done over getCellCache instead of the per-screen items.
     */
    private MoveDeskCellItem findOriginalItem(long id) {
        MoveDeskCellItem item = null;

        Map displayable = operator.getCellCache();
        for (int i = 0; i < displayable.size(); i++) {
            List items = (List) displayable.get(i);
            for (MoveDeskCellItem temp : (List<MoveDeskCellItem>) items) {
                if (temp.getId() == id) {
                    return temp;
                }
            }
        }

        return item;
    }
}
