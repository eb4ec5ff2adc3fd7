/*
 * Stand-in for the outside wheel-picker library's number adapter (thirdParty.WheelView.e): the
 * numbers 0 to max, each in the given format (plain when it is empty).
 */
package thirdParty.WheelView;

import android.content.Context;

public class e extends c {

    public e(Context context, int max, String format) {
        super(context, numbers(max, format));
    }

    private static Object[] numbers(int max, String format) {
        Object[] items = new Object[max + 1];
        for (int i = 0; i <= max; i++) {
            items[i] = format == null || format.length() == 0 ? String.valueOf(i) : String.format(format, i);
        }
        return items;
    }
}
