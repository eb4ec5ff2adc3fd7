/*
 * Shows hotwords as randomly colored, sized and placed TextViews in a FrameLayout, animating old
 * words out and new ones in. setWordsWithAnimation picks the words and calls tryStartLayout, which
 * throttles by duration, starts the out animations and calls layoutWords. If the view has no size
 * yet, the request stays pending and onGlobalLayout runs it once the size changes. layoutWords
 * gives each word its own grid column and row, and addWordViews pulls words toward the vertical
 * center before adding them. The interpolator and base animations are static, shared by all
 * instances and rebuilt by each constructor.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class HotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Default palette for pickColor when customColors is null.
	 */
	private static final int[] colors = { 0xff34beb4, 0xffd25d49, 0xff34beb4, 0xffd25d49, 0xff34beb4, 0xffd25d49, 0xff34beb4,
		0xffd25d49, 0xff34beb4, 0xffd25d49, 0xff34beb4, 0xffd25d49, 0xff34beb4, 0xffd25d49 };
	private int[] customColors;

	private View.OnClickListener clickListener;

	/**
	 * setWordsWithAnimation overwrites this with the count it kept, so after a call with 4
	 * hotwords the next setWords keeps at most 4.
	 */
	private int maxWords = 9;

	private Vector words;

	private int topOffset = 0;	//subtracted from the view height when laying out

	private int width, height;	//width and height of HotwordCloudView

	/**
	 * tryStartLayout ignores requests until more than duration ms have passed since
	 * lastLayoutTime; duration is also the length of every animation.
	 */
	private long lastLayoutTime = 0, duration = 750;

	/**
	 * Set by tryStartLayout: request 1 gives in 1 and out 4, request 2 gives in 3 and out 2, and
	 * other requests keep the previous pair; the initial 0 builds an empty set.
	 */
	private int outType, inType;

	private Random random = new Random();

	/**
	 * Set by tryStartLayout and cleared by layoutWords, so a request made before the view has a
	 * size runs later from onGlobalLayout, once.
	 */
	private boolean layoutPending;

	private static Interpolator interpolator;

	private static AlphaAnimation fadeInAnimation, fadeOutAnimation;
	private static ScaleAnimation shrinkAnimation, expandAnimation, growFromZeroAnimation, shrinkToZeroAnimation;

	public HotwordCloudView(final Context context) {
		super(context);
		init();
	}

	public HotwordCloudView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HotwordCloudView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.words = new Vector(maxWords);
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(this.getContext(), android.R.anim.decelerate_interpolator);

		fadeInAnimation = new AlphaAnimation(0f, 1f);
		fadeOutAnimation = new AlphaAnimation(1f, 0f);
		shrinkAnimation = new ScaleAnimation(2f, 1f, 2f, 1f);
		expandAnimation = new ScaleAnimation(1f, 2f, 1f, 2f);
		growFromZeroAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
		shrinkToZeroAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);
	}

	public void setWords(final String[] hotwords) {
		setWordsWithAnimation(hotwords, maxWords, 1, 750);
	}

	/**
	 * Null or empty hotwords, or count <= 0, do nothing. When there are fewer hotwords than count,
	 * all are kept in order; otherwise count distinct positions are drawn, e.g. 12 hotwords and
	 * count 9 leave 3 out. The words change even if the layout is throttled.
	 */
	public void setWordsWithAnimation(final String[] hotwords, int count, final int animationType, final long duration) {
		if (hotwords != null && hotwords.length != 0 && count > 0) {
			words.clear();
			final int length = hotwords.length;

			if (length < count) {
				for (int i = 0; i < length; i++) {
					words.add(hotwords[i]);
				}
				count = length;
			} else {
				// pick count words at random, without repeats
				final LinkedList array = new LinkedList();
				for (final String str : hotwords) {
					array.add(str);
				}

				for (int i = 0; i < count; i++) {
					final int length2 = array.size();
					final int index = random.nextInt(length2);
					words.add(array.get(index));
					array.remove(index);
				}
			}

			this.maxWords = count;
			this.duration = duration;
			tryStartLayout(animationType);
		}
	}

	/**
	 * Returns true only when layoutWords placed words. Old children are animated out before new
	 * ones are added, so only the previous words get the out animation.
	 */
	private boolean tryStartLayout(final int animationType) {
		boolean b = false;
		if (System.currentTimeMillis() - lastLayoutTime > this.duration) {
			layoutPending = true;

			if (animationType == 1) {
				this.inType = 1;
				this.outType = 4;
			} else if (animationType == 2) {
				this.inType = 3;
				this.outType = 2;
			}

			animateOut();
			b = layoutWords();
		}
		return b;
	}

	/**
	 * Runs backwards so removeView does not shift indexes still to visit; every child is cast to
	 * TextView.
	 */
	private void animateOut() {
		for (int childCount = getChildCount() - 1; childCount >= 0; --childCount) {
			TextView textView = (TextView) getChildAt(childCount);
			if (textView.getVisibility() == GONE) {
				removeView(textView);
			} else {
				final FrameLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
				final int[] array = { layoutParams.leftMargin, layoutParams.topMargin, textView.getWidth() };
				final AnimationSet animationSet = createAnimation(array, width >> 1, height >> 1, outType);
				textView.startAnimation(animationSet);
				animationSet.setAnimationListener(new OutAnimationListener(this, textView));
			}
		}
	}

	/**
	 * Returns false and keeps layoutPending when the size is not positive, there are no words, or
	 * nothing was requested.
	 */
	private boolean layoutWords() {
		if (this.width <= 0 || this.height <= 0 || this.words == null || this.words.size() <= 0 || !this.layoutPending) {
			return false;
		} else {
			this.layoutPending = false;
			this.lastLayoutTime = System.currentTimeMillis();
			final int centerX = this.width >> 1;
			final int centerY = this.height >> 1;
			final int size = this.words.size();
			// Width 900, height 450 and 9 words give column lefts 0, 100, …, 800 and row tops 12,
			// 62, …, 412, each a quarter row down.
			final int gridWidth = this.width / size;
			final int gridHeight = this.height / size;

			// calculate the blocks' left point and top point
			final LinkedList leftPoints = new LinkedList();
			final LinkedList topPoints = new LinkedList();
			for (int j = 0; j < size; j++) {
				leftPoints.add(gridWidth * j);
				topPoints.add(gridHeight * j + (gridHeight >> 2));
			}

			final LinkedList topViews = new LinkedList();
			final LinkedList bottomViews = new LinkedList();
			for (int k = 0; k < size; k++) {
				final String str = (String) this.words.get(k);
				// An empty word leaves one column and one row unused.
				if (!TextUtils.isEmpty(str)) {
					final int color = pickColor();
					// Tag array: [0] left, [1] top, [2] text width, [3] distance of the top from
					// the vertical center.
					final int[] array = pickPosition(this.random, leftPoints, topPoints, gridWidth);
					final int txtSize = this.random.nextInt(8) + 18;

					final TextView textView = new TextView(this.getContext());
					textView.setOnClickListener(this.clickListener);
					textView.setText(str);
					textView.setTextColor(color);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) txtSize);
					textView.setGravity(Gravity.CENTER);

					// calculate text width
					final float textWidth = textView.getPaint().measureText(str);
					final int ceilWidth = (int) Math.ceil(textWidth);
					array[2] = ceilWidth;

					// With width 900, column 100 and text 150 at left 800, 950 > 850, so left
					// becomes 650 to 699 and the word ends between one and half a column from the
					// edge; with column 100, a column-0 word moves in by 33 to 99.
					if (array[0] + ceilWidth > this.width - (gridWidth >> 1)) {
						array[0] = this.width - ceilWidth - gridWidth + this.random.nextInt(gridWidth >> 1);
					} else if (array[0] == 0) {
						array[0] = Math.max(this.random.nextInt(gridWidth), gridWidth / 3);
					}

					array[3] = Math.abs(array[1] - centerY);
					textView.setTag(array);
					if (array[1] > centerY) {
						bottomViews.add(textView);
					} else {
						topViews.add(textView);
					}
				}
			}
			addWordViews(topViews, centerX, centerY, gridHeight);
			addWordViews(bottomViews, centerX, centerY, gridHeight);
			return true;
		}
	}

	/**
	 * Places words nearest the center first. Each word looks back for the latest placed word on
	 * its side whose span overlaps: rows more than gridHeight apart make n that gap, while closer
	 * rows make n 0 so the word stays. With no such word, n is the word's own distance from the
	 * center.
	 */
	private void addWordViews(final LinkedList list, final int centerX, final int centerY, final int gridHeight) {
		final int size = list.size();
		sortByOffset(list, size);
		for (int i = 0; i < size; ++i) {
			final TextView view = (TextView) list.get(i);
			final int[] array = (int[]) view.getTag();
			final int y = array[1] - centerY;
			int n = Math.abs(y);
			// find the nearest earlier word on the same side whose horizontal range overlaps this one
			for (int j = i - 1; j >= 0; --j) {
				final TextView view2 = (TextView) list.get(j);
				final int[] array2 = (int[]) view2.getTag();
				final int n2 = array2[0];
				final int n3 = array2[0] + array2[2];
				if ((array2[1] - centerY) * y > 0 && rangesOverlap(n2, n3, array[0], array[0] + array[2])) {
					final int abs = Math.abs(array[1] - array2[1]);
					if (abs > gridHeight) {
						n = abs;
						break;
					}
					if (n > 0) {
						n = 0;
						break;
					}
					break;
				}
			}
			// move the word towards the center when the gap is larger than one grid row
			if (n > gridHeight) {
				// With gridHeight 50, centerY 225 and a lone word at top 412: n is 187, n4 is 137,
				// and the top moves up by 68 to 136. y is never 0 here, since a word at the center
				// keeps n at 0.
				final int n4 = n - gridHeight;
				array[1] -= Math.max(this.random.nextInt(n4), n4 >> 1) * y / Math.abs(y);
				array[3] = Math.abs(array[1] - centerY);
				// Re-sorts the placed prefix so later look-backs see the new distance.
				sortByOffset(list, i + 1);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.leftMargin = array[0];
			params.topMargin = array[1];
			HotwordCloudView.this.addView(view, params);
			view.startAnimation(createAnimation(array, centerX, centerY, inType));
		}
	}

	/**
	 * Types 1 and 2 move from or to twice the offset of the word's middle and top from the center,
	 * e.g. centerX 450, left 600 and width 100 start type 1 400 px to the right. Types 3 and 4 put
	 * the top-left corner at the center; other types give an empty set.
	 */
	public AnimationSet createAnimation(final int[] array, final int centerX, final int centerY, final int animationType) {
		final AnimationSet set = new AnimationSet(true);
		set.setInterpolator(interpolator);
		if (animationType == 1) {	//fade in while flying in from outside
			set.addAnimation(fadeInAnimation);
			set.addAnimation(shrinkAnimation);
			set.addAnimation(new TranslateAnimation((float) ((array[0] + (array[2] >> 1) - centerX) << 1), 0.0f,
					(float) ((array[1] - centerY) << 1), 0.0f));
		} else if (animationType == 2) {	//fade out while flying out to outside
			set.addAnimation(fadeOutAnimation);
			set.addAnimation(expandAnimation);
			set.addAnimation(new TranslateAnimation(0.0f, (float) ((array[0] + (array[2] >> 1) - centerX) << 1), 0.0f,
					(float) ((array[1] - centerY) << 1)));
		} else if (animationType == 4) {	//fade out while shrinking into the center
			set.addAnimation(fadeOutAnimation);
			set.addAnimation(shrinkToZeroAnimation);
			set.addAnimation(new TranslateAnimation(0.0f, (float) (-array[0] + centerX), 0.0f, (float) (-array[1] + centerY)));
		} else if (animationType == 3) {	//fade in while growing from the center
			set.addAnimation(fadeInAnimation);
			set.addAnimation(growFromZeroAnimation);
			set.addAnimation(new TranslateAnimation((float) (-array[0] + centerX), 0.0f, (float) (-array[1] + centerY), 0.0f));
		}

		set.setDuration(duration);
		return set;
	}

	/**
	 * In-place exchange sort of the first size entries by ascending tag slot 3; later entries are
	 * untouched.
	 */
	private void sortByOffset(final LinkedList list, final int size) {
		for (int i = 0; i < size; ++i) {
			for (int j = i + 1; j < size; ++j) {
				if (((int[]) ((TextView) list.get(j)).getTag())[3] < ((int[]) ((TextView) list.get(i)).getTag())[3]) {
					final TextView view = (TextView) list.get(i);
					list.set(i, list.get(j));
					list.set(j, view);
				}
			}
		}
	}

	/**
	 * Inclusive, so spans that only touch at an end overlap, e.g. [0,100] and [100,150].
	 */
	private boolean rangesOverlap(final int left1, final int right1, final int left2, final int right2) {
		return (left2 >= left1 && left2 <= right1) || (right2 >= left1 && right2 <= right1)
				|| (left1 >= left2 && left1 <= right2) || (right1 >= left2 && right1 <= right2);
	}

	/**
	 * Each pick removes one column and one row, so no two words share either; the lists never run
	 * empty, as they hold one entry per word.
	 */
	private int[] pickPosition(final Random random, final LinkedList leftPosition, final LinkedList topPosition, final int gridWidth) {
		final int[] array = new int[4];
		array[0] = (Integer) leftPosition.remove(random.nextInt(leftPosition.size()));
		array[1] = (Integer) topPosition.remove(random.nextInt(topPosition.size()));
		return array;
	}

	private int pickColor() {
		final int color;
		if (this.customColors != null) {
			color = this.customColors[this.random.nextInt(this.customColors.length)];
		} else {
			final int length2 = HotwordCloudView.colors.length;
			color = HotwordCloudView.colors[this.random.nextInt(length2)];
		}
		return color;
	}

	/**
	 * Only a change of width, or of height minus topOffset, stores the size and calls layoutWords,
	 * which still needs a pending request.
	 */
	@Override
	public void onGlobalLayout() {
		final int width = this.getWidth();
		final int height = this.getHeight() - this.topOffset;
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			layoutWords();
		}
	}
}
