/*
 * Click handler for one meetingplace tile in the header row. It opens the entry's meetingplaceUrl
 * through DefaultLauncherHelper and reports a stat event, using the owning handler only to reach
 * the view's context.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.View;

import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme2.StatReporter;

/** 设置点击事件*/
class MeetingplaceClickListener implements View.OnClickListener {
	
	final MeetingplaceMessageHandler handler;
	private final MeetingplaceInfo item;
	
	MeetingplaceClickListener(MeetingplaceMessageHandler handler, MeetingplaceInfo item){
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		DefaultLauncherHelper.openUrl(handler.view.context, item.meetingplaceUrl, "");
        StatReporter.reportStat(handler.view.context, 32, "");
	}
}
