/*
 * Floating overlay, kept as one shared instance, that sits above other apps in a system window of
 * fixed size. The constructor inflates the layout, attaches touch and click listeners that receive
 * this view, and prepares the window parameters. show and showNoRoot add the view to the window
 * manager at the remembered position, and hide stores the current position before removing it. The
 * attached flag keeps the view from being added or removed twice.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

public class ScreenCaptureFloatView extends LinearLayout{

	int lastX;
	int lastY;

	int dragStartX;
	int dragStartY;

	private RelativeLayout rootLayout;
	private ImageView zoomView;
	private ImageView cleanView;
	private LinearLayout moveZoomView;

	Context context;

	WindowManager windowManager;

	WindowManager.LayoutParams layoutParams;

	boolean noRoot;

	/**
	 * Holds the first context ever passed to getInstance; contexts given in later calls are
	 * ignored.
	 */
	private static ScreenCaptureFloatView instance;

	private ScreenCaptureFloatView(Context context) {
		super(context);
		this.context = context;
		// Starts at half of getScreenWH()[1] minus 44 dp; a value of 1920 at 3x density gives 960
		// - 132 = 828 px.
		lastY = ScreenUtil.getScreenWH()[1]/2 - ScreenUtil.dipToPx(context, 44);
		initViews();
		bindListeners();
		initWindowParams(context);
	}

	public static ScreenCaptureFloatView getInstance(Context context){
		if (instance == null) {
			instance = new ScreenCaptureFloatView(context);
		}
		return instance;
	}

	private void initViews(){
		rootLayout = (RelativeLayout) inflate(context, R.layout.screencapture_float_layout, null);
		zoomView = (ImageView) rootLayout.findViewById(R.id.screencapture_zoom);
		cleanView = (ImageView) rootLayout.findViewById(R.id.screencapture_clean);
		moveZoomView = (LinearLayout) rootLayout.findViewById(R.id.screencapture_move_zoom);
		addView(rootLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void bindListeners(){
		zoomView.setOnTouchListener(new PasswordFocusListener(this));
		cleanView.setOnClickListener(new ResultViewHolder(this));
		moveZoomView.setOnTouchListener(new ConfirmDialogListener(this));
	}

	private void initWindowParams(Context context){

		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// Left-top gravity makes x and y offsets from the screen's top-left corner.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.RGBA_8888;

		layoutParams.width = ScreenUtil.dipToPx(this.context, 156);
		layoutParams.height = ScreenUtil.dipToPx(this.context, 88);
	}

	private boolean attached;
	public void show() {
		if (!attached) {
			attached = true;
			layoutParams.x = lastX;
			layoutParams.y = lastY;
			windowManager.addView(this, layoutParams);
		}
	}

	public void showNoRoot(boolean isNoRoot){
		noRoot = isNoRoot;
		// The image swap happens even when the view is already showing; only the add is guarded.
		zoomView.setImageResource(R.drawable.screencapture_float_layout_content_noroot);
		if(!attached){
			attached = true;
			layoutParams.x = lastX;
			layoutParams.y = lastY;
			windowManager.addView(this, layoutParams);
		}
	}

	public void hide() {
		if(attached){
			// Saved so that the next show or showNoRoot re-adds the window where it was.
			lastX = layoutParams.x;
			lastY = layoutParams.y;
			windowManager.removeViewImmediate(this);
		}
		attached = false;
	}

}
