/*
 * Shows a cloud of tappable words scattered over the frame (nine through setHotwords), each one a
 * TextView with a random color and size. setItems chooses the items and calls tryAnimate, which
 * animates the old words out and then runs layoutCloud. layoutCloud gives each word its own random
 * column slot and row slot, splits the words above and below the vertical center, and hands each
 * half to placeViews, which pulls words toward the center and adds them with an entry animation.
 * If the view has no size yet, layoutPending holds the layout until onGlobalLayout reports one.
 * The int[] tag on each word (left, top, width, distance from center) is the state these steps
 * share.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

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
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.wallpaper.locker.app.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class NavigationHotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/**
	 * Starts at 9 and is replaced by the clamped count on each accepted setItems call.
	 */
	private int						itemCount			= 9;
	/**
	 * The DownloadInfo items to show; layoutCloud reads them.
	 */
	private Vector					chosenItems;

	private int						viewWidth;
	private int						viewHeight;

	/**
	 * Animation codes given to createAnimation; tryAnimate sets them in pairs.
	 */
	private int						inAnimationType;
	private int						outAnimationType;

	/**
	 * Time of the last completed layout. With animationDuration, it makes tryAnimate drop calls
	 * that come too soon.
	 */
	private long					lastLayoutTime;
	private long					animationDuration;

	/**
	 * Set by tryAnimate and cleared by layoutCloud, so a layout waiting for a size runs only once.
	 */
	private boolean					layoutPending;
	private Random					random;

	/**
	 * One listener instance is shared by every word view.
	 */
	private OnClickListener			itemClickListener	= new HotwordClickListener(this);
    OnHotwordClickListener			listener;

	/**
	 * These animations are static: every instance shares them, and each new instance's init
	 * replaces them.
	 */
	private static Interpolator		interpolator;
	private static AlphaAnimation	fadeInAnimation;
	private static AlphaAnimation	fadeOutAnimation;
	private static ScaleAnimation	scaleDownInAnimation;
	private static ScaleAnimation	scaleUpOutAnimation;
	private static ScaleAnimation	scaleGrowInAnimation;
	private static ScaleAnimation	scaleShrinkOutAnimation;

    private static final int[] colorPalette = new int[] { -25134, -7967893, -10565720, -13388315, -1484137,
	    -7385290, -13261389, -12100652, -11261141, -2661019, -34559, -5199839, -6563229, -9153752,
	    -8808421, -3265374, -1672331, -6474696, -615508, -7124413, -10767397, };

	private int[] customColors;

	public NavigationHotwordCloudView(Context context) {
		super(context);
		init();
	}

	public NavigationHotwordCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationHotwordCloudView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The decelerate interpolator and the six animations are rebuilt here. createAnimation
	 * combines them per word and sets the duration on the set.
	 */
	private void init() {
		lastLayoutTime = 0;
		animationDuration = 750;
		random = new Random();
		chosenItems = new Vector(itemCount);
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);

		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeOutAnimation = new AlphaAnimation(1, 0);

		scaleDownInAnimation = new ScaleAnimation(2, 1, 2, 1);
		scaleUpOutAnimation = new ScaleAnimation(1, 2, 1, 2);

		scaleGrowInAnimation = new ScaleAnimation(0, 1, 0, 1);
		scaleShrinkOutAnimation = new ScaleAnimation(1, 0, 1, 0);
	}

	/**
	 * Returns with no change when items is null or empty or count is not positive. Each element is
	 * cast to DownloadInfo.
	 */
	public void setItems(List items, int count, int actionType, long duration) {
		if(items == null)
			return;

		if(items.size() == 0)
			return;

		if(count <= 0)
			return;

		chosenItems.clear();

		int totalCount = items.size();
		// Fewer items than requested: all of them are taken in list order and count is clamped,
		// e.g. 5 items with count 9 gives itemCount 5.
		if(totalCount < count) {
			for(int i = 0; i < totalCount; ++i) {
				chosenItems.add((DownloadInfo)items.get(i));
			}
			count = totalCount;
		} else {
			// pick "count" distinct items at random
			LinkedList collection = new LinkedList();
			for(Object object : items) {
				collection.add(object);
			}

			int index;
			for(int i = 0; i < count; i++) {
				totalCount = collection.size();
				index = random.nextInt(totalCount);
				chosenItems.add((DownloadInfo)collection.get(index));
				collection.remove(index);
			}
		}

		itemCount = count;
		animationDuration = duration;

		tryAnimate(actionType);
	}

	public void setHotwords(List cloudItems) {
		// Nine items, entry style 1, 750 ms.
		setItems(cloudItems, 9, 1, 750L);
	}
	
	private boolean tryAnimate(int actionType) {
		// A call within animationDuration ms of the last layout does nothing more, even though
		// chosenItems has already been replaced.
		if(System.currentTimeMillis() - lastLayoutTime > animationDuration) {
			layoutPending = true;

			// Type 1 pairs a shrink-from-double entry with an exit that shrinks toward the center.
			// Type 2 pairs a grow-from-center entry with an exit that flies outward. Any other
			// value keeps the previous pair.
			if(actionType == 1) {
				inAnimationType = 1;
				outAnimationType = 4;
			} else if(actionType == 2) {
				inAnimationType = 3;
				outAnimationType = 2;
			}

			animateOutExisting();

			// Returns false when the size is not known yet. layoutPending stays true, so
			// onGlobalLayout lays the cloud out later.
			if(layoutCloud()) {
				return true;
			}
		}
		return false;
	}

	private void animateOutExisting() {
		// Walks backwards so that removeView does not shift the indices still to be visited.
		for(int i = getChildCount() - 1; i >= 0; i--) {
			TextView view = (TextView)getChildAt(i);
			if(view.getVisibility() == View.GONE) {
				removeView(view);
			} else {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
				// Only left, top and width are needed here: createAnimation reads no distance from
				// the center.
				int[] result = new int[] { params.leftMargin, params.topMargin, view.getWidth() };
				AnimationSet animation = createAnimation(result, viewWidth >> 1, viewHeight >> 1,
						outAnimationType);

				view.startAnimation(animation);
				animation.setAnimationListener(new ChildAnimationListener(this, view));
			}
		}
	}

	private boolean layoutCloud() {
		// Runs only once the view has a size, there are items, and a layout is pending.
		if(viewWidth > 0 && viewHeight > 0 && chosenItems != null && chosenItems.size() > 0 && layoutPending) {
			layoutPending = false;
			lastLayoutTime = System.currentTimeMillis();
			int centerX = (viewWidth >> 1);
			int centerY = (viewHeight >> 1);
			int count = chosenItems.size();
			// Example: 720×450 with 9 items gives 80-px columns at 0, 80, …, 640 and 50-px rows at
			// 12, 62, …, 412 (a quarter groove, 12 px, in from each row's top).
			int grooveWidth = (viewWidth / count);
			int grooveHeight = (viewHeight / count);

			LinkedList horizontalArray = new LinkedList();
			LinkedList verticalArray = new LinkedList();
			for(int i = 0; i < count; i++) {
				horizontalArray.add(i * grooveWidth);
				verticalArray.add(i * grooveHeight + (grooveHeight >> 2));
			}

			LinkedList upArray = new LinkedList();
			LinkedList downArray = new LinkedList();
			for(int i = 0; i < count; i++) {
				DownloadInfo item = (DownloadInfo)chosenItems.get(i);
				// Words with an empty sourceId are skipped and use up no slots.
				if(TextUtils.isEmpty(item.sourceId)) {
					continue;
				}

				int color = pickColor();
				// Each pick removes its slots, so no two words share a column or a row.
				int[] positions = pickPosition(random, horizontalArray, verticalArray, grooveWidth);

				// Font size is 18 to 25 sp.
				int fontSize = (random.nextInt(8) + 18);
				TextView textView = new TextView(getContext());
				textView.setOnClickListener(itemClickListener);
				textView.setText(item.sourceId);
				textView.setTextColor(color);
				textView.setOnTouchListener(new TextColorTouchListener(color, -16777216));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				textView.setGravity(Gravity.CENTER);
				// The item goes under a keyed tag, while the plain tag holds the positions array
				// read by placeViews and sortByOffset.
				textView.setTag(R.id.desk_navigation_container, item);

				// Measured after setTextSize, so the width matches the chosen font size.
				int totalWidth = (int)Math.ceil(textView.getPaint().measureText(item.sourceId));
				positions[2] = totalWidth;

				// A word that would reach into the last half groove is moved left. With width 720,
				// groove 80 and a word 120 px wide at slot 640, left becomes 520 to 559.
				if(positions[0] + totalWidth > viewWidth - (grooveWidth >> 1)) {
					positions[0] = (viewWidth - totalWidth - grooveWidth) + random.nextInt(grooveWidth >> 1);
				} else if(positions[0] == 0) {
					// A word in the first column is moved right by at least a third of a groove,
					// e.g. 26 px for an 80-px groove.
					positions[0] = Math.max(random.nextInt(grooveWidth), grooveWidth / 3);
				}

				positions[3] = Math.abs(positions[1] - centerY);
				textView.setTag(positions);

				// A word exactly on the center line goes to the upper group.
				if(positions[1] > centerY) {
					downArray.add(textView);
				} else {
					upArray.add(textView);
				}
			}

			placeViews(upArray, centerX, centerY, grooveHeight);
			placeViews(downArray, centerX, centerY, grooveHeight);
			return true;
		}
		return false;
	}

	// positions[] holds left, top, width and distance from the vertical center
	private void placeViews(LinkedList areaArray, int centerX, int centerY, int grooveHeight) {
		// Words are handled nearest to the center first, so each one is checked against the words
		// already placed closer in.
		int count = areaArray.size();
		sortByOffset(areaArray, count);
		for(int i = 0; i < count; i++) {
			TextView view = (TextView)areaArray.get(i);
			int[] positions = (int[])view.getTag();
			int offsetY = positions[1] - centerY;
			int offsetAbs = Math.abs(offsetY);
			// The adjustment starts as the full distance from the center, which is used when no
			// earlier word blocks the way.
			int k = i - 1;
			int adjustment = offsetAbs;
			// find the nearest earlier view on the same side that overlaps horizontally
			while(k >= 0) {
				TextView tempView = (TextView)areaArray.get(k);
				int[] tempPositions = (int[])tempView.getTag();
				int left = tempPositions[0];
				int right = left + tempPositions[2];

				int tempOffsetY = tempPositions[1] - centerY;
				// Only earlier words strictly on the same side are checked, so a word on the
				// center line never matches one.
				if(tempOffsetY * offsetY > 0) {
					if(rangesOverlap(left, right, positions[0], positions[0] + positions[2])) {
						adjustment = Math.abs(positions[1] - tempPositions[1]);
						// A horizontally overlapping word more than one groove away limits the
						// pull to that gap. One within a groove leaves this word where it is.
						if(adjustment > grooveHeight) {
							break;
						}
						if(offsetAbs > 0) {
							adjustment = 0;
							break;
						}
					}
				}
				k--;
			}
			// pull the view towards the center if the gap is larger than one groove
			if(adjustment > grooveHeight) {
				adjustment -= grooveHeight;
				int offset = Math.max(random.nextInt(adjustment), adjustment >> 1);
				offset = offset * offsetY / Math.abs(offsetY);
				positions[1] -= offset;
				positions[3] = Math.abs(positions[1] - centerY);
				// Re-sorts the handled prefix because this word's distance has changed.
				sortByOffset(areaArray, i + 1);
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.leftMargin = positions[0];
			params.topMargin = positions[1];
			addView(view, params);

			AnimationSet animation = createAnimation(positions, centerX, centerY, inAnimationType);
			view.startAnimation(animation);
		}
	}

	/**
	 * Only the first three entries of result are read. Codes other than 1 to 4 give a set that
	 * holds only the duration.
	 */
	public AnimationSet createAnimation(int[] result, int centerX, int centerY, int actionType) {
		AnimationSet animation = new AnimationSet(true);
		animation.setInterpolator(interpolator);
		if(actionType == 1) {
			animation.addAnimation(fadeInAnimation);
			animation.addAnimation(scaleDownInAnimation);
			// Shift binds looser than + and −, so this is twice the offset of the word's
			// horizontal middle from the center. With left 100, width 80 and centerX 360 it starts
			// at −440.
			animation.addAnimation(new TranslateAnimation(result[0] + (result[2] >> 1) - centerX << 1, 0.0f, result[1] - centerY << 1,
					0.0f));
		} else if(actionType == 2) {
			animation.addAnimation(fadeOutAnimation);
			animation.addAnimation(scaleUpOutAnimation);
			animation.addAnimation(new TranslateAnimation(0.0f, result[0] + (result[2] >> 1) - centerX << 1, 0.0f,
					result[1] - centerY << 1));
		} else if(actionType == 4) {
			animation.addAnimation(fadeOutAnimation);
			animation.addAnimation(scaleShrinkOutAnimation);
			// Moves the word's top-left corner to the center while it shrinks away.
			animation.addAnimation(new TranslateAnimation(0.0f, -result[0] + centerX, 0.0f, -result[1] + centerY));
		} else if(actionType == 3) {
			animation.addAnimation(fadeInAnimation);
			animation.addAnimation(scaleGrowInAnimation);
			animation.addAnimation(new TranslateAnimation(-result[0] + centerX, 0.0f, -result[1] + centerY, 0.0f));
		}

		animation.setDuration(animationDuration);
		return animation;
	}

	/**
	 * Exchange sort of the first count entries, ascending by distance from the center (tag index
	 * 3).
	 */
	private void sortByOffset(LinkedList lowerView, int count) {
		for(int i = 0; i < count; ++i)
			for(int j = i + 1; j < count; ++j) {
				int[] offsetFirst = (int[])((TextView)lowerView.get(j)).getTag();
				int[] offsetSecond = (int[])((TextView)lowerView.get(i)).getTag();
				if(offsetFirst[3] < offsetSecond[3]) {
					TextView temp = (TextView)lowerView.get(i);
					lowerView.set(i, (TextView)lowerView.get(j));
					lowerView.set(j, temp);
				}
			}
	}

	/**
	 * The ends are inclusive, so ranges that only touch overlap, e.g. 0–50 and 50–90.
	 */
	private boolean rangesOverlap(int startFirst, int endFirst, int startSecond, int endSecond) {
		return (startSecond >= startFirst && startSecond <= endFirst) || (endSecond >= startFirst && endSecond <= endFirst)
				|| (startFirst >= startSecond && startFirst <= endSecond) || (endFirst >= startSecond && endFirst <= endSecond);
	}

	/**
	 * Each call removes one slot from each list. The lists start with one slot per item, and a
	 * call is made at most once per item.
	 */
	private int[] pickPosition(Random random, LinkedList left, LinkedList top, int grooveWidth) {
		int[] positions = new int[4];
		positions[0] = ((Integer)left.remove(random.nextInt(left.size()))).intValue();
		positions[1] = ((Integer)top.remove(random.nextInt(top.size()))).intValue();
		return positions;
	}

	/**
	 * Colors set through setColors take the place of the built-in palette.
	 */
	private int pickColor() {
		if(customColors != null) {
			return customColors[random.nextInt(customColors.length)];
		} else {
			int index = random.nextInt(colorPalette.length);
			return colorPalette[index];
		}
	}

	@Override
	public void onGlobalLayout() {
		int width = getWidth();
		int height = getHeight();
		// Acts only when the size changes. A layout runs only if a setItems call is still waiting
		// for it.
		if(width != viewWidth || height != viewHeight) {
			viewWidth = width;
			viewHeight = height;
			layoutCloud();
		}
	}
	
    public void setListener(OnHotwordClickListener listener)
    {
        this.listener = listener;
    }

	public void setColors(int[] colors) {
		customColors = colors;
	}

}
