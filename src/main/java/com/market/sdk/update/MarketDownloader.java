/*
 * Fetches the market app package from a URL built from the client's channel and recommendation
 * codes. It either loads that URL in a WebView whose page and download events go to PageClient and
 * DownloadStarter, or queues it with the system DownloadManager into the public Download folder.
 * queryDownloadedPath reads back a finished download's local path and relies on startDownload
 * having set downloadManager first.
 */
package com.market.sdk.update;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import com.MarketClient;

public class MarketDownloader
{
    /**
     * These are read from the MarketClient singleton when the object is constructed, so that
     * client must already hold its context and codes.
     */
    Context context = MarketClient.getInstance().getContext();
    
    // 渠道号
	private String channelId = MarketClient.getInstance().getChannelId();
	
	// 推荐码
	private String recdid = MarketClient.getInstance().getRecdid();
    
    private DownloadManager downloadManager;
    
    private static final String DOWNLOAD_DIR = "Download";
    
    private static final String DOWNLOAD_FILE_NAME = "hiapkmarket.apk";
    
    protected final void openDownloadPage()
    {
        WebView wv = new WebView(context);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        String url = MarketDownloader.buildDownloadUrl(channelId, recdid);
        wv.loadUrl(url);
        wv.setWebViewClient(new PageClient(MarketDownloader.this));

        wv.setDownloadListener(new DownloadStarter(MarketDownloader.this));
    }

    public static String buildDownloadUrl(String channelId, String recdid)
    {
        // Values are concatenated without encoding, so channelId "7" and recdid "x" give
        // ...d?sc=7&ct=81002&recdid=x.
        return "https://apk.hiapk.com/himarket/d?sc=" + channelId + "&ct=81002&recdid=" + recdid;
    }

    @TargetApi(9)  
    protected final void startDownload()
    {
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        String marketURL = MarketDownloader.buildDownloadUrl(channelId, recdid);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(marketURL));        

        // 设置能直接用流量下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置文件下载路径
        request.setDestinationInExternalPublicDir(DOWNLOAD_DIR, DOWNLOAD_FILE_NAME);
        request.setTitle("安卓市场正在下载");
        
        downloadManager.enqueue(request);
    }

	protected final String queryDownloadedPath()
    {
    	String path = "";
    	
    	DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
       
        Cursor c = downloadManager.query(query);
        
        // Only the first successful row is read; if there is none, the empty path is returned.
        if(c.moveToFirst())
        {
            path = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        }
        
		return path;
    }    
}
