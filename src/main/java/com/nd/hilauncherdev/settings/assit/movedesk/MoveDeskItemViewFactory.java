/*
 * Builds the item infos and preview views used by the move-desk screen, and finds which of those
 * items already have a view on the launcher's workspace. The constructor loads shared bitmaps,
 * starts a widget host listening, and indexes every child of every workspace cell layout into
 * three maps keyed by uid, widget id or type; findViewForItem reads those maps with the same key
 * rules. The create methods turn raw fields such as component, package and resource names and icon
 * bytes into ShortcutInfo or ItemInfo2 objects, and those into IconMaskTextView, widget preview or
 * plugin views. release clears the maps and references and recycles most cached bitmaps.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.kitset.widget.WidgetPreviewFactory;
import com.nd.hilauncherdev.kitset.widget.WidgetUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;
import com.wallpaper.locker.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveDeskItemViewFactory {

	protected final float cornerRadius = 30f;
	protected Context context;
	protected LauncherApplication app;
	protected Launcher launcher;

	protected LauncherAppWidgetHost widgetHost;
	protected AppWidgetManager appWidgetManager;

	protected Bitmap oftenUsedIcon;
	protected Bitmap latestInstallIcon;
	protected Bitmap recommendIcon;
	protected Bitmap defaultIcon;

	protected Bitmap folderBitmapRunning;
	protected Bitmap folderBitmapSelected;

	/**
	 * Set from the constructor's excludeHideProduct argument.
	 */
	protected boolean showIcons = true;

	/**
	 * Workspace views keyed by uid as a string, for panda widgets and type-2032 items.
	 */
	protected Map viewsByUid;
	/**
	 * Workspace views keyed by the Integer widget id; only ids above zero are stored.
	 */
	protected Map viewsById;
	/**
	 * With Integer type keys, only the last view indexed for each type survives, since put
	 * replaces the earlier entry.
	 */
	protected Map viewsByType;

	/**
	 * Order matters: context must be set before the bitmaps are decoded, and indexLauncherViews
	 * runs last so the maps exist before findViewForItem or release reads them.
	 */
	public MoveDeskItemViewFactory(Context context, boolean excludeHideProduct) {
		super();
		this.context = context;
		this.app = (LauncherApplication) context.getApplicationContext();
		this.launcher = AppContextHolder.getLauncher();
		this.showIcons = excludeHideProduct;

		// 软件默认图标
		defaultIcon = DrawableUtils.toBitmap(
				this.context.getPackageManager().getDefaultActivityIcon(), this.context);

		// 最近安装
		latestInstallIcon = BitmapFactory.decodeResource(
				this.context.getResources(), R.drawable.latest_install_app_live_folder);
		// 经常使用
		oftenUsedIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.often_used_live_folder);
		// 推荐
		recommendIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.virtual_recommend_live_folder);
        // widget host
        appWidgetManager = AppWidgetManager.getInstance(this.context);
        widgetHost = new LauncherAppWidgetHost(this.context, 1024);
        widgetHost.startListening();
        
        indexLauncherViews();
	}

	/**
     * 数据更新
     * @param addAnimated
     * @param bindOrder
     */
    public void onDataUpdated(Map addAnimated, List bindOrder){

    }
	/**
	 * Only the two folder bitmaps and the recent-install and often-used icons are recycled and
	 * nulled; defaultIcon and recommendIcon keep their references.
	 */
	public void release() {
		this.context = null;
		this.app = null;
		viewsByUid.clear();
        viewsById.clear();
        viewsByType.clear();
		this.launcher = null;

		if (folderBitmapRunning != null)
			folderBitmapRunning.recycle();
		if (folderBitmapSelected != null)
			folderBitmapSelected.recycle();

		if (latestInstallIcon != null)
			latestInstallIcon.recycle();
		if (oftenUsedIcon != null)
			oftenUsedIcon.recycle();

		folderBitmapRunning = null;
		folderBitmapSelected = null;
		latestInstallIcon = null;
		oftenUsedIcon = null;
	}

	/**
	 * 创建item info。桌面应用
	 * 
	 * @return 没有组件时返回null
	 */
	protected ShortcutInfo createAppItemInfo(PackageManager packageManager,
			Intent intent, Context context, byte[] iconBytes, String title) {
		ShortcutInfo info = null;
		Bitmap bitmap = null;
		Resources resources = context.getResources();

		final ComponentName name = intent.getComponent();
		if (name != null) {
			info = new ShortcutInfo();
			info.componentName = name;

			// custom icon
			if (bitmap == null && iconBytes != null) {
				bitmap = decodeIconBytes(iconBytes);
			}

			// fallback to default icon
			if (bitmap == null) {
				bitmap = BadgeProvider.getInstance().getDefaultIcon(resources);
				info.usingDefaultIcon = true;
			} else {
				info.customIcon = true;
			}
			info.iconBitmap = bitmap;

			if (StringUtils.isEmpty(info.title)) {
				if (title != null) {
					info.title = title;
				}
			}

			info.itemType = 0;
		}

		return info;
	}

	/**
	 * 创建Item info
	 */
	protected ShortcutInfo createItemInfo(int compId, String pkgName,
										  String resName, byte[] iconBytes, String title, int itemType) {
		ShortcutInfo info = new ShortcutInfo();
		info.itemType = itemType;
		info.title = title;
		Bitmap bitmap = null;

		// compId picks the icon source: 0 loads the named drawable from the app's package, then
		// tries the icon bytes, then the default icon; 1 tries only the icon bytes, then the
		// default; any other value goes straight to the default. Example: compId 1 with bytes that
		// cannot be decoded yields the default icon with usingDefaultIcon true and customIcon
		// false.
		switch (compId) {
		case 0:
			PackageManager packageManager = context.getPackageManager();
			info.customIcon = false;
			// An unknown package or resource throws here, and the empty catch leaves bitmap null
			// so the fallbacks below run.
			try {
				Resources resources = packageManager
						.getResourcesForApplication(pkgName);
				if (resources != null) {
					// No default type or package is given, so resName must be a fully qualified
					// resource name; an unknown name gives id 0, and getDrawable then throws.
					int id = resources.getIdentifier(resName, null, null);
					Drawable iconDrawable = resources.getDrawable(id);
					bitmap = DrawableUtils.toBitmap(iconDrawable, context);
				}
			} catch (Exception e) {
			}
			// 自定义icon
			if (bitmap == null && iconBytes != null) {
				bitmap = decodeIconBytes(iconBytes);
			}

			if(bitmap==null){
				bitmap = loadDefaultIcon();
				info.customIcon = false;
				info.usingDefaultIcon = true;
			}
			break;
		case 1:
			// decodeIconBytes returns null for null or undecodable bytes, so this branch also
			// covers missing icon data.
			bitmap = decodeIconBytes(iconBytes);
			if(bitmap != null){
				info.customIcon = true;
			}else{
				bitmap = loadDefaultIcon();
				info.customIcon = false;
				info.usingDefaultIcon = true;
			}
			break;
		default:
			bitmap = loadDefaultIcon();
			info.usingDefaultIcon = true;
			info.customIcon = false;
			break;
		}

		info.iconBitmap = bitmap;

		return info;
	}

	/**
	 * 将Bytes数组转换成Bitmap
	 * 
	 * @param iconBytes
	 * @return
	 */
	protected Bitmap decodeIconBytes(byte[] iconBytes) {
		Bitmap bitmap = null;
		if (iconBytes != null) {
			// decodeByteArray returns null for data it cannot decode, and the catch turns any
			// thrown exception into null as well.
			try {
				bitmap = BitmapFactory.decodeByteArray(iconBytes, 0,
						iconBytes.length);
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * 加载默认icon
	 * 
	 * @return
	 */
	protected Bitmap loadDefaultIcon() {
		// Rebuilds the cached default icon when it is missing or recycled; this needs context to
		// be non-null.
		if (defaultIcon == null || defaultIcon.isRecycled()) {
			defaultIcon = DrawableUtils.toBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
		}
		// Bitmap.createBitmap(Bitmap) can return the source itself when it is immutable, so the
		// result may share the cached defaultIcon and should not be recycled by callers.
		return Bitmap.createBitmap(defaultIcon);
	}

	/**
	 * 创建typed itemInfo
	 * @param itemType
	 * @param id
	 * @param packageName
	 * @param className
	 * @param widgetId
	 * @param data
	 * @return
	 */
	protected ItemInfo2 createTypedItemInfo(int itemType, int id,
			String packageName, String className, int widgetId, String data) {
		ItemInfo2 info;
		// Panda widgets keep className as widgetName and data as extra; type 1012 also stores
		// widgetId; any other type gets a bare ItemInfo2 holding only the id, and the other
		// arguments are dropped.
		if(itemType == PandaWidgetInfo.ITEM_TYPE){
			PandaWidgetInfo widget = new PandaWidgetInfo();
			info = widget;
			widget.id = id;
			widget.widgetName = className;
			widget.extra = data;
			widget.packageName = packageName;
		}else if(itemType == 1012){
			WidgetItemInfo widget = new WidgetItemInfo();
			info = widget;
			widget.id = id;
			widget.widgetId = widgetId;
			widget.extra = data;
			widget.widgetName = className;
			widget.packageName = packageName;
		}else{
			info = new ItemInfo2(id);
		}
		return info;
	}

	/**
	 * 根据shortcut创建自定义的view
	 * @param info
	 * @return
	 */
	protected View createItemView(ShortcutInfo info){
		IconMaskTextView view = createIconMaskView(info.title,info,null);
		view.setIcon(info.iconBitmap);
		return view;
	}

	/**
	 * 仅创建应用view
	 * @param info
	 * @return
	 */
	protected View createAppItemView(ShortcutInfo info){
		// Builds the same view as createItemView.
		IconMaskTextView view = createIconMaskView(info.title,info,null);
		view.setIcon(info.iconBitmap);
		return view;
	}

	/**
	 * 创建掩码icon view
	 * @param title
	 * @param info
	 * @param adapter
	 * @return
	 */
	protected IconMaskTextView createIconMaskView(CharSequence title, ItemInfo info, ViewGroup adapter){
		IconMaskTextView v = new IconMaskTextView(context);
		// Adds 2dp of horizontal padding, converted to pixels for the screen density, and no
		// vertical padding.
		v.setPadding(ScreenUtil.dipToPx(context, 2.0F), 0, ScreenUtil.dipToPx(context, 2.0F), 0);
		v.setTitle(title);
		v.setTag(info);
		return v;
	}

	/**
	 * 创建文件夹样式view
	 * @param c
	 * @param info
	 * @return
	 */
	protected View createFolderView(Context c, ItemInfo info){
		View view = null;
		// Only itemType 5 produces a view; every other type returns null.
		switch (info.itemType) {
			case 5:
				view = createRecentFolderView(c, info);
			break;
		}
		return view;
	}


	/**
	 * 创建最近安装、运行的文件夹view
	 * @param c
	 * @param info
	 * @return
	 */
	private View createRecentFolderView(Context c, ItemInfo info){
		IconMaskTextView view = null;
		// Returns null unless info is a CellFinder whose iconType is one of the three handled
		// types.
		if(info instanceof CellFinder){
			CellFinder item = (CellFinder) info;
			if(item.iconType == CellFinder.TYPE_FIRST){
				view = createTaggedIconView(c, c.getText(R.string.folder_recent_installed), info);
				// Masking is switched off for these three live-folder icons, so the decoded
				// resource bitmaps are shown as they are.
				view.setMaskEnabled(false);
				view.setIcon(latestInstallIcon);
			}else if(item.iconType == CellFinder.TYPE_SECOND){
				view = createTaggedIconView(c, c.getText(R.string.folder_recent_running), info);
				view.setMaskEnabled(false);
				view.setIcon(oftenUsedIcon);
			}else if(item.iconType == CellFinder.TYPE_THIRD){
				view = createTaggedIconView(c, c.getText(R.string.folder_recommend), info);
				view.setMaskEnabled(false);
				view.setIcon(recommendIcon);
			}
		}
		return view;
	}

	/**
	 * 创建title icon类型view
	 * @param c
	 * @param text
	 * @param info
	 * @return
	 */
	private IconMaskTextView createTaggedIconView(Context c, CharSequence text, ItemInfo info){
		// Unlike createIconMaskView, no padding is applied.
		IconMaskTextView v = new IconMaskTextView(c);
		v.setTitle(text);
		v.setTag(info);
		return v;
	}

    /**
     * 创建插件view
     * @param c
     * @param info
     * @return
     */
	public View createEntryView(Context c, ItemInfo2 info){
		View view = null;
		// Items of PandaWidgetInfo.ITEM_TYPE go to createShortcutView; all others go to
		// createWidgetView, which returns null unless info is a WidgetItemInfo.
		if(info.itemType == PandaWidgetInfo.ITEM_TYPE){
			view = createShortcutView(c, info);
		}else{
			view = createWidgetView(c, info);
		} 
		return view;
	}
	
	/**
     * 创建内置插件预览view
     * @param c
     * @param info
     * @return
     */
	private View createWidgetView(Context c, ItemInfo2 info){
		View view = null;
		if(info instanceof WidgetItemInfo){
			WidgetItemInfo widgetInfo = (WidgetItemInfo)info;
			PandaWidgetPreviewImageView imageView = (PandaWidgetPreviewImageView) LayoutInflater.from(c).inflate(R.layout.widget_preview, null);
			imageView.setTag(info);
			// widgetId is passed as a drawable resource id, so for these widgets it must name an
			// image resource.
			imageView.setImageResource(widgetInfo.widgetId);
			view = imageView;
		}
		return view;
	}

    /**
     * 创建Panda插件view
     * @param c
     * @param info
     * @return
     */
    private View createShortcutView(Context c, ItemInfo2 info){
        View view = null;
        if(info instanceof PandaWidgetInfo){
            PandaWidgetInfo panda = (PandaWidgetInfo)info;
            // Both names are required; without them, or when the preview factory throws or returns
            // null, the result is null.
            if(!StringUtils.isEmpty((CharSequence) panda.widgetName) && !StringUtils.isEmpty((CharSequence) panda.packageName)){
                try {
                    View v = new WidgetPreviewFactory(c, panda.packageName, true).createView(panda.widgetName);
                    if(v != null){
                        WidgetUtils.applyInfo(v, panda); //数据二次关联
                        view = v;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return view;
    }


	/**
	 * 遍历桌面所有item。构建索引
	 */
	private void indexLauncherViews(){

        // The maps are created before the launcher check, so they are non-null even without a
        // launcher and findViewForItem and release can still use them.
        viewsByUid = new HashMap();
        viewsById = new HashMap();
        viewsByType = new HashMap();

		if(launcher != null){
            Workspace workspace = launcher.getLauncherWorkspace();

            // Walks every workspace screen by child index; each cell child whose tag is an
            // ItemInfo2 is filed under one key, and a later view with the same key replaces the
            // earlier one.
            int cnt = workspace.getChildCount();
            for (int j = 0; j < cnt; j++) {
                CellLayout pc = workspace.getCellLayoutAt(j);
                int cnt2 = pc.getChildCount();
                for (int k1 = 0; k1 < cnt2; k1++) {
                    View vcc = pc.getChildAt(k1);
                    if(vcc != null && vcc.getTag() != null && (vcc.getTag() instanceof ItemInfo2)){
                        if(vcc.getTag() instanceof PandaWidgetInfo){
                            PandaWidgetInfo widget = (PandaWidgetInfo)vcc.getTag();
                            viewsByUid.put(widget.uid + "", vcc); //动作数据绑定
                        }else if(vcc.getTag() instanceof WidgetItemInfo){
                            WidgetItemInfo widget = (WidgetItemInfo)vcc.getTag();
                            // Widget ids of zero or below are not indexed, so lookups for them
                            // return null.
                            if(widget.widgetId > 0){
                                viewsById.put(widget.widgetId , vcc); //wiget数据绑定
                            }
                        }else{
                            ItemInfo2 v = (ItemInfo2) vcc.getTag();
                            if(v.itemType == 4){
                                if(v.id > 0){
                                    viewsByType.put(v.id + "", vcc); //系统文件夹
                                }
                            }else if(v.itemType == 2032){
                                // Keys built from uid or folder id are strings, but the widget id
                                // and type keys are boxed Integers. findViewForItem must use the same key form to
                                // get a hit.
                                viewsByUid.put(v.uid + "" , vcc); //第三方动态文件夹
                            }else{
                                viewsByType.put(v.itemType, vcc); //系统对象/系统项目？
                            }
                        }
                    }
                }
            }
		}
	}

	/**
	 * 在桌面查找出这个item的快捷方式是否存在
	 *
	 * @param info
	 * @return
	 */
	protected View findViewForItem(ItemInfo info) {
		View view = null;
		// The branches mirror indexLauncherViews one for one, so a view is found only if it was on
		// the workspace when the factory was built; later workspace changes are not seen.
		if(!(info instanceof ItemInfo2)) return view;

		if(info instanceof PandaWidgetInfo){
			PandaWidgetInfo t = (PandaWidgetInfo) info;
			view = (View) viewsByUid.get(t.uid + "");
		}else if(info instanceof WidgetItemInfo){
			WidgetItemInfo t = (WidgetItemInfo) info;
			view = (View) viewsById.get(t.widgetId);
		}else{
			ItemInfo2 t = (ItemInfo2) info;
			if(t.itemType == 4){
				view = (View) viewsByType.get(t.id + "");
			}else if(t.itemType == 2032){
				view = (View) viewsByUid.get(t.uid + "");
			}else{
				// Matches by type alone, so any item sharing this type finds whichever view of
				// that type was indexed last, whatever its id.
				view = (View) viewsByType.get(t.itemType);
			}
		}
		return view;
	}
}
