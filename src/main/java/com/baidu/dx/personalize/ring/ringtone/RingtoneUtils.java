/*
 * Static helpers for ringtone handling: size text formatting, setting a song file as the ringtone,
 * notification sound, alarm or per-contact ringtone, building device parameters for a list
 * request, and starting background loaders. Each setter looks up the song's MediaStore audio row
 * by file path, and if there is none it inserts one and queries again. It then flags the row's
 * type, points the system default or the chosen contacts at the row's URI, and shows a Toast. The
 * loaders fill the shared static path fields and contactRingtones, which hasContactRingtone
 * compares against song paths with spaces removed.
 */
package com.baidu.dx.personalize.ring.ringtone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.model.RingNameComparator;
import com.baidu.dx.personalize.ring.player.Song;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.FileFilter;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 铃声工具类
 */
public class RingtoneUtils {
	/**
	 * DefaultRingtoneLoader sets these three fields on a background thread, with spaces removed.
	 * They stay null until a load finds a value.
	 */
	public static String ringtonePath;// 普通铃声地址
	public static String notificationPath;// 通知铃声地址
	public static String alarmPath;// 闹铃铃声地址
	public static FileFilter audioFileFilter = new AudioFileFilter();
	/**
	 * Raw map from contact id string to that contact's ringtone path with spaces removed.
	 * ContactRingtoneLoader rebuilds it and hasContactRingtone reads it.
	 */
	public static Map contactRingtones = new HashMap();

	/**
	 * 将源数据转为合适的Bytes\KB\MB\GB\TB等文字描述
	 * 
	 * @param totalFreeSpace 字节数
	 */
	public static String formatSize(long totalFreeSpace) {
		// Divides by 1024 until the value is below 1024 or the TB unit is reached, then rounds to
		// two places with rounding mode 4 (half up). For example, 1536 becomes 1.5 and then
		// "1.50KB", and 500 gives "500.00Bytes". Values of 1024 TB or more stay in TB.
		float result = totalFreeSpace;
		String dataSize;
		if (result < 1024) {
			BigDecimal b = new BigDecimal(result);
			dataSize = b.setScale(2, 4) + "Bytes";
		} else {
			result = result / 1024f;
			if (result < 1024) {
				BigDecimal b = new BigDecimal(result);
				dataSize = b.setScale(2, 4) + "KB";
			} else {
				result = result / 1024f;
				if (result < 1024) {
					BigDecimal b = new BigDecimal(result);
					dataSize = b.setScale(2, 4) + "MB";
				} else {
					result = result / 1024f;
					if (result < 1024) {
						BigDecimal b = new BigDecimal(result);
						dataSize = b.setScale(2, 4) + "GB";
					} else {
						result = result / 1024f;
						BigDecimal b = new BigDecimal(result);
						dataSize = b.setScale(2, 4) + "TB";
					}
				}
			}
		}

		return dataSize;
	}

	/**
	 * 获取默认的下载铃声路径
	 */
	public static String getRingtoneDir() {
		String tmp = RingConstants.ringDir;
		return FileUtils.getDirPath(tmp);
	}

	/**
	 * Finds or inserts the song's MediaStore row and flags it as a ringtone only. It then sets
	 * every contact id in addList to use that row's URI and clears the custom ringtone of every id
	 * in delList. Ids must be Strings, because toArray into a String array rejects other types. It
	 * shows a Toast, so it must run on a thread with a Looper.
	 */
	public static void setRingtoneForContacts(List addList, List delList,
			Context context, Song song) {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		if (context == null || song == null)
			return;
		Cursor cursor = context.getContentResolver().query(uri, null,
				"_data=?", new String[] { song.getPath() }, null);
		// A song not yet in MediaStore is inserted and the query is run again, so the cursor below
		// points at the new row.
		if (cursor.getCount() <= 0) {
			insertAudioRecord(song, context, uri);
			cursor = context.getContentResolver().query(uri, null, "_data=?",
					new String[] { song.getPath() }, null);
		}
		if (cursor.moveToFirst()) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			cv.put(MediaStore.Audio.Media.IS_ALARM, false);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
			// Column 0 is read as the row id and appended to the audio URI. That URI is what the
			// contacts or the system settings point at.
			int id = cursor.getInt(0);
			Uri newUri = ContentUris.withAppendedId(uri, id);
			context.getContentResolver().update(newUri, cv, null, null);
			if (addList != null && addList.size() > 0) {
				ContentValues cv1 = new ContentValues();
				cv1.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
						newUri.toString());
				// Builds one placeholder per id. For three ids the loop yields "_id in (?,?,?,"
				// and the trailing comma is swapped for ")", giving "_id in (?,?,?)".
				StringBuilder sb = new StringBuilder("_id in (");
				for (int i = 0; i < addList.size(); i++) {
					sb.append("?,");
				}
				sb.replace(sb.length() - 1, sb.length(), ")");
				context.getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI, cv1,
						sb.toString(),
						(String[]) addList.toArray(new String[0]));
			}
			if (delList != null && delList.size() > 0) {
				ContentValues cv1 = new ContentValues();
				// ContactRingtoneLoader skips contacts with an empty CUSTOM_RINGTONE, so these
				// contacts drop out of contactRingtones on the next load.
				cv1.put(ContactsContract.Contacts.CUSTOM_RINGTONE, "");
				StringBuilder sb = new StringBuilder("_id in (");
				for (int i = 0; i < delList.size(); i++) {
					sb.append("?,");
				}
				sb.replace(sb.length() - 1, sb.length(), ")");
				context.getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI, cv1,
						sb.toString(),
						(String[]) delList.toArray(new String[0]));
			}
			Toast.makeText(
					context,
					String.format(
							context.getString(R.string.myphone_ring_setting_contact_succ),
							new Object[] { song.getName() }),
							Toast.LENGTH_LONG).show();
		}
		cursor.close();
	}

	/**
	 * 设置铃声
	 * 
	 * @param song
	 * @param context
	 */
	public static void setRingtone(Song song, Context context) {
		// Uses the same lookup-or-insert and column-0 id as setRingtoneForContacts, but flags the
		// row as ringtone-only and makes it the system default ringtone through RingtoneManager.
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri, null,
				"_data=?", new String[] { song.getPath() }, null);
		if (cursor.getCount() <= 0) {
			insertAudioRecord(song, context, uri);
			cursor = context.getContentResolver().query(uri, null, "_data=?",
					new String[] { song.getPath() }, null);
		}
		if (cursor.moveToFirst()) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			cv.put(MediaStore.Audio.Media.IS_ALARM, false);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
			int id = cursor.getInt(0);
			Uri newUri = ContentUris.withAppendedId(uri, id);
			context.getContentResolver().update(newUri, cv, null, null);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(
					context,
					String.format(
							context.getString(R.string.myphone_ring_setting_ring_succ),
							new Object[] { song.getName() }),
							Toast.LENGTH_LONG).show();
		}
		cursor.close();
	}

	/**
	 * 设置通知铃声
	 * 
	 * @param song
	 * @param context
	 */
	public static void setNotificationRingtone(Song song, Context context) {
		// Unlike the other setters, this one checks the cursor for null, and inserts and queries
		// again in that case too.
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri, null,
				"_data=?", new String[] { song.getPath() }, null);
		if (cursor == null || cursor.getCount() <= 0) {
			insertAudioRecord(song, context, uri);
			cursor = context.getContentResolver().query(uri, null, "_data=?",
					new String[] { song.getPath() }, null);
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ContentValues cv = new ContentValues();
				cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				cv.put(MediaStore.Audio.Media.IS_ALARM, false);
				cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
				int id = cursor.getInt(0);
				Uri newUri = ContentUris.withAppendedId(uri, id);
				context.getContentResolver().update(newUri, cv, null, null);
				RingtoneManager.setActualDefaultRingtoneUri(context,
						RingtoneManager.TYPE_NOTIFICATION, newUri);
				Toast.makeText(
						context,
						String.format(context
								.getString(R.string.myphone_ring_setting_sms_succ),
								new Object[] { song.getName() }),
								Toast.LENGTH_LONG).show();

				// Besides the default notification URI, the same URI is written to Settings.System
				// NOTIFICATION_SOUND and to the "sms_received_sound" key.
				Settings.System
				.putString(
						context.getContentResolver(),
						Settings.System.NOTIFICATION_SOUND,
						newUri.toString());
				Settings.System
				.putString(
						context.getContentResolver(),
						"sms_received_sound",
						newUri.toString());
			}
			cursor.close();
		}
	}

	/**
	 * 设置闹铃铃声
	 * 
	 * @param song
	 * @param context
	 */
	public static void setAlarmRingtone(Song song, Context context) {
		// Follows the same steps as setRingtone, but flags the row alarm-only and sets it as the
		// default alarm sound.
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri, null,
				"_data=?", new String[] { song.getPath() }, null);
		if (cursor.getCount() <= 0) {
			insertAudioRecord(song, context, uri);
			cursor = context.getContentResolver().query(uri, null, "_data=?",
					new String[] { song.getPath() }, null);
		}
		if (cursor.moveToFirst()) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			cv.put(MediaStore.Audio.Media.IS_ALARM, true);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
			int id = cursor.getInt(0);
			Uri newUri = ContentUris.withAppendedId(uri, id);
			context.getContentResolver().update(newUri, cv, null, null);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(
					context,
					String.format(context
							.getString(R.string.myphone_ring_setting_alarm_succ),
							new Object[] { song.getName() }),
							Toast.LENGTH_LONG).show();
		}
		cursor.close();
	}

	/**
	 * 插入多媒体数据库音乐数据
	 * 
	 * @param song
	 * @param context
	 * @param uri
	 */
	public static void insertAudioRecord(Song song, Context context, Uri uri) {

		// Builds the row from the Song's getters. TITLE and DISPLAY_NAME both come from its name,
		// and DATA comes from its path, which is the value the setters search by.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME,
				song.getName());
		values.put(MediaStore.Audio.Media.DURATION,
				song.getDuration());
		values.put(MediaStore.Audio.Media.TITLE, song.getName());
		values.put(MediaStore.Audio.Media.ARTIST, song.getArtist());
		values
		.put(MediaStore.MediaColumns.SIZE, song.getSizeText());
		values.put(MediaStore.MediaColumns.DATA, song.getPath());
		context.getContentResolver().insert(uri, values);
	}

	/**
	 * 构建获取铃声列表需要的参数
	 * 
	 * @param context
	 */
	public static String buildDeviceInfoParams(Context context) {
		// Returns a query-string fragment that begins with "&", such as "&sv=...&osv=...&dm=...",
		// with each value URL-encoded as UTF-8. An empty IMEI or IMSI is sent as "0". If any step
		// throws, the later keys are dropped and the partial string is returned.
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("&sv=");
		try {
			paramBuilder.append(URLEncoder.encode(DeviceUtil.getVersionName(context),
					"UTF-8"));
			paramBuilder.append("&osv=");
			paramBuilder.append(URLEncoder.encode(Build.VERSION.SDK_INT + "",
					"UTF-8"));
			paramBuilder.append("&cpu=");
			paramBuilder.append(URLEncoder.encode(DeviceUtil.getCpuInfo(), "UTF-8"));
			paramBuilder.append("&imei=");
			String imei = DeviceUtil.getImei(context);
			if (StringUtils.isEmpty(imei)) {
				paramBuilder.append(URLEncoder.encode("0", "UTF-8"));
			} else {
				paramBuilder.append(URLEncoder.encode(imei, "UTF-8"));
			}
			paramBuilder.append("&imsi=");
			String imsi = DeviceUtil.getImsi(context);
			if (StringUtils.isEmpty(imsi)) {
				paramBuilder.append(URLEncoder.encode("0", "UTF-8"));
			} else {
				paramBuilder.append(URLEncoder.encode(imsi, "UTF-8"));
			}
			paramBuilder.append("&nt=");
			paramBuilder.append(URLEncoder.encode(DeviceUtil.getNetworkType(context),
					"UTF-8"));
			paramBuilder.append("&dm=");
			paramBuilder.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramBuilder.toString();
	}

	/**
	 * 后台加载系统默认铃声地址，完成后通知handler
	 */
	public static void loadDefaultRingtonePaths(final Context context, final Handler handler) {
		// Runs on ExecutorUtils. When done, the loader fills the three path fields and sends
		// message 1003 to the handler.
		ExecutorUtils.execute(new DefaultRingtoneLoader(context, handler));
	}

	/**
	 * 后台加载联系人铃声地址
	 */
	public static void loadContactRingtones(final Context context) {
		// Runs on ExecutorUtils and sends no signal when done, so contactRingtones may still be
		// empty or only partly filled when it is read.
		ExecutorUtils.execute(new ContactRingtoneLoader(context));
	}

	/**
	 * 判断是否已设置了联系人铃声
	 * 
	 * @param contactRingtones
	 * @param songPath
	 * @param contactId 为空时匹配任意联系人
	 * @return 已设置返回1，否则返回0
	 */
	public static int hasContactRingtone(Map contactRingtones, String songPath,
			String contactId) {
		// Both checks strip spaces from songPath because the stored values had them removed. For
		// example, "/sdcard/My Song.mp3" matches a stored "/sdcard/MySong.mp3".
		Iterator iterator = contactRingtones.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (contactId.equals("")) {
				if ((entry.getValue()).equals(songPath.replace(" ", "")))
					return 1;
			} else if ((entry.getKey()).equals(contactId)
					&& (entry.getValue()).equals(songPath.replace(" ", ""))) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * 排序
	 * @param c
	 * @param list
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List sortList(Comparator c, List list) {
		// Sorts the given list in place and returns the same instance; a null or empty list comes
		// back unchanged.
		if (list != null && list.size() > 0) {
			Collections.sort(list, c);
		}
		return list;
	}

	/**
	 * 对大小文字进行简化处理
	 * 
	 * @param s
	 */
	public static String shortenSize(String s) {
		try {
			// Acts only when a dot appears after the first character. A string ending in "KB"
			// keeps only its integer part, so "12.34KB" gives "12KB". Anything else keeps one
			// digit after the dot and gets "MB", so "1.50MB" gives "1.5MB". Failures are swallowed
			// and the input is returned unchanged.
			if (s != null && s.indexOf(".") > 0) {
				if (s != null && !s.equals("")
						&& s.substring(s.length() - 2, s.length()).equals("KB"))
					s = s.substring(0, s.indexOf(".")) + "KB";
				else
					s = s.substring(0, s.indexOf(".") + 2) + "MB";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 分别排序两个集合，再将list1追加到list2之后
	 * 
	 * @param list1
	 * @param list2
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List mergeSortedLists(List list1, List list2) {
		// Both lists are sorted in place. list2 is then changed in place and returned, so the
		// caller's list2 ends up holding both sets of items.
		Comparator comparator = new RingNameComparator();
		if (list1 != null && list1.size() > 0) {
			list1 = sortList(comparator, list1);
		}
		if (list2 != null && list2.size() > 0) {
			list2 = sortList(comparator, list2);
		}
		list2.addAll(list1);
		return list2;
	}

	/**
	 * 处理非法字符
	 * @param invalidStr
	 */
	public static String sanitizeFileName(String invalidStr) {
		try {
			if (invalidStr != null && invalidStr.length() > 0) {
				// replaceAll takes regular expressions, so backslash, star, question mark and bar
				// are escaped. Each of \ / : * ? " ' < | > becomes an underscore, so "a/b:c?"
				// gives "a_b_c_". Null or empty input is returned as is.
				invalidStr = invalidStr.replaceAll("\\\\", "_");
				invalidStr = invalidStr.replaceAll("/", "_");
				invalidStr = invalidStr.replaceAll(":", "_");
				invalidStr = invalidStr.replaceAll("\\*", "_");
				invalidStr = invalidStr.replaceAll("\\?", "_");
				invalidStr = invalidStr.replaceAll("\"", "_");
				invalidStr = invalidStr.replaceAll("'", "_");
				invalidStr = invalidStr.replaceAll("<", "_");
				invalidStr = invalidStr.replaceAll("\\|", "_");
				invalidStr = invalidStr.replaceAll(">", "_");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return invalidStr;
	}

}
