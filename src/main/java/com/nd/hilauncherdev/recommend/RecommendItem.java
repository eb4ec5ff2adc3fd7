/*
 * One built-in recommendation: package, resource ids for name, icon and message, plus statistics
 * fields.
 */
package com.nd.hilauncherdev.recommend;

class RecommendItem {
    public int statId;
    public String statKey;
    public String extra;
    public String packageName;     // 推荐应用的包名
    public int nameResId;      // 推荐应用的名称资源ID
    public int iconResId;      // 推荐应用的图标资源ID
    public int messageResId;   // 推荐消息资源ID

}
