package com.nd.weather.widget.PandaHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.R;
import com.nd.weather.widget.TimeService;
import com.weather.model.CityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PandaWidgetViewTest {

    private static Bitmap waitForBitmap(ImageView image) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = image.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the widget was not drawn");
    }

    @Test
    public void theWidgetIsDrawnFromItsSkinWithTheStoredCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityRecord city = new CityRecord();
        city.setName("北京");
        city.setCode("101010100");
        WeatherSourceProvider.getInstance(app).getCityStore().saveEntry(city, true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        PandaWidgetView widget = new PandaWidgetView(home, 0);
        home.setContentView(widget);

        Bitmap drawn = waitForBitmap((ImageView) widget.findViewById(R.id.IdImageViewBk));
        // the 4x1 skin's size, with its background drawn
        assertEquals(320, drawn.getWidth());
        assertEquals(100, drawn.getHeight());
        assertTrue(Color.alpha(drawn.getPixel(160, 95)) > 0);
    }

    @Test
    public void aTapOnTheWidgetOpensTheWeatherScreenAndATapOnItsMessageAsksForWeather() {
        Application app = RuntimeEnvironment.getApplication();
        PandaWidgetView widget = new PandaWidgetView(app, 1);

        widget.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nd.weather.widget.UI.weather.UIWeatherFragmentAty", opened.getComponent().getClassName());

        widget.findViewById(R.id.TextViewMessage).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("force", false));
    }
}
