package com.baidu.dynamicloader.activity;

//加载插件的代理Activity
public class PluginLoaderActivity extends PluginLoaderActivityBase {

}
