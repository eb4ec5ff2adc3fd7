/*
 * Decides whether HttpClient re-sends a request after an IOException. A request runs at most three
 * times: once failed attempts reach 3, it stops. A missing response is always retried and an SSL
 * handshake failure never is. Otherwise, requests that carry a body are not retried and all others
 * are.
 */
package com.app.core.common.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
	
	final HttpCommon owner;
	
	RetryHandler(HttpCommon owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount >= 3) {
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			return true;
		} else if (exception instanceof SSLHandshakeException) {
			return false;
		}
		// The client stores the request under "http.request"; an HttpPost implements
		// HttpEntityEnclosingRequest, so here postRequest calls are retried only after
		// NoHttpResponseException.
		HttpRequest request = (HttpRequest)context.getAttribute("http.request");
		if (request instanceof HttpEntityEnclosingRequest) {
			return false;
		}
		return true;
	}
	
}
