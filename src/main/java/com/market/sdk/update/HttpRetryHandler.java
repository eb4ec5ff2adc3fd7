/*
 * Tells HttpClient whether to retry a failed request, checked in this order: more than three
 * executions stops, a missing response retries, and an SSL handshake failure stops. Otherwise it
 * retries only requests that carry no entity. The constructor ignores its fetcher argument.
 */
package com.market.sdk.update;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler
		implements HttpRequestRetryHandler
{
	HttpRetryHandler(HttpFetcher fetcher) 
	{
		
	}

	@Override
	public final boolean retryRequest(IOException exception,
			int executionCount, HttpContext context) 
	{
		// For example, executionCount 4 stops, while counts 1 to 3 go on to the checks below.
		if (executionCount > 3)
			return false;
		if (exception instanceof NoHttpResponseException)
			return true;
		
		if((exception instanceof SSLHandshakeException))
			return false;
		
		HttpRequest request = (HttpRequest) context
				.getAttribute("http.request");
		// A request with a body, such as a POST, is not repeated, because sending it again may
		// repeat its effect.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if (idempotent)
			return true;
		
		return false;
	}
}
