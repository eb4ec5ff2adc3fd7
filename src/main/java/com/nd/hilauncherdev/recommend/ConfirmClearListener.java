/*
 * A dialog click listener that, whichever button is pressed, queues a ClearFileTask for the same
 * context and item through ExecutorUtils.executeCached.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * 确认点击之后的触发动作
 * 
 * @see android.content.DialogInterface.OnClickListener
 * 
 */
class ConfirmClearListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final RecommendMeta item;

	ConfirmClearListener(final Context context, final RecommendMeta item) {
		this.context = context;
		this.item = item;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ExecutorUtils.executeCached(new ClearFileTask(context, item));
	}
}
