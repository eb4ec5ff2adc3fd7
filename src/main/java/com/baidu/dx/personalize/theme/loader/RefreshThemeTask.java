/*
 * Runnable that hands its stored path to ThemeFileManager.installBuiltInTheme when run.
 */
package com.baidu.dx.personalize.theme.loader;

class RefreshThemeTask implements Runnable {

    private final String path;

    RefreshThemeTask(String path) {
        this.path = path;

    }


    @Override
    public void run() {
        ThemeFileManager.installBuiltInTheme(path);
    }
}
