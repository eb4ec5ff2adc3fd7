package com.nd.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.AnalyticsRoutes;

/** Under a plain Application, so that the launcher's own start-up events don't mix into the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsUploadTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.context = app;
        AnalyticsRoutes.install();
        AnalyticsRoutes.packets().clear();
    }

    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(100);
            }
        }
        throw last;
    }

    private static AnalyticsRoutes.Packet packet(int action) {
        List<AnalyticsRoutes.Packet> packets = AnalyticsRoutes.packets();
        synchronized (packets) {
            for (AnalyticsRoutes.Packet p : packets) {
                if (p.action == action) {
                    return p;
                }
            }
        }
        throw new AssertionError("no packet with action " + action);
    }

    /** An app event, then start-up: the device report goes, then the stored event, and the store empties. */
    @Test
    public void startupSendsDeviceReportThenStoredEvents() throws Exception {
        StatisticsAgent.onEvent(app, 14071523, "home");
        StatisticsAgent.recordAnalytics(app);

        waitFor(() -> packet(6));
        AnalyticsRoutes.Packet device = packet(5);
        assertEquals(PacketHeader.VERSION, device.version);
        assertEquals(PacketEncoder.MODE_ENCRYPT, device.compressType);
        assertTrue(new JSONObject(device.body).has("AppVersion"));

        AnalyticsRoutes.Packet events = packet(6);
        assertEquals(PacketEncoder.MODE_GZIP_ENCRYPT, events.compressType);
        JSONArray list = new JSONObject(events.body).getJSONArray("Events");
        assertEquals(14071523, list.getJSONObject(0).getInt("EventID"));
        assertEquals("home", list.getJSONObject(0).getString("Label"));
        waitFor(() -> assertFalse(EventStore.hasPending()));
        // the reply to the device report carried the send policy
        assertEquals(1, PrefStore.getRevision());
    }

    /** onEvent counts one event per label and day; the counts go up as EventTotal. */
    @Test
    public void countedEventsAddUpPerLabel() throws Exception {
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.onEvent(app, 2, 300, "a");
        tracker.onEvent(app, 2, 300, "a");
        tracker.onEvent(app, 2, 300, "b");

        waitFor(() -> assertEquals(2, EventStore.getEventTotals().records.size()));
        List<ErrorRecord> totals = EventStore.getEventTotals().records;
        assertEquals("a", totals.get(0).label);
        assertEquals(2, totals.get(0).count);
        assertEquals(1, totals.get(1).count);
        assertEquals(2, totals.get(0).moduleId);
        assertEquals(300, totals.get(0).eventId);
    }

    /** A pause with no resume within the timeout ends the session, which is stored for upload. */
    @Test
    public void sessionEndsWhenResumeComesAfterTimeout() throws Exception {
        long timeout = AppConfig.sessionTimeoutMillis;
        AppConfig.sessionTimeoutMillis = 50;
        try {
            PrefStore.setSession(0, 0);
            AnalyticsTracker tracker = new AnalyticsTracker();
            tracker.onResume(app);
            tracker.onPause(app);
            tracker.onResume(app);
            assertEquals(0, EventStore.getSessions().records.size());
            tracker.onPause(app);
            Thread.sleep(120);
            tracker.onResume(app);

            waitFor(() -> assertEquals(1, EventStore.getSessions().records.size()));
            SessionRecord session = EventStore.getSessions().records.get(0);
            assertTrue(session.endTime >= session.startTime);
            assertTrue(PrefStore.isSessionEnded());
        } finally {
            AppConfig.sessionTimeoutMillis = timeout;
        }
    }

    /** Under the per-session policy events wait, and go with the session once it has ended. */
    @Test
    public void sessionPolicyUploadsWhenSessionEnds() throws Exception {
        long timeout = AppConfig.sessionTimeoutMillis;
        AppConfig.sessionTimeoutMillis = 50;
        try {
            PrefStore.setSendPolicy(PrefStore.POLICY_SESSION);
            AnalyticsTracker tracker = new AnalyticsTracker();
            tracker.onResume(app);
            tracker.onEventWithParams(app, 0, 501, "in-session", null, null);
            waitFor(() -> assertEquals(1, EventStore.getEvents().records.size()));
            Thread.sleep(300);
            synchronized (AnalyticsRoutes.packets()) {
                for (AnalyticsRoutes.Packet p : AnalyticsRoutes.packets()) {
                    assertTrue(p.action != 6);
                }
            }

            tracker.onPause(app);
            Thread.sleep(120);
            tracker.onResume(app);
            waitFor(() -> packet(6));
            JSONObject body = new JSONObject(packet(6).body);
            assertEquals(501, body.getJSONArray("Events").getJSONObject(0).getInt("EventID"));
            assertEquals(1, body.getJSONArray("Sessions").length());
            waitFor(() -> assertFalse(EventStore.hasPending()));
            waitFor(() -> assertFalse(PrefStore.isSessionEnded()));
        } finally {
            AppConfig.sessionTimeoutMillis = timeout;
        }
    }

    /** A reply whose code isn't 0 fails the upload, and the records stay for the next one. */
    @Test
    public void replyWithErrorCodeKeepsRecords() throws Exception {
        EventRecord record = new EventRecord();
        record.eventId = 7;
        record.label = "kept";
        EventStore.saveEvent(record);
        EventReportRequest request = new EventReportRequest(app);
        request.encodeRequest();

        byte[] reply = new byte[16];
        reply[5] = 3; // code 3
        assertFalse(request.parseResponse(reply));
        assertTrue(EventStore.hasPending());

        reply[5] = 0;
        assertTrue(request.parseResponse(reply));
        assertFalse(EventStore.hasPending());
    }

    /** An event whose stored params aren't JSON goes without them, and the events after it still go with the session. */
    @Test
    public void eventWithUnreadableParamsKeepsTheRestOfTheBatch() throws Exception {
        SessionRecord session = new SessionRecord();
        session.startTime = 1000;
        session.endTime = 2000;
        EventStore.saveSession(session);
        EventRecord bad = new EventRecord();
        bad.eventId = 8;
        bad.params = "not json";
        EventStore.saveEvent(bad);
        EventRecord next = new EventRecord();
        next.eventId = 9;
        EventStore.saveEvent(next);

        JSONObject body = new JSONObject(new EventReportRequest(app).buildBody());
        assertEquals(1, body.getJSONArray("Sessions").length());
        JSONArray events = body.getJSONArray("Events");
        assertEquals(2, events.length());
        assertFalse(events.getJSONObject(0).has("Params"));
        assertEquals(9, events.getJSONObject(1).getInt("EventID"));
    }
}
