/*
 * Tells Apache HttpClient whether to resend a request after an IOException, allowing at most three
 * executions.
 */
package com.baidu.upgrade.recommend;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RequestRetryHandler implements HttpRequestRetryHandler {
    RequestRetryHandler() {
    }

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // The count includes the attempt that just failed, so failing on the third attempt stops
        // retrying.
        if (executionCount >= 3) {
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            return false;
        }
        // Requests carrying an entity are not resent; a missing request attribute is null, fails
        // instanceof and falls through to a retry.
        if (((HttpRequest) context.getAttribute("http.request")) instanceof HttpEntityEnclosingRequest) {
            return false;
        }
        return true;
    }
}
