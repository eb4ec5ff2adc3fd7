package com.nd.hilauncherdev.widget.dxcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.widget.EditPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

/** The month calendar 4x3 as the launcher places it: this month's title and grid, and paging months. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class CalendarWidgetTest {

    /** Builds the widget as the launcher places a saved item of this name, on screen. */
    static View place(String name) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, name);
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        ((android.view.ViewGroup) launcher.getWindow().getDecorView()).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void showsThisMonthAndPagesToTheNext() {
        CalendarWidget widget = (CalendarWidget) place("calendar_widget_4x3");
        Calendar now = Calendar.getInstance();
        assertEquals(widget.formatTitle(now.get(Calendar.YEAR), now.get(Calendar.MONTH)), widget.titleView.getText().toString());

        widget.findViewById(R.id.btnNextMonth).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        now.add(Calendar.MONTH, 1);
        CalendarView shown = (CalendarView) widget.flipper.getCurrentView().findViewById(R.id.calendarView);
        assertEquals(now.get(Calendar.YEAR), shown.getYear());
        assertEquals(now.get(Calendar.MONTH), shown.getMonth());
    }

    /** Taken off the screen and put back (as a move does), it still follows a clock change back to this month. */
    @Test
    public void putBackOnScreenItStillFollowsTimeChanges() {
        CalendarWidget widget = (CalendarWidget) place("calendar_widget_4x3");
        android.view.ViewGroup parent = (android.view.ViewGroup) widget.getParent();
        parent.removeView(widget);
        parent.addView(widget);
        widget.findViewById(R.id.btnNextMonth).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        widget.getContext().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        Calendar now = Calendar.getInstance();
        CalendarView shown = (CalendarView) widget.flipper.getCurrentView().findViewById(R.id.calendarView);
        assertEquals(now.get(Calendar.YEAR), shown.getYear());
        assertEquals(now.get(Calendar.MONTH), shown.getMonth());
    }

    /** Added from the edit panel: the month's seven columns and six weeks spread over the widget. */
    @Test
    public void calendarAddedFromTheEditPanelSpreadsTheMonthOverTheWidget() throws Exception {
        Launcher launcher = EditPanel.startLauncher();
        CalendarWidget widget = (CalendarWidget) EditPanel.addOwnWidget(launcher, "calendar_widget");
        CalendarView month = (CalendarView) widget.flipper.getCurrentView().findViewById(R.id.calendarView);

        CalendarCell[][] cells = ReflectionHelpers.getField(month, "cells");
        Rect lastDay = cells[5][6].getBounds();
        assertTrue("columns across: " + lastDay + " in " + month.getWidth(), lastDay.right > month.getWidth() * 3 / 4);
        assertTrue("weeks down: " + lastDay + " in " + month.getHeight(),
                lastDay.bottom > month.getHeight() / 2 && lastDay.bottom <= month.getHeight());
    }
}
