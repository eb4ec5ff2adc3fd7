/*
 * Runs the worker's results on the thread that built the service's handler: starting a download,
 * stopping the service, or showing a toast for a missing download address.
 */
package com.baidu.dx.personalize.theme.shop.util.payment.space;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

/**
 * <pre>
 * class: ServiceMessageHandler
 * function:付费下载service的handler
 * </pre>
 */
class ServiceMessageHandler extends Handler {
    final LittlePayService service;


    ServiceMessageHandler(LittlePayService service) {
        this.service = service;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LittlePayService.START_DOWNLOAD:
                Object[] tempObjects = (Object[]) msg.obj;
                service.startDownload((String) (tempObjects[0]), (ThemeDetail) (tempObjects[1]));
                break;
            case LittlePayService.STOP_SERVICE:
                // Posted by the worker after a stop request, once it saw the queue empty.
                service.stopSelf();
                break;
            case LittlePayService.DOWNLOAD_URL_ERROR:
                // Shown once for each task whose attempts all returned no address; a task whose
                // attempt threw shows nothing.
                Toast toast = Toast.makeText(service.getApplicationContext(), "下载地址错误", Toast.LENGTH_LONG);
                toast.show();
                break;

        }
    }
}
