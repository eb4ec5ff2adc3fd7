/*
 * Finishes asynchronous preparation for one RingMediaPlayer by clearing its preparing flag and any
 * pending switch. Only when that player still holds the playlist's current song and a start was
 * requested does it report onPrepared and call playCurrent, which then starts the player.
 */
package com.baidu.dx.personalize.ring.player;

import android.media.MediaPlayer;

class PreparedHandler implements MediaPlayer.OnPreparedListener {

    final MusicPlayer player;

    private final RingMediaPlayer mediaPlayer;

    PreparedHandler(MusicPlayer player, RingMediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.preparing = false;
        player.switching = false;
        // A reference check, so a stale player whose song is no longer current is left prepared
        // but unstarted.
        if (player.playlist.getCurrent() == mediaPlayer.song
                && mediaPlayer.autoStart) {
            mediaPlayer.autoStart = false;
            if (player.listener != null) {
                player.listener.onPrepared();
            }
            player.playCurrent();
        }
    }
}
