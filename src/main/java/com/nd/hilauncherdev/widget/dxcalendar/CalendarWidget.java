/*
 * A two-page month calendar. A ViewFlipper holds two CalendarViews, a title shows the year and
 * month, and buttons step between months with slide animations. Theme changes refresh both pages
 * through RefreshTask and LayoutRefresher. A TimeChangeReceiver moves both pages back to today's
 * month when the day, the clock or the time zone changes. Theme listening and the time receiver
 * follow attach and detach, and long clicks on the child views are forwarded to the widget itself.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.wallpaper.locker.app.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarWidget extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, ThemeChangeListener {

    private ImageView lastMonthButton;
    private ImageView nextMonthButton;
    TextView titleView;
    CalendarView curMonthView;
    CalendarView nextMonthView;
    private FrameLayout curMonthLayout;
    private FrameLayout nextMonthLayout;
    ViewFlipper flipper;
    TranslateAnimation slideInLeft;
    TranslateAnimation slideInRight;
    TranslateAnimation slideOutRight;
    TranslateAnimation slideOutLeft;
    /**
     * Page the flipper currently shows, and the other page; initViews and RefreshHandler recompute
     * both.
     */
    CalendarView activeView;
    CalendarView inactiveView;
    /**
     * Slide distance for all four animations, read from calendar_head_width.
     */
    private int headWidth;
    boolean curMonthVisible = true;
    boolean nextMonthVisible = true;

    /**
     * Length of each slide animation in milliseconds.
     */
    private final int animDuration = 400;

    /**
     * Date last seen by the time receiver; a minute tick that falls on a different weekday means
     * the day has changed.
     */
    Date today = Calendar.getInstance().getTime();

    /**
     * Makes repeated attach or detach calls add or remove the theme listener only once.
     */
    private boolean registered = false;

    Handler refreshHandler = new RefreshHandler(this);

    /**
     * Created with the widget, set to null on detach, and recreated on the next attach.
     */
    private BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);
    Context context = null;

    public CalendarWidget(
            android.content.Context context)
    {
        this(context, null);
        // The two-argument constructor has already stored context; this assignment repeats it.
        this.context = context;
    }

    public CalendarWidget(
            android.content.Context context,
            android.util.AttributeSet attrs
    ) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            ThemeChangeNotifier.getInstance().addListener(this);
            registered = true;
        }
        // The receiver becomes null only on detach, so the first attach after inflation skips this
        // block, since initViews has already registered the receiver.
        if (timeReceiver == null) {
            timeReceiver = new TimeChangeReceiver(this);
            registerTimeReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterTimeReceiver();
        if (registered) {
            ThemeChangeNotifier.getInstance().removeListener(this);
            registered = false;
        }
    }

    /**
     * Covers minute ticks, manual clock changes and time zone changes, all handled by
     * TimeChangeReceiver.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(timeReceiver, filter);

        context.registerReceiver(timeReceiver, filter);
        context.registerReceiver(timeReceiver, filter);
    }

    private void unregisterTimeReceiver() {
        // Setting the field to null after unregistering is how onAttachedToWindow knows a new
        // receiver is needed.
        if (timeReceiver != null) {
            context.unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    private void initViews() {
        lastMonthButton = (ImageView) this.findViewById(R.id.btnLastMonth);
        nextMonthButton = (ImageView) this.findViewById(R.id.btnNextMonth);

        titleView = (TextView) this.findViewById(R.id.titleView);

        flipper = (ViewFlipper) this.findViewById(R.id.calendarViewFlipper);

        curMonthLayout = (FrameLayout) this.findViewById(R.id.curMonthLayout);
        nextMonthLayout = (FrameLayout) this.findViewById(R.id.nextMonthLayout);

        // Both pages use the same view id inside their own layouts, so each one is looked up
        // within its layout.
        curMonthView = (CalendarView) curMonthLayout
                .findViewById(R.id.calendarView);
        nextMonthView = (CalendarView) nextMonthLayout
                .findViewById(R.id.calendarView);

        // The active page is whichever the flipper shows at inflation; only that page gets the
        // grid image.
        activeView = getActiveView();
        inactiveView = getOtherView(activeView);
        activeView.showGrid();

        titleView.setText(formatTitle(curMonthView.getYear(), curMonthView
                .getMonth()));

        // Long clicks on the parts are routed to onLongClick, which turns them into a long click
        // on the whole widget.
        curMonthView.setOnLongClickListener(this);
        titleView.setOnLongClickListener(this);
        activeView.setOnLongClickListener(this);
        flipper.setOnLongClickListener(this);
        nextMonthView.setOnLongClickListener(this);
        nextMonthView.setOnLongClickListener(this);
        lastMonthButton.setOnLongClickListener(this);
        nextMonthButton.setOnLongClickListener(this);

        headWidth = (int) this.getResources().getDimension(R.dimen.calendar_head_width);

        // The slides span headWidth. slideInLeft enters from -headWidth and slideOutRight leaves
        // toward +headWidth; slideInRight and slideOutLeft mirror them for the other direction.
        slideInLeft = new TranslateAnimation(-headWidth, 0, 0, 0);
        slideInLeft.setDuration(animDuration);
        slideInLeft.setInterpolator(new AccelerateInterpolator());
        slideInLeft.setAnimationListener(new FlipInAnimationListener(this));

        slideOutRight = new TranslateAnimation(0, headWidth, 0, 0);
        slideOutRight.setDuration(animDuration);
        slideOutRight.setInterpolator(new AccelerateInterpolator());
        slideOutRight.setAnimationListener(new FlipOutAnimationListener(this));

        slideInRight = new TranslateAnimation(headWidth, 0, 0, 0);
        slideInRight.setDuration(animDuration);
        slideInRight.setInterpolator(new AccelerateInterpolator());
        slideInRight.setAnimationListener(new FlipInEndAnimationListener(this));

        slideOutLeft = new TranslateAnimation(0, -headWidth, 0, 0);
        slideOutLeft.setDuration(animDuration);
        slideOutLeft.setInterpolator(new AccelerateInterpolator());
        slideOutLeft.setAnimationListener(new FlipOutEndAnimationListener(
                this));

        // The month buttons and the title each get their own listener object, which holds this
        // widget.
        lastMonthButton.setOnClickListener(new PreviousViewClickListener(this));

        nextMonthButton
                .setOnClickListener(new NextViewClickListener(this));

        titleView.setOnClickListener(new GotoDateClickListener(this));
        this.findViewById(R.id.headLayout).setOnLongClickListener(this);

        // Registered when the view is inflated, unregistered in onDetachedFromWindow and registered
        // again in onAttachedToWindow.
        registerTimeReceiver();
    }

    /**
     * True when the flipper's current child is the current-month layout.
     */
    private boolean isCurMonthShowing() {
        return flipper.getCurrentView().equals(curMonthLayout);
    }

    final CalendarView getActiveView() {
        return isCurMonthShowing() ? curMonthView : nextMonthView;
    }

    /**
     * Returns the page that is not the given one; any view other than curMonthView maps to
     * curMonthView.
     */
    CalendarView getOtherView(CalendarView activeView) {
        return activeView.equals(curMonthView) ? nextMonthView : curMonthView;
    }

    /**
     * @param currentMonthVisible the curMonthVisible to set
     */
    void setCurMonthVisible(boolean currentMonthVisible) {
        // The write is synchronized on the widget object itself.
        synchronized (this) {
            this.curMonthVisible = currentMonthVisible;
        }
    }

    /**
     * @param nextMonthShowing the nextMonthVisible to set
     */
    final void setNextMonthVisible(boolean nextMonthShowing) {
        synchronized (this) {
            this.nextMonthVisible = nextMonthShowing;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Hands every forwarded long click to the widget's own performLongClick.
        return performLongClick();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds the header text, showing the 0-based month plus one. Chinese locales get the year,
     * the year suffix, the month and the month suffix. Other locales get the year, a hyphen and
     * the month, so month index 11 in year Y reads Y-12.
     */
    final String formatTitle(int year, int month) {

        Resources r = getResources();
        String country = r.getConfiguration().locale.getCountry();
        boolean chineseLocale = country.contains("CN") || country.contains("TW");

        if (chineseLocale)
            return new StringBuilder(String.valueOf(year))
                    .append(r.getString(R.string.calendar_year))
                    .append(month + 1)
                    .append(r.getString(R.string.calendar_month))
                    .toString();
        else
            return new StringBuilder(String.valueOf(year)).append("-")
                    .append(month + 1).toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by the launcher when the dock height changes: the cell height follows the dock text
     * setting, so both months read their sizes again and are laid out anew.
     */
    public void relayout() {
        curMonthView.refresh();
        curMonthView.requestLayout();
        nextMonthView.refresh();
        nextMonthView.requestLayout();
        requestLayout();
    }

    /**
     * The executor step only leads to RefreshTask posting LayoutRefresher to the widget's handler,
     * where the views are actually changed.
     */
    @Override
    public void onThemeChanged() {
        ExecutorUtils.executeCached(new RefreshTask(this));
    }
}
