/*
 * When a track finishes, notifies the MusicPlayer's listener and advances to the next playlist
 * entry, unless the current player is still preparing.
 */
package com.baidu.dx.personalize.ring.player;

import android.media.MediaPlayer;

class CompletionHandler implements MediaPlayer.OnCompletionListener {

    final MusicPlayer player;

    CompletionHandler(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onCompletion();
        }
        if (!player.player.preparing) {
            player.playNext();
        }
    }
}
