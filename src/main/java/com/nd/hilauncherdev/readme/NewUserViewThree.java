/*
 * Page view for upgrading users: it inflates a layout with a version title, a list of readme lines
 * and an optional recommended-app checkbox. init loads the lines and queries the recommendation,
 * and showContent must be called later to attach the adapter and the slide-in animation. Tapping
 * the ship view, once a RecommendCompleteListener is set, logs a statistic and then either
 * completes at once or queues DownloadRecommendTask. That task later posts DismissRecommendTask to
 * fire the listener. items, listener and recommendApp are package-visible so these helper classes
 * can read them.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.upgrade.recommend.RecommendApp;
import com.baidu.upgrade.recommend.RecommendManager;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

/**
 * 
 * 这是老用户更新新版本介绍页面
 * 
 */
public class NewUserViewThree extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;

    private View pageView;

    private View shipView;

    /** 内容控件 **/
    private ListView readmeList;

    /**
     * Readme lines from AppUtils.loadReadmeLines. RecommendItemAdapter treats null or empty as
     * zero rows.
     */
    String[] items = null;

    /**
     * Context
     */
    private Context context;

    /** 监听器 **/
    RecommendCompleteListener listener;

    /** checkBox **/
    private CheckBox recommendCheckBox;

    /** textView **/
    private TextView recommendText;

    /** 主布局 **/
    private LinearLayout recommendLayout;

    /** 推荐 */
    RecommendApp recommendApp;

    /***
     * 构造函数
     * 
     * @param ctx
     */
    public NewUserViewThree(Context ctx) {
    	super(ctx);
        this.context = ctx;
        // The context field must be set before init, because init inflates and formats strings
        // through it.
        init();
    }

    /***
     * 构造函数
     * 
     * @param ctx
     */
    public NewUserViewThree(Context ctx, AttributeSet attrs) {
    	super(ctx, attrs);
        this.context = ctx;
        init();
    }

    /***
     * 初始化
     */
    private void init() {
        // 获取布局Inflater
        inflater = LayoutInflater.from(context);
        pageView = inflater.inflate(R.layout.readme_readme_page_single_2, null);
        this.addView(pageView);

        // 获取数据
        items = AppUtils.loadReadmeLines(context);

        // 获取资源
        readmeList = (ListView) pageView.findViewById(R.id.readLv);
        shipView = pageView.findViewById(R.id.shipIv);
        TextView versionTxt = (TextView) pageView.findViewById(R.id.bg_title);
        // The title is formatted with the installed version name.
        versionTxt.setText(getResources().getString(R.string.readme_upgrade_title, DeviceUtil.getVersionName(getContext())));

        // 添加监听
        shipView.setOnClickListener(this);

            // These lookups must come before loadRecommendApp, which sets their visibility,
            // checked state and text.
            recommendLayout = (LinearLayout) pageView.findViewById(R.id.recommend_app_layout);
            recommendCheckBox = (CheckBox) pageView.findViewById(R.id.recommend_app_cb);
            recommendText = (TextView) pageView.findViewById(R.id.recommend_app_tv);
            recommendCheckBox.setOnClickListener(this);
        loadRecommendApp();
    }

    /**
     *  查询推荐应用
     */
    private void loadRecommendApp() {
        // A null result hides the section and unchecks the box, so downloadAndFinish then
        // completes without downloading.
        recommendApp = RecommendManager.getRecommendApp(context);
        if (recommendApp != null) {
            recommendLayout.setVisibility(VISIBLE);
            recommendCheckBox.setChecked(true);

            // 设置提示息
            String tip = String.format(context.getString(R.string.readme_recommend_app_cb_msg), recommendApp.name);
            // The description is appended only when it is non-empty. For example, desc "Fast"
            // gives the formatted tip followed by "，Fast".
            if (!TextUtils.isEmpty(recommendApp.desc)) {
                tip += "，" + recommendApp.desc;
            }
            recommendText.setText(tip);
        } else {
            recommendLayout.setVisibility(GONE);
            recommendCheckBox.setChecked(false);
        }
    }

    /***
     * 启动动作
     */
    public void showContent() {
        // 设置适配器
        RecommendItemAdapter rsa = new RecommendItemAdapter(this, context);
        // The adapter reads items from this view, so init must already have filled them.
        readmeList.setAdapter(rsa);
        // 启动动画
        // 动画
        LayoutAnimationController controller = createLayoutAnimation();
        // 开启动画
        readmeList.setLayoutAnimation(controller);
    }

    /**
     * 取得listview的动画
     * 
     * @return
     */
    private LayoutAnimationController createLayoutAnimation() {
        // Each row fades in over 300 ms while it slides in from a full screen width to the right
        // over 500 ms. Passing true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        // 透明度动画
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        // 位移动画
        animation = new TranslateAnimation(ScreenUtil.getScreenWidth(context), 0.0f, 0.0f, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of the set's 500 ms duration. Each row therefore starts
        // about 250 ms after the one before it.
        return new LayoutAnimationController(set, 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The checkbox also routes its clicks here, but its id has no case, so tapping it only
        // toggles its checked state.
        switch (v.getId()) {
            case R.id.shipIv:
                // 执行下载
                if (listener != null) {
                    downloadAndFinish();
                }
                break;
        }
    }

    /***
     * 设置监听
     * 
     * @param listener
     */
    public void setRecommendCompleteListener(RecommendCompleteListener listener) {
        // Must be set before the ship view is tapped. DismissRecommendTask reads it later, after a
        // download has been queued.
        this.listener = listener;
    }

    /**
     * 统计并启动推荐应用下载
     */
    private void downloadAndFinish() {
        // 统计：
        if (recommendApp != null) {
            // 统计：下载
            if (!recommendCheckBox.isChecked()) { // 统计点：取消勾选
                // The statistic records the checkbox state only when a recommendation exists;
                // otherwise "summary-failed" is logged.
                StatisticsAgent.onEvent(getContext().getApplicationContext(), 15041502, "summary-uncheck");
            } else {
                StatisticsAgent.onEvent(getContext().getApplicationContext(), 15041502, "summary-check");
            }
        } else {
            // 统计：下载
            StatisticsAgent.onEvent(getContext().getApplicationContext(), 15041502, "summary-failed");
        }

        // An unchecked box, a missing app or an empty identifier all complete at once. Only a
        // checked box with a usable identifier starts the background download, and the listener
        // then fires later from the posted DismissRecommendTask.
        if (!recommendCheckBox.isChecked()) {
            listener.onComplete();
        } else {
            if (recommendApp == null) {
                listener.onComplete();
            } else if (StringUtils.isEmpty(recommendApp.identifier)) {
                listener.onComplete();
            }
            // 下载
            else {
                ExecutorUtils.executeCached(new DownloadRecommendTask(this));
            }
        }
    }

}
