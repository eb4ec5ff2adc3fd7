/*
 * Handles the confirm button of the install dialog by passing the item to an InstallRunnable run
 * through ExecutorUtils.executeCached; the dialog and button index are not read.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * @Title: InstallConfirmListener2.java
 * @Package com.nd.hilauncherdev.recommend
 * @Description: 应用安装点击
 */
class InstallConfirmListener2 implements
		DialogInterface.OnClickListener {

	private final Context context;
	private final RecommendMeta item;
	final RecommendManager2 owner;

	InstallConfirmListener2(RecommendManager2 manager,
			final Context context, final RecommendMeta item) {
		this.owner = manager;
		this.context = context;
		this.item = item;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.
	 * content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

        // The listener passes itself as the runnable's owner; context and item go along unchanged.
        InstallRunnable installThr = new InstallRunnable(this, context, item);

		ExecutorUtils.executeCached(installThr);
	}

}
