package com.nd.hilauncherdev.drawer.view;

class DrawerPreviewCellTask implements Runnable {

    final DrawerPreviewCell cell;

    DrawerPreviewCellTask(DrawerPreviewCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        // Closes the preview host before switching to the cell's screen and changing the launcher
        // state to 1.
        cell.host.close();
        cell.workspace.snapToScreen(cell.cellIndex);
        cell.launcher.changeState(1);
    }
}
