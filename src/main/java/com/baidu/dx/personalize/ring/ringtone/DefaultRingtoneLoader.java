/*
 * Resolves the current default ringtone, notification and alarm sounds to file paths, stores them
 * in RingtoneUtils.ringtonePath, notificationPath and alarmPath, and then signals the caller's
 * handler. It is started on a background thread by RingtoneUtils.loadDefaultRingtonePaths. Each of
 * the three sounds is looked up separately as a MediaStore DATA column. Spaces are then stripped
 * so the paths compare with the contact ringtone values.
 */
package com.baidu.dx.personalize.ring.ringtone;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * 读取系统默认铃声地址
 * 
 */
class DefaultRingtoneLoader implements Runnable {

	private final Context context;
	private final Handler handler;

	DefaultRingtoneLoader(final Context context, final Handler handler) {
	    this.context = context;
		this.handler = handler;
	}

    @Override
	public void run() {
	    // With a null context nothing is loaded and no message is sent, so a caller waiting on the
	    // handler gets nothing.
	    if (context != null) {
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
            // Each type has its own try block, so a failed lookup for one still lets the other two
            // run. A null URI or an empty result keeps whatever path the static field already
            // held.
            if (ringtoneUri != null) {
                try {
                    Cursor cursor = context.getContentResolver().query(ringtoneUri,
                            new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            RingtoneUtils.ringtonePath = cursor.getString(0);// 铃声地址
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
            if (notificationUri != null) {
                try {
                    Cursor cursor = context.getContentResolver().query(notificationUri,
                            new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            RingtoneUtils.notificationPath = cursor.getString(0);// 通知铃声地址
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
            if (alarmUri != null) {
                try {
                    Cursor cursor = context.getContentResolver().query(alarmUri,
                            new String[] {MediaStore.Audio.Media.DATA }, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            RingtoneUtils.alarmPath = cursor.getString(0);// 闹铃铃声地址
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
            // Spaces are removed to match the form stored by ContactRingtoneLoader and compared in
            // hasContactRingtone, so a default sound and a contact ringtone for the same file
            // compare equal.
            if (RingtoneUtils.ringtonePath != null && !RingtoneUtils.ringtonePath.equals(""))
            	RingtoneUtils.ringtonePath = RingtoneUtils.ringtonePath.replace(" ", "");
            if (RingtoneUtils.notificationPath != null && !RingtoneUtils.notificationPath.equals(""))
            	RingtoneUtils.notificationPath = RingtoneUtils.notificationPath.replace(" ", "");
            if (RingtoneUtils.alarmPath != null && !RingtoneUtils.alarmPath.equals(""))
            	RingtoneUtils.alarmPath = RingtoneUtils.alarmPath.replace(" ", "");

            // Message 1003 is sent only after all three fields are written, so the handler can
            // read them as soon as the message arrives.
            if (handler != null) {
                handler.sendEmptyMessage(1003);
            }
        }
	}
}
