/*
 * Runnable that calls resetDrag on its DragDropHandler; animateBackTo posts it 300 ms after
 * starting the stack animation.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 延迟重置任务类
 * 延迟后调用 resetDrag() 方法重置状态
 */
class DelayedResetTask implements Runnable {
    final DragDropHandler owner;

    DelayedResetTask(DragDropHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetDrag();
    }
}
