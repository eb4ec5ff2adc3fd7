/*
 * Tells Apache HttpClient whether to re-send a request after an I/O failure, allowing at most
 * three executions and refusing SSL handshake failures and requests that carry a body.
 */
package com.nd.android.pandahome2.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
	
	final ApiClient client;
	
	RetryHandler(ApiClient apiClient) {
		client = apiClient;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// A count of 3 means the request has already run three times, so it is not tried again.
		if (executionCount >= 3)
			return false;
		
		if (exception instanceof NoHttpResponseException)
			return true; 
	    if (exception instanceof SSLHandshakeException)
	    	return false; 
	    HttpRequest request = (HttpRequest) context.getAttribute("http.request");
	    // Requests that carry a body, such as POST, are never re-sent.
	    if (request instanceof HttpEntityEnclosingRequest)
	       return false; 
	    
		return true;
	}
	
}
