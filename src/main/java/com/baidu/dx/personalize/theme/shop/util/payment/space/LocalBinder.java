package com.baidu.dx.personalize.theme.shop.util.payment.space;

import android.os.Binder;

/**
 * <pre>
 * class: LocalBinder
 * function description: binder returned by LittlePayService.onBind
 * </pre>
 */
public class LocalBinder extends Binder{
    /**
     * Gives bound clients the running service instance.
     */
    final LittlePayService service;

    public LocalBinder(LittlePayService service) {
        this.service = service;
    }

}
