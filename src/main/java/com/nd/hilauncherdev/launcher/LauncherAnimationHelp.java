package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面被其它界面覆盖时的动画：打开时淡出(或滑出)桌面与dock栏，关闭时恢复
 * <p>
 * Each kind of cover (an activity, the menu panel, a folder) remembers the layers it has hidden,
 * and its closing call brings back exactly those, so a layer that was already hidden (the
 * workspace under the open drawer) stays hidden.
 */
public final class LauncherAnimationHelp {

	/**
	 * Guards helpInstance only. The covered map relies on main-thread use instead.
	 */
	static final Object lock = new Object();
	static LauncherAnimationHelp helpInstance;

	/** 界面(Activity)覆盖桌面 */
	static final int TYPE_ACTIVITY = 1;
	/** 菜单面板从底部滑入 */
	static final int TYPE_PANEL = 2;
	/** 文件夹打开 */
	static final int TYPE_FOLDER = 3;

	private static final long DURATION = 250L;

	/** The layers each cover type has hidden, keyed by type. Only touched on the main thread. */
	private static final SparseArray<List<View>> covered = new SparseArray<List<View>>();

	/** Visibility the covered layers take once the open animation has ended. */
	private final int hiddenVisibility;
	private final long duration;

	private LauncherAnimationHelp(int hiddenVisibility, long duration) {
		this.hiddenVisibility = hiddenVisibility;
		this.duration = duration;
	}

	static LauncherAnimationHelp createHelp(int hiddenVisibility) {
		return new LauncherAnimationHelp(hiddenVisibility, DURATION);
	}

	/**
	 * 初始化：在后台线程创建动画辅助对象
	 */
	public static void initialize() {
		new AnimationHelpThread().start();
	}

	/**
	 * 壁纸变化后重新创建动画辅助对象
	 */
	public static void refreshAnimations() {
		new AnimationHelpThread().start();
	}

	private static LauncherAnimationHelp getHelp() {
		synchronized (lock) {
			if (helpInstance == null) {
				// Until an instance is set, a lazy one is made that hides covered layers with
				// GONE.
				helpInstance = createHelp(View.GONE);
			}
			return helpInstance;
		}
	}

	/**
	 * How long the launcher's cover animation lasts, in milliseconds.
	 */
	public static long getAnimationDelay() {
		// 250 ms, unless the instance was created with another duration.
		return getHelp().duration;
	}

	/**
	 * An activity opened from the home screen covers the workspace and the dock.
	 */
	public static void playOpenAnimation(Launcher launcher, boolean fromLauncher, boolean animate) {
		if (fromLauncher) {
			getHelp().cover(launcher, TYPE_ACTIVITY, true, true, animate);
		}
	}

	public static void playCloseAnimation(Launcher launcher, boolean fromLauncher, boolean animate) {
		if (fromLauncher) {
			getHelp().uncover(launcher, TYPE_ACTIVITY, animate);
		}
	}

	/**
	 * An activity covers the workspace, and the dock too when it is showing.
	 */
	public static void startEnterAnimation(Context context, boolean dockVisible, boolean animate) {
		getHelp().cover(launcherOf(context), TYPE_ACTIVITY, true, dockVisible, animate);
	}

	public static void startExitAnimation(Context context, boolean dockVisible, boolean animate) {
		getHelp().uncover(launcherOf(context), TYPE_ACTIVITY, animate);
	}

	/**
	 * The dock slides back in once the menu panel closes.
	 */
	public static void slideIn(Context context, boolean withDock, boolean animate) {
		getHelp().uncover(launcherOf(context), TYPE_PANEL, animate);
	}

	/**
	 * The dock slides out to make room for the menu panel.
	 */
	public static void slideOut(Context context, boolean withDock, boolean animate) {
		getHelp().cover(launcherOf(context), TYPE_PANEL, false, withDock, animate);
	}

	/**
	 * A folder opened on the workspace takes the dock's place; a folder in the drawer covers
	 * nothing of the home screen.
	 */
	public static void onFolderOpen(Context context, boolean inWorkspace, boolean animate) {
		getHelp().cover(launcherOf(context), TYPE_FOLDER, false, inWorkspace, animate);
	}

	public static void onFolderClose(Context context, boolean inWorkspace, boolean animate) {
		getHelp().uncover(launcherOf(context), TYPE_FOLDER, animate);
	}

	private static Launcher launcherOf(Context context) {
		if (context instanceof Launcher) {
			return (Launcher) context;
		}
		return AppContextHolder.getLauncher();
	}

	private void cover(Launcher launcher, int type, boolean withWorkspace, boolean withDock, boolean animate) {
		// While a type is still covered, a second cover is ignored, so uncover must come first.
		if (launcher == null || covered.get(type) != null) {
			return;
		}
		List<View> views = new ArrayList<View>();
		if (withWorkspace) {
			addIfShown(views, launcher.workspaceLayer);
		}
		if (withDock) {
			addIfShown(views, launcher.getLightBarContainer());
		}
		// When nothing is showing, nothing is recorded, and the matching uncover does nothing.
		if (views.isEmpty()) {
			return;
		}
		// Recorded before the animation starts, so an uncover during the opening finds the layers.
		covered.put(type, views);
		if (!animate) {
			// Without animation the layers are hidden at once.
			runAnimationEnd(type, launcher, false);
			return;
		}
		List<Animator> animators = new ArrayList<Animator>();
		for (View v : views) {
			animators.add(ObjectAnimator.ofFloat(v, "alpha", 1f, 0f));
			if (type == TYPE_PANEL) {
				// The panel cover also slides the layer down by its own height, for example 0 to
				// 150 px.
				animators.add(ObjectAnimator.ofFloat(v, "translationY", 0f, v.getHeight()));
			}
		}
		start(animators, new LauncherAnimatorListener(launcher, false, type, false));
	}

	private void uncover(Launcher launcher, int type, boolean animate) {
		List<View> views = covered.get(type);
		if (launcher == null || views == null) {
			return;
		}
		if (!animate) {
			runAnimationEnd(type, launcher, true);
			return;
		}
		List<Animator> animators = new ArrayList<Animator>();
		for (View v : views) {
			// The layer is made visible before the fade-in, otherwise a GONE layer would animate
			// unseen.
			v.setVisibility(View.VISIBLE);
			animators.add(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f));
			if (type == TYPE_PANEL) {
				animators.add(ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0f));
			}
		}
		start(animators, new LauncherAnimatorListener(launcher, true, type, false));
	}

	private void start(List<Animator> animators, Animator.AnimatorListener listener) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(duration);
		set.addListener(listener);
		set.start();
	}

	private static void addIfShown(List<View> views, View v) {
		if (v != null && v.getVisibility() == View.VISIBLE) {
			views.add(v);
		}
	}

	/**
	 * End state of a cover animation: opened, the covered layers are hidden; closed (reverse),
	 * they are shown again, opaque and in place, and the type forgets them.
	 */
	static void runAnimationEnd(int animationType, Launcher launcher, boolean reverse) {
		List<View> views = covered.get(animationType);
		if (views == null) {
			return;
		}
		if (!reverse) {
			// The hidden visibility comes from the shared instance, not from this instance.
			int visibility = getHelp().hiddenVisibility;
			for (View v : views) {
				v.setVisibility(visibility);
			}
		} else {
			for (View v : views) {
				// Alpha and translation are reset, so a close without animation, or after a
				// cancelled one, still leaves the layers opaque and in place.
				v.setAlpha(1f);
				v.setTranslationY(0f);
				v.setVisibility(View.VISIBLE);
			}
			// The type is forgotten only on close, which lets the next cover of this type record
			// again.
			covered.remove(animationType);
		}
	}
}
