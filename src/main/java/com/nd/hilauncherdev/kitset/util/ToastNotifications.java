/*
 * Shows short toasts and status-bar notifications built from string resources. The
 * showToast(String) and showToast(int) overloads share the static toast: the first call creates
 * it, and later calls only swap its text and show it again, so quick repeated messages update one
 * toast instead of queuing several. The other toast helpers create a fresh Toast on every call.
 * Both showNotification variants post a notification that cancels itself when tapped, using the
 * ticker string id as the notification id.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ToastNotifications {

    /**
     * Created by the first showToast(String) or showToast(int) call and then reused for the life
     * of the process, together with the context passed on that first call.
     */
    public static Toast toast = null;
	
	public static void showToast(Context context, String text) {
		if (toast == null){
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else {
			toast.setText(text);
		}
        
        toast.show();
	}
	
	public static void show(Context context, int strid) {
		showToast(context, strid);
	}

	public static void showToast(Context context, int strid) {
		if (toast == null){
			toast = Toast.makeText(context, strid, Toast.LENGTH_SHORT);
		}else {
			toast.setText(strid);
		}
        
        toast.show();
	}
	
	// 显示Toast信息
	public static void showToast(Context context, CharSequence info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
	
	// 显示Toast信息
	public static void showShortToast(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
	
	// 显示Toast信息
	public static void showLongToast(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示Notification
	 * 
	 * @param iconId:状态栏图标ID
	 * @param tickerTextId:状态栏提示文字ID，同时作为标题和通知ID
	 * @param bodyTextId:通知显示内容ID
	 * @param intent:意图
	 */
	public static void showNotification(Context context, int iconId,
			int tickerTextId, int bodyTextId, Intent intent) {
		NotificationManager noti = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconId, context
				.getString(tickerTextId), System.currentTimeMillis());
		// Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equivalent intent
		// reuses this PendingIntent and replaces its extras.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String contentTitle = context.getResources()
				.getString(tickerTextId);
		String contentText = context.getString(bodyTextId);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		// Posting again with the same tickerTextId replaces the earlier notification instead of
		// adding a second one.
		noti.notify(tickerTextId, notification);
	}
	
	public static void showNotification(Context context, int iconId,
			int tickerTextId, int bodyTextId, Intent intent,boolean defaults) {
		NotificationManager noti = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconId, context
				.getString(tickerTextId), System.currentTimeMillis());
		// Unlike the variant above, a tap starts an activity rather than sending a broadcast.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String contentTitle = context.getResources()
				.getString(tickerTextId);
		String contentText = context.getString(bodyTextId);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		if(defaults){
		    notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE ;
		}
		noti.notify(tickerTextId, notification);
	}

}
