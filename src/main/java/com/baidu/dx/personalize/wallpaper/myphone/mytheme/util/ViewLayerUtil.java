/*
 * Switches a view to a software layer by calling setLayerType through reflection, only on API 14
 * or later. On older devices nothing happens. Any reflection failure is logged and otherwise
 * ignored.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/**
 * 帮助View在4.0以上的版本关闭硬件加速
 * 
 */
public class ViewLayerUtil {

	/**
	 * Matches View.LAYER_TYPE_SOFTWARE.
	 */
	private static final int LAYER_TYPE_SOFTWARE = 1;

	private static void setLayerType(View view, int softwareType) {
		try {
			if (!isBelowApi14()) { // 仅在4.0及以上通过反射调用setLayerType
				@SuppressWarnings("rawtypes")
				Class cls = view.getClass();
				@SuppressWarnings("unchecked")
				java.lang.reflect.Method method = cls.getMethod("setLayerType", int.class, Paint.class);
				method.invoke(view, softwareType, null);
			}
		} catch (Exception e) { // JAVA反射可能会有异常,使用反射时记得放入try-catch当中
			Log.e("setLayerType Exception", e.toString());
		}
	}

	private static boolean isBelowApi14() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	}

	public static void useSoftwareLayer(View v) {
		setLayerType(v, LAYER_TYPE_SOFTWARE);
	}

}
