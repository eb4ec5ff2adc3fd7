/*
 * Registers the launcher's startup listeners with the shared start notifier, then sends the start
 * notification with the launcher as its argument. Listeners are added in a fixed order, and the
 * Wi-Fi pre-download listener is left out on 4G builds. The launcher itself is registered last.
 * The notification is sent only after every addListener call in this method has run, so each
 * listener added here is registered before notifyLauncherStart is called.
 */
package com.nd.hilauncherdev.launcher;

import com.baidu.dynamicloader.host.DynamicLoader;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeModule;
import com.nd.hilauncherdev.kitset.undaemon.DailyRecordUninstallWebData;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.launcher.crash.ExpConfigManager;
import com.nd.hilauncherdev.launcher.navigation.loader.NavigationDataManager;
import com.nd.hilauncherdev.launcher.support.LauncherStartNotifier;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;

class ManagerRegistrationTask implements Runnable {

    /**
     * The launcher is used three ways: as a listener, as the argument of the start notification,
     * and, through its application context, to obtain the dynamic loader.
     */
    final Launcher launcher;

    ManagerRegistrationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Most listeners come from getInstance. The push module supplies its listener through
     * getStartListener instead, and the dynamic loader is built from the application context
     * rather than the activity.
     */
    public void run() {
        //双击HOME切换画面
        LauncherStartNotifier.getInstance().addListener(
                HomeDoubleClickHandler.getInstance());

        //上网导航数据模块加入Listener
        LauncherStartNotifier.getInstance().addListener(
                NavigationDataManager.getInstance());

        //like+
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.appstore.AppStoreLauncherHook.getInstance());

        //在线试验配置
        LauncherStartNotifier.getInstance().addListener(
                ExpConfigManager.getInstance());

        //应用升级
        LauncherStartNotifier.getInstance().addListener(
                AppUpgradeModule.getInstance());

        // 检测是否4G包，以确定是否启动WifiPreDownloader监听
        if (!FeatureSwitch.isFourGBuild()) {
            //Wifi网络预下载任务
            LauncherStartNotifier.getInstance().addListener(
                    WifiPreDownloader.getInstance());
        }
        //dock栏推荐
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.app.DockRecommendManager.getInstance());

        // 刷新卸载官网数据
        LauncherStartNotifier.getInstance().addListener(
                DailyRecordUninstallWebData.getInstance());

        // 生活Tab, Dock列表等远程配置
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.kitset.config.RemoteConfigLoader.getInstance());

        // 生活Tab自定义
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.launcher.navigation.taobaoanim.NavAdConfigManager.getInstance());

        // 轮显
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.widget.carousel.CarouselManager.getInstance());


        //消息推送模块
        LauncherStartNotifier.getInstance().addListener(
                com.nd.hilauncherdev.push.PushManager.getStartListener());

        //动态加载模块
        LauncherStartNotifier.getInstance().addListener(
                DynamicLoader.getInstance(launcher.getApplicationContext()));

        //home编辑模式下进入换肤画面
        LauncherStartNotifier.getInstance().addListener(launcher);

        //桌面启动通知
        LauncherStartNotifier.getInstance().notifyLauncherStart(launcher);
    }
}
