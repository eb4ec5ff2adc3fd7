/*
 * Drives the market flow: prompt for the market app, download it, install it, then open this app's
 * detail page inside it. showDownloadMarketDialog starts a MarketCheckTask that posts its result
 * to the shared UpdateHandler. The same handler is passed to both receivers in the init methods.
 * Its later cases unregister the download or install receiver and then call installDownloadedApk
 * or showAppUpdateDetail. So the init methods must run before the download and install events they
 * relate to.
 */
package com.market.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.MarketClient;
import com.market.sdk.update.DownloadReceiver;
import com.market.sdk.update.InstalledReceiver;

public final class MarketUpdater
{
    private MarketDownloader downloader;
    
    private DownloadReceiver downloadReceiver;
    
    private InstalledReceiver installedReceiver;
    
    private MarketChecker checker;
    
    private UpdateHandler handler;
    
	// 渠道号
	private String channelId = MarketClient.getInstance().getChannelId();
	
	// 推荐码
	private String recdid = MarketClient.getInstance().getRecdid();
	
    // 主Activity或全局对象的环境变量
  	private Context context = MarketClient.getInstance().getContext();

	
	/**
	 * Creates every collaborator. The handler keeps only a weak reference back to this updater.
	 */
	public MarketUpdater()
	{
        if(downloader == null)
        {
        	downloader = new MarketDownloader();
        }
        
        if(downloadReceiver == null)
        	downloadReceiver = new DownloadReceiver();
        
        if(installedReceiver == null)
        	installedReceiver = new InstalledReceiver();
        
        if(checker == null)
        	checker = new MarketChecker();
        
        if(handler == null)
        	handler = new UpdateHandler(this);
	}
	
	public final MarketChecker getChecker()
	{
		return this.checker;
	}
	
    // 是否已经安装市场
	public final boolean checkMarketInstalled()
	{
		boolean hiApkInstalled = false;
		
		/**
		 * 判断当前机器是否安装了安卓市场
		 */
    	 PackageInfo info = null;
         // getPackageInfo throws when the package is absent. The exception is logged, info stays
         // null, and the method returns false.
         try
         {
        	 info = this.context.getPackageManager().getPackageInfo("com.hiapk.marketpho", 0);
         }
         catch(Exception e)
         {
        	 e.printStackTrace();
         }
         
         if(info != null)
        	 hiApkInstalled = true;
		
		return hiApkInstalled;
	}
	
	// 显示更新市场提示框
	public final void showDownloadMarketDialog()
	{
		// 异步检查是否下载
		MarketCheckTask task = new MarketCheckTask(this.checker, this.handler, new UpdateRequest());
		// A fresh task per call, because an AsyncTask instance can run only once. The dialog
		// appears later, through the handler, only if the check returns data.
		task.execute();
	}
	
	// 启动下载市场
	public final void downloadMarket()
	{
	    // Build.VERSION.SDK is the API level as a string. For example, "8" takes the WebView page
	    // route, while "9" or higher uses DownloadManager.
	    if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 9)
	    	downloader.startDownload();
	    else
	    	downloader.openDownloadPage();
	}
	
	// 进入本应用的更新详细页面
	public final void showAppUpdateDetail()
	{
		Uri uri = Uri.parse("himarket://details?id=" + this.context.getPackageName() + "&autoDownload=1");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
	}

	// 获得市场下载的服务地址
	public final String getMarketDownloadUrl()
	{
		return MarketDownloader.buildDownloadUrl(this.channelId, this.recdid);
	}
	
    // 初始化下载监听广播
    public final void initDownloadReceiver()
    {
    	// Both init methods pass the shared handler; the null check recreates a receiver only if
    	// it is missing.
    	if(downloadReceiver == null)
        	downloadReceiver = new DownloadReceiver();
    	
    	downloadReceiver.register(handler);
    }
    
    // 初始化安装监听广播
    public final void initInstalledReceiver()
    {
    	if(installedReceiver == null)
        	installedReceiver = new InstalledReceiver();
    	
    	installedReceiver.register(handler);
    }
    
    // 注销下载广播
    public final void recycleDownloadReceiver()
    {
    	// The null guard keeps this callable even when no receiver exists.
    	if(this.downloadReceiver != null)
    		this.downloadReceiver.unregister();
    }
    
    // 注销安装广播
    public final void recycleInstalledReceiver()
    {
    	if(this.installedReceiver != null)
    		this.installedReceiver.unregister();
    }
    
    // 执行安装apk命令
    public final void installDownloadedApk()
    {
    	String apkPath = downloader.queryDownloadedPath();
    	
    	// An empty path means no successful download was found, so nothing happens. The name check
    	// skips any first successful download that is not the fixed market file.
    	if(!TextUtils.isEmpty(apkPath))
    	{
    		if(apkPath.contains("hiapkmarket"))
                this.context.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    	}
    }
}
