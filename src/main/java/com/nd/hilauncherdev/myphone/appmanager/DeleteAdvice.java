package com.nd.hilauncherdev.myphone.appmanager;

/**
 * 卸载建议：建议保留 / 可以卸载
 */
public enum DeleteAdvice {
	/**
	 * Declaration order sets ordinal(). Keep it if ordinals are stored or compared.
	 */
	CAN_KEEP, CAN_DELETE
}
