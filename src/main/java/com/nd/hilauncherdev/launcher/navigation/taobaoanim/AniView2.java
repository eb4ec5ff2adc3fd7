/*
 * Draws a cat, its eyes and beard, a box stack and a banner as child ImageViews sized from the
 * view width, and plays an entry animation on them. startAnimation chains three sets one after
 * another: the banner grows in, then the cat parts bounce into place while the banner settles, and
 * ShowCatListener shows those parts and starts the stack bounce. The last set is an endless blink
 * whose left-eye listener starts the endless beard toggle. The main, eye and beard sets are kept
 * in fields so startAnimation and stopAnimators can cancel or end them, and fadeOut fades every
 * child to transparent.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.wallpaper.locker.app.R;

/**
 * 猫、横幅和盒子组成的动画视图
 */
public class AniView2 extends ViewGroup {
    /**
     * Child views; the order initViews adds them in sets the drawing order, so the stack is drawn
     * under the cat and the banner over everything.
     */
    ImageView bannerView, catView, leftEyeView, rightEyeView, beardView;
    /**
     * Decoded once in initViews; onLayout reads their pixel sizes for aspect ratios, and the eye
     * and beard listeners swap these same bitmaps into the image views.
     */
    Bitmap bannerBitmap, catBitmap, eyeOpen1Bitmap, eyeOpenBitmap, eyeCloseBitmap, beard1Bitmap, beard2Bitmap;
    ImageView stackView;
    Bitmap stackBitmap;
    /**
     * Repeating beard toggle; it is created and started by LeftEyeBlinkListener when the blink
     * begins, not by this class.
     */
    AnimatorSet beardAnimatorSet;
    /**
     * Repeating blink set, assigned inside createEyeBlinkAnimator.
     */
    AnimatorSet eyeAnimatorSet;
    /**
     * Sequence started by the latest startAnimation call; a new call cancels the old one first.
     */
    AnimatorSet mainAnimatorSet;

    /**
     * Restoring alpha to 1 lets a run after fadeOut show the parts again; the banner is not reset
     * by this flag.
     */
    boolean resetOnStart = true;//开始的时候是否重置透明度和可见性

    /**
     * Ends, rather than cancels, each set that is running and drops its reference; a set that
     * exists but is not running keeps its field. end() fires onAnimationEnd, which makes the blink
     * listeners show the open-eye bitmap.
     */
    public void stopAnimators() {
        if (mainAnimatorSet != null && mainAnimatorSet.isRunning()) {
            mainAnimatorSet.end();//保险起见应该立即结束
            mainAnimatorSet = null;
        }
        if (eyeAnimatorSet != null && eyeAnimatorSet.isRunning()) {
            eyeAnimatorSet.end();
            eyeAnimatorSet = null;
        }
        if (beardAnimatorSet != null && beardAnimatorSet.isRunning()) {
            beardAnimatorSet.end();
            beardAnimatorSet = null;
        }
    }

    /**
     * Both constructors build the children at once, so every bitmap is decoded as soon as the view
     * is created.
     */
    public AniView2(Context context) {
        super(context);
        initViews();
    }

    public AniView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Each child starts hidden and uses FIT_XY, so its image is stretched to whatever box onLayout
     * gives it; nothing shows until the animation listeners set the parts visible.
     */
    private void initViews() {
        catBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_cat1);
        bannerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_banner1);
        eyeOpenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_open);
        eyeOpen1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_open1);
        eyeCloseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_close);
        beard1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_beard1);
        beard2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_beard2);
        stackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_bonusstack);


        catView = new ImageView(getContext());
        catView.setVisibility(INVISIBLE);
        bannerView = new ImageView(getContext());
        bannerView.setVisibility(INVISIBLE);
        rightEyeView = new ImageView(getContext());
        rightEyeView.setVisibility(INVISIBLE);
        leftEyeView = new ImageView(getContext());
        leftEyeView.setVisibility(INVISIBLE);
        stackView = new ImageView(getContext());
        stackView.setVisibility(INVISIBLE);
        beardView = new ImageView(getContext());
        beardView.setVisibility(INVISIBLE);

        stackView.setImageBitmap(stackBitmap);
        stackView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(stackView);

        catView.setImageBitmap(catBitmap);
        catView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(catView);

        leftEyeView.setImageBitmap(eyeOpen1Bitmap);
        leftEyeView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(leftEyeView);

        rightEyeView.setImageBitmap(eyeOpen1Bitmap);
        rightEyeView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(rightEyeView);

        beardView.setImageBitmap(beard1Bitmap);
        beardView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(beardView);

        bannerView.setImageBitmap(bannerBitmap);
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bannerView);
    }

    /**
     * Widths are fractions of the view width or of the cat width, and each height follows its
     * bitmap's aspect ratio.
     */
    float catWidthRatio = 0.4f;//猫宽度的屏宽度比
    float bannerWidthRatio = 0.9f;//banner宽屏宽比
    float stackWidthRatio = 0.8f;//猫盒子宽屏宽比
    float eyeWidthRatio = 0.2f;//眼睛宽猫身宽比
    float eyeLeftMarginRatio = 0.1f;//眼睛左边距/猫身宽度
    float beardWidthRatio = 0.3f;//胡须宽度/猫宽度
    float catTopMargin = 0.1f;//猫顶部边距/视图高度

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example with a 400 x 400 view and a 200 x 160 cat bitmap: catWidth 160, catHeight 128,
        // catTop 40 and catLeft 120, so the cat spans x 120 to 280.
        int w = r - l;
        int catWidth = (int) (w * catWidthRatio);
        int catHeight = (int) (1f * catWidth / catBitmap.getWidth() * catBitmap.getHeight());//保持猫的宽高比
        int catTop = (int) ((b - t) * catTopMargin);
        int catLeft = (int) (w * (1 - catWidthRatio) / 2);//保持猫居中
        catView.layout(catLeft, catTop, catLeft + catWidth, catTop + catHeight);

        int stackHeight = (int) (0.4f * w / stackBitmap.getWidth() * stackBitmap.getHeight());
        //盒子底部要在猫的下面
        int stackBottom = (int) (catTop + catHeight * 1.2f);
        // Equal margins on both sides: with w 400 and ratio 0.8 each margin is 40, giving 40 to
        // 360.
        int stackLeft = (int) (w * (1 - stackWidthRatio) / 2);
        int stackRight = w - (int) (w * (1 - stackWidthRatio) / 2);
        stackView.layout(stackLeft, stackBottom - stackHeight, stackRight, stackBottom);

        int bannerHeight = (int) (w * bannerWidthRatio / bannerBitmap.getWidth() * bannerBitmap.getHeight());
        //banner的底部要在猫的下面
        int bannerBottom = (int) (catTop + catHeight * 0.9f) + bannerHeight;
        int bannerLeft = (int) (w * (1 - bannerWidthRatio) / 2);
        int bannerRight = w - (int) (w * (1 - bannerWidthRatio) / 2);
        bannerView.layout(bannerLeft, bannerBottom - bannerHeight, bannerRight, bannerBottom);

        int eyeWidth = (int) (eyeWidthRatio * catWidth);
        int eyeHeight = (int) (1f * eyeWidth / eyeCloseBitmap.getWidth() * eyeCloseBitmap.getHeight());

        // Eyes sit 35% of the way down the cat; the left eye starts one tenth of the cat width
        // inside the cat's left edge.
        int eyeTop = (int) (catTop + catHeight * 0.35f);
        int eyeLeft = (int) ((eyeLeftMarginRatio * catWidth) + catLeft);
        int eyeRight = eyeLeft + eyeWidth;
        // The right eye mirrors the left about the view centre, which is also the cat centre
        // because the cat is centred: in the example the left eye spans 136 to 168 and the right
        // 232 to 264.
        int eyeRight2 = w - eyeLeft;
        int eyeLeft2 = eyeRight2 - eyeWidth;
        leftEyeView.layout(eyeLeft, eyeTop, eyeRight, eyeTop + eyeHeight);
        rightEyeView.layout(eyeLeft2, eyeTop, eyeRight2, eyeTop + eyeHeight);

        //胡须
        int beardWidth = (int) (beardWidthRatio * catWidth);
        int beardHeight = (int) (1f * eyeWidth / beard1Bitmap.getWidth() * beard1Bitmap.getHeight());
        // Beard is centred on the cat horizontally and starts 60% of the way down it.
        int beardLeft = catLeft + catWidth / 2 - beardWidth / 2;
        int beardTop = (int) (catTop + catHeight * 0.6f);
        beardView.layout(beardLeft, beardTop, beardLeft + beardWidth, beardTop + beardHeight);
    }


    /**
     * Builds a fresh sequence on each call: banner grow (300 ms), cat drop (200 ms), then the
     * endless blink, so the sequence keeps running until it is cancelled or ended. The banner and
     * drop builders read child sizes, so the view must already be laid out or those distances and
     * pivots are zero.
     */
    public void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The previous main set, with its endless blink, is cancelled so only one set drives the
        // views.
        if (mainAnimatorSet != null) {
            mainAnimatorSet.cancel();
        }
        // Stored before the reset and start so stopAnimators can reach it.
        mainAnimatorSet = animatorSet;
        if (resetOnStart) {
            ViewHelper.setAlpha(catView, 1f);
            catView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(leftEyeView, 1f);
            leftEyeView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(rightEyeView, 1f);
            rightEyeView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(beardView, 1f);
            beardView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(stackView, 1f);
            stackView.setVisibility(INVISIBLE);
        }
        // The new blink's LeftEyeBlinkListener starts another beard set, so the old one is
        // cancelled here; otherwise two toggles would drive the beard.
        if (beardAnimatorSet != null) {
            beardAnimatorSet.cancel();
            beardAnimatorSet = null;
        }

        animatorSet.playSequentially(createBannerAnimator(), createDropAnimator(), createEyeBlinkAnimator());
        animatorSet.start();
    }

    //猫掉下来
    private AnimatorSet createDropAnimator() {
        // Drop distance is 30% of the banner height, and the overshoot is 30% of that on the other
        // side: a 100 px banner gives translationY 30, through 0 to -9, then back to 0 via
        // BounceEvaluator.
        float dropHeight = bannerView.getHeight() * 0.3f;
        float offset = -0.3f * dropHeight;
        //猫
        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(catView, "translationY", dropHeight, 0);
        dropAnimator.setEvaluator(new BounceEvaluator(offset));
        //眼睛
        ObjectAnimator leftEyeAnimator = ObjectAnimator.ofFloat(leftEyeView, "translationY", dropHeight, 0);
        leftEyeAnimator.setEvaluator(new BounceEvaluator(offset));
        //眼睛
        ObjectAnimator rightEyeAnimator = ObjectAnimator.ofFloat(rightEyeView, "translationY", dropHeight, 0);
        rightEyeAnimator.setEvaluator(new BounceEvaluator(offset));
        //胡子
        ObjectAnimator beardAnimator = ObjectAnimator.ofFloat(beardView, "translationY", dropHeight, 0);
        beardAnimator.setEvaluator(new BounceEvaluator(offset));
        //banner
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(bannerView, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(bannerView, "scaleY", 1.2f, 1f);
        AnimatorSet all = new AnimatorSet();
        all.playTogether(dropAnimator, rightEyeAnimator, beardAnimator, leftEyeAnimator, scaleXAnimator, scaleYAnimator);
        all.setDuration(200);
        // ShowCatListener reveals the cat parts and starts the stack bounce when this set starts.
        all.addListener(new ShowCatListener(this));

        return all;
    }


    /**
     * Bounces the stack from 20% of the banner height with a 20% overshoot, e.g. a 100 px banner
     * gives 20 to -4 to 0 over 300 ms; ShowCatListener starts it alongside the drop, and it is
     * kept in no field.
     */
    final AnimatorSet createStackAnimator() {

        float br = bannerView.getHeight() * 0.2f;
        AnimatorSet all = new AnimatorSet();
        //盒子
        ObjectAnimator stackAnimator = ObjectAnimator.ofFloat(stackView, "translationY", br, 0);
        stackAnimator.setEvaluator(new BounceEvaluator(-0.2f * br));

        all.playTogether(stackAnimator);
        all.setDuration(300);
        return all;

    }


    //=banner进入动画组================================
    private AnimatorSet createBannerAnimator() {
        // Grows from nothing to 1.2 times, overshooting so the drop set can settle it back to 1.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(bannerView, "scaleX", 0, 1.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(bannerView, "scaleY", 0, 1.2f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", 0, 1f);
        // A bottom-centre pivot makes the banner grow upward from its base; the size is read now,
        // when the set is built.
        ViewHelper.setPivotX(bannerView, bannerView.getWidth() / 2);
        ViewHelper.setPivotY(bannerView, bannerView.getHeight());
        AnimatorSet all = new AnimatorSet();
        all.playTogether(scaleYAnimator, scaleXAnimator, alphaAnimator);
        all.setDuration(300);
        all.setInterpolator(new DecelerateInterpolator());
        all.addListener(new BannerScaleListener(this));
        return all;
    }


    //眼睛眨巴抬着
    private AnimatorSet createEyeBlinkAnimator() {
        // Values run 0 to 0 so nothing moves; the animator is only a clock whose repeats drive the
        // listener, which counts them to time the blink.
        ObjectAnimator animator = ObjectAnimator.ofFloat(leftEyeView, "translationY", 0, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new LeftEyeBlinkListener(this));

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rightEyeView, "translationY", 0, 0);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.addListener(new RightEyeBlinkListener(this));

        AnimatorSet all = new AnimatorSet();
        all.playTogether(animator2, animator);
        // Kept so stopAnimators can end it; both eye clocks share this set and tick together.
        eyeAnimatorSet = all;
        // The set's duration applies to each child, so each repeat, and so each listener frame,
        // lasts 100 ms.
        all.setDuration(100);
        return all;
    }

    /**
     * Same clock idea with 200 ms repeats; BeardToggleListener swaps the beard image on each
     * repeat.
     */
    final AnimatorSet createBeardAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(beardView, "translationY", 0, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new BeardToggleListener(this));

        AnimatorSet all = new AnimatorSet();
        all.playTogether(animator);
        all.setDuration(200);
        return all;
    }

    /**
     * 全部消失
     */
    public AnimatorSet fadeOut() {
        // Starts the 500 ms fade itself and also returns the set to the caller; alpha stays at 0
        // afterwards until startAnimation resets it for the parts other than the banner when
        // resetOnStart is true.
        ObjectAnimator bannerAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", 1f, 0f);
        ObjectAnimator catAnimator = ObjectAnimator.ofFloat(catView, "alpha", 1f, 0f);
        ObjectAnimator leftEyeAnimator = ObjectAnimator.ofFloat(leftEyeView, "alpha", 1f, 0f);
        ObjectAnimator rightEyeAnimator = ObjectAnimator.ofFloat(rightEyeView, "alpha", 1f, 0f);
        ObjectAnimator beardAnimator = ObjectAnimator.ofFloat(beardView, "alpha", 1f, 0f);
        ObjectAnimator stackAnimator = ObjectAnimator.ofFloat(stackView, "alpha", 1f, 0f);
        AnimatorSet all = new AnimatorSet();
        all.playTogether(bannerAnimator, catAnimator, leftEyeAnimator, rightEyeAnimator, beardAnimator, stackAnimator);
        all.setDuration(500);
        all.start();
        return all;
    }
}
