/*
 * Ringtone result page: a one-column list filled from a JSON request built here. fetchData runs
 * the request, and parseItems fills the per-page item list and a playlist held by the playback
 * controller. onDataLoaded appends each page to the adapter. Playback is reset when a load starts
 * and when the page is left, paused or stopped, and it is stopped on destroy. Once the server
 * reports the last page, scroll handling stops.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baidu.dx.personalize.ring.online.OnLineSongListAdapter;
import com.baidu.dx.personalize.ring.online.RingPlayerController;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApplePageViewRing extends SearchApplePageView {
	private RingPlayerController playbackController;
	/**
	 * Set from the atLastPage value of each response.
	 */
	private boolean atLastPage = false;
	/**
	 * Holds only the songs of the latest page, while the playlist keeps every page loaded for the
	 * current search.
	 */
	private List items = new ArrayList();
	private Playlist playlist = new Playlist();

	public SearchApplePageViewRing(Context context) {
		super(context);
		this.setNumColumns(1);
		this.setVerticalSpacing(ScreenUtil.dipToPx(getContext(), 1.0F));
		// adapter is already an OnLineSongListAdapter here because the super constructor called
		// this class's createAdapter.
		playbackController = new RingPlayerController(context,
				(OnLineSongListAdapter) adapter);
	}

	@Override
	public String getModuleType() {
		return "ring";
	}

	@Override
	public int getResType() {
		return -1;
	}

	@Override
	protected PagedResult fetchData() {
		// Returns null when the URL cannot be built, the request fails or the page has no songs,
		// and the base class then reports a failed load. Otherwise the songs are wrapped in a
		// PagedResult with result code 0 and the error flag off.
		PagedResult  result = null;
		String url = init();
		if (!StringUtils.isEmpty(url)) {
			JSONObject jsonObject = fetchResult(url);
			if (jsonObject == null) {
				Log.d("test", "找不到数据...");
			} else {
				parseItems(jsonObject);
				if (!items.isEmpty()) {
					result = new PagedResult();
					result.getSummary().setResultCode(0);
					result.getSummary().setError(false);
					result.items.addAll(items);
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onDataLoaded(boolean loadmore, ArrayList items) {
		super.onDataLoaded(loadmore, items);
		if (null != items && !items.isEmpty() && loadmore) {
			OnLineSongListAdapter adapter = (OnLineSongListAdapter) this.adapter;
			adapter.addItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	private String init() {
		String url = null;
		try {
			url ="http://ring.example/ring/pandahome/list.aspx?act=514&iv=5&keyword=%s&mt=4";
			// The page number is appended before String.format, and the keyword is URL-encoded as
			// UTF-8 into the %s slot. An encoding failure returns null.
			url += "&pi=" + pageInfo.currentPageNum;
			url = String.format(url, URLEncoder.encode(keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		url +=RingtoneUtils.buildDeviceInfoParams(getContext());
		return url;
	}

	private JSONObject fetchResult(final String url) {
		HttpRequest httOperator = new HttpRequest(url, "UTF-8");
		String result = httOperator.execute(new HashMap<String, String>());
		JSONObject jsonObject = null;
		// A response is kept only when it parses and its "Code" is 0; any parse error yields null.
		if (!StringUtils.isAnyEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("Code") == 0) {
					jsonObject = json;
				}
			} catch (Exception e) {
			}
		}
		return jsonObject;
	}

	private boolean parseItems(final JSONObject jsonObject) {
		JSONArray jsonItems = null;
		boolean result = true;
		try {
			atLastPage = jsonObject.getJSONObject("Result").getBoolean(
					"atLastPage");
			jsonItems = jsonObject.getJSONObject("Result").getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		// currentPageNum is still the page being fetched, because the base class advances it after
		// the result arrives. Page 1 starts a new search, so the playlist is cleared and the
		// expanded row collapses.
		if (pageInfo.currentPageNum == 1) {
			items.clear();
			playlist.getItems().clear();
			((OnLineSongListAdapter) this.adapter).expandedPosition = -1;
		}
		// items is cleared for every page, so after two pages of 10 songs each it holds 10 while
		// the playlist holds 20.
		if (items != null && items.size() > 0) {
			items.clear();
		}
		
		for (int i = 0; jsonItems != null && i < jsonItems.length(); i++) {
			Song item = null;
			try {
			    item = new Song();
			    JSONObject jsonObj = jsonItems.getJSONObject(i);
			    item.setId(jsonObj.getInt("resId"));
			    item.setPath(jsonObj.getString("detailUrl"));
			    item.setArtist(jsonObj.getString("author"));
			    item.setCover(jsonObj.getString("downloadUrl"));
			    item.setName(jsonObj.getString("name"));
			    item.setLyrics(jsonObj.getString("downloadNumber"));
			    item.setSizeText(jsonObj.getString("size"));
			    Log.d("test", "ring-"+item.getArtist());
			}catch (Exception e) {
				e.printStackTrace();
				result = false;
				break;
			}
			
			items.add(item);
			playlist.addItem(item);
		}

		if (result) {
			playbackController.setPlaylist(playlist);
		}
		return result;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once atLastPage is true, the whole base handler is skipped, including the image refresh
		// and the reload flag change, not just the next-page load.
		if (!atLastPage) {
			super.onScrollStateChanged(view, scrollState);
		}
	}
	
	@Override
	public BaseAdapter createAdapter() {
		if (adapter == null) {
			adapter = new OnLineSongListAdapter(getContext());
		}
		return adapter;
	}

	@Override
	protected void updateState() {
		super.updateState();
		if (null != this.playbackController) {
			this.playbackController.reset();
		}
		if (needReload) {
			((OnLineSongListAdapter)adapter).clear();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnLineSongListAdapter songAdapter = (OnLineSongListAdapter) adapter;

        // A tap on the expanded row resets playback if it is the pending row and otherwise
        // switches between reset and play. A tap on any other row plays it.
        if (position == songAdapter.expandedPosition) {
            if (position == songAdapter.pendingPosition) {
                playbackController.reset();
            } else {
                if (playbackController.isPlaying()) {
                    playbackController.reset();
                } else {
                    playbackController.playAt(position);
                }
            }
        } else {
            playbackController.playAt(position);
        }
	}

	@Override
	public String getStatName() {
		return "Ring";
	}

	@Override
	public void onPagePause() {
		if (null != this.playbackController) {
			this.playbackController.reset();
		}
	}

	@Override
	public void onPageDestroy() {
		if (null != this.playbackController) {
			this.playbackController.stop();
		}
		if (null != this.adapter) {
			((OnLineSongListAdapter) this.adapter).unregisterDownloadReceiver();
			((OnLineSongListAdapter) this.adapter).clear();
		}
		// After this both lists are null, so no load may run on this page after destroy.
		items.clear();
		items = null;
		playlist.clear();
		playlist = null;
		
	}

	@Override
	public void onPageStop() {
		if (null != this.playbackController) {
			this.playbackController.reset();
		}
	}

	@Override
	protected void reset() {
		super.reset();
		if (null != this.playbackController) {
			this.playbackController.reset();
		}
	}

}
