/*
 * Theme list screen built on LocalManagerDetailActivity. onDataReady builds the item list from a
 * default entry, database themes for scene "-1" and installed APK themes, then moves the current
 * theme to slot 1. Page actions either open the shop for type-0 pages or show the apply dialog, a
 * delete confirmation or the wallpaper guide for the current theme. When a theme package is
 * removed, its folder is deleted and the list is rebuilt: directly on the main thread, or by
 * posting ThemeDetailRefreshTask to handler2 from other threads.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.progress.ActionProgressDialog;

import java.io.File;
import java.util.ArrayList;

public class ThemeDetailActivity extends LocalManagerDetailActivity
{
  private ActionProgressDialog detailDialog;
  /**
   * A no-argument Handler binds to the looper of the thread that creates the activity; the refresh
   * task and the apply dialog both use it.
   */
  Handler handler2 = new Handler();

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
  }

  /**
   * Entry for the default theme, which onDataReady always places at index 0.
   */
  private ThemeExtras createDefaultTheme()
  {
    ThemeExtras defaultTheme = new ThemeExtras();
    defaultTheme.syncFields(); // id "0" into packageName and themeId, which the base screen reads
    defaultTheme.label = getResources().getString(R.string.theme_default_name);
    defaultTheme.displayName = getResources().getString(R.string.theme_default_name);
    return defaultTheme;
  }

  /**
   * Logs the same statistics event in both branches, then shows the apply dialog for the package
   * and keeps it so that onDestroy can dismiss it.
   */
  private void indexOfPkg(String packageName)
  {
    if (ThemeFileManager.isPandoraEntry(packageName))
    	StatisticsAgent.onEvent(this.context, 14071304, "");
    else
    	StatisticsAgent.onEvent(this.context, 14071304, "");
    this.detailDialog = LiveWallpaperUtils.showApplyThemeDialogWithHandler(this.context, this.handler2, true, packageName, true);
  }

  /**
   * A package whose ApkTheme fails to load is skipped. Loaded ones are appended with itemType and
   * type 100 and with the package name as themeId. An empty listing adds nothing.
   */
  private void loadLocalThemes()
  {
    ArrayList<String> themePackages = ThemeFileManager.listThemes(false);
    if (themePackages.size() > 0)
    {
      for (String str : themePackages)
      {
        ThemeExtras theme = new ThemeExtras();
        ApkTheme apkTheme = ThemeRegistry.getTheme(this, str, false, false);
        if (apkTheme != null)
        {
          theme.label = apkTheme.getName();
          theme.displayName = apkTheme.getName();
          theme.packageName = str;
          theme.itemType = 100;
          // the base screen reads the theme by themeId and type
          theme.themeId = str;
          theme.type = 100;
          this.items.add(theme);
        }
      }
      return;
    }
  }

  /**
   * createPackageContext throws NameNotFoundException when the package is no longer installed, and
   * only then are the stored theme and its download record removed. currentItem is cleared so the
   * check runs once per item.
   */
  public void registerPackageReceiver()
  {
    if (this.currentItem != null) {
      try
      {
        this.context.createPackageContext(this.currentItem.packageName, 0);
      }catch (PackageManager.NameNotFoundException e){
          // the theme package was uninstalled in the meantime
          ThemeManager2.getInstance().removeTheme(this.context, this.currentItem.packageName);
          OnlineThemeOperateAssit.sendDeleteDownlog(this.currentItem.packageName);
      }
      this.currentItem = null;
    }
  }

  /**
   * clearDrawableCache is true only on the main thread, where the gallery can be refreshed
   * directly; other threads post the refresh to handler2.
   */
  private void refreshAfterPackageChange()
  {
    onDataReady();
    if (clearDrawableCache())
    {
      refreshGallery();
      return;
    }
    this.handler2.post(new ThemeDetailRefreshTask(this));
  }

  @Override
  protected View createItemView(ViewGroup group)
  {
    return this.inflater.inflate(R.layout.localmanager_theme_detail_item_view, group, false);
  }

  /**
   * A type-0 page opens the shop; otherwise a confirmation is built for the page's theme. Series
   * items (itemType 3) use the series text with the label and the series' theme count, which is
   * passed twice for the format. Any exception is swallowed, and then no dialog appears.
   */
  @Override
  protected void loadData()
  {
    try
    {
      int i = this.gallery.getCurrentPage();
      if (getItemType(i) == 0)
        openThemeShop();
      else{
    	  	ThemeExtras theme = getItem(i);
			String title;
			String message;
    	  if (theme.itemType == 3) {
			title = this.context.getString(R.string.delete_theme_series);
			int size = ThemeDao.getThemesByFlag(theme.packageName).size();
			message = this.context.getString(
					R.string.theme_series_delete_msg,
					theme.label, Integer.valueOf(size), Integer.valueOf(size));
		} else {
			title = this.context.getString(R.string.delete_theme);
			message = this.context.getString(R.string.delete_theme_msg);
		}
        DialogViewFactory.createSimpleDialog(this.context, title, message, new ThemeDeleteListener(this, theme, i)).show();
      }
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onDataCleared()
  {
    int currentPage = this.gallery.getCurrentPage();
    String packageKey = ((ThemeExtras)this.items.get(currentPage)).packageName;
    LiveWallpaperUtils.startWallpaperGuideWithTheme(this.context, packageKey);
  }

  @Override
  protected void onDataReady()
  {
    // pkgName holds the current theme id for the base screen.
    this.pkgName = ThemeConfig.getInstance(this).getCurrentThemeId();
    this.items.clear();
    this.items.add(createDefaultTheme());
    this.items.addAll(ThemeDao.getThemesByScene("-1", false, true));
    loadLocalThemes();
    String currentThemeId = ThemeConfig.getInstance(this.context).getCurrentThemeId();
    // move the current theme (or the series holding it) to the second slot
    for (int k = 0; k < this.items.size(); k++)
    {
      ThemeExtras extras = (ThemeExtras)this.items.get(k);
      if ((currentThemeId.equalsIgnoreCase(extras.packageName)
          || !"0".equals(currentThemeId) && 3 == extras.itemType
          && currentThemeId.startsWith("series#") && extras.seriesIds.contains(currentThemeId))
          && k > 1)
      {
        this.items.remove(extras);
        this.items.add(1, extras);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if ((this.detailDialog != null) && (this.detailDialog.isShowing()))
      this.detailDialog.dismiss();
  }

  @Override
  protected void onItemChanged(int index) {}

  /**
   * Type-0 pages show the "more themes" title; other pages make the title visible and show the
   * theme's label.
   */
  @Override
  protected void onItemSelected(int index)
  {
    if (getItemType(index) == 0)
    {
      this.titleView.setText(R.string.local_manage_theme_more);
      return;
    }
    ThemeExtras theme = (ThemeExtras)this.items.get(index);
    if (theme != null)
    {
      String themeLabel = theme.label;
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(themeLabel);
    }
  }

  /**
   * Reacts only to removals of packages with the theme prefix, and the intent's data URI must be
   * present. The theme folder is deleted only for known theme packages, but the list is rebuilt in
   * either case.
   */
  @Override
  protected void onPackageChanged(Intent intent)
  {
    String pkgName = intent.getData().getSchemeSpecificPart();
    if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())
    		&&  (ThemeFileManager.isThemePackagePrefix(pkgName))
    		) {
      if ((ThemeFileManager.isKnownThemePackage(pkgName))) {
        ThemeFileManager.deleteRecursively(new File(ThemeFileManager.getThemeFolderPath(pkgName)));
      }
      refreshAfterPackageChange();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    registerPackageReceiver();
  }

  /**
   * A type-0 page opens the shop and other pages open the apply dialog; exceptions are printed,
   * not rethrown.
   */
  @Override
  protected void setupViews()
  {
    try
    {
    	int pageIndex = this.gallery.getCurrentPage();
    	if (getItemType(pageIndex) == 0) {
			openThemeShop();
		} else {
			indexOfPkg(((ThemeExtras) this.items.get(pageIndex)).packageName);
		}
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns true when the calling thread's looper is the main looper, that is, on the UI thread.
   */
  public static boolean clearDrawableCache()
  {
    Looper looper = Looper.myLooper();
    return Looper.getMainLooper().equals(looper);
  }
}
