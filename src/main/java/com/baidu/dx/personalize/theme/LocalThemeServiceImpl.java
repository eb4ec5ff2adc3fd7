/*
 * Server side of the binder. applyTheme calls ThemeApplier.applyThemeWithFlags with isRebuild and
 * isAdd true, while applyThemeWithFlags goes straight to ThemeManager2. Both use the context that
 * LocalThemeService sets in onCreate.
 */
package com.baidu.dx.personalize.theme;

import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 * 本地主题使用AIDL
 */
class LocalThemeServiceImpl extends LocalThemeServiceStub {

	final LocalThemeService service;

	LocalThemeServiceImpl(LocalThemeService service) {
		this.service = service;
	}

	@Override
	public void applyTheme(String pkg,boolean showToast) {
		ThemeApplier.applyThemeWithFlags(service.context, pkg, true, true, showToast);
	}

	@Override
	public void applyThemeWithFlags(String pkg, boolean isRestartProcess,boolean showToast) {
		ThemeManager2.getInstance().applyThemeWithFlags(service.context, pkg,isRestartProcess,showToast);
	}

}
