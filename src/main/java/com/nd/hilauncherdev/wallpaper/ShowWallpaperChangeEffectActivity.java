/*
 * Full-screen overlay that plays a frame animation over a translucent grey background, then closes
 * itself. onResume uses the activity's Handler to restart the animation at 10 ms and finish at 900
 * ms. Pausing finishes it at once, back presses are swallowed, and destroying it stops
 * WallpaperChangeService.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.wallpaper.locker.app.R;

public class ShowWallpaperChangeEffectActivity extends HiActivity {

    ImageView imageView;
    AnimationDrawable animation;
    int count = 0 ;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // Alpha 50 out of 255 keeps the grey layer mostly transparent so the wallpaper beneath
        // stays visible.
        layout.setBackgroundColor(Color.argb(50, 90, 90, 90));

        imageView = new ImageView(this);
        imageView.setImageResource(R.anim.change_wallpaper_effect);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // This cast holds only while change_wallpaper_effect is an animation-list drawable.
        animation = (AnimationDrawable)imageView.getDrawable();
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new RestartAnimationTask(this), 10);
        handler.postDelayed(new FinishActivityTask(this), 900);

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // forbid click back button
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the service runs its onDestroy, which exits the whole process.
        stopService(new Intent(this, WallpaperChangeService.class));
    }

}
