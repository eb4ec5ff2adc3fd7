/*
 * Connects one MusicPlayer preview player to a RingListAdapter. Construction creates the player,
 * installs PlayerCallbackImpl as its listener and registers PhoneCallStateListener for call-state
 * changes. stop reverses both registrations. playAt wraps out-of-range indices around the
 * playlist, and setAdapter clears the positions that the callback compares against.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.dx.personalize.ring.RingListAdapter;
import com.baidu.dx.personalize.ring.player.MusicPlayer;
import com.baidu.dx.personalize.ring.player.PlaybackListener;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.PlayerController;

public class RingPlayerController {
	private TelephonyManager telephony;
	private PhoneStateListener callListener;

	public PlaybackListener playerCallback = new PlayerCallbackImpl(this);

	Handler refreshHandler = new PlayerRefreshHandler(this);

	/**
	 * Index of the last song PlayerCallbackImpl handled; -1 means none, so the first play counts
	 * as a new song.
	 */
	int position; // package-private

	private Context context;

	RingListAdapter ringAdapter; // package-private

	PlayerController player; // package-private

	/**
	 * PlayerCallbackImpl reads this as the reverse flag when a new song starts.
	 */
	boolean playing; // package-private

	public RingPlayerController(Context context, RingListAdapter ringAdapter) {
		this.context = context;
		this.ringAdapter = ringAdapter;
		init();
	}

	private void init() {
		position = -1;
		player = new MusicPlayer();
		player.setListener(playerCallback);

		// 在电话状态改变时,暂停铃声试听
		telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The listener holds a reference to this controller until stop unregisters it.
		callListener = new PhoneCallStateListener(this);
		telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 停止播放器
	 */
	public void stop() {
		player.stop();
		player.setListener(null);

		// 取消电话状态监听
		telephony.listen(callListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * 修改适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(RingListAdapter adapter) {
		// Positions are cleared on the new adapter so no row looks active and the next playback
		// counts as a new song.
		adapter.pendingPosition = -1;
		adapter.expandedPosition = -1;
		position = -1;

		this.ringAdapter = adapter;
	}

	public RingListAdapter getAdapter() {
		return ringAdapter;
	}

	/**
	 * 播放列表
	 */
	public void setPlaylist(Playlist playlist) {
		player.setPlaylist(playlist);
	}

	/**
	 * 重置适配器，暂停播放
	 */
	public void reset() {
		// Clears the pending row before pausing, so the redraw shows no active row.
		ringAdapter.pendingPosition = -1;
		ringAdapter.notifyDataSetChanged();
		player.pause();
	}

	/**
	 * 切换歌曲
	 * 
	 * @param index
	 */
	public void playAt(int index) {
		if (player.getPlaylist().isEmpty()) {
			player.pause();
		} else {
			int size = player.getPlaylist().getItems().size();
			if (index < 0) {
				// Indices wrap around: with 4 items, playAt(-1) plays index 3 and playAt(4) plays
				// index 0.
				index = size - 1;
			}
			if (index >= size) {
				index = 0;
			}

			player.playAt(index);
		}
	}

	/**
	 * 获取播放列表
	 * 
	 * @return
	 */
	public Playlist getPlaylist() {
		return player.getPlaylist();
	}

	/**
	 * 获取播放状态
	 * 
	 * @return
	 */
	public boolean isPlaying() {
		return player.isPlaying();
	}
}
