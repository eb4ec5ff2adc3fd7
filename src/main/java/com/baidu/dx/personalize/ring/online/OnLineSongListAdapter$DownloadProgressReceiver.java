package com.baidu.dx.personalize.ring.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.baidu.dx.personalize.ring.model.RingRecord;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneInfoFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Receives download-state broadcasts and updates the matching visible row and the shared local
 * ring list.
 */
public class OnLineSongListAdapter$DownloadProgressReceiver extends BroadcastReceiver {

	final OnLineSongListAdapter adapter;

	public OnLineSongListAdapter$DownloadProgressReceiver(OnLineSongListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			String identification = intent.getStringExtra("identification");
			// Defaults to 6, which matches none of the handled states, so a missing extra does
			// nothing.
			int state = intent.getIntExtra("state", 6);
			if (identification.startsWith("MYPHONE_MYRING_ID_")) {
				if (state == 0) {
					int progress = intent.getIntExtra("progress", 0);
					// 100% is skipped here; the completed state 3 redraws the row instead.
					if (progress == 100) {
						return;
					}
					// Only visible rows are tracked, so progress for a song scrolled off screen is
					// dropped until getView rebinds it.
					Set entries = adapter.holderPositions.entrySet();
					Iterator iterator = entries.iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						if (identification.equals("MYPHONE_MYRING_ID_" + adapter.getSongAt((Integer) entry
								.getValue()).getId())) {
							((ItemViewHolder) entry.getKey()).settingBtn.setVisibility(View.VISIBLE);
							((ItemViewHolder) entry.getKey()).appliedImage.setVisibility(View.GONE);
							((ItemViewHolder) entry.getKey()).settingBtn.setText(progress + "%");
							return;
						}
					}
				} else if (state == 3) {
					MediaPlayer mMediaPlayer = null;
					Song song = null;
					try {
						RingRecord info = RingtoneInfoFactory.buildRingtoneInfo(adapter.context, identification);
						String album = info.album;
						if (!StringUtils.isEmpty(album)) {
							JSONObject obj = new JSONObject(info.album);
							Song song1 = new Song(obj.getString("data"));
							song1.setCover(obj.getString("detailurl"));
							song = song1;
						}
						// If the record's album is empty, song is still null here and this throws;
						// the catch logs it and the list still refreshes.
						song.setPath(info.cover + info.downloadUrl);
						mMediaPlayer = MediaPlayer.create(adapter.context, Uri.parse("file://" + song.getPath()));
						if (mMediaPlayer != null) {
							song.setDuration(mMediaPlayer.getDuration());
						}

						if (song != null) {
							LocalRingView.loadedRings.add(song);
						}
						Intent ringIntent = new Intent();
						ringIntent.setAction("com.nd.android.pandahome2.newload.ring");
						adapter.context.sendBroadcast(ringIntent);

						Set entries = adapter.holderPositions.entrySet();
						for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
							Map.Entry entry = (Map.Entry) iterator.next();
							if (identification.equals("MYPHONE_MYRING_ID_"
									+ adapter.getSongAt((Integer) entry.getValue()).getId())) {
								OnLineSongListAdapter.applyState(adapter, (ItemViewHolder) entry.getKey(), 2);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (mMediaPlayer != null) {
							// Released in finally, since the player was only needed to read the
							// duration.
							mMediaPlayer.release();
						}
					}
					// Runs even on failure, so rows re-read their state from the stored records.
					adapter.notifyDataSetChanged();
				} else if (state == 2) {
					Song song = null;
					Object found = null;
					Iterator iterator = LocalRingView.loadedRings.iterator();
					for (; iterator.hasNext();) {
						Song song1 = (Song) iterator.next();
						if (identification.equals("MYPHONE_MYRING_ID_" + song1.getId())) {
							song = song1;
							found = song;
							break;
						}
					}

					if (found != null) {
						Iterator iter = adapter.items.iterator();
						while (iter.hasNext()) {
							Song song2 = (Song) iter.next();
							if (identification.equals("MYPHONE_MYRING_ID_" + song2.getId())) {
								// The remote path kept in the cover by getView is put back, so the
								// row points at the network source again.
								song2.setPath(song.getCover());
								break;
							}
						}
						LocalRingView.loadedRings.remove(found);
						ExecutorUtils.executeCached(new RingRemovedTask(this));
						Intent ringIntent = new Intent();
						ringIntent.setAction("com.nd.android.pandahome2.newload.ring");
						adapter.context.sendBroadcast(ringIntent);
					}
					adapter.notifyDataSetChanged();
					return;
				}
			}
		} catch (Exception e) {
			Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
		}
	}
}
