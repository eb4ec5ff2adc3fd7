/*
 * Shows a full-screen preview of one theme. For type 0 it loads the theme record, decodes its
 * wallpaper with a sample size matched to the screen, fills four sample icons from the theme or
 * from installed apps, and wires the apply button; when no bitmap was decoded it shows the current
 * system wallpaper instead. The wallpaper is scaled to screen height and centred, and horizontal
 * drags pan it between a left, centre and right position that snap on release; the decoded bitmap
 * is recycled in onDestroy.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.nd.hilauncherdev.theme.common.ThemeResourceHelper;
import com.nd.hilauncherdev.theme.ThemeManager2;

import java.io.InputStream;
import java.util.List;

/**
 * 单个主题预览界面
 *
 */
public class LocalThemePreviewActivity extends Activity{
    Context context;
    /**
     * Captured once when the class loads and shared by all instances.
     */
    private static int screenWidth = ScreenUtil.getMetrics().widthPixels;
    private static int screenHeight = ScreenUtil.getMetrics().heightPixels;
    private ImageView wallpaperView;
    private int imageWidth;     //壁纸图片宽度
    private int imageHeight;//壁纸图片高度
    /**
     * Last pointer x; during a move it briefly holds the delta since the previous event.
     */
    int lastX = 0;
    /**
     * Which pan position is shown: -1 left edge, 0 centre, 1 right edge.
     */
    int pageIndex = 0;
    /**
     * Horizontal drag accumulated since the last release, used to decide whether to snap to a
     * neighbouring position.
     */
    int scrollDistance = 0;
    /**
     * Stays null unless a theme wallpaper was decoded; null selects the system wallpaper branch
     * below.
     */
    Bitmap wallpaperBitmap = null;
    /**
     * Half of how far the height-scaled wallpaper is wider than the screen, which is the pan from
     * centre to either edge.
     */
    private int offsetX;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_local_preview);
        this.context = this;
        loadPreview();
    }

    public void loadPreview(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Type 0 previews a stored theme; any other type only shows the current system wallpaper
        // with a close button.
        int type = bundle.getInt("type");

        wallpaperView = (ImageView)this.findViewById(R.id.theme_preview_wallpaper);
        Button btnFirst = (Button)this.findViewById(R.id.theme_preview_one);
        Button btnSecond = (Button)this.findViewById(R.id.theme_preview_two);
        TextView icon1 = (TextView)this.findViewById(R.id.icon1);
        TextView icon2 = (TextView)this.findViewById(R.id.icon2);
        TextView icon3 = (TextView)this.findViewById(R.id.icon3);
        TextView icon4 = (TextView)this.findViewById(R.id.icon4);

        if(type == 0){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //显示状态栏
            btnFirst.setText(R.string.common_button_apply);
            String themeId = bundle.getString("themeId");
            SceneThemeRecord element = null;
            if(themeId != null){
                element = (SceneThemeRecord)ThemeManager2.getInstance().getTheme(themeId);
            }
            // A missing or unknown theme id closes the screen without showing anything.
            if(element == null){
                finish();
                return;
            }

            //用于获取wallpaper高和宽，从而获得inSampleSize值
            InputStream is1 = element.getResourceLoader().openWallpaperStream();
            // The probe stream is closed after reading the size, which is why the decode below
            // opens a fresh stream.
            int[] imageSize = ThemeResourceHelper.getImageSize(is1);
            try {
                is1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            // Sample size is the smaller whole-number ratio of image to double-width screen, e.g.
            // 2880x2560 against 1440x1280 gives 2; an image smaller than the screen gives 0, which
            // BitmapFactory treats as 1.
            int[] screenSize = ScreenUtil.getDoubleWidthScreenSize();

            //保证较大边贴近screen同向的边
            opts1.inSampleSize = Math.min(imageSize[0] / screenSize[0], imageSize[1] / screenSize[1]);
            // Theme id "0" decodes the bundled default wallpaper resource instead of the theme's
            // stream.
            if (themeId.equals("0")) {
                wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper);
            } else {
                is1 = element.getResourceLoader().openWallpaperStream();
                wallpaperBitmap = BitmapFactory.decodeStream(is1, null, opts1);
            }

            // Each entry is a lower-case package|activity icon key for the four sample icons.
            String[] pkgNames = new String[]{
                    "com.android.contacts|com.android.contacts.dialtactsactivity",
                    "com.android.mms|com.android.mms.ui.conversationlist",
                    "com.android.browser|com.android.browser.browseractivity",
                    "com.android.music|com.android.music.musicbrowseractivity"
            };
            TextView[] tvs = new TextView[]{icon1, icon2, icon3, icon4};
            Drawable icon;
            for(int i = 0; i < pkgNames.length; i++){
                icon = element.getResourceLoader().getIcon(pkgNames[i], false);
                String pkgClsName = pkgNames[i];

                // Without a themed icon, fall back to the installed launcher activity whose icon
                // key matches, compared ignoring case.
                if(icon == null){
                    PackageManager pm = getPackageManager();
                    List<ResolveInfo> allAppInfoList = pm.queryIntentActivities(
                            new Intent(Intent.ACTION_MAIN, null)
                                    .addCategory(Intent.CATEGORY_LAUNCHER), 0);
                    for(ResolveInfo ri : allAppInfoList){
                        if(pkgClsName.equalsIgnoreCase(ThemeManager.getInstance().getIconKey(StringUtils.getComponentKey(ri)))){
                            icon = DrawableUtils.wrapDrawable(ri.loadIcon(pm), context);
                            break;
                        }
                    }
                }

                // An app with no icon found leaves its text view unchanged.
                if(icon != null){
                    tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    tvs[i].setCompoundDrawablePadding(5);
                }
            }

            btnFirst.setOnClickListener(new ThemeApplyClickListener(this, themeId));
        }
        // The second button closes the preview for every type.
        btnSecond.setOnClickListener(new FinishClickListener(this));

        // 将壁纸显示出来
        if (wallpaperBitmap == null) {
            // 当前壁纸
            WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
            // Scale is screen height over image height and the translation by offsetX centres it;
            // e.g. a 1440x1280 image on a 720x1280 screen gives scale 1 and offsetX 360.
            imageHeight = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getHeight();
            imageWidth = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getWidth();
            offsetX = (int) (imageWidth * (screenHeight * 1.0F / imageHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setScale(screenHeight * 1.0F / imageHeight, screenHeight * 1.0F / imageHeight);
            matrix.postTranslate(-offsetX, 0);
            wallpaperView.setImageMatrix(matrix);

            Bitmap bm = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
            wallpaperView.setImageBitmap(bm);
        } else {
            // bitmap方式获取壁纸
            imageHeight = wallpaperBitmap.getHeight();
            // Same centring as the system-wallpaper branch, using the decoded bitmap's size.
            imageWidth = wallpaperBitmap.getWidth();
            offsetX = (int) (imageWidth * (screenHeight * 1.0F / imageHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setScale(screenHeight * 1.0F / imageHeight, screenHeight * 1.0F / imageHeight);
            matrix.postTranslate(-offsetX, 0);
            wallpaperView.setImageMatrix(matrix);

            wallpaperView.setImageBitmap(wallpaperBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales finger movement so a full-screen-width drag pans exactly offsetX; with offsetX
        // 360 and width 720, a 100 px drag scrolls 50 px.
        float ratio = (float) offsetX / screenWidth;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (wallpaperView != null) {
                    lastX = (int) event.getX() - lastX;
                    scrollDistance += lastX;
                    // Right drags pan only while not already at the left edge (pageIndex -1), left
                    // drags only while not at the right edge (pageIndex 1).
                    if (lastX > 0 && pageIndex > -1) {
                        wallpaperView.scrollBy(-(int) (lastX * ratio), 0);
                    }
                    if (lastX < 0 && pageIndex < 1) {
                        wallpaperView.scrollBy(-(int) (lastX * ratio), 0);
                    }
                    lastX = (int) event.getX();
                }
                break;
            // On release, a net drag beyond half the screen width moves one position toward the
            // finger and snaps there; a shorter drag snaps back to the current position.
            case MotionEvent.ACTION_UP:
                if (pageIndex == 1) {
                    if (scrollDistance > screenWidth / 2) {
                        wallpaperView.scrollTo(0, 0);
                        pageIndex--;
                    } else {
                        wallpaperView.scrollTo(offsetX, 0);
                    }
                    scrollDistance = 0;
                } else if (pageIndex == -1) {
                    if (scrollDistance < -screenWidth / 2) {
                        wallpaperView.scrollTo(0, 0);
                        pageIndex++;
                    } else {
                        wallpaperView.scrollTo(-offsetX, 0);
                    }
                    scrollDistance = 0;
                } else if (pageIndex == 0) {
                    // From the centre, a rightward drag over half the width shows the left edge
                    // (scroll -offsetX) and a leftward one the right edge.
                    if (scrollDistance > screenWidth / 2) {
                        wallpaperView.scrollTo(-offsetX, 0);
                        pageIndex--;
                    } else if (scrollDistance < -screenWidth / 2) {
                        wallpaperView.scrollTo(offsetX, 0);
                        pageIndex++;
                    } else {
                        wallpaperView.scrollTo(0, 0);
                    }
                    scrollDistance = 0;
                } else {
                    scrollDistance = 0;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Only the decoded theme bitmap is recycled; the system wallpaper bitmap is never assigned
        // to this field.
        BitmapUtils2.recycle(wallpaperBitmap);
    }
}
