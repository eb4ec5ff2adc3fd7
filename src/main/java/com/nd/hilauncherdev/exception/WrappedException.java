/*
 * Exception whose message is copied from a wrapped throwable, which getCause returns; the
 * message-only constructor leaves the cause null.
 */
package com.nd.hilauncherdev.exception;

/**
 * 支持异常传递的异常
 */
public class WrappedException extends Exception {
    private Throwable cause;

    public WrappedException(String msg) {
        super(msg);
    }

    public WrappedException(Throwable t) {
        super(t.getMessage());
        cause = t;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
