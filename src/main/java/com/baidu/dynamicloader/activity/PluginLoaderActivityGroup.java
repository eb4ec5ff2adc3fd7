package com.baidu.dynamicloader.activity;

//以ActivityGroup形式加载插件的代理Activity
public class PluginLoaderActivityGroup extends PluginLoaderActivityGroupBase {

}
