/*
 * Runnable that refreshes the bottom edit box's storage readout: it writes a text of the form
 * "label: (total − sdCardSize) / total" and sets the slider offset to the fraction
 * sdCardSize/total of the view's width. If either size lookup returns -1, it shows a toast and
 * uses total 1 and size 0, which gives an offset of 0.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.text.format.Formatter;
import android.widget.Toast;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 更新存储器信息的任务
 *
 */
class StorageUsageUpdater implements Runnable{
	
	final BottomEditBoxLayout bottomEditBoxLayout;
	
	StorageUsageUpdater(BottomEditBoxLayout bottomEditBoxLayout){
		this.bottomEditBoxLayout = bottomEditBoxLayout;
	}

	@Override
	public void run() {
		
		String deviceMemory = bottomEditBoxLayout.getResources().getText(R.string.storage_come_sdcard).toString();
		
		bottomEditBoxLayout.sdCardSize = ProgressDialogUtil.getSdCardSize();
		
		long totalSdMemory = ProgressDialogUtil.getSdCardTotalSize();
		if(bottomEditBoxLayout.sdCardSize == -1 || totalSdMemory ==-1){
				Toast.makeText(bottomEditBoxLayout.context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
				totalSdMemory = 1;
				bottomEditBoxLayout.sdCardSize = 0;
		}
		long availableSdMemory = totalSdMemory-bottomEditBoxLayout.sdCardSize;
	
		bottomEditBoxLayout.sdCardView.setText(deviceMemory + ":"
	   			+ Formatter.formatFileSize(bottomEditBoxLayout.context, availableSdMemory)
	   			+ " / "
	   			+ Formatter.formatFileSize(bottomEditBoxLayout.context, totalSdMemory));
		
		int totalWidth = bottomEditBoxLayout.sdCardView.getWidth();
		// Before layout the view's width is 0, so the screen width is used instead.
		if(totalWidth ==0)
			totalWidth = ScreenUtil.getScreenWidth(bottomEditBoxLayout.context);


		// Multiplying by 1.0 makes the division floating point so the fraction is not cut to 0;
		// for example a 400px width with size 2000 of 8000 gives 100.
		int widht = (int)(totalWidth*bottomEditBoxLayout.sdCardSize
				*1.0/totalSdMemory);
		
		ProgressDialogUtil.setStorageProportion(bottomEditBoxLayout.storageProportionView,availableSdMemory,totalSdMemory);
		
		bottomEditBoxLayout.cleanImage.setSlideOffset(widht);
		bottomEditBoxLayout.cleanImage.setAnimating(false);
	}
}
