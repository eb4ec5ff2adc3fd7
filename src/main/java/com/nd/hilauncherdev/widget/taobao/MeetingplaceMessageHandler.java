/*
 * Handles messages 0 and 1 sent by the loaders and builds the widget's UI from the lists they
 * store on the shared view. Message 1 turns productItems into a header row of up to four
 * meetingplace tiles and creates the product adapter. Message 0 appends meetingplaceItems to that
 * adapter and hides the wait layout. When there is nothing to show, message 0 instead swaps the
 * product area for a WebView. Message 1 must be handled before message 0, because message 0 treats
 * a missing adapter as the empty case. Every path returns false.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

class MeetingplaceMessageHandler implements Handler.Callback {
	
	final TaobaoMeetingplaceAndProductsView view;
	
	MeetingplaceMessageHandler(TaobaoMeetingplaceAndProductsView view){
		this.view = view;
	}

	@Override
	public boolean handleMessage(final Message msg) {
        if (msg.what == 0) { //商品推荐
            // && binds tighter than ||, so the fallback runs when the list is null, when the
            // adapter is null, or when both the new list and the adapter are empty. For example, a
            // later page of 0 items with 20 already shown goes to the else branch and only hides
            // the wait layout.
            if (view.meetingplaceItems == null || view.adapter == null || view.meetingplaceItems.size() == 0 && view.adapter.getCount() == 0) {
                // Without a network nothing changes here, so the product area and the wait layout
                // stay as they are.
                if (DeviceUtil.isNetworkAvailable(view.context)) {
                    view.container = (LinearLayout) view.findViewById(R.id.widget_taobao_webview_linearlayout);
                    WebView webView = new WebView(view.context);
                    webView.getSettings().setJavaScriptEnabled(true);
                    String url = "";
                    webView.loadUrl(url);
                    
                    // 用户触摸后不再在WebView内拦截链接
                    webView.setOnTouchListener(new WebViewTouchListener(this, webView));
                    // Both listeners are set after loadUrl; the client keeps link loads inside the
                    // WebView until the touch listener removes it.
                    webView.setWebViewClient(new OverrideUrlWebViewClient(this) );
                    
                    // The WebView fills the container, which is then made visible while the
                    // product layout is taken out of layout with GONE.
                    view.container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.findViewById(R.id.widget_taobao_products_linearlayout).setVisibility(View.GONE);
                    view.container.setVisibility(View.VISIBLE);
                }
            } else {
                // Appends this page to the existing adapter; hiding waitLayout is what lets
                // ProductScrollListener start the next page load.
                view.adapter.addItems(view.meetingplaceItems);
                view.waitLayout.setVisibility(View.GONE);
            }
        } else if (msg.what == 1 && view.productItems != null && view.productItems.size() != 0) { //馆铺
            LinearLayout meetingplaceLinearLayout = new LinearLayout(view.context);
            meetingplaceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row is full width and 106 dp tall, converted to pixels for this device.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(view.context, 106));
            linearLayoutParams.rightMargin = ScreenUtil.dipToPx(view.context, 5);
            linearLayoutParams.rightMargin = ScreenUtil.dipToPx(view.context, 5);
            meetingplaceLinearLayout.setLayoutParams(linearLayoutParams);
            meetingplaceLinearLayout.setBackgroundResource(R.drawable.hotword_info_item_btn_normal);

            LayoutInflater inflater = LayoutInflater.from(view.context);
            // Width 0 with weight 1 gives each tile an equal share of the row: four tiles get a
            // quarter each, two tiles get half each.
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            childParams.weight = 1;
            childParams.topMargin = ScreenUtil.dipToPx(view.context, 10);
            childParams.bottomMargin = ScreenUtil.dipToPx(view.context, 10);

            // At most the first four entries become tiles; any further entries are ignored.
            for (int i = 0; i < view.productItems.size() && i < 4; i++) {
                // The cast holds because DataLoadTask fills productItems from getMeetingplaces,
                // which adds only MeetingplaceInfo objects.
                final MeetingplaceInfo item = (MeetingplaceInfo) view.productItems.get(i);
                LinearLayout meetingPlaceView = (LinearLayout) inflater.inflate(R.layout.widget_taobao_meetingplace_item, null);
                ImageView iconView = (ImageView) meetingPlaceView.findViewById(R.id.meetingplace_image);
                TextView titleTextView = (TextView) meetingPlaceView.findViewById(R.id.meetingplace_title);

                //设置点击事件
                meetingPlaceView.setOnClickListener(new MeetingplaceClickListener(this,item));

                titleTextView.setText(item.name);
                
                //加载图片
                ThumbnailLoader.getInstance().loadThumbnail(view.context, item.iconUrl, 102, new MeetingplaceImageCallback(this, item, iconView));
                meetingplaceLinearLayout.addView(meetingPlaceView, childParams);
            }
            
            // The header is added before setAdapter, and the false flag makes it not selectable,
            // so product clicks come only from the rows below it.
            view.gridView.addHeaderView(meetingplaceLinearLayout, null, false);
            view.adapter = new ProductListAdapter(view.context);
            view.gridView.setAdapter(view.adapter);
            return false;
        } else if (msg.what == 1) { //没有馆铺: 不加馆铺行, 商品列表照样建
            view.adapter = new ProductListAdapter(view.context);
            view.gridView.setAdapter(view.adapter);
        }
        return false;
    }
}
