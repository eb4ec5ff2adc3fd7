/*
 * Handles a request to swap the wallpaper: it drops rapid repeat taps, checks the SD card and the
 * network, then starts a download, queues one or asks before using mobile data. One lazily created
 * instance holds the click timestamps, the Handler given to WallpaperDownloader and a list of
 * local wallpaper files scanned once at construction. showMessage shows hint toasts but skips the
 * same hint repeated within a second. The mobile-data choices are stored in SharedPreferences and
 * combined by canDownloadOverMobile.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.wallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.wallpaper.swapwallpaper.task.WallpaperDownloader;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 禅意壁纸 替换壁纸, 此处主要显示提示信息
 */
public class SwapWallpaperManager {


    private static SwapWallpaperManager instance;

    /**
     * The first call creates the instance, and its constructor also scans the wallpaper
     * directories.
     */
    public static SwapWallpaperManager getInstance() {
        if(instance == null) {
            instance = new SwapWallpaperManager();
        }
        return instance;
    }

    // 上次点击的系统时间
    private long lastClickTime = 0;
    /**
     * Time of the last download that was actually started. swapWallpaper starts a new one only
     * when more than minChangeInterval has passed since then.
     */
    long pendingStartTime;
    private final int zeroValue = 0;
    // 等待X秒后显示超时
    private final int changeTimeout = 9000;
    // 最小铄壁纸间隔
    private final int minChangeInterval = 2000;
    private int count = 0;

    // 3g/2g 第一次下载壁纸提示
    private boolean firstDownloadHint = true;


    /**
     * Maps a string resource id to the timestamp when that hint was last shown. The seeded zeros
     * count as never shown, so a first showing is never suppressed.
     */
    private HashMap messageTimes = new HashMap();
    /**
     * Repeat suppression applies only when the same id is shown twice in a row.
     */
    private int lastMessageId = 0;

    /**
     * Passed to WallpaperDownloader with every start and queue call. It also receives the delayed
     * message 2 when a start times out.
     */
    Handler handler;
    /**
     * Built once in the constructor. swapWallpaper only uses its size, to decide whether a fast
     * tap shows a hint.
     */
    private List wallpaperList;
    String currentPath;

    private SwapWallpaperManager(){
        pendingStartTime = 0;
        handler = new SwapWallpaperHandler(this);
        wallpaperList = loadWallpaperList();
        messageTimes.put(R.string.swap_wallpaper_fail, 0l);
        messageTimes.put(R.string.swap_wallpaper_fail_no_sdcard, 0l);
        messageTimes.put(R.string.swap_wallpaper_msg1, 0l);
        messageTimes.put(R.string.swap_wallpaper_msg2, 0l);
        messageTimes.put(R.string.swap_wallpaper_msg3, 0l);
        messageTimes.put(R.string.swap_wallpaper_msg4, 0l);
        messageTimes.put(R.string.swap_wallpaper_msg5, 0l);
    }

    /**
     * Collects items from two directories in order: the WallpaperFiles filter directory, then the
     * PicturesOneKey directory. File.length() is 0 for empty or missing files, so both are deleted
     * and skipped. For the filter directory, the matching temp-directory copy is deleted too.
     */
    public List loadWallpaperList(){
        List wallpaperItemList = new ArrayList();
        String tempPath = WallpaperFiles.getTempDirPath();
        List filterList = WallpaperFiles.listFilters();
        for (Iterator it = filterList.iterator(); it.hasNext();) {
            String fileName = (String)it.next();
            String realPath = WallpaperFiles.getFilterPath() + "/" + fileName;
            if (new File(realPath).length() == 0l) {
                FileUtils.deleteFile(realPath);
                FileUtils.deleteFile(tempPath + "/" + fileName);
                continue;
            }

            WallpaperItem2 item = new WallpaperItem2();
            item.path = realPath;
            item.name = fileName;
            item.sizeText = FileUtils.formatFileSize(new File(item.path).length());
            wallpaperItemList.add(item);
        }
        String pictureOnekeyPath = LauncherApp.getBaseDir()+"/myphone/wallpaper"+"/PicturesOneKey/"; //一键换壁纸
        List tmpList = FileUtils.listFilesSorted(pictureOnekeyPath,FileUtils.DEFAULT_FILTER,true);
        for(Iterator filterIt = tmpList.iterator(); filterIt.hasNext();) {
            String fileName = (String)filterIt.next();
            String realPath = pictureOnekeyPath+"/" + fileName;
            if (new File(realPath).length() == 0l) {
                FileUtils.deleteFile(realPath);
                FileUtils.deleteFile(pictureOnekeyPath + "/" + fileName);
                continue;
            }

            WallpaperItem2 item = new WallpaperItem2();
            item.path = realPath;
            item.name = fileName;
            item.sizeText = FileUtils.formatFileSize(new File(item.path).length());
            wallpaperItemList.add(item);
        }
        return wallpaperItemList;
    }

    /**
     * 换壁纸 受多种因素影响，判断网络、2g3g网络
     * 1. 没有sdcard 提示
     * 2. 没有连接wifi，显示2g3g换壁纸提示 (如果之前已经选择省流量模式，就用一直)
     *
     * @param context
     */
    void swapWallpaper(Context context) {
        // One timestamp is taken up front and used for all throttling comparisons below.
        long time = System.currentTimeMillis();
        // A null context still records the click, so a real tap within the next second counts as a
        // fast repeat.
        if (context == null) {
            lastClickTime = time;
            return;
        }
        // 检查sdcard
        boolean sdcardExit = ProgressDialogUtil.isSdCardAvailable();
        // Without an SD card, the code shows a hint and broadcasts a refresh instead of
        // downloading.
        if (!sdcardExit) {
            showMessage(context, R.string.swap_wallpaper_fail_no_sdcard, System.currentTimeMillis());
            lastClickTime = time;
            context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH)); // 刷新
            return;
        }


        // Example: lastClickTime 10000 and time 10600 gives 600 < 1000, so the tap is ignored.
        // Msg4 shows only when more than one local wallpaper exists. Updating lastClickTime means
        // continuous tapping stays suppressed.
        if (time - lastClickTime < 1000) { // 小于1秒，不处理
            if( wallpaperList != null && wallpaperList.size() > 1)
                showMessage(context, R.string.swap_wallpaper_msg4, System.currentTimeMillis());
            lastClickTime = time;
            return;
        }
        lastClickTime = time;

        boolean startDownload = true;
        if (ShopToast.isNetworkAvailable(context)) {   // 有网络
            boolean connectNet = DeviceUtil.isWifiConnected(context);

            // 是否是2g3g情形
            boolean is2g3g = !connectNet;
            // 是用户是否选择是否接受2g3g换壁纸提示
            if (is2g3g) {
                // True only while the first-download prompt is still pending and the one-click
                // mobile option is on. The dialog listeners then decide what happens. Clearing the
                // prompt flag sends later mobile taps to the else branch.
                if (canDownloadOverMobile()) { // 一旦用户选择下次不再提示，就按照选择进行
                    // 提示
                    final Context final_context = context;
                    DialogViewFactory.createCustomButtonDialog(context, -1,
                            context.getString(R.string.swap_wallpaper_traffic_anounce_title),
                            context.getString(R.string.swap_wallpaper_traffic_anounce_content),
                            context.getString(R.string.swap_wallpaper_traffic_download_btn),
                            context.getString(R.string.swap_wallpaper_traffic_use_local_btn),
                            new SwapConfirmListener(this,time,final_context),
                            new SwapDismissListener(this,final_context)).show();
                    setFirstDownloadPrompt(false); // 只显示一次
                    return;
                } else {
                    // After the prompt, the stored option decides: on means download now with
                    // msg1, off means queue instead.
                    startDownload = isOneClickDownloadOn();
                    // 有网
                    if (startDownload) {
                        showMessage(context, R.string.swap_wallpaper_msg1, System.currentTimeMillis());
                    }
                }
            }
            if (startDownload) {
                // 连接wifi，且网络没有问题
                if (time - pendingStartTime > minChangeInterval) {
                    pendingStartTime = time;

                    // 开始换壁纸超时，通知用户
                    handler.sendEmptyMessageDelayed(2, changeTimeout);
                    WallpaperDownloader.getInstance().startDownload(context, handler, 0);
                }
            }
            if (!startDownload) { // 其他情形，队列排队
                WallpaperDownloader.getInstance().queueDownload(context, handler, 0);
            }
        } else { // 没有网络，不用验证是否是2g3g
            // 显示提示第一次
            if (firstDownloadHint) {
                firstDownloadHint = false;
                showMessage(context, R.string.swap_wallpaper_msg3, System.currentTimeMillis());
            }

            // Offline requests are always queued, whatever the mobile-data settings are.
            WallpaperDownloader.getInstance().queueDownload(context, handler, 0);
        }
    }

    // 显示提示信息，相同提示1秒内不重复显示
    public void showMessage(Context context,int messageId, long time) {
        // The generic fail message and id 0 are never shown by this method.
        if (context == null || messageId == 0 || messageId == R.string.swap_wallpaper_fail)
            return;

        long now = System.currentTimeMillis();
        Long lastTimeObj = (Long)messageTimes.get(messageId);
        long lastTime = 0;

        if (lastTimeObj != null)
            lastTime = lastTimeObj.longValue();

        // Example: msg4 shown at 1000, then requested with time 1800 while lastMessageId is still
        // msg4, gives 800 < 1000, so it is skipped. A different message shown in between lets it
        // through.
        if (lastTime > 0 && time - lastTime < 1000 && lastMessageId == messageId) // 两个相同提示信息，间隔1秒不提示
            return;

        // 超过5秒的提示不再显示
        if (now - time > 5000)
            return;

        switch(messageId) {
            case R.string.swap_wallpaper_msg4:
                // Showing msg4 also stamps the fail id with the same time.
                messageTimes.put(R.string.swap_wallpaper_fail, time);
                break;
            default:
                break;
        }

        // The caller's time is stored, not now, so the next repeat check compares caller
        // timestamps.
        messageTimes.put(messageId, time);
        lastMessageId = messageId;

        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
    }


    /**
     * Defaults to false when the key has never been written.
     */
    public boolean isOneClickDownloadOn(){
        return  AppContextHolder.getContext()
                .getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE)
                .getBoolean("settings_wallpaper_one_click_change_2g3g_download", false);
    }

    public void setOneClickDownloadOn(boolean isOn) {
        AppContextHolder.getContext()
                .getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("settings_wallpaper_one_click_change_2g3g_download", isOn)
                .commit();
    }

    // 是否是第一次2g3g
    public boolean isFirstDownloadPrompt(){
        // Defaults to true, so the mobile-data dialog is pending until
        // setFirstDownloadPrompt(false) runs.
        return  AppContextHolder.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE)
                .getBoolean("settings_wallpaper_one_click_2g3g_first_download", true);
    }
    // 是否第一次2g3g
    public void setFirstDownloadPrompt(boolean isFirst) {
        // commit() writes synchronously, so the next isFirstDownloadPrompt call sees the new
        // value.
        AppContextHolder.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean("settings_wallpaper_one_click_2g3g_first_download", isFirst)
                .commit();
    }

    public boolean canDownloadOverMobile(){
        // Example: prompt pending (true) and option on (true) gives true, so the dialog shows. If
        // either is false, swapWallpaper follows the stored option without asking.
        return isFirstDownloadPrompt() && isOneClickDownloadOn();
    }

}
