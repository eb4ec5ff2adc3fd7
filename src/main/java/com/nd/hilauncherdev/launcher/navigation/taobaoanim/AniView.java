/*
 * A custom ViewGroup that decodes a fixed set of drawable bitmaps into child ImageViews, places
 * every child in onLayout by fractions of its own width and height, and animates them with
 * nineoldandroids animators. startSequence optionally resets visibility and alpha, then chains six
 * stage AnimatorSets into mainSet, each stage carrying a listener from this package that is
 * constructed with this view. Every stage is built at the moment startSequence runs, so any stage
 * that reads child sizes or packetBottom gets the values from the latest layout, and startSequence
 * has to follow a layout pass. The last stage repeats without end, so the chain keeps running
 * until endRunningAnimations ends it, while fadeOutAll fades the scene out on its own.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.wallpaper.locker.app.R;

/**
 * Children are drawn in the order initViews adds them, so that sequence is the z-order. The fields
 * are package-private, so listener classes in this package that receive this view can reach them.
 */
public class AniView extends ViewGroup {

	/**
	 * Each view below is paired with a bitmap that initViews decodes once, in the constructor.
	 */
	ImageView smokeLeftView;
	ImageView smokeRightView;
	ImageView lightView;
	ImageView lightBottomView;
	ImageView lightShaderView;
	Bitmap smokeLeftBitmap;
	Bitmap smokeRightBitmap;
	Bitmap lightBitmap;
	Bitmap lightBottomBitmap;
	Bitmap lightShaderBitmap;

	/**
	 * eyeOpenBitmap, eyeCloseBitmap and beard2Bitmap are decoded but never set on a view in this
	 * class; onLayout uses eyeCloseBitmap only for its aspect ratio.
	 */
	ImageView catView;
	ImageView bannerView;
	ImageView eyeLeftView;
	ImageView eyeRightView;
	ImageView beardView;
	Bitmap catBitmap;
	Bitmap bannerBitmap;
	Bitmap eyeOpenBitmap;
	Bitmap eyeCloseBitmap;
	Bitmap eyeOpen1Bitmap;
	Bitmap beard1Bitmap;
	Bitmap beard2Bitmap;

	ImageView stackView;
	ImageView bonusPacketBgView;
	ImageView bonusPacketView;
	ImageView bonusIconLeft;
	ImageView bonusIconMiddle;
	ImageView bonusIconRight;
	Bitmap bonusPacketBitmap;
	Bitmap bonusStackBitmap;
	Bitmap bonusBitmap;
	Bitmap bonusPacketBgBitmap;

	/**
	 * mainSet holds the six-stage chain from startSequence; loopSet is the endless last stage,
	 * which blinkEyes stores here so that endRunningAnimations can reach it.
	 */
	AnimatorSet mainSet;
	AnimatorSet idleSet = null;
	/**
	 * pendingSet is only cancelled in startSequence and ended in endRunningAnimations; this class
	 * never assigns it.
	 */
	AnimatorSet pendingSet;
	AnimatorSet loopSet;

	/**
	 * Written by onLayout as the packet's bottom edge. bounceBonusPacket starts the packet at
	 * translationY -packetBottom, which puts its bottom edge at y = 0, so it starts fully above
	 * the top of this view.
	 */
	int packetBottom = 0;

	/**
	 * When true, startSequence hides the scene and restores alpha before it plays. Nothing in this
	 * class sets it to false.
	 */
	boolean resetEnabled = true;

	/**
	 * Both constructors call initViews, so the bitmaps and children exist whether this view is
	 * built in code or inflated from XML.
	 */
	public AniView(Context context) {
		super(context);
		initViews();
	}

	public AniView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * end() jumps each running set to its final values and fires its end callbacks. A field is
	 * cleared only if its set was running; a stopped set keeps its reference. Sets not held in
	 * these fields, such as the one fadeOutAll returns, are not touched.
	 */
	public void endRunningAnimations() {
		if ((mainSet != null) && (mainSet.isRunning())) {
			mainSet.end();
			mainSet = null;
		}
		if ((loopSet != null) && (loopSet.isRunning())) {
			loopSet.end();
			loopSet = null;
		}
		if ((pendingSet != null) && (pendingSet.isRunning())) {
			pendingSet.end();
			pendingSet = null;
		}
	}

	/**
	 * Decodes sixteen bitmaps and creates sixteen ImageViews, all INVISIBLE at first. Both eyes
	 * share eyeOpen1Bitmap.
	 */
	private void initViews() {
		smokeLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_smoke_left);
		smokeRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_smoke_right);
		lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_light);
		lightBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_light_bottom);
		lightShaderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_light_shader);
		catBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_cat1);
		bannerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_banner1);
		eyeOpenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_open);
		eyeOpen1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_open1);
		eyeCloseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_eye_close);
		beard1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_beard1);
		beard2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_beard2);
		bonusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_bonus);
		bonusPacketBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_bonuspacket);
		bonusStackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_bonusstack1);
		bonusPacketBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero_ani_bonuspacketbg);
		smokeLeftView = new ImageView(getContext());
		smokeLeftView.setVisibility(View.INVISIBLE);
		smokeRightView = new ImageView(getContext());
		smokeRightView.setVisibility(View.INVISIBLE);
		lightView = new ImageView(getContext());
		lightView.setVisibility(View.INVISIBLE);
		lightBottomView = new ImageView(getContext());
		lightBottomView.setVisibility(View.INVISIBLE);
		lightShaderView = new ImageView(getContext());
		lightShaderView.setVisibility(View.INVISIBLE);
		catView = new ImageView(getContext());
		catView.setVisibility(View.INVISIBLE);
		bannerView = new ImageView(getContext());
		bannerView.setVisibility(View.INVISIBLE);
		eyeRightView = new ImageView(getContext());
		eyeRightView.setVisibility(View.INVISIBLE);
		eyeLeftView = new ImageView(getContext());
		eyeLeftView.setVisibility(View.INVISIBLE);
		bonusIconLeft = new ImageView(getContext());
		bonusIconMiddle = new ImageView(getContext());
		bonusIconRight = new ImageView(getContext());
		bonusIconLeft.setVisibility(View.INVISIBLE);
		bonusIconMiddle.setVisibility(View.INVISIBLE);
		bonusIconRight.setVisibility(View.INVISIBLE);
		bonusPacketView = new ImageView(getContext());
		bonusPacketView.setVisibility(View.INVISIBLE);
		bonusPacketBgView = new ImageView(getContext());
		bonusPacketBgView.setVisibility(View.INVISIBLE);
		stackView = new ImageView(getContext());
		stackView.setVisibility(View.INVISIBLE);
		beardView = new ImageView(getContext());
		beardView.setVisibility(View.INVISIBLE);

		// Each addView appends, so the lights are drawn first and the banner last, on top of
		// everything. The packet background and stack lie behind the cat, the packet sits in front
		// of it, and the bonus icons sit in front of the packet.
		lightView.setImageBitmap(lightBitmap);
		// FIT_XY stretches the bitmap to whatever rectangle onLayout gives, ignoring its aspect
		// ratio; lightBottomView and stackView use it too.
		lightView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(lightView);
		lightBottomView.setImageBitmap(lightBottomBitmap);
		lightBottomView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(lightBottomView);
		lightShaderView.setImageBitmap(lightShaderBitmap);
		addView(lightShaderView);
		smokeLeftView.setImageBitmap(smokeLeftBitmap);
		addView(smokeLeftView);
		smokeRightView.setImageBitmap(smokeRightBitmap);
		addView(smokeRightView);
		bonusPacketBgView.setImageBitmap(bonusPacketBgBitmap);
		addView(bonusPacketBgView);
		stackView.setImageBitmap(bonusStackBitmap);
		stackView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(stackView);
		catView.setImageBitmap(catBitmap);
		addView(catView);
		eyeLeftView.setImageBitmap(eyeOpen1Bitmap);
		addView(eyeLeftView);
		eyeRightView.setImageBitmap(eyeOpen1Bitmap);
		addView(eyeRightView);
		beardView.setImageBitmap(beard1Bitmap);
		addView(beardView);
		bonusPacketView.setImageBitmap(bonusPacketBitmap);
		addView(bonusPacketView);
		bonusIconLeft.setImageBitmap(bonusBitmap);
		addView(bonusIconLeft);
		bonusIconMiddle.setImageBitmap(bonusBitmap);
		addView(bonusIconMiddle);
		bonusIconRight.setImageBitmap(bonusBitmap);
		addView(bonusIconRight);
		bannerView.setImageBitmap(bannerBitmap);
		addView(bannerView);
	}

	@Override
	protected void onLayout(boolean change, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int lightHeight = (int) (height * 0.6F);
		int shaderViewHeight = (int) (height * 0.1F);
		int shaderHeight = (int) (shaderViewHeight * 0.5F);
		int lightWidth = (int) (0.9F * width);
		int shaderWidth = (int) (lightWidth * 0.8F);
		lightView.layout((width - lightWidth) / 2, t, (width - lightWidth) / 2 + lightWidth, t
				+ lightHeight);
		lightBottomView.layout((width - lightWidth) / 2, t + lightHeight, (width - lightWidth) / 2
				+ lightWidth, t + lightHeight + shaderViewHeight);
		// The shader sits a third of the way into the spare space of the light-bottom strip: 600 +
		// (100 - 50) / 3 = 616 in integer math, so it spans y 616..666 and x 140..860.
		int shaderTop = t + lightHeight + (shaderViewHeight - shaderHeight) / 3;
		lightShaderView.layout((width - shaderWidth) / 2, shaderTop, (width - shaderWidth) / 2
				+ shaderWidth, shaderTop + shaderHeight);
		// The packet is half the view's width and keeps its bitmap's aspect ratio. For a 400x200
		// bitmap on a 1000 px view: bonusHeight 250, bonusBottom 650, bonusTop 400, x 250..750.
		int bonusHeight = (int) (width * 0.5F / bonusPacketBitmap.getWidth() * bonusPacketBitmap
				.getHeight());
		int bonusBottom = t + lightHeight + shaderViewHeight / 2;
		int bonusTop = bonusBottom - bonusHeight;
		int bonusWidth = (int) (width * 0.5F);
		bonusPacketView.layout((int) (width * (1.0F - 0.5F) / 2.0F), bonusTop, width
				- (int) ((1.0F - 0.5F) * width / 2.0F), bonusBottom);
		packetBottom = bonusBottom;
		// The cat is 30% of the width (300 px, x 350..650), and catTop is 80% of its height above
		// the packet top. The cat's bottom fifth therefore lies behind the packet, which is drawn
		// over it.
		int catX = (int) (0.3F * width);
		int catY = (int) ((float) catX / catBitmap.getWidth() * catBitmap.getHeight());
		int catTop = (int) (bonusBottom - bonusHeight - catY * 0.8F);
		int catLeft = (int) (width * (1.0F - 0.3F) / 2.0F);
		catView.layout(catLeft, catTop, width - (int) ((1.0F - 0.3F) * width / 2.0F), catTop
				+ catY);
		// The stack starts 22% of the packet height above the packet top (400 - 55 = 345). It is
		// 90% of the packet width (450 px, x 275..725) and 30% of the packet width tall (150 px).
		int stackViewTop = (int) (bonusTop - bonusHeight * 0.22F);
		int stackViewWidth = (int) (0.9F * bonusWidth);
		stackView
				.layout((width - stackViewWidth) / 2, stackViewTop, (width - stackViewWidth) / 2
						+ stackViewWidth, stackViewTop + (int) (bonusWidth * 0.3F));
		// bonusPacketView.layout above has already set the packet's bounds, so getWidth returns
		// this pass's 500. stackHeight is then used as the background's width and stackWidth as
		// its height, the latter from the stack bitmap's height/width ratio.
		int stackHeight = (int) (1.0F * bonusPacketView.getWidth());
		int stackWidth = (int) ((float) stackHeight / bonusStackBitmap.getWidth() * bonusStackBitmap
				.getHeight());
		// The background is centred horizontally, and its top sits half its own height above the
		// packet top.
		int bonusBgTop = bonusTop - stackWidth / 2;
		int bonusBgLeft = (width - stackHeight) / 2;
		bonusPacketBgView.layout(bonusBgLeft, bonusBgTop, bonusBgLeft + stackHeight, bonusBgTop
				+ stackWidth);
		// The banner is 60% of the width (x 200..800) and keeps its bitmap's aspect ratio. Its top
		// equals t + lightHeight (600 in the example), the same line where the light-bottom strip
		// starts.
		int bannerHeight = (int) (width * 0.6F / bannerBitmap.getWidth() * bannerBitmap
				.getHeight());
		int bannerBottom = t + lightHeight + bannerHeight;
		int bannerTop = bannerBottom - bannerHeight;
		int bannerLeft = (int) (width * (1.0F - 0.6F) / 2.0F);
		int bannerRight = width - (int) ((1.0F - 0.6F) * width / 2.0F);
		bannerView.layout(bannerLeft, bannerTop, bannerRight, bannerBottom);
		// Each smoke image is 20% of the width. The left one sits 200 px left of the packet,
		// pulled 20% of the packet width back in: (1000 - 500) / 2 - 200 + 100 = 150. The right
		// one mirrors it at 1000 - 150 - 200 = 650. Both rest their bottoms on the packet's bottom
		// edge, and both heights come from the left bitmap's ratio.
		int smokeWidth = (int) (0.2F * width);
		int smokeHeight = (int) ((float) smokeWidth / smokeLeftBitmap.getWidth() * smokeLeftBitmap.getHeight());
		int smokeLeftX = (int) ((width - bonusWidth) / 2.0F - smokeWidth)
				+ (int) (bonusWidth * 0.2F);
		int smokeRightX = width - smokeLeftX - smokeWidth;
		smokeLeftView.layout(smokeLeftX, bonusBottom - smokeHeight, smokeLeftX + smokeWidth,
				bonusBottom);
		smokeRightView.layout(smokeRightX, bonusBottom - smokeHeight, smokeRightX + smokeWidth,
				bonusBottom);
		// Eyes are 25% of the cat width (75 px) and start 35% of the way down the cat. The left
		// eye is at catLeft plus 5% of the cat width (365); the right eye is mirrored across the
		// view's centre (1000 - 365 - 75 = 560), not across the cat.
		int eyeWidth = (int) (0.25F * catX);
		int eyeHeight = (int) ((float) eyeWidth / eyeCloseBitmap.getWidth() * eyeCloseBitmap.getHeight());
		int eyeTop = (int) (catTop + catY * 0.35F);
		int eyeX = (int) (catLeft + catX * 0.05F);
		int eyeRightX = width - eyeX - eyeWidth;
		eyeLeftView.layout(eyeX, eyeTop, eyeX + eyeWidth, eyeTop + eyeHeight);
		eyeRightView.layout(eyeRightX, eyeTop, eyeRightX + eyeWidth, eyeTop + eyeHeight);
		// The beard is 30% of the cat width (90 px), centred on the cat (150 + 350 - 45 = 455),
		// and starts 60% of the way down it. Its height is eyeWidth times beard1's height/width
		// ratio.
		int hairX = (int) (0.3F * catX);
		int hairY = (int) ((float) eyeWidth / beard1Bitmap.getWidth() * beard1Bitmap.getHeight());
		int hairLeft = catX / 2 + catLeft - hairX / 2;
		int hairTop = (int) (catTop + catY * 0.6F);
		beardView.layout(hairLeft, hairTop, hairLeft + hairX, hairTop + hairY);
		// The three icons are squares of 30% of the cat width (90 px) with their tops on the
		// packet top. Their left edges step by 20% of the cat width (410, 470, 530), so neighbours
		// overlap by 30 px.
		int bonusiconWidth = (int) (catX * 0.3F);
		int bonusiconHeight = (int) (catX * 0.3F);
		int bonusiconTop = bonusTop;
		int bonusiconLeftX = (int) (catLeft + catX * 0.2F);
		bonusIconLeft.layout(bonusiconLeftX, bonusiconTop, bonusiconLeftX + bonusiconWidth,
				bonusiconTop + bonusiconHeight);
		int bonusiconMiddleX = (int) (bonusiconLeftX + catX * 0.2F);
		bonusIconMiddle.layout(bonusiconMiddleX, bonusiconTop, bonusiconMiddleX + bonusiconWidth,
				bonusiconTop + bonusiconHeight);
		int bonusiconRightX = (int) (bonusiconMiddleX + catX * 0.2F);
		bonusIconRight.layout(bonusiconRightX, bonusiconTop, bonusiconRightX + bonusiconWidth,
				bonusiconTop + bonusiconHeight);
	}

	/**
	 * The reset restores alpha to 1, which fadeOutAll leaves at 0, and hides each view again.
	 * lightView, lightBottomView and the smoke views are not reset here, and neither are
	 * translations or rotations.
	 */
	public void startSequence() {
		if (resetEnabled) {

			ViewHelper.setAlpha(catView, 1.0F);
			catView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(eyeLeftView, 1.0F);
			eyeLeftView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(eyeRightView, 1.0F);
			eyeRightView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(beardView, 1.0F);
			beardView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(stackView, 1.0F);
			stackView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(bonusPacketView, 1.0F);
			bonusPacketView.setVisibility(View.INVISIBLE);
			bannerView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(bonusIconLeft, 1.0F);
			bonusIconLeft.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(bonusIconMiddle, 1.0F);
			bonusIconMiddle.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(bonusIconRight, 1.0F);
			bonusIconRight.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(lightShaderView, 1.0F);
			lightShaderView.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(bonusPacketBgView, 1.0F);
			bonusPacketBgView.setVisibility(View.INVISIBLE);
		}
		// cancel() stops pendingSet at its current values instead of jumping to its end values,
		// and it still notifies its listeners.
		if ((pendingSet != null) && (pendingSet.isRunning())) {
			pendingSet.cancel();
			pendingSet = null;
		}
		// The stage builders run now, in argument order, so their start values and pivots use the
		// current layout. Each stage's start values match the previous stage's end values (packet
		// scaleY 0.9, stack and background at +10% of the packet height), so a stage plays on
		// without a jump. The previous mainSet reference is replaced here without being stopped.
		mainSet = new AnimatorSet();
		mainSet.playSequentially(fadeInLights(), bounceBonusPacket(), slideSmokeIn(),
				dropCatParts(), popBanner(), blinkEyes());

		mainSet.start();
	}

	/**
	 * Both lights grow horizontally from zero and fade in together over 500 ms with a strong
	 * deceleration. Nothing here makes them visible; they are INVISIBLE from initViews.
	 */
	private AnimatorSet fadeInLights() {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(lightView, "scaleX", new float[] { 0.0F,
				1.0F });
		animator1.setEvaluator(new BounceEvaluator(1.2F));
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(lightView, "alpha", new float[] { 0.0F,
				1.0F });
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(lightBottomView, "scaleX", new float[] {
				0.0F, 1.0F });
		animator3.setEvaluator(new BounceEvaluator(1.2F));
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(lightBottomView, "alpha", new float[] {
				0.0F, 1.0F });
		AnimatorSet set = new AnimatorSet();
		// An AnimatorSet's interpolator and duration are applied to every child animator it holds.
		set.setInterpolator(new DecelerateInterpolator(4.0F));
		set.playTogether(new Animator[] { animator1, animator2, animator3, animator4 });
		set.setDuration(500L);
		set.addListener(new FadeInListener(this));

		return set;
	}

	/**
	 * With packetBottom 650 and a 250 px packet, the packet drops from -650 to 0 while the stack
	 * and background drop from -650 to 25, ending 10% of the packet height below their rest
	 * positions. At the same time the packet squashes from scaleY 1.5 to 0.9 and the shader grows
	 * in and fades in.
	 */
	private AnimatorSet bounceBonusPacket() {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(bonusPacketView, "translationY",
				new float[] { -packetBottom, 0.0F });
		// The set's setDuration(300L) below is applied to every child, so this 200 ms value is
		// overridden.
		animator1.setDuration(200L);
		ObjectAnimator animator2 = ObjectAnimator
				.ofFloat(bonusPacketView, "scaleY", new float[] { 1.5F, 0.9F });
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(stackView, "translationY", new float[] {
				-packetBottom, bonusPacketView.getHeight() * 0.1F });
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(bonusPacketBgView, "translationY",
				new float[] { -packetBottom, bonusPacketView.getHeight() * 0.1F });
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(lightShaderView, "scaleX", new float[] {
				0.0F, 1.0F });
		animator5.setEvaluator(new BounceEvaluator(1.2F));
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(lightShaderView, "alpha", new float[] {
				0.0F, 1.0F });

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animator1, animator3, animator5, animator6, animator2, animator4);
		animatorSet.setInterpolator(new AccelerateInterpolator(2.0F));
		animatorSet.setDuration(300L);
		animatorSet.addListener(new ShowPartsListener(this));

		return animatorSet;
	}

	/**
	 * The smoke images slide outward: left from +smokeWidth to a quarter of the light-bottom width
	 * leftward (200 to -225), right the mirror of that. The packet settles from scaleY 0.9 to 1,
	 * and the stack and background rise from +10% of the packet height back to 0. Both smoke
	 * offsets use smokeLeftView's width.
	 */
	private AnimatorSet slideSmokeIn() {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(smokeLeftView, "translationX",
				new float[] { smokeLeftView.getWidth(), -lightBottomView.getWidth() / 4 });
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(smokeRightView, "translationX",
				new float[] { -smokeLeftView.getWidth(), lightBottomView.getWidth() / 4 });
		// Both smoke alpha animators run from 0 to 0.
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(smokeLeftView, "alpha", new float[] {
				0.0F, 0.0F });
		animator3.setEvaluator(new BounceEvaluator(1.0F));
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(smokeRightView, "alpha", new float[] {
				0.0F, 0.0F });
		animator4.setEvaluator(new BounceEvaluator(1.0F));
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(bonusPacketView, "scaleY", new float[] { 0.9F,
				1.0F });
		animator5.setEvaluator(new BounceEvaluator(0.8F));
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(bonusPacketBgView, "translationY",
				new float[] { bonusPacketView.getHeight() * 0.1F, 0.0F });
		animator6.setEvaluator(new BounceEvaluator(bonusPacketView.getHeight() * 0.2F));

		// The bottom pivot keeps the packet's bottom edge fixed while scaleY changes. This runs
		// when startSequence builds the chain, so it also applies to the earlier 1.5-to-0.9 squash
		// in bounceBonusPacket.
		ViewHelper.setPivotY(bonusPacketView, bonusPacketView.getHeight());

		ObjectAnimator animator8 = ObjectAnimator.ofFloat(stackView, "translationY", new float[] {
				bonusPacketView.getHeight() * 0.1F, 0.0F });
		animator8.setEvaluator(new BounceEvaluator(-bonusPacketView.getHeight() * 0.1F));

		AnimatorSet set = new AnimatorSet();
		set.playTogether(new Animator[] { animator8, animator1, animator2, animator3, animator4,
				animator5, animator6 });
		set.setDuration(500L);
		set.setInterpolator(new DecelerateInterpolator(2.0F));
		set.addListener(new ShowAllListener(this));

		return set;
	}

	/**
	 * The four animators are identical, so the eyes and beard stay aligned with the cat body
	 * during the 200 ms move; change them together.
	 */
	private AnimatorSet dropCatParts() {
		// The cat parts start 35% of the packet height below their rest position and rise to 0,
		// all with the same offset so they move as one. For example, a 250 px packet gives startOffset =
		// 87.5 and bounceOffset = -43.
		float startOffset = 0.35F * bonusPacketView.getHeight();
		int bounceOffset = (int) (-startOffset * 0.5F);

		ObjectAnimator o1 = ObjectAnimator.ofFloat(catView, "translationY", new float[] { startOffset, 0.0F });
		o1.setEvaluator(new BounceEvaluator(bounceOffset));

		ObjectAnimator o2 = ObjectAnimator
				.ofFloat(eyeLeftView, "translationY", new float[] { startOffset, 0.0F });
		o2.setEvaluator(new BounceEvaluator(bounceOffset));

		ObjectAnimator o3 = ObjectAnimator.ofFloat(eyeRightView, "translationY", new float[] { startOffset,
				0.0F });
		o3.setEvaluator(new BounceEvaluator(bounceOffset));

		ObjectAnimator o4 = ObjectAnimator.ofFloat(beardView, "translationY", new float[] { startOffset,
				0.0F });
		o4.setEvaluator(new BounceEvaluator(bounceOffset));

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { o1, o3, o4, o2 });
		animatorSet.setDuration(200L);

		animatorSet.addListener(new ShowBeardListener(this));

		return animatorSet;
	}

	/**
	 * Package-private and outside the startSequence chain. Over 900 ms the icons fall and spread:
	 * left and right move down by the packet height, the middle by 1.2 times it. Horizontally the
	 * left moves by half the cat width, the middle by a quarter (integer-halved), both leftward,
	 * and the right by half the cat width rightward. They rotate 270, 275 and 300 degrees.
	 * Example: with a 300 px cat and a 250 px packet, the shifts are -150, -75 and +150
	 * horizontally and 250, 300 and 250 vertically.
	 */
	final AnimatorSet flyBonusIcons() {
		int packetHeight = bonusPacketView.getHeight();
		int bounceHeight = (int) (packetHeight * 1.0F);
		int halfCatWidth = (int) (catView.getWidth() * 0.5);

		ObjectAnimator o1 = ObjectAnimator.ofFloat(bonusIconLeft, "translationY", new float[] {
				0.0F, packetHeight });
		o1.setEvaluator(new BounceEvaluator(-bounceHeight));
		ObjectAnimator o2 = ObjectAnimator.ofFloat(bonusIconLeft, "translationX", new float[] {
				0.0F, -halfCatWidth });
		ObjectAnimator o3 = ObjectAnimator.ofFloat(bonusIconLeft, "rotation", new float[] { 0.0F,
				270.0F });

		ObjectAnimator o4 = ObjectAnimator.ofFloat(bonusIconMiddle, "translationY", new float[] {
				0.0F, packetHeight * 1.2F });
		o4.setEvaluator(new BounceEvaluator(-packetHeight * 1.2F));
		ObjectAnimator o5 = ObjectAnimator.ofFloat(bonusIconMiddle, "translationX", new float[] {
				0.0F, -halfCatWidth / 2 });
		ObjectAnimator o6 = ObjectAnimator.ofFloat(bonusIconMiddle, "rotation", new float[] { 0.0F,
				275.0F });

		ObjectAnimator o7 = ObjectAnimator.ofFloat(bonusIconRight, "translationY", new float[] {
				0.0F, packetHeight });
		o7.setEvaluator(new BounceEvaluator(-bounceHeight));
		ObjectAnimator o8 = ObjectAnimator.ofFloat(bonusIconRight, "translationX", new float[] {
				0.0F, halfCatWidth });
		ObjectAnimator o9 = ObjectAnimator.ofFloat(bonusIconRight, "rotation", new float[] { 0.0F,
				300.0F });

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { o2, o1, o3, o5, o4, o6, o8, o7, o9 });
		animatorSet.setDuration(900L);

		animatorSet.addListener(new BonusIconsListener(this));

		return animatorSet;
	}

	/**
	 * Pivot at the top centre makes the banner grow downward from its top edge as it scales from 0
	 * to 1 on both axes and fades in over 400 ms. Both pivot calls take effect when startSequence
	 * builds the chain, using bannerView's width at that moment.
	 */
	private AnimatorSet popBanner() {
		ObjectAnimator o1 = ObjectAnimator
				.ofFloat(bannerView, "scaleX", new float[] { 0.0F, 1.0F });
		ObjectAnimator o2 = ObjectAnimator
				.ofFloat(bannerView, "scaleY", new float[] { 0.0F, 1.0F });
		o1.setEvaluator(new BounceEvaluator(1.2F));
		o2.setEvaluator(new BounceEvaluator(1.2F));
		ObjectAnimator o3 = ObjectAnimator.ofFloat(bannerView, "alpha", new float[] { 0.0F, 1.0F });

		ViewHelper.setPivotX(bannerView, bannerView.getWidth() / 2);
		ViewHelper.setPivotY(bannerView, 0.0F);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { o2, o1, o3 });
		animatorSet.setDuration(400L);

		animatorSet.addListener(new BannerListener(this));

		return animatorSet;
	}

	private AnimatorSet blinkEyes() {
		// zero-distance animators that repeat endlessly; only their listeners do the work
		ObjectAnimator o1 = ObjectAnimator
				.ofFloat(eyeLeftView, "translationY", new float[] { 0.0F, 0.0F });
		// A repeat count of -1 means infinite repetition, so with the 100 ms set duration each
		// cycle restarts every 100 ms and neither animator ever finishes on its own.
		o1.setRepeatCount(-1);
		o1.setRepeatMode(ValueAnimator.RESTART);
		o1.addListener(new StackBlinkListener(this));
		ObjectAnimator o2 = ObjectAnimator.ofFloat(eyeRightView, "translationY", new float[] {
				0.0F, 0.0F });
		o2.setRepeatCount(-1);
		o2.setRepeatMode(ValueAnimator.RESTART);
		o2.addListener(new BannerBlinkListener(this));

		// Each call replaces the loopSet reference, and this field is the only handle
		// endRunningAnimations has on the endless stage.
		loopSet = new AnimatorSet();
		loopSet.playTogether(new Animator[] { o2, o1 });
		loopSet.setDuration(100L);

		return loopSet;
	}

	/**
	 * Package-private and outside the startSequence chain. One beard animator restarts every 200
	 * ms without end. The returned set is not stored in a field, so endRunningAnimations cannot
	 * stop it; the caller must keep it in order to end it.
	 */
	final AnimatorSet swayBeard() {
		ObjectAnimator o1 = ObjectAnimator.ofFloat(beardView, "translationY", new float[] { 0.0F,
				0.0F });
		o1.setRepeatCount(-1);
		o1.setRepeatMode(ValueAnimator.RESTART);
		o1.addListener(new ToggleImageListener(this));

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { o1 });
		animatorSet.setDuration(200L);

		return animatorSet;
	}

	/**
	 * Fades every animated view except the smoke to alpha 0 and shrinks the three light views'
	 * scaleX to 0 over 500 ms. The start values are fixed at 1, so if it is called mid-sequence
	 * the views jump to full alpha and scale first. startSequence restores alpha for most views,
	 * and fadeInLights animates the two light views from alpha 0 anyway.
	 */
	public AnimatorSet fadeOutAll() {
		ObjectAnimator o1 = ObjectAnimator.ofFloat(bannerView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o2 = ObjectAnimator.ofFloat(catView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o3 = ObjectAnimator.ofFloat(eyeLeftView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o4 = ObjectAnimator
				.ofFloat(eyeRightView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o5 = ObjectAnimator.ofFloat(beardView, "alpha", new float[] { 1.0F, 0.0F });

		ObjectAnimator o6 = ObjectAnimator.ofFloat(bonusIconLeft, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o7 = ObjectAnimator
				.ofFloat(bonusIconMiddle, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o8 = ObjectAnimator.ofFloat(bonusIconRight, "alpha", new float[] { 1.0F,
				0.0F });

		ObjectAnimator o9 = ObjectAnimator.ofFloat(bonusPacketView, "alpha",
				new float[] { 1.0F, 0.0F });

		ObjectAnimator o10 = ObjectAnimator.ofFloat(stackView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o11 = ObjectAnimator.ofFloat(lightView, "alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator o12 = ObjectAnimator.ofFloat(lightBottomView, "alpha", new float[] { 1.0F,
				0.0F });
		ObjectAnimator o13 = ObjectAnimator.ofFloat(lightShaderView, "alpha", new float[] { 1.0F,
				0.0F });

		ObjectAnimator o14 = ObjectAnimator
				.ofFloat(lightView, "scaleX", new float[] { 1.0F, 0.0F });
		ObjectAnimator o15 = ObjectAnimator.ofFloat(lightBottomView, "scaleX", new float[] { 1.0F,
				0.0F });
		ObjectAnimator o16 = ObjectAnimator.ofFloat(lightShaderView, "scaleX", new float[] { 1.0F,
				0.0F });
		ObjectAnimator o17 = ObjectAnimator.ofFloat(bonusPacketBgView, "alpha", new float[] { 1.0F,
				0.0F });

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { o1, o2, o3, o4, o5, o6, o9, o10, o11, o12, o14,
				o15, o13, o16, o7, o8, o17 });
		animatorSet.setDuration(500L);
		// The set starts before it is returned, so a listener the caller adds afterwards misses
		// the start callback. It is not kept in a field, so endRunningAnimations does not affect
		// it.
		animatorSet.start();

		return animatorSet;
	}
}
