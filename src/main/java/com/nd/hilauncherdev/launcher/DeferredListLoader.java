/*
 * Runnable that holds a list and, when run, passes it to the owner's provider through applyList,
 * so the list is applied at a later time.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

/**
 * 延迟列表加载任务类
 * 将列表数据传递给 provider 进行处理
 */
class DeferredListLoader implements Runnable {
    final LiveFolderAppLoader owner;
    private final List list;

    DeferredListLoader(LiveFolderAppLoader owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.provider.applyList(list);
    }
}
