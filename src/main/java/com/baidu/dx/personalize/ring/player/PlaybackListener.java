/*
 * Callbacks from MusicPlayer and its helpers: play gating, song changes, completion, errors,
 * progress in milliseconds, pause, stop and loading angles.
 */
package com.baidu.dx.personalize.ring.player;

public interface PlaybackListener {

    boolean isPlayEnabled();

    void onSongChanged(Song song);

    void onCompletion();

    void onPrepared();

    void onError();

    void onProgress(int position);

    void onPause();

    void onStop();

    void onRotate(int angle);

}
