package com.baidu.dx.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotifyWeekCalendarTest {

    @Test
    public void postsTheWeekFromMondayWithLunarDaysAndOpensItsForwardScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotifyWeekCalendar.setNotification(app);

        Notification posted = shadowOf(manager).getNotification(NotifyWeekCalendar.INSISTENT_NOTIFY_ID);
        assertNotNull(posted);
        assertEquals("com.baidu.dx.notify.NotifyWeekCalendarForward", shadowOf(posted.contentIntent).getSavedIntent().getAction());
        View week = posted.contentView.apply(app, new FrameLayout(app));
        int[] weekIds = { R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6, R.id.week7 };
        int[] dayIds = { R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7 };
        int[] lunarIds = { R.id.lunar1, R.id.lunar2, R.id.lunar3, R.id.lunar4, R.id.lunar5, R.id.lunar6, R.id.lunar7 };
        String[] names = { "一", "二", "三", "四", "五", "六", "日" };
        Calendar day = Calendar.getInstance();
        NotifyWeekCalendar.getNowWeekBegin(app, day);
        SolarTerm terms = new SolarTerm(app);
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], text(week, weekIds[i]));
            assertEquals(String.valueOf(day.get(Calendar.DATE)), text(week, dayIds[i]));
            LunarItem lunar = new LunarItem(day);
            String term = terms.getSolarTerm(day.getTime());
            String expected = term.length() > 1 ? term
                    : lunar.getDay() == 1 ? (lunar.isLeap() ? "闰" : "") + lunar : LunarItem.getChinaDayString(lunar.getDay());
            assertEquals(expected, text(week, lunarIds[i]));
            day.add(Calendar.DATE, 1);
        }

        NotifyWeekCalendar.cancelNotify(app);
        assertNull(shadowOf(manager).getNotification(NotifyWeekCalendar.INSISTENT_NOTIFY_ID));
    }

    @Test
    public void lunarDaysFollowTheLunarCalendar() {
        Calendar newYear = Calendar.getInstance();
        newYear.set(2024, Calendar.FEBRUARY, 10);
        LunarItem item = new LunarItem(newYear);
        assertEquals(1, item.getDay());
        assertEquals("正月", item.toString());
        assertFalse(item.isLeap());

        // 2023 had a leap second month: 2023-03-22 is its first day
        newYear.set(2023, Calendar.MARCH, 22);
        item.setCalendar(newYear);
        assertEquals(1, item.getDay());
        assertEquals("二月", item.toString());
        assertEquals(true, item.isLeap());

        assertEquals("初十", LunarItem.getChinaDayString(10));
        assertEquals("十五", LunarItem.getChinaDayString(15));
        assertEquals("廿一", LunarItem.getChinaDayString(21));
        assertEquals("三十", LunarItem.getChinaDayString(30));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
