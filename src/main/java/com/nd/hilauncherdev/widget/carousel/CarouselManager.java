/*
 * Keeps the carousel widget's item list in app-private storage and refreshes it from the shop
 * server on a background schedule. Launcher start posts a refresh task to a dedicated handler
 * thread, and that task hands the download to a cached executor and reposts itself. Downloaded
 * JSON is first written to a temp file and then committed: its preview images are fetched into the
 * image cache, it is copied to the main content file, the temp file is deleted and a broadcast
 * tells the widget to redraw. Readers get the list from the main file, falling back to a bundled
 * zip asset when that file cannot be parsed.
 */
package com.nd.hilauncherdev.widget.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.widget.carousel.util.ImageLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarouselManager implements LauncherStartListener {

    private static CarouselManager instance = null;

    public static CarouselManager getInstance() {
        if (instance == null) {
            synchronized (CarouselManager.class) {
                if (instance == null) {
                    instance = new CarouselManager();
                }
            }
        }

        return instance;
    }

    /**
     * Thread for refresh scheduling; it is started in the constructor before its looper is read.
     */
    private CarouselThread workerThread = new CarouselThread("launcher-carousel");

    // 运算handler
    Handler handler;

    // 刷新Runnable
    Runnable refreshRunnable;

    private CarouselManager() {
        workerThread.start();
        // getLooper blocks until the just-started thread has prepared its looper, so the handler
        // is bound to the worker thread and not to the caller's thread.
        handler = new Handler(workerThread.getLooper());
        // One shared runnable instance lets removeCallbacks find and cancel pending refreshes.
        refreshRunnable = new CarouselRefreshTask(this);
    }

    /**
     * 加载默认的轮播信息
     */
    public ArrayList loadDefaultCarousel(Context context) {
        // 读取assets/default_carousel.zip中的default_carousel.txt
        BufferedReader reader = null;
        ArrayList list = null;
        try {
            // Only the first zip entry is examined, and only when it is named
            // default_carousel.txt; any other layout leaves the result null.
            ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open("default_carousel.zip"));
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            if (zipEntry != null) {
                String carouselName = zipEntry.getName();
                if ("default_carousel.txt".equals(carouselName)) {
                    reader = new BufferedReader(new InputStreamReader(zipInputStream));
                    // The whole list is expected on the first line; an empty entry makes readLine
                    // return null, and the resulting exception is caught, so null is returned.
                    String carouselStr = reader.readLine().trim();
                    list = parseCarouselList(carouselStr);
                    zipInputStream.closeEntry();
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the zip and asset streams beneath it.
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * 加载列表
     */
    public ArrayList loadCarousel(Context context) {
        // readFile returns an empty string when the file is missing or unreadable, which fails
        // JSON parsing and so triggers the bundled default.
        String content = readFile(context, "carousel_content");
        ArrayList list;
        try {
            // A list that parses but is empty is returned as is; only a parse failure falls back
            // to the default.
            list = parseCarouselList(content);
        } catch (Exception e) {
            list = loadDefaultCarousel(context);
        }

        return list;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(Context context) {
        if (DeviceUtil.allowsBackgroundRefresh(context)) {
            // 检查更新
            handler.removeCallbacks(refreshRunnable);
            // Removing first keeps repeated launcher starts from stacking several
            // self-rescheduling refresh chains on the handler.
            handler.post(refreshRunnable);
        }
    }

    /**
     * 请求版本更新
     */
    public void requestUpdate() {
        // Runs the network download on the shared cached executor, off both the caller's thread
        // and the carousel handler thread.
        ExecutorUtils.executeCached(new CarouselUpdateTask(this));
    }

    /**
     * 请求下载并写到文件
     */
    final void downloadAndSave(Context context) {
        // If the request yields null or a result without a summary, the exception is caught below
        // and content stays empty.
        PagedResult result = ShopApi.requestVersionList(context, "0");
        String content = "";
        try {
            content = result.getSummary().getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null, empty, unparsable or zero-item responses are dropped, so the existing stored
        // content is kept.
        if (content == null || "".equals(content) || isEmptyList(content)) {
            return;
        }

        // The temp copy survives if the commit below fails, for example without network, so
        // loadCachedUpdate can commit it later without downloading again.
        saveToFile(context, content, "carousel_content_temp");
        commitContent(context, content, "carousel_content");
    }

    /**
     * 有网络的情况下应用
     */
    public boolean applyIfNetworkAvailable(Context context, String json) {
        if (!DeviceUtil.isNetworkAvailable(context)) {
            return false;
        }

        return applyCarouselJson(json);
    }

    /**
     * 解析并预加载轮播图片
     */
    public boolean applyCarouselJson(String json) {
        ArrayList<ModuleInfo> list = null;
        try {
            // On malformed JSON the list stays null and false is returned; a null json also gives
            // false.
            list = parseCarouselList(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                // Each item's size field holds its PreviewUrl (see parseCarouselItem), and
                // decoding downloads that image into the cache directory when absent; the bitmap
                // is discarded, so this only fills the file cache.
                ImageLoader.getInstance().decodeBitmapFile(module.getSize());
            }
            // True once parsing succeeds, even if some images failed to download or decode.
            return true;
        }
        return false;
    }

    /**
     * 保存内容到文件
     */
    private boolean saveToFile(Context context, String str, String filename) {
        // 写入到本地
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(fos);
            writer.write(str);
            // The finally block still closes the writer, flushing the text, before true reaches
            // the caller.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 从内置存储读文件
     */
    private String readFile(Context context, String filename) {
        String readtemp;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = context.openFileInput(filename);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            StringBuffer sbuffer = new StringBuffer();
            // Line breaks are dropped while joining lines.
            while ((readtemp = br.readLine()) != null) {
                sbuffer.append(readtemp);
            }
            return sbuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any read failure, including a missing file, yields an empty string rather than null.
        return "";
    }

    /**
     * 解析轮播列表
     *
     * @throws JSONException
     */
    private ArrayList parseCarouselList(String text) throws JSONException {
        if (text != null) {
            ArrayList react = new ArrayList();
            JSONObject jsonobject = new JSONObject(text);
            // A missing List key or a non-object element throws JSONException to the caller.
            JSONArray jArray = jsonobject.getJSONArray("List");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);
                react.add(parseCarouselItem(obj));
            }
            return react;
        }
        return null;
    }

    /**
     * 解析单个轮播信息
     *
     * @throws JSONException
     */
    private ModuleInfo parseCarouselItem(JSONObject obj) throws JSONException {
        ModuleInfo module = new ModuleInfo();
        // Server keys land in differently named fields: ResId in name, ResType in key, ResName in
        // author, Identifier in description, ResSize in price, LinUrl in previewUrl, IconUrl in
        // downloadUrl, PreviewUrl in size and Desc in version; any missing key throws.
        module.setName(obj.getString("ResId"));
        module.setKey(obj.getString("ResType"));
        module.setAuthor(obj.getString("ResName"));
        module.setDescription(obj.getString("Identifier"));
        module.setPrice(obj.getString("ResSize"));
        module.setPreviewUrl(obj.getString("LinUrl"));
        module.setDownloadUrl(obj.getString("IconUrl"));
        module.setSize(obj.getString("PreviewUrl"));
        module.setVersion(obj.getString("Desc"));

        return module;
    }

    /**
     * 加载缓存并更新数据
     */
    public void loadCachedUpdate(Context context) {
        // Without network nothing happens, since commitContent needs network for its image preload
        // step.
        if (DeviceUtil.isNetworkAvailable(context)) {
            String content = this.readFile(context, "carousel_content_temp");
            // Pending content left in the temp file by an earlier failed commit is committed
            // instead of downloading again; otherwise a fresh download is started.
            if (content != null && !"".equals(content.trim())) {
                commitContent(context, content, "carousel_content");
            } else {
                requestUpdate();
            }
        }
    }

    /**
     * 提交内容到本地内置存储
     */
    private void commitContent(Context context, String from, String to) {
        // Short-circuit order means the main file is written only after the network check and
        // parse succeed; if either step fails, the temp file is kept for a later retry.
        if (applyIfNetworkAvailable(context, from)
                && saveToFile(context, from, to)) {
            if (!LauncherPrefs.getInstance().isCarouselPullDataSuccess()) {
                // The flag is only ever set to true here, never cleared.
                LauncherPrefs.getInstance().setCarouselPullDataSuccess(true);
            }
            context.deleteFile("carousel_content_temp");
            notifyWidgetRefresh(context);
        }
    }

    /**
     * 发送广播通知轮播插件刷新
     */
    public void notifyWidgetRefresh(Context context) {
        // The widget side must register a receiver for this action string to be refreshed.
        Intent intent = new Intent("action_refresh_carousel_widget");
        context.sendBroadcast(intent);
    }

    /**
     * Malformed JSON or a missing List also counts as empty, so downloadAndSave drops such
     * responses.
     */
    private boolean isEmptyList(String jsonList) {
        try {
            JSONObject jsonobject = new JSONObject(jsonList);
            JSONArray jArray = jsonobject.getJSONArray("List");
            if (jArray.length() > 0) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }
}
