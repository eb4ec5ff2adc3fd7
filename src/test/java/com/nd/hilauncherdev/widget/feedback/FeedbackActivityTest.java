package com.nd.hilauncherdev.widget.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import standin.FeedbackRoutes;

/** Feedback as the settings' "feedback" entry opens it (Chinese locale): sending it, and the replies page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private Locale old;
    private Application app;

    @Before
    public void setUp() {
        old = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        FeedbackRoutes.install();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Locale.setDefault(old);
    }

    private FeedbackActivity open() {
        AppUtils.sendFeedback(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void sentFeedbackReachesTheServerAndIsConfirmed() throws Exception {
        FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("The clock widget is slow");
        ((EditText) activity.findViewById(R.id.et_feedback_email)).setText("me@mail.example");
        int before = FeedbackRoutes.received.size();

        activity.findViewById(R.id.tv_feedback_confirm).performClick();
        for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(before + 1, FeedbackRoutes.received.size());
        String[] sent = FeedbackRoutes.received.get(before);
        assertEquals("me@mail.example", sent[1]);
        assertEquals("The clock widget is slow", sent[2]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != activity.progressDialog);
    }

    /** Sending, then leaving (the wait dialog cancelled, the screen closed): no confirmation pops up on the closed screen. */
    @Test
    public void noConfirmationOnAClosedScreen() throws Exception {
        FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("The clock widget is slow");
        activity.findViewById(R.id.tv_feedback_confirm).performClick();
        activity.progressDialog.cancel();
        activity.findViewById(R.id.backImage).performClick();

        for (int i = 0; i < 100 && !activity.handler.hasMessages(1); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() == activity.progressDialog);
    }

    @Test
    public void repliesLinkOpensTheServersReplyPage() {
        FeedbackActivity activity = open();
        activity.findViewById(R.id.tv_host_feedback).performClick();

        Intent reply = shadowOf(activity).getNextStartedActivity();
        FeedbackReplyActivity replies = Robolectric.buildActivity(FeedbackReplyActivity.class, reply).setup().get();
        String url = shadowOf((WebView) replies.findViewById(R.id.wv_reply)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://feedback.example/FeedBackList.aspx?lan=zh&itemcode=5012&"));
        assertTrue(url, url.contains("&sign="));
    }
}
