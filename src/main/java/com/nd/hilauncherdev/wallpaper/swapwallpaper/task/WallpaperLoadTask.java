/*
 * Runs on a worker thread to pick the next wallpaper to swap in. It reads the chosen type ids from
 * preferences and loads unused wallpapers and all wallpapers of those types into the shared
 * downloader. It then trims the local table to the configured cache size. If no unused wallpaper
 * remains and the network is up, it fetches more, inserts them and queries again. The outcome goes
 * back through the downloader's send methods with the handler and position, and the static loading
 * flag is set at the start and cleared on every empty-result exit.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.database.WallpaperDao;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ThumbnailUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.wallpaper.swapwallpaper.model.WallpaperFetchResult;
import com.wallpaper.locker.app.R;

import java.util.List;

class WallpaperLoadTask implements Runnable {

    final WallpaperDownloader manager;
    private final SharedPreferences preferences;
    private final Context context;
    private final Handler handler;
    private final int position;

    WallpaperLoadTask(WallpaperDownloader manager, SharedPreferences preferences, Context context, Handler handler, int position){
        this.manager = manager;
        this.preferences = preferences;
        this.context = context;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void run() {
        // tagid stays empty when all types are selected, so the remote request then carries no tag
        // filter.
        String tagid = "";
        String[] typeIds = null;
        WallpaperDownloader.loading = true;
        String sql;
        String[] args;
        String typeSql;
        String[] typeArgs;

        // "0" means all types; any other value is a comma-separated list of type ids.
        String type_id = this.preferences.getString("wallpaper_type_id", "0");

        if (type_id.equals("0")) {
            sql = "select * from Wallpaper where isUsed=? order by id";
            args = new String[] { "0" };

            typeSql = "select * from Wallpaper where 1=1 order by id";
            typeArgs = new String[] {};
        } else {
            // For example, "3,7" gives "&Tagid=3|7" and typeArgs {"3","7"}, one argument bound to
            // each placeholder.
            tagid = "&Tagid=" + type_id.replace(",", "|");
            typeArgs = type_id.split(",");
            sql = "select * from Wallpaper where isUsed='0' and typeId in("
                    + this.manager.typeIdPlaceholders(typeArgs) + ")order by id";

            typeSql = "select * from Wallpaper where typeId in("
                    + this.manager.typeIdPlaceholders(typeArgs) + ")";
            typeIds = typeArgs;
            args = typeArgs;
        }

        // wallpapers holds only unused rows, while typeWallpapers holds every row of the selected
        // types and is later passed to buildWallpaperRows.
        this.manager.wallpapers = WallpaperDao.queryWallpapers(context, sql, args);

        this.manager.typeWallpapers = WallpaperDao.queryWallpapers(context, typeSql, typeArgs);

        this.manager.deleteOneKey = this.preferences.getBoolean("delete_one_key_wpaper", false);

        // 是第一次执行或刷新超过delay时间或者一键删除才执行
        final long lastLimitCacheTime = this.manager.settings.getLong("limit_cache_sp_time", -1L);
        // Trimming runs at most once a minute, unless no trim time is stored yet or one-key delete
        // is on.
        final long deleteDelay = 1000 * 60;
        if (lastLimitCacheTime == -1L
                || (System.currentTimeMillis() - lastLimitCacheTime > deleteDelay)
                || this.manager.deleteOneKey) {

            String cacheWallpaperSize = this.preferences.getString("wallpaper_cache_size", "50");

            if (!cacheWallpaperSize
                    .equals(context.getString(R.string.swap_wallpaper_unlimited))) { // 不是无上限缓存
                // Any setting other than the unlimited string must parse as an int, or this line
                // throws.
                int size = Integer.parseInt(cacheWallpaperSize);
                List<ThemeItem> allList = WallpaperDao.queryWallpapers(context, "select * from Wallpaper where 1=1 order by id", new String[] {});
                if (allList != null && allList.size() - size > 0) {
                    // Deletes the excess rows from the front of the table; for example, 58 rows
                    // with size 50 removes 8 rows.
                    sql = String.format("delete from Wallpaper where id in(select id from Wallpaper limit '%s')", new Object[]{(allList.size() - size)});
                    WallpaperDao.execSql(context, sql);
                }
                // The reset is handed to a cached executor and runs apart from this thread, after
                // the delete above.
                ExecutorUtils.executeCached(new ResetWallpaperTask(this, context, size, this.preferences));
            }
        }

        // 自动更新这个类型新增的图片
        if (this.manager.wallpapers == null || this.manager.wallpapers.size() < 1) {

            // Without network the code skips fetching and falls through to the final check, which
            // reports empty if nothing is stored.
            if (ThumbnailUtil.isNetworkAvailable(context)) {
                WallpaperFetchResult fetchResult = this.manager.requestWallpapers(tagid);

                // A null fetch is turned into code -1, so it leaves through the same empty-result
                // exit as a failed request.
                if (fetchResult == null) {
                    fetchResult = new WallpaperFetchResult();
                    fetchResult.setCode(-1);
                }

                if (fetchResult.getCode() != 0) {
                    this.manager.sendEmptyResult(context, handler, position);
                    WallpaperDownloader.loading = false;
                    return;
                }

                this.manager.fetchedItems = fetchResult.getList();

                if (this.manager.fetchedItems != null && this.manager.fetchedItems.size() > 0) {

                    if (type_id.equals("0")) {
                        // sql may have been overwritten by the delete statement, so the unused-row
                        // query is rebuilt here.
                        sql = String.format("select * from Wallpaper where isUsed='%s' order by id", 0);
                    } else {
                        sql = "select * from Wallpaper where isUsed='0' and typeId in("
                                + this.manager.typeIdPlaceholders(typeIds) + ")";
                    }

                    // 将获取的网络图片加入数据库
                    List<ThemeItem> insertTarget = this.manager.buildWallpaperRows(this.manager.fetchedItems, this.manager.typeWallpapers);
                    // New rows are inserted before the re-query below so that they can be picked.
                    WallpaperDao.insertWallpapers(context, insertTarget, WallpaperFiles.getHotDirPath());

                    this.manager.wallpapers = WallpaperDao.queryWallpapers(context, sql, typeIds);
                } else {
                    this.manager.sendEmptyResult(context, handler, position);
                    WallpaperDownloader.loading = false;
                    return;
                }
            }
        }

        if (this.manager.wallpapers != null && this.manager.wallpapers.size() > 0) {
            // The first unused row in the query's order becomes the selected item and is sent to
            // the handler.
            this.manager.selectedItem = (ThemeItem) this.manager.wallpapers.get(0);
            this.manager.sendWallpaperResult(context, handler, position, this.manager.selectedItem);
        } else {
            this.manager.sendEmptyResult(context, handler, position);
            WallpaperDownloader.loading = false;
            return;
        }
    }
}
