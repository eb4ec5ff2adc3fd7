/*
 * Runnable that InstallWorker posts with a five-second delay; it records the downloaded path for
 * that worker's theme id through ThemeInstallHelper.saveDownloaded.
 */
package com.baidu.dx.personalize.theme.shop.shop3.down;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeInstallHelper;

class InstallTask implements Runnable {
    final InstallWorker task;

    InstallTask(InstallWorker task) {
        this.task = task;
    }

    public void run() {
        // --- 存储下载内容数据
        ThemeInstallHelper.saveDownloaded(this.task.service.context, this.task.themeId, null,
                this.task.path);
    }
}
