/*
 * Runnable whose only work is to call initialize on the given DXWidgetService.
 */
package com.nd.hilauncherdev.dxwidget;

class RefreshTask implements Runnable {
    final DXWidgetService service;

    RefreshTask(DXWidgetService service) {
        this.service = service;
    }

    public void run() {
        service.initialize();
    }
}
