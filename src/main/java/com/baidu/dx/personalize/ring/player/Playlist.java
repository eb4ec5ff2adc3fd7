/*
 * Ordered, serializable list of songs with a cursor index. The index starts at -1, and getIndex
 * turns it into 0 once items exist. So getCurrent returns the first song until next or setIndex
 * moves the cursor. An empty list reports -1 and null.
 */
package com.baidu.dx.personalize.ring.player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Playlist implements Serializable {

    private int index = -1;

    private ArrayList items = new ArrayList();

    /**
     * Returns the backing list itself, so changes made by callers act on the playlist directly.
     */
    public List getItems() {
        return items;
    }

    public void addItem(Song t) {
        if (items != null) {
            items.add(t);
        }
    }

    public void addAll(List ts) {
        if (items != null) {
            items.addAll(ts);
        }
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void next() {
        if (isEmpty()) {
            return;
        }
        // Wraps around: with 3 items, 2 goes to 0. From an untouched -1, the first next gives 0,
        // not 1.
        index++;
        index = index % items.size();
    }

    /**
     * @param index
     *            the index to set
     */
    public void setIndex(int index) {
        if (isEmpty()) {
            return;
        }
        // An out-of-range value leaves the index unchanged.
        if (index < 0 || index >= items.size()) {
        } else {
            this.index = index;
        }
    }

    /**
     * Only the items are cleared; the next getIndex resets the index to -1 while the list is
     * empty.
     */
    public void clear() {
        items.clear();
    }

    public int getIndex() {
        if (isEmpty()) {
            index = -1;
        }
        if (index == -1 && !isEmpty()) {
            index = 0;
        }
        return index;
    }

    public Song getCurrent() {
        return isEmpty() ? null : (Song) items.get(getIndex());
    }

}
