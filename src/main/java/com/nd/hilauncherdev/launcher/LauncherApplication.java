/*
 * Application entry point that wires launcher-specific parts into the base launcher application
 * and starts several SDKs. onCreate sets up the dockbar and theme shop, may lower the target SDK
 * level, runs the base startup, then initializes BatSDK, auto-wake and plugin activity
 * registration, logging a statistics event only in the main process. The overridden factory and
 * hook methods supply the model, app cache, crash handler, database upgraders and deferred theme
 * setup to the base class, and releaseResources clears the shared context holder and theme shop
 * state.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.baidu.batsdk.BatSDK;
import com.baidu.dynamicloader.host.PluginApplication;
import com.baidu.dynamicloader.registry.PluginActivityClasses;
import com.baidu.dynamicloader.registry.PluginActivityList;
import com.baidu.dx.personalize.theme.dao.ThemeResourceConfig;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.daldato.pandora.PandoraLibrary;
import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.autowake.AutoWakeManager;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.DatabaseMigration;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.crash.CrashHandler;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.load.LauncherExtension;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;
import com.nd.hilauncherdev.theme.database.ThemeDatabaseUpgrader;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManager2;

public class LauncherApplication extends BaseLauncherApplication implements PluginApplication {

    @Override
    public void onCreate() {

        // Runs before super.onCreate, so these are initialized before the base startup.
        DockbarManager.init(this, getLauncherExtension());
        ThemeShopUtils.init(this);

        String processName = SystemUtil.getCurrentProcessName(this);
        // Secondary processes, named with a colon suffix after the package, fail this comparison.
        boolean isMainProcess = getPackageName().equals(processName);

        // Lowers the target SDK version on certain ROMs
        fixTargetSdkVersion();

        // Every process, main or not, runs the base startup and the SDK, auto-wake and plugin
        // setup below.
        super.onCreate();
        initBatSdk();
        initAutoWake();

        registerPluginActivities();

        if (isMainProcess) {
           StatisticsAgent.recordEvent(this, 14071523);
        }
    }

    private void initBatSdk(){
        BatSDK.init(LauncherApplication.this, "YOUR_BATSDK_APP_KEY");
        BatSDK.setCollectScreenshot(true);
    }

    /**
     * Overwrites targetSdkVersion in the ApplicationInfo object on matching ROMs; any exception is
     * printed and startup continues.
     */
    private void fixTargetSdkVersion(){
        try {
            if(DeviceUtil.isOldRom() || DeviceUtil.isSpecialRom()){
                this.getApplicationInfo().targetSdkVersion = 8;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDatabaseUpgraders() {

        // Slots are filled in a fixed order: general migration first, then the app database, then
        // the theme database.
        DatabaseUpgraderManager.getInstance().setFirstUpgrader(new DatabaseMigration());

        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());

        DatabaseUpgraderManager.getInstance().setThirdUpgrader(new ThemeDatabaseUpgrader());
    }

    @Override
    public LauncherExtension getLauncherExtension() {
        return LauncherExtensionProvider.getInstance();
    }

    @Override
    public BaseLauncherModel createModel(AppCache cache) {
        return new LauncherModel(this, cache);
    }

    @Override
    public AppCache createAppCache(Context context) {
        // ComponentChangeListener serves as the AppCache returned to the base class.
        return new ComponentChangeListener(context);
    }

    @Override
    public void initCrashHandler() {
        // 启动异常捕获
        CrashHandler.getInstance().install(LauncherApplication.this);
    }

    public void initAutoWake(){
        AutoWakeManager autoWakeManager = new AutoWakeManager();
        autoWakeManager.register(LauncherApplication.this);
    }

    @Override
    public void releaseResources() {
        // Clears the shared context holder and releases theme shop resources.
        AppContextHolder.clear();
        ThemeShopUtils.release();
    }

    @Override
    public void initDeferred() {
        // Pandora library starts before the base deferred work; the theme resource config loads
        // and ThemeManager is installed after it.
        PandoraLibrary.initialize(this, false);
        super.initDeferred();
        new ThemeResourceConfig().load();
        ThemeManager2.getInstance().setThemeManager(new ThemeManager());
    }

    /**
     * 注册插件的页面class
     */
    private void registerPluginActivities() {
        // Registers six loader activity and service class names under the named plugin process.
        PluginActivityClasses.register(
                "com.daldato.dxhome:hilauncherex_shopv2_process",
                new PluginActivityList(
                        "com.baidu.dynamicloader.activity.PluginLoaderActivity",
                        "com.baidu.dynamicloader.activity.PluginLoaderListActivity",
                        "com.baidu.dynamicloader.activity.PluginLoaderTabActivity",
                        "com.baidu.dynamicloader.activity.PluginLoaderActivityGroup",
                        "com.baidu.dynamicloader.activity.PluginLoaderActivityForDialog",
                        "com.baidu.dynamicloader.service.PluginLoaderService"));
    }
}
