/*
 * Stand-in for the outside wheel-picker library's view (thirdParty.WheelView.WheelView; no
 * registry serves it, and the weather popups' layouts name it). A column of items around the
 * current one, which a vertical drag turns item by item; when the finger lifts, the listeners are
 * told. Only the members the weather popups call.
 */
package thirdParty.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<f> listeners = new ArrayList<f>();
    private final int itemHeight;
    private c adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int current;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the items. */
    public void a(c adapter) {
        this.adapter = adapter;
        b(current);
        requestLayout();
    }

    /** Sets how many items show. */
    public void a(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    /** Whether the last item is followed by the first again. */
    public void a(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    /** Shows the current item again. */
    public void f() {
        invalidate();
    }

    /** The index of the current item. */
    public int d() {
        return current;
    }

    /** Makes the item at the index current. */
    public void b(int index) {
        int count = adapter == null ? 0 : adapter.a();
        current = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    /** Makes the item at the index current (without a turning animation here). */
    public void a(int index, boolean animated) {
        b(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.a();
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, middle - itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
        for (int row = -visibleItems / 2; row <= visibleItems / 2 && count > 0; row++) {
            int index = current + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            float baseline = middle + row * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.b(index).toString(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.a();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0 && count > 0) {
                    lastY -= steps * itemHeight;
                    int index = current + steps;
                    b(cyclic ? ((index % count) + count) % count : index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (f listener : new ArrayList<f>(listeners)) {
                    listener.c(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
