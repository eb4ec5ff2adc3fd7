package com.nd.hilauncherdev.drawer.view;

class DrawerPreviewCellTask implements Runnable {

    final DrawerPreviewCell cell;

    DrawerPreviewCellTask(DrawerPreviewCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        // Closes the drawer, then shows the cell's screen.
        cell.launcher.closeDrawer(true);
        cell.workspace.snapToScreen(cell.cellIndex);
    }
}
