/*
 * Shows a view as a floating application window over a full-screen backdrop, and closes both on a
 * button click, a backdrop tap or any key. showAt adds the backdrop first and the content second,
 * so the content sits on top. dismiss removes both windows and nulls windowManager, and that null
 * is what marks the popup as closed. With a Launcher context the popup registers itself as a
 * LauncherState key handler, and DelayedDismiss unregisters it 300 ms after dismissal. showMessage
 * and showTwoButtonMessage inflate the same layout, hide the unused button row and centre a box of
 * widthDp by heightDp.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherState;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

public class OverlayPopup implements KeyEventHandler {

	private Context context;

	private boolean draggable = true;
	private boolean dismissOnTap = true;

	private boolean transparentBg = true;
	View contentView;
	int windowX;
	int windowY;
	private View dimView;
	WindowManager windowManager;

	/**
	 * Set only when the constructor registered; it stops unregisterListener from posting a second
	 * removal.
	 */
	private boolean registered = false;

	private int widthDp = 260;
	private int heightDp = 105;

	private static boolean sAnimateEnabled = true;

	public OverlayPopup(Context context) {
		this.context = context;
		// Only a Launcher context registers for key events; with any other context, keys do not
		// dismiss the popup.
		if (context instanceof Launcher){
			registerListener();
		}
	}

	public void show(View view, int width, int height, int x, int y) {
		showAt(view, width, height, x, y, R.style.cleanerDeepDialogWindowAnim);
	}

	public void showAt(View view, int width, int height, int x, int y, int animRes) {
		if (view == null) {
			return;
		}
		// Fetched on every show; dismiss() treats a non-null value as "showing".
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		contentView = view;
		dimView = new ImageView(context);
		// With the default transparent colour the backdrop only catches taps; when transparentBg
		// is false it also dims the screen.
		int color = transparentBg ? Color.parseColor("#00000000") : Color.parseColor("#b0000000");
		dimView.setBackgroundColor(color);
		if (dismissOnTap) {
			dimView.setOnClickListener(new DismissOnClickListener(this));
		}
		// Added before the content so the full-screen backdrop lies beneath it and receives taps
		// outside the popup.
		windowManager.addView(dimView, createLayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
		WindowManager.LayoutParams wp = createLayoutParams(width, height, x, y);
		wp.windowAnimations = animRes;
		windowManager.addView(contentView, wp);
		if (draggable) {
			enableDrag(wp);
		}
		this.windowX = x;
		this.windowY = y;
	}

	private WindowManager.LayoutParams createLayoutParams(
			int width, int height, int x, int y) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		lp.format = PixelFormat.TRANSPARENT;
		// FLAG_NOT_FOCUSABLE keeps these windows from taking key focus; LEFT|TOP gravity makes x
		// and y offsets from the screen's top-left corner.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.width = width;
		lp.height = height;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.x = x;
		lp.y = y;
		return lp;
	}

	private void enableDrag(final WindowManager.LayoutParams wp) {
		contentView.setOnTouchListener(new DragTouchListener(this, wp));
	}

	public boolean dismiss() {
		// A repeat call, or a call before any show, does nothing and returns false, and onKey
		// returns that same value.
		if (windowManager == null) {
			return false;
		}
		// Unregistering first means a repeated dismiss never posts a second removal.
		unregisterListener();
		windowManager.removeView(contentView);
		if (dimView != null) {
			windowManager.removeView(dimView);
		}
		windowManager = null;
		return true;
	}

	private void registerListener() {
		if (LauncherState.getInstance()!=null) {
			registered = true;
			LauncherState.getInstance().registerKeyHandler(this);
		}
	}

	private void unregisterListener() {
		if (LauncherState.getInstance()!=null && registered) {
			registered = false;
			// Removal from LauncherState waits 300 ms; registered is cleared before posting, so a
			// repeat call posts nothing.
			LauncherState.getInstance().handler.postDelayed(new DelayedDismiss(this), 300);
		}
	}

	public void showMessage(String message, String confirmText,
			final View.OnClickListener clickListener) {
		LinearLayout view = (LinearLayout)View.inflate(context,
				R.layout.launcher_popup_content, null);
		Button go=(Button)view.findViewById(R.id.go);
		go.setText(confirmText);
		go.setOnClickListener(new ConfirmClickListener(this, clickListener));
		TextView textView = (TextView)view.findViewById(R.id.content);
		textView.setText(Html.fromHtml(message));
		// Hides the two-button row so only the single confirm button shows.
		view.findViewById(R.id.two_button).setVisibility(View.GONE);

		int width = ScreenUtil.dipToPx(context, widthDp);
		int height = ScreenUtil.dipToPx(context, heightDp);
		// Centres the box on screen; e.g. on a 1080-wide screen, if 260 dp converts to 780 px, x =
		// 540 - 390 = 150.
		int x = ScreenUtil.getScreenWH()[0]/2 - width/2;
		int y = ScreenUtil.getScreenWH()[1]/2 - height/2;
		show(view, width, height, x, y);

	}

	public void showTwoButtonMessage(String message, String buttontextLeft, final View.OnClickListener clickListenerLeft,
			String buttontextRight, final View.OnClickListener clickListenerRight) {
		LinearLayout view = (LinearLayout)View.inflate(context,
				R.layout.launcher_popup_content, null);
		Button button1 = (Button)view.findViewById(R.id.button_1);
		button1.setText(buttontextLeft);
		button1.setOnClickListener(new ButtonOneClickListener(this, clickListenerLeft));
		Button button2 = (Button)view.findViewById(R.id.button_2);
		button2.setText(buttontextRight);
		button2.setOnClickListener(new ButtonTwoClickListener(this, clickListenerRight));

		TextView textView = (TextView)view.findViewById(R.id.content);
		textView.setText(Html.fromHtml(message));
		// Hides the single confirm button so only the two-button row shows.
		view.findViewById(R.id.go).setVisibility(View.GONE);

		int width = ScreenUtil.dipToPx(context, widthDp);
		int height = ScreenUtil.dipToPx(context, heightDp);
		int x = ScreenUtil.getScreenWH()[0]/2 - width/2;
		int y = ScreenUtil.getScreenWH()[1]/2 - height/2;
		show(view, width, height, x, y);

	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		// Any key dismisses the popup; the result tells whether a popup that was showing got
		// closed.
		return dismiss();
	}

	/**
	 * Only affects messages shown after this call, because the height is read when a message is
	 * built.
	 */
	public void setHeightDp(int heightDp) {
		this.heightDp = heightDp;
	}
}
