/*
 * Builds one collapsible row of a navigation form: a bracketed subtitle, a more button and a grid
 * of link cells made from a category's items. bind fills in the title, rebuilds the cells and
 * computes expandedHeight, while fixing the layout height at one row. ToggleClickListener then
 * animates between collapsedHeight and expandedHeight with HeightAnimation, and
 * ToggleAnimationListener blocks the button while the animation runs. Clicking a cell sends a
 * statistics event and opens the item through NavigationUtil.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.loader.ScreenMetrics;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.navigation.NavigationStats;
import com.nd.hilauncherdev.launcher.navigation.image.NavigationUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * <br>
 * 类描述: 列表项 显示 网址
 * 
 */
public class NavigationSubNavigationFormItem extends RelativeLayout implements View.OnClickListener {

    TextView titleView;
    /**
     * Starts true, and the toggle grows the row whenever it is true, so the first click opens the
     * row.
     */
    boolean expanded = true;

    int collapsedHeight;
    int expandedHeight = 100;
    View moreButton;

    ImageView moreImage;

    String statPrefix;
    int maxRows = 0;
    private int rowHeight;
    private int verticalMargin;
    private int columnCount = 4;
    private List items;
    private List addedViews = new ArrayList();
    /**
     * Each cell's id is baseId plus its index, so the RelativeLayout rules and the click index in
     * onClick can recover the cell's position.
     */
    private static int baseId = 1000;
    Animation.AnimationListener toggleListener = new ToggleAnimationListener(this); // 动画监听器
    static int animationDuration = 300;
    private String titleText;

    // 每个item之间的间距个数
    private static int gridGap = 2;
    private static int titleLength = 4;

    public NavigationSubNavigationFormItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationSubNavigationFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationSubNavigationFormItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, so bind must not be called before inflation finishes.
        initViews();
    }

    private void initViews() {
        setPadding(0, 0, 0, 0);
        // Half of the gap between a row's height and a cell's height goes above each cell and half
        // below, which centres the text in the row.
        verticalMargin = (int) (getResources().getDimension(R.dimen.navigation_item_height) - getResources()
                .getDimension(R.dimen.navigation_text_view_height));
        verticalMargin = verticalMargin / 2;
        titleView = (TextView) findViewById(R.id.latest_news_title);
        moreButton = findViewById(R.id.latest_news_more_btn);
        rowHeight = (int) getResources().getDimension(R.dimen.navigation_item_height);
        moreImage = (ImageView) findViewById(R.id.navigation_sub_more_image);
        collapsedHeight = rowHeight;

        moreButton.setOnClickListener(new ToggleClickListener(this));
        if (items == null) {
            items = new ArrayList();
        }
    }

    public void bind(NavigationCategory navCategory, int numRows, int columns, String statPrefix) {
        this.statPrefix = statPrefix;
        // The subtitle must be non-null; truncated with limit 2, it keeps about two wide
        // characters or four lowercase ones.
        titleText = NavigationUtil.truncateForDisplay(navCategory.getSubtitle(), 2);
        titleView.setText("[" + titleText + "]");
        titleView.setShadowLayer(NavigationUtil.shadowRadius, 0, NavigationUtil.shadowDy,
                getResources().getColor(R.color.navigation_shadow_color));
        items = navCategory.getItems();

        // -1 means the row count is derived by rounding up, so 9 items in 4 columns give 3 rows; a
        // single row disables the more button and hides its arrow.
        if (numRows == -1) {
            numRows = items.size() / columns;
            if (items.size() % columns != 0)
                numRows++;
        }

        // Old cells are removed first, so rebinding the same view does not stack a second grid.
        removeRecommendViews();
        addRecommendItems(items);
        if (numRows <= 1) {
            moreButton.setClickable(false);
            this.moreImage.setVisibility(View.INVISIBLE);
        } else {
            moreButton.setClickable(true);
            this.moreImage.setVisibility(View.VISIBLE);
        }

        // Also rounded up: 9 items in 4 columns with a 50-pixel row give 150.
        expandedHeight = items.size() / columns * rowHeight;
        if (items.size() % columns != 0) {
            expandedHeight = expandedHeight + rowHeight;
        }

        // The row starts at one row's height whatever expandedHeight is; only the toggle animation
        // enlarges it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
                R.dimen.navigation_item_height));
        setLayoutParams(params);
    }

    private void removeRecommendViews() {
        if (addedViews != null && addedViews.size() > 0) {
            for (Iterator iterator = addedViews.iterator(); iterator.hasNext();) {
                View view = (View) iterator.next();
                removeView(view);
            }
            addedViews.clear();
        }
    }

    /**
     * 动态添加推荐项
     */
    private void addRecommendItems(List items) {
        if (items != null) {
            // Each cell gets an equal share of the screen width after subtracting 62 dp and two
            // view margins: on a 1080-pixel screen where 62 dp is 186 pixels and the margin is 20,
            // (1080-186-40)/4 is 213.
            int width = (int) ((ScreenMetrics.getScreenWidth() - ScreenMetrics.dpToPx(62)
                    - getResources().getDimension(R.dimen.navigation_view_margin) * gridGap) / columnCount);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int i = 0;
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                NavigationItem item = (NavigationItem) iterator.next();

                NavigationRecommendItem itemWidget = (NavigationRecommendItem) inflater.inflate(
                        R.layout.navigation_recommend_item, null);

                itemWidget.setShowBadge(item.isHighlighted());
                itemWidget.setText(NavigationUtil.truncateForDisplay(item.getTitle(), titleLength));
                itemWidget.setTag(item);
                itemWidget.setOnClickListener(this);

                itemWidget.setShadowLayer(NavigationUtil.shadowRadius, 0, NavigationUtil.shadowDy,
                        getResources().getColor(R.color.navigation_shadow_color));

                itemWidget.setBackgroundResource(R.drawable.navigation_item_press_selector);
                itemWidget.setSingleLine();
                if (item.isHighlighted()) {
                    itemWidget.setTextColor(getResources().getColor(R.color.navigation_text_highlight));
                }
                itemWidget.setId(baseId + i);
                LayoutParams params = new LayoutParams(width,
                        (int) getResources().getDimension(R.dimen.navigation_text_view_height));
                params.bottomMargin = verticalMargin;
                params.topMargin = verticalMargin;

                // i / columnCount counts grid rows and i % columnCount counts grid columns. With 4
                // per line, the sixth cell (i = 5) goes below cell 1 and right of cell 4, and the
                // first cell of every line sits right of the more image.
                int col = i / columnCount;
                int row = i % columnCount;
                if (col > 0) {
                    params.addRule(RelativeLayout.BELOW, baseId + i - columnCount);
                    if (row > 0) {
                        params.addRule(RelativeLayout.RIGHT_OF, baseId + i - 1);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.navigation_sub_more_image);
                    }
                } else {
                    if (row > 0) {
                        params.addRule(RelativeLayout.RIGHT_OF, baseId + i - 1);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.navigation_sub_more_image);
                    }
                }
                addView(itemWidget, params);
                addedViews.add(itemWidget);
                i++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Ids start at baseId 1000, so the remainder gives a 1-based position: id 1002 reports 3.
        int clickIndex = ((NavigationRecommendItem) v).getId() % 1000 + 1;
        // The event label joins the stat prefix, the bracketed title shown and the position.
        StatisticsAgent.onEvent(mContext, 14070902,
                "" + statPrefix + "" + titleView.getText().toString() + "" + clickIndex + "");
        if (obj instanceof NavigationItem) {
            NavigationUtil.logItemClick((NavigationItem) obj);
            NavigationStats.reportCategoryClick(mContext, (NavigationItem) obj, statPrefix);
        }
    }
}
