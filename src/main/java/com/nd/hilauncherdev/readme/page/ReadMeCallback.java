package com.nd.hilauncherdev.readme.page;

/**
 * 引导页与其所在滑动视图之间的回调标记：页面持有它时即为当前可用的页面
 */
public interface ReadMeCallback {
}
