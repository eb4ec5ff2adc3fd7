/*
 * Adds the moveable homes to the manager's list on a worker thread, then posts 10000, so the
 * handler calls onMoveStart and clears loading.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.List;

class MoveDeskLoadTask implements Runnable {
    final MoveDeskManager owner;

    MoveDeskLoadTask(MoveDeskManager parent) {
        owner = parent;
    }

    @Override
    public void run() {
        // Scan the moveable home apps.
        List desks = MoveableHomeFinder.findMoveableHomes(owner.context, false);
        owner.items.addAll(desks);

        owner.handler.sendEmptyMessage(1000 * 10);
    }
}
