/*
 * Sends HTTP POST requests through one shared Apache client. post sends raw bytes labelled as gzip
 * and returns the response body, and postDefault sends them to the configured upload URL.
 * syncReport posts a sync JSON string and records success on status 200. getClient builds the
 * client only when none exists, with three-second timeouts and the report user agent.
 */
package com.baidu.batsdk.sender;

import android.content.Context;

import com.baidu.batsdk.AppConfig;
import com.baidu.batsdk.core.SyncRecord;
import com.baidu.batsdk.util.Logger;
import com.baidu.batsdk.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.AllClientPNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUploader {
	/**
	 * One client is shared by both request methods, so they run one at a time (the upload and the
	 * sync threads start together); each of them shuts it down and nulls it when it finishes, so
	 * every request starts with a fresh client from getClient.
	 */
	private static DefaultHttpClient client = null;

	public static synchronized String post(String url, byte[] data) {
		// Starts empty and is reset to empty on any exception, so callers get "" both for a
		// failure and for a response with no body.
		String respStr = "";
		InputStream retStream = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Connection", "close");
			httpPost.addHeader("Content-Type", "application/octet-stream");
			// The header labels the body as gzip, but the bytes are sent as given; this method
			// does no compression itself.
			httpPost.addHeader("Content-Encoding", "gzip");
			ByteArrayEntity bae = new ByteArrayEntity(data);
			httpPost.setEntity(bae);

			// 执行http请求
			getClient();
			HttpResponse response = client.execute(httpPost);
			Logger.info("http post, waiting for response..........");
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				retStream = entity.getContent();
				respStr = StreamUtils.read(retStream);
				Logger.debug("http post, response is " + respStr);
			} else {
				Logger.debug("http post response is null");
			}
		} catch (Exception e) {
			Logger.debug("http post failed, exception is " + e);
			respStr = "";
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}

			if (retStream != null) {
				try {
					retStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return respStr;
	}

	public static String postDefault(byte[] data) {
		return post(AppConfig.getUploadUrl(), data);
	}

	/**
	 * Not synchronized itself. Both callers shown here are synchronized static methods, so they
	 * hold the class lock while the field is read and set.
	 */
	protected static DefaultHttpClient getClient() {
		if (client == null) {
			client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			// Both values are in milliseconds: 3 * 1000 gives three seconds to connect and three
			// seconds of socket inactivity.
			params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3 * 1000);
			params.setParameter(HttpConnectionParams.SO_TIMEOUT, 3 * 1000);
			params.setParameter(AllClientPNames.USER_AGENT, ReportBuilder.getUserAgent());
		}
		return client;
	}

	public static synchronized void syncReport(Context context) {
		try {
			String syncStr = ReportBuilder.buildSyncJson(context);
			Logger.info("sync json is " + syncStr);

			// 创建HttpPost对象
			HttpPost post = new HttpPost(AppConfig.getSyncUrl());
			// The body is the sync string encoded as UTF-8, sent without the gzip header that post
			// adds.
			StringEntity s = new StringEntity(syncStr, "UTF-8");
			post.setEntity(s);

			// 发送请求
			HttpResponse resp = getClient().execute(post);

			// Only status 200 marks the sync as done; any other status, or an exception, leaves
			// the record unchanged.
			switch (resp.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				SyncRecord.markSynced(context);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		}

	}
}
