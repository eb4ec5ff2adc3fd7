package com.baidu.dynamicloader.api;

/**
 * 启动插件前判定的状态。
 */
public enum TransferState {
	/** 已安装，直接启动 */
	NORMAL,
	/** 未安装，需下载 */
	NEED_DOWNLOAD,
	/** 已安装，有新版本 */
	NEED_UPGRADE,
	/** 插件要求更新的宿主版本 */
	NEED_UPGRADE_LAUNCHER,
	/** 已安装的下载插件与登记不符 */
	OUT_OF_SYNC_FOR_OUTTER,
	/** 已安装的内置插件与登记不符 */
	OUT_OF_SYNC_FOR_INNER,
	/** 已下载，待安装 */
	OUTTER_PLUGIN,
	/** 内置，待安装 */
	INNER_PLUGIN,
	ERROR
}
