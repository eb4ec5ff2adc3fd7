/*
 * Worker-thread task that stores one ErrorRecord through EventStore.saveError, then marks an
 * upload only if trySendEvents actually sent something.
 */
package com.nd.analytics.upload;

final class EventTask implements Runnable {
    final AnalyticsTracker analytics;
    private ErrorRecord record;

    public EventTask(AnalyticsTracker analytics, ErrorRecord record) {
        this.analytics = analytics;
        this.record = record;
    }

    public void run() {
        // 无论何时都保存专用错误的事件
        EventStore.saveError(record);
        // 触发上报
        if (analytics.trySendEvents()) {
            PrefStore.markUploaded();
        }
    }
}
