/*
 * Handles the action button of one online song row. The button's Integer tag chooses the path:
 * state 2 toggles which row is selected in the adapter, state 0 starts a download of the ring, and
 * any other state opens the download manager screen. The adapter's selectedHolder and
 * selectedPosition are shared by all rows, so at most one row is selected at a time.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.HashMap;

class SongItemActionListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final int position;
	private final ItemViewHolder holder;
	private final String ringName;
	private final Song ring;

	SongItemActionListener(OnLineSongListAdapter adapter, int position, ItemViewHolder holder, String ringName, Song ring) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.ringName = ringName;
		this.ring = ring;
	}

	@Override
	public void onClick(View v) {
		// Without a ready SD card no path runs, only a short toast; the duration 0 equals
		// Toast.LENGTH_SHORT.
		if (!RingUiUtils.isSdcardReady()) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.myphone_sd_isnot_exsit_title), 0).show();
		} else {
			int buttonState;
			if (v.getTag() != null) {
				buttonState = (Integer) v.getTag();
			} else {
				// A button with no tag counts as -1 and so falls through to the download manager
				// branch.
				buttonState = -1;
			}

			// 2: use the ring, 0: start downloading it, otherwise open the download manager
			if (buttonState == 2) {
				// Tapping the row that is already selected resets it and clears the selection to
				// -1. Tapping another row first resets the previously selected row, then selects
				// this one.
				if (adapter.selectedPosition == position) {
					adapter.resetRow(holder);
					adapter.selectedHolder = null;
					adapter.selectedPosition = -1;
				} else {
					if (adapter.selectedHolder != null) {
						adapter.resetRow(adapter.selectedHolder);
						adapter.selectedHolder = null;
					}
					adapter.updateSelection(holder, ringName);
					adapter.selectedPosition = position;
				}
			} else if (buttonState == 0) {
				// The row is moved to state 1 before the download starts.
				adapter.setState(holder, 1);
				// For example, name "Rain" with id 42 gives "Rain_42" as the file name before
				// normalizeSeparators runs, and "MYPHONE_MYRING_ID_42" as the download id.
				String ringFullName = new StringBuilder(String.valueOf(ring.getName())).append("_").append(ring.getId()).toString();
				BaseDownloadInfo newInfo = new BaseDownloadInfo("MYPHONE_MYRING_ID_" + ring.getId(),
						DownloadParserFactory.FILE_RING.getId(), ring.getCover(), ring.getName(), RingtoneUtils.getRingtoneDir() + "/",
						adapter.normalizeSeparators(new StringBuilder(String.valueOf(ringFullName)).append("").toString()), "");
				HashMap<String, String> extraMap = new HashMap<String, String>();
				// The extras carry the ring's toLine form and its path, so the finished download
				// can be matched to the ring's data.
				extraMap.put("data", ring.toLine());
				extraMap.put("detailurl", ring.getPath());
				newInfo.setExtraInfo(extraMap);
				DownloadManagerWrapper.getInstance(adapter.context.getApplicationContext()).startDownload(newInfo);
				Toast.makeText(adapter.context, adapter.context.getString(R.string.myphone_ring_download_start), Toast.LENGTH_SHORT).show();
				StatisticsAgent.recordEvent(adapter.context, 14071301, "");
			} else {
				Intent intent = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
				intent.putExtra("SHOW_TYPE", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
			}
		}
	}
}
