/*
 * Runs on a background executor to stop and release the MusicPlayer's current media player. It
 * then posts back to the handler thread to mark the MusicPlayer ready and, if a switch was
 * requested meanwhile, to build a player for the current song. That player is then started, or set
 * to start once it is prepared.
 */
package com.baidu.dx.personalize.ring.player;

class PlayerStopTask implements Runnable {

    final MusicPlayer player;

    PlayerStopTask(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // If another stop already cleared the player, nothing is posted and ready stays false.
        if (player.player != null) {
            player.ready = false;
            try {
                player.player.stop();
            } catch (IllegalStateException e) {
            } finally {
                // Release and nulling run even when stop throws because the player was still
                // preparing.
                player.player.release();
                player.player = null;
                // ready goes true only on the handler thread, so playCurrent calls made in between
                // keep recording switches instead of touching a player that is being torn down.
                player.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        player.ready = true;
                        // Repeats playCurrent's start-or-autoStart logic but skips the
                        // isPlayEnabled check. A null result from createPlayer ends the switch
                        // here.
                        if (player.switching) {
                            player.player = player.createPlayer(player.playlist
                                    .getCurrent());
                            if (player.player == null) {
                                return;
                            }
                            if (!player.player.preparing) {
                                if (!player.player.isPlaying()) {
                                    player.handler.removeCallbacks(player.rotateTask);
                                    player.handler.removeCallbacks(player.progressTask);
                                    player.handler.postDelayed(player.progressTask, 500);
                                    player.player.start();
                                }
                            } else {
                                // rotation is not reset, so the spinner keeps turning from its
                                // current angle.
                                player.handler.removeCallbacks(player.rotateTask);
                                player.handler.postDelayed(player.rotateTask, 200);
                                player.player.autoStart = true;
                            }
                        }
                    }
                });
            }
        }
    }
}
