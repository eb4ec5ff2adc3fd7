package com.nd.android.pandahome2.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;

/**
 * 熊猫服务接口的客户端：POST请求，请求头带客户端公共参数，回应头ResultCode/ResultMessage为处理结果，
 * 回应体为json(可能gzip压缩)。
 */
public class ApiClient {

	private static ApiClient instance;

	private final Context context;
	String charset = "UTF-8";
	final RequestOptions requestOptions = new RequestOptions();
	private ResultInfo current;

	/** 回应体的读取方式：0直接按字符集读，1先检查gzip头 */
	static class RequestOptions {
		private int responseMode = 1;

		int getResponseMode() {
			return responseMode;
		}
	}

	private ApiClient(Context context) {
		this.context = context;
	}

	public static synchronized ApiClient getInstance(Context context) {
		if (instance == null) {
			// The singleton keeps the application context, so it holds no activity.
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/** 客户端公共参数：产品、版本、机型、系统版本与参与签名的nonce */
	public void addCommonParams(Map map, String nonce) {
		map.put("PID", "6");
		map.put("AppVersion", appVersion());
		map.put("PhoneModel", Build.MODEL == null ? "" : Build.MODEL);
		map.put("OSVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		map.put("Nonce", nonce == null ? "" : nonce);
	}

	private String appVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * POST请求。网络出错时结果的success标志为true(ResultInfo.isOk()以之为失败标志)。
	 */
	public synchronized ResultInfo request(String url, Map headers, String body) {
		// current is shared with readHeaders, and the lock keeps concurrent calls from replacing
		// it under each other.
		current = new ResultInfo();
		HttpParams params = new BasicHttpParams();
		// 10 seconds to connect and 30 seconds between reads.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		client.setHttpRequestRetryHandler(new RetryHandler(this));
		HttpPost post = new HttpPost(url);
		try {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// String.valueOf turns a null key or value into the text "null".
				post.addHeader(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
			post.setEntity(new StringEntity(body == null ? "" : body, charset));
			String response = (String) client.execute(post, new ResponseStringHandler(this));
			current.setResponseJson(response);
		} catch (IOException e) {
			e.printStackTrace();
			current.setSuccess(true);
		} finally {
			// A new client is built for each call and shut down every time, so no connection is
			// reused.
			client.getConnectionManager().shutdown();
		}
		return current;
	}

	/** 读取回应头中的处理结果 */
	void readHeaders(HttpResponse response) {
		Header code = response.getFirstHeader("ResultCode");
		if (code != null) {
			try {
				current.setResultCode(Integer.parseInt(code.getValue().trim()));
			} catch (NumberFormatException e) {
				// An unparsable code becomes -1, while a missing header leaves the result's
				// default.
				current.setResultCode(-1);
			}
		}
		Header message = response.getFirstHeader("ResultMessage");
		if (message != null) {
			current.setResultMessage(message.getValue());
		}
	}

	static String readString(HttpEntity entity, InputStream in, String charset) throws IOException {
		// Content length is -1 when unknown, so the buffer then starts at 4096 chars and grows.
		int size = (int) Math.min(entity.getContentLength(), Integer.MAX_VALUE);
		CharArrayBuffer buffer = new CharArrayBuffer(size < 0 ? 4096 : size);
		Reader reader = new InputStreamReader(in, charset);
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			// Closing the reader also closes the stream.
			reader.close();
		}
		return buffer.toString();
	}

	/** 小端序读两个字节 */
	static int readUnsignedShort(byte[] b, int off) {
		// Example: the bytes 0x34, 0x12 give 0x1234.
		return (b[off + 1] & 0xff) << 8 | (b[off] & 0xff);
	}
}
