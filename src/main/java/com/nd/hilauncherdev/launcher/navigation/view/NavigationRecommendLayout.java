/*
 * Lays out any number of recommended links as a four-column grid of badge-capable items and
 * records statistics when one is tapped. setItems clears and rebuilds the grid, and addItems gives
 * each item a sequential id and chains RelativeLayout rules off those ids. onClick reads the id
 * back to get a 1-based position for the reports. onMeasure fixes the width to the screen minus
 * side margins, matching the contentWidth the columns were sized from.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.theme.loader.ScreenMetrics;
import com.nd.hilauncherdev.kitset.codes.CodeTable;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.navigation.image.ImageLoader;
import com.nd.hilauncherdev.launcher.navigation.image.NavigationUtil;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;
import com.wallpaper.locker.app.R;

import java.util.List;

public class NavigationRecommendLayout
  extends RelativeLayout
  implements View.OnClickListener
{
  private int columnCount = 4;
  private int rowSpacing = 0;
  private int itemMarginLeft;
  private int contentWidth;
  private Drawable hotDrawable;

  public NavigationRecommendLayout(Context context)
  {
    this(context, null);
  }

  public NavigationRecommendLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setBackgroundResource(R.drawable.navgation_searchedit_normal);
    int padding = (int)getResources().getDimension(R.dimen.navigation_recommend_app_margin);
    this.itemMarginLeft = ((int)getResources().getDimension(R.dimen.navigation_recommend_app_margin));
    // Width shared by the columns: the screen width minus two item margins and two view margins.
    this.contentWidth = (int)(ScreenMetrics.getScreenWidth() - 2 * this.itemMarginLeft - 2.0F * getResources().getDimension(R.dimen.navigation_view_margin));
    setPadding(0, padding, 0, padding);
    this.rowSpacing = ScreenMetrics.dpToPx(10);
    this.hotDrawable = getResources().getDrawable(R.drawable.navigation_item_hot);
  }

  // Item ids start at 1000 so the click handler can derive the item's position.
  private void addItems(List items)
  {
    if (items != null)
    {
      // A quarter of the badge height, used as each item's top padding.
      int topPadding = this.hotDrawable.getIntrinsicHeight() >> 2;
      LayoutInflater inflater = LayoutInflater.from(getContext());
      int position = 0;
      for (NavigationItem navigationItem : (List<NavigationItem>)items)
      {
        NavigationRecommendItem recommendItem = (NavigationRecommendItem)inflater.inflate(R.layout.navigation_recommend_item, null);
        recommendItem.setShowBadge(navigationItem.isHighlighted());
        recommendItem.setText(NavigationUtil.truncateForDisplay(navigationItem.getTitle(), 4));
        recommendItem.setShadowLayer(NavigationUtil.shadowRadius, 0.0F, NavigationUtil.shadowDy, getResources().getColor(R.color.navigation_shadow_color));
        recommendItem.setTag(navigationItem);
        recommendItem.setOnClickListener(this);
        recommendItem.setBadgeDrawable(this.hotDrawable);
        recommendItem.setPadding(0, topPadding, 0, 0);
        String iconUrl = navigationItem.getIconUrl();
        if (iconUrl == null)
          iconUrl = "";
        Drawable icon = navigationItem.loadIcon();
        if (icon != null)
        {
          recommendItem.setImage(icon);
        }
        else
        {
          Bitmap bitmap = ImageLoader.getInstance().loadImage(iconUrl, new RecommendLayoutIconCallback(this, recommendItem));
          if (bitmap == null)
            recommendItem.setImage((BitmapDrawable)getResources().getDrawable(R.drawable.default_small_app_icon));
          else
            recommendItem.setImage(new BitmapDrawable(this.mContext.getResources(), bitmap));
        }
        recommendItem.setId(position + 1000);
        // Height -2 is WRAP_CONTENT, and each column gets an equal share of contentWidth.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.contentWidth / this.columnCount, -2);
        // Every fourth item starts a row with bottom spacing and a left margin, placed below the
        // item one row up (rule 3 is BELOW), e.g. position 4 goes below id 1000. Position 0 has no
        // vertical rule and sits at the top.
        if (position % this.columnCount == 0)
        {
          layoutParams.bottomMargin = this.rowSpacing;
          layoutParams.leftMargin = this.itemMarginLeft;
          if (position != 0)
            layoutParams.addRule(3, 1000 + position - this.columnCount);
        }
        else
        {
          // Other items align their top with the row's first item (rule 6) and sit right of the
          // previous one (rule 1), so position 6 aligns with 1004 and follows 1005.
          layoutParams.addRule(6, 1000 + position - position % this.columnCount);
          layoutParams.addRule(1, 1000 + position - 1);
        }
        addView(recommendItem, layoutParams);
        position++;
      }
    }
  }

  @Override
  public void onClick(View view)
  {
    Object tag = view.getTag();
    // Id 1005 gives position 6, the 1-based index used both in the event label and for the type
    // code lookup.
    int position = 1 + ((NavigationRecommendItem)view).getId() % 1000;
    StatisticsAgent.onEvent(this.mContext, 14070902, new StringBuilder(String.valueOf(NavigationUtil.sourceTag)).append("[").append(position).append("]").toString());
    if ((tag instanceof NavigationItem))
    {
      NavigationItem navigationItem = (NavigationItem)tag;
      NavigationUtil.logItemClick(navigationItem);
      // A report is sent only for positions that have an entry in CodeTable.typeCodes, which is
      // indexed from 0 with position - 1.
      if ((position >= 1) && (position <= CodeTable.typeCodes.length))
      {
        try
        {
          // The item's extra must parse as an integer; if parsing fails, the exception is
          // swallowed and no report is sent.
          int extra = Integer.valueOf(navigationItem.getExtra()).intValue();
          int typeCode = CodeTable.typeCodes[(position - 1)];
          StatisticsAgent.reportEvent(this.mContext, 44010001, typeCode, extra, 12);
        }
        catch (Exception exception)
        {
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int viewMargin = (int)getResources().getDimension(R.dimen.navigation_view_margin);
    // Width is forced to exactly the screen width minus two view margins, whatever the parent
    // offers; the height spec is passed through unchanged.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(ScreenMetrics.getScreenWidth() - viewMargin * 2, View.MeasureSpec.EXACTLY), heightMeasureSpec);
  }

  public void setItems(List items)
  {
    // Old children are removed first, so ids from 1000 onward are reused without duplicates.
    removeAllViews();
    addItems(items);
  }
}
