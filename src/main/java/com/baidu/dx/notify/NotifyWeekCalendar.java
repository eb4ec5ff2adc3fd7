/*
 * Builds and posts an ongoing notification that shows the current week as seven cells, each with a
 * weekday label, the day of month and a lunar date or solar-term name, with today highlighted.
 * setNotification loads the first-day preference into the static firstDay before calling
 * getNowWeekBegin, which reads that value, so the two must run in that order. The notification is
 * posted under INSISTENT_NOTIFY_ID, the same id cancelNotify removes.
 */
package com.baidu.dx.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.util.Calendar;

public class NotifyWeekCalendar {

	static final int INSISTENT_NOTIFY_ID = 300;
	/**
	 * The preferences file and the key inside it are both named first_day; a missing key means the
	 * week starts on Monday.
	 */
	private static final String SHARED_PREFERENCES_FIRST_DAY = "first_day";
	private static final String FIRST_DAY = "first_day";
	private static String[] week;
	// 一周特色服务的第一天
	private static final int WEEK_FIRST_DAY_MONDAY = 0;
	private static final int WEEK_FIRST_DAY_SUNDAY = 1;

	/**
	 * Until the first setNotification call this holds 0, the Monday value, which is what
	 * getNowWeekBegin then uses.
	 */
	private static int firstDay;

	public static void setNotification(Context context) {

		// All six arrays are indexed by the same cell number 0 to 6, so each must list its seven
		// views in the same cell order.
		int[] idWeek = { R.id.week1, R.id.week2, R.id.week3, R.id.week4,
				R.id.week5, R.id.week6, R.id.week7 };
		int[] idDay = { R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5,
				R.id.day6, R.id.day7 };
		int[] idLunar = { R.id.lunar1, R.id.lunar2, R.id.lunar3, R.id.lunar4,
				R.id.lunar5, R.id.lunar6, R.id.lunar7 };
		int[] idScIcon = { R.id.schedule_icon1, R.id.schedule_icon2,
				R.id.schedule_icon3, R.id.schedule_icon4, R.id.schedule_icon5,
				R.id.schedule_icon6, R.id.schedule_icon7, };
		int[] idJia = { R.id.jia1, R.id.jia2, R.id.jia3, R.id.jia4, R.id.jia5,
				R.id.jia6, R.id.jia7 };
		int[] id_month_bg = { R.id.today_bg1, R.id.today_bg2, R.id.today_bg3,
				R.id.today_bg4, R.id.today_bg5, R.id.today_bg6, R.id.today_bg7};
		int icon = R.drawable.notify_icon;
		CharSequence contentTitle = "";
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, contentTitle, when);
		// FLAG_NO_CLEAR keeps the notification when the user clears all; cancelNotify removes it.
		notification.flags = Notification.FLAG_NO_CLEAR;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notify_layout);
		SharedPreferences s = context.getSharedPreferences(
				SHARED_PREFERENCES_FIRST_DAY, Context.MODE_PRIVATE);
		firstDay = s.getInt(FIRST_DAY, WEEK_FIRST_DAY_MONDAY);
		Calendar cal = Calendar.getInstance();
		// Moves cal back to the first day of the week; the loop then adds one day per cell.
		getNowWeekBegin(context ,cal); // 得到周的第一天
		for (int i = 0; i < 7; i++) {
			if (i != 0) {
				cal.add(Calendar.DATE, 1); // 逐天递增
			}
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int date = cal.get(Calendar.DATE);
			Calendar now = Calendar.getInstance(); // 现在的时间
			// Today's cell gets the highlighted background and opaque white lunar text; other days
			// get the second background and white text with alpha 0x66.
			if (year == now.get(Calendar.YEAR)
					&& month == now.get(Calendar.MONTH)
					&& date == now.get(Calendar.DATE)) {
				contentView.setInt(id_month_bg[i],
						"setBackgroundResource",
						R.drawable.notifiy_today_bg); // 设置农历的背景
				contentView
						.setTextColor(idLunar[i], Color.parseColor("#ffffff")); // 农历字体颜色
			} else {
				contentView.setInt(id_month_bg[i],
						"setBackgroundResource",
						R.drawable.notifiy_today_bg2);
				contentView
						.setTextColor(idLunar[i], Color.parseColor("#66ffffff")); // 农历字体颜色
			}

			// With firstDay 0 the labels start from Monday, otherwise from Sunday, matching the
			// day getNowWeekBegin moved the calendar to.
			if (firstDay == WEEK_FIRST_DAY_MONDAY) {
				week = new String[] { "一", "二", "三", "四", "五", "六", "日" };
			} else {
				week = new String[] { "日", "一", "二", "三", "四", "五", "六" };
			}
			contentView.setTextViewText(idWeek[i], week[i]);
			contentView.setTextViewText(idDay[i], String.valueOf(date)); // 设置日期， idday[i]
			contentView.setTextColor(idDay[i], Color.parseColor("#ffffff"));
			contentView.setTextColor(idWeek[i], Color.parseColor("#66ffffff")); // 字体颜色
			SolarTerm solarTerm = new SolarTerm(context); // 节气
			LunarItem item = new LunarItem(cal);
			int day = item.getDay();
			String lunar = "";
			// On lunar day 1 the cell shows the item's own text, prefixed with 闰 when isLeap is
			// true; any other day shows getChinaDayString for that day number.
			if (day == 1) {
				cal.set(Calendar.DATE, date);
				item.setCalendar(cal);
				if (item.isLeap()) // 是否是闰月
					lunar = "闰" + item.toString();
				else
					lunar = item.toString();
			} else {
				lunar = LunarItem.getChinaDayString(day);
			}
			// Calendar.MONTH is zero-based, so one is added to give the 1 to 12 month that
			// getSolarTerm expects.
			String term = solarTerm.getSolarTerm(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH) + 1, date);
			// A solar term on this day replaces the lunar text; getSolarTerm returns "" when there
			// is none.
			if (term.length() > 1)
				lunar = term;
			contentView.setTextViewText(idLunar[i], lunar); // 设置日期 农历 或者 节气
		}
		notification.contentView = contentView;
		Intent intent = new Intent(
				"com.baidu.dx.notify.NotifyWeekCalendarForward");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 reuses any existing PendingIntent for this action; Android 12 and later require the
		// mutability flag.
		PendingIntent pendIntent = PendingIntent
				.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendIntent;
		notificationManager.notify(INSISTENT_NOTIFY_ID, notification);
	}

	/**
	 * Shifts c back to the first day of its week. Monday mode: a Wednesday has DAY_OF_WEEK 4,
	 * giving number 3 and offset -2; a Sunday gives number 0, so offset -6 reaches the Monday
	 * before. Sunday mode: a Wednesday gives offset 1 - 4 = -3.
	 */
	public static void getNowWeekBegin(Context context ,Calendar c) {
		int offset = 0;
		if (firstDay == WEEK_FIRST_DAY_SUNDAY) {
			c.setFirstDayOfWeek(Calendar.SUNDAY);
			int currentWeekDayNumber = c.get(Calendar.DAY_OF_WEEK); // 返回指定日期是星期几
			offset = 1 - currentWeekDayNumber;
			if (currentWeekDayNumber == 0) {
				offset = 0;
			}
		} else {
			c.setFirstDayOfWeek(Calendar.MONDAY);
			int currentWeekDayNumber = c.get(Calendar.DAY_OF_WEEK) - 1;
			offset = 1 - currentWeekDayNumber;
			if (currentWeekDayNumber == 0) {
				offset = -6;
			}
		}
		c.add(Calendar.DATE, offset);
	}

	public static void cancelNotify(Context context) {
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(NotifyWeekCalendar.INSISTENT_NOTIFY_ID);
	}

}
