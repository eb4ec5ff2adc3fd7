/*
 * Posts a request's encoded bytes over HttpURLConnection and hands a 2xx body back to the request
 * for parsing. send builds a fresh uploader from the request's URL on each call, so responseData
 * is never shared between requests. postBytes returns the HTTP status, or -1 on any exception, and
 * keeps the body only for 2xx replies.
 */
package com.nd.analytics.upload;

import android.net.Proxy;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class HttpUploader {
	private String url;
	/**
	 * Filled by postBytes only for 2xx responses; otherwise it keeps its previous value.
	 */
	private byte[] responseData;

	public HttpUploader(String url) {
		this.url = url;
	}

	public static boolean send(ReportRequest request) {
		HttpUploader httpUploader = new HttpUploader(request.buildUrl());
		byte[] postBytes = request.encodeRequest();
		// Starts true, so a request whose encodeRequest returns null counts as sent without any
		// network call.
		boolean isSuccessful = true;
		if (postBytes != null) {
			int responseCode = httpUploader.postBytes(postBytes);
			if (responseCode >= 200 && responseCode < 300) {
				// A 2xx status alone is not success; the request's parseResponse decides from the
				// body.
				isSuccessful = request.parseResponse(httpUploader.responseData);
			} else {
				isSuccessful = false;
				Log.d("9Analytics",
						String.format("Action %d, Http Status %d",
								request.getAction(), responseCode));
			}
		}
		return isSuccessful;
	}

	private static final int CONNECT_TIMEOUT_MS = 25 * 1000; // milliseconds
	private static final int READ_TIMEOUT_MS = 15 * 1000; // milliseconds

	/**
	 * @return -1 if failed.
	 */
	public int postBytes(byte[] bytes) {
		// conn stays null if building the URL or opening the connection fails, which the finally
		// block checks before disconnecting.
		HttpURLConnection conn = null;
		int responseCode = -1;
		try {
			URL url = new URL(this.url);
			// On a WAP network the system's default HTTP proxy is used when both its host and port
			// are known; otherwise the connection goes direct.
			if (DeviceInfo.isWapNetwork(AppConfig.context)) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (proxyHost == null || proxyPort == -1) {
					conn = (HttpURLConnection) url.openConnection();
				} else {
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
							proxyHost, proxyPort));
					conn = (HttpURLConnection) url.openConnection(proxy);
				}
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setRequestMethod("POST");
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setAllowUserInteraction(false);

			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// Together with disconnect in finally, this makes each upload use its own connection.
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Length",
					Integer.toString(bytes.length));
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(bytes);
			wr.flush();
			wr.close();

			responseCode = conn.getResponseCode();
			if (responseCode >= 200 && responseCode < 300) {
				InputStream inputStream = conn.getInputStream();
				int length = conn.getContentLength();
				// A missing Content-Length reads as -1, so the buffer starts at 1024 bytes and
				// grows as chunks of up to 256 bytes are appended.
				if (length < 0) {
					length = 1024;
				}

				ByteArrayBuffer receiveBuffer = new ByteArrayBuffer(length);
				int ch;
				byte[] readBuffer = new byte[256];
				while ((ch = inputStream.read(readBuffer)) != -1) {
					receiveBuffer.append(readBuffer, 0, ch);
				}
				inputStream.close();
				responseData = receiveBuffer.toByteArray();
				Logger.log("9Analytics",
						String.format("Receive bytes:%d", responseData.length));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, even one after a 2xx status was read, reports -1, so send treats it as
			// a failed upload.
			responseCode = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return responseCode;
	}
}
