package com.baidu.dynamicloader.activity;

//用于Activity形式的Dialog
public class PluginLoaderActivityForDialog extends PluginLoaderActivityBase {

}
