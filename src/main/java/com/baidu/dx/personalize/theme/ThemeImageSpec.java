/*
 * Describes one theme image request: where it comes from, the requested size, decoding options and
 * the listener for the result. The constructor classifies the source into a type code, and
 * getKey() builds a string key from the source and size.
 */
package com.baidu.dx.personalize.theme;

import android.content.ComponentName;
import android.graphics.Bitmap;

import com.baidu.dx.personalize.theme.loader.ResourceSource;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 主题图片描述信息,包括类型,请求大小等.
 */
public class ThemeImageSpec {

    /**
     * 类型:0未知, 1远程URL ,2资源文件, 3应用图标,4本地文件file 5自定义 6pakcageResId 7packageResName
     */
    public int type = 0;

    /**
     * 宽度
     */
    public int width = -1;

    /**
     * 高度
     */
    public int height = -1;

    /**
     * Web/File/Icon/Resource URI
     */
    public Object source;

    /**
     * BitmapFactory.Options.inSampleSize
     */
    public int sampleSize = 1;

    /**
     * 缩放方式(BitmapUtils.fitBitmap), 0按原比例
     */
    public int scaleMode = 0;

    /**
     * 结果监听器
     */
    public ResourceSource listener = null;


    /**
     * 是否缓存在内存中
     */
    public boolean memoryCache = true;
    
    /**
     * 图片列表序号
     */
    public int index = 0;

    public ThemeImageSpec(Object source) {
        this.source = source;
        resolveType(this.source);
        this.bitmap = null;
        // Size -1 means no size was requested, so getKey leaves it out.
        this.width = -1;
        this.height = -1;
    }

    private void resolveType(Object refer) {
        if (refer instanceof String) {
            String refer2 = (String) refer;
            if (refer2.startsWith("http://") || refer2.startsWith("https://")) {
                try {
                    // Web strings are replaced by a URL object, so the type of source changes; a
                    // malformed one keeps the string, and type stays 0.
                    this.source =  new URL(refer2);
                    type = 1;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else if(refer2.startsWith("/")) {
                // A leading slash marks a local file path, such as /sdcard/a.png; every other
                // non-web string becomes custom type 5.
                type = 4;
            }else{
            	type = 5;
            }

        } else if (refer instanceof Integer) {
            type = 2;

        } else if (refer instanceof ComponentName) {
            type = 3;
        } else if (refer instanceof URL) {
            type = 1;
        }else if(refer instanceof ThemeVersion){
        	type = 6;
        }else if(refer instanceof ThemeKeyPair){
        	type = 7;
        }else {
            // Null and unrecognized objects land here, since instanceof is false for null.
            type = 0;
        }
    }


     public Bitmap bitmap = null;

    public String getKey() {
        String key;
         // Custom sources ignore the requested size: "abc" at 100 by 80 is still keyed as
         // custom-abc.
         if (type==5) {
        	 key ="custom-"+( source == null ? "" : source.toString());
         }else if (width > 0 && height > 0) {
            // Example: "/a.png" at 100 by 80 gives "/a.png-100-80"; a non-positive width or height
            // drops the size part.
            key = (source == null ? "" : source.toString()) + "-" + width + "-" + height;
        } else {
            key = (source == null ? "" : source.toString());
        }
        return key;
    }

    @Override
    public String toString() {
        String sourceType = "unknown";
        switch (type) {
            case 1:
                sourceType = "url";
                break;
            case 2:
                sourceType = "resource";
                break;
            case 3:
                sourceType = "component";
                break;
            case 4:
                sourceType = "file";
                break;
            case 6:
                sourceType = "packageResId";
                break;
            case 7:
                sourceType = "packageResName";
                break;
            // Types 0 and 5 both print as unknown.
            default:
                break;
        }
        return "ImageReqData info: " + sourceType + "|" + index + "|"  + (source == null ? "" : source.toString()) + "|[" + width + "," + height + "]|" + getKey();
    }
}
