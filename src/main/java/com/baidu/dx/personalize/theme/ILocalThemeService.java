/*
 * Binder contract for applying an installed theme by package name, implemented by
 * LocalThemeServiceStub and LocalThemeServiceProxy.
 */
package com.baidu.dx.personalize.theme;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 本地主题使用AIDL接口
 */
public interface ILocalThemeService extends IInterface{
	
	void applyTheme(String pkg,boolean showToast) throws RemoteException;  
	
	void applyThemeWithFlags(String pkg,boolean isRestartProcess,boolean showToast)throws RemoteException; 

}
