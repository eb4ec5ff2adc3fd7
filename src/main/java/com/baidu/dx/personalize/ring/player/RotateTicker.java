/*
 * Self-rescheduling task that, every 200 ms while a player exists, raises rotation by 30 degrees
 * and reports it. It reports 30, 60 and so on up to 360, then resets so the next tick reports 30
 * again. It stops only when removed or when no listener is set.
 */
package com.baidu.dx.personalize.ring.player;

class RotateTicker implements Runnable {

    final MusicPlayer player;

    RotateTicker(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null) {
            if (player.player != null) {
                player.rotation = player.rotation + 30;
                player.listener.onRotate(player.rotation);
                if (player.rotation >= 360) {
                    player.rotation = 0;
                }
            }
            player.handler.postDelayed(this, 200);
        }
    }
}
