/*
 * Pairs an Android IntentFilter with a public integer type tag and a target ComponentInfo.
 */
package com.daldato.pandora.core;

import android.content.IntentFilter;
import android.content.pm.ComponentInfo;

public class PandoraIntentFilter {
	
	public IntentFilter linkedIntentFilter;
	public int targetType;
	public ComponentInfo target;
	
	/**
	 * Only the filter is set here; targetType stays 0 and target stays null until assigned.
	 */
	public PandoraIntentFilter(IntentFilter filter) {
		this.linkedIntentFilter = filter;
	}

}
