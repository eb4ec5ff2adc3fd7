/*
 * Handler that shows toasts for the plugin repair steps on the given looper and then ends the
 * process. Message 2 schedules message 4 two seconds later, and message 4 kills the current
 * process.
 */
package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.baidu.dynamicloader.R;

public class RepairHandler extends Handler{

	private Context context;

	public RepairHandler(Context context, Looper looper){
		super(looper);
		this.context = context;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3: 
				Toast.makeText(context, R.string.plugin_repair_redownload, Toast.LENGTH_LONG).show();
				break;
			case 1: // 开始修复插件
				Toast.makeText(context, R.string.plugin_repair, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// For what 2, obj must be a Boolean; a failed repair shows no toast but still
				// leads to the kill.
				boolean isSuccess = (Boolean) msg.obj;
				if (isSuccess) {
					Toast.makeText(context, R.string.plugin_repair_suc, Toast.LENGTH_LONG).show();
				}
				this.sendEmptyMessageDelayed(4, 2000);
				break;
			case 4:	// 结束当前进程
				Process.killProcess(Process.myPid());
				break;
			default:
				break;
		}
	}
}
