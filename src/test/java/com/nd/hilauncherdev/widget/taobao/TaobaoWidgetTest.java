package com.nd.hilauncherdev.widget.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandInServer;
import standin.TaobaoRoutes;

/** The shopping widget as the launcher builds it (type 2022) shows the shops and products the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class TaobaoWidgetTest {

    private Launcher launcher;

    @Before
    public void setUp() {
        TaobaoRoutes.install();
        TaobaoApi.urlParam = "";
        launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void placedWidgetShowsShopsAndFirstPageOfProducts() throws Exception {
        ListView list = placeWidget();

        // header (the shops) + the first 14 products + the loading footer, hidden once they came
        assertEquals(16, list.getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(4, ((ViewGroup) header).getChildCount());
        assertEquals("Women's wear", ((TextView) header.findViewById(R.id.meetingplace_title)).getText().toString());
        ProductInfo first = (ProductInfo) list.getItemAtPosition(1);
        assertEquals("Cotton T-shirt", first.title);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("39.90", ((TextView) row.findViewById(R.id.products_price)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ListView list = placeWidget();
        TaobaoMeetingplaceAndProductsView products = (TaobaoMeetingplaceAndProductsView) list.getParent().getParent();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        assertEquals(15, list.getLastVisiblePosition());

        new ProductScrollListener(products).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, products.waitLayout.getVisibility());
        for (int i = 0; i < 100 && list.getCount() < 18; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the server's url_params brought the remaining 2 of 16 products, after the first 14
        assertEquals(18, list.getCount());
        assertEquals("Keyboard", ((ProductInfo) list.getItemAtPosition(15)).title);
        assertEquals("Socks (5 pairs)", ((ProductInfo) list.getItemAtPosition(16)).title);
        assertEquals(View.GONE, products.waitLayout.getVisibility());
    }

    /** Past the last product the next page is empty: the products stay and the loading footer goes. */
    @Test
    public void anEmptyPageAfterTheProductsKeepsThem() throws Exception {
        ListView list = placeWidget();
        TaobaoMeetingplaceAndProductsView products = (TaobaoMeetingplaceAndProductsView) list.getParent().getParent();
        StandInServer.get().route("/action.ashx/distributeaction/5034",
                exchange -> StandInServer.send(exchange, 200, "application/json", "{\"status\":1,\"promoters\":[]}"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);

        new ProductScrollListener(products).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ScreenCheck.await(() -> products.waitLayout.getVisibility() != View.VISIBLE
                || products.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility() != View.VISIBLE);

        assertEquals(View.VISIBLE, products.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility());
        assertEquals(16, list.getCount());
        assertEquals(View.GONE, products.waitLayout.getVisibility());
    }

    /** With no shops served the products still show, without the shops row. */
    @Test
    public void withoutShopsTheProductsStillShow() throws Exception {
        StandInServer.get().route("/action.ashx/commonaction/6",
                exchange -> StandInServer.send(exchange, 200, "application/json", "{\"Value\":\"[]\"}"));
        ListView list = placeWidget();
        View content = (View) list.getParent().getParent();
        ScreenCheck.await(() -> list.getCount() == 15
                || content.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility() != View.VISIBLE);

        assertEquals(View.VISIBLE, content.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility());
        assertEquals(15, list.getCount());
        assertEquals("Cotton T-shirt", ((ProductInfo) list.getItemAtPosition(0)).title);
    }

    /** On the home screen, a tap on the shops row beside its buttons opens nothing; a tap on a product opens its page. */
    @Test
    public void tapBesideTheShopsDoesNothingAndAProductOpensItsPage() throws Exception {
        ListView list = placeWidget();
        ((ViewGroup) launcher.getWindow().getDecorView()).addView(list.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(launcher).clearNextStartedActivities();
        tap(list, list.getWidth() / 2, list.getChildAt(0).getTop() + 2);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        View product = list.getChildAt(1);
        tap(list, list.getWidth() / 2, product.getTop() + product.getHeight() / 2);
        assertEquals(((ProductInfo) list.getItemAtPosition(1)).clickUrl, shadowOf(launcher).getNextStartedActivity().getStringExtra("url"));
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutProductsTheWidgetShowsTheWebPageInstead() throws Exception {
        StandInServer.get().route("/action.ashx/distributeaction/5034",
                exchange -> StandInServer.send(exchange, 200, "application/json", "{\"status\":0}"));
        ListView list = placeWidget();
        View content = (View) list.getParent().getParent();
        for (int i = 0; i < 100 && content.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, content.findViewById(R.id.widget_taobao_products_linearlayout).getVisibility());
        ViewGroup web = (ViewGroup) content.findViewById(R.id.widget_taobao_webview_linearlayout);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(web.getChildAt(0) instanceof WebView);
    }

    private ListView placeWidget() throws InterruptedException {
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, "widget_taobao");
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        assertTrue(widget instanceof TaobaoWidget);
        ListView list = (ListView) widget.findViewById(R.id.widget_taobao_gridview);
        for (int i = 0; i < 60 && list.getCount() < 16; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }
}
