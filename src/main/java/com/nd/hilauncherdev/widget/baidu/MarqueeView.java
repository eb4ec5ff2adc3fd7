/*
 * Single-line text view that scrolls its text sideways when it is wider than the content area and
 * turns taps on MarqueeLinkSpan ranges into link clicks. Each draw may start, reset or drop a
 * MarqueeScrollHandler whose scrollOffset shifts the text, with a second copy drawn behind it so
 * the text loops. Scrolling is gated by window focus, the pause flag and, when a Workspace is set,
 * whether that Workspace is scrolling. A concurrent event queue and a synchronized list of
 * DownloadInfo hot-word items are held for callers to fill and read.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.app.events.ChangeListener;
import com.nd.hilauncherdev.app.events.ListenerRegistry;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.launcher.Workspace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MarqueeView extends View implements ChangeListener {
    private ConcurrentLinkedQueue eventQueue;
    private List hotwordItems;
    private Workspace workspace;
    private int pendingOffset;
    private float downX;
    private float downY;
    private Spannable.Factory spannableFactory;
    private CharSequence text;
    private int textColor;
    private int highlightColor;
    private int speed;
    private Layout.Alignment alignment;
    /**
     * Built lazily by onMeasure or onDraw and rebuilt by setText; null until then.
     */
    Layout textLayout;
    TextPaint paint;
    private MarqueeScrollHandler scroller;
    private MarqueeViewHelper tapListener;
    MarqueeView self;
    /**
     * While true, startScrolling still creates or resets the scroller but does not schedule its
     * next step.
     */
    boolean paused;
    private boolean visible;
    private Handler uiHandler;
    /**
     * Set when the text or typeface changes; the next startScrolling with an existing scroller
     * clears it and resets the scroller.
     */
    private boolean needsReset;
    /**
     * Set by a drag past 5 px or by a long click; the next ACTION_UP clears it and is swallowed
     * without link handling.
     */
    private boolean touchMoved;
    private MarqueeLinkListener windowListener;

    final boolean hasScroller() {
        return scroller != null;
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        eventQueue = new ConcurrentLinkedQueue();
        hotwordItems = Collections.synchronizedList(new ArrayList());
        spannableFactory = Spannable.Factory.getInstance();
        alignment = Layout.Alignment.ALIGN_CENTER;
        self = this;
        paused = false;
        visible = true;
        uiHandler = new MarqueeHandler(this);
        needsReset = true;
        touchMoved = false;

        // Attributes are read by index: 0 text colour (default 0), 1 link highlight colour, 2 text
        // size (default 15) and 3 scroll speed (default 30).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        textColor = a.getColor(0, 0);
        float textSize = a.getDimension(2, 15.0F);
        highlightColor = a.getColor(1, -65281);
        speed = a.getInteger(3, 30);

        a.recycle();
        text = "";
        paint = new TextPaint(1);
        float scaledDensity = getResources().getDisplayMetrics().density;
        paint.density = scaledDensity;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        FontHelper.applyTypeface(paint);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scrolling starts only while the window has focus and, when a Workspace is set, while it
        // is not scrolling.
        if (workspace != null) {
            if (!workspace.isScrolling() && visible) {
                startScrolling();
            }
        } else if (visible) {
            startScrolling();
        }
        if (textLayout == null) {
            updateLayout();
        }
        canvas.save();
        canvas.translate(0.0F, getPaddingTop());
        // Shifting left by scrollOffset moves the text; only the top padding is applied to the
        // canvas here.
        if (scroller != null) {
            canvas.translate(-scroller.scrollOffset, 0.0F);
        }
        textLayout.draw(canvas, null, null, 0);
        // Once the scroll passes the overflow, a second copy is drawn one text width to the right
        // so the text appears to loop.
        if ((scroller != null) && (scroller.hasScrolledPastOverflow())) {
            canvas.translate((int) scroller.getTextWidth(), 0.0F);
            textLayout.draw(canvas, null, null, 0);
        }
        canvas.restore();
    }

    /**
     * Compares the first line's width with the content width; a width of 0 or less, as before the
     * first layout, counts as not overflowing. It reads textLayout, so a layout must already be
     * built.
     */
    private boolean isTextOverflowing() {
        int width = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        return (width > 0) && (textLayout.getLineWidth(0) > width);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = heightSize;
        // 1073741824 is MeasureSpec.EXACTLY and -2147483648 is MeasureSpec.AT_MOST. Otherwise the
        // text's desired width plus padding is used, capped under AT_MOST: with 200 available,
        // text needing 150 plus 10 padding gets 160, and text needing 250 gets 200.
        if (widthMode == 1073741824) {
            width = widthSize;
        } else {
            width = (int) FloatMath.ceil(Layout.getDesiredWidth(text, paint));
            width += getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == -2147483648) {
                width = Math.min(widthSize, width);
            }
        }
        if (textLayout == null) {
            int contentWidth = width;
            // buildLayout takes its width from the first argument, so the layout is 16384 wide
            // whatever width was measured.
            buildLayout(16384, contentWidth, 0);
        }
        // With UNSPECIFIED height the desired height is used.
        if (heightMode != 1073741824) {
            // Height comes from the font's ascent-to-descent span plus vertical padding, not from
            // the layout's lines.
            int desired = textLayout != null ? computeHeight(textLayout) : heightSize;
            if (heightMode == -2147483648) {
                height = Math.min(desired, heightSize);
            } else {
                height = desired;
            }
        }
        setMeasuredDimension(width, height);
    }

    private int computeHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        int desired = getPaddingTop() + getPaddingBottom() + (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && (
                Math.abs(event.getX() - downX) > 5.0F ||
                Math.abs(event.getY() - downY) > 5.0F)) {
            touchMoved = true;
        }
        // After a drag or long click the release is consumed here, so it never reaches the link
        // check.
        if (touchMoved && action == MotionEvent.ACTION_UP) {
            touchMoved = false;
            return true;
        }
        if (((text instanceof Spannable)) && (textLayout != null)) {
            handleSpanClick(this, (Spannable) text, event);
        }
        invalidate();
        return true;
    }

    /**
     * Maps the touch into text coordinates by subtracting padding, adding the scroll offset and
     * wrapping by loopDistance: x 50 with offset 300 and loopDistance 320 gives 350, wrapped to
     * 30. Only ACTION_UP on a MarqueeLinkSpan fires its click; the span is highlighted first and
     * MarqueeColorTask is posted to run 200 ms later. A DOWN or UP away from links clears any
     * selection.
     */
    private boolean handleSpanClick(MarqueeView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN)) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getPaddingLeft();
            y -= widget.getPaddingTop();
            if (scroller != null) {
                x = (int) (x + scroller.scrollOffset);
                y += widget.getScrollY();
                if (x > scroller.loopDistance) {
                    x = (int) (x % scroller.loopDistance);
                }
            }
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            MarqueeLinkSpan[] link = buffer.getSpans(off + 1, off + 1, MarqueeLinkSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].setLinkColor(highlightColor);
                    link[0].onClick(widget);
                    postDelayed(new MarqueeColorTask(this, link), 200L);
                }
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return true;
    }

    private void updateLayout() {
        int width = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        if (width < 1) {
            width = 0;
        }
        buildLayout(16384, width, width);
    }

    /**
     * The layout is built with ALIGN_NORMAL and MARQUEE ellipsizing; the ALIGN_CENTER field set in
     * the constructor is not passed to it.
     */
    protected void buildLayout(int sizeSpec, int maxWidth, int desiredWidth) {
        int physicalWidth = sizeSpec;
        if (physicalWidth < 0) {
            physicalWidth = 0;
        }
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.MARQUEE;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        textLayout = new MarqueeLayout(this,
                text, text, paint, physicalWidth, alignment, 0.0F, 0.0F, true,
                ellipsize, 0);
    }

    /**
     * Runs from each qualifying onDraw. Overflowing text gets a scroller that is created and reset
     * on first use, or reset once after a text or typeface change, and is stepped again unless
     * paused; text that fits drops the scroller, so onDraw draws it unshifted.
     */
    private void startScrolling() {
        if (isTextOverflowing()) {
            if (scroller == null) {
                scroller = new MarqueeScrollHandler(this, speed);
                scroller.reset();
            } else if (needsReset) {
                needsReset = false;
                scroller.reset();
            }
            if (!paused) {
                scroller.scheduleNext();
            }
        } else {
            scroller = null;
        }
    }

    public MarqueeViewHelper getTapListener() {
        return tapListener;
    }

    public void setTapListener(MarqueeViewHelper listener) {
        tapListener = listener;
    }

    /**
     * Marks the gesture as moved so its release is not taken as a link tap; without a Workspace
     * the long click is consumed without calling super.
     */
    public boolean performLongClick() {
        touchMoved = true;
        if (workspace != null) {
            return super.performLongClick();
        }
        return true;
    }

    /**
     * The layout is rebuilt first, then needsReset makes the next draw restart the scroll for the
     * new text.
     */
    public void setText(CharSequence newText) {
        text = newText;
        updateLayout();
        needsReset = true;
        invalidate();
    }

    public TextPaint getPaint() {
        return paint;
    }

    public Layout getLayout() {
        return textLayout;
    }

    /**
     * Recolours the paint and, when the text is Spannable, every MarqueeLinkSpan in it in place.
     */
    public void applyTextColor(int color) {
        paint.setColor(color);
        Spannable spannable = new SpannableStringBuilder(text);
        if ((text instanceof Spannable)) {
            int len = text.length();
            MarqueeLinkSpan[] spans = ((Spannable) text).getSpans(0, len, MarqueeLinkSpan.class);
            MarqueeLinkSpan[] linkSpans;
            int j = (linkSpans = spans).length;
            for (int i = 0; i < j; i++) {
                MarqueeLinkSpan s = linkSpans[i];
                s.setLinkColor(color);
            }
        }
        invalidate();
    }

    public int countItemsMatching(String title) {
        int count = 0;
        for (Object object : hotwordItems) {
            DownloadInfo item = (DownloadInfo) object;
            if (item.displayName.equals(title)) {
                count++;
            }
        }
        return count;
    }

    public void enqueueEvent(MarqueeViewAction event) {
        eventQueue.add(event);
    }

    public void clearHotwordItems() {
        hotwordItems.clear();
    }

    public void addHotwordItem(DownloadInfo item) {
        hotwordItems.add(item);
    }

    public ConcurrentLinkedQueue getEventQueue() {
        return eventQueue;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Losing focus only stops onDraw from calling startScrolling; regaining it redraws, which
     * starts scrolling again.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            visible = true;
            invalidate();
        } else {
            visible = false;
        }
    }

    public List getHotwordItems() {
        return hotwordItems;
    }

    /**
     * Requires setWorkspace first; the weak reference lets the Workspace list hold this view
     * without keeping it alive.
     */
    public void registerWithWorkspace() {
        workspace.getMarqueeViews().add(new WeakReference(this));
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setPendingOffset(int offset) {
        pendingOffset = offset;
    }

    public void addTouchables(ArrayList views) {
        super.addTouchables(views);
    }

    /**
     * Both edges fade at full strength, and because isPaddingOffsetRequired is true the offsets
     * below widen the faded area 10 px past the padding on each side.
     */
    protected float getLeftFadingEdgeStrength() {
        return 1.0F;
    }

    protected int getLeftPaddingOffset() {
        return -10;
    }

    protected float getRightFadingEdgeStrength() {
        return 1.0F;
    }

    protected int getRightPaddingOffset() {
        return 10;
    }

    protected boolean isPaddingOffsetRequired() {
        return true;
    }

    public void setWindowListener(MarqueeLinkListener listener) {
        windowListener = listener;
    }

    public MarqueeLinkListener getWindowListener() {
        return windowListener;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ListenerRegistry.getInstance().addListener(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerRegistry.getInstance().removeListener(this);
    }

    /**
     * Reapplies the typeface and resets the scroll, since the text width may change with the font.
     */
    public void onChanged() {
        if (paint != null) {
            FontHelper.applyTypeface(paint);
            needsReset = true;
            invalidate();
        }
    }
}
