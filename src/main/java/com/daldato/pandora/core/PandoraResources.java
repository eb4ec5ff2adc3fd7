package com.daldato.pandora.core;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The resources of a loaded APK, read through its own AssetManager.
 */
public class PandoraResources extends Resources {

	public PandoraResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}
}
