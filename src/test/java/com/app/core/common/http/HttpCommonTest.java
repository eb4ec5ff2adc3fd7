package com.app.core.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PluginRoutes;

/** The JSON POST client against the stand-in's client-header service (stubs/data/plugin/upgrade-apps.json). */
@RunWith(RobolectricTestRunner.class)
public class HttpCommonTest {

    private static final String URL = "http://upgrade.example/action.ashx/distributeaction/5036";

    @Test
    public void signedPostReadsTheResultHeadersAndTheBody() {
        // Installed in each test so neither test depends on the order they run in.
        PluginRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // the installed build's version (the test manifest names none)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.1";
        HashMap<String, String> headers = new HashMap<>();
        // Built from the app after its version name is set above; "nonce" is passed as given.
        HttpCommon.fillHeaders(headers, app, "nonce");
        // two of the client's header names are blank in the source; a request line without a name is refused
        headers.remove("");

        ResponseState state = new HttpCommon(URL).postRequest(headers, "{\"page\":1}");

        // The result code and message come from the reply's headers, and the body is checked
        // separately.
        assertFalse(state.isRequestFailed());
        assertEquals(0, state.getResultCode());
        assertEquals("ok", state.getResultMessage());
        assertTrue(state.getResponse(), state.getResponse().contains("com.example.quicknotes"));
    }

    @Test
    public void postWithoutClientHeadersGetsTheServersErrorCode() {
        PluginRoutes.install();
        // No client headers and a null body.
        ResponseState state = new HttpCommon(URL).postRequest(new HashMap<String, String>(), null);
        // A reply carrying the server's error still counts as not failed; the refusal shows only
        // in the result code and message.
        assertFalse(state.isRequestFailed());
        assertEquals(1, state.getResultCode());
        assertEquals("missing client parameters", state.getResultMessage());
    }
}
