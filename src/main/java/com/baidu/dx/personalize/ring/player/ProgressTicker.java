/*
 * Self-rescheduling task that reports the player's current position to the listener every 500 ms.
 * It keeps rescheduling even without a player, and stops only when removed or when no listener is
 * set.
 */
package com.baidu.dx.personalize.ring.player;

class ProgressTicker implements Runnable {

    final MusicPlayer player;

    ProgressTicker(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null) {
            if (player.player != null) {
                player.listener.onProgress(player.player.getCurrentPosition());
            }
            player.handler.postDelayed(this, 500);
        }
    }
}
