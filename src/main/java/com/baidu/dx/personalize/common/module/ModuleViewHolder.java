/*
 * Holds the views of one grid cell so getView can rebind a recycled cell without searching its
 * layout again.
 */
package com.baidu.dx.personalize.common.module;

import android.widget.ImageView;
import android.widget.TextView;

class ModuleViewHolder {
	final LocalModuleManagerView outerView;

	ModuleViewHolder(LocalModuleManagerView outerView) {
		this.outerView = outerView;
	}

	ImageView thumbView;
	ImageView usingMask;
	ImageView upgradeMask;
	TextView nameView;
}
