/*
 * Worker loop for the payment service: takes tasks from the shared queue one at a time, finds each
 * task's download address, and reports the outcome to the service's handler as a message instead
 * of acting on it here.
 */
package com.baidu.dx.personalize.theme.shop.util.payment.space;

/**
 * <pre>
 * class: PayQueueThread
 * function: 付费队列线程
 * </pre>
 */
class PayQueueThread extends Thread {
    
    final LittlePayService service;

    PayQueueThread(LittlePayService littlePayService) {
        this.service = littlePayService;
    }

    public void run() {
        while (service.running) {
            // Stopping waits for the queue to drain, so requests queued before the stop request
            // are still handled.
            if (service.stopping && service.taskQueue.size() == 0) {
                service.handler.obtainMessage(LittlePayService.STOP_SERVICE).sendToTarget();
                break;
            }
            try {
                PayTask task = (PayTask) service.taskQueue.take();
                if (task == null || task.retryCount >= LittlePayService.RETRY_COUNT) {
                    continue;
                }
                try {
                    // The count rises before the attempt, so an attempt that throws still uses up
                    // a try; such a task is logged and not queued again.
                    task.retryCount++;
                    String url = service.fetchDownloadUrl(task.url);
                    if (url == null || url.equals("")) {
                        // A failed task is queued again until its attempts run out, then the
                        // error is reported.
                        if (task.retryCount < LittlePayService.RETRY_COUNT) {
                            service.taskQueue.add(task);
                            continue;
                        }
                        service.handler.obtainMessage(LittlePayService.DOWNLOAD_URL_ERROR).sendToTarget();
                    } else {
                        // Slot order is fixed: the handler reads the address at index 0 and the
                        // product at index 1.
                        Object[] temObjects = new Object[2];
                        temObjects[0] = url;
                        temObjects[1] = task.product;
                        service.handler.obtainMessage(LittlePayService.START_DOWNLOAD, temObjects).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
