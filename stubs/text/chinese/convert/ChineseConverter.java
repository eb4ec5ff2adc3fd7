/*
 * Stand-in for the traditional-to-simplified Chinese converter library (text.chinese.convert),
 * whose jar can't be had: converts with the platform's ICU transliterator "Hant-Hans".
 */
package text.chinese.convert;

import android.icu.text.Transliterator;

public final class ChineseConverter {

    private static ChineseConverter instance;

    private final Transliterator transliterator = Transliterator.getInstance("Hant-Hans");

    private ChineseConverter() {
    }

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    /** Traditional characters in the text become simplified ones; everything else stays. */
    public String convert(String text) {
        return text == null ? null : transliterator.transliterate(text);
    }
}
