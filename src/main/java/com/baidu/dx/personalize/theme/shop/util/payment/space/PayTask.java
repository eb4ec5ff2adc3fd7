/*
 * One queued purchase request: the string fetchDownloadUrl parses, the product passed on to
 * DownloadService, and retryCount, which starts at 0 and which the worker raises before each
 * attempt.
 */
package com.baidu.dx.personalize.theme.shop.util.payment.space;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

/**
 * <pre>
 * class: PayTask
 * function description: 付费任务
 * </pre>
 */
class PayTask {
    public int retryCount;
    public String url;
    public ThemeDetail product;
    final LittlePayService service;

    PayTask(LittlePayService littlePayService) {
        this.service = littlePayService;
    }

}
