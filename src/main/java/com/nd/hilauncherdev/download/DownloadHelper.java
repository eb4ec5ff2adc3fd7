/*
 * Builds one download task from the caller's values and hands it to the shared DownloadCenter
 * queue, filling in a default title and a time-based key when those are empty.
 */
package com.nd.hilauncherdev.download;

import com.nd.hilauncherdev.kitset.AnalysisHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;

/**
 * DownloadHelper
 *
 */
public class DownloadHelper {

    /**
     * 开始下载
     * @param downloadType
     * @param sourceUrl 下载地址
     * @param saveDirPath 保存目录
     * @param customTitle 自定义标题
     * @param customKey 自定义Key
     * @param iconUrl 图标链接
     * @param analysisKey 事件key
     * @param analysisValue 事件值
     */
    public static void startDownload(int downloadType , String sourceUrl, String saveDirPath, String customTitle, String customKey
            , String iconUrl , String analysisKey, int analysisValue){
        // An empty or null customTitle is replaced by LauncherApp.defaultTitle.
        String title = StringUtils.isEmpty(customTitle) ? LauncherApp.defaultTitle : customTitle;
        //customKey 为空则默认取系统时间戳
        String key = StringUtils.isEmpty(customKey) ? "download_" + System.currentTimeMillis() : customKey;
        // The same key goes into both the first and the sixth constructor slot, so a generated key
        // such as download_ followed by the current milliseconds is used for both.
        BaseDownloadInfo info = new BaseDownloadInfo(key, downloadType, sourceUrl
                , title, saveDirPath, key, iconUrl);
        // Statistics are recorded only when analysisKey is non-empty; analysisValue on its own,
        // even nonzero, is ignored.
        if(!StringUtils.isEmpty(analysisKey)){
        	info.setAnalysisKey(analysisKey);
            info.setAnalysisValue(analysisValue);
            //设置统计
            AnalysisHelper.setAnalysisFlag(LauncherApp.getContext(), analysisKey, analysisValue);
        }
        DownloadCenter.getInstance().addTask(info, null);
    }
}
