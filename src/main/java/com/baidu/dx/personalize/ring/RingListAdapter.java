package com.baidu.dx.personalize.ring;

import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Base list adapter holding state that survives row recycling. scrollOffset and scrollIndex become
 * the maximum and current progress of the row at expandedPosition, and selectedKeys collects
 * per-row views. resetState clears the numbers but keeps selectedKeys.
 */
public abstract class RingListAdapter extends BaseAdapter {
    public int scrollIndex = 0;
    public float scrollOffset = 0f;

    public int expandedPosition = -1;
    public Set selectedKeys = null;
    /**
     * Only resetState sets this value.
     */
    public int pendingPosition = -1;

    public RingListAdapter() {
        this.selectedKeys = new HashSet();
    }

    /**
     * Returns to the starting state with no row at expandedPosition; selectedKeys is not cleared.
     */
    public void resetState() {
        this.scrollOffset = 0f;
        this.scrollIndex = 0;
        this.expandedPosition = -1;
        this.pendingPosition = -1;
    }

}
