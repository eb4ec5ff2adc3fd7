/*
 * Builds launcher widget views from stored widget items and keeps widgetTable, which links
 * built-in item types to their names, sizes and layouts. createWidgetView dispatches a few item
 * types to dedicated builders and sends the rest through the table; createWidgetFromTag first
 * resolves a built-in widget's type by name. putWidgetType and insertWidgetRow fill rows of the
 * favorites table, and deleteWidgetsByPackage removes them. The other helpers build a contact
 * shortcut and start a contact picker, map package names to fixed titles, and release widget views
 * on removal.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.dxwidget.DXLauncherWidgetHost;
import com.nd.hilauncherdev.dxwidget.DXWidgetHostView;
import com.nd.hilauncherdev.dxwidget.DXWidgetView;
import com.nd.hilauncherdev.dxwidget.model.DXWidgetBinding;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.widget.WidgetUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.WidgetInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.baidu.WidgetView;
import com.wallpaper.locker.app.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LauncherWidgetHelper {

    /**
     * 已经支持的widget类型，iconResource索引
     * key为 itemtype,value数组封装一些信息。
     */
    public static Map widgetTable = new HashMap();

    static {
    	// Each value array holds: [0] the name createWidgetFromTag matches; [1] the name
    	// putWidgetType matches; [2] and [3] spanX and spanY; [4] whether the default branch of
    	// createWidgetView inflates it; [5] the layout. Only 2020 has false at [4], and it has its
    	// own case. Keys autobox to Integer, as do int lookups, so they match.
    	widgetTable.put(2020, new Object[]{"baidu_widget_view", "widget_baidu", 4, 1, false, R.layout.baidu_widget_view});
    	widgetTable.put(2018, new Object[]{"widget_memory_clean_2x1", "widget_cleaner", 2, 1, true, R.layout.widget_memory_clean_2x1});
        widgetTable.put(2025, new Object[]{"widget_wallpaper_1x1", "widget_wallpaper_1x1", 1, 1, true, R.layout.widget_wallpaper_1x1});
        widgetTable.put(2024, new Object[]{"widget_memory_clean_1x1", "widget_cleaner_1x1", 1, 1, true, R.layout.widget_memory_clean_1x1});
        widgetTable.put(2022, new Object[]{"widget_taobao", "widget_taobao", 4, 1, true, R.layout.widget_taobao});
        widgetTable.put(2033, new Object[]{"calendar_widget", "calendar_widget_4x3", 4, 3, true, R.layout.calendar_widget});
        widgetTable.put(2035, new Object[]{"carousel_widget", "carousel_widget_4x2", 4, 2, true, R.layout.carousel_widget});
        widgetTable.put(2036,new Object[]{"widget_switch_view","widget_switch_view",4,1,true,R.layout.widget_switch_view});
    }

    /**
     * 根据item类型创建widget视图
     */
    public static View createWidgetView(final WidgetInfo item, final Launcher launcher) {
        View result = null;
        // Types 1012 and 10000 always go to WidgetBuilder, and 10086 uses the DX host only for a
        // DXWidgetBinding. In the default branch, 2024 finds a table entry with flag true and
        // inflates widget_memory_clean_1x1. A type missing from the table returns null, so callers
        // must handle null.
        switch (item.itemType) {
            case 1012:
            case 10000:
                result = WidgetBuilder.buildWidgetView(launcher, item);
                break;
            case 10086:
                result = item instanceof DXWidgetBinding ? createDXWidgetView(launcher, (DXWidgetBinding) item)
                        : WidgetBuilder.buildWidgetView(launcher, item);
                break;
            case 2020:
                result = createBaiduWidgetView( launcher, item);
                break;
            //轮播widget
            case 2035:
            	result = createCarouselWidget( launcher, item );
                break;
            default:
                Object[] widgetInfo = (Object[])widgetTable.get(item.itemType);
                if( widgetInfo != null && (Boolean)widgetInfo[4] )
                    result = inflateWidget( launcher, item,  (Integer)widgetInfo[5] );
                break;
        }
        
        return result;
    }
    
    /**
     * 根据item对象和launcher创建一个wiget视图对象
     */
    private static View createCarouselWidget(Launcher launcher, WidgetInfo item) {
    	// Inflated with no parent, so the root's layout params are not applied until it is added.
    	// The tag is set on both the container and the inner view, so either one leads back to the
    	// item.
    	View carouselWidgetView = LayoutInflater.from( launcher ).inflate( R.layout.carousel_widget, null );
		PandaWidgetViewContainer widgetv = new PandaWidgetViewContainer(launcher, carouselWidgetView);
		widgetv.setPackageName(launcher.getPackageName());
		widgetv.setBuiltIn(true);
		widgetv.setWidgetController(launcher.getWidgetController());
		widgetv.setTag(item);
		carouselWidgetView.setTag(item);
		return widgetv;
    }

    /**
     * A DX widget of another APK (bound by the edit panel): the DX widget host's view of its id,
     * in the wrapper that hands the host view's long presses on.
     */
    private static View createDXWidgetView(Launcher launcher, DXWidgetBinding item) {
        // The host view is added as a child and also registered with setHostView; the tag goes on
        // the wrapper that is returned.
        DXWidgetHostView hostView = DXLauncherWidgetHost.getInstance().createView(launcher, item.appWidgetId, item.providerInfo);
        DXWidgetView view = DXWidgetView.create(launcher);
        view.addView(hostView);
        view.setHostView(hostView);
        view.setTag(item);
        return view;
    }

    /**
     * 内置widget先根据名称确定itemType，再创建视图
     */
    public static View createWidgetFromTag(WidgetInfo item, Launcher launcher) {
        // Scans the table for the first entry whose [0] equals the widget name and overwrites
        // item.itemType with its key, so the caller's item is changed. With no match, the existing
        // itemType is dispatched as is.
        if (item instanceof PandaWidgetInfo) {
            String key = ((PandaWidgetInfo) item).widgetName;
            Iterator iter = widgetTable.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (((Object[]) entry.getValue())[0].equals(key)) {
                    item.itemType = (Integer) entry.getKey();
                    break;
                }
            }
        }
        return createWidgetView(item, launcher);
    }

    /**
     * 根据ItemInfo创建联系人Widget
     */
    public static View createContactWidgetFromDrawer(BaseLauncher context,
                                                     WidgetItem item) {
        View result = null;
        // Only this key is handled; any other key returns null and starts nothing. The view is
        // built and stored in pendingView before the contact picker starts with request code
        // 11003. The context must be a Launcher, or the cast throws.
        if ("widget_contact_1x1".equals(item.getKey())) {
            result = createContactShortcut(context, (ItemInfo) item);
            ((Launcher)context).pendingView = result;
            SystemUtil.startActivityForResultSafely(
                    context,
                    new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), 11003);

        }
        return result;
    }

    private static View createContactShortcut(BaseLauncher context,
                                              ItemInfo item) {
        // Uses the current screen's layout and falls back to screen 0 when getChildAt returns
        // null, for example for an index out of range.
        ViewGroup layout = (ViewGroup) context.workspace
                .getChildAt(context.workspace.getCurrentScreen());
        if (layout == null) {
            layout = (ViewGroup) context.workspace.getChildAt(0);
        }

        // 原来的创建快捷方式
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        // Id, spans and cell position are copied from the drawer item, while the screen is always
        // the workspace's current one.
        shortcutInfo.id = item.id;
        shortcutInfo.title = AppContextHolder.getContext().getString(R.string.drawer_shortcut_contact);
        shortcutInfo.intent = new Intent();
        shortcutInfo.itemType = 1;
        shortcutInfo.isCustom = true;
        shortcutInfo.spanX = item.spanX;
        shortcutInfo.spanY = item.spanY;
        shortcutInfo.cellX = item.cellX;
        shortcutInfo.cellY = item.cellY;
        shortcutInfo.screen = context.workspace.getCurrentScreen();
        return DragViewFactory.createShortcutView(
                context, shortcutInfo.title, shortcutInfo, layout);
    }

    /**
     * 插入一条数据到favarites库表
     */
    public static boolean insertWidgetRow(SQLiteDatabase db,
                                          ContentValues values, String name) {
        // Returns true whatever db.insert returns; the row id or -1 is ignored.
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);


        return true;
    }

    /**
     * 根据名称写入itemType并返回int数组
     *
     * @return int[0]= spanX, int[1]=spanY
     */
    public static int[] putWidgetType(ContentValues values, String name) {
        // Matches on index [1]. "widget_cleaner_1x1" puts itemType 2024 and returns {1,1};
        // "calendar_widget_4x3" puts 2033 and returns {4,3}. With no match it puts itemType -1 and
        // returns {0,0}.
        for (Iterator i = widgetTable.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            if (((Object[]) entry.getValue())[1].equals(name)) {
                values.put("itemType", (Integer) entry.getKey());
                return new int[]{(Integer) ((Object[]) entry.getValue())[2], (Integer) ((Object[]) entry.getValue())[3]};
            }
        }
        values.put("itemType", -1);
        return new int[2];
    }

    /**
     * 百度便民首页
     */
    private static View createBaiduWidgetView(Launcher context,
                                              WidgetInfo item) {
        // The layout root must be a WidgetView and context.workspace a Workspace, or the casts
        // throw. The marquee view is registered with the workspace before the tagged view is
        // returned.
        View baiduWidgetView = LayoutInflater.from(context).inflate(R.layout.baidu_widget_view, null);
        WidgetView wv = (WidgetView) baiduWidgetView;
        wv.setLauncher(context);
        MarqueeView mv = (MarqueeView) baiduWidgetView.findViewById(R.id.hotwordFlatView);
        ViewUtils.configureView(mv);
        mv.setWorkspace((Workspace) context.workspace);
        mv.registerWithWorkspace();
        baiduWidgetView.setTag(item);
        return baiduWidgetView;
    }

    /**
     * 删除包下所有widget
     */
    public static void deleteWidgetsByPackage(SQLiteDatabase db, String pkg) {
        try {
            // Normally deletes every favorites row whose iconPackage equals pkg. Errors are
            // logged, not thrown.
            String where = "iconPackage=?";
            String[] whereArgs = new String[]{pkg};


            // For this one package, rows are instead matched by an iconResource prefix with LIKE
            // and no bound arguments; in LIKE, "_" matches any single character.
            if( "com.nd.weather.widget".equals(pkg) ){
                where = "iconResource like 'weather_widget_panda_%'";
                whereArgs = null;
            }

            db.delete(LauncherProvider.TABLE_FAVORITES, where, whereArgs);
        } catch (Exception e) {
            Log.e("LauncherWidgetHelper", e.toString());
        }
    }

    /**
     * Returns a fixed display title for a fixed set of package names; null, empty and unlisted
     * names give "".
     */
    public static String getPackageTitle(String packageName) {
        String title = "";
        if (StringUtils.isEmpty(packageName)) {
            title = "";
        } else if ("com.zdworks.android.zdclock".equals(packageName)) {
            title = "正点闹钟";
        } else if ("com.nd.android.widget.pandahome.weibo".equals(packageName)) {
            title = "Nova微博小助手";
        } else if ("com.sds.android.ttpod".equals(packageName)) {
            title = "天天动听";
        } else if ("com.yoka.magazine".equals(packageName)) {
            title = "杂志gogogo";
        } else if ("com.nd.weather.widget".equals(packageName)) {
            title = "Nova黄历天气";
        } else if ("com.netease.newsreader.activity".equals(packageName)) {
            title = "网易新闻";
        } else if ("com.example.widgetfornine".equals(packageName)) {
            title = "搜狐新闻";
        } else if ("com.wcc".equals(packageName)) {
            title = "我查查";
        } else if ("com.douguo.recipewidget".equals(packageName)) {
            title = "豆果美食";
        } else if ("dopool.player".equals(packageName)) {
            title = "手机电视";
        }


        return title;
    }

    /**
     * 把appWidgetId和工作区的CellLayout中的View（PandaWidgetViewContainer）内的真实widget给unbind
     */
    public static void unbindWidget(Launcher launcher, ItemInfo itemInfo, View controlView) {
        // Nothing happens for a null launcher or item. PandaWidgetInfo is tested before the
        // general WidgetInfo branch. Built-in widgets release their hosted view only when
        // controlView is a PandaWidgetViewContainer, while other widgets have their id deleted
        // from the host. Both branches clear hostView.
        if (launcher != null && itemInfo != null) {
            if (itemInfo instanceof PandaWidgetInfo) {

                PandaWidgetInfo widget = (PandaWidgetInfo) itemInfo;

                //内置widget释放容器中的视图
                if (controlView != null && controlView instanceof PandaWidgetViewContainer) {
                    WidgetUtils.releaseWidget(((PandaWidgetViewContainer) controlView).getHostedView(), widget.appWidgetId);
                }
                ((WidgetInfo) itemInfo).hostView = null;
            } else if (itemInfo instanceof WidgetInfo) {
                WidgetInfo app = (WidgetInfo) itemInfo;
                //appWidget需要通过AppWidgetHost解绑
                LauncherAppWidgetHost widgetHost = launcher.getWidgetHost();
                // With no widget host the id is not deleted, but hostView is still cleared.
                if (widgetHost != null) {
                    widgetHost.deleteAppWidgetId(app.appWidgetId);
                }
                ((WidgetInfo) itemInfo).hostView = null;
            }
        }
    }

    private static View inflateWidget(Context context, WidgetInfo item, int layout) {
        // Inflated with no parent and tagged with the item, so the view can be traced back to its
        // WidgetInfo.
        View widgetView = LayoutInflater.from(context).inflate(layout, null);
        widgetView.setTag(item);
        return widgetView;
    }

}
