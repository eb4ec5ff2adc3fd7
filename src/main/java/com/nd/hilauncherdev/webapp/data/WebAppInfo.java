/*
 * Parcelable record of a web app with WebApp's fields minus the widget list, and without JSON
 * conversion. writeToParcel follows WebApp's sequence except at three points: permissions go as a
 * string array, extra goes as a plain string, and no widget array comes before the icon. A reader
 * built for one class therefore cannot read the other's parcel.
 */
package com.nd.hilauncherdev.webapp.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

public class WebAppInfo implements Parcelable {
    
        public int appType;
    
        public long id;
        
        public String pkg;
	
	public String webUrl;
	
	public String iconUrl;
	
	public String title;
	
	public int orientation;
	
	public String versionName;
	
	public int versionCode;
	
	public int minSdkVersion;
	
	public long modifiedTime;
	
	public HashSet permissions = new HashSet();
	
	public String caches;
	
	public boolean ad = true;
	
	public String author;
	
	public boolean fullscreen;
	
        /**
         * 是否需要预加载
         */
        public boolean preload;
        
        public int preloadGap;
        
	public String shortDesc;
	
	public String description;
	
	public String extra;
	
	public boolean bookmark = true;
	
	public String tags;
	
	public long createTime;
	
	public Bitmap icon;
	
	public long fileSize;

	public WebAppInfo() {
		super();
	}

	public static final Parcelable.Creator CREATOR = new WebAppInfoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appType);
	    dest.writeLong(id);
	    dest.writeString(pkg);
	    dest.writeString(webUrl);
		dest.writeString(iconUrl);
		dest.writeString(title);
		dest.writeInt(orientation);
		dest.writeString(versionName);
		dest.writeInt(versionCode);
		dest.writeInt(minSdkVersion);
		dest.writeLong(modifiedTime);
		
		String[] tmpss = new String[permissions.size()];
		permissions.toArray(tmpss);
		// A string array, not a string list as in WebApp, so the reader has to use the matching
		// array call.
		dest.writeStringArray(tmpss);
		
		dest.writeString(caches);
                // Milliseconds, unchanged.
                dest.writeInt(preloadGap); //是个毫秒
                dest.writeLong(createTime);
                dest.writeString(author);
                dest.writeString(shortDesc);
                dest.writeString(description);
                
                dest.writeString(extra);
                dest.writeString(tags);
		
		dest.writeParcelable(icon, flags);
		dest.writeLong(fileSize);
		
		// Same flag order as WebApp: ad, preload, fullscreen, bookmark.
		boolean[] tmps = {
        	        this.ad,
        	        this.preload,
			fullscreen,
			bookmark
		};
		
		dest.writeBooleanArray(tmps);
	}

}
