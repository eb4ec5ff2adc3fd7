/*
 * Data holder for one recommended app row, filled by RecommendDatabase; rating and versionCode
 * default to 0, installed to false, and iconBytes holds encoded image bytes.
 */
package com.nd.hilauncherdev.recommend;

public class RecommendApp {
    public String category;
    public int rating = 0;
    public String downloadUrl;
    public byte[] iconBytes;
    public int versionCode = 0;
    public boolean installed = false;
    public String packageName;
    public String screenshots;
    public String summary;
    public String tags;
    public String title;
    public String updateTime;
    public String developer;

    public RecommendApp(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
