/*
 * Maps an error message to a numeric error code and a parent-app label by substring tests, then
 * passes the title, detail, code and label to CrashHandler.reportError. Only message is inspected;
 * title and detail pass through unchanged.
 */
package com.nd.hilauncherdev.launcher.crash;

class ErrorReportRunnable
        implements Runnable {

    final CrashHandler crashHandler;

    private final String detail;

    private final String message;

    private final String title;

    ErrorReportRunnable(CrashHandler handler, String message, String title, String detail) {
        this.crashHandler = handler;
        this.message = message;
        this.title = title;
        this.detail = detail;
    }

    public void run() {
        // 100 is the code that stays when none of the patterns below matches.
        int nErrCode = 100;
        String nParentApp;
        // The first match in the order written wins, so a message naming both SQLiteException and
        // NullPointerException gets 302; a null message throws NullPointerException here.
        if (this.message.indexOf("Activity has leaked window") >= 0) {
            nErrCode = 301;
        } else if (this.message.indexOf("SQLiteException") >= 0) {
            nErrCode = 302;
        } else if (this.message.indexOf("NullPointerException") >= 0) {
            nErrCode = 201;
        } else if (this.message.indexOf("IndexOutOfBoundsException") >= 0) {
            nErrCode = 202;
        } else if (this.message.indexOf("BufferOverflowException") >= 0) {
            nErrCode = 203;
        } else if (this.message.indexOf("ClassCastException") >= 0) {
            nErrCode = 204;
        } else if (this.message.indexOf("IllegalArgumentException") >= 0) {
            nErrCode = 205;
        } else if (this.message.indexOf("SecurityException") >= 0) {
            nErrCode = 206;
        } else if (this.message.indexOf("IOException") >= 0) {
            nErrCode = 207;
        } else if (this.message.indexOf("java.util.concurrent") >= 0) {
            nErrCode = 208;
        } else if (this.message.indexOf("AbstractMethodError") >= 0) {
            nErrCode = 209;
        } else if (this.message.indexOf("StackOverflowError") >= 0) {
            nErrCode = 401;
        }

        // Label tests also stop at the first hit; a message containing none of the four words
        // takes its label from findOffendingPackage run on the same message.
        if (this.message.indexOf("setting") >= 0) {
            nParentApp = "setting";
        } else if (this.message.indexOf("navigation") >= 0) {
            nParentApp = "navigation";
        } else if (this.message.indexOf("drawer") >= 0) {
            nParentApp = "drawer";
        } else if (this.message.indexOf("webapp") >= 0) {
            nParentApp = "webapp";
        } else {
            nParentApp = this.crashHandler.findOffendingPackage(this.message);
        }

        CrashHandler.reportError(this.title, this.detail, nErrCode, nParentApp, this.crashHandler.context);
    }
}
