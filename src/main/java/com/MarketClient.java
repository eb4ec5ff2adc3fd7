/*
 * Wraps a shared MarketUpdater behind a single instance for the whole process. init must first
 * receive a non-null context and non-empty recdid and channelId. Each query method checks the
 * initialized flag and logs any Exception, including the not-initialized one, returning false or
 * null instead of throwing. The getters return the values stored by the last init.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import com.market.sdk.update.MarketUpdater;

// 市场客户机的类
public class MarketClient
{
	private static MarketClient instance;
	
	// 市场升级/下载类
	private MarketUpdater downloader;
	
	// 主Activity或全局对象的环境变量
	private Context context;
	
	// 推荐码
	private String recdid;
	
	// 渠道号
	private String channelId;
	
	// 是否已经初始化
	private boolean initialized = false;

	
	private MarketClient()
	{
		
	}
	
	/**
	 * It is synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static MarketClient getInstance()
	{
		if(instance == null)
			instance = new MarketClient();
		
		return instance;
	}
	
	public void init(Context appContext, String recdid, String channelId)
	{
		if(appContext == null)
			throw new IllegalArgumentException("Himarket : appContext can not null");
		if(TextUtils.isEmpty(recdid) || TextUtils.isEmpty(channelId))
			throw new IllegalArgumentException("Himarket : recdid and channelId can not null.");
		
		this.context = appContext;
		this.recdid = recdid;
		this.channelId = channelId;
		
		// A repeated init replaces the context and ids but keeps the existing MarketUpdater.
		if(downloader == null)
			downloader = new MarketUpdater();
		
		// The flag is set only after both checks pass, so a rejected init leaves an earlier state
		// in place.
		this.initialized = true;
	}

	public boolean isMarketInstalled()
	{
		boolean install = false;
		
		try
		{
			// This is thrown inside the try and caught below, so an uninitialized call returns
			// false instead of failing.
			if(!initialized)
				throw new IllegalArgumentException("Himarket : must be initialize.");
			
			 install = downloader.checkMarketInstalled();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return install;
	}
	
	/** 
	 * 获得市场下载地址
	 * */
	public String getMarketDownloadUrl()
	{
		String marketURL = null;
		
		try
		{
			if(!initialized)
				throw new IllegalArgumentException("Himarket : must be initialize.");
			
			marketURL = downloader.getMarketDownloadUrl();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return marketURL;
	}
	
	//返回市场更新地址
    public String getSoftwareUpdateInfoUrl2()
    {
    	String address = null;
    	
    	try
		{
			if(!initialized)
				throw new IllegalArgumentException("Himarket : must be initialize.");
			
			// This is null when the client is not initialized or when the checker lookup throws.
			address = downloader.getChecker().getSoftwareUpdateInfoUrl();
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return address;
    }
    
    public void showAppUpdateDetail()
    {
    	try
		{
    		if(!initialized)
				throw new IllegalArgumentException("Himarket : must be initialize.");
    		
    		downloader.showAppUpdateDetail();
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * This is null until init succeeds.
     */
    public Context getContext()
    {
    	return context;
    }
    
    public String getRecdid()
    {
    	return recdid;
    }
    
    public String getChannelId()
    {
    	return channelId;
    }
}
