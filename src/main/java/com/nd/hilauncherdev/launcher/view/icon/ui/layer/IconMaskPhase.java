package com.nd.hilauncherdev.launcher.view.icon.ui.layer;

/**
 * 图标绘制遮罩阶段
 */
public enum IconMaskPhase {

	/**
	 * 绘制准备
	 */
	Prepare, 
	/**
	 * 大图标的背景
	 */
	LargeIconBackgroud, 
	/**
	 * 绘制图标
	 */
	Icon,
	/**
	 * 图标遮罩
	 */
	IconMask, 
	/**
	 * 图标前景
	 */
	IconFrontground,
	/**
	 * 图标背景
	 */
	IconBackGround,
	/**
	 * 文字背景
	 */
	TextBackground,
	/**
	 * 绘制文字
	 */
	Text,
	/**
	 * 绘制提示
	 */
	Hint,
	/**
	 * 标记新的装饰
	 */
	NewMask,
	/**
	 * 新安装的应用
	 */
	NewInstall, 
	/**
	 * 标记新功能
	 */
	NewFunction;
	
}
