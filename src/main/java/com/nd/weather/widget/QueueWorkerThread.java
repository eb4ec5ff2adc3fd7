/*
 * Drains a two-slot request queue held in the service's pendingRequests array, handling slot 0
 * until it is empty or the thread is interrupted, then tells the service the queue is done.
 */
package com.nd.weather.widget;

final class QueueWorkerThread extends Thread {
    final TimeService service;

    QueueWorkerThread(TimeService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        QueueItem item;
        while (!Thread.interrupted()) {
            synchronized (this.service.pendingRequests) {
                item = this.service.pendingRequests[0];
                if (item == null)
                    break;
            }
            // Handled outside the lock so that slot 1 can be filled while this request runs.
            this.service.handleRequest(item.request, item.id, false);
            // Move the waiting request into the first slot
            synchronized (this.service.pendingRequests) {
                this.service.pendingRequests[0] = this.service.pendingRequests[1];
                this.service.pendingRequests[1] = null;
            }
        }
        // Both slots are cleared on either exit, so a request still waiting at interrupt is
        // dropped.
        this.service.pendingRequests[0] = null;
        this.service.pendingRequests[1] = null;
        this.service.onQueueDone();
    }
}
