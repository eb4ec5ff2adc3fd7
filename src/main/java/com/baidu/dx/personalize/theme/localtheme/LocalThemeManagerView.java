/*
 * Embeds the same kind of theme grid as a CommonAppView inside an activity that hosts it. It
 * differs from the activity version in four ways: the list also includes themes from
 * ThemeDao.getThemesByScene, the current theme or its series is moved to the second cell, the
 * uninstall checks run in onPause, and removed themes are also reported through
 * OnlineThemeOperateAssit.sendDeleteDownlog. The constructing context must be an Activity, because
 * init and initAssist cast it. The receivers registered in init are unregistered in onDestroy.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.assit.ThemeImporter;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.baidu.dx.personalize.theme.localmanage.ThemeDetailActivity;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *	@description: 内嵌式主题管理器View
 *
 */
public class LocalThemeManagerView extends CommonAppView implements AdapterView.OnItemClickListener{
	
	Context context;
	GridView gridView;
	ViewThemeGridAdapter adapter;
	// 解压缩时的progressDialog
	ConfirmDialog progressDialog;
	private boolean isMyFileOpen;
	private List themeList = new ArrayList();
	private ArrayList packageNames = new ArrayList();
  private ThemeExtras pendingTheme = null;
  int currentThemeIndex = -1;
  /**
   * Screen width in pixels, read once in init.
   */
  int screenWidth = 0;
  ArrayList pendingPackages = new ArrayList();
  /**
   * Created at field initialization with this view, before the constructor body runs.
   */
  private Handler handler = new LocalThemeManagerHandler2(this);
  private BroadcastReceiver themeChangeReceiver = new ThemeRefreshReceiver(this);
  private BroadcastReceiver themeDeleteReceiver = new ThemeAddedReceiver(this);;
  
  /**
   * The context passed in here is also used to register and unregister the receivers.
   */
  public LocalThemeManagerView(Context context){
  	super(context);
  	this.context = context;
  	init();
  }
  
  public LocalThemeManagerView(Context context, AttributeSet attrs){
  	super(context, attrs);
  	this.context = context;
  	init();
  }
	
	@Override
	public void inflateLayout(int layout) {
		// Inflates into this view itself, so findViewById on this view finds the layout's
		// children.
		LayoutInflater.from(context).inflate(layout, this);
	}
	
	private void init(){
		inflateLayout(R.layout.theme_local_manager_activity_new);
		ThemeDao.initDefaultThemes(context);
		initGrid();
		context.registerReceiver(themeChangeReceiver, new IntentFilter(ThemeActions.THEME_REFRESH_ACTION));
		context.registerReceiver(themeDeleteReceiver, new IntentFilter("com.daldato.dxhome.theme.del.fromThemeDetailActivity"));
		// Casting to Activity throws ClassCastException if the view is created with any other kind
		// of context.
		isMyFileOpen = ((Activity)context).getIntent().getBooleanExtra("myfile_open", false);
		if(isMyFileOpen){
			findViewById(R.id.theme_bottom_layout).setVisibility(View.GONE);
		}
		ExecutorUtils.executeCached(new ThemeReloadTask(this));
		// Read after the reload task has been queued, so the task may already be running when this
		// field is set.
		screenWidth = ScreenUtil.getMetrics().widthPixels;
	}
	
	/** Reloads the installed themes in the background, as init does. */
	public void loadThemes() {
		ExecutorUtils.executeCached(new ThemeReloadTask(this));
	}

	private void initGrid(){
		gridView = (GridView)findViewById(R.id.local_theme_gridview);
		
		adapter = new ViewThemeGridAdapter(this, themeList, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The checks run in onPause, not on resume. ThemeImporter is started again on every pause.
		initAssist();
		checkPendingTheme();
		checkPendingPackages();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(themeChangeReceiver);
		context.unregisterReceiver(themeDeleteReceiver);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		adapter.recycle();
	}
	
	/**
	 * Synchronized because it replaces the lists the adapter reads. Order: default theme, then
	 * scene themes from ThemeDao, then local package themes, with the current theme moved to index
	 * 1. No "more" item is added here.
	 */
	final synchronized void refreshThemes() {
        themeList = new ArrayList();
        packageNames.clear();
        pendingPackages.clear();
		themeList.add(createDefaultTheme());
		List srcThemeList = ThemeDao.getThemesByScene("-1", false, true);
		themeList.addAll(srcThemeList);
		loadLocalThemes();
		// Read once before the loop; a null id would throw on the first comparison.
		String currentThemeId = ThemeConfig.getInstance(context).getCurrentThemeId();
		for (int i = 0; i < themeList.size(); i++) {
			ThemeExtras theme = (ThemeExtras) themeList.get(i);
			packageNames.add(theme.packageName);
			// 当前主题（或包含当前主题的系列）移到第二位
			if((currentThemeId.equalsIgnoreCase(theme.packageName)) ||(!"0".equals(currentThemeId)&& 3 == theme.type && currentThemeId.startsWith("series#") && theme.seriesThemeIds.contains(currentThemeId))){
				currentThemeIndex = i;
				// Example: with [default, A, B, C] and C current at index 3, the list becomes
				// [default, C, A, B] and the index becomes 1. Items 1 through i-1 shift up one
				// place, so the loop's next index still reaches the element that followed C.
				if(currentThemeIndex>1){
					themeList.remove(theme);
					themeList.add(1, theme);
					currentThemeIndex = 1;
				}
			}
		}
		
		// Built off the UI thread and handed on by sending handler message 2.
		adapter = new ViewThemeGridAdapter(this, themeList, gridView);
		handler.sendEmptyMessage(2);
		
	}
	
	private ThemeExtras createDefaultTheme(){
		ThemeExtras theme = new ThemeExtras();
		theme.packageName = "0";
		theme.name = context.getResources().getString(R.string.theme_default_name);
		theme.displayName = context.getResources().getString(R.string.theme_default_name);
		// The grid shows titleLocal or titleFallback.
		theme.titleLocal = theme.titleFallback = theme.displayName;
		return theme;
	}
	
	private void loadLocalThemes() {
		ArrayList localThemes = ThemeFileManager.listThemes(false);
		if(localThemes.size()>0){
			Iterator iterator = localThemes.iterator();
			while(iterator.hasNext()){
				String packageName = (String) iterator.next();
				ThemeExtras themeExtras = new ThemeExtras();
				ApkTheme apkTheme = ThemeRegistry.getTheme(context, packageName, false, false);
				// Unresolved packages are skipped, so they never reach the grid.
				if (apkTheme != null) {
					themeExtras.name = apkTheme.getPackageKey();
					themeExtras.displayName = apkTheme.getPackageKey();
					themeExtras.packageName = packageName;
					themeExtras.type = 100;
					// The grid reads themeId and themeType, and shows titleLocal or titleFallback.
					themeExtras.themeId = packageName;
					themeExtras.themeType = 100;
					themeExtras.titleLocal = themeExtras.titleFallback = themeExtras.displayName;
					themeList.add(themeExtras);
				}
			}
		}
	}

	private void initAssist(){
		new ThemeImporter((Activity)context, false).startScan(true);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {		
		ThemeExtras theme = adapter.getTheme(position);
		// getTheme can return null; such a tap does nothing.
		if(theme != null){
			if(theme.isOnline) { 
				// 在线主题
				Intent themeDetailActivity = new Intent();
				themeDetailActivity.setClass(context, ThemeShopV2ThemeDetailNewActivity.class);
				themeDetailActivity.putExtra("themeid", theme.themeId); 
				themeDetailActivity.putExtra("extra_entry", new ThemeInfo(theme.themeId, ThemeConstants.typeUpdate));
				themeDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(themeDetailActivity);
			} else if(3 == theme.type){
				// 主题系列
				Intent intent = new Intent(context, LocalThemeSeriesDetailActivity.class);
				// Only NEW_TASK is set here, unlike the activity version, which also clears the
				// top of the stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
				intent.putExtra("seriesId", theme.packageName);
				context.startActivity(intent);
			} else { 
				Intent intent = new Intent(context, ThemeDetailActivity.class);
				intent.setPackage(theme.packageName);
				intent.putExtra("extra_seleItem_PgkName", theme.packageName);
				intent.putExtra("fromLauncher", true);
				// Started without a request code, since a view cannot receive activity results.
				context.startActivity(intent);
			}
		}
	}
	
	public void checkPendingTheme() {
        if (pendingTheme != null) {
            try {
                String entry = pendingTheme.packageName;
                // 去掉 #PANDORA 后缀得到包名
                if (ThemeFileManager.isPandoraEntry(entry)) {
                	entry = entry.substring(0, entry.length() - "#PANDORA".length());
                }
                context.createPackageContext(entry, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
            	ThemeManager2.getInstance().removeTheme(context, pendingTheme.packageName);
            	// Besides the local removal, the deletion is reported for the package as stored,
            	// with any suffix.
            	OnlineThemeOperateAssit.sendDeleteDownlog(pendingTheme.packageName);
                adapter.removeTheme(pendingTheme);
                adapter.notifyDataSetChanged();
            }
            pendingTheme = null;
        }
    }
	
	/**
	 * Same pass as checkPendingTheme, but over the whole queue; each missing package is removed,
	 * reported and dropped from the adapter.
	 */
	final void checkPendingPackages() {
        if (pendingPackages.size() < 1) {
            return;
        }
        Iterator iter = pendingPackages.iterator();
        while (iter.hasNext()) {
            String str = (String) iter.next();
            try {
            	String entry = str;
                // 去掉 #PANDORA 后缀得到包名
                if (ThemeFileManager.isPandoraEntry(entry)) {
                	entry = entry.substring(0, entry.length() - "#PANDORA".length());
                }
                context.createPackageContext(entry, 0);
            } catch (PackageManager.NameNotFoundException e) {
            	ThemeManager2.getInstance().removeTheme(context, str);
            	OnlineThemeOperateAssit.sendDeleteDownlog(str);
                // May be null when the name is not in themeList; that null is passed to
                // adapter.removeTheme as is.
                ThemeExtras removed = findThemeByPackage(str);
                adapter.removeTheme(removed);
                adapter.notifyDataSetChanged();
            }
        }
        // The queue is emptied after one pass, whether each package was found or not.
        pendingPackages.clear();
    }
	
	private ThemeExtras findThemeByPackage(String pack) {
        if(pack==null){
            return null;
        }
        Iterator iter = themeList.iterator();
        while (iter.hasNext()) {
            ThemeExtras theme = (ThemeExtras) iter.next();
            if (pack.equals(theme.packageName)) {
                return theme;
            }
        }
        return null;
    }
	
}
