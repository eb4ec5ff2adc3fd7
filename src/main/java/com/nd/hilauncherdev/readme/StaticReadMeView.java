/*
 * Overlay that shows one static guide page at a time over the launcher, chosen by an integer type.
 * Each page has a title, a summary, a tip image and either an acknowledge button or a next-step
 * button. Child views are looked up when the overlay is attached, so showGuide needs the view to
 * be attached first. A button click hides the overlay and may chain guides: type 2 asks for the
 * home-tab guide (type 0), and type 0 asks for the scene guide (type 7). Any other type removes
 * this view as a launcher listener and resets the type. While the overlay is visible it consumes
 * key events.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

public class StaticReadMeView extends RelativeLayout implements View.OnClickListener, KeyEventHandler {

    private TextView titleText;

    private TextView summaryText;

    private ImageView tipImage;

    private View knowButton;

    private View nextButton;

    private Context context;
    
    /**
     * Set to null by releaseResources when the overlay is dismissed.
     */
    private Drawable tipDrawable;
    
    /**
     * dispatchDraw draws this over the children only while both it and bounds are usable.
     */
    private Bitmap bitmap;
    
    private Rect bounds;

    /**
     * Needed for the chained guides in onClick; it is set through setLauncher.
     */
    private Launcher launcher;

    public StaticReadMeView(Context context) {
        super(context);
        this.context = context;
    }

    public StaticReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookups happen on attach rather than in the constructor, so the child views are null
        // until then.
        titleText = (TextView) findViewById(R.id.iv_title);
        summaryText = (TextView) findViewById(R.id.iv_summary);
        tipImage = (ImageView) findViewById(R.id.iv_tip);
        knowButton = findViewById(R.id.iv_iknow);
        nextButton = findViewById(R.id.iv_nextstep);

        knowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Giving the overlay itself a click listener makes it clickable, so taps outside the
        // buttons are consumed; onClick then ignores them.
        setOnClickListener(this);
    }

    /**
     * The last shown guide type, which onClick uses to pick the next guide. It is -1 after the
     * chain ends.
     */
    private int currentType;

    public void showGuide(int type) {
        // Starts with the acknowledge button. Types 0 and 2 then switch to the next-step button,
        // because they lead on to another guide.
        switchButtons(0);
        if (type == 0) {
            titleText.setText(R.string.readme_static_quickmenu_title);
            summaryText.setText(R.string.readme_static_quickmenu_summary);
            tipImage.setImageDrawable(tipDrawable);
            switchButtons(1);
        } else if (type == 2) {
            titleText.setText(R.string.readme_static_bmmenu_title);
            summaryText.setText(R.string.readme_static_bmmenu_summary);
            tipImage.setImageDrawable(tipDrawable);
            switchButtons(1);
        } else if (type == 4) {
            titleText.setText(R.string.readme_static_drawer_title);
            summaryText.setText(R.string.readme_static_drawer_summary);
            tipImage.setImageDrawable(tipDrawable);
        } else if (type == 3) {
            titleText.setText(R.string.readme_static_folder_title);
            summaryText.setText(R.string.readme_static_folder_summary);
            tipImage.setImageDrawable(tipDrawable);
        } else if (type == 1) {
        } else if (type == 5) {
            // Type 5 clears the tip image and parses its summary as HTML; type 6 uses the same
            // strings as plain text.
            tipImage.setImageDrawable(null);
            titleText.setText(R.string.readme_static_drawer_multi_choose_title);
            String str = context.getResources().getText(R.string.readme_static_drawer_multi_choose_summary).toString();
            summaryText.setText(Html.fromHtml(str));
        } else if (type == 7) {
            titleText.setText(R.string.readme_static_scene_title);
            summaryText.setText(R.string.readme_static_scene_summary);
            tipImage.setImageDrawable(tipDrawable);
        } else if (type == 6) {
            titleText.setText(R.string.readme_static_drawer_multi_choose_title);
            summaryText.setText(R.string.readme_static_drawer_multi_choose_summary);
            tipImage.setImageDrawable(tipDrawable);
        } else if (type == 8) {
            titleText.setText(R.string.readme_static_one_key_wallpaper_title);
            summaryText.setText(R.string.readme_static_one_key_wallpaper_summary);
            tipImage.setImageDrawable(tipDrawable);
        } else if (type == 9) {
            titleText.setText(R.string.readme_static_one_key_wallpaper_title);
            summaryText.setText(R.string.readme_static_one_key_wallpaper_summary);
            tipImage.setImageDrawable(tipDrawable);
        }

        // The type is recorded before the overlay appears, so onClick can choose the next guide.
        currentType = type;
        setVisibility(View.VISIBLE);
        // bringToFront keeps the overlay above its sibling views.
        bringToFront();
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_fast));
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener besides the overlay itself, so only they dismiss
        // it.
        if (v != this) {
            this.setVisibility(View.GONE);
            releaseResources();
            System.gc();
            // Example: type 2 may lead to the home-tab guide (type 0), and clicking that may lead
            // to the scene guide (type 7). Clicking type 7 ends the chain.
            if (currentType == 2) {
                ReadMeLauncherGuide.showHomeTab(launcher);
            } else if (currentType == 0) {
                ReadMeLauncherGuide.showSevenTab(launcher);
            } else {
                // instanceof is already false for null. The chain's end removes this key handler
                // only when the context is a Launcher.
                if (context != null && context instanceof Launcher) {
                    ((Launcher) context).removeListener(this);
                }
                currentType = -1;
            }
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Consumes every key while the overlay is visible, so the launcher underneath does not
        // react; when hidden, keys pass through.
        return getVisibility() == View.VISIBLE;
    }

    private void releaseResources() {       
        if (tipDrawable != null) {
            // Clearing the callback detaches the drawable from any view it was invalidating.
            tipDrawable.setCallback(null);
            tipDrawable = null;
        }
       
        // The isRecycled check keeps a repeated dismissal from recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Null bounds stops dispatchDraw from drawing the bitmap.
        bounds = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when any piece is missing or the bitmap is recycled, because drawing a
        // recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled() || bounds == null || bounds.isEmpty()) return;
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole bitmap is scaled into bounds with an anti-aliased paint, after the children,
        // so it sits on top of them.
        canvas.drawBitmap(bitmap, src, bounds, PaintPool.newAntiAliasPaint());
    }
    

    public void setLauncher(Launcher owner) {
        this.launcher = owner;
    }

    /**
     * A value of 0 shows the acknowledge button and hides next-step; any other value does the
     * reverse. A NullPointerException from calling before attachment is caught and logged.
     */
    private void switchButtons(int visibility) {
        try {
            if (visibility == 0) {
                knowButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                knowButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
