/*
 * Checked exception for kitset's internal errors, with or without a detail message.
 */
package com.nd.hilauncherdev.kitset.error;

/**
 * kitset 内部异常
 */
public class KitsetException extends Exception {
    public KitsetException() {
        super();
    }

    public KitsetException(String detailMessage) {
        super(detailMessage);
    }
}
