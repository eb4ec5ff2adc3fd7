/*
 * Renders banner items as full-size images and turns taps into launch actions. Each item view
 * starts on a placeholder bitmap while an ImageLoadTask, handed to ExecutorUtils, looks up the
 * real drawable and posts it back through this view's handler. Taps arrive here because
 * RecommendBannerView registers this view as its own item click listener.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.analysis.ThemeDownloadPathAnalysis;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.online.model.item.AppItemInfo;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetActions;

public class CompaignSlidingView extends NestedSlidingView implements BannerClickListener {
    private Context context;
    /**
     * Target of the posts ImageLoadTask makes once a drawable is found.
     */
    Handler handler = new BannerHandler(this);

    public CompaignSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CompaignSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public View createItemView(SlidingPage page, final int position) {
        final AppItemInfo item = (AppItemInfo) page.getItems().get(position);
        final ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context
                .getResources(), R.drawable.banner_loading);
        imageView.setImageBitmap(defaultBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view is returned at once with the placeholder; the same ImageView is filled later,
        // or keeps the placeholder if no drawable is found.
        ExecutorUtils.executeThirdSingle(new ImageLoadTask(this,item,imageView));
        return imageView;
    }

    @Override
    public void onItemClick(int index, SlidingPage page) {
        AppItemInfo item = (AppItemInfo) page.getItems().get(index);
        // label also keys the image load; an item without one is not clickable at all, so no
        // launch, no statistics event and no download-path record happen.
        if (item == null || item.label == null || item.label.trim().equals("")) return;
        Uri parsedUri = null;
        try {
            parsedUri = Uri.parse(item.label);
        } catch (Exception ex) {}
        // The parsed Uri only acts as a gate: a label that fails to parse ends the click here.
        if (parsedUri == null) return;

        // order selects the launch route, e.g. order 2 passes packageName and type to
        // launchPackage; an unlisted order launches nothing but still reaches the event and
        // download-path recording below.
        switch(item.order) {
            case 1:
                BannerNavigator.launchActivity(context, item.className);
                break;
            case 2:
                BannerNavigator
                    .launchPackage(context, item.packageName, item.type);
                break;
            case 3:
                BannerNavigator.launchByType(context, item.type + "");
                break;
            case 4:
                BannerNavigator
                    .launchComponent(context, item.className, item.packageName);
                break;
            case 888:
                WidgetActions.setTargetClass(item.className);
                WidgetActions.startAction(context, item.type, 3, 1);
                break;
            default:
                break;
        }

        // 统计
        StatisticsAgent.onEvent(context, 61101401, "weather_ban1");
        // 下载
        ThemeDownloadPathAnalysis
                .setThemeDownloadPathAnalysisSP(ThemeDownloadPathAnalysis.SP_TOP_BANNER);
    }

    @Override
    protected void applyPendingGroup() {
        super.applyPendingGroup();
    }
}
