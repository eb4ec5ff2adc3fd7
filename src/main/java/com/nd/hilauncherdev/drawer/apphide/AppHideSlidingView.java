package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

/**
 * The hidden apps' grid: one icon and title per app, and the add button (an item without an
 * intent) last.
 */
public class AppHideSlidingView extends CommonSlidingView {

    /**
     * When false, touches are never intercepted, so pages can't be swiped and every touch goes to
     * the item views.
     */
    private boolean slidingEnabled = true;

    private AddButtonItem addButtonItem;

    public AppHideSlidingView(Context context) {
        super(context);
    }

    public AppHideSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initChildViews(Context context) {
    }

    public void setOnSlideStartListener(OnSlideStartListener listener) {
        setOnItemClickListener(listener);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setLightbar(CommonLightbar lightbar) {
        setPageIndicator(lightbar);
    }

    public void refreshPages() {
        invalidateLayout();
    }

    /**
     * Goes back to the first page after the items changed.
     */
    public void startAutoScroll() {
        snapToPage(0);
    }

    public SlidingController getAddButtonItem() {
        if (addButtonItem == null) {
            // Made once on first call and reused, so every page gets the same add button and
            // title.
            addButtonItem = new AddButtonItem();
            addButtonItem.title = getContext().getString(R.string.app_hide_add);
        }
        return addButtonItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits: while sliding is off, the base class never sees the event.
        return slidingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public View createItemView(SlidingPage page, int index) {
        // The index is within this page. The cast holds for the add button too, since
        // AddButtonItem extends ShortcutInfo.
        ShortcutInfo info = (ShortcutInfo) page.getItems().get(index);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(info.title);
        // An item without a bitmap shows its title only.
        if (info.icon != null) {
            Drawable icon = new BitmapDrawable(getResources(), info.icon);
            // Drawn at the icon size that the activity's cells (1.5 x 1.8 of it) leave room for.
            int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            // setCompoundDrawables draws with the bounds as set, so they must be given here or the
            // icon is not drawn at its size.
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        }
        view.setOnClickListener(this);
        return view;
    }

    /** The add button: a shortcut without an intent. */
    static class AddButtonItem extends ShortcutInfo implements SlidingController {

        @Override
        public int getProgress() {
            // The add button's position stands in as its progress.
            return position;
        }

        @Override
        public boolean isSlideEnabled() {
            // The add button never slides.
            return false;
        }
    }
}
