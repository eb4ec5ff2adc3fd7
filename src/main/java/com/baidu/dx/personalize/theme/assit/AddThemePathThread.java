/*
 * Records one theme directory path in the importer's scannedNames list on a separate thread,
 * reached through the scan thread that created it.
 */
package com.baidu.dx.personalize.theme.assit;

class AddThemePathThread extends Thread {

    final ThemeScanThread scanThread;
    private final String themePath;

    AddThemePathThread(ThemeScanThread scanner, String path){
        scanThread = scanner;
        themePath = path;
    }

    @Override
    public void run() {
        scanThread.themeImporter.scannedNames.add(themePath);
    }
}
