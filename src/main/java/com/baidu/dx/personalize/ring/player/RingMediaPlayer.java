package com.baidu.dx.personalize.ring.player;

import android.media.MediaPlayer;

/**
 * MediaPlayer carrying the queue state: preparing is true until prepared, autoStart asks for a
 * start once ready, song is the entry being played.
 */
class RingMediaPlayer extends MediaPlayer {

    public boolean preparing = false;

    public boolean autoStart = false;

    public Song song;

    final MusicPlayer owner;

    RingMediaPlayer(MusicPlayer owner) {
        this.owner = owner;
    }

}
