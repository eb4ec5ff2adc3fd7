/*
 * One tab of the online ring browser. Types 0 and 1 page through songs from the given list URL,
 * and type 2 shows categories through RingClassifyAdapter. loadData posts a network hint when
 * offline and otherwise runs LoadRingsThread on a pooled thread; the fetch and parse methods below
 * block on HTTP and fill songs, categories and songStore. All tabs share one RingPlayerController,
 * and a tap on a tab other than RingTabView.currentTab moves the player onto this tab's adapter
 * and playlist. A receiver for the online refresh action is registered in the constructor and
 * released in onReset.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingInfo;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingCategoryLoader;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.baidu.dx.personalize.ring.view.CommonAppView;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingListView extends CommonAppView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    List songs; // 歌曲集合
    List categories;
    int type; // 歌曲类型：0，最新；1，最热；2，分类
    List allItems;
    private String url; // 服务器地址
    OnLineSongListAdapter songAdapter;
    ListView listView;
    View emptyView, errorView;
    View progressView;
    Context context;
    private View rootView;
    /**
     * 0 for the newest tab, 2 for categories and 1 for anything else; stored as the list's tag for
     * onItemClick.
     */
    private int listType;
    /**
     * Static, so all instances share one Toast, created with the context of the first caller.
     */
    private static Toast toast;
    Playlist songStore;

    int page = 1; // current page, starting at 1
    HashMap categoryMap = new HashMap();

    boolean loadingMore;

    // 加载数据的状态条
    LinearLayout waitLayout;
    private boolean atLastPage; // 是否为最后一页
    /**
     * Starts true and is cleared when a scroll starts the next page, which makes needsLoad false
     * and changes updateVisibility.
     */
    boolean hasMore = true;

    // 最后一个可见项的位置
    private int lastVisible = 0;

    RingClassifyAdapter categoryAdapter;
    /**
     * Created in the constructor, so it posts to the thread that built the view.
     */
    final Handler handler = new RingListHandler(this);
    private Button refreshButton;
    private View.OnClickListener clickListener = new RingListRetryClickListener(this);
    private BroadcastReceiver refreshReceiver = new RingListRefreshReceiver(this);
    private RingPlayerController player;

    /**
     * Registers the refresh receiver for the action LocalRingHandler broadcasts; onReset must run
     * to unregister it.
     */
    public RingListView(Context context, String url, int type, RingPlayerController player) {
        super(context);
        this.context = context;
        this.url = url;
        this.type = type;
        this.player = player;
        setup();
        addView(this.rootView);
        IntentFilter filter = new IntentFilter();
	    /* 添加注册的广播 */
        filter.addAction("com.nd.android.pandahome2.refresh.online");
        /* 广播接收器 注册 */
        this.context.registerReceiver(refreshReceiver, filter);
    }


    private void setup() {
        // initData must come first because initView attaches the songAdapter it creates.
        initData();
        initView();
    }

    @Override
    public void onHide() {
        super.onHide();
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        try {
            // Wrapped in try because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != songAdapter) {
            songAdapter.unregisterDownloadReceiver();
            songAdapter = null;
        }
    }

    private void initData() {
        songs = new ArrayList(); // 歌曲集合
        categories = new ArrayList();
        // The category tab never gets a song adapter, so songAdapter stays null for type 2.
        if (type != 2) {
            if (songAdapter == null) {
                songAdapter = new OnLineSongListAdapter(context);
            }
        }
        songStore = new Playlist();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams convertParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // -1 equals RelativeLayout.TRUE, which turns the centering rule on.
        convertParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rootView = (RelativeLayout) li.inflate(R.layout.ring_myphone_ring_detail, null);
        listView = (ListView) rootView.findViewById(R.id.ring_list);
        errorView = rootView.findViewById(R.id.neterror_layout);
        waitLayout = (LinearLayout) rootView.findViewById(R.id.wait_layout2);
        refreshButton = (Button) rootView.findViewById(R.id.framework_viewfactory_refresh_btn);

        if (type == 2) {
            listType = 2;
            categoryAdapter = new RingClassifyAdapter(context, categories, listView);
            listView.setAdapter(categoryAdapter);
        } else {
            if (type == 0) {
                listType = 0;
            } else {
                listType = 1;
            }
            listView.setAdapter(songAdapter);
            listView.setOnItemClickListener(this);
        }
        listView.setTag(listType);
        listView.setOnScrollListener(this);
        emptyView = DialogViewFactory.createErrorInfoView(context, rootView, 3);  //自定义View，表示加载为空时候的状态
        emptyView.setVisibility(View.GONE);
        progressView = DialogViewFactory.createErrorInfoView(context, rootView, 1);
        progressView.setLayoutParams(convertParams);
        rootView.setLayoutParams(convertParams);
        ((Button) emptyView.getTag()).setOnClickListener(clickListener);
        // The empty view's tag Button above and this refresh button share one retry listener.
        refreshButton.setOnClickListener(clickListener);
    }

    public boolean needsLoad() {
        return hasMore;
    }

    public void loadData() {
        if (!DeviceUtil.isNetworkAvailable(context)) {
            handler.postAtTime(new NetworkBreakHintRunnable(this), 50);
        } else {
            ExecutorUtils.executeCached(new LoadRingsThread(this));
        }
    }

    /**
     * Loads categoryMap, then fetches the category list and appends each entry to categories
     * without clearing it first. Fields are mapped as shown: icon goes to author and summary to
     * localPath. Returns true only when Code is 0 and every entry parses; a failure midway keeps
     * the entries already added and returns false.
     */
    final boolean loadCategories() {
        categoryMap = RingCategoryLoader.loadCategoryMap(context, "3");
        String result = new HttpRequest("http://ring.api.example/ring/launcher/cat.aspx?mt=4&act=513&iv=5&pid=6" + RingtoneUtils.buildDeviceInfoParams(context), "UTF-8").execute(new HashMap());

        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("Code") == 0) {
                JSONArray response = json.getJSONArray("Result");
                for (int j = 0; j < response.length(); j++) {
                    RingInfo actuals = new RingInfo();
                    JSONObject item = response.getJSONObject(j);
                    actuals.setTitle(item.getString("name"));
                    actuals.setType(item.getInt("cid"));
                    actuals.setSize(item.getInt("count"));
                    actuals.setAuthor(item.getString("icon"));
                    actuals.setLocalPath(item.getString("summary"));
                    actuals.setUrl(item.getString("url"));
                    categories.add(actuals);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    boolean loadFirstPage() {
        // Uses the current page, not always 1; e.g. page 3 requests baseUrl + "&pi=3". Any failed
        // step returns false.
        String requestUrl = buildPageUrl(url);
        if (StringUtils.isEmpty(requestUrl)) {
            return false;
        }

        JSONObject json = requestJson(requestUrl);
        if (json == null) {
            return false;
        }

        return parseItems(json);
    }

    /**
     * Returns null for an empty body, text that is not JSON, a missing Code, or a Code other than
     * 0.
     */
    JSONObject requestJson(String requestUrl) {
        String result = new HttpRequest(requestUrl, "UTF-8").execute(new HashMap());
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("Code") != 0) {
                return null;
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    String buildPageUrl(String baseUrl) {
        return baseUrl + "&pi=" + page;
    }

    /**
     * songs is cleared and holds only this page, while songStore keeps every song across pages. If
     * an item fails to parse, the items before it stay in both lists and the result is false.
     */
    boolean parseItems(JSONObject json) {
        try {
            JSONObject response = json.getJSONObject("Result");
            atLastPage = response.getBoolean("atLastPage");
            JSONArray items = response.getJSONArray("items");
            if (songs != null && songs.size() > 0) {
                songs.clear();
            }
            for (int i = 0; i < items.length(); i++) {
                Song song = new Song();
                JSONObject item = items.getJSONObject(i);
                song.setId(item.getInt("resId"));
                song.setPath(item.getString("detailUrl"));
                song.setArtist(item.getString("author"));
                song.setCover(item.getString("downloadUrl"));
                song.setName(RingtoneUtils.sanitizeFileName(item.getString("name")));
                song.setLyrics(item.getString("downloadNumber"));
                song.setSizeText(RingtoneUtils.shortenSize(item.getString("size")));
                songs.add(song);
                songStore.addItem(song);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The error view is hidden only when songs has items and hasMore is false, e.g. once a scroll
     * has cleared hasMore; while hasMore is still true it stays visible.
     */
    final void updateVisibility() {
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        if (songs != null && songs.size() > 0 && !hasMore) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        waitLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, e.g. first 4 with 8 visible gives 11.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!loadingMore) {
            // For categories the first scroll-state change only sets loadingMore, which stops
            // every later check here; no page is requested.
            if (type == 2) {
                int lastIndex = categoryAdapter.getCount() - 1;
                loadingMore = true;
            } else {
                int lastIndex = songAdapter.getCount() - 1;
                if (!atLastPage) {
                    // Starts the next page once the last adapter row is the last visible one;
                    // clearing hasMore stops the pager from loading this tab again.
                    if (lastIndex == lastVisible) {
                        waitLayout.setVisibility(View.VISIBLE);
                        hasMore = false;
                        loadingMore = true;
                        loadData();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Without an SD card the hosting Activity is finished; context must be an Activity for
        // this cast.
        boolean sdCardExist = RingUiUtils.isSdCardAvailable();
        if (!sdCardExist) {
            ((Activity) context).finish();
        } else {
            int tag = (Integer) adapterView.getTag();
            // On the tab that owns the player, tapping the expanded row stops playback if it is
            // also pending or playing, and otherwise plays it; other rows play directly.
            if (tag == RingTabView.currentTab) {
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
            } else {
                // A tap on another tab first resets the previous adapter's rows, then points the
                // player at this tab's adapter and playlist before playing.
                if (player.getAdapter() != null) {
                    player.getAdapter().resetState();
                    player.getAdapter().notifyDataSetChanged();
                }
                refreshAdapter();
                RingTabView.currentTab = tag;
                player.setAdapter(songAdapter);
                player.setPlaylist(songStore);
                player.playAt(position);
            }
        }
    }

    /**
     * Clears the adapter's row state and redraws the list.
     */
    public void refreshAdapter() {
        songAdapter.resetState();
        songAdapter.notifyDataSetChanged();
    }

    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
