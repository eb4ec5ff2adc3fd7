/*
 * Orders matched PinyinItems for display. Items whose query covered a whole letter variant come
 * first; ties are then ordered by sortKey under a Chinese-locale Collator.
 */
package com.nd.hilauncherdev.drawer.t9.search;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class PinyinComparator implements Comparator {

    final T9Searcher owner;

    PinyinComparator(T9Searcher t9Searcher) {
        owner = t9Searcher;
    }

    public int compare(Object lhs, Object rhs) {
        return compareItems((PinyinItem) lhs, (PinyinItem) rhs);
    }

    /**
     * 使用系统Collator进行排序
     */
    private int compareWithCollator(Object obj1, Object obj2) {
        return Collator.getInstance(Locale.CHINESE).compare(obj1, obj2);
    }

    /**
     * 全匹配的优先排列，即配置完结束位的项，要高于没配完的项 排完这个以后 才是按照名称排序
     */
    public int compareItems(PinyinItem item1, PinyinItem item2) {

        // The arguments are reversed so true sorts before false: A.fullMatch true and B false
        // gives false.compareTo(true) < 0, which places A first.
        int result = item2.fullMatch.compareTo(item1.fullMatch);
        if (result == 0) {
            result = compareWithCollator(item1.sortKey, item2.sortKey);
        }
        return result;
    }
}
