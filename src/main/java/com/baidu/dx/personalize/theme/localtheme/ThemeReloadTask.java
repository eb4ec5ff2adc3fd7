/*
 * Runnable that reloads the manager view's theme list by calling the view's refreshThemes whenever
 * it is run.
 */
package com.baidu.dx.personalize.theme.localtheme;

class ThemeReloadTask implements Runnable {
    final LocalThemeManagerView view;

    ThemeReloadTask(LocalThemeManagerView localthememanagertwo) {
        view = localthememanagertwo;
    }

    public synchronized void run() {
        // 重新装载主题列表
        view.refreshThemes();
    }
}
