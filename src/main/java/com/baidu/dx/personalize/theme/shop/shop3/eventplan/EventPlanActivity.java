/*
 * Screen that hosts one event-plan page, chosen by the evenPlanType extra. onCreate sets up the
 * title and back button. Then onCreate and onNewIntent both route the intent through handleIntent
 * to showEventPage. For type 1, showEventPage swaps a fresh EveryDayView into contentFrame and
 * starts its load with the title and post URL.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

import java.util.HashMap;

public class EventPlanActivity extends Activity {

    private FrameLayout contentFrame;

    private TextView titleView = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ThemeShopUtils.initActivity(getApplicationContext(), this);

        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_theme_list_by_author);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);

        titleView = (TextView) findViewById(R.id.theme_shop_theme_detail_title);
        findViewById(R.id.backImage).setOnClickListener(new BackButtonListener(this));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private boolean handleIntent(Intent intent) {
        boolean ret = false;
        if (intent != null) {

            // A missing type defaults to 0, which showEventPage rejects, leaving the current
            // content unchanged.
            int type = intent.getIntExtra("evenPlanType", 0);
            String title = intent.getStringExtra("evenPlanTitle");
            String url = intent.getStringExtra("evenPlanPostUrl");
            ret = showEventPage(type, title + "", url + "");

        }

        return ret;
    }

    private boolean showEventPage(int type, String title, String url) {

        boolean ret = true;
        switch (type) {
            case 1:
                // Each intent gets a new view, so a repeated intent restarts the list at page 1
                // with no loaded ids.
                EveryDayView dayView = new EveryDayView(this);
                contentFrame.removeAllViews();
                contentFrame.addView(dayView);
                // A freshly built view reports that it needs loading; the params map reuses the
                // intent's keys.
                if (dayView.needsLoad()) {
                    HashMap params = new HashMap();

                    params.put("evenPlanTitle", title + "");
                    params.put("evenPlanPostUrl", url + "");
                    dayView.loadEventPlan(params);
                }
                titleView.setText(title + "");
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

}
