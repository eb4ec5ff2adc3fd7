package com.nd.hilauncherdev.theme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeConstantsTest {

    /** Bodies the theme server's statistics action received. */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // This route is registered before each test. The handler records the body and answers
        // {"Code":0}, and the queue hands bodies across threads to the test.
        StandInServer.get().route("/action.ashx/ThemeAction/4041", exchange -> {
            // Bodies are decoded as UTF-8.
            received.add(new String(StandInServer.body(exchange), "UTF-8"));
            StandInServer.send(exchange, 200, "application/json", "{\"Code\":0}");
        });
    }

    private JSONObject next() throws Exception {
        // Waits up to 10 s. Null means no statistic arrived, and it is reported by the assert
        // rather than as a JSON parse error.
        String body = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no statistic reached the theme server", body);
        return new JSONObject(body);
    }

    @Test
    public void downloadStatisticCarriesTheResourceTypeAndPosition() throws Exception {
        // as DownloadTasks reports a series download: stat type 36, the category as position
        ThemeConstants.reportStatWithId("1234", 36, "5", ThemeConstants.resTypeTheme, 2, 3, ThemeConstants.attrFirst);

        JSONObject stat = next();
        // The id passed as the string "1234" is sent as a number.
        assertEquals(1234L, stat.getLong("ResId"));
        assertEquals(ThemeConstants.resTypeTheme, stat.getInt("ResType"));
        // The position string "5" is sent as the number 5.
        assertEquals(5, stat.getInt("Position"));
        assertEquals(36, stat.getInt("StatType"));
        assertEquals(ThemeConstants.attrFirst, stat.getInt("ResAttributes"));
        // Key spelling must match what reportStatWithId writes, character for character.
        assertEquals(2, stat.getInt("PostionType"));
        assertEquals(3, stat.getInt("PostionTypeID"));
    }

    @Test
    public void failedDownloadSendsTheUrlAndErrorAndLeavesOutEmptyFields() throws Exception {
        // as DownloadWorker reports a failed icon download
        ThemeConstants.reportStatExtended("77", "0", "http://themes.example/icons.zip", "Exception", 0, 4,
                ThemeConstants.attrNone);

        JSONObject stat = next();
        assertEquals(77L, stat.getLong("ResId"));
        assertEquals("http://themes.example/icons.zip", stat.getString("Url"));
        assertEquals("Exception", stat.getString("Error"));
        // attrNone leaves ResAttributes out of the body.
        assertFalse(stat.has("ResAttributes"));
        // a position type of 0 drops both position fields
        assertFalse(stat.has("PostionType"));
        assertFalse(stat.has("PostionTypeID"));
    }
}
