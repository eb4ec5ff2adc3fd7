/*
 * Holds the description of a web app and turns it into two outward forms: a JSON object or string,
 * and a Parcel for passing between components. toJSONObject builds the JSON, nesting each widget's
 * own toJSONObject output, and toJSONString wraps it. writeToParcel writes a fixed sequence of
 * fields that the CREATOR has to read back in the same order. The two forms cover different
 * fields: JSON omits appType, createTime, extra, icon and fileSize, while the parcel carries them.
 */
package com.nd.hilauncherdev.webapp.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebApp implements Parcelable {
    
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
	
	/**
	 * Permission strings; the JSON carries them as an array under "permission" only when the set
	 * is non-empty, and the parcel carries them as a string list.
	 */
	public HashSet permissions = new HashSet();
	
	public String caches;
	
	public boolean ad = true;
	
	public String author;
	
	public boolean fullscreen;
	
        /**
         * 是否需要预加载
         */
        public boolean preload;
        
        /**
         * Preload interval in milliseconds as written to the parcel; the JSON stores it in whole
         * seconds.
         */
        public int preloadGap;
        
	public String shortDesc;
	
	public String description;
	
	public String extra;
	
	public boolean bookmark = true;
	
	public String tags;
	
	public long createTime;
	
	/**
	 * Elements must be WebWidget objects, because toJSONObject casts each one and writeToParcel
	 * copies them into a WebWidget array.
	 */
	public ArrayList widgets = new ArrayList();
	
	public Bitmap icon;
	
	public long fileSize;

	public WebApp() {
		super();
	}
	
	/**
         * 转换为JSON对象，失败时返回null
         * 
         * @return
         */
        public JSONObject toJSONObject() {
            
            // Key spellings are mixed (weburl, iconurl, isfullscreen and preloadgap next to
            // versionName and modifiedTime), so any reader must use these exact names.
            JSONObject json = new JSONObject();
            
            try {
                // put with a null String value leaves that key out, so unset strings never appear
                // as JSON null.
                json.put("id", id);
                json.put("pkg", pkg);
                json.put("weburl", webUrl);
                json.put("iconurl", iconUrl);
                json.put("title", title);
                json.put("orientation", orientation);
                json.put("versionName", versionName);
                json.put("versionCode", versionCode);
                json.put("minSdkVersion", minSdkVersion);
                json.put("modifiedTime", modifiedTime);
                if (permissions != null && !permissions.isEmpty()) {
                    JSONArray jsonArraycaches = new JSONArray();
                    Iterator it = permissions.iterator();
                    while (it.hasNext()) {
                        jsonArraycaches.put(it.next());
                    }
                    json.put("permission", jsonArraycaches);
                }
                json.put("caches", this.caches);
                // putOpt skips only null values; the boolean and int fields box to non-null
                // objects, so they are always written.
                json.putOpt("ad", this.ad);
                json.putOpt("author", this.author);
                json.putOpt("isfullscreen", this.fullscreen);
                json.putOpt("preload", this.preload);
                // Integer division turns the millisecond gap into seconds and drops the remainder:
                // 1500 becomes 1, and 999 becomes 0.
                json.putOpt("preloadgap", this.preloadGap/1000);
                json.putOpt("shortDesc", this.shortDesc);
                json.putOpt("description", this.description);
                json.putOpt("bookmark", this.bookmark);
                json.putOpt("tags", this.tags);
                
                // A widget that is null or whose conversion returns null is skipped rather than
                // failing the whole object, and the "webwidget" key is left out if no widget
                // converted.
                if (widgets != null && !widgets.isEmpty()) {
                    int size = widgets.size();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < size; i++) {
                        WebWidget widget = (WebWidget)widgets.get(i);
                        if (widget != null) {
                            JSONObject theJO = widget.toJSONObject();
                            if (theJO != null) {
                                jsonArray.put(theJO);
                            }
                        }
                    }
                    if (jsonArray.length() > 0) {
                        json.put("webwidget", jsonArray);
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure discards the partly built object, so callers get null rather than
                // incomplete data.
                json = null;
            }
            
            return json;
        }
        
        /**
         * 转换为JSON字符串
         * 
         * @return 失败时返回null
         */
        public String toJSONString() {
            
            // Compact JSON text, or null when toJSONObject failed.
            String info = null;
            JSONObject tmpJson = toJSONObject();
            if (tmpJson != null) {
                info = tmpJson.toString();
            }
            
            return info;
        }

	public static final Parcelable.Creator CREATOR = new WebAppCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: scalars and strings, then permissions, caches,
		// preloadGap, createTime, the text fields, extra, tags, widgets, icon, fileSize and
		// finally the four flags.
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
		// The set is copied into a String array so that it can be written as a string list.
		String[] tmpss = new String[permissions.size()];
		permissions.toArray(tmpss);
		dest.writeStringList(Arrays.asList(tmpss));
		dest.writeString(caches);
                dest.writeInt(preloadGap); //是个毫秒
                dest.writeLong(createTime);
                dest.writeString(author);
                dest.writeString(shortDesc);
                dest.writeString(description);
                // extra goes through writeSerializable here, unlike the plain writeString used in
                // WebAppInfo, so the reader has to use readSerializable at this point.
                dest.writeSerializable(extra);
                dest.writeString(tags);
                
                // writeParcelableArray stores each widget together with its class name, so
                // WebWidget's CREATOR can rebuild them on the reading side.
                WebWidget[] tmp = new WebWidget[widgets.size()];
                widgets.toArray(tmp);
                dest.writeParcelableArray(tmp, flags);
		
		// icon may be null; writeParcelable records a null marker in that case.
		dest.writeParcelable(icon, flags);
		dest.writeLong(fileSize);
		
		// The flags are packed into one boolean array in the order ad, preload, fullscreen,
		// bookmark; WebWidget packs its flags in a different order.
		boolean[] tmps = {  
			        this.ad,
			        this.preload,
				fullscreen,
				bookmark
                };
		
		dest.writeBooleanArray(tmps);
	}

}
