/*
 * Shows a cloud of clickable words scattered at random, animating the old words out and the new
 * ones in. setWordsAndAnimate picks up to maxWords strings, then tryStartAnimation sends existing
 * children away and calls layoutWords. layoutWords gives each word its own random grid column and
 * row, a random color and font size, and splits the words into those above and below the centre.
 * placeWords then pulls each half toward the centre while avoiding overlaps, and adds and animates
 * each word. A layout needs a measured size; while the size is zero, pendingLayout stays set and
 * onGlobalLayout retries once the size changes.
 */
package com.baidu.dx.personalize.ring.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.ring.online.TextColorTouchListener;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class HotwordCloudView extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Colors that pickColor uses when customColors is null.
	 */
	private static final int[] colorPalette = { -25134, -7967893,
			-10565720, -13388315, -1484137, -7385290, -13261389,
			-12100652, -11261141, -2661019, -34559, -5199839,
			-6563229, -9153752, -8808421, -3265374, -1672331,
			-6474696, -615508, -7124413, -10767397 };
	private int[] customColors;
	private Vector words;
	/**
	 * setWordsAndAnimate stores the count it actually used, so a 3-word call lowers this to 3 for
	 * later setWords calls.
	 */
	private int maxWords = 9;
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Set only when layoutWords succeeds; tryStartAnimation ignores calls within animDuration of
	 * it.
	 */
	private long lastLayoutTime;
	private int inAnimType;
	private int outAnimType;
	/**
	 * Set by tryStartAnimation and cleared by layoutWords, so each request is laid out once.
	 */
	private boolean pendingLayout;
	private long animDuration;
	private Random random;

	private View.OnClickListener clickListener;

	/**
	 * These are static, so each instance's init replaces them for all instances; with no pivot
	 * given, the scales act about the view's top-left corner.
	 */
	private static ScaleAnimation shrinkInAnim;
	private static ScaleAnimation growOutAnim;
	private static AlphaAnimation fadeInAnim;
	private static AlphaAnimation fadeOutAnim;
	private static Interpolator decelerateInterpolator;
	private static ScaleAnimation zoomInAnim;
	private static ScaleAnimation zoomOutAnim;

	private static final int ANIM_DYNAMIC = 1;
	private static final int ANIM_ONCE = 2;

	// animation types used by createAnimation
	private static final int ZOOM_IN = 1;
	private static final int GROW_OUT = 2;
	private static final int SHRINK_IN = 3;
	private static final int ZOOM_OUT = 4;

	public HotwordCloudView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HotwordCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors call this, so every instance hears about size changes through
	 * onGlobalLayout.
	 */
	private void init() {
		lastLayoutTime = 0;
		animDuration = 750;
		random = new Random();
		words = new Vector(maxWords);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		decelerateInterpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);

		fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		shrinkInAnim = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		growOutAnim = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
		zoomInAnim = new ScaleAnimation(0, 1, 0, 1);
		zoomOutAnim = new ScaleAnimation(1, 0, 1, 0);

	}

	public void setWordsAndAnimate(String[] ss, int maxWords, int animType,
			long duration) {

		if (ss == null || ss.length == 0 || maxWords <= 0)
			return;

		words.clear();
		int len = ss.length;
		// Fewer words than the cap: all are kept in order and the cap drops to the count.
		if (len < maxWords) {
			for (int i = 0; i < len; i++) {
				words.add(ss[i]);
			}
			maxWords = len;
		} else {
			// Otherwise maxWords entries are drawn at random from a copy, each pick removed so
			// that no position repeats; e.g. 12 words with a cap of 9 yield 9 in random order.
			LinkedList list = new LinkedList<String>();
			for (String string : ss) {
				list.add(string);
			}

			int size = 0;
			for (int i = 0; i < maxWords; i++) {
				size = list.size();
				int index = random.nextInt(size);
				words.add((String) list.get(index));
				list.remove(index);
			}
		}
		this.maxWords = maxWords;
		this.animDuration = duration;
		// The result is ignored, so a call within animDuration of the last layout only replaces
		// the stored words.
		tryStartAnimation(animType);
	}

	public void setWords(String[] ss) {
		setWordsAndAnimate(ss, maxWords, ANIM_DYNAMIC, 750);
	}

	/**
	 * Throttles relayouts: with 750 ms, a call 500 ms after the last layout returns false and
	 * changes nothing. Any other animType keeps the previous in and out types.
	 */
	private boolean tryStartAnimation(int animType) {

		boolean success = false;
		long now = System.currentTimeMillis();
		if (now - lastLayoutTime > animDuration) {
			pendingLayout = true;
			if (animType == ANIM_DYNAMIC) {
				inAnimType = ZOOM_IN;
				outAnimType = ZOOM_OUT;
			} else if (animType == ANIM_ONCE) {
				inAnimType = SHRINK_IN;
				outAnimType = GROW_OUT;
			}
			animateOutExisting();
			success = layoutWords();
		}
		return success;
	}

	/**
	 * Walks backwards because removeView shifts later indices. Every child is cast to TextView;
	 * children already GONE are removed, and the rest get an out animation based on their margins
	 * and width.
	 */
	private void animateOutExisting() {
		int childCount = getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			TextView tv = (TextView) getChildAt(i);
			if (tv.getVisibility() == View.GONE) {
				removeView(tv);
			} else {
				LayoutParams lp = (LayoutParams) tv.getLayoutParams();
				// 记录 {x,y,width}
				final int[] pos = new int[3];
				pos[0] = lp.leftMargin;
				pos[1] = lp.topMargin;
				pos[2] = tv.getWidth();
				AnimationSet set = createAnimation(pos, layoutWidth >> 1,
						layoutHeight >> 1, outAnimType);
				tv.startAnimation(set);
				set.setAnimationListener(new ViewAnimationListener(this, tv));
			}
		}
	}

	/**
	 * Needs a nonzero size, at least one word and a pending request.
	 */
	private boolean layoutWords() {

		boolean result = false;
		if (layoutWidth > 0 && layoutHeight > 0 && words != null
				&& words.size() > 0 && pendingLayout) {
			pendingLayout = false;
			this.lastLayoutTime = System.currentTimeMillis();
			final int midX = layoutWidth >> 1;
			final int midY = layoutHeight >> 1;
			int size = words.size();
			// The view is cut into size equal columns and rows. With width 900, height 600 and 6
			// words, uw is 150 and uh is 100, giving columns 0, 150, …, 750 and rows 25, 125, …,
			// 525 (a quarter row down).
			final int uw = layoutWidth / size;
			final int uh = layoutHeight / size;

			LinkedList<Integer> xIndexs = new LinkedList<Integer>();
			LinkedList<Integer> yIndexs = new LinkedList<Integer>();

			for (int i = 0; i < size; i++) {
				xIndexs.add(i * uw);
				yIndexs.add(i * uh + (uh >> 2));
			}
			LinkedList<TextView> above = new LinkedList<TextView>();
			LinkedList<TextView> below = new LinkedList<TextView>();

			for (int i = 0; i < size; i++) {
				String s = (String) words.get(i);
				// Empty strings are skipped, so their column and row stay unused.
				if (TextUtils.isEmpty(s)) {
					continue;
				}
				int color = pickColor();
				int[] pos = pickPosition(random, xIndexs, yIndexs, uw);
				// Font size ranges from 18 to 25 sp.
				int fontSize = random.nextInt(8) + 18;

				TextView tv = new TextView(getContext());
				tv.setOnClickListener(clickListener);
				tv.setText(s);
				tv.setTextColor(color);
				tv.setOnTouchListener(new TextColorTouchListener(color,
						0xff000000));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				tv.setGravity(Gravity.CENTER);
				// 计算文字的长度，以便调整x坐标值
				int panelWidth = (int) Math.ceil(tv.getPaint().measureText(s));
				pos[2] = panelWidth;
				// A word ending within half a column of the right edge moves left. With width 900,
				// uw 150 and text 200 wide at x 750, 950 > 825, so x becomes 550 to 624.
				if (pos[0] + panelWidth > layoutWidth - (uw >> 1)) {
					// 不能越界
					pos[0] = (layoutWidth - panelWidth - uw + random
							.nextInt(uw >> 1));
				} else if (pos[0] == 0) {
					pos[0] = Math.max(random.nextInt(uw), uw / 3);
				}

				// [3]需要调整的y坐标偏移量
				pos[3] = Math.abs(pos[1] - midY);
				tv.setTag(pos);

				// Words on the centre row or above it go to the above list.
				if (pos[1] > midY) {
					below.add(tv);
				} else {
					above.add(tv);
				}
			}
			// Each half is packed on its own, so a word only moves toward the centre within its
			// side.
			placeWords(above, midX, midY, uh);
			placeWords(below, midX, midY, uh);
			result = true;
		}
		return result;
	}

	/**
	 * Words are handled nearest to the centre first, sorted by pos[3].
	 */
	private void placeWords(LinkedList<TextView> words, int midX, int midY,
			int uh) {
		int size = words.size();
		sortByOffset(words, size);
		for (int i = 0; i < size; i++) {
			TextView tv = words.get(i);
			final int[] pos = (int[]) tv.getTag();
			int offset = pos[1] - midY;
			int absOffset = Math.abs(offset);
			// Looks back over the words already placed and stops at the first one on the same side
			// whose horizontal span overlaps; a positive product at the check below means the same
			// side.
			for (int j = i - 1; j >= 0; j--) {
				TextView t = words.get(j);
				final int[] testPos = (int[]) t.getTag();
				int testPosStart = testPos[0];
				int testPosEnd = testPos[0] + testPos[2];
				if ((testPos[1] - midY) * offset > 0) {
					if (rangesOverlap(testPosStart, testPosEnd, pos[0], pos[0]
							+ pos[2])) {
						// The vertical gap to that word becomes the room to move; a gap within one
						// row is zeroed, so the word stays put.
						absOffset = Math.abs(pos[1] - testPos[1]);
						if (absOffset <= uh) {
							absOffset = 0;
						}
						break;
					}
				}
			}

			// With no overlapping word, the distance to the centre is used. The word moves inward
			// by half the excess up to excess-1: a distance of 325 with uh 100 gives an excess of
			// 225 and a move of 112 to 224, leaving more than uh of gap.
			if (absOffset > uh) {
				int excess = absOffset - uh;
				absOffset = Math.max(random.nextInt(excess), excess >> 1);
				pos[1] = pos[1] - absOffset * offset / Math.abs(offset);
				pos[3] = Math.abs(pos[1] - midY);
				// sort again
				sortByOffset(words, (i + 1));
			}

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Top-left gravity makes the margins absolute coordinates.
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.leftMargin = pos[0];
			lp.topMargin = pos[1];

			addView(tv, lp);

			tv.startAnimation(createAnimation(pos, midX, midY, inAnimType));
		}
	}

	/**
	 * pos holds x, y and width. ZOOM_IN fades in from double size, starting at twice the offset of
	 * the word's horizontal middle from the centre: a middle of 550 with midX 450 starts 200 px to
	 * the right. GROW_OUT reverses that outward. SHRINK_IN and ZOOM_OUT scale from or to zero
	 * between the word and the point where its top-left corner sits at the centre.
	 */
	public AnimationSet createAnimation(int[] pos, int midX, int midY, int type) {
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(decelerateInterpolator);
		if (type == ZOOM_IN) {
			set.addAnimation(fadeInAnim);
			set.addAnimation(shrinkInAnim);
			set.addAnimation(new TranslateAnimation((((pos[0] + (pos[2] >> 1)) - midX) << 1), 0.0f, (((pos[1] - midY) << 1)), 0.0f));
		} else if (type == GROW_OUT) {
			set.addAnimation(fadeOutAnim);
			set.addAnimation(growOutAnim);
			set.addAnimation(new TranslateAnimation(0.0f, (((pos[0] + (pos[2] >> 1)) - midX) << 1), 0.0f, (((pos[1] - midY) << 1))));
		} else if (type == ZOOM_OUT) {
			set.addAnimation(fadeOutAnim);
			set.addAnimation(zoomOutAnim);
			set.addAnimation(new TranslateAnimation(0.0f, -pos[0] + midX, 0.0f, -pos[1] + midY));
		} else if (type == SHRINK_IN) {
			set.addAnimation(fadeInAnim);
			set.addAnimation(zoomInAnim);
			set.addAnimation(new TranslateAnimation(-pos[0] + midX, 0.0f, -pos[1] + midY, 0.0f));
		}
		set.setDuration(animDuration);
		return set;
	}

	/**
	 * Swap sort of the first size entries, ascending by distance from the centre; entries after
	 * them are left alone.
	 */
	private void sortByOffset(LinkedList<TextView> data, int size) {
		int[] minOffsetPos;
		int[] offsetPos;
		TextView temp;
		for (int j = 0; j < size; j++) {
			for (int k = j + 1; k < size; k++) {
				minOffsetPos = (int[]) data.get(k).getTag();
				offsetPos = (int[]) data.get(j).getTag();
				if (minOffsetPos[3] < offsetPos[3]) {
					temp = data.get(j);
					data.set(j, data.get(k));
					data.set(k, temp);
				}
			}
		}
	}

	/**
	 * Ends are inclusive, so [0,100] and [100,150] count as overlapping.
	 */
	private boolean rangesOverlap(int left1, int right1, int left2, int right2) {
		return (left2 >= left1 && left2 <= right1)
				|| (right2 >= left1 && right2 <= right1)
				|| (left1 >= left2 && left1 <= right2)
				|| (right1 >= left2 && right1 <= right2);
	}

	/**
	 * A random column and a random row are removed on their own, so no two words share either. The
	 * lists must not be empty; layoutWords makes one entry per word. The array has four slots so
	 * that width and offset can be filled in later.
	 */
	private int[] pickPosition(Random random, LinkedList<Integer> xs,
			LinkedList<Integer> ys, int uw) {
		int[] pos = new int[4];
		int nextInt = random.nextInt(xs.size());
		pos[0] = xs.remove(nextInt);
		nextInt = random.nextInt(ys.size());
		pos[1] = ys.remove(nextInt);
		return pos;
	}

	/**
	 * Uses customColors when set, otherwise the built-in palette.
	 */
	private int pickColor() {
		int color = 0;
		if (customColors != null) {
			color = customColors[random.nextInt(customColors.length)];
		} else {
			int colorIndex = random.nextInt(colorPalette.length);
			color = colorPalette[colorIndex];
		}
		return color;
	}

	/**
	 * Acts only when the size changes, and layoutWords then runs only if a request is pending,
	 * such as words set before the view was measured.
	 */
	@Override
	public void onGlobalLayout() {
		int height = getHeight();
		int width = getWidth();
		if (layoutWidth != width || layoutHeight != height) {
			layoutWidth = width;
			layoutHeight = height;
			layoutWords();
		}
	}
}
