/*
 * Keeps a MarqueeView filled with pages of hot words. refreshItems moves the page offset and hands
 * a LoadItemsTask to ExecutorUtils.executeCached. That task calls loadItems, which falls back to
 * four built-in entries when the provider returns nothing, and posts the page back to showItems.
 * showItems joins the items into one spanned line of MarqueeLinkSpan links and either sets it at
 * once or queues it on the view. After a scheduled load, RefreshHandler reposts refreshTask, which
 * closes the refresh loop.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Helper class that manages data loading, refresh scheduling, and item
 * display for MarqueeView.
 */
public class MarqueeViewHelper
{
    Context context;
    MarqueeView view;
    Handler handler;
    int pageSize;
    /**
     * Milliseconds; the default 1,500,000 is 25 minutes between refreshes that found hot words.
     */
    public int refreshInterval;
    /**
     * Start index of the next hot-word page, written by both refreshItems and LoadItemsTask.
     */
    volatile int pageOffset;
    /**
     * Set by every loadItems call; it picks the delay RefreshHandler uses and stops refreshItems
     * from advancing the offset.
     */
    volatile boolean usingFallback;
    Runnable refreshTask;
    private View.OnLongClickListener longClickListener;
    /**
     * Shared by all instances and built once, from the context of the first helper created.
     */
    private static DownloadInfo defaultItems[];
    private int fallbackIndex;

    static String TAG = "MarqueeViewHelper";

    /**
     * Creates a new MarqueeViewHelper.
     * @param context The context.
     * @param view The associated MarqueeView.
     * @param onLongClickListener The long click listener.
     */
    public MarqueeViewHelper(Context context, MarqueeView view, View.OnLongClickListener onLongClickListener) {
        pageSize = 10;
        refreshInterval = 1500 * 1000;
        pageOffset = 0;
        usingFallback = false;
        fallbackIndex = 0;
        refreshTask = new MarqueeRefreshTask(this);
        this.context = context;
        this.view = view;
        this.longClickListener = onLongClickListener;
        handler = new RefreshHandler(this);
        if(defaultItems == null)
            initDefaultItems(context);
    }

    private static void initDefaultItems(Context context) {
        // Four fallback entries, each built from a string-resource label, an intent URI string and
        // "8".
        defaultItems = (new DownloadInfo[] {
            new DownloadInfo(context.getString(R.string.hw_app), "#Intent;component=com.daldato.dxhome/com.nd.hilauncherdev.myphone.appmanager.AppUninstallActivity;end", "8"),
            new DownloadInfo(context.getString(R.string.hw_local_theme), "#Intent;component=com.daldato.dxhome/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;B.isLocalTheme=true;end", "8"),
            new DownloadInfo(context.getString(R.string.hw_local_wallpaper), "#Intent;component=com.daldato.dxhome/com.baidu.dx.personalize.PersonalizeActivityGroup;i.PERSONALIZE_TAB=1;i.SECOND_TAB=3;end", "8"),
            new DownloadInfo(context.getString(R.string.hw_local_ring), "#Intent;component=com.daldato.dxhome/com.baidu.dx.personalize.PersonalizeActivityGroup;i.PERSONALIZE_TAB=2;i.SECOND_TAB=3;end", "8")
        });
    }

    public void postRefresh(long delayMillis) {
        handler.postDelayed(refreshTask, delayMillis);
    }

    /**
     * Loads items asynchronously and populates the view.
     * @param scheduleNext Whether to schedule the next refresh after loading.
     * @param pageOffsetReset Whether to reset the page offset.
     */
    public void refreshItems(boolean scheduleNext, boolean pageOffsetReset) {
        // Example: offset 0, with ten hot words shown and two matching "4", moves to 8. A reset
        // leaves zeroing to LoadItemsTask, and fallback pages never advance the offset.
        if(!pageOffsetReset && !usingFallback) {
            int currentCount = view.countItemsMatching("4");
            pageOffset = (pageOffset + view.getHotwordItems().size()) - currentCount;
        }
        ExecutorUtils.executeCached(new LoadItemsTask(this, pageOffsetReset, scheduleNext));
    }

    final List loadItems(Context context, int offset, int limit) {
        List items;
        // The last provider argument is true only when no long-click listener was given.
        if(longClickListener == null)
            items = HotWordProvider2.getCombinedHotItems(context, offset, limit, true);
        else
            items = HotWordProvider2.getCombinedHotItems(context, offset, limit, false);
        if(items == null || items.size() == 0) {
            items = fallbackItems();
            usingFallback = true;
        } else {
            usingFallback = false;
        }
        return items;
    }

    private List fallbackItems() {
        List items = new ArrayList(4);
        // Each call adds exactly defaultItems.length entries, so with the index starting at 0,
        // every call yields the entries in order and leaves the index at the length, which wraps
        // to 0 on the next call.
        for(int i = 0; i < defaultItems.length; i++) {
            if(fallbackIndex >= defaultItems.length)
                fallbackIndex = 0;
            items.add(defaultItems[fallbackIndex]);
            fallbackIndex++;
        }
        return items;
    }

    /**
     * Displays the given items in this view.
     * @param items The items to display.
     * @param append Whether to set the text at once and drop pending updates.
     */
    void showItems(List items, boolean append) {
        // Reverses the caller's list in place, so the view shows the provider's order flipped.
        if(longClickListener == null)
            Collections.reverse(items);
        view.clearHotwordItems();
        int textColor = view.getPaint().getColor();
        StringBuffer htmlBuilder = new StringBuffer();
        SpannableStringBuilder appendableText = new SpannableStringBuilder();
        int lastSpanEnd = 0;
        for(Iterator iterator = items.iterator(); iterator.hasNext();) {
            DownloadInfo item = (DownloadInfo)iterator.next();
            if(longClickListener == null) {
                item.normalColor = 0xffe8e8e8;
                // longClickListener is null in this branch, so this clears any long-click listener
                // on the view.
                view.setOnLongClickListener(longClickListener);
            }
            view.addHotwordItem(item);
            htmlBuilder.append("&nbsp;&nbsp;").append("<a href=\"").
                    append(item.description).append("\">").
                    append(item.sourceId).append("</a>");
            // Html.fromHtml turns each &nbsp; into a non-breaking space and the anchor into a
            // URLSpan over the label.
            Spannable itemSpannable = (Spannable)Html.fromHtml(htmlBuilder.toString());
            URLSpan spans[] = itemSpannable.getSpans(0, itemSpannable.length(), URLSpan.class);
            // An item whose HTML yields no URLSpan is still listed in the view's hot-word items
            // but adds no text.
            if(spans != null && spans.length > 0) {
                MarqueeLinkSpan linkSpan = new MarqueeLinkSpan(Objects.requireNonNull(view), item.displayName,
                        item.status, item.description, item.packageName, textColor, view);
                appendableText.append(itemSpannable);
                // The two characters at lastSpanEnd become ordinary spaces. Example: "abc" parses
                // to two spaces plus abc, with the link at 2..5 and flag 17
                // (SPAN_INCLUSIVE_EXCLUSIVE). lastSpanEnd then becomes 5, so a next label "de"
                // gets its link at 7..9.
                if(appendableText.length() >= lastSpanEnd + 2)
                    appendableText.replace(lastSpanEnd, lastSpanEnd + 2, "  ");
                appendableText.setSpan(linkSpan, lastSpanEnd + itemSpannable.getSpanStart(spans[0]),
                        lastSpanEnd + itemSpannable.getSpanEnd(spans[0]), 17);
                lastSpanEnd += itemSpannable.getSpanEnd(spans[0]);
            }
            htmlBuilder.delete(0, htmlBuilder.length());
        }

        // true sets the text now and drops queued actions. false queues a SpannedContentSetter
        // only when the queue is empty, so an update already pending is kept and this one is
        // dropped.
        if(append) {
            view.setText(appendableText);
            view.getEventQueue().clear();
        } else if(view.getEventQueue().isEmpty()) {
            view.enqueueEvent(new SpannedContentSetter(this, appendableText));
            view.getUiHandler().sendEmptyMessage(0);
        }
    }

    /**
     * Removes pending scheduling messages 0 and 1 from RefreshHandler.
     */
    public void cancelRefresh() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * A manual load that sends no scheduling message; pageRefresh restarts from the first page.
     */
    public void refresh(boolean pageRefresh) {
        refreshItems(false, pageRefresh);
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
    }
}
