/*
 * Plays a Playlist through one RingMediaPlayer at a time and reports its state to a
 * PlaybackListener. playAt and playNext move the playlist index and then call playCurrent.
 * playCurrent creates a player for the current Song and prepares it asynchronously; once the
 * player is ready it starts it, otherwise it sets autoStart so that PreparedHandler calls
 * playCurrent again. A player that is still preparing is released on a cached executor by
 * PlayerStopTask, which rebuilds a player afterwards if a switch is pending. Handler tasks run on
 * the thread that constructed this object, which must have a Looper.
 */
package com.baidu.dx.personalize.ring.player;

import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.io.IOException;

/**
 * preparing stays true until PreparedHandler clears it when preparation
 * finishes. ready is false while a background stop is queued or runs; switching marks a pending
 * song change.
 */
public class MusicPlayer implements PlayerController {

    /**
     * The current media player, or null; it is rebuilt whenever the playlist's current Song
     * differs from player.song.
     */
    RingMediaPlayer player;

    PlaybackListener listener;

    /**
     * Cleared when a background stop is queued and set again only by PlayerStopTask.
     */
    boolean ready = true;

    /**
     * Starts as an empty list; setPlaylist never replaces it with null.
     */
    Playlist playlist = new Playlist();

    Runnable progressTask = new ProgressTicker(this);

    /**
     * Loading-spinner angle in degrees, advanced by RotateTicker and reset to 0 whenever a new
     * loading spin begins.
     */
    int rotation = 0;

    Runnable rotateTask = new RotateTicker(this);

    /**
     * Cleared by pause, stop and PreparedHandler; PlayerStopTask reads it to decide whether to
     * build the next player.
     */
    boolean switching;

    /**
     * Burst bookkeeping for ErrorHandler's handling of error code -1.
     */
    long lastErrorTime = 0;

    long errorCount = 0;

    /**
     * Bound to the constructing thread, so the tickers and PlayerStopTask's follow-up all run
     * there.
     */
    Handler handler = new Handler();

    /**
     * Wraps around: with 3 songs, index 2 goes to 0.
     */
    public void playNext() {
        playlist.next();
        playCurrent();
    }

    @Override
    public void setPlaylist(Playlist playlist) {
        if (null != playlist) {
            this.playlist = playlist;
        }
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        // Pausing is not a valid MediaPlayer call while preparing, so the player is stopped in the
        // background instead and any pending switch is dropped. The ready check keeps a second
        // stop from being queued.
        if (player.preparing) {
            switching = false;
            handler.removeCallbacks(rotateTask);
            if (ready) {
                stopInBackground();
            }
            if (listener != null) {
                listener.onPause();
            }
        } else {
            if (player.isPlaying()) {
                handler.removeCallbacks(rotateTask);
                handler.removeCallbacks(progressTask);
                player.pause();
                if (listener != null) {
                    listener.onPause();
                }
            }
        }

    }

    public void playCurrent() {
        // The listener is used without a null check, so setListener must be called before any play
        // request.
        if (!listener.isPlayEnabled()) {
            return;
        }
        // A background stop is still running. Record the switch and spin the loader;
        // PlayerStopTask's follow-up then builds a player for whatever song is current by then.
        if (!ready) {
            switching = true;
            handler.removeCallbacks(rotateTask);
            rotation = 0;
            handler.postDelayed(rotateTask, 200);
        } else {
            if (playlist != null && !playlist.isEmpty()) {
                if (player == null) {
                    // createPlayer returns null when the path is empty or setup fails, which is
                    // why player is checked for null below.
                    player = createPlayer(playlist.getCurrent());
                }
                // This is a reference comparison: the player is rebuilt only when the current Song
                // is a different instance, whatever Song.equals would say.
                if (player != null && player.song != playlist.getCurrent()) {
                    // A preparing player is handed to PlayerStopTask, which creates the new player
                    // after the release.
                    if (player.preparing) {
                        switching = true;
                        handler.removeCallbacks(rotateTask);
                        rotation = 0;
                        handler.postDelayed(rotateTask, 200);
                        stopInBackground();
                        return;
                    } else {
                        releasePlayer();
                        player = createPlayer(playlist.getCurrent());
                    }
                }
                if (player != null) {
                    // A prepared, idle player starts here, with progress ticks beginning 500 ms
                    // later; a player that is already playing is left as it is.
                    if (!player.preparing) {
                        if (!player.isPlaying()) {
                            handler.removeCallbacks(rotateTask);
                            handler.removeCallbacks(progressTask);
                            handler.postDelayed(progressTask, 500);
                            player.start();
                        }
                    } else {
                        // Still preparing: spin the loader and let PreparedHandler call
                        // playCurrent once preparation completes.
                        handler.removeCallbacks(rotateTask);
                        rotation = 0;
                        handler.postDelayed(rotateTask, 200);
                        player.autoStart = true;
                    }
                }
            }
        }
    }

    @Override
    public void playAt(int index) {
        // Playlist ignores an out-of-range index, so playCurrent then acts on the unchanged
        // current song.
        playlist.setIndex(index);
        playCurrent();
    }

    @Override
    public void stop() {
        // Clearing switching keeps a queued PlayerStopTask from building another player
        // afterwards.
        switching = false;
        releasePlayer();
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Cancels both tickers, then stops and releases the player. The finally block runs before the
     * early return, so player ends up null even when stop throws.
     */
    private void releasePlayer() {
        handler.removeCallbacks(rotateTask);
        handler.removeCallbacks(progressTask);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ie) {
                return;
            } finally {
                player.release();
                player = null;
            }

        }
    }

    /**
     * ready stays false until PlayerStopTask's posted runnable sets it back on the handler thread;
     * in the meantime playCurrent only records a switch.
     */
    private void stopInBackground() {
        handler.removeCallbacks(progressTask);
        ready = false;
        ExecutorUtils.executeCached(new PlayerStopTask(this));
    }

    /**
     * Creates a player for song and starts asynchronous preparation. An empty path reports an
     * error and the song change, stops everything and returns null. An exception during setup is
     * printed and also returns null. The song and its path must be non-null.
     */
    RingMediaPlayer createPlayer(Song song) {
        RingMediaPlayer created = null;
        RingMediaPlayer player = new RingMediaPlayer(this);
        String path = song.getPath();
        if (path.length() == 0) {
            if (listener != null) {
                listener.onError();
                listener.onSongChanged(playlist.getCurrent());
            }
            stop();
        } else {
            try {
                player.setDataSource(path);
                player.song = song;
                player.setOnCompletionListener(new CompletionHandler(this));
                player.setOnPreparedListener(new PreparedHandler(this, player));
                player.setOnErrorListener(new ErrorHandler(this));
                player.preparing = true;
                player.prepareAsync();
                if (listener != null) {
                    listener.onSongChanged(playlist.getCurrent());
                }
                created = player;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return created;
    }

    @Override
    public Playlist getPlaylist() {
        return playlist;
    }

    @Override
    public boolean isPlaying() {
        // A missing or preparing player counts as not playing, and getDuration likewise returns 0
        // in those states.
        return player == null || player.preparing ? false : player.isPlaying();
    }

    @Override
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDuration() {
        return player == null || player.preparing ? 0 : player.getDuration();
    }

}
