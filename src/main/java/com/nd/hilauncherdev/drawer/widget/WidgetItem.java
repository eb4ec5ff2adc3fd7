/*
 * Describes one widget listed in the drawer: its package, key, type code, cell size, title, label
 * and preview. Static factories build the app's built-in widgets, each with type 1001 (2035 for
 * the carousel), the app's package name, a localized title ending in the size, a preview resource
 * id, and a size text that matches the spanX/spanY and cellX/cellY they set. createShowMoreItem
 * builds a type 1007 entry with a ready preview drawable instead. equals and hashCode look only at
 * package name, type, cellX and cellY. Two factory items with the same type and size, such as the
 * 1x1 memory-clean and 1x1 wallpaper widgets, are therefore equal, and a HashSet keeps only one of
 * them.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

public class WidgetItem extends DrawerItem{	
	protected Class activityClass;
	protected String packageName;
	protected String activityName;
	
    private String label = "";    
    /**
     * -1 means no resource id. Only the factories set one; createShowMoreItem and loadWidgets
     * supply a preview drawable instead.
     */
    private int previewResId = -1;
    /**
     * Set by the factories to name each built-in widget; equals and hashCode ignore it.
     */
    private String key;
    private boolean resizable =false;
    private String action;
    private String summary;
    private int minWidth;
    private int updatePeriod;
    /**
     * The factories and loadWidgets set this to true; the show-more item keeps false.
     */
    private boolean enabled;
    private Drawable icon;    
    private ComponentName componentName;
    private String previewName;
    private ComponentName configureComponent;
    
    /**
     * Every item starts with category 1 and itemType 10000, and the factories that skip category,
     * such as the carousel, keep that 1.
     */
    public WidgetItem(){
    	category = 1;
    	itemType = 10000;    	
    }
    
    /**
     * Lazily fills the icon with the package manager's default activity icon and caches it, so
     * after setIcon(null) the next call loads that default again.
     */
    public Drawable getIcon() {
		if(icon==null){
			icon =AppContextHolder.getContext().getPackageManager().getDefaultActivityIcon();
		}
		return icon;
	}
        
    public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	/**
	 * Starts empty. loadWidgets sets it to the title with its size suffix, while the factories
	 * leave it empty.
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getPreviewResId(){
		return this.previewResId;
	}
    
    public Class getActivityClass() {
		return activityClass;
	}
	
	

	@Override
    public int hashCode() {
        final int prime = 31;
        // Mixes only the fields that equals compares, so equal items hash alike. For example, a
        // null package, type 1001, cellX 4 and cellY 1 give (0 + 31) * 31 + 1001 + 1 * 31 + 4 =
        // 1997.
        int result = (packageName == null) ? 0 : packageName.hashCode();
        result += prime;
        return result * prime + type + cellY * prime + cellX;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check, so a DynamicWidgetInfo never equals a plain WidgetItem even when the
        // compared fields match.
        if (getClass() != obj.getClass())
            return false;
        WidgetItem other = (WidgetItem) obj;
        if (packageName == null) {
            if (other.packageName != null)
                return false;
        } else if (!packageName.equals(other.packageName))
            return false;
        if (type != other.type)
            return false;
        if (cellX != other.cellX)
            return false;
        if (cellY != other.cellY)
            return false;
        return true;
    }    

	/**
	 * 2*1垃圾清理widget说明项
	 */
	public static WidgetItem createMemoryCleanWidget2x1(){
		WidgetItem memoryCleanWidget = new WidgetItem();
		memoryCleanWidget.category = 1;
		memoryCleanWidget.type = 1001;
		// Needs AppContextHolder to hold a context; the title is the localized name with "(2x1)"
		// appended.
		memoryCleanWidget.title = AppContextHolder.getContext().getString(R.string.widget_memoryclean)+"(2x1)";
		memoryCleanWidget.previewResId = R.drawable.widget_panda_memory_clean;
		memoryCleanWidget.sizeText = "2x1";
		memoryCleanWidget.key = "widget_memory_clean_2x1";
		memoryCleanWidget.packageName = AppContextHolder.getContext().getPackageName();
		// The chained assignment gives span and cell the same size, and equals and hashCode then
		// see it through cellX and cellY.
		memoryCleanWidget.spanX = memoryCleanWidget.cellX = 2;
		memoryCleanWidget.spanY = memoryCleanWidget.cellY = 1;
		memoryCleanWidget.updatePeriod=3000;
		memoryCleanWidget.setEnabled(true);
		return memoryCleanWidget;
	}
	
	/**
	 * 百度搜索widget说明项
	 */
	public static WidgetItem createBaiduSearchWidget(){
		WidgetItem baiduSearchWidget = new WidgetItem();
		baiduSearchWidget.category = 1;
		baiduSearchWidget.type = 1001;
		baiduSearchWidget.title = AppContextHolder.getContext().getString(R.string.widget_baidu)+"(4x1)";
		baiduSearchWidget.previewResId = R.drawable.widget_panda_baidu_search;
		baiduSearchWidget.sizeText = "4x1";
		baiduSearchWidget.key = "baidu_widget_view";
		baiduSearchWidget.packageName = AppContextHolder.getContext().getPackageName();
		baiduSearchWidget.spanX = baiduSearchWidget.cellX = 4;
		baiduSearchWidget.spanY = baiduSearchWidget.cellY = 1;
		baiduSearchWidget.updatePeriod=3000;
		baiduSearchWidget.setEnabled(true);
		return baiduSearchWidget;		
	}
	
	/**
	 * 淘宝widget说明项
	 */
	public static WidgetItem createTaobaoWidget(){
		WidgetItem taobaoSearchWidget = new WidgetItem();
		taobaoSearchWidget.category = 1;
		taobaoSearchWidget.type = 1001;
		taobaoSearchWidget.title = AppContextHolder.getContext().getString(R.string.widget_taobao_name) + "(4x1)";
		taobaoSearchWidget.previewResId = R.drawable.widget_taobao_preview;
		taobaoSearchWidget.sizeText = "4x1";
		taobaoSearchWidget.key = "widget_taobao";
		taobaoSearchWidget.packageName = AppContextHolder.getContext().getPackageName();
		taobaoSearchWidget.spanX = taobaoSearchWidget.cellX = 4;
		taobaoSearchWidget.spanY = taobaoSearchWidget.cellY = 1;
		taobaoSearchWidget.updatePeriod=3520;
		taobaoSearchWidget.setEnabled(true);
		return taobaoSearchWidget;		
	}
	
	
	/**
	 * 1*1垃圾清理widget说明项
	 */
	public static WidgetItem createMemoryCleanWidget1x1(){
		WidgetItem memoryCleanWidget = new WidgetItem();
		memoryCleanWidget.category = 1;
		memoryCleanWidget.type = 1001;
		memoryCleanWidget.title = AppContextHolder.getContext().getString(R.string.widget_memoryclean) + "(1x1)";
		memoryCleanWidget.previewResId = R.drawable.widget_panda_memory_clean_1x1;
		memoryCleanWidget.sizeText = "1x1";
		memoryCleanWidget.key = "widget_memory_clean_1x1";
		memoryCleanWidget.packageName = AppContextHolder.getContext().getPackageName();
		memoryCleanWidget.spanX = memoryCleanWidget.cellX = 1;
		memoryCleanWidget.spanY = memoryCleanWidget.cellY = 1;
		memoryCleanWidget.updatePeriod=5000;
		memoryCleanWidget.setEnabled(true);
		return memoryCleanWidget;
	}
	
	/**
	 * 壁纸 1*1
	 */
	public static WidgetItem createWallpaperWidget1x1(){
		WidgetItem wallpaper1x1Widget = new WidgetItem();
		wallpaper1x1Widget.category = 1;
		wallpaper1x1Widget.type = 1001;
		wallpaper1x1Widget.title = AppContextHolder.getContext().getString(R.string.widget_wallpaper_1x1_title) + "(1x1)";
		wallpaper1x1Widget.previewResId = R.drawable.widget_wallpaper_1x1_preview;
		wallpaper1x1Widget.sizeText = "1x1";
		wallpaper1x1Widget.key = "widget_wallpaper_1x1";
		wallpaper1x1Widget.packageName = AppContextHolder.getContext().getPackageName();
		wallpaper1x1Widget.spanX = wallpaper1x1Widget.cellX = 1;
		wallpaper1x1Widget.spanY = wallpaper1x1Widget.cellY = 1;
		wallpaper1x1Widget.updatePeriod=5000;
		wallpaper1x1Widget.setEnabled(true);
		return wallpaper1x1Widget;
	}
	
    /**
     * 日历widget说明项
     */
    public static WidgetItem createCalendarWidget(){
        WidgetItem calendarWidget = new WidgetItem();
        calendarWidget.category = 1;
        calendarWidget.type = 1001;
        calendarWidget.title = AppContextHolder.getContext().getString(R.string.widget_dxcalendar_title) + "(4x3)";
        calendarWidget.previewResId = R.drawable.calendarwidget_icon;
        calendarWidget.sizeText = "4x3";
        calendarWidget.key = "calendar_widget";
        calendarWidget.packageName = AppContextHolder.getContext().getPackageName();
        calendarWidget.spanX = calendarWidget.cellX = 4;
        calendarWidget.spanY = calendarWidget.cellY = 3;
        calendarWidget.updatePeriod=5220;
        calendarWidget.setEnabled(true);
        return calendarWidget;
    }
	
	/**
	 * 轮播widget说明项
	 */
	public static WidgetItem createCarouselWidget(){
		WidgetItem carouselWidget = new WidgetItem();
		// No category is set here, so the constructor's value of 1 stands.
		carouselWidget.type = 2035;
		carouselWidget.title = AppContextHolder.getContext().getString(R.string.widget_carousel_title) + "(4x2)";
		carouselWidget.previewResId = R.drawable.widget_carousel_preview_4x2;
		carouselWidget.sizeText = "4x2";
		carouselWidget.key = "carousel_widget";
		carouselWidget.packageName = AppContextHolder.getContext().getPackageName();
		carouselWidget.spanX = carouselWidget.cellX = 4;
		carouselWidget.spanY = carouselWidget.cellY = 2;
		carouselWidget.updatePeriod=5710;
		carouselWidget.setEnabled(true);
		return carouselWidget;
	}

    /**
     * 快捷开关widget
     */
    public static WidgetItem createToggleWidget() {
        WidgetItem system4x1Widget = new WidgetItem();
        system4x1Widget.category = 1;
        system4x1Widget.type = 1001;
        system4x1Widget.title = AppContextHolder.getContext().getString(R.string.widget_toggle) + "(4x1)";
        system4x1Widget.previewResId = R.drawable.widget_system_switch4x1_preview;
        system4x1Widget.sizeText = "4x1";
        system4x1Widget.key = "widget_switch_view";
        system4x1Widget.packageName = AppContextHolder.getContext().getPackageName();
        system4x1Widget.spanX = system4x1Widget.cellX = 4;
        system4x1Widget.spanY = system4x1Widget.cellY = 1;
        system4x1Widget.updatePeriod = 5710;
        system4x1Widget.setEnabled(true);

        return system4x1Widget;
    }
    

	public ComponentName getComponentName() {
		return componentName;
	}

	public void setComponentName(ComponentName componentName) {
		this.componentName = componentName;
	}	
	
	/**
	 * Uses the passed context rather than AppContextHolder. Package name, key and size stay unset,
	 * so hashCode takes 0 for the package.
	 */
	public static WidgetItem createShowMoreItem(Context context){
		WidgetItem showmoreitem = new WidgetItem();
		showmoreitem.title = context.getString(R.string.launcher_edit_show_more);
		showmoreitem.preview = context.getResources().getDrawable(R.drawable.edit_mode_show_more);
		showmoreitem.type = 1007;
		
		return showmoreitem;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setIcon(Drawable icon) {
		this.icon=icon;
	}

	/** Name of the preview drawable (in this app, or in the widget's own package). */
	public String getPreviewName() {
		return previewName;
	}

	public void setPreviewName(String previewName) {
		this.previewName = previewName;
	}

	/** The activity that configures a system widget before it is placed, or null. */
	public ComponentName getConfigureComponent() {
		return configureComponent;
	}

	public void setConfigureComponent(ComponentName configureComponent) {
		this.configureComponent = configureComponent;
	}
}
