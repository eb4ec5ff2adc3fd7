/*
 * Shows one navigation category as a title with an icon above a grid of item cells, paged through
 * the category's items. bindHotNews sets the title and icon, flattens the items of every child
 * category into dataList and calls showPage. showPage removes the previous cells and hands the
 * next slice from cursor to addItemViews, which inflates and positions them. Each cell's id
 * encodes its grid index, which onClick turns back into a position for statistics before logging
 * the tapped item.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.loader.ScreenMetrics;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.codes.CodeTable;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;
import com.nd.hilauncherdev.launcher.navigation.image.ImageLoader;
import com.nd.hilauncherdev.launcher.navigation.image.NavigationUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationAssociationFormView extends RelativeLayout implements View.OnClickListener{

    private static int DEFAULT_ROWS = 4;
    private static int DEFAULT_COLUMNS = 1;
    private static int MAX_TITLE_LENGTH = 10;
    
    /**
     * Cell ids are ID_BASE plus the grid index; onClick recovers the index with id % 1000, which
     * relies on this base being 1000.
     */
    private static int ID_BASE = 1000;
    private static int MARGIN_COUNT = 2;

    TextView titleView;
    ImageButton switchButton;
    View refreshView;
    private NavigationCategory hotNewsItem;

    List dataList;
    /**
     * Index in dataList of the first item for the next page; showPage moves it past each item it
     * takes.
     */
    private int cursor = 0;
    int columnCount = 5;
    /**
     * Cells and dividers added by addItemViews, kept so that clearItems removes only those and
     * leaves the inflated title views in place.
     */
    private List addedViews = new ArrayList();
    private int itemTopOffset;
    private TextView shadowTitleView;
    private int hotwordMargin;

    public NavigationAssociationFormView(Context context) {
        super(context);
    }
    public NavigationAssociationFormView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads hotwordMargin, so views built through the other two
        // constructors use a margin of 0.
        hotwordMargin = (int) getResources().getDimension(R.dimen.navigation_hotword_margin_rl);
    }
    public NavigationAssociationFormView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }
    
    private void initViews() {
        // Extra top margin for the first row: the gap between the full item height and the text
        // height.
        itemTopOffset = (int) (getResources().getDimension(R.dimen.navigation_item_height) - getResources().getDimension(R.dimen.navigation_text_view_height));
        titleView = (TextView) findViewById(R.id.hot_news_title);
        refreshView = findViewById(R.id.navigation_refresh);
        shadowTitleView = (TextView) findViewById(R.id.hot_news_title_huan);
        shadowTitleView.setShadowLayer(NavigationUtil.shadowRadius, 0, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
        switchButton = (ImageButton) findViewById(R.id.hot_news_huanyihuan);
        refreshView.setOnClickListener(new NavigationAnimationHost(this));
    }
    
    /**
     * Shows up to rows * columns items starting at cursor, and wraps cursor to 0 once it reaches
     * the list size. With 12 items, rows 4 and columns 1, the pages cover items 0-3, 4-7 and 8-11;
     * the fourth call sees cursor 12 >= 12 and starts again at 0.
     */
    public void showPage(int rows, int columns){
        clearItems();
        List subList = new ArrayList();
        int end;
        int all = columns * rows;
        
        int count = dataList == null ? 0 : dataList.size(); 
        
        if(cursor >= count){
            cursor = 0;
        }
        if(count > cursor + all){
            end = cursor + all;
        }else{
            end = count;
        }
        for(int i = cursor; i < end; i++) {
            subList.add(dataList.get(i));
            cursor++;
        }
        addItemViews(subList);
    }

    /**
     * Needs a non-null subtitle, which is read both for truncation and for the length check. rows
     * and columns only size the page slice; the grid that is drawn is always two rows of
     * columnCount cells.
     */
    public void bindHotNews(NavigationCategory data, int rows, int columns) {
        hotNewsItem = data;
        
        String title = NavigationUtil.truncateForDisplay(hotNewsItem.getSubtitle(), MAX_TITLE_LENGTH);
        // The ellipsis is added only when truncation actually shortened the subtitle.
        if(title.length() < hotNewsItem.getSubtitle().length()){
            title += "...";
        }
        titleView.setText(title);
        titleView.setShadowLayer(NavigationUtil.shadowRadius, 0, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
        // Icon key: the first child category's name when there are children, otherwise this
        // category's own name, and an empty string rather than null.
        String key = hotNewsItem.getName();
        List children = hotNewsItem.getChildren();
        boolean hasCategory = children != null && children.size() > 0;
        if (hasCategory) {
            NavigationCategory category = (NavigationCategory) children.get(0);
            key = category.getName();
        }
        if (key == null) {
            key = "";
        }
        // First try to load images from cache
        Bitmap bitmap = ImageLoader.getInstance().loadImage(key, new AssociationIconCallback(this));
        if (bitmap == null) {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.navigation_star);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mContext.getResources(), bitmap), null, null, null);
        }
        // load all items under this category in order
        List itemList = new ArrayList();
        if(hasCategory){
            for(Iterator iter = children.iterator(); iter.hasNext();){
                NavigationCategory category = (NavigationCategory) iter.next();
                itemList.addAll(category.getItems());
            }
        }
        dataList = itemList;
        showPage(rows, columns);
    }
    
    private void clearItems() {
        if(addedViews == null || addedViews.size() <= 0){
            return;
        }
        for(Iterator iter = addedViews.iterator(); iter.hasNext();){
            View view = (View) iter.next();
            removeView(view);
        }
        addedViews.clear();
    }
    /**
     * Always builds 2 * columnCount cells, filled from items in order; cells past the end of items
     * get no text or tag from an item but are still clickable. Items beyond the first 2 *
     * columnCount get no cell.
     */
    private void addItemViews(List items) {
        if(items == null){
            return;
        }

        float margins = getResources().getDimension(R.dimen.navigation_view_margin) * MARGIN_COUNT;
        // Cells share the width left after both side margins: for a 1080 px screen and a 20 px
        // margin, (1080 - 40) / 5 = 208 px each.
        int itemWidth = (int)((ScreenMetrics.getScreenWidth() - margins) / columnCount);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int curCount = 0;
        for(int i = 0; i < 2 * columnCount; i++) {
            NavigationItem item = null;
            if(i < items.size()) {
                item = (NavigationItem) items.get(i);
            }
            NavigationRecommendItem view = (NavigationRecommendItem) inflater.inflate(R.layout.navigation_recommend_item, null);
            view.setShadowLayer(NavigationUtil.shadowRadius, 0, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
            view.setSingleLine();
            view.setId(ID_BASE + curCount);
            if (item != null) {
                view.setShowBadge(item.isHighlighted());
                view.setTag(item);
                String title = item.getTitle();
                view.setText(title);
                if(item.isHighlighted()) {
                    view.setTextColor(getResources().getColor(R.color.navigation_text_highlight));
                }
                view.setBackgroundResource(R.drawable.navigation_item_press_selector);
            }
            view.setOnClickListener(this);
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(itemWidth, (int)getResources().getDimension(R.dimen.navigation_text_view_height));
            // The first row sits lower by itemTopOffset; every row keeps hotwordMargin below it.
            if (i < columnCount) {
                rll.bottomMargin = hotwordMargin;
                rll.topMargin = itemTopOffset;
            } else {
                rll.bottomMargin = hotwordMargin;
                rll.topMargin = hotwordMargin;
            }
            // With columnCount 5, cell 7 is row 1, column 2: it goes below cell 1002 and to the
            // right of cell 1006.
            int curRow = curCount / columnCount;
            int curColumn = curCount % columnCount;
            if (curRow > 0) {
                rll.addRule(RelativeLayout.BELOW, ID_BASE + curCount - columnCount);
                if (curColumn > 0) {
                    rll.addRule(RelativeLayout.RIGHT_OF, ID_BASE + curCount - 1);
                }
            } else {
                if (curColumn > 0) {
                    rll.addRule(RelativeLayout.RIGHT_OF, ID_BASE + curCount - 1);
                }
                rll.addRule(RelativeLayout.BELOW, R.id.hot_news_title);
            }
            if (curColumn == 0) {
                rll.leftMargin = ScreenMetrics.dpToPx(2);
                if (curRow > 0) {// draw divider
                    View divider = createDivider();
                    // The 1 px full-width divider sits under the first cell of the previous row,
                    // so one divider separates each pair of rows.
                    RelativeLayout.LayoutParams drll = new RelativeLayout.LayoutParams(
                            LayoutParams.FILL_PARENT, 1);
                    drll.addRule(RelativeLayout.BELOW, ID_BASE + curCount - columnCount);
                    addView(divider, drll);
                    addedViews.add(divider);
                }
            } else if (curColumn == columnCount-1) {
                rll.rightMargin = ScreenMetrics.dpToPx(2);
            }
            addView(view, rll);
            addedViews.add(view);
            ++curCount;
        }
    }
    private View createDivider() {
        View view = new View(AppContextHolder.getContext());
        view.setBackgroundColor(getResources().getColor(R.color.navigation_line));
        return view;
    }
    
    @Override
    public void onClick(View v) {
        // Blank cells carry a null tag, so a click on one only reaches the position statistic
        // below.
        Object item = v.getTag();
        // cursor has already moved past the page on screen, so values up to 10 label the click as
        // page [1] and larger ones as [2].
        if (cursor <= 10) {
            // position is the one-based grid index: id 1003 gives 3 + 1 = 4.
            int position = ((NavigationRecommendItem) v).getId() % 1000 + 1;
            StatisticsAgent.onEvent(mContext, 14070902,
                    NavigationUtil.titleHint + "[1]" + "[" + position
                    + "]");
        } else {
            int position = ((NavigationRecommendItem) v).getId() % 1000 + 1;
            StatisticsAgent.onEvent(mContext, 14070902,
                    NavigationUtil.titleHint + "[2]" + "["+position+"]");
        }
        if(item instanceof NavigationItem){
            NavigationUtil.logItemClick((NavigationItem)item);
            
            try {
                // A null or non-numeric extra throws NumberFormatException here; it is swallowed
                // and the second report is skipped.
                int orderSn = Integer.valueOf(((NavigationItem) item).getExtra());

                int typeCode = CodeTable.subtypeCodes[1];
                StatisticsAgent.reportEvent(mContext, 44010001, typeCode, orderSn, 12);
            } catch (Exception e) {
            }
        }
    }
}
