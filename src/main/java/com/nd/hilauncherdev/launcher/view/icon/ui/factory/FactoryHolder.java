/*
 * Keeps one shared IconViewFactory and one IconListenerFactory, each swappable through its setter.
 * getInstance creates the holder on its first call and returns that same object afterwards.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

public class FactoryHolder {

	private static FactoryHolder instance;
	private IconViewFactory factory = new IconViewFactory();
	private IconListenerFactory legacyFactory = new IconListenerFactory();
	
	public static FactoryHolder getInstance() {
		if (instance == null) {
			instance = new FactoryHolder();
		}
		return instance;
	}
	
	public IconViewFactory getFactory() {
		return factory;
	}
	
	/**
	 * ThemeIconUtils.toIconView reads this field on every call, so a replacement applies to all
	 * later icon creation.
	 */
	public void setFactory(IconViewFactory factory) {
		this.factory = factory;
	}
	
	public IconListenerFactory getLegacyFactory() {
		return legacyFactory;
	}
	
	public void setLegacyFactory(IconListenerFactory legacyFactory) {
		this.legacyFactory = legacyFactory;
	}

	
	
}
