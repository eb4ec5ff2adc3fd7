/*
 * Lets the user pick a replacement icon for a launcher item and returns the chosen bitmap to the
 * caller through setResult. The item arrives as an intent, a name, an item type and a row id. The
 * current icon is resolved first and shown at the top, from theme resources, the app cache, the
 * launcher's drop item or the item's database row. One pager page lists themes; tapping a theme
 * opens ThemeIconsPreviewActivity, whose encoded icon comes back as request 2. The other page
 * groups media-store images by folder; an image URI returned as request 3 goes to the system crop
 * action, and the cropped square comes back as request 1.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.nd.hilauncherdev.app.PresetAppComponents;
import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.LiveFolderUris;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.nd.hilauncherdev.myphone.media.adapter.CategoryAdapter;
import com.nd.hilauncherdev.myphone.media.adapter.CategoryItem;
import com.nd.hilauncherdev.myphone.media.adapter.PhotoAdapter;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 图标美化界面
public class IconReplaceActivity extends Activity implements AdapterView.OnItemClickListener {

	Context context;
	private ImageView defaultIconView;
	/**
	 * Icon shown in the header, set by loadDefaultIcon; it can be null if the chosen source
	 * returns none.
	 */
	Bitmap currentIcon;
	
	private final int TYPE_THEME = 1;
	private final int TYPE_LOCAL = 2;
	private final int TYPE_SHORTCUT = 3;
	
	private final int SOURCE_THEME = TYPE_THEME;
	private final int SOURCE_LOCAL = TYPE_LOCAL;
	private final int SOURCE_SHORTCUT = TYPE_SHORTCUT;
	
	private ViewPagerTab pagerTab;
    private ViewPager pager;
    private View themePage, photoPage, moreButton;
    
    // 标题项
    private TextView resetButton;
    
    /**
     * Built while the activity is constructed, so its messages run on the UI thread; loadThemes
     * and onKeyDown post view updates through it by message code.
     */
    Handler handler = new IconReplaceHandler(this);
    
    // 主题部分
    GridView localThemeGrid;
    ThemeGridAdapter themeAdapter;
    /**
     * Rebuilt and replaced by loadThemes and handed to the theme adapter; onItemClick indexes it
     * by grid position, so its order is the grid's order.
     */
    private List themeList = new ArrayList();// 主题数据列表
    private String iconName = "";		// 图标名称
	private Intent targetIntent;		// 图标的目标Intent
	/**
	 * True only when loadDefaultIcon found a theme drawable for the component; the preset and
	 * app-cache paths set it false, and the other paths leave it as is.
	 */
	boolean isCustomIcon;
	private ThumbLoadTask loadPhotoTask;
	private IconLoadTask loadThemeTask ;
    
    // 本地图库部分
    GridView photoCategoryGrid, photoGrid;
	CategoryAdapter localPhotoAdapter;
	PhotoAdapter photoAdapter;
	/**
	 * Maps a folder name to its list of PhotoItem; filled by loadLocalImages and read by
	 * updatePhotoList for currentBucket.
	 */
	Map bucketMap = new HashMap();
	String currentBucket;
	/**
	 * One CategoryItem per non-empty folder, in bucketMap iteration order; this is what the folder
	 * grid shows.
	 */
	List bucketList = new ArrayList();
	public final int pageLimit = 6;
	ProgressBar loadingBar;
	TextView emptyText;
	
	/**
	 * -1 when the extra is missing; loadDefaultIcon treats 1 as a shortcut and 2012 as a
	 * class-name theme icon.
	 */
	private int itemType = -1;
	/**
	 * Row id used to build the item URI in loadIconFromDb; -1 when the extra is absent.
	 */
	private long itemId = -1 ;
	/**
	 * Set when the shortcut icon loaded from its package resources; sent back to the caller with a
	 * request 2 result.
	 */
	boolean isShortcutIconExist = false; // 快捷方式图标是否存在

	// 图标是否取自桌面当前项
	boolean iconFromLauncher = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_replace_activity);
        context = IconReplaceActivity.this;
        
        // Extras are read before initViews because the title shows iconName, and loadDefaultIcon
        // needs both targetIntent and the views.
        Intent intent = this.getIntent();
		if (intent != null) {

			targetIntent = intent.getParcelableExtra("intent");
			iconName = intent.getStringExtra("name");
			itemType = intent.getIntExtra("itemType", -1);
			itemId = intent.getLongExtra("_id", -1);
			// 注册广播接收器
			context.registerReceiver(themeChangeReceiver, new IntentFilter(ThemeActions.THEME_CHANGED));
			
			// initViews must come before loadThemes because it creates localThemeGrid, which the
			// new ThemeGridAdapter receives.
			initViews();
			loadDefaultIcon();
			
			// loadThemes also posts message 3, which later sets the same adapter again on the UI
			// thread.
			loadThemes();
			localThemeGrid.setAdapter(themeAdapter);
			localThemeGrid.setOnItemClickListener(this);
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 解绑广播接收器
		context.unregisterReceiver(themeChangeReceiver);
		// 清除照片缓存
		clearPhotoCache();
		themeAdapter.clear();
		
		// Stops any theme or photo loading that is still running for this screen.
		cancelAllTasks();
	}
	
	// 初始化界面
	private void initViews() {
		TextView name = (TextView) findViewById(R.id.icon_name);
		name.setText(iconName);
		
		pagerTab = (ViewPagerTab)findViewById(R.id.container_pagertab);        
		pager = (ViewPager)findViewById(R.id.container_pager); 
		// Title order matches the page add order in initPages, so index 0 is the theme page and
		// index 1 is the image page, which onKeyDown relies on.
		pagerTab.setTitles(new String[] { 
									getString(R.string.icon_repalce_select_theme_icon_title),
									getString(R.string.icon_repalce_select_local_icon_title) });
		pagerTab.setViewPager(pager);
		pager.setTab(pagerTab);
		
		// 初始化pager
		initPages();
		
		defaultIconView = (ImageView) findViewById(R.id.default_icon);
		
		resetButton = (TextView) findViewById(R.id.icon_reset);
		resetButton.setOnClickListener(new IconResetClickListener(this));
		
		// The shop button lives inside themePage, so initPages must already have inflated that
		// page.
		moreButton = themePage.findViewById(R.id.btn_more);
		moreButton.setOnClickListener(new ShopClickListener(this));
		moreButton.setVisibility(View.VISIBLE);
		
		findViewById(R.id.title_back_btn).setOnClickListener(new CloseClickListener(this));
	}
	
	private void initPages() {
		
		themePage = getLayoutInflater().inflate(R.layout.icon_replace_local_theme_view, null);
        localThemeGrid = (GridView) themePage.findViewById(R.id.local_theme_gridview);
        
		// 本地图库
        photoPage = getLayoutInflater().inflate(R.layout.myfile_photo_data_view_old, null);
		photoPage.findViewById(R.id.myfile_photo_cateory_edit).setVisibility(View.GONE);
        photoCategoryGrid = (GridView) photoPage.findViewById(R.id.myfile_photo_category_gridview);
        photoGrid = (GridView) photoPage.findViewById(R.id.myfile_photo_gridview);
        loadingBar = (ProgressBar) photoPage.findViewById(R.id.myfile_photo_processbar);
		// The loading bar starts visible and is hidden once folders or photos are shown.
		loadingBar.setVisibility(View.VISIBLE);
		emptyText = (TextView) photoPage.findViewById(R.id.myfile_photo_nofile_text);
		
		pager.addView(themePage);
		pager.addView(photoPage);
		
		localPhotoAdapter = new CategoryAdapter(this);
		photoCategoryGrid.setAdapter(localPhotoAdapter);

		photoAdapter = new PhotoAdapter(this);
		photoGrid.setAdapter(photoAdapter);
        
        setupCategoryListener();
        setupPhotoListener();
        
        // Both runnables run on the UI handler 300 ms later, after onCreate has returned.
        handler.postDelayed(new RefreshRunnable(this), 300);
        
        handler.postDelayed(new ThumbLoadRunnable(this), 300);
	}
	
	/**
	 * Created with the activity; registered for the theme-changed action in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver themeChangeReceiver = new ThemeChangeReceiver(this);
	
    private void loadDefaultIcon() {

		// For a shortcut, the launcher's drop item and the database row are tried first, then the
		// app cache icon for the component.
		if (itemType == 1) { // 图标为快捷方式类型
			currentIcon = loadIconFromDb();
			if (currentIcon == null) {
				currentIcon = ((AppCache) LauncherApp.getAppCache()).getIcon(targetIntent.getComponent());
			}
		} else {
			// Components in the preset list take the app cache icon and are not marked custom.
			if (PresetAppComponents.getInstance().containsComponent(targetIntent.getComponent())) { // 应用程序图标
				isCustomIcon = false;
				currentIcon = ((AppCache) AppContextHolder.getAppCache()).getIconForIntent((targetIntent));
				
			} else if (itemType == 2012) {
				// Type 2012 builds its icon from theme resources by class name; see
				// getIconForIntent.
				currentIcon = getIconForIntent(targetIntent);
			} else {
				// 主题图标
				Drawable drawable = null;
				// A theme drawable keyed by the component marks the icon as custom; otherwise the
				// app cache icon for the intent is used.
				if (targetIntent != null && targetIntent.getComponent() != null) {
					drawable = ThemeManager2.getInstance().getThemeDrawable(StringUtils.componentKey(targetIntent.getComponent()));
				}
                if (drawable != null){
                    isCustomIcon = true;
                    currentIcon = BitmapUtils2.createIcon(drawable, context);
                }else {
                    isCustomIcon = false;
                    currentIcon = ((AppCache) LauncherApp.getAppCache()).getIconForIntent((targetIntent));
                }
			}
		}
		defaultIconView.setImageBitmap(currentIcon);
	}
    
    /**
     * Turns the component class name into a theme icon key by lower-casing it and replacing each
     * dot, so a.b.MainActivity becomes a_b_mainactivity. A null intent, a missing component or an
     * empty class name gives the cache's default icon.
     */
    public Bitmap getIconForIntent(Intent intent) {
		if (intent == null) {
			return ((AppCache) LauncherApp.getAppCache()).getDefaultIcon();
		}
		if (intent.getComponent() != null
				&& !StringUtils.isEmptyText(intent.getComponent().getClassName())) {
			String className = intent.getComponent().getClassName().toLowerCase();
			className = className.replaceAll("\\.", "_");
			return IconBitmapLoader.loadThemeIcon(className);
		}
		return ((AppCache) LauncherApp.getAppCache()).getDefaultIcon();
	}
    
    /**
     * Decodes the blob in the given column of the cursor's current row; a null blob gives null.
     */
    private Bitmap readBlobIcon(Cursor cursor, int colIndex) {
		Bitmap icon = null;

		byte[] blob = cursor.getBlob(colIndex);
		if (blob != null) {
			icon = BitmapUtils2.decodeBytes(blob);
		}
		return icon;
	}
    
    /**
     * Called on the UI thread from onCreate and on ReloadThemesThread after a theme change;
     * synchronized so two rebuilds do not interleave. The default theme always comes first, then
     * installed theme files, then ThemeDao themes for scene -1.
     */
    final synchronized void loadThemes() {
    	themeList = new ArrayList();
		themeList.add(createDefaultTheme());
		
		// 加载本地安装的主题
		addThemesFromList();
    	
    	themeList.addAll(ThemeDao.getThemesByScene("-1", false, false));
    	
    	List themes = new ArrayList<ThemeExtras>();
    	// Each element is cast while copying, so any entry that is not a ThemeExtras throws here.
    	for (ThemeExtras themeExtras : (List<ThemeExtras>) themeList) {
			themes.add(themeExtras);
		}
    	// Clearing the old combined list does not touch themes, which is a separate list.
    	themeList.clear();
    	themeList = themes;
    	
    	// A new adapter is built on every rebuild; message 3 has the UI thread attach it to the
    	// grid.
    	themeAdapter = new ThemeGridAdapter(this, themeList, localThemeGrid);
    	handler.sendEmptyMessage(3);
    }
    
	/**
	 * Names for which ThemeRegistry returns no ApkTheme are skipped. For the others, the package
	 * key serves as both display and English name, and priority is set to 100.
	 */
	private void addThemesFromList() {

		ArrayList<String> list = ThemeFileManager.listThemes(false);
		
		if (list.size() > 0) {
			for (String name : list) {
				ThemeExtras theme = new ThemeExtras();
				
				ApkTheme apkTheme = ThemeRegistry.getTheme(context, name, false, false);
				if (apkTheme != null) {
					theme.displayName = apkTheme.getPackageKey();
					theme.englishName = apkTheme.getPackageKey();
					theme.themeId = name;
					theme.setPriority(100);
					
					themeList.add(theme);
				}
			}
		}

	}
	
	/**
	 * Looks up the name in ThemeManager2, then in ThemeManager, then falls back to the default
	 * drawable. Any miss in ThemeManager2 sets item.isFallbackIcon, even when ThemeManager
	 * supplies the drawable, so callers must ask ThemeManager again to tell a theme icon from the
	 * default one.
	 */
	public static Bitmap resolveThemeIcon (Context context, String iconName, ShortcutInfo item) {
		Drawable drawable = ThemeManager2.getInstance().getThemeDrawable(iconName);

		if (drawable == null) {
			drawable = ThemeManager.getDrawableFromTheme(context, iconName);
			if (drawable == null) {
                // 主题图标为空则采用系统图标
				drawable = BitmapUtils.getDefaultDrawable(context.getResources());
			}
			item.isFallbackIcon = true;
		} else {
			item.isFallbackIcon = false;
		}
        return BitmapUtils.drawableToBitmap(drawable);
	}

	/**
	 * Resolves a shortcut icon in up to three steps: the launcher's theme lookup, the row's
	 * defaultIcon blob, then the icon package resource or the stored icon blob. A result from the
	 * last step is written back to defaultIcon.
	 */
	private Bitmap loadIconFromDb() {
		Bitmap icon = null;
		// The name comes from the URI form of the target intent; without a name the launcher step
		// is skipped.
		String iconName = ThemeManager.getIconNameFromUri(targetIntent.toUri(0));
		Launcher launcher = AppContextHolder.getLauncher();
		// 桌面上的
		if (launcher != null) {
			Object item = ((DragDropHandler) launcher.getDragController()).getDropPopup().getItem();
			if (item instanceof ShortcutInfo) {
				if (iconName != null) {
					icon = resolveThemeIcon(context, iconName, (ShortcutInfo)item);
					// The icon is kept only if ThemeManager2 or ThemeManager had a drawable; a
					// default-drawable result is dropped so the database steps run.
					if (((ShortcutInfo) item).isFallbackIcon
							&& ThemeManager.getDrawableFromTheme(context, iconName) == null) {
						icon = null;
					}
				}
			}
		}
		// Icons from the launcher return here without touching the database.
		if (icon != null) {
			iconFromLauncher = true;
			return icon;
		}

		if (icon == null) {
			ContentResolver cr = getContentResolver();
			Uri uri = LiveFolderUris.getItemUri(itemId, false);
			Cursor c = cr.query(uri, null, null, null, null);
			// load existing icon

			try {
				// Any exception while reading defaultIcon, including one from a null cursor,
				// returns null at once and skips the later steps.
				if (c.moveToFirst()) {
					final int iconDefaultIndex = c.getColumnIndexOrThrow("defaultIcon");
					icon = readBlobIcon(c, iconDefaultIndex);
				}

			} catch (Exception e) {
				e.printStackTrace();
				return icon;
			} finally {
				if (c != null) {
					c.close();
				}
			}
			if (icon == null) {
				// The second query reads the icon package, resource name and stored icon of the
				// same row.
				c = cr.query(uri, null, null, null, null);
				try {
					// load existing icon
					if (c.moveToFirst()) {
						final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
						final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
						final int iconIndex = c.getColumnIndexOrThrow("icon");

						final String packageName = c.getString(iconPackageIndex);
						String resourceName = c.getString(iconResourceIndex);

						PackageManager packageManager = getPackageManager();
						try {
							// The named resource in the icon package is tried first; success sets
							// isShortcutIconExist, and any failure falls through to the stored
							// icon blob.
							Resources resources = packageManager.getResourcesForApplication(packageName);
							if (resources != null) {
								final int id = resources.getIdentifier(resourceName, null, null);
								Drawable drawable = resources.getDrawable(id);
								icon = DrawableUtils.toBitmap(drawable, IconReplaceActivity.this);
							}
						} catch (Exception e) {
							// Ignore
						}
						if (icon == null) {
							icon = readBlobIcon(c, iconIndex);
						} else {
							isShortcutIconExist = true;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					return icon;
				} finally {
					if (c != null) {
						c.close();
					}
				}
				// 重新设置快捷方式的图标
				if (icon != null) {
					// Storing the found icon in defaultIcon lets the first query succeed on the
					// next call.
					ContentValues values = new ContentValues();
					values.put("_id", itemId);
					values.put("defaultIcon", BitmapUtils2.encodeBitmap(icon));
					cr.update(uri, values, null, null);
				}
			}
		}
		return icon;
	}
	
	/**
	 * Uses id 0 and the same localized name for both fields, so onItemClick shows it under either
	 * locale; loadThemes puts it first.
	 */
	public ThemeExtras createDefaultTheme() {
		ThemeExtras theme = new ThemeExtras();
		theme.themeId = "0";
		theme.displayName = context.getResources().getString(R.string.theme_default_name) ;
		theme.englishName = context.getResources().getString(R.string.theme_default_name) ;
		return theme;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes themeList directly because that list backs the theme adapter; the
		// preview answers under request 2.
		Intent intent = new Intent(this, ThemeIconsPreviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("themeId", ((ThemeExtras)themeList.get(position)).themeId );
		intent.putExtra("intent", targetIntent);
		if(AppContextHolder.isChineseLocale()){
			intent.putExtra("name", ((ThemeExtras)themeList.get(position)).displayName);
		}else{
			intent.putExtra("name", ((ThemeExtras)themeList.get(position)).englishName);
		}
		startActivityForResult(intent, 2);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result leaves the activity open with no result set.
		Intent resultIntent = new Intent();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Crop result: the bitmap under data gets corners rounded with radius 10 and is
			// returned as a non-default icon without the icon mask.
			case 1:
				if (data != null) {
					Bundle extra = data.getExtras();
					if (extra != null) {
						Bitmap photo = extra.getParcelable("data");
						resultIntent.putExtra("icon", DrawableUtils.toBitmap(new BitmapDrawable(getResources(), BitmapUtils2.roundCorners(photo, 10)), context));
						resultIntent.putExtra("isDefault", false);
						resultIntent.putExtra("useIconMask", false);
						setResult(RESULT_OK, resultIntent);
						finish();
					}
				}
				break;
			// The preview sends its icon as encoded bytes, which are decoded back into a bitmap
			// here.
			case 2:
				if (data != null) {
					Bitmap icon = BitmapUtils2.decodeBytes(data.getByteArrayExtra("icon"));
					resultIntent.putExtra("icon", icon);
					resultIntent.putExtra("isDefault", false);
					resultIntent.putExtra("useIconMask", false);
					resultIntent.putExtra("isShortcutIconResourceExist", isShortcutIconExist);
					
					setResult(RESULT_OK, resultIntent);
					finish();
				}

				break;
			// An image URI is sent on to cropping, and its output arrives as request 1.
			case 3:
				startCrop(data.getData());
				break;
			default:
				break;
			}
		}
	}
	
	void startCrop(Uri uri) {
		// Requests a 1:1 crop scaled to 200 by 200 with the bitmap returned inline, which the
		// request 1 branch reads from the data extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		SystemUtil.startActivityForResultSafely(IconReplaceActivity.this, intent, 1);
	}
	
	/**
	 * Clear the photo cache.
	 */
	public void clearPhotoCache() {
		bucketMap.clear();
		bucketList.clear();
	}
	
	/** 从媒体库读取图片并按所在文件夹分组 */
	final void loadLocalImages() {
		Cursor c = null;
		try {
			bucketMap.clear();
			bucketList.clear();

			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "bucket_display_name");

			int idColIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int nameColIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			String imagePath;
			String bucketName;
			String displayName;

			while (c.moveToNext()) {
				imagePath = c.getString(idColIdx);
				bucketName = extractFolderName(imagePath);

				displayName = c.getString(nameColIdx);
				PhotoItem mediaImage = new PhotoItem();
				mediaImage.setKey(imagePath);
				mediaImage.setTitle(displayName);
				mediaImage.setPath(bucketName);
				// Folders in different places that share the same last name fall into one bucket.
				if (bucketMap.get(bucketName) != null) {
					((List) bucketMap.get(bucketName)).add(mediaImage);
				} else {
					List mediaList = new ArrayList();
					mediaList.add(mediaImage);
					bucketMap.put(bucketName, mediaList);
				}
			}

			Iterator it = bucketMap.keySet().iterator();
			String bucketNameKey;
			while (it.hasNext()) {
				bucketNameKey = (String) it.next();
				List mediaImages = (List) bucketMap.get(bucketNameKey);
				if (mediaImages == null || mediaImages.size() == 0)
					continue;

				PhotoItem bucketImage = (PhotoItem) mediaImages.get(0);
				CategoryItem bucket = new CategoryItem();
				bucket.name = bucketImage.getPath();
				bucket.path = bucketImage.getKey();
				bucket.count = mediaImages.size();
				bucketList.add(bucket);
			}

			// The empty text shows only when no folder has images; the loading bar is hidden in
			// both cases.
			if(bucketList.size() == 0) {
				if(emptyText.getVisibility() == View.GONE) {
					emptyText.setVisibility(View.VISIBLE);
				}
			} else {
				if(emptyText.getVisibility() == View.VISIBLE) {
					emptyText.setVisibility(View.GONE);
				}
			}
			
			if(loadingBar.getVisibility() == View.VISIBLE) {
				loadingBar.setVisibility(View.GONE);
			}
			localPhotoAdapter.setItems(bucketList);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}
	
	/**
	 * Returns the last directory name of a path, so /sdcard/DCIM/Camera/a.jpg gives Camera. Null,
	 * empty or slash-free paths give an empty string, and so does /a.jpg.
	 */
	private String extractFolderName(String imgPath) {
		String folderName = "";

		if (imgPath != null && !imgPath.equals("")) {
			if (imgPath.lastIndexOf("/") > -1)
				folderName = imgPath.substring(0, imgPath.lastIndexOf("/"));
			if (folderName.lastIndexOf("/") > -1)
				folderName = folderName.substring(folderName.lastIndexOf("/") + 1);
		}
		return folderName;
	}
	
	/**
	 * Setup the category grid listener.
	 */
	private void setupCategoryListener() {
		photoCategoryGrid.setOnItemClickListener(new ListSelectListener(IconReplaceActivity.this));
	}

	/**
	 * Update the photo grid.
	 */
	void updatePhotoList(boolean isClick) {
		 
		// With isClick set, the grid is blanked and the loading bar shown before the new list is
		// set. A missing or empty list for currentBucket shows the empty text instead.
		List newPhotos = (List) bucketMap.get(currentBucket);

		if (isClick) {
			loadingBar.setVisibility(View.VISIBLE);
			photoAdapter.setItems(null);
			photoAdapter.notifyDataSetChanged();
		}
		if ((null != newPhotos && newPhotos.size() > 0)) {
			if (emptyText.getVisibility() == View.VISIBLE) {
				emptyText.setVisibility(View.GONE);
			}
			if (loadingBar.getVisibility() == View.VISIBLE) {
				loadingBar.setVisibility(View.GONE);
			}
			photoAdapter.setItems(newPhotos);
		} else {
			if (loadingBar.getVisibility() == View.VISIBLE) {
				loadingBar.setVisibility(View.GONE);
			}
			if (emptyText.getVisibility() == View.GONE) {
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Setup the photo grid listener.
	 */
	private void setupPhotoListener() {
		photoGrid.setOnItemClickListener(new FileItemClickListener(IconReplaceActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				// On the image page with photos in view, back returns to the folder grid instead
				// of closing the screen, and message 6 refreshes the folder adapter.
				int index = pagerTab.getSelectedIndex();
				if (index == 1 && photoGrid.getVisibility() == View.VISIBLE) {
					if (emptyText.getVisibility() == View.VISIBLE) {
						emptyText.setVisibility(View.GONE);
					}
					photoGrid.setVisibility(View.GONE);
					photoCategoryGrid.setVisibility(View.VISIBLE);
					
					handler.sendEmptyMessage(6);
				} else {
					result = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Reload the photos while the photo grid is hidden.
	 */
	public void reloadPhotosIfEmpty() {
		// Reloads only while the photo grid is gone, that is, while the folder grid is in view.
		if (photoGrid.getVisibility() == View.GONE) {
			startLoadPhotos();
		}
	}

	public void startLoadPhotos() {
		// Any previous photo task is cancelled first, so only the newest one runs.
		cancelPhotoTask();
		loadPhotoTask = new ThumbLoadTask(this);
		loadPhotoTask.execute();
	}
	
	public void cancelPhotoTask() {
		// Only an unfinished task is cancelled, with interruption allowed.
		if (loadPhotoTask != null
				&& loadPhotoTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadPhotoTask.cancel(true);
		}
	}
	
	public void cancelThemeTask() {
		if (loadThemeTask != null
				&& loadThemeTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadThemeTask.cancel(true);
		}
	}
	
	public void cancelAllTasks() {
		cancelThemeTask();
		cancelPhotoTask();
	}
	
	public void startLoadThemes() {
		cancelThemeTask();
		loadThemeTask = new IconLoadTask(this);
		loadThemeTask.execute();
	}
}
