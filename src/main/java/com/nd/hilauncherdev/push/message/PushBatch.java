/*
 * Mutable holder for a batch: two integer counters and four raw lists. count and maxCount start at
 * 0, and the lists stay null until set. Each setter stores the list reference it is given, so the
 * caller and this object share the same list.
 */
package com.nd.hilauncherdev.push.message;

import java.util.List;

public class PushBatch {
    private int count = 0;
    private int maxCount = 0;
    /**
     * Raw List types carry no element type, so readers must cast each element themselves.
     */
    private List items;
    private List pending;
    private List sent;
    private List failed;

    public PushBatch() {
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List list) {
        this.items = list;
    }

    public List getPending() {
        return pending;
    }

    public void setPending(List list) {
        this.pending = list;
    }

    public List getSent() {
        return sent;
    }

    public void setSent(List list) {
        this.sent = list;
    }

    public List getFailed() {
        return failed;
    }

    public void setFailed(List list) {
        this.failed = list;
    }
}
