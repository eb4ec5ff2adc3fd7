/*
 * Retry policy for Apache HttpClient. The attempt count is checked first, so after three
 * executions no exception is retried. A missing response is always retried and an SSL handshake
 * failure never is. Other IOExceptions are retried only for requests without a body.
 */
package com.nd.hilauncherdev.framework.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 请求HTTP重试处理
 * 
 */
class HttpRetryHandler implements HttpRequestRetryHandler {
	
	final HttpClientHelper client;
	
	HttpRetryHandler(HttpClientHelper client){
		this.client=client;
	}
	
	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// 执行次数达到3次后不再重试
		if (executionCount >= 3) {
			return false;

		} else if (exception instanceof NoHttpResponseException) {
			return true;

		} else if (exception instanceof SSLHandshakeException) {
			// SSL握手异常不重试
			return false;
		}

		// 只重试不带实体的请求（视为幂等请求）
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// GET-style requests do not implement HttpEntityEnclosingRequest, while POST and PUT do. A
		// null attribute also fails instanceof, so it counts as retryable.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if (idempotent) {
			return true;
		}

		return false;
	}

}
