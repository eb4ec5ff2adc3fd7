/*
 * Runnable that simulates a tap on the detail activity's download button, reaching the activity
 * through the handler's field.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class ThemeDetailPostRunnable implements Runnable {
    final ThemeDetailHandler handler;
    ThemeDetailPostRunnable(ThemeDetailHandler themeDetailHandler) {
        this.handler = themeDetailHandler;
    }

    @Override
    public void run() {
    	handler.activity.downloadBtn.performClick();
    }
}
