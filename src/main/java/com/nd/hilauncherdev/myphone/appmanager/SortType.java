package com.nd.hilauncherdev.myphone.appmanager;

/**
 * 应用管理列表排序规则
 */
enum SortType {
    /**
     * 名称排序
     */
    ByName,
    /**
     * 占用空间排序
     */
    ByAppSize,
    /**
     * 安装日期排序
     */
    ByInstallTime
}
