/*
 * Creates views during layout inflation by loading the named class through the plugin's class
 * loader and calling its constructor reflectively. onCreateView first tries the (Context,
 * AttributeSet) constructor and, if the class lacks it, falls back to the (Context) constructor.
 * Views are always built with the plugin context, not the context the inflater passes in. A null
 * result leaves creation to LayoutInflater.
 */
package com.baidu.dynamicloader.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.internal.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 用于加载插件内的View
 */
class PluginViewFactory implements LayoutInflater.Factory {
	
	/**
	 * Supplies both the class loader and the styled attributes.
	 */
	final PluginContext pluginContext;
	
	PluginViewFactory(PluginContext pluginContext) {
		this.pluginContext = pluginContext;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet set) {
		// 首先尝试按照2个参数来调用自定义View
		View view = null;
		try {
			// A class the plugin loader cannot resolve comes back as null here, not as an
			// exception.
			view = PluginViewFactory.this.createViewWithAttributes(name, pluginContext, set);

			// Attributes are read even when view is null; recycle returns the TypedArray to its
			// pool before the method returns.
			TypedArray viewAttr = pluginContext.obtainStyledAttributes(set, R.styleable.View, 0, 0);
			int idResId = viewAttr.getResourceId(8, -1);
			viewAttr.recycle();

			// -1 is the default meaning no id was given, so an absent id leaves the view
			// unchanged.
			if (view != null && idResId != -1)
				view.setId(idResId);
			return view;
		} catch (NoSuchMethodException e) {
			// Only reached when no two-argument constructor exists; the AttributeSet and id are
			// not applied on this path.
			try {
				view = PluginViewFactory.this.createViewWithContext(name, pluginContext);
				return view;
			} catch (NoSuchMethodException e1) {
				Log.w("asd","Custom View must have one constructor at least");
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return view;
	}

	/**
	 * 从插件的classLoader中加载自定义View，调用带2个参数的构造
	 * 
	 * @param classZ
	 * @param ctx
	 * @param attr
	 */
	private View createViewWithAttributes(String classZ, Context ctx, AttributeSet attr) throws NoSuchMethodException {
		View v = null;
		try {
			Class<?> viewClass = pluginContext.pluginClassLoader.loadClass(classZ);
			Constructor<?> ctxAttr = viewClass.getConstructor(Context.class, AttributeSet.class);
			v = (View) ctxAttr.newInstance(ctx, attr);
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// NoSuchMethodException propagates so onCreateView can try the one-argument constructor;
		// other failures yield null.
		return v;
	}
	
	/**
	 * 从插件的classLoader中加载自定义View，调用带1个参数的构造
	 * 
	 * @param classZ
	 * @param ctx
	 * @throws NoSuchMethodException
	 */
	private View createViewWithContext(String classZ, Context ctx) throws NoSuchMethodException {
		View v = null;
		try {
			Class<?> viewClass = pluginContext.pluginClassLoader.loadClass(classZ);
			// A missing constructor here ends in the warning logged by onCreateView.
			Constructor<?> ctxAttr = viewClass.getConstructor(Context.class);
			v = (View) ctxAttr.newInstance(ctx);
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return v;
	}
	
}
