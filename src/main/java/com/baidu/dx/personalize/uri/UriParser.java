/*
 * Central dispatcher for deep links. Intents from UriDeliveryActivity or UriDeliveryService have
 * their scheme prefix stripped, and the rest is URL-decoded into a JSON object; openUri instead
 * turns link strings into view or service intents. parseData maps the JSON keys onto a UriData,
 * and dispatchData rate-limits each act before sending intent.* acts to screen launches and
 * action.* acts to downloads.
 */
package com.baidu.dx.personalize.uri;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * @description uri分发中心，对uri进行解析并分发
 * 
 */

public class UriParser {

    /**
     * Each value is a long[2] holding the window start in milliseconds and the dispatch count
     * within that window. Only dispatchData touches this map, and it only adds or updates entries.
     */
    private static HashMap dedupCounts = new HashMap(); // act的hashCode -> {时间, 次数}

    /**
     * 解析intent中的uri并分发
     * 
     * @param intent
     * @param way 0为activity，1为service
     */
    public static void dispatchIntent(Intent intent, int way) {
        if (way == 0) {
            handleScheme(intent, "zmdxtxwd20150306", "zmdxtxwd20150306://");

        } else if (way == 1)

        {
            handleScheme(intent, "zmdxtxwd20150306service", "zmdxtxwd20150306service://");

        }
    }

    /**
     * sCHEME must equal the intent's scheme, and string is the prefix cut from the data URI; what
     * remains, URL-decoded as UTF-8, must be a JSON object.
     */
    private static void handleScheme(Intent intent, String sCHEME, String string) {
        try {
            if (intent == null || !sCHEME.equals(intent.getScheme())
                    || intent.getData() == null) {
                return;
            }
            if (StringUtils.isEmpty(intent.getData().getHost())) {
                return;
            }
            // Example: the prefix followed by
            // %7B%22act%22%3A%22intent.themeshop.theme.detail%22%7D decodes to
            // {"act":"intent.themeshop.theme.detail"}.
            String jsonString = URLDecoder.decode(intent.getData().toString()
                    .replace(string, "").trim(), "utf-8");
            JSONObject json = new JSONObject(jsonString);
            UriParser.handleJson(json);

        } catch (Exception e) {
            // Any failure, such as a decode error or malformed JSON, is printed and the link is
            // ignored.
            e.printStackTrace();
        }
    }

    /**
     * 打开uri的入口函数
     * 
     * @param uri
     */
    public static boolean openUri(String uri) {
        return openUriWithOptions(uri, false);
    }

    /**
     * @param ignoreJustWeb 如果uri的类型是直接跳转到web页面，那么如果将该参数设置为true将不做任何处理
     */
    public static boolean openUriWithOptions(String sUri, boolean ignoreJustWeb) {
        boolean result = false;
        // result becomes true only once an intent is built and started without throwing.
        if (!StringUtils.isEmpty(sUri)) {
            Intent intent = null;
            Context context = ThemeShopUtils.getContext();
            try {
                // Both link schemes become the same ACTION_VIEW intent; this flag alone decides
                // whether it is started as a service or as an activity.
                boolean isService = sUri
                        .startsWith("zmdxtxwd20150306service://");
                if (sUri.startsWith("zmdxtxwd20150306://")
                        || sUri.startsWith("zmdxtxwd20150306service://")) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sUri));
                } else if (sUri.startsWith("#Intent")) {
                    intent = Intent.parseUri(sUri, 0);
                } else if (sUri.startsWith("http://") && !ignoreJustWeb) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUri));
                }
                if (null != intent) {
                    if (isService) {
                        // a service intent must name its app; the link's service is this app's own
                        intent.setPackage(context.getPackageName());
                        context.startService(intent);
                    } else {
                        SystemUtil.startActivitySafely(context, intent);
                    }

                    result = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void handleJson(JSONObject json) {

        UriData data = parseData(json);
        dispatchData(data);
    }

    /**
     * @description 根据act对应操作分发
     * @param data
     */
    private static void dispatchData(UriData data) {
        // Null data or an empty act returns before it counts toward the rate limit.
        if (null == data || StringUtils.isEmpty(data.act)) {
            return;
        }

        String act = data.act;

        // Up to 10 dispatches per act hash are allowed per window. The first sets the count to 1
        // and each later one raises it; at count 10 further calls return. Example: with count 10
        // and a window start 30 minutes ago the call is dropped, but with a window start 61
        // minutes ago the window restarts now and the count becomes 1. Acts with equal hashes
        // share one counter.
        Integer key = act.hashCode();
        if (dedupCounts.containsKey(key)) {
            // 说明act对应的进行过操作
            long[] values = (long[]) dedupCounts.get(key);
            long lastTime = values[0];
            long currentTime = System.currentTimeMillis();
            // 如果大于1个小时，则count设置为0
            if (currentTime - lastTime > 60 * 60 * 1000) {
                values[0] = System.currentTimeMillis();
                values[1] = 0;
            }
            // 判断count是否大于9个，大于的话，不去做操作。
            if (values[1] > 9) {
                return;
            } else {
                values[1] = values[1] + 1;
            }

        } else {
            dedupCounts.put(key, new long[] {
                    System.currentTimeMillis(), 1
            });
        }

        // Acts with neither prefix are counted but do nothing.
        if (act.startsWith("intent")) {
            openIntentAction(data);
        } else if (act.startsWith("action")) {
            openDownloadAction(data);
        }
    }

    private static void openIntentAction(UriData data) {
        Context context = ThemeShopUtils.getContext();

        String act = data.act;
        Intent intent = null;

        if (act.equals("intent.themeshop.main") || act.equals("intent.themeshop.tab")
                || act.equals("intent.themeshop.theme.tab") || act.equals("intent.themeshop.theme.type")) {
        } else if (act.equals("intent.themeshop.theme.detail")) {
            // A missing or unparsable placeId becomes -1, and createDetailIntent then omits the
            // extra.
            int placeId = StringUtils.isEmpty(data.placeId) ? -1 : parsePlaceId(data.placeId);
            intent = IntentFactory.createDetailIntent(context, data.resId, placeId);
        } else if (act.equals("intent.themeshop.theme.topic")) {
            // resId must hold an integer here; otherwise Integer.valueOf throws
            // NumberFormatException, which propagates to the caller.
            intent = IntentFactory.createTagIntent(context, data.name, Integer.valueOf(data.resId));
        } else if (act.equals("intent.themeshop.theme.topicweb")) {
            intent = IntentFactory.createWebIntent(context, data.url, data.name);
        } else if (act.equals("intent.themeshop.theme.topicold") || act.equals("intent.themeshop.module.main")
                || act.equals("intent.themeshop.module.detail") || act.equals("intent.themeshop.wallpaper.tab")
                || act.equals("intent.themeshop.wallpaper.type") || act.equals("intent.themeshop.wallpaper.detail")
                || act.equals("intent.themeshop.wallpaper.detaillocal") || act.equals("intent.themeshop.ring.tab")
                || act.equals("intent.themeshop.ring.type") || act.equals("intent.themeshop.font.tab")
                || act.equals("intent.themeshop.font.detail") || act.equals("intent.themeshop.font.detaillocal")
                || act.equals("intent.dailynews.main") || act.equals("intent.dailynews.compaign")
                || act.equals("intent.jifenqiang.main") || act.equals("intent.appcenter.main")
                || act.equals("intent.appcenter.type") || act.equals("intent.appcenter.detail")
                || act.equals("intent.gamecenter.main") || act.equals("intent.gamecenter.type")
                || act.equals("intent.gamecenter.detail")) {
        }
        // Only the detail, topic and topicweb acts build an intent; every other act reaches this
        // point with intent null, and nothing is started.
        if (intent != null) {
            try {
                // NEW_TASK is needed because the ThemeShopUtils context may not be an activity,
                // and starting an activity from a non-activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // On ActivityNotFoundException the same intent is started once more, because the
                // contains() branches leave it unchanged. A second failure is logged, and then the
                // original error is logged.
                try {
                    if (act.contains("intent.themeshop.theme")) {
                    } else if (act.contains("intent.themeshop.module")) {
                    } else if (act.contains("intent.themeshop.wallpaper")) {
                    } else if (act.contains("intent.themeshop.ring")) {
                    } else if (act.contains("intent.themeshop.font")) {
                    } else if (act.contains("intent.hotmarket")) {
                    } else if (act.contains("intent.appcenter")) {
                    } else if (act.contains("intent.gamecenter")) {
                    } else if (act.contains("intent.themeshop")) {

                    }
                    if (null == intent) {
                        return;
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e2) {
                    Log.e("UriParser", e2.toString());
                }
                Log.e("UriParser", "Unable to launcher intent=" + intent, e);
            } catch (Exception e) {
                Log.e("UriParser", e.toString());
            }
        }
    }

    private static void openDownloadAction(UriData data) {
        Context context = ThemeShopUtils.getContext();

        String act = data.act;
        if (act.equals("action.themeshop.theme.download")) {
            // The theme download runs through a background ThemeDownloadTask, so this returns
            // before the detail request finishes.
            int placeId = StringUtils.isEmpty(data.placeId) ? -1 : parsePlaceId(data.placeId);
            DownloadUtil.downloadThemeAsync(context, data.resId, placeId);
        } else if (act.equals("action.themeshop.module.download")) {
        } else if (act.equals("action.themeshop.recharge")) {
        } else if (act.equals("action.downloadmanager.main")) {
            String savedDir = data.getExtra("savedDir");
            String savedName = data.getExtra("savedName");
            // Both values come from JSON extras and are checked before any download starts. Empty
            // values pass, because startDownload substitutes defaults.
            if (!isWithinDownloadDir(savedDir) || !isPlainFileName(savedName)) {
                Log.e("UriParser", "invalid download location");
                return;
            }
            // type must be an integer string; a null or non-numeric type makes Integer.valueOf
            // throw.
            DownloadUtil.startDownload(Integer.valueOf(data.type).intValue(), data.url, data.name,
                    savedDir, savedName, data.getExtra("iconPath"),
                    data.getExtra("pkgName"), StringUtils.isEmpty(data.placeId) ? -1
                            : parsePlaceId(data.placeId));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix
     * check. Example: with base /sdcard/dl, /sdcard/dl/themes passes; /sdcard/dl/../x resolves to
     * /sdcard/x and fails; /sdcard/dlx fails because the base is matched with a trailing
     * separator. An IOException counts as outside.
     */
    private static boolean isWithinDownloadDir(String dir) {
        if (StringUtils.isEmpty(dir)) {
            return true;
        }
        try {
            String base = new File(LauncherApp.DOWNLOAD_DIR).getCanonicalPath();
            String target = new File(dir).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rejects names containing either slash and the "." and ".." entries, so the name stays a
     * single path component.
     */
    private static boolean isPlainFileName(String name) {
        if (StringUtils.isEmpty(name)) {
            return true;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !name.equals(".") && !name.equals("..");
    }

    /**
     * Keys are matched by prefix in this order, so a key such as "action" or "actName" also fills
     * act, and the last matching key in iteration order wins. A value that is not a JSON string
     * makes the cast throw, and the whole result becomes null.
     */
    private static UriData parseData(JSONObject json) {
        UriData data = null;
        try {
            data = new UriData();
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = (String) json.get(key);
                if (key.startsWith("act")) {
                    data.act = value;
                } else if (key.startsWith("type")) {
                    data.type = value;
                } else if (key.startsWith("localType")) {
                    data.localType = value;
                } else if (key.startsWith("name")) {
                    data.name = value;
                } else if (key.startsWith("resId")) {
                    data.resId = value;
                } else if (key.startsWith("placeId")) {
                    data.placeId = value;
                } else if (key.startsWith("url")) {
                    data.url = value;
                } else if (key.startsWith("localUrl")) {
                    data.localUrl = value;
                } else {
                    data.putExtra(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Returns -1 for null or non-numeric input: for example, "12" gives 12 and "12a" gives -1.
     */
    public static int parsePlaceId(String s) {
        int placeId = -1;
        try {
            placeId = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return placeId;
    }

    /**
     * Rewrites every occurrence of the activity scheme name to the service name. A null string, or
     * one already containing the service name, is returned unchanged.
     */
    public static String toServiceScheme(String sCHEME) {
        if (sCHEME != null && sCHEME.contains("zmdxtxwd20150306")
                && !sCHEME.contains("zmdxtxwd20150306service")) {
            return sCHEME.replace("zmdxtxwd20150306", "zmdxtxwd20150306service");
        }
        return sCHEME;
    }
}
