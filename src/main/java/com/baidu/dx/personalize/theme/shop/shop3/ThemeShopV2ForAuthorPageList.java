/*
 * Paged list of an author's themes. loadData inflates the layout, finds the views, attaches an
 * adapter and starts fetching page 1 with 3 items on a new thread. handleResult turns a server
 * response into either a network-error runnable or a message carrying the items and page info,
 * both posted to handler. showPage appends the items to the adapter and refreshes the list. Paging
 * fields such as pageIndex are shared between handleResult and showPage.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeCatalogResponse;
import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForAuthorPageList extends LinearLayout{

    //请求参数
    private HashMap params = new HashMap();
    boolean initialized = true; //是否已经初始化
    LayoutInflater inflater = null;
    
    private ListView listView;
    LinearLayout waitLayout;
    LinearLayout waitLayout2;
    LinearLayout netErrorLayout;
    private LinearLayout mainLayout;
    private View refreshButton;

    //分页信息
    private PageInfo pageInfo = null;
    private int totalCount;

    int pageIndex = 1; //当前分页序号
    int pageSize = 3; //每页的条目大小
    int nextOffset = 0;
    HashMap extras = new HashMap();
    
    /**
     * Created when the view is constructed; results from worker threads are routed through it
     * instead of touching views directly.
     */
    private Handler handler = new AuthorListHandler(this);

    Context context;
    public ThemeShopV2ForAuthorPageList(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates with this view as the parent, so the layout's root views become children of this
     * LinearLayout.
     */
    public void inflateLayout(int id){
        LayoutInflater.from(context).inflate(id, this);
    }

    /**
     * Must be called before any other method here: initViews looks up views that exist only after
     * this inflation. Each call inflates the layout again and starts another fetch.
     */
    public void loadData(HashMap params){
        inflateLayout(R.layout.theme_shop_v2_theme_author_page_list);
        this.params = params;
        inflater = LayoutInflater.from(context);
        initViews();
        fetchPage(pageIndex, pageSize);
    }

    /**
     * Every lookup assumes the inflated layout contains these ids; a missing refresh button would
     * cause a NullPointerException at setOnClickListener.
     */
    private void initViews(){
        listView = (ListView)findViewById(R.id.theme_shop_author_theme_list);
        mainLayout = (LinearLayout)findViewById(R.id.main);
        waitLayout = (LinearLayout)findViewById(R.id.wait_layout);
        waitLayout2 = (LinearLayout)findViewById(R.id.wait_layout2);
        netErrorLayout = (LinearLayout)findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new AuthorRefreshClickListener(this));

        //先显示正在加载等候页面
        waitLayout.setVisibility(LinearLayout.VISIBLE);

        AuthorPageAdapter adapter = new AuthorPageAdapter(this, listView);
        listView.setAdapter(adapter);

        // A click listener on the whole view means taps on empty areas are handled by this view.
        this.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Starts a new thread per request. The task receives the page number and size, so overlapping
     * calls fetch independently.
     */
    void fetchPage(final int pageIndex, final int pageSize) {
        //起一个线程
        new Thread(new AuthorDataLoadTask(this, pageIndex, pageSize)).start();
    }

    /**
     * Null inputs become an empty page info and an empty list, so a failed fetch still appends
     * nothing and refreshes the adapter. The casts assume the adapter installed in initViews is
     * still in place.
     */
    void showPage(List items, PageInfo pageInfo){
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (items == null) {
            items = new ArrayList();
        }
        applyPageInfo(pageInfo);

        AuthorPageAdapter adapter = (AuthorPageAdapter)listView.getAdapter();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Overwrites the paging state with the server's values. pageIndex becomes the reported current
     * page, which replaces any increment made in handleResult. totalCount holds the page count,
     * and nextOffset holds the total record count.
     */
    private void applyPageInfo(PageInfo pageInfo){
        this.pageInfo = pageInfo;
        totalCount = pageInfo.totalPages;
        pageIndex = pageInfo.currentPageNum;
        nextOffset = pageInfo.totalRecordNums;
    }

    /**
     * A null response still sends message 1 with null items and page info, which showPage turns
     * into an empty page. An error response only posts the network-error runnable and leaves
     * pageIndex unchanged.
     */
    void handleResult(ThemeCatalogResponse response) {
        List items = null;
        PageInfo pageInfo = null;
        if (response != null) {
            if (response.isError()){
                //网络出错
                handler.post(new NetworkErrorRunnable2(this));
                return;
            }
            //1.解析items
            items = response.getItems();
            //2.解析分页信息
            pageInfo = response.getPageInfo();
            // Advances the page only after a successful response, e.g. from 1 to 2, so the next
            // fetchPage asks for the following page.
            pageIndex ++;
        }
        handler.obtainMessage(1, new Object[] {items, pageInfo}).sendToTarget();
    }
    
	public void loadImage(final ImageView imageView, String imgUrl,final ListView listView,final AsyncImageLoader asyncImageLoader){
        // The URL is set as the tag before the async request so the image view can be matched to
        // its URL later. The callback is given the list view, not this image view.
        imageView.setTag(imgUrl);
        Drawable drawable = asyncImageLoader.loadDrawableAsync(imgUrl, new ListImageCallback(this, listView));

        // Shows the placeholder until a drawable is available; otherwise the returned drawable is
        // shown at once.
        if (drawable == null) {
        	imageView.setImageResource(R.drawable.personalize_no_find_small);
        }else{
	         imageView.setImageDrawable(drawable);
        }
    }

}
