/*
 * Holds exception-handling rules loaded from a JSON file on disk, matches crash stack traces
 * against them and refreshes that file from a remote config service when the launcher starts.
 * onLauncherStart calls fetchRemoteConfig, which queues a ConfigFetchRunnable on a background
 * executor. That runnable saves URL-encoded text with saveConfigFile and then calls loadItems,
 * which parses the file back into items. findMatchingItem loads the items lazily on first use and
 * returns the first rule whose keys, version range, SDK level and device models all fit the
 * current crash and device.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.exception.JsonArrayWrapper;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ExpConfigManager
        implements LauncherStartListener {
    /**
     * Set to this app's versionCode when the singleton is first created; it stays 0 if the package
     * lookup fails, and then no item whose startcode is above 0 can match.
     */
    public static int appVersionCode = 0;
    private static ExpConfigManager instance;
    /**
     * Null until loadItems runs; each reload replaces the whole list, which may be empty.
     */
    private List<ExpConfigItem> items;

    protected ExpConfigManager() {
    }

    /**
     * Creates the singleton and records the version code on the first call; later calls return the
     * same object.
     */
    public static ExpConfigManager getInstance() {
        if (instance == null) {
            try {
                PackageManager manager = AppContextHolder.getContext().getPackageManager();
                PackageInfo info = manager.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
                appVersionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            instance = new ExpConfigManager();
        }
        return instance;
    }

    /**
     * An item matches when key is in the trace, startCode <= appVersionCode < endCode, key2 is
     * empty or also in the trace, and firmware is 0 or less or equals SDK_INT. For example, at
     * version 120 an item with startcode 100 and endcode 120 is skipped, because endCode is
     * exclusive.
     */
    public ExpConfigItem findMatchingItem(Context context, String stackTrace) {
        if (stackTrace == null)
            return null;
        // Items are loaded on the first lookup; the cached list is then reused until loadItems is
        // called again.
        if (this.items == null)
            loadItems(context);
        if (this.items == null)
            return null;
        for (int i = 0; i < this.items.size(); i++) {
            ExpConfigItem item = this.items.get(i);
            if ((item == null) || (item.key == null) || (!stackTrace.contains(item.key)) || (appVersionCode < item.startCode)
                    || (appVersionCode >= item.endCode) || ((item.key2 != null) && (item.key2.length() > 0) && (!stackTrace.contains(item.key2)))
                    || ((item.firmware > 0) && (Build.VERSION.SDK_INT != item.firmware))
                    )
                continue;
            // when the item lists device models, the current model must be one of them
            String deviceModel = DeviceUtil.getDeviceModel();
            // The model check is skipped when the model is unknown or no machines are listed.
            // Matching is by substring, so entry X1 matches model X1 Pro, and an empty entry
            // matches any model.
            if ((deviceModel != null) && (item.machines != null) && (item.machines.length > 0)) {
                boolean bInItem = false;
                for (int j = 0; true; j++) {
                    if (j >= item.machines.length)
                        break;
                    if (deviceModel.contains(item.machines[j])) {
                        bInItem = true;
                        break;
                    }
                }
                if (!bInItem)
                    continue;
            }

            // The first matching item in file order wins.
            return item;
        }

        return null;
    }

    public void loadItems(Context context) {
        this.items = parseConfigItems(context);
    }

    public static void saveConfigFile(String configText) {
        // Append is false, so each save replaces the previous file; callers pass URL-encoded text.
        FileUtils.writeFile(getConfigFilePath(), configText, false);
    }

    public static String getConfigFilePath() {
        return AppDataPaths.ROOT_DIR + "ecpconfig/exp_classify.json";
    }

    /**
     * Returns an empty list when the file is missing or unreadable. A parse error keeps the items
     * added before the failure, so a bad entry cuts the list off at that point.
     */
    private static List<ExpConfigItem> parseConfigItems(Context context) {
        ArrayList configItems = new ArrayList();
        if (FileUtils.fileExists(getConfigFilePath())) {
            String fileText = FileUtils.readFile(getConfigFilePath());
            if (fileText != null) {
                // Reverses the URLEncoder.encode applied in ConfigFetchRunnable before saving.
                String json = URLDecoder.decode(fileText);
                try {
                    JsonConfig config = new JsonConfig(json);
                    // The stored version is updated from the file before any item is read, so it
                    // changes even if item parsing later fails.
                    ExpPrefs.getInstance(context).setVersion(config.getInt("version"));
                    JsonArrayWrapper itemArray = config.getJsonArray("items");
                    if ((itemArray != null) && (itemArray.length() != 0))
                        for (int i = 0; i < itemArray.length(); i++) {
                            JsonConfig itemConfig = itemArray.getJsonConfig(i);
                            ExpConfigItem item = new ExpConfigItem();
                            item.key = itemConfig.getString("key");
                            item.key2 = itemConfig.getString("key2");
                            item.actionType = itemConfig.getInt("action");
                            item.content = itemConfig.getString("content");
                            item.startCode = itemConfig.getInt("startcode");
                            item.endCode = itemConfig.getInt("endcode");
                            item.firmware = itemConfig.getInt("firmware");
                            String machines = itemConfig.getString("machines");
                            // machines holds semicolon-separated models, so A;B gives two entries;
                            // an absent or empty value leaves the field untouched.
                            if ((machines != null) && (machines.length() > 0))
                                item.machines = machines.split(";");
                            configItems.add(item);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return configItems;
    }

    public int getType() {
        return 1;
    }

    public void fetchRemoteConfig(Context context) {
        ExpPrefs prefs = ExpPrefs.getInstance(context);
        // Does nothing when no network is available.
        if (!DeviceUtil.isNetworkAvailable(context))
            return;
        // The locally stored config version is sent as the ver parameter.
        String url = String.format("http://config.example/commonuse/clientconfig.ashx?cname=DxExceptionCfg&ver=%s", new Object[]{Integer.valueOf(prefs.getVersion())});
        // The download runs on a background executor, so this returns before the config is saved
        // or reloaded.
        ExecutorUtils.executeThirdSingle(new ConfigFetchRunnable(this, url, prefs, context));
    }

    public void onLauncherStart(Context context) {
        fetchRemoteConfig(context);
    }
}
