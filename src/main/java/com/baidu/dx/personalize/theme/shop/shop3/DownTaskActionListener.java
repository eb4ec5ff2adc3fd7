/*
 * Click handler for a task row's download button, acting on the task stored in the button's
 * ManageTaskViewHolder tag. Depending on the task state, it restarts a download, pauses one, or
 * applies a finished theme package, then redraws the buttons through the manage view.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeInstallHelper;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadCancelHelper;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;

class DownTaskActionListener implements View.OnClickListener {
    final ManageDownTaskAdapter adapter;

    private final ThemeDetail detail;

    DownTaskActionListener(ManageDownTaskAdapter adapter, ThemeDetail detail){
    	this.adapter = adapter;
    	this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ManageTaskViewHolder holder =  (ManageTaskViewHolder) v.getTag();
        DownTask task = holder.task;

        switch(task.state) {
		// States -1 and 2 start a fresh download of the bound ThemeDetail and save the task as
		// state 1.
		case -1:
		case 2:
			ThemeDownloadManager manager = new ThemeDownloadManager();
			manager.startDownload(adapter.manageView.context, detail);
			adapter.manageView.saveTaskState(task, 1);
            break;
		case 1:

			// Pausing is refused at 100 percent; the early return also skips the button refresh
			// below.
			if (task.progress == 100) {
				// 下载进度到100%不允许暂停
				Toast.makeText(adapter.manageView.context,
						R.string.theme_shop_v2_manage_downtasks_down100,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				DownloadService.pauseTask(task.downUrl);

				String themeId = detail.getPlaceId();
				int downId = 0;
				try {
					// The place id must parse as an integer before the download can be cancelled;
					// if it does not, the method returns after the pause call without saving a new
					// state.
					downId = Integer.valueOf(themeId);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				DownloadCancelHelper.cancelDownload(adapter.manageView.context, downId);
				ThemeInstallHelper.install(adapter.manageView.getContext(), themeId);
				adapter.manageView.saveTaskState(task, 2);
			}
            break;
		case 3:
			String result = ThemeApplyHelper.applyThemePackage(
					adapter.manageView.context, task.newThemeId, task.themeId, task.themeName,
					task.tmpFilePath);
			// A non-null result from applyThemePackage replaces the task's newThemeId.
			if (result != null) {
				task.newThemeId = result;
			}
			break;
		default:
			break;
		}

        adapter.refreshButton((Button) v);

        //更新状态
        adapter.manageView.bindButtons( task, (Button)v, holder.deleteButton );
    }
}
