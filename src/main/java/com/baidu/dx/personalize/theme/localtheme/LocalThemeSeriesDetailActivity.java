/*
 * Shows one theme series as a cascade of preview cards ordered by the series' member id list, with
 * apply, delete, help and back actions. It reads the "seriesId" extra and series record first,
 * builds the cards, then registers SeriesThemeRemovedReceiver so deletions elsewhere remove cards;
 * onDestroy unregisters it. currentIndex is shared with the page listener, the animation listener
 * and the receiver to show the "day N" mark, and the tips screen opens on the first focus change
 * ever recorded in ShopPreferences.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader2;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeSeriesTips;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.ViewPageCascade;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

import java.util.ArrayList;
import java.util.List;

public class LocalThemeSeriesDetailActivity extends Activity implements View.OnClickListener{

    Context context;

    /**
     * Taken from the "seriesId" extra; also the id passed to apply and delete.
     */
    String seriesId;
    /**
     * Series record; its seriesThemeIds string lists member theme ids separated by '|'.
     */
    ThemeExtras seriesInfo;

    /**
     * Member theme records fetched using the series id as flag, in whatever order the DAO returns.
     */
    private List seriesThemes;

    ViewPageCascade cascadeView;

    /**
     * Set by applyTheme so onDestroy can dismiss it if still showing.
     */
    private ActionProgressDialog loadingDialog;

    private AsyncImageLoader2 imageLoader;

    private View deleteButton;

    private Button applyButton;

    private TextView titleView;

    /**
     * Zero-based index of the shown card, displayed as day currentIndex+1 and updated by the page
     * listener and the removal receiver.
     */
    int currentIndex = 0;

    /**
     * Null when onCreate returned early, which onDestroy checks before unregistering.
     */
    private SeriesThemeRemovedReceiver receiver;

    private TextView descView;
    TextView markView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_theme_series_detail_activity);

        this.context = this;

        seriesId = getIntent().getStringExtra("seriesId");
        // An empty id or unknown series closes the screen before any view or receiver is set up.
        if(TextUtils.isEmpty(seriesId)){
            finish();
            return;
        }

        seriesInfo = ThemeDao.getThemeById(seriesId);
        if(seriesInfo == null){
            finish();
            return;
        }

        initViews();

        // Registered only after the cards exist, since the receiver removes them by tag.
        receiver = new SeriesThemeRemovedReceiver(this);
        IntentFilter filter = new IntentFilter(ThemeActions.ACTION_THEME_DELETED);
        registerReceiver(receiver, filter);
    }

    private void initViews(){

        ((ImageView)findViewById(R.id.help)).setOnClickListener(this);

        ViewGroup scrollLayout = (ViewGroup)this.findViewById(R.id.scroll);
        cascadeView = (ViewPageCascade)this.findViewById(R.id.local_theme_gallery);
        cascadeView.setParentView(scrollLayout);
        cascadeView.setPageListener(new SeriesPageChangeListener(this));

        seriesThemes = ThemeDao.getThemesByFlag(seriesId);

        List items = new ArrayList();
        // Cards follow the order of seriesThemeIds, not the DAO list: with "t1|t2|t3" and records
        // for t3 and t1, the cards are t1 then t3; empty segments and ids without a record are
        // skipped, and a repeated id makes a repeated card.
        if(!TextUtils.isEmpty(seriesInfo.seriesThemeIds)){
            String[] themeIds = seriesInfo.seriesThemeIds.split("\\|");
            if(themeIds  != null){
                for(int i=0; i< themeIds.length; i++){
                    String themeId = themeIds[i];
                    if(!TextUtils.isEmpty(themeId)){
                        for(int k=0; k<seriesThemes.size(); k++){
                            ThemeExtras extras = (ThemeExtras)seriesThemes.get(k);
                            if(extras != null && !TextUtils.isEmpty(extras.themeId)){
                                if(themeId.equals(extras.themeId)){
                                    SeriesItem item = new SeriesItem(this);
                                    item.themeId = extras.themeId;
                                    item.title = extras.name;
                                    // Preview image path is the theme base directory plus the
                                    // record's resPath plus "preview0.b".
                                    item.previewPath = LauncherApp.themeBaseDir + extras.resPath + "preview0" + ".b";
                                    items.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        cascadeView.setChildSize(ScreenUtil.dipToPx(context, 210), ScreenUtil.dipToPx(context, 375));

        imageLoader = new AsyncImageLoader2();

        LayoutInflater inflater = LayoutInflater.from(this);
        for(int i=0; i<items.size(); i++){
            SeriesItem item = (SeriesItem)items.get(i);

            View view = inflater.inflate(R.layout.theme_shop_v6_theme_series_detail_image_item, null);
            cascadeView.addView(view);

            ImageView iconView = (ImageView)view.findViewById(R.id.largePreImg);

            TextView titleView = (TextView)view.findViewById(R.id.name);
            TextView priceView = (TextView)view.findViewById(R.id.price);

            // The card's tag is its SeriesItem, which SeriesThemeRemovedReceiver reads to find the
            // card to remove.
            view.setTag(item);
            String previewPath = item.previewPath;

            // Tagging the image with its path lets SeriesImageCallback find this view with
            // findViewWithTag when the image arrives later.
            iconView.setTag(previewPath);
            titleView.setText(item.title);
            priceView.setVisibility(View.GONE);

            // A non-null result is shown at once; null shows a placeholder that
            // SeriesImageCallback replaces if the loader later delivers the image.
            Drawable d = imageLoader.loadDrawable(previewPath, new SeriesImageCallback(this));
            if(d == null){
                iconView.setImageResource(R.drawable.personalize_no_find_small);
            }else{
                iconView.setImageDrawable(d);
            }
        }

        findViewById(R.id.back).setOnClickListener(this);

        deleteButton = this.findViewById(R.id.local_theme_series_detail_delete);
        applyButton = (Button)this.findViewById(R.id.btn_apply);
        deleteButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        titleView = (TextView)this.findViewById(R.id.local_theme_series_detail_title);
        descView = (TextView)this.findViewById(R.id.theme_series_desc);
        markView = (TextView)this.findViewById(R.id.theme_series_mark);
        descView.setText(seriesInfo.description);
        // Starts at day 1 since currentIndex is 0 here.
        markView.setText(seriesInfo.markText + getString(R.string.theme_series_mark_day, currentIndex+1));

        // Delete is hidden when the current theme id starts with "series#" and appears as a
        // substring of seriesThemeIds; the default id "0" skips the check.
        String tid = ThemeConfig.getInstance(context).getCurrentThemeId();
        if(!"0".equals(tid)){
            if(tid.startsWith("series#")){
                if(seriesInfo.seriesThemeIds.contains(tid)){
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    protected void onDestroy() {
        super.onDestroy();

        // Each teardown step is guarded and any exception is only printed, so a failing step does
        // not propagate out of onDestroy.
        try {
            if (this.loadingDialog != null) {
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
                this.loadingDialog = null;
            }

            if(this.receiver != null){
                this.unregisterReceiver(this.receiver);
                this.receiver = null;
            }

            if(null != this.imageLoader){
                this.imageLoader.clearCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.back){
            finish();
        }else if(id == R.id.btn_apply){
            applyTheme();
        }else if(id == R.id.local_theme_series_detail_delete){
            confirmDelete();
        }else if(id == R.id.help){
            showTips();
        }
    }

    public void showTips(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(getApplicationContext(), ThemeSeriesTips.class);
        startActivity(intent);
    }

    private void applyTheme(){
        loadingDialog = LiveWallpaperUtils.showApplyThemeDialog(context,
                true, seriesId, true, true);
    }

    private void confirmDelete(){
        // Count is the number of cards currently shown, which the removal receiver may have
        // reduced; it fills two placeholders in the message.
        int count = cascadeView.getChildCount();
        DialogViewFactory.createSimpleDialog(context, context
                        .getString(R.string.delete_theme_series),
                context.getString(R.string.theme_series_delete_msg, seriesInfo.name, count, count), new DeleteSeriesDialogListener(this)).show();
    }

    /**
     * Guards against showing tips again on later focus changes of this instance; the stored
     * preference guards across launches.
     */
    boolean tipsShown = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(!tipsShown){
            if(ShopPreferences.isSeriesTipsShown(this) == false){
                tipsShown = true;

                // The flag is saved before the tips open, so they are shown only on the first
                // focus change ever recorded.
                ShopPreferences.setSeriesTipsShown(this, true);

                showTips();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
