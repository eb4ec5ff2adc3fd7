/*
 * Builds the list of recommended apps from a channel XML file in the app's assets and stages their
 * files for later use. loadRecommendList picks one of four asset files by screen class and channel
 * flag and parses it with XmlNode. Each child of recommend_list becomes a RecommendMeta through
 * fillMeta and fillLayoutInfo, and only entries whose validate() left no errors are kept.
 * prepareAssets then copies bundled APKs to external storage and icons to private app storage. The
 * static loaded flag is set after a complete pass, and extraColumn, read once at class load,
 * shifts cell rows in mapCell.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.baidu.dx.personalize.theme.shop.util.XmlNode;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

class RecommendLoader {

    /**
     * Target directory for APKs copied out of assets; each file is written to this path plus the
     * entry's apkPath.
     */
    public static final String recommendDir = LauncherApp.getBaseDir() + "/recommend/";

    /**
     * Set to true only when loadRecommendList reaches its end; an early null return leaves it
     * unchanged.
     */
    public static boolean loaded = false;

    /**
     * Evaluated once when the class loads, so mapCell never sees a later change in the screen
     * check.
     */
    private static boolean extraColumn = ScreenUtil.isTallScreen();

    public static ArrayList loadRecommendList(Context context) {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            // Wide low-density screens use the 5x5 layout files, and the youyi channel has its own
            // variant in each branch, giving four possible assets.
            if (ScreenUtil.isWideLowDensity() || ScreenUtil.isWidthAtLeast720LowDensity()) {
                if (FeatureSwitch.isYouyiChannel()) {
                    in = new BufferedReader(new InputStreamReader(context.getAssets()
                            .open("channel_recommend_5x5_youyi.xml")));
                } else {
                    in = new BufferedReader(new InputStreamReader(context.getAssets().open("channel_recommend_5x5.xml")));
                }
            } else {
                if (FeatureSwitch.isYouyiChannel()) {
                    in = new BufferedReader(new InputStreamReader(context.getAssets().open("channel_recommend_youyi.xml")));
                } else {
                    in = new BufferedReader(new InputStreamReader(context.getAssets().open("channel_recommend.xml")));
                }
            }

            String line = "";
            // Lines are joined without separators, so line breaks are gone before parsing.
            while ((line = in.readLine()) != null) {
                String e = line;
                buf.append(e);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; parsing then goes on with whatever was
            // read, possibly nothing.
            Log.i("RecommendWrapper", "load assets/channel_recommend.xml ioException.");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ;
                }
            }
        }

        // Never assigned, so XmlNode.parse always receives null here.
        Hashtable replaceItem = null;

        XmlNode root = XmlNode.parse(buf.toString(), replaceItem);
        XmlNode config = null;
        if (root != null) {
            config = root.getChild("recommend_list");
        }

        // A parse failure, a missing recommend_list node or one without children all return null
        // rather than an empty list, and loaded stays false.
        if (config == null || config.getChildren() == null) {
            return null;
        }
        ArrayList metaList = new ArrayList();
        Vector list = config.getChildren();
        for (int i = 0; i < list.size(); ++i) {
            XmlNode category = (XmlNode) list.get(i);
            if (category == null) {
                continue;
            }
            // Each child gets a fresh meta; an absent apk or launcher node leaves the related
            // fields at their defaults (null strings, zero ints), which validate then reports.
            RecommendMeta meta = new RecommendMeta();
            fillMeta(meta, category.getChild("apk"));
            fillLayoutInfo(meta, category.getChild("launcher"));
            meta.validate();
            // Invalid entries are logged with their 1-based position and skipped, so the result
            // holds only valid items in file order.
            if (meta.errors.length() > 0) {
                Log.i("RecommendWrapper",
                        "load " + (i + 1) + " recommend error:" + meta.errors.toString());
                continue;
            }
            metaList.add(meta);
        }

        // Copying runs synchronously on the calling thread before the list is returned.
        prepareAssets(context, metaList);
        loaded = true;
        return metaList;
    }

    /**
     * Reads the required identity strings from the apk node; the apk_path child supplies both the
     * path text and its src attribute.
     */
    private static void fillMeta(RecommendMeta meta, XmlNode config) {
        if (config == null) {
            return;
        }

        meta.packageName = config.getString("package_name", null);
        meta.mainActivity = config.getString("main_activity", null);
        meta.appName = config.getString("app_name", null);
        meta.appEnName = config.getString("app_enname", null);
        meta.appIcon = config.getString("app_icon", null);

        XmlNode apkConfig = config.getChild("apk_path");
        if (apkConfig != null) {
            meta.apkPath = apkConfig.getText();
            meta.apkPathSrc = apkConfig.getAttribute("src");
        }
    }

    /**
     * Defaults of -1 make absent values fail validate (screen must be 1 to 5, x and y at least 0).
     * A non-numeric value throws, is printed, and leaves that field and all later ones at their
     * prior values, e.g. a bad y leaves cellY, spanX and spanY at 0.
     */
    private static void fillLayoutInfo(RecommendMeta meta, XmlNode config) {
        if (config == null) {
            return;
        }
        try {
            meta.screen = Integer.parseInt(config.getString("screen", "-1"));
            // x passes through mapScreen unchanged, while y goes through mapCell, which may add
            // one.
            meta.cellX = mapScreen(Integer.parseInt(config.getString("x", "-1")));
            meta.cellY = mapCell(Integer.parseInt(config.getString("y", "-1")));
            meta.spanX = Integer.parseInt(config.getString("span_x", "-1"));
            meta.spanY = Integer.parseInt(config.getString("span_y", "-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument as is.
     */
    public static int mapScreen(int screen) {
        return screen;
    }

    /**
     * On tall screens adds one, e.g. y 2 becomes 3, and a missing y of -1 becomes 0, which then
     * passes the cellY check; otherwise returns the value unchanged.
     */
    public static int mapCell(int xOrY) {
        if (extraColumn) {
            return xOrY + 1;
        }

        return xOrY;
    }

    private static void prepareAssets(Context context, ArrayList recommendList) {
        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }
        for (int i = 0; i < recommendList.size(); ++i) {
            RecommendMeta meta = (RecommendMeta) recommendList.get(i);
            if (meta == null) {
                continue;
            }
            // Only entries with src "local" have a bundled APK to copy; apkPathSrc is non-null
            // here because validate rejected any entry without a recognised src.
            if (meta.apkPathSrc.equals("local")) {
                Context pkgContext = context;
                copyApkFromAssets(pkgContext, meta);
            }

            // Every kept entry's icon is copied, whatever its src.
            copyIconFromAssets(context, meta);
        }

    }

    private static void copyApkFromAssets(Context context, RecommendMeta meta) {
        // Without ready external storage the APK copy is silently skipped.
        if (!DeviceUtil.isExternalStorageReady()) {
            return;
        }

        FileUtils.createDirectory(recommendDir);

        // Any older copy is removed first so the asset's bytes replace it.
        FileUtils.deleteFile(recommendDir + meta.apkPath);
        InputStream containerApkInStream = null;
        try {
            // A missing asset throws here and is ignored, leaving no file at the target since it
            // was deleted above.
            containerApkInStream = context.getAssets().open(meta.apkPath);

            java.lang.String e = recommendDir + meta.apkPath;
            InputStream in = containerApkInStream;

            FileUtils.copyStreamTo(in, e);
        } catch (IOException e1) {
        } finally {
            if (containerApkInStream != null) {
                try {
                    containerApkInStream.close();
                } catch (IOException e1) {
                    ;
                }
            }
        }
    }

    /**
     * Copies the icon asset into the app's private files under the same name in 1024-byte chunks;
     * any IOException is swallowed and the two streams are closed separately so one failing close
     * does not skip the other.
     */
    private static void copyIconFromAssets(Context context, RecommendMeta meta) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(meta.appIcon);
            out = context.openFileOutput(meta.appIcon, Context.MODE_PRIVATE);
            byte[] buf = new byte[1024];

            int len1;
            while ((len1 = in.read(buf)) != -1) {
                out.write(buf, 0, len1);
            }

            out.flush();
        } catch (IOException e) {
            ;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ;
                }
            }
        }
    }
}
