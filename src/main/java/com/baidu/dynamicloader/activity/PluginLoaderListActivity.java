/*
 * Concrete subclass inheriting all behaviour unchanged from PluginLoaderListActivityBase.
 */
package com.baidu.dynamicloader.activity;

public class PluginLoaderListActivity extends PluginLoaderListActivityBase {

}
