/*
 * Receives the asynchronously loaded icon for one meetingplace tile and puts a resized copy into
 * that tile's ImageView.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;

class MeetingplaceImageCallback implements IconLoadListener {
	
	final MeetingplaceMessageHandler handler;
	private final MeetingplaceInfo item;
	private final ImageView imageView;
	
	MeetingplaceImageCallback(MeetingplaceMessageHandler handler, MeetingplaceInfo item, ImageView imageView){
		this.handler = handler;
		this.item = item;
		this.imageView = imageView;
	}

	@Override
	public void onIconLoaded(Bitmap bitmap, String iconPath) {
		// The loader reports which path it loaded, and only a bitmap whose path equals this item's
		// iconUrl is shown, so an icon for another URL never lands in this tile.
		if(iconPath.equals(item.iconUrl)){
			// 异步加载Icon
			imageView.setImageBitmap(BitmapUtils2.resizeBitmap(bitmap, 400));
		}
	}
}
