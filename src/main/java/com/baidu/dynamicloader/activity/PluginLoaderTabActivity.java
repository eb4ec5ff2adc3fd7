/*
 * Adds nothing to PluginLoaderTabActivityBase; all behavior is inherited.
 */
package com.baidu.dynamicloader.activity;

public class PluginLoaderTabActivity extends PluginLoaderTabActivityBase {

}
