/*
 * Draws one month as a six-by-seven grid of day cells on top of an ImageView, each cell holding a
 * day number and a lunar label. refresh reads sizes from resources and points a MonthDisplayHelper
 * at the current month. buildCells runs on every layout and after each month change, turning the
 * helper's rows into cell objects; it picks the type by weekday column and by whether the day
 * belongs to the shown month. onDraw paints the cells and then the today highlight, touches are
 * matched to cell bounds, and a click opens the first calendar app found installed.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.wallpaper.locker.app.R;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends ImageView implements View.OnClickListener {
	private int marginLeft;
	private int marginTop;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Set to the current time by each refresh; moving between months does not change it.
	 */
	private Calendar currentDate = null;
	MonthDisplayHelper displayHelper;
	private CalendarCell todayCell = null;
	/**
	 * Rebuilt on each layout pass, which in the view lifecycle comes before the first draw or
	 * touch.
	 */
	private CalendarCell[][] cells = new CalendarCell[6][7];
	private int width;
	private float textSize;
	private float lunarTextSize;
	private OnDayClickListener listener = null;
	Drawable todayDrawable = null;
	private boolean chineseLocale;
	
	public CalendarView(Context context ) {
		this(context, null);
	}
	
	public CalendarView(android.content.Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CalendarView(android.content.Context context,
			android.util.AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		String country = getResources().getConfiguration().locale.getCountry();
		// Fixed at construction: true when the country code contains CN or TW. The CalendarCell
		// text flag, by contrast, is set again from the locale on each refresh.
		chineseLocale = country.contains("CN") || country.contains("TW");
		
		// Highlight for today's cell; buildCells sets its bounds to that cell's bounds.
		todayDrawable = context.getResources().getDrawable(R.drawable.calendar_typeb_today);
		refresh();
	}

	/**
	 * Rereads every size from resources and resets the shown month to the current one, so calling
	 * it after navigation jumps back to today's month. The cells themselves are rebuilt only on
	 * the next layout.
	 */
	public void refresh() {
		currentDate = Calendar.getInstance();
		Resources r = getResources();
		String country = r.getConfiguration().locale.getCountry();
		CalendarCell.setShowText(country.contains("CN") || country.contains("TW"));
		cellWidth = (int) r.getDimension(R.dimen.calendar_cell_width);
		// calendar_cell_heigh is used only when dock text is on and large icons are set; every
		// other combination uses calendar_cell_heigh_extra.
		if(ThemeApplier.isDockTextEnabled()) {
			if(LauncherSettings.getInstance2().isLargeIcon()) {
                cellHeight = (int) r.getDimension(R.dimen.calendar_cell_heigh);
			} else {
                cellHeight = (int) r.getDimension(R.dimen.calendar_cell_heigh_extra);
			}
		} else {
            cellHeight = (int) r.getDimension(R.dimen.calendar_cell_heigh_extra);
		}
        marginTop = (int) r.getDimension(R.dimen.calendar_cell_margin_top);
        marginLeft = (int) r.getDimension(R.dimen.calendar_cell_margin_left);
        textSize = r.getDimension(R.dimen.calendar_cell_text_size);
        lunarTextSize = r.getDimension(R.dimen.calendar_cell_lunar_text_size);
        displayHelper = new MonthDisplayHelper(currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH));
        setOnClickListener(this);
	}
	private void updateCells() {
		buildCells();
	}
    /**
     * Works in two passes. The first fills a DayInfo grid of day numbers with in-month flags taken
     * from the helper. The second creates one cell per slot with its label, bounds and type.
     */
    private void buildCells(){
        DayInfo[][] days = new DayInfo[6][7];
        for (int i = 0; i < days.length; i++) {
            // The helper gives seven day numbers per row, including trailing days of the previous
            // month and leading days of the next one.
            int [] day = displayHelper.getDigitsForRow(i);

            for (int j = 0; j < day.length; j++) {
                if (displayHelper.isWithinCurrentMonth(i, j)) {
                    days[i][j] = new DayInfo(this, day[j],true);
                } else {
                    days[i][j] = new DayInfo(this, day[j]);
                }
            }
        }
        Calendar today = Calendar.getInstance();
        todayCell = null;
        // Stays 0 unless the shown month is today's month; day numbers start at 1, so 0 never
        // matches and no cell gets highlighted.
        int todayInt = 0;
        if ((displayHelper.getYear() == today.get(Calendar.YEAR))
                && (displayHelper.getMonth() == today.get(Calendar.MONTH))) {
            todayInt = today.get(Calendar.DAY_OF_MONTH);
        }
        // Moving frame for the current slot, starting at the margins; each cell receives a copy
        // because this rectangle keeps moving.
        Rect rect = new Rect(marginLeft, marginTop, marginLeft + cellWidth, marginTop + cellHeight);
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                String text;

                // Year and month are read fresh for every slot because the out-of-month branch
                // shifts these local copies.
                int year = getYear();
                int month = getMonth();
                int date = days[i][j].day;
                Calendar c = Calendar.getInstance();
                // Calendar months are 0-based like the helper's, so the values go in unchanged.
                c.set(year, month, date);
                if (days[i][j].inMonth) {
                    LunarDate lunarDate = new LunarDate(getContext(), c.getTimeInMillis());
                    text = lunarDate.getLabel();
                    // A label takes priority; without one, the cell shows a primary term, then a
                    // secondary term, then the plain lunar day text.
                    if (text == null || "".equals(text)) {
                        if (lunarDate.hasPrimaryTerm())
                            text = lunarDate.getPrimaryTerm();
                        else if (lunarDate.hasSecondaryTerm())
                            text = lunarDate.getSecondaryTerm();
                        else
                            text = lunarDate.getDayText();
                    }
                    //农历每月的初一显示成x月
                    if (chineseLocale && lunarDate.getLunarDay() == 1) {
                        StringBuilder sb = new StringBuilder(String.valueOf(lunarDate.getLunarMonth()));
                        sb.append(getContext().getString(R.string.calendar_month));
                        text = sb.toString();
                    }
                    // The first and last columns of the week become WeekendCells; other in-month
                    // days are plain CalendarCells.
                    if (j == 0 || j == 6)
                        cells[i][j] = new WeekendCell(this, text, days[i][j].day, new Rect(rect),
                                textSize, lunarTextSize);
                    else
                        cells[i][j] = new CalendarCell(text, days[i][j].day, new Rect(rect), textSize,
                                lunarTextSize);
                } else {
                    // Out-of-month numbers below 15 can only come from the month that follows, and
                    // larger ones from the month before. For example, a 3 shown under a December
                    // is moved to January of the next year. A 28 shown under a January is moved to
                    // December of the previous year.
                    if (date < 15) {
                        if (month == 11) {
                            year++;
                            month = 0;
                        } else {
                            month++;
                        }
                    } else {
                        if (month == 0) {
                            year--;
                            month = 11;
                        } else {
                            month--;
                        }
                    }

                    // The day number stays the same and only the month and year change, so the
                    // lunar text is computed for the real adjacent-month date.
                    c.set(year, month, date);
                    LunarDate lunarDate = new LunarDate(getContext(), c.getTimeInMillis());
                    text = lunarDate.getLabel();
                    if (text == null || "".equals(text)) {
                        if (lunarDate.hasPrimaryTerm())
                            text = lunarDate.getPrimaryTerm();
                        else if (lunarDate.hasSecondaryTerm())
                            text = lunarDate.getSecondaryTerm();
                        else
                            text = lunarDate.getDayText();
                    }
                    cells[i][j] = new OtherMonthCell(this, text, days[i][j].day, new Rect(rect),
                            textSize, lunarTextSize);
                }
                // Step one cell to the right; with marginLeft 10 and cellWidth 40, a row's seven
                // cells span x from 10 to 290.
                rect.offset(cellWidth, 0);
                // Only an in-month slot can be today, because adjacent-month slots repeat the same
                // day numbers.
                if (days[i][j].day == todayInt && days[i][j].inMonth) {
                    todayCell = cells[i][j];
                    todayDrawable.setBounds(todayCell.getBounds());
                }
            }
            // Start the next row: move down one cell height and put the horizontal span back on
            // the first column.
            rect.offset(0, cellHeight);
            rect.left = marginLeft;
            rect.right = marginLeft + cellWidth;
        }
    }
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Cells are rebuilt before the superclass lays out, so sizes changed by refresh take
		// effect on this pass.
		updateCells();
		super.onLayout(changed, left, top, right, bottom);

	}

	public int getYear() {
		return displayHelper.getYear();
	}

	public int getMonth() {
		return displayHelper.getMonth();
	}
	/**
	 * Month steps rebuild the cells and invalidate right away, without waiting for a layout pass.
	 */
	public void nextMonth() {
		displayHelper.nextMonth();
		updateCells();
		this.invalidate();
	}
	public void previousMonth() {
		displayHelper.previousMonth();
		updateCells();
		this.invalidate();
	}
	
	/**
	 * month is 0-based, as MonthDisplayHelper expects.
	 */
	public void setYearMonth(int year, int month) {
		displayHelper = new MonthDisplayHelper(year,month);
		updateCells();
		this.invalidate();
	}
	
	/**
	 * Moves the helper to today's month but, unlike refresh, leaves currentDate and the sizes
	 * unchanged.
	 */
	public void resetToToday () {
		Calendar today = Calendar.getInstance();
		displayHelper = new MonthDisplayHelper(today.get(Calendar.YEAR),today.get(Calendar.MONTH));
		updateCells();
		this.invalidate();
	}
	
	public Calendar getCurrentDate() {
		return currentDate;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every cell whose bounds contain the touch point is reported. The event still goes on to
		// the superclass, which produces the click.
		if(listener != null) {
			for (CalendarCell[] row : cells)
				for (CalendarCell cell : row) {
					if (cell.contains(((int) event.getX()),
							(int) event.getY()))
						listener.onDayClick(cell);
				}
				
		}
		return super.onTouchEvent(event);
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CalendarCell[] row : cells)
            for (CalendarCell cell : row)
                cell.draw(canvas);
        // Drawn after all cells so it sits on top; it is skipped when the shown month isn't
        // today's.
        if (todayDrawable != null && todayCell != null)
            todayDrawable.draw(canvas);
        // The width is recorded after each draw.
        width = getWidth();
    }

	public void showGrid() {
		this.setImageResource(R.drawable.calendar_widget_grid);
	}
	
	public void clearImage() {
		this.setImageDrawable(null);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = buildLaunchIntent();

        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Tries seven calendar activity components in a fixed order. It returns an intent for the
     * first one PackageManager resolves, or null when none resolves.
     */
    private Intent buildLaunchIntent() {

        Intent intent;

        PackageManager packageManager = getContext().getPackageManager();

        intent = new Intent();

        // 判断系统是否有自带日历应用
        // 首先判断系统日历
        intent.setComponent(new ComponentName("com.android.calendar",
                "com.android.calendar.LaunchActivity"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // A null or empty query result means the component isn't available, so the next candidate
        // is built and queried.
        if (list == null || list.size() <= 0) {
            // 再判断是否有htc日历
            intent = new Intent();
            intent.setComponent(new ComponentName("com.htc.calendar",
                    "com.htc.calendar.LaunchActivity"));
            list = packageManager.queryIntentActivities(intent, 0);
            if (list == null || list.size() <= 0) {
                // 再判断是否含有宇龙的日历
                intent = new Intent();
                intent.setComponent(new ComponentName(
                        "com.yulong.android.calendar",
                        "com.yulong.android.calendar.LaunchActivity"));
                list = packageManager.queryIntentActivities(intent, 0);
                if (list == null || list.size() <= 0) {
                    // 再判断是否含有cn.etouch.ecalendar日历
                    intent = new Intent();
                    intent.setComponent(new ComponentName(
                            "cn.etouch.ecalendar",
                            "cn.etouch.ecalendar.LoadingActivity"));
                    list = packageManager.queryIntentActivities(intent, 0);
                    if (list == null || list.size() <= 0) {
                        // 再判断系统日历的AllInOneActivity入口
                        intent = new Intent();
                        intent.setComponent(new ComponentName(
                                "com.android.calendar",
                                "com.android.calendar.AllInOneActivity"));
                        list = packageManager.queryIntentActivities(intent, 0);
                        if (list == null || list.size() <= 0) {
                            // 再判断是否有谷歌日历
                            intent = new Intent();
                            intent.setComponent(new ComponentName(
                                    "com.google.android.calendar",
                                    "com.android.calendar.AllInOneActivity"));
                            list = packageManager.queryIntentActivities(intent,
                                    0);
                            if (list == null || list.size() <= 0) {
                                // 最后判断是否有联想的日历
                                intent = new Intent();
                                intent.setComponent(new ComponentName(
                                        "com.lenovo.app.Calendar",
                                        "com.lenovo.app.Calendar.MonthActivityNew"));
                                list = packageManager.queryIntentActivities(
                                        intent, 0);
                                if (list == null || list.size() <= 0) {
                                    intent = null;
                                }
                            }
                        }
                    }
                }
            }
        }

        return intent;
    }
}
