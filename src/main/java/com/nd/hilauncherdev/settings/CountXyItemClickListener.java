/*
 * Handles a choice in the grid-size options list. Rows 0 to 2 store a fixed grid and refresh the
 * summary. Row 3 opens the custom rows and columns dialog that the activity builds.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

class CountXyItemClickListener implements AdapterView.OnItemClickListener {
	
	final ScreenSettingsActivity activity;
	
	CountXyItemClickListener (ScreenSettingsActivity context) {
		activity = context;
	}
	
	public void onItemClick (AdapterView arg0, View arg1, int position, long arg3) {
		if (position != 3) {
			int[] sss = null;
			switch (position) {
			case 0:
				// Each preset array is {columns, rows}, the same order syncRowsColsViews and
				// RowsColsOkClickListener use.
				sss = new int[] {4, 4};
				break;
			case 1:
				sss = new int[] {4, 5};
				break;
			case 2:
				sss = new int[] {5, 5};
				break;
			default:
				sss = new int[] {4, 4};
				break;
			}
			LauncherSettings.getInstance2().setScreenCountXY(position);
			LauncherSettings.getInstance2().setScreenCount(sss);
			activity.updateCountXySummary(position);
			activity.optionsDialog.dismiss();
		} else {
			// 自定义行列数
			activity.showRowsColsDialog();
			// showRowsColsDialog must run first because it creates rowsColsDialogBuilder and sets
			// its custom view before the dialog is built.
			activity.rowsColsDialog = activity.rowsColsDialogBuilder.createDialog();
			activity.rowsColsDialog.show();
			
			// Takes the options dialog's window attributes, sets their height to 250 dp, and
			// applies them to the new dialog's window.
			WindowManager.LayoutParams wmParams = activity.optionsDialog.getWindow().getAttributes();
			wmParams.height = ScreenUtil.dipToPx(activity, 250.0F);
			LinearLayout dialogView = (LinearLayout)activity.rowsColsDialog.findViewById(R.id.common_dialog_custom_view_layout);
			dialogView.setPadding(0, 0, 0, 0);
			activity.rowsColsDialog.getWindow().setAttributes(wmParams);
			activity.optionsDialog.dismiss();
		}
	}
}
