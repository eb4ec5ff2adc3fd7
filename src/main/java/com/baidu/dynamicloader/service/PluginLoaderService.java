/*
 * Empty concrete subclass of PluginLoaderServiceBase, used for starting plugin services.
 */
package com.baidu.dynamicloader.service;

public class PluginLoaderService extends PluginLoaderServiceBase {
}
