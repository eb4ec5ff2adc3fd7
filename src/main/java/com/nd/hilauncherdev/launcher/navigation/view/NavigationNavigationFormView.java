/*
 * Builds one navigation category card: a title row with an icon, up to four recommended links in a
 * single row beneath it, then one stacked row per further sub-category. onFinishInflate must run
 * first, because initViews resolves the title view and the margin sizes that bindCategory and
 * addRecommendItems read. bindCategory then sets the title and icon and takes the first
 * sub-category's items as the recommended links. It calls addRecommendItems before addSubItems
 * because the first sub row is anchored below the view id of the first link. Every child is
 * positioned only through RelativeLayout rules keyed on the numeric ids assigned here.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.loader.ScreenMetrics;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.navigation.image.ImageLoader;
import com.nd.hilauncherdev.launcher.navigation.image.NavigationUtil;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationSubNavigationFormItem;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationNavigationFormView
  extends RelativeLayout
{
  /**
   * Limit passed to NavigationUtil.truncateForDisplay for the category title; bindCategory appends
   * an ellipsis when truncation shortened it.
   */
  private static int titleMaxLength = 10;
  /**
   * Caps the recommended links at four and divides the usable width into four equal columns.
   */
  private static int recommendColumns = 4;
  /**
   * Multiplier for each horizontal margin taken off the screen width, so one margin is removed per
   * side.
   */
  private static int marginSides = 2;
  /**
   * Row length for the id arithmetic, also reused as the title length limit for links and as the
   * id offset for sub rows.
   */
  private static int rowLength = 4;
  private static int subItemSpacing = 1;
  TextView titleView;
  private List recommendItems = new ArrayList();
  /**
   * Badge drawable for highlighted links; its intrinsic size also sets each link's padding. Only
   * the two-argument constructor loads it.
   */
  private Drawable hotDrawable;
  private NavigationCategory category;
  /**
   * Children of the bound category: index 0 supplies the recommended links and indices 1 onward
   * become sub rows.
   */
  private ArrayList subCategories;
  private int recommendMarginLeft = 0;
  private int recommendMarginTop = 0;
  private int recommendMarginBottom = 0;

  public NavigationNavigationFormView(Context context)
  {
    super(context);
  }

  public NavigationNavigationFormView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.hotDrawable = getResources().getDrawable(R.drawable.navigation_item_hot);
  }

  public NavigationNavigationFormView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  // Recommend items use ids from 2000; sub items are placed below them with ids shifted by rowLength.
  public void addSubItems(int index, int count)
  {
    LayoutInflater inflater = (LayoutInflater)AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Starts at 1 because sub-category 0 is already shown as the recommended link row.
    for (int n = 1; n < this.subCategories.size(); n++) {
      NavigationSubNavigationFormItem subItem = (NavigationSubNavigationFormItem)inflater.inflate(R.layout.navigation_sub_navigation_form_view, null);
      subItem.bind((NavigationCategory)this.subCategories.get(n), index, count, this.titleView.getText().toString());
      // The Boolean tag tells each sub row whether it is the final one in the card.
      Object isLast = Boolean.valueOf(false);
      if (n == -1 + this.subCategories.size())
        isLast = Boolean.valueOf(true);
      subItem.setTag(isLast);
      // With rowLength 4, sub row n=1 gets id 2005 and n=2 gets 2006, so sub row ids stay clear of
      // the link ids 2000 to 2003.
      subItem.setId(2000 + rowLength + n);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.navigation_item_height));
      layoutParams.leftMargin = 1;
      layoutParams.rightMargin = 1;
      // Rule 3 is BELOW: the first sub row sits under link 2000, and each later one sits under the
      // previous sub row, e.g. n=3 (id 2007) goes below 2006.
      if (n == 1)
        layoutParams.addRule(3, 2000);
      else
        layoutParams.addRule(3, n + 2000 - 1 + rowLength);
      addView(subItem, layoutParams);
    }
  }

  public void bindCategory(NavigationCategory navigationCategory, int index, int count)
  {
    this.category = navigationCategory;
    String title = NavigationUtil.truncateForDisplay(this.category.getSubtitle(), titleMaxLength);
    // The ellipsis is added only when the truncated text came back shorter than the full subtitle.
    if (title.length() < this.category.getSubtitle().length())
      title = title + "...";
    this.titleView.setText(title);
    this.titleView.setShadowLayer(NavigationUtil.shadowRadius, 0.0F, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
    // The icon key is the first child's name when children exist, otherwise the category's own
    // name; a null key becomes an empty string.
    String iconUrl = this.category.getName();
    List children = this.category.getChildren();
    if ((children != null) && (children.size() > 0))
      iconUrl = ((NavigationCategory)children.get(0)).getName();
    if (iconUrl == null)
      iconUrl = "";
    BitmapDrawable defaultIcon;
    // The fallback icon is picked by matching the displayed title against three string resources,
    // so a title shortened with an ellipsis falls through to the news icon.
    if (getResources().getString(R.string.navigation_convenience).equals(title))
      defaultIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.navigation_coffee);
    else if (getResources().getString(R.string.navigation_entertainment).equals(title))
      defaultIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.navigation_smile);
    else if (getResources().getString(R.string.navigation_shopping).equals(title))
      defaultIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.navigation_shopping);
    else
      defaultIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.navigation_news_icon);
    // When ImageLoader returns no bitmap, the chosen fallback icon is shown instead; the callback
    // is handed this view.
    Bitmap bitmap = ImageLoader.getInstance().loadImage(iconUrl, new NavigationIconCallback(this));
    if (bitmap == null)
      this.titleView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
    else
      this.titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.mContext.getResources(), bitmap), null, null, null);
    // Null children become an empty list, so addSubItems adds nothing and recommendItems keeps
    // whatever value it held before.
    this.subCategories = children == null ? new ArrayList() : ((ArrayList)children);
    if ((this.subCategories != null) && (this.subCategories.size() >= 1))
    {
      NavigationCategory firstCategory = (NavigationCategory)this.subCategories.get(0);
      this.recommendItems = firstCategory.getItems();
    }
    addRecommendItems();
    addSubItems(index, count);
    // A card with only the link row gets 10dp of extra bottom padding on top of its existing
    // padding.
    if (this.subCategories.size() == 1)
    {
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int paddingRight = getPaddingRight();
      int paddingBottom = getPaddingBottom() + ScreenMetrics.dpToPx(10);
      setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
  }

  @Override
  protected void onFinishInflate()
  {
    // Children exist only after inflation, so the title view and margins are resolved here before
    // super runs.
    initViews();
    super.onFinishInflate();
  }

  public void initViews()
  {
    this.titleView = ((TextView)findViewById(R.id.phone_cool_title));
    // The left margin is truncated to int, while the top and bottom margins are rounded to pixel
    // sizes.
    this.recommendMarginLeft = ((int)getResources().getDimension(R.dimen.navigation_recommend_app_margin));
    this.recommendMarginTop = getResources().getDimensionPixelSize(R.dimen.navigation_recommend_app_marginTop);
    this.recommendMarginBottom = getResources().getDimensionPixelSize(R.dimen.navigation_recommend_app_marginButton);
  }

  private void addRecommendItems()
  {
    LayoutInflater inflater = (LayoutInflater)AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (this.recommendItems != null)
    {
      // At most recommendColumns links are shown; any extra items are ignored.
      int itemCount = this.recommendItems.size() > recommendColumns ? recommendColumns : this.recommendItems.size();
      // Example: a 1080px screen with 20px link margins and 30px view margins gives (1080 - 40 -
      // 60) / 4 = 245px per link.
      int itemWidth = (int)((ScreenMetrics.getScreenWidth() - getResources().getDimension(R.dimen.navigation_recommend_app_margin) * marginSides
          - getResources().getDimension(R.dimen.navigation_view_margin) * marginSides) / recommendColumns);
      for (int n = 0; n < itemCount; n++)
      {
        NavigationItem navigationItem = (NavigationItem)this.recommendItems.get(n);
        // Shifting right by 2 takes a quarter of the badge size, so a 40x40 badge gives 10px side
        // and top padding.
        int horizontalPadding = this.hotDrawable.getIntrinsicWidth() >> 2;
        int topPadding = this.hotDrawable.getIntrinsicHeight() >> 2;
        NavigationRecommendItem recommendItem = (NavigationRecommendItem)inflater.inflate(R.layout.navigation_recommend_item, null);
        recommendItem.setGravity(Gravity.CENTER);
        recommendItem.setShowBadge(navigationItem.isHighlighted());
        String itemTitle = navigationItem.getTitle();
        recommendItem.setShadowLayer(NavigationUtil.shadowRadius, 0.0F, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
        recommendItem.setText(NavigationUtil.truncateForDisplay(itemTitle, rowLength));
        recommendItem.setTag(navigationItem);
        recommendItem.setOnClickListener(new RecommendItemClickListener(this, recommendItem));
        recommendItem.setBadgeDrawable(this.hotDrawable);
        recommendItem.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
        // Id 2000 + n is what addSubItems and the layout rules below refer to.
        recommendItem.setId(n + 2000);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, -1);
        // An index divisible by rowLength starts a row. With the cap at four only n=0 does, and it
        // goes below the title (rule 3 is BELOW).
        if (n % rowLength == 0)
        {
          layoutParams.bottomMargin = this.recommendMarginBottom;
          layoutParams.topMargin = this.recommendMarginTop;
          layoutParams.leftMargin = this.recommendMarginLeft;
          if (n != 0)
            layoutParams.addRule(3, n + 2000 - rowLength);
          else
            layoutParams.addRule(3, R.id.phone_cool_title);
        }
        else
        {
          // Rule 6 aligns the link's top with its row's first link and rule 1 places it right of
          // the previous one, so n=2 aligns with 2000 and sits right of 2001.
          layoutParams.addRule(6, n + 2000 - n % rowLength);
          layoutParams.addRule(1, n + 2000 - 1);
        }
        String itemIconUrl = navigationItem.getIconUrl();
        if (itemIconUrl == null)
          itemIconUrl = "";
        // An icon the item already holds wins. Otherwise ImageLoader is asked, and the default
        // small app icon stands in when it returns no bitmap.
        Drawable icon = navigationItem.loadIcon();
        if (icon != null)
        {
          recommendItem.setImage(icon);
        }
        else
        {
          Bitmap bitmap = ImageLoader.getInstance().loadImage(itemIconUrl, new RecommendItemIconCallback(this, recommendItem));
          if (bitmap == null)
            recommendItem.setImage((BitmapDrawable)getResources().getDrawable(R.drawable.default_small_app_icon));
          else
            recommendItem.setImage(new BitmapDrawable(this.mContext.getResources(), bitmap));
        }
        addView(recommendItem, layoutParams);
      }
    }
  }
}
