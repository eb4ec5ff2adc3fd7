package com.nd.hilauncherdev.kitset.resolver;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

/**
 * Hint bubble shown in an overlay window: a step image plus explanatory text.
 */
public class SpiritView extends LinearLayout{

    /**
     * Static, so the latest inflated view overwrites them. They are read from layout params, so
     * they may be WRAP_CONTENT or MATCH_PARENT constants instead of pixels.
     */
    public static int botWidth;
    public static int botHeight;


    private WindowManager.LayoutParams layoutParams;

    private ImageView stepImage;
    private TextView  explainText;

    Context context;

    final Runnable dismissRunnable = new SpiritDismissRunnable(this);
    final Handler handler = new SpiritDismissHandler(this);

    public SpiritView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.resolver_tip,this);
        View botImage =findViewById(R.id.bot);

        botWidth =botImage.getLayoutParams().width;
        botHeight =botImage.getLayoutParams().height;

        stepImage =(ImageView)findViewById(R.id.step);
        explainText =(TextView) findViewById(R.id.explainWord);
    }


    public void setWindowParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setExplainText(String explain){

        explainText.setText(explain);
    }

    public void setStepImage(int step){
        stepImage.setImageResource(step);
    }


    /**
     * Message 1 after one second. The dismissal itself is done by SpiritDismissHandler.
     */
    public void scheduleDismiss() {

        handler.sendEmptyMessageDelayed(1, 1000);

    }

}
