/*
 * Playback operations that MusicPlayer exposes: playlist access, playing by index, pause, stop,
 * listener setup and playback queries.
 */
package com.baidu.dx.personalize.ring.player;

public interface PlayerController {

    Playlist getPlaylist();

    void pause();

    void playAt(int position);

    boolean isPlaying();

    void stop();

    void setPlaylist(Playlist playlist);

    void setListener(PlaybackListener listener);

    int getDuration();
}
