/*
 * Detail screen for one theme series, named by the "seriesid" intent extra; the item list holds
 * only the themes ThemeDao returns for that flag. Apply, delete and wallpaper-guide actions work
 * on the current page, and deletes go through ThemeSeriesDeleteListener. A package removal deletes
 * the theme folder and rebuilds the list: directly on the main thread, or by posting
 * ThemeSeriesRefreshTask to handler3 from other threads.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.progress.ActionProgressDialog;

import java.io.File;

public class ThemeSeriesDetailActivity extends LocalManagerDetailActivity
{
  private ActionProgressDialog detailDialog;
  Handler handler3 = new Handler();
  /**
   * Series flag read from the launching intent; when it is empty the screen finishes.
   */
  private String seriesId;

  @Override
  protected View createItemView(ViewGroup group)
  {
    return this.inflater.inflate(R.layout.localmanager_theme_detail_item_view, group, false);
  }

  /**
   * A type-0 page opens the shop; otherwise a plain delete confirmation for the page's theme is
   * shown. Exceptions are swallowed.
   */
  @Override
  protected void loadData()
  {
    try
    {
      int i = this.gallery.getCurrentPage();
      if (getItemType(i) == 0)
      {
        openThemeShop();
        return;
      }
      ThemeExtras theme = getItem(i);
      DialogViewFactory.createSimpleDialog(this.context, this.context.getString(R.string.delete_theme), this.context.getString(R.string.delete_theme_msg), new ThemeSeriesDeleteListener(this, theme, i)).show();
      return;
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onDataCleared()
  {
    int currentPage = this.gallery.getCurrentPage();
    String pkgName = ((ThemeExtras)this.items.get(currentPage)).packageName;
    LiveWallpaperUtils.startWallpaperGuideWithTheme(this.context, pkgName);
  }

  /**
   * Without a series id the list stays empty.
   */
  @Override
  protected void onDataReady()
  {
    this.pkgName = ThemeConfig.getInstance(this).getCurrentThemeId();
    this.items.clear();
    if (!TextUtils.isEmpty(this.seriesId))
      this.items.addAll(ThemeDao.getThemesByFlag(this.seriesId));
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
      String label = theme.label;
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(label);
    }
  }

  /**
   * Acts only on removals of theme-prefixed packages; the folder is deleted for known theme
   * packages, and the list is rebuilt in both cases.
   */
  @Override
  protected void onPackageChanged(Intent intent)
  {
    String pkgName = intent.getData().getSchemeSpecificPart();
    if (("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) && (ThemeFileManager.isThemePackagePrefix(pkgName)))
    {
      if (ThemeFileManager.isKnownThemePackage(pkgName))
        ThemeFileManager.deleteRecursively(new File(ThemeFileManager.getThemeFolderPath(pkgName)));
      refreshAfterPackageChange();
    }
  }

  /**
   * finish() only schedules closing, so super.onCreate still runs when the extra is missing, and
   * onDataReady then leaves the list empty.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    this.seriesId = getIntent().getStringExtra("seriesid");
    if (TextUtils.isEmpty(this.seriesId))
      finish();
    super.onCreate(bundle);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    registerPackageReceiver();
  }

  /**
   * If the current item's package can no longer be resolved, its stored theme and download record
   * are removed; currentItem is then cleared so the check runs once.
   */
  public void registerPackageReceiver()
  {
    if (this.currentItem != null)
    {
      try
      {
        this.context.createPackageContext(this.currentItem.packageName, 0);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        // the theme package was uninstalled in the meantime
        ThemeManager2.getInstance().removeTheme(this.context, this.currentItem.packageName);
        OnlineThemeOperateAssit.sendDeleteDownlog(this.currentItem.packageName);
      }
      this.currentItem = null;
    }
  }

  /**
   * A type-0 page opens the shop and other pages open the apply dialog for the theme's package;
   * exceptions are printed.
   */
  @Override
  protected void setupViews()
  {
    try
    {
      int pageIndex = this.gallery.getCurrentPage();
      if(getItemType(pageIndex)==0){
    	  openThemeShop();
      }else{
    	  ThemeExtras theme=(ThemeExtras)this.items.get(pageIndex);
    	  String packageName=theme.packageName;
    	  indexOfPkg(packageName);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the list, then refreshes directly on the main thread or posts the refresh to handler3
   * from other threads.
   */
  private void refreshAfterPackageChange()
  {
    onDataReady();
    if (clearDrawableCache())
    {
      refreshGallery();
      return;
    }
    this.handler3.post(new ThemeSeriesRefreshTask(this));
  }

  /**
   * Logs the same event in both branches and keeps the apply dialog so onDestroy can dismiss it.
   */
  private void indexOfPkg(String packageName){
	  if (ThemeFileManager.isPandoraEntry(packageName))
	    	StatisticsAgent.onEvent(this.context, 14071304, "");
		else
	    	StatisticsAgent.onEvent(this.context, 14071304, "");
	  this.detailDialog = LiveWallpaperUtils.showApplyThemeDialogWithHandler(this.context, this.handler3, true, packageName, true);
	  return;
  }

  /**
   * True only when called on the main looper's thread.
   */
  public static boolean clearDrawableCache()
  {
    Looper looper = Looper.myLooper();
    return Looper.getMainLooper().equals(looper);
  }
}
