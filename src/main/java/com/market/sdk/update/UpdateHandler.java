/*
 * Receives the update flow's messages and acts on them through a weakly held MarketUpdater. Case
 * 10001 carries an UpdateInfo and shows a confirm dialog. Case 10002 unregisters the download
 * receiver and installs the downloaded package. Case 10003 unregisters the install receiver and
 * opens this app's update page. Any message that arrives after the updater is gone is dropped.
 */
package com.market.sdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.MarketClient;
import com.market.sdk.update.model.UpdateInfo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class UpdateHandler
		extends Handler
{
	private final WeakReference updaterRef;
	
	public UpdateHandler(MarketUpdater updater)
	{
		updaterRef = new WeakReference(updater);
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		
		MarketUpdater weakUpdater = (MarketUpdater) this.updaterRef.get();
		
		if (weakUpdater == null)
			return;
		
		switch (message.what)
		{
		/** 检查更新安卓市场 */
		case 10001:
		{
			// Messages with what 10001 but no UpdateInfo in obj are ignored.
			if(message.obj instanceof UpdateInfo)
			{
				UpdateInfo appInfo = (UpdateInfo)message.obj;
				
				float fileSize = appInfo.getFileSize();
				
				float diffSize = appInfo.getDiffSize();
				
				// The saving is fileSize minus diffSize, divided by 1048576 and formatted with at
				// most two decimals. For example, 5242880 and 2097152 give "3".
				float diffKb = fileSize - diffSize;
				
				DecimalFormat df = new DecimalFormat("0.##");
				
				String diffMb = df.format(diffKb / 1048576.00f);				
				
				 	AlertDialog.Builder builder = new AlertDialog.Builder(MarketClient.getInstance().getContext());
	                
	                // The builder uses the client's context, and the dialog is shown only when
	                // that context is an Activity and fileSize is positive. A diffSize of 0 or
	                // less shows the message without a figure.
	                if(fileSize > 0 && MarketClient.getInstance().getContext() instanceof Activity)
	                {
	                	if(diffSize > 0)
	                	{
	                		builder.setMessage("安装安卓市场，预计为您节省" + diffMb + "MB流量，提高升级速度");
	                	}
	                	else
	                	{
	                		builder.setMessage("安装安卓市场，会为您节省升级流量，提高升级速度");
	                	}
	                	
        			   // Both buttons' listeners get the updater, so the user's choice can act on
        			   // it.
        			   builder.setNegativeButton("取消", new UpdateCancelListener(weakUpdater));
                       builder.setPositiveButton("确定", new UpdateConfirmListener(weakUpdater));
                       builder.show();
	                }
			}
			
			break;
		}
		/** 市场下载完成
		 *  开始执行市场安装 */
		case 10002:
			weakUpdater.recycleDownloadReceiver();
			weakUpdater.installDownloadedApk();
			
			break;
		/** 市场安装完成
		 *  开始执行本应用详细页 */
		case 10003:
			weakUpdater.recycleInstalledReceiver();
	        weakUpdater.showAppUpdateDetail();
	        
			break;
		}		
	}
}
