/*
 * Search-box widget view. After inflation it wires the logo, input, QR and search views to one
 * SearchClickListener and sets up the hotword marquee. In the China region it also creates a
 * MarqueeViewHelper with page size 4. While attached it listens for engine-change broadcasts,
 * theme changes, launcher key events and ListenerRegistry changes, and it removes each of these on
 * detach. Marquee link clicks go to WidgetActionHandler, whose detail type opens a popup that is
 * built on first use and closed by the back key or the popup's close action. updateSearchEngine
 * always reads the shown engine from LauncherPrefs.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.events.ChangeListener;
import com.nd.hilauncherdev.app.events.ListenerRegistry;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.wallpaper.locker.app.R;

/**
 * 百度搜索的小挂件
 */
public class WidgetView extends LinearLayout implements View.OnLongClickListener,
		ChangeListener, KeyEventHandler, ThemeChangeListener {
	
	/**
	 * Context given at construction; SearchClickListener casts it to Launcher in one fallback
	 * path.
	 */
	Context context;
	
	/**
	 * May stay null; it decides whether the search activity is launched and whether key events are
	 * registered.
	 */
	Launcher launcher;
	
	private ImageView logoView;
	private ImageView qrCodeButton;
	private ImageView searchButton;
	private TextView inputView;
	private View fakeInputView;

	private Drawable navigationDrawable = null;
	private MarqueeView hotwordView;
	/**
	 * Created only in the China region, so code that can run outside it must check for null, as
	 * ConfigChangeReceiver and onDetachedFromWindow do.
	 */
	MarqueeViewHelper hotwordRotator;
	private HotwordDetailInfoView detailView;
	/**
	 * Null until the first showDetail call builds it.
	 */
	PopupWindow detailPopup;
	private ConfigChangeReceiver configReceiver;

	/**
	 * Shared by four views; only the QR button is told apart, by its id.
	 */
	private View.OnClickListener clickListener = new SearchClickListener(this);

	
	public WidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Call this before the view is attached, because onAttachedToWindow checks launcher only once
	 * to register for key events.
	 */
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		HotWordProvider.getInstance(context);

		logoView = (ImageView) findViewById(R.id.searchLogo);
		qrCodeButton = (ImageView) findViewById(R.id.btnQRCode);
		searchButton = (ImageView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(clickListener);
		inputView = (TextView) findViewById(R.id.txtSearchInput);
		inputView.setOnLongClickListener(this);
		
		FontHelper.applyTypeface(inputView.getPaint());

		fakeInputView = findViewById(R.id.fakeInput);
		fakeInputView.setOnLongClickListener(this);

		logoView.setOnClickListener(clickListener);
		inputView.setOnClickListener(clickListener);
		qrCodeButton.setOnClickListener(clickListener);
		
		// Needs logoView, inputView and searchButton, so it must come after the lookups above.
		updateSearchEngine();

		hotwordView = (MarqueeView) findViewById(R.id.hotwordFlatView);
		hotwordView.resume();
		hotwordView.setOnLongClickListener(this);
		hotwordView.setPendingOffset(1);
		hotwordView.setWindowListener(new WidgetActionHandler(this));

		// Outside this region the marquee keeps its layout space but is hidden (INVISIBLE, not
		// GONE), and hotwordRotator stays null.
		if (AppContextHolder.isChinaRegion()) {
			hotwordRotator = new MarqueeViewHelper(context, hotwordView, this);
			hotwordRotator.setPageSize(4);
			hotwordRotator.setRefreshInterval(600000);
			hotwordRotator.postRefresh(1500L);
			hotwordView.setTapListener(hotwordRotator);
		} else {
			hotwordView.setVisibility(View.INVISIBLE);
		}
		
		// Runs last because it uses qrCodeButton, inputView and hotwordView.
		onThemeChanged();
	}

	/**
	 * 显示热搜词详情
	 */
	void showDetail(DownloadRequest item) {
		// detailView and detailPopup are created together, so checking one is enough.
		if (detailView == null) {
			initDetailPopup();
		}

		detailView.showHotword(item);
		detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds a full-screen popup that is not focusable, padded by half the status bar height at
	 * the top and the button bar height at the bottom. PopupWindow reacts to outside touches only
	 * when it has a background, so an empty BitmapDrawable is set.
	 */
	private void initDetailPopup() {
		detailView = (HotwordDetailInfoView) LayoutInflater.from(context).
					inflate(R.layout.searchbox_hotword_detail_info_view, null);
		int padding = context.getResources().
				getDimensionPixelSize(R.dimen.searchbox_popup_padding);
		int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.half_status_bar_height);
		int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.button_bar_height);
		detailView.setPadding(padding, paddingTop, padding, paddingBottom);
		detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, false);
		detailPopup.setBackgroundDrawable(
				new BitmapDrawable(context.getResources()));
		detailPopup.setTouchable(true);
		detailPopup.setOutsideTouchable(true);
		detailView.setActionListener(new PopupDismissListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// A new receiver is made on each attach and unregistered on detach, so each registration
		// is paired with one attachment.
		configReceiver = new ConfigChangeReceiver(this);
		IntentFilter cFilter = new IntentFilter(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGED);
		context.registerReceiver(configReceiver, cFilter);

		ThemeChangeNotifier.getInstance().addListener(this);

		// Registers only if setLauncher ran before attach; detach removes the handler from the
		// same launcher.
		if (launcher != null)
			launcher.addListener((KeyEventHandler) this);

		ListenerRegistry.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (configReceiver != null && context != null) {
			context.unregisterReceiver(configReceiver);
		}
		
		if (hotwordRotator != null) {
			// Cancels the rotator's pending refresh so it does not run after the view leaves the
			// window.
			hotwordRotator.cancelRefresh();
		}
		
		ThemeChangeNotifier.getInstance().removeListener(this);
		
		if (launcher != null)
			launcher.removeListener(this);

		ListenerRegistry.getInstance().removeListener(this);

		super.onDetachedFromWindow();
	}

	@Override
	public void onThemeChanged() {
		// The widget background is fully opaque (255) or fully transparent (0), depending on the
		// theme setting.
		if (ThemeConfig.getInstance(context).isBackgroundEnabled()) {
			((RelativeLayout) findViewById(R.id.baidu_widget)).getBackground().setAlpha(255);
		} else {
			((RelativeLayout) findViewById(R.id.baidu_widget)).getBackground().setAlpha(0);
		}
		
		
		// Must load before updateSearchEngine below, which uses it for the search button in the
		// China region.
		navigationDrawable = ThemeManager2.getInstance().getDrawable("widget_search_navigation");
		
		qrCodeButton.setImageDrawable(ThemeManager2.getInstance().getDrawable("qrcode_scan_btn_blue"));
		updateSearchEngine();
		inputView.setBackgroundDrawable(ThemeManager2.getInstance().getDrawable("widget_search_input_bg"));
		// Setting a background drawable can reset padding, so the 45dp left inset is applied after
		// it.
		inputView.setPadding(ScreenUtil.dipToPx(context, 45.0F), 0, 0, 0);

		hotwordView.applyTextColor(ColorUtils.parseColor(ThemeManager2.getInstance().getThemeString("panda_widget_text_color")));
		
		invalidate();
	}

	/**
	 * Applies the saved engine's hint and logo, then picks the search button image. Outside the
	 * region it is a fixed drawable; inside it is the theme's navigation drawable, or a built-in
	 * one when the theme gives none.
	 */
	final void updateSearchEngine() {
		int engine = LauncherPrefs.getInstance().getWidgetSearchEngine();
		AppLinkOpener.applyEngineHint(engine, logoView, inputView);
		if (!AppContextHolder.isChinaRegion()) {
			searchButton.setImageResource(R.drawable.widget_search_btn);
		} else if (navigationDrawable != null) {
			searchButton.setImageDrawable(navigationDrawable);
		} else {
			searchButton.setImageResource(R.drawable.baidu_navigation_reverse);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Passes long presses on the input, the fake input and the marquee on to the widget's own
		// long-click handling.
		return performLongClick();
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		// The popup is not focusable, so the back key reaches the launcher instead. It is consumed
		// only while the popup is showing, and goes to notifyListener, whose listener is the
		// PopupDismissListener set in initDetailPopup.
		if (keyCode == KeyEvent.KEYCODE_BACK && detailPopup != null && detailPopup.isShowing()) {
			detailView.notifyListener();
			return true;
		}
		return false;
	}

	@Override
	public void onChanged() {
		// inputView is null until inflation finishes; after that, each registry change reapplies
		// the typeface.
		if (inputView != null) {
			FontHelper.applyTypeface(inputView.getPaint());
			invalidate();
		}
	}
}
