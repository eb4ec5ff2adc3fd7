/*
 * Describes one widget of a web app in two outward forms: toJSONObject, which WebApp calls for
 * each entry of its widget list, and writeToParcel for passing it between components. The JSON
 * leaves out type and createTime, while the parcel carries every field and packs the four flags
 * last.
 */
package com.nd.hilauncherdev.webapp.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WebWidget implements Parcelable {
    
        public int type;
        
	public String pkg;
	
	public String webUrl;
	
	public String title;
	
	public int width;
	
	public int height;
	
        public String caches;
	
        public long modifiedTime;
        
        /**
         * 是否需要预加载
         */
        public boolean preload;
        
        /**
         * Milliseconds in the parcel; the JSON stores preloadGap/1000, so 2500 is written as 2.
         */
        public int preloadGap;
        
	public boolean bookmark;
	
	public String description;
	
	public String shortDesc;
	
	public long createTime;
	
	public boolean zoom;
	
	public boolean fullscreen;
	
        /**
         * 转换为JSON对象，失败时返回null
         * 
         * @return
         */
        public JSONObject toJSONObject() {
                JSONObject info = new JSONObject();
                try {
                    // Null strings are dropped by put, so unset fields produce no key; a
                    // JSONException makes the whole result null, which WebApp then skips.
                    info.put("pkg", pkg);
                    info.put("weburl", webUrl);
                    info.put("title", title);
                    info.put("width", width);
                    info.put("height", height);
                    info.put("iszoom", zoom);
                    info.put("isfullscreen", fullscreen);
                    info.put("caches", caches);
                    info.put("modifiedTime", modifiedTime);
                    info.putOpt("preload", this.preload);
                    info.putOpt("preloadgap", this.preloadGap/1000);
                    info.putOpt("bookmark", this.bookmark);
                    info.putOpt("description", this.description);
                    info.putOpt("shortDesc", this.shortDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    info = null;
                }
                return info;
        }
	
	public static final Parcelable.Creator CREATOR = new WebWidgetCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	        dest.writeInt(type);
		dest.writeString(pkg);
		dest.writeString(webUrl);
		dest.writeString(title);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(caches);
		dest.writeLong(modifiedTime);
		
                // Milliseconds, unchanged.
                dest.writeInt(preloadGap); //是个毫秒
                dest.writeLong(createTime);
                dest.writeString(description);
                dest.writeString(shortDesc);
		
		// The flag order zoom, fullscreen, preload, bookmark differs from WebApp's, so the reader
		// has to unpack them in this order.
		boolean[] tmps = {  
			zoom,
			fullscreen,
			preload,
		        bookmark
		};
		
		dest.writeBooleanArray(tmps);
	}

}
