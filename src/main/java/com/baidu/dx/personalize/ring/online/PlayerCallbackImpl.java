/*
 * Playback listener that mirrors player events onto RingListAdapter state and onto the
 * ProgressView set held in selectedKeys. The shared fields are expandedPosition and
 * pendingPosition (the current row), scrollOffset (the track duration, used as the maximum
 * progress) and scrollIndex (the current progress), plus controller.position, which remembers the
 * last played index. Stop posts to refreshHandler, while error and completion reset the adapter
 * directly.
 */
package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.ring.player.PlaybackListener;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.view.ProgressView;

import java.util.Set;

class PlayerCallbackImpl implements PlaybackListener {
	final RingPlayerController controller;

	PlayerCallbackImpl(RingPlayerController ringPlayerController) {
		this.controller = ringPlayerController;
	}

	@Override
	public boolean isPlayEnabled() {
		// Both positions take the playlist's current index; the method returns true, so playback
		// is never refused here.
		controller.ringAdapter.expandedPosition = controller.ringAdapter.pendingPosition = controller.player
				.getPlaylist().getIndex();

		// A different index than last time means a new song, so progress restarts at 0; the same
		// index keeps its progress and only clears reverse.
		if (controller.position != controller.ringAdapter.expandedPosition) {
			controller.ringAdapter.scrollIndex = 0;
			for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
				view.setPaused(true);
				view.setReverse(controller.playing);
				view.setProgress(0.0F);
				view.postInvalidate();
			}
		} else {
			for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
				view.setPaused(true);
				view.setReverse(false);
				view.postInvalidate();
			}
		}

		controller.position = controller.ringAdapter.expandedPosition;
		controller.ringAdapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onSongChanged(Song song) {
	}

	@Override
	public void onProgress(int progress) {
		for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
			// The maximum is the duration stored in scrollOffset by onPrepared.
			view.setMaxProgress(controller.ringAdapter.scrollOffset);
			controller.ringAdapter.scrollIndex = progress;
			view.setProgress(progress);
			view.postInvalidate();
		}
	}

	@Override
	public void onRotate(int progress) {
		for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
			view.setReverse(true);
			view.setSweepAngle(progress);
			view.postInvalidate();
		}
	}

	@Override
	public void onStop() {
		controller.ringAdapter.pendingPosition = -1;

		// The reset goes through the handler instead of running inside this player callback.
		controller.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onPause() {
		for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
			view.setReverse(false);
			view.setPaused(false);
			view.postInvalidate();
		}

		controller.ringAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError() {
		controller.ringAdapter.resetState();
		controller.ringAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCompletion() {
		controller.ringAdapter.resetState();
		controller.ringAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPrepared() {
		for (ProgressView view : (Set<ProgressView>) controller.ringAdapter.selectedKeys) {
			view.setReverse(false);
			view.setPaused(true);
		}

		// The duration becomes the maximum progress that onProgress applies to each view.
		controller.ringAdapter.scrollOffset = controller.player.getDuration();
		controller.ringAdapter.scrollIndex = 0;
		controller.ringAdapter.notifyDataSetChanged();
	}
}
