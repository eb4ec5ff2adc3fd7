/*
 * Dialog click handler that starts removing one shortcut from a drawer page. It dismisses the
 * confirmation dialog, shows the sliding view's progress dialog, then hands the work to DeleteTask
 * on a single-thread executor. DeleteTask and DeleteFinishRunnable reach the sliding view back
 * through this listener's slidingView field.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.List;

class DeleteClickListener implements android.content.DialogInterface.OnClickListener {
	private final SlidingPage slot;
	private final List items;
	private final ShortcutInfo info;
	final DrawerSlidingView slidingView;

	DeleteClickListener(DrawerSlidingView slidingView, SlidingPage slot, ShortcutInfo info,
			List items) {
		this.slidingView = slidingView;
		this.slot = slot;
		this.info = info;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The progress dialog is created only when missing and is kept on the sliding view, so
		// later deletes show the same instance.
		if (slidingView.progressDialog == null) {
			slidingView.progressDialog = new ProgressDialog(slidingView.appContext);
			slidingView.progressDialog.setMessage(slidingView.appContext.getText(R.string.drawer_delete_dialog_message));
			slidingView.progressDialog.setIndeterminate(true);
		}
		slidingView.progressDialog.show();
		ExecutorUtils.executeSingle(new DeleteTask(this, slot, info, items));
	}
}
