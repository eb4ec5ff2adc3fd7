/*
 * Hosts two animated views in a RelativeLayout: a full-size AniView at the top and a square
 * AniView2 in the bottom-right corner, each created on first show, restarted on every show and
 * removed on hide. Sizes come from static fields that the one-argument constructor overwrites from
 * the display size. sendPlayMessage asks DailyPlayTracker whether a day has passed and posts
 * message 105 or 101 to an AnimMessageHandler bound to this layout, and hideSideView drops any
 * pending 101.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class LayoutDemo extends RelativeLayout {
    /**
     * Static, so all instances share them; these values apply until some instance runs
     * initScreenSize.
     */
    public static int viewWidth = 600;
    public static int viewHeight = 400;
    public static int sideWidth = 100;
    public static int sideHeight = 100;


    public static int screenWidth = 500;
    public static int screenHeight = 500;

    private static long lastTime = 0;
    static String adUrl = "http://r.m.taobao.com/m3?p=YOUR_TAOBAO_PID&c=1058";

    private AniView topView;
    private AniView2 sideView;
    private boolean sideShown = false;


    String url = "";
    boolean isLoading = false;
    boolean isReady = false;
    /**
     * Created in a field initializer, so it exists before any constructor body runs.
     */
    Handler handler = new AnimMessageHandler(this);


    public LayoutDemo(Context context) {
        super(context);
        // context must be assigned before createTracker, which passes it to DailyPlayTracker; only
        // this constructor reads the display size.
        this.context = context;
        initScreenSize();
        createTracker();
    }

    public LayoutDemo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        createTracker();
    }

    public LayoutDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        createTracker();
    }

    public void setUrl(String url) {
        this.url = url;
    }


    private void initScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        viewWidth = screenWidth;
        viewHeight = screenHeight;
        // The side view is a square a quarter of the screen width on each side, e.g. 270 x 270 on
        // a 1080 px wide display.
        sideWidth = screenWidth / 4;
        sideHeight = screenWidth / 4;
    }

    DailyPlayTracker playTracker;

    public void createTracker() {
        playTracker = new DailyPlayTracker(context);
    }


    private Context context;

    /**
     * Adds the top view only once; later calls restart its sequence and set a new click listener
     * on the same view.
     */
    public void showTopView() {
        if (topView == null) {
            topView = new AniView(context);
            RelativeLayout lp = new RelativeLayout(context);
            RelativeLayout.LayoutParams p = new RelativeLayout
                    .LayoutParams(viewWidth, viewHeight);
            p.addRule(ALIGN_PARENT_TOP);
            p.addRule(CENTER_HORIZONTAL);
            addView(topView, p);
        }

        topView.startSequence();

        topView.setOnClickListener(new DemoAdClickListener(this));

    }


    public void hideTopView() {
        if (topView != null) {
            topView.setOnClickListener(null);
            topView.fadeOutAll();
            // Fade, then end; the view is removed at once, and the field is cleared even when it
            // was already null.
            topView.endRunningAnimations();
            removeView(topView);
        }
        topView = null;
    }


    /**
     * Pinned to the bottom-right corner; calling again reruns AniView2.startAnimation, which
     * cancels the previous sequence itself.
     */
    public void showSideView() {

        if (sideView == null) {
            sideView = new AniView2(context);
            RelativeLayout.LayoutParams p = new RelativeLayout
                    .LayoutParams(sideWidth, sideHeight);
            p.addRule(ALIGN_PARENT_BOTTOM);
            p.addRule(ALIGN_PARENT_RIGHT);
            addView(sideView, p);
            sideShown = true;
        }
        sideView.startAnimation();

        sideView.setOnClickListener(new DemoAdTapListener(this));

    }


    public void hideSideView() {

        // Pending 101 messages are removed first, so none still queued is delivered after the side
        // view is gone.
        handler.removeMessages(101);

        if (sideView != null) {
            // Running sets are ended before the fade so the blink and beard clocks stop swapping
            // images.
            sideView.stopAnimators();
            sideView.fadeOut();
            removeView(sideView);
            sideView = null;
            sideShown = false;
        }
    }

    public void sendPlayMessage() {
        if (playTracker.shouldPlayAd()) {
            handler.sendEmptyMessage(105);
        } else {
            handler.sendEmptyMessage(101);
        }

    }


}
