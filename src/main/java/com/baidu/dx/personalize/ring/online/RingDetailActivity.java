/*
 * Activity that shows one online ring list from the "Url" intent extra, page by page, with
 * tap-to-play through a RingPlayerController. loadMore starts loading off the UI thread.
 * parseResponse fetches the page held in page, keeps only that page in songs, appends every song
 * to songStore and hands songStore to the player. Scrolling until the last adapter row is visible
 * starts the next load, unless a load is running or the server flagged the last page.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingDetailActivity extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    OnLineSongListAdapter songAdapter;
    private HeaderView headerView;
    private Toast toast;
    ListView listView;

    List songs;

    View emptyView;
    View progressView;
    boolean loadingMore;
    View netErrorLayout;
    LinearLayout waitLayout;  //加载数据的状态条
    private boolean atLastPage = false;  //是否为最后一页
    int page = 1;  //当前的页数
    /**
     * Replaced in initViews by the "Url" extra before the first request.
     */
    private String url = "http://ring.api.example/ring/launcher/list.aspx?mt=4&act=510&iv=5&pid=6";
    private int lastVisible = 0;  // 最后一个可见项的位置
    Handler handler = new RingDetailHandler(this);
    private Button refreshButton;
    private HttpRequest loader;
    private RingPlayerController player;
    private Playlist songStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ring_myphone_ring_main);
        // Without an SD card initViews never runs, so player and songAdapter stay null; onDestroy
        // and onResume check for that.
        boolean sdCardExist = RingUiUtils.isSdCardAvailable();
        if (!sdCardExist) {
            Toast.makeText(this, this.getString(R.string.myphone_sd_isnot_exsit_title), Toast.LENGTH_SHORT).show();
        } else {
            initViews();
        }
    }

    private void initViews() {
        songStore = new Playlist();
        Intent intent = getIntent();
        initHeader(intent);
        url = intent.getStringExtra("Url");
        // parseResponse resets this URL before each request, so the page built in here does not
        // stick.
        loader = new HttpRequest(this.url + "&pi=" + page, "UTF-8");
        RelativeLayout container = (RelativeLayout) findViewById(R.id.singListLayout);
        listView = (ListView) findViewById(R.id.singList);
        netErrorLayout = findViewById(R.id.neterror_layout);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout2);
        refreshButton = (Button) findViewById(R.id.framework_viewfactory_refresh_btn);
        // The empty view's tag holds a Button, which receives the retry listener below.
        emptyView = DialogViewFactory.createErrorInfoView(this, container, 3);  //自定义View，表示加载为空时候的状态
        emptyView.setVisibility(View.GONE);
        progressView = DialogViewFactory.createErrorInfoView(this, container, 1);
        ((Button) emptyView.getTag()).setOnClickListener(new RetryClickListener(this));
        refreshButton.setOnClickListener(new ShowLeftRetryClickListener(this));
        songs = new ArrayList();
        songAdapter = new OnLineSongListAdapter(this);
        songAdapter.setHotThreshold(100000);
        listView.setAdapter(songAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // parseResponse runs on a worker thread and calls player.setPlaylist, so the player is
        // created before the first load starts.
        player = new RingPlayerController(this, songAdapter);
        loadMore();
    }

    private void initHeader(Intent intent) {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(intent.getStringExtra("title"));
        headerView.setBackClickListener(new FinishDetailClickListener(this));
        headerView.setSortVisibility(View.INVISIBLE);
    }

    final void loadMore() {
        // Offline, a NetworkBreakRunnable is posted to the UI handler; online, the reload runs on
        // a cached pool thread instead of the UI thread.
        if (!DeviceUtil.isNetworkAvailable(this)) {
            handler.postAtTime(new NetworkBreakRunnable(this), 1000);
        } else {
            ExecutorUtils.executeCached(new ReloadRingDetailRunnable(this));
        }
    }

    /**
     * Blocks on the HTTP call, so it must not run on the UI thread. Returns msgCodeBase when Code
     * is 0 and every item parses, otherwise noPosition; a null or malformed body lands in the
     * catch. Example: page 2 requests url + "&pi=2".
     */
    final int parseResponse() {
        loader.setUrl(this.url + "&pi=" + page);
        String result = loader.execute(new HashMap());
        int returnCode = RingConstants.noPosition;
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("Code") == 0) {
                JSONObject response = json.getJSONObject("Result");
                atLastPage = response.getBoolean("atLastPage");
                JSONArray items = response.getJSONArray("items");
                // songs holds only the latest page, while songStore keeps growing across pages, so
                // the player's playlist covers everything loaded so far.
                if (songs != null && songs.size() > 0) {
                    songs.clear();
                }
                for (int i = 0; i < items.length(); i++) {
                    Song song = new Song();
                    JSONObject item = items.getJSONObject(i);
                    song.setId(item.getInt("resId"));
                    song.setPath(item.getString("detailUrl"));
                    song.setArtist(item.getString("author"));
                    // The download URL is stored in cover and the download count text in lyrics.
                    song.setCover(item.getString("downloadUrl"));
                    song.setName(RingtoneUtils.sanitizeFileName(item.getString("name")));
                    song.setLyrics(item.getString("downloadNumber"));
                    song.setSizeText(RingtoneUtils.shortenSize(item.getString("size")));
                    songs.add(song);
                    songStore.addItem(song);
                }
                player.setPlaylist(songStore);
                returnCode = RingConstants.msgCodeBase;
            } else {
                returnCode = RingConstants.noPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnCode = RingConstants.noPosition;
        }
        return returnCode;
    }


    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, e.g. first 10 with 6 visible gives 15.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page when no load is running, the last page is not reached and the last
        // adapter row is the last visible one; e.g. 20 rows give lastIndex 19, which must equal
        // lastVisible.
        int lastIndex = songAdapter.getCount() - 1;
        if (!loadingMore
                && (!atLastPage)
                && (lastIndex == lastVisible)) {
            waitLayout.setVisibility(View.VISIBLE);  //显示加载状态框
            loadingMore = true;
            loadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tapping the expanded row stops playback if it is also the pending row or is playing, and
        // otherwise plays it; any other row starts playing at its position.
        if (position == songAdapter.expandedPosition) {
            if (position == songAdapter.pendingPosition) {
                player.reset();
            } else {
                if (player.isPlaying()) {
                    //如果正在播放 点击停止
                    player.reset();
                } else {
                    player.playAt(position);
                }
            }
        } else {
            player.playAt(position);
        }
    }

    /**
     * Stops playback and unregisters the adapter's download receiver; both may be null when the SD
     * card was missing at creation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.stop();
        }
        if (null != songAdapter) {
            songAdapter.unregisterDownloadReceiver();
        }

    }

    /**
     * Rebinds the visible rows each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != songAdapter) {
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One Toast is reused, so a new message replaces the shown text instead of queuing another
     * toast.
     */
    void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
