/*
 * Stand-in for the outside wheel-picker library's array adapter (thirdParty.WheelView.c; the
 * library is not served by any registry): the items a WheelView shows, one text each. Only the
 * members the weather popups call, plus the text the wheel draws.
 */
package thirdParty.WheelView;

import android.content.Context;

public class c {

    private final Object[] items;

    public c(Context context, Object[] items) {
        this.items = items;
    }

    /** The number of items. */
    public int a() {
        return items.length;
    }

    /** The text of the item at the index. */
    CharSequence b(int index) {
        return String.valueOf(items[index]);
    }
}
