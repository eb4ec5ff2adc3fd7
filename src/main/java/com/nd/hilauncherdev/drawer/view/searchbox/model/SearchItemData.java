package com.nd.hilauncherdev.drawer.view.searchbox.model;

/**
 * 搜索管理页面listView数据
 */
public class SearchItemData {
    //suggest item的数据---------------

    public int type;//和附带数据类型相关

    /**
     * 展示图标名称
     */
    public String label;

    /**
     * 介绍
     */
    public String subtitle;

    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 热词链接
     */
    public String linkUrl;
}
