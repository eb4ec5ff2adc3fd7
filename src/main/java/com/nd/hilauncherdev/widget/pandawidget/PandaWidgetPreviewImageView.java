/*
 * Placeholder image on the launcher workspace that stands in for a widget from another app. On
 * attach it tries to build the real widget. If the package is installed and the view builds,
 * PreviewUpdateTask swaps it into the same cells, and a PackageAddedReceiver retries this after
 * later installs while the view is attached. A click first tries to launch the app; for a few
 * known packages it otherwise offers to install an APK already downloaded, or to download one
 * through InstallClickListener and DownloadTask. setTag and setLauncher must supply pandaInfo and
 * launcher before the view is attached or clicked.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.AppAnalytics;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.WidgetBuilder;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.recommend.StatReporter;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.wallpaper.locker.app.R;

import java.io.File;

/**
 * 熊猫桌面Widget加载页面
 *
 */
public class PandaWidgetPreviewImageView extends ImageView implements View.OnClickListener{
    /**
     * This no-argument Handler binds to the constructing thread's looper; loadPreview posts its
     * result tasks here so toasts and workspace changes run on that thread.
     */
    private Handler handler = new Handler();
    Launcher launcher;

    /**
     * Set only through setTag; the helper classes read its package, name and cell position
     * directly.
     */
    WidgetItemInfo pandaInfo;

    /**
     * One receiver per view, registered on attach and unregistered on detach.
     */
    private PackageAddedReceiver packageReceiver = new PackageAddedReceiver(this);

    /**
     * Time of the last accepted click in milliseconds; zero means no click has been accepted yet.
     */
    private long lastClickTime = 0;

    public PandaWidgetPreviewImageView(Context context) {
        super(context);
        init();
    }

    public PandaWidgetPreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PandaWidgetPreviewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors: scale the image inside the bounds and route clicks to
     * onClick.
     */
    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading runs first, so an already installed app is picked up at once, while the receiver
        // handles installs that happen later.
        loadPreview();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package: URIs, and a filter without this data scheme would not
        // match them.
        intentFilter.addDataScheme("package");
        mContext.registerReceiver(packageReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, one unregister for each attach.
        mContext.unregisterReceiver(packageReceiver);
    }

    /**
     * Does nothing when the package isn't installed. Otherwise it builds the widget: on failure it
     * posts a FetchErrorTask with the widget name; on success it saves the built view's item and
     * posts the replacement task.
     */
    final void loadPreview() {

        if (PackageUtil.isPackageInstalled(getContext(), pandaInfo.pandaWidgetPackage)) {
            View widget = WidgetBuilder.buildWidgetView(launcher, pandaInfo);
            if (widget == null) {
                handler.post(createFetchErrorTask(pandaInfo.pandaWidgetName));
            } else {
                // The built view carries its ItemInfo as its tag, and that item is written to the
                // launcher database before the swap is posted.
                ItemInfo item = (ItemInfo) widget.getTag();
                LauncherModel.updateItemInDatabase(mContext, item);

                handler.post(createUpdateTask(widget));

            }
        }

    }

    /**
     * Protected, so a subclass can supply a different replacement task.
     */
    protected Runnable createUpdateTask(View widget) {
        return new PreviewUpdateTask(this, widget);
    }

    private Runnable createFetchErrorTask(String pkgName) {
        return new FetchErrorTask(this, pkgName);
    }

    /**
     * Tagging with a WidgetItemInfo is what sets pandaInfo; other tag types are stored but leave
     * pandaInfo unchanged.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof WidgetItemInfo) {
            this.pandaInfo = (WidgetItemInfo) tag;
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // The first click always passes; after that, integer division counts whole seconds and
        // more than two are needed. For example, 2.9 s gives 2 and is ignored, while 3.0 s gives 3
        // and runs.
        if (lastClickTime == 0 || (int) ((System.currentTimeMillis() - lastClickTime) / 1000) > 2) {
            lastClickTime = System.currentTimeMillis();

            // A successful launch ends the click; everything below handles an app that could not
            // be launched.
            if (!ApkUtils.launchApp(launcher, pandaInfo.pandaWidgetPackage, pandaInfo.pandaWidgetName)) {
                String downloadUrl = null;
                String appTitle = null;
                String apkFileName = null;
                String downloadMsg = null;
                long downloadSize = 0;
                Bitmap iconBmp = null;

                Resources res = launcher.getResources();

                // 加载失败
                // 根据推荐类型，跳转到不同页面
                if ("com.calendar.UI".equals(pandaInfo.pandaWidgetPackage) || "com.nd.android.widget.pandahome.clockweather".equals(pandaInfo.pandaWidgetPackage)) {
                    // The weather branch sets no icon or size, so the dialog gets null and zero.
                    downloadUrl = DownloadPathHelper.getDownloadUrl(launcher, pandaInfo.pandaWidgetPackage, null, 111);
                    appTitle = res.getString(R.string.panda_widget_weather);
                    apkFileName = pandaInfo.pandaWidgetPackage;

                    downloadMsg = res.getString(R.string.hint_download_91weather_msg);
                }
                else if ("com.daldato.powermanager".equals(pandaInfo.pandaWidgetPackage)) {
                    downloadUrl = DownloadPathHelper.getDownloadUrl(mContext, pandaInfo.pandaWidgetPackage, null, 111);
                    appTitle = res.getString(R.string.panda_widget_dxpowermanager);
                    apkFileName = pandaInfo.pandaWidgetPackage;
                    downloadMsg = res.getString(R.string.hint_download_dxpowermanager_msg);
                    iconBmp = BitmapUtils2.drawableToBitmap(res.getDrawable(R.drawable.dianxin_shengdian));
                    // The size comes from a string resource and must parse as a long, or parseLong
                    // throws NumberFormatException.
                    downloadSize = Long.parseLong(res.getString(R.string.hint_download_dxpowermanager_size));

                    // When WifiPreDownloader says to pre-download this APK, its install dialog is
                    // shown instead and the click ends here.
                    final WifiPreDownloader predl = WifiPreDownloader.getInstance();
                    if (predl.shouldPreDownload(apkFileName)) {
                        predl.showInstallDialog(launcher, apkFileName, res.getString(R.string.panda_widget_dxpowermanager),
                                downloadMsg, "widget");
                        return;
                    }
                } else if ("cn.opda.a.phonoalbumshoushou".equals(pandaInfo.pandaWidgetPackage)) {
                    downloadUrl = DownloadPathHelper.getDownloadUrl(mContext, pandaInfo.pandaWidgetPackage, null, 111);
                    appTitle = res.getString(R.string.panda_widget_bdweishi);
                    apkFileName = pandaInfo.pandaWidgetPackage;
                    downloadMsg = res.getString(R.string.hint_download_bdweishi_msg);
                    iconBmp = BitmapUtils2.drawableToBitmap(res.getDrawable(R.drawable.recommend_baidu_weishi));
                    downloadSize = Long.parseLong(res.getString(R.string.hint_download_bdweishi_size));

                    final WifiPreDownloader predl = WifiPreDownloader.getInstance();
                    // Same pre-download shortcut as the branch above.
                    if (predl.shouldPreDownload(apkFileName)) {
                        predl.showInstallDialog(launcher, apkFileName, res.getString(R.string.panda_widget_bdweishi),
                                downloadMsg, "widget");
                        return;
                    }
                } else if ("com.ss.android.article.news".equals(pandaInfo.pandaWidgetPackage)) {
                    downloadUrl = DownloadPathHelper.getDownloadUrl(mContext, pandaInfo.pandaWidgetPackage, null, 111);
                    appTitle = res.getString(R.string.panda_widget_jrtoutiao);
                    apkFileName = pandaInfo.pandaWidgetPackage;
                    downloadMsg = res.getString(R.string.hint_download_jrtoutiao_msg);
                    iconBmp = BitmapUtils2.drawableToBitmap(res.getDrawable(R.drawable.jinri_toutiao));
                    downloadSize = Long.parseLong(res.getString(R.string.hint_download_jrtoutiao_size));

                    final WifiPreDownloader predl = WifiPreDownloader.getInstance();
                    // Same pre-download shortcut as the branches above.
                    if (predl.shouldPreDownload(apkFileName)) {
                        predl.showInstallDialog(launcher, apkFileName, res.getString(R.string.panda_widget_jrtoutiao),
                                downloadMsg, "widget");
                        return;
                    }
                }

                // Packages with no branch above leave downloadUrl null, so the click does nothing
                // more for them.
                if (downloadUrl != null) {
                    AppAnalytics.report(mContext, pandaInfo.pandaWidgetPackage, 111);
                    StatReporter.reportInstall(mContext, pandaInfo.pandaWidgetPackage, "widget");

                    // 检查文件是否存在
                    File file = new File(AppDataPaths.APK_DOWNLOAD_DIR, apkFileName + ".apk");
                    // This path matches where DownloadTask saves the APK, so a valid earlier
                    // download gets an install prompt instead of a second download.
                    if (ApkUtils.isApkValid(launcher, file.getPath())) {
                        DialogViewFactory
                                .createCustomButtonDialog(
                                        mContext,
                                        -1,
                                        mContext.getString(R.string.common_tip),
                                        mContext.getString(R.string.recommend_install_tip_summary, appTitle),
                                        mContext.getString(R.string.common_install_now),
                                        mContext.getString(R.string.common_button_cancel), new InstallConfirmListener(this,
                                                file), new DismissDialogListener(this)).show();
                    } else {
                        // With no network only a toast is shown: no download dialog and no
                        // statistics event.
                        if (!DeviceUtil.isNetworkAvailable(launcher)) {
                            //没有网络情况提示无网络，不弹出下载提示框
                            Toast.makeText(launcher, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            StatisticsAgent.onEvent(mContext, 14079901, "");
                            // Confirming the dialog queues a DownloadTask through this listener;
                            // no cancel listener is given.
                            final InstallClickListener installListener = new InstallClickListener(this, downloadUrl, appTitle,
                                    apkFileName);
                            AppUtils.showDownloadDialog(mContext, appTitle, downloadMsg, downloadSize, iconBmp,
                                    installListener, null);
                        }
                    }
                }
            }
        }
    }
}
