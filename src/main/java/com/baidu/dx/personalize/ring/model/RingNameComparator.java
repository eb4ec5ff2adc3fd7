/*
 * Orders RingItem objects by name using the default-locale Collator, and puts items with an empty
 * name after named ones.
 */
package com.baidu.dx.personalize.ring.model;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.text.Collator;
import java.util.Comparator;

/**
 * RingItem 排序比较器
 */
public class RingNameComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return this.compareNames((RingItem) a, (RingItem) b);
    }

    public int compareNames(RingItem a, RingItem b) {
        int result = 0;
        try {
            // When only one side has an empty name, that item sorts last. Any exception inside
            // this try is printed and yields 0, so the two items count as equal.
            if (StringUtils.isEmpty(a.name) && !StringUtils.isEmpty(b.name))
                result = 1;
            else if (!StringUtils.isEmpty(a.name) && StringUtils.isEmpty(b.name))
                result = -1;
            else
                result = Collator.getInstance().compare(a.name, b.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
