/*
 * Shows the locally installed themes in a full-screen grid and opens the matching detail screen
 * when a cell is tapped. onCreate builds the grid over an empty list, registers two broadcast
 * receivers and starts ManagerReloadTask on a cached executor. refreshThemeList rebuilds the list
 * from a default entry and the themes ThemeFileManager lists, then hands a new adapter on through
 * the handler. On each resume, queued package names are checked, and any theme whose package can
 * no longer be found is dropped from ThemeManager2 and from the adapter. The receivers registered
 * in onCreate are unregistered in onDestroy, so the two must stay paired.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.fileselector.OnFileSelectedListener;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *	@description: Activity形式主题管理器
 *
 */
public class LocalThemeManagerActivity
extends HiActivity
implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnFileSelectedListener {

	/**
	 * Set to this activity in onCreate, so it is null while the constructor runs.
	 */
	Context context;
	GridView gridView;  
	ActivityThemeGridAdapter adapter;
	// 解压缩时的progressDialog
	ConfirmDialog progressDialog;
	/**
	 * The market entry view; its click goes to onClick.
	 */
	private View themeMarketView;
	/**
	 * Read from the "myfile_open" extra. When true, the bottom bar is hidden and no "more" item is
	 * appended, so the last grid cell is a real theme.
	 */
	private boolean isMyFileOpen;
	/**
	 * Replaced by a new list on each refresh rather than cleared in place.
	 */
	private List themeList = new ArrayList();
  private ArrayList packageNames = new ArrayList();
  /**
   * Checked and then reset to null in checkPendingTheme on every resume.
   */
  private ThemeExtras pendingTheme = null;
  private FileFilter themeFileFilter;
  /**
   * Index of the theme whose package name matches the current theme id. It stays -1 until a
   * refresh finds a match and is not reset at the start of a refresh.
   */
  int currentThemeIndex = -1;
  /**
   * Package names to verify on resume; emptied by each refresh and after each check.
   */
  ArrayList pendingPackages = new ArrayList();
  Handler handler;
  private BroadcastReceiver themeChangeReceiver; 
  private BroadcastReceiver themeDeleteReceiver;
  
  /**
   * The helpers get a reference to this activity before onCreate, so they must not use context or
   * the views at construction time.
   */
  public LocalThemeManagerActivity(){
  	themeFileFilter = new AptFileFilter(this);
  	handler = new LocalThemeManagerHandler(this);
  	themeChangeReceiver = new ManagerRefreshReceiver(this);
  	themeDeleteReceiver = new ThemeIdReceiver(this);
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_local_manager_activity);
		context = this;
		// Default themes are set up before the grid is built and before the background reload
		// reads theme data.
		ThemeDao.initDefaultThemes(this);
		initViews();
		registerReceiver(themeChangeReceiver, new IntentFilter(ThemeActions.THEME_REFRESH_ACTION));
		registerReceiver(themeDeleteReceiver, new IntentFilter("com.daldato.dxhome.theme.del.fromThemeDetailActivity"));
		isMyFileOpen = getIntent().getBooleanExtra("myfile_open", false);
		if(isMyFileOpen){
			findViewById(R.id.theme_bottom_layout).setVisibility(View.GONE);
		}
		// Loads the theme list off the UI thread; the grid starts out over the empty themeList.
		ExecutorUtils.executeCached(new ManagerReloadTask(this));
		initAssist();
	}
	
	private void initViews() {
		gridView = (GridView)findViewById(R.id.local_theme_gridview);
		
		adapter = new ActivityThemeGridAdapter(this, themeList, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		themeMarketView = findViewById(R.id.theme_market);
		themeMarketView.setOnClickListener(this);
    View view = findViewById(R.id.title_back_btn);
    view.setOnClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the uninstall checks before the redraw, so themes removed here do not appear.
		checkPendingTheme();
		checkRemovedPackages();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
	}
	
	private void onAddThemeClicked() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// context is this activity, assigned in onCreate.
		context.unregisterReceiver(themeChangeReceiver);
		context.unregisterReceiver(themeDeleteReceiver);
		
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		// Releases whichever adapter is current, which may be the one a refresh replaced.
		adapter.recycle();
	}
	
	/**
	 * Synchronized because it is run from a background task and replaces and refills lists the
	 * adapter reads. The order is fixed: the default theme is at index 0, the local themes follow,
	 * and the "more" item is last unless isMyFileOpen is set. The new adapter is posted to the
	 * grid through handler message 2, not set here.
	 */
	final synchronized void refreshThemeList() {
        themeList = new ArrayList();
        packageNames.clear();
        pendingPackages.clear();
		// The default entry always sits at index 0, with package name "0".
		themeList.add(createDefaultTheme());
		loadLocalThemes();
        for (int i = 0; i < themeList.size(); i++) {
        	ThemeExtras theme = (ThemeExtras) themeList.get(i);
            packageNames.add(theme.packageName);
            // Matching ignores case, so if the current id is "0" the default entry gives
            // currentThemeIndex 0.
            String currentThemeId = ThemeConfig.getInstance(this).getCurrentThemeId();
            if (currentThemeId.equalsIgnoreCase(theme.packageName)) {
                currentThemeIndex = i;
            }
        }
        if(!isMyFileOpen){
				themeList.add(createMoreItem());
		}
		// The adapter is built on the calling thread and not attached here.
		this.adapter = new ActivityThemeGridAdapter(this, themeList, this.gridView);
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
		// Themes the registry cannot resolve are skipped, so the grid may hold fewer entries than
		// this list.
		ArrayList localThemes = ThemeFileManager.listThemes(false);
		if(localThemes.size()>0){
			Iterator iterator = localThemes.iterator();
			while(iterator.hasNext()){
				String packageName = (String) iterator.next();
				ThemeExtras themeExtras = new ThemeExtras();
				ApkTheme apkTheme = ThemeRegistry.getTheme(context, packageName, false, false);
				if (apkTheme == null) {
					continue;
				}
				themeExtras.name = apkTheme.getPackageKey();
				themeExtras.displayName = apkTheme.getPackageKey();
				themeExtras.packageName = packageName;
				// Type 100 marks these as local package themes, so a tap on one goes to
				// ThemeDetailActivity rather than the series screen.
				themeExtras.type = 100;
				// The grid reads themeId and themeType, and shows titleLocal or titleFallback.
				themeExtras.themeId = packageName;
				themeExtras.themeType = 100;
				themeExtras.titleLocal = themeExtras.titleFallback = themeExtras.displayName;
				themeList.add(themeExtras);
			}
		}
	}
	
	/**
	 * Has no package name; it is added after the index loop in refreshThemeList, so packageNames
	 * never gets an entry for it.
	 */
	private ThemeExtras createMoreItem(){
		ThemeExtras theme = new ThemeExtras();
		theme.name = context.getResources().getString(R.string.theme_more);
		theme.displayName = context.getResources().getString(R.string.theme_more);
		return theme;
	}

	private void initAssist(){
		// Starts a theme import scan when the activity is created.
		new ThemeImporter(this, false).startScan(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Menu item id 1 opens dialog 0, the file selector.
		menu.add(0, 1 , 0, context.getResources().getString(R.string.theme_manage_menu_add_theme));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case 1 :
				showDialog(0);
				result = true;
				break;
			default :
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public Dialog onCreateDialog(int dialogId) {
		Dialog dialog; 
		String titleText = getResources().getString(R.string.theme_manage_select_theme); 

		switch (dialogId) {
			case 0:
				// Browses from the external storage root and shows only files that themeFileFilter
				// accepts.
				dialog = new FileSelectorDialog(this, titleText, Environment.getExternalStorageDirectory().toString(), themeFileFilter);
				break;
			default :
				dialog = super.onCreateDialog(dialogId, null);
				break;
		}
		return dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Object onFileSelected(View view, Object filePath) {
		final String okTitle = getText(R.string.unzip_theme).toString();
		final String okInformation = getText(R.string.unzip_theme_waiting).toString();
		// The chosen path goes to ApplyClickListener. The dialog is kept in progressDialog so
		// onDestroy can dismiss it if it is still showing.
		progressDialog = new ConfirmDialog(view.getContext(), okTitle, okInformation, new ApplyClickListener(this, filePath));
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(!isMyFileOpen){
			// The last cell is the "more" item. For example, 5 themes plus "more" gives a count of
			// 6, so position 5 calls onAddThemeClicked.
			if(position == adapter.getCount()-1){
				onAddThemeClicked();
				return;
			}
		}
		
		ThemeExtras theme = adapter.getTheme(position);
		
		// Online themes open the shop detail screen, type 3 opens the series screen, and
		// everything else opens the local detail screen.
		if(theme.isOnline) { 
			// 在线主题
			Intent themeDetailActivity = new Intent();
			themeDetailActivity.setClass(context, ThemeShopV2ThemeDetailNewActivity.class);
			themeDetailActivity.putExtra("themeid", theme.themeId); 
			themeDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			themeDetailActivity.putExtra("extra_entry", new ThemeInfo(theme.themeId, ThemeConstants.typeUpdate));
			context.startActivity(themeDetailActivity);
		} else if (3 == theme.type) {
			// 主题系列
			Intent intent = new Intent(context, LocalThemeSeriesDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);				
			intent.putExtra("seriesId", theme.packageName);
			context.startActivity(intent);		
		} else {
			Intent intent = new Intent(this, ThemeDetailActivity.class);
			intent.setPackage(theme.packageName);
			intent.putExtra("extra_seleItem_PgkName", theme.packageName);
			// Passes on the caller's "fromCategory" extra.
			intent.putExtra("start_from_dxhot", isFromCategory());
			intent.putExtra("fromLauncher", true);
			// Request code 1; no onActivityResult appears in this class.
			startActivityForResult(intent, 1);
		}
	}
	
    protected boolean isFromCategory() {
        return getIntent().getBooleanExtra("fromCategory", false);
    }

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		return false;
	
	}
	
	public void checkPendingTheme() {
        if (pendingTheme != null) {
            try {
                String entry = pendingTheme.packageName;
                // 去掉 #PANDORA 后缀得到包名
                if (ThemeFileManager.isPandoraEntry(entry)) {
                	// For example, "pkg#PANDORA" becomes "pkg".
                	entry = entry.substring(0, entry.length() - "#PANDORA".length());
                }
                // Used only as a presence test: createPackageContext throws NameNotFoundException
                // when the package is not installed.
                context.createPackageContext(entry, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
            	// Removes by the stored name, suffix included, not by the stripped entry.
            	ThemeManager2.getInstance().removeTheme(context, pendingTheme.packageName);
                adapter.removeTheme(pendingTheme);
                adapter.notifyDataSetChanged();
            }
            // Cleared whether or not the package was found, so each pending theme is checked only
            // once.
            pendingTheme = null;
        }
    }
	
	private void checkRemovedPackages() {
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
            	// Removal again uses the stored name with any suffix.
            	ThemeManager2.getInstance().removeTheme(context, str);
                // Can return null when the name is not in themeList; that null goes straight to
                // adapter.removeTheme.
                ThemeExtras removed = findThemeByPackage(str);
                adapter.removeTheme(removed);
                adapter.notifyDataSetChanged();
            }
        }
        // All queued names are cleared after one pass, found or not.
        pendingPackages.clear();
    }
	
	/**
	 * Returns the first theme whose package name matches exactly. This differs from the
	 * case-insensitive match used for the current theme.
	 */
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
