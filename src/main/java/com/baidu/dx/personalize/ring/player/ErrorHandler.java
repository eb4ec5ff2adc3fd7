/*
 * Decides which MediaPlayer errors stop the MusicPlayer. Returning false lets Android go on to
 * call the completion listener, which advances the playlist.
 */
package com.baidu.dx.personalize.ring.player;

import android.media.MediaPlayer;

class ErrorHandler implements MediaPlayer.OnErrorListener {

    final MusicPlayer player;

    ErrorHandler(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // MEDIA_ERROR_UNKNOWN stops playback at once and is marked handled.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            if (player.listener != null) {
                player.listener.onError();
            }
            player.stop();
            return true;
        } else if (what == -1) {
            // The one-second window counts from the first error of a burst, because lastErrorTime
            // is reset only when the window expires. Example: errors at 0, 400 and 900 ms give
            // counts 1, 2 and 3, and the third one stops playback.
            long now = System.currentTimeMillis();
            if ((now - player.lastErrorTime) > 1000) {
                player.errorCount = 1;
                player.lastErrorTime = now;
            } else {
                player.errorCount++;
                if (player.errorCount > 2) {
                    if (player.listener != null) {
                        player.listener.onError();
                    }
                    player.stop();
                    return true;
                }
            }
        }
        return false;
    }

}
