package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

/**
 * 内置购物widget(4x1, 布局widget_taobao): 顶部为主题中的标志与两个功能图, 下方为馆铺与商品推荐
 */
public class TaobaoWidget extends LinearLayout {

	/**
	 * Bound to the looper of the thread that creates the widget, which the loader's results are
	 * posted back to.
	 */
	final Handler handler = new Handler();

	View functionLayout;
	ImageView logoView;
	ImageView chargeView;
	ImageView lottView;

	public TaobaoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		functionLayout = findViewById(R.id.widget_taobao_function_layout);
		logoView = (ImageView) findViewById(R.id.widget_taobao_logo);
		chargeView = (ImageView) findViewById(R.id.widget_taobao_charge);
		// All four views are looked up before the loader starts, because its results are set on
		// them.
		lottView = (ImageView) findViewById(R.id.widget_taobao_lott);
		// 主题图片在后台读取, 再回到界面线程设置
		ExecutorUtils.executeCached(new ThemeDrawableLoader(this));
	}
}
