/*
 * Lists device audio from MediaStore external storage, keeping only entries whose file exists, and
 * plays them through RingPlayerController. The constructor builds the layout and then calls
 * refresh, which shows the loading view and hands the work to RefreshRingRunnable on a cached
 * executor; if the SD card is not ready it shows the error view instead. loadLocalRings fills
 * rings and copies them into ringStore, which becomes the player's playlist on the first click.
 * player stays null until bindAdapter runs, so onReset checks for null.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.SongListAdapter;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.baidu.dx.personalize.ring.view.CommonAppView;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.io.File;
import java.util.ArrayList;

public class OtherRingView extends CommonAppView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener  {

	View emptyView;

	View loadingView;
	private Context appContext;
	private RelativeLayout layout;
	private View networkErrorView;
	ListView listView;
	SongListAdapter adapter;
	private RingPlayerController player;
	/**
	 * Copy of rings that is given to the player as its playlist.
	 */
	private Playlist ringStore = new Playlist();
	ArrayList rings = new ArrayList();
	
	public OtherRingView(Context context) {
		super(context);
		appContext = context;
		initLayout();
	}
	
	private void initLayout() {
		buildLayout();
		refresh();
	}
	
	/**
	 * Creates the player around the adapter, so it must run after buildLayout has found listView.
	 */
	final void bindAdapter() {
		adapter = new SongListAdapter(rings, appContext, true);
		player = new RingPlayerController((Activity) appContext, adapter);
		listView.setAdapter(adapter);
		adapter.setListView(listView);
		adapter.setHandler(handler);
		player.setAdapter(adapter);
	}

	private void buildLayout() {
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// -1 is RelativeLayout.TRUE.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		layout = (RelativeLayout) inflater.inflate(R.layout.ring_myphone_ring_detail, null);
		networkErrorView = RingUiUtils.createNetworkErrorView(appContext, layout);
		networkErrorView.setVisibility(View.GONE);
		loadingView = DialogViewFactory.createErrorInfoView(appContext, layout, 1);
		loadingView.setLayoutParams(params);
		layout.setLayoutParams(params);

		loadingView.setVisibility(View.GONE);
		emptyView = DialogViewFactory.createInfoView(appContext, layout, R.string.myhone_ring_no_data_text_title, R.string.myhone_ring_no_data_text);
		emptyView.setVisibility(View.GONE);
		listView = (ListView) layout.findViewById(R.id.ring_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		addView(layout);
	}

	public void refresh() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// The error view is also used for a missing SD card.
		if (!RingUiUtils.isSdcardReady()) {
			loadingView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
		} else {
			ExecutorUtils.executeCached(new RefreshRingRunnable(this));
		}
	}

	/**
	 * Reads columns by index: 0 id, 1 title, 2 duration, 3 artist, 4 size, 5 file path. Rows whose
	 * file no longer exists are skipped. rings is cleared first, so a null cursor leaves it empty
	 * while ringStore keeps its old songs.
	 */
	final void loadLocalRings() {
		Cursor cursor = appContext.getContentResolver().query(
				android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "title",
						"duration", "artist", "_size", "_data" }, null, null, null);
		rings.clear();
		if (cursor != null) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToNext();
				final File songFile = new File(cursor.getString(5));
				if (songFile.exists()) {
					Song song = new Song();
					// The media id is stored in the song's rank.
					song.setRank(cursor.getInt(0));
					song.setName(cursor.getString(1));
					song.setDuration(cursor.getInt(2));
					song.setArtist(cursor.getString(3));
					String text = cursor.getString(4);
					// A size string that already contains "B", such as "3.2MB", is kept as text. A
					// plain byte count such as "3355443" is formatted by setSizeFromBytes instead.
					if (text != null && text.indexOf("B") != -1) {
						song.setSizeText(text);
					} else {
						song.setSizeFromBytes(cursor.getInt(4));
					}
					song.setPath(cursor.getString(5));
					rings.add(song);
				}
			}
			ringStore.clear();
			ringStore.addAll(rings);
			cursor.close();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!RingUiUtils.isSdcardReady()) {
			showNetworkError();
		} else if (rings.size() >= 0) {
			// ringType is never reassigned here, so only the first click takes the else branch.
			// With currentType at -1 it skips the reset, then attaches ringStore and plays. On
			// later clicks, the expanded row resets the player if it is playing and plays again if
			// it is not; any other row plays directly.
			if (ringType == currentType) {
				if (position == adapter.expandedPosition) {
					if (player.isPlaying()) {
						player.reset();
					} else {
						player.playAt(position);
					}
				} else {
					player.playAt(position);
				}
			} else {
				if (currentType != -1) {
					adapter.resetState();
					adapter.notifyDataSetChanged();
				}
				currentType = ringType;
				player.setAdapter(adapter);
				player.setPlaylist(ringStore);
				player.playAt(position);
			}
		}
	}

	private void showNetworkError() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
	}

	final void updateEmptyState() {
		// The error view is hidden only when the list is empty, because the empty view takes its
		// place.
		if (rings.size() == 0) {
			networkErrorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

	}


	private int ringType = 3;
	/**
	 * -1 means no playlist has been attached to the player yet.
	 */
	private int currentType = -1;
	final Handler handler = new OtherRingHandler(this);

	@Override
	public void onReset() {
		super.onReset();
		if (player != null) {
			player.stop();
		}
	}

}
