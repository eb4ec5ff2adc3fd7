package com.nd.hilauncherdev.framework;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/** The host's part for a test whose app fetches over HTTPS: the device trusts the stand-in, as with the start; the default comes back after. */
public class StandInTrust extends ExternalResource {

    private SSLSocketFactory oldSockets;

    @Override
    protected void before() throws Throwable {
        oldSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.sslContext().getSocketFactory());
    }

    @Override
    protected void after() {
        HttpsURLConnection.setDefaultSSLSocketFactory(oldSockets);
    }
}
