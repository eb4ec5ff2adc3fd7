/*
 * Sends HTTP POST requests to one server URL with the Apache HttpClient, adding app and device
 * headers plus a signature, and collects the outcome in a ResponseState owned by the instance.
 * fillHeaders fills the caller's header map from static fields, which are computed on first use
 * and reused for the rest of the process. postRequest builds the request, creates a client with
 * timeouts and a RetryHandler, and executes it with a ResponseParser. The parser calls back into
 * handleResultHeaders and reads the body. The client is shut down after every call, and the same
 * ResponseState object is returned and reused by every call on the instance.
 */
package com.app.core.common.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.core.common.util.DigestUtil;
import com.app.device.ChannelUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;

/**
 * The retry handler and response parser each hold a reference to this instance, so the parser can
 * write into responseState and read charset.
 */
public class HttpCommon {
	/**
	 *  服务端接口地址url
	 */
	private String url;
	/**
	 * 请求的缓存大小
	 */
	public static int bufferSize = 2048;
	/**
	 * 当前产品的PID
	 */
	public static String pid = "";
	/**
	 * 类型
	 */
	public static String clientType = "4";
	/**
	 * 渠道号
	 */
	public static String channel = "";
	
	/**
	 * 应用程序版本号
	 */
	public static String appVersion;
	/**
	 * 通讯协议版本
	 */
	public static final String protocolVersion = encodeUnicode("");
	/**
	 * 手机型号
	 */
	public static String phoneModel;
	/**
	 * 系统版本
	 */
	public static String osVersion;
	/**
	 * 手机设备IMEI
	 */
	public static String imei;
	/**
	 * 手机设备IMSI
	 */
	public static String imsi;
	/**
	 * 设备ID
	 */
	public static String duid;
	/**
	 * 手机设备当前网络
	 */
	public static String netMode = "0";
	/**
	 * 字符编码
	 */
	String charset = "UTF-8";
	/**
	 * 服务端的响应
	 */
	ResponseState responseState = new ResponseState();
	
	//重试
	private HttpRequestRetryHandler retryHandler = new RetryHandler(HttpCommon.this);
	//返回数据解析
	private ResponseHandler responseHandler = new ResponseParser(HttpCommon.this);
	
	public HttpCommon(String url) {
		// Only characters above 255 are percent-encoded; ASCII spaces and reserved characters pass
		// through unchanged.
		this.url = encodeUnicode(url);
	}
	
	/**
	 * A new client is built for every postRequest call and shut down in abortRequest afterwards,
	 * so no connection is kept between requests; it waits 5 seconds to connect and 30 seconds
	 * between reads.
	 */
	public DefaultHttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		// 设置连接超时时间
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(params, 30000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// 重试
		client.setHttpRequestRetryHandler(retryHandler);
		return client;
	}
	
	/**
	 * abortRequest - 销毁当前连接
	 * @param request
	 * @param httpClient
	 */
	public void abortRequest(HttpRequestBase request,HttpClient httpClient) {
		// Either argument may be null when postRequest failed before creating it; after the
		// connection manager is shut down the client cannot be used again.
		if (request!=null) {
			request.abort();
		}
		if (httpClient!=null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * encodeUnicode - 对于Unicode实施编码
	 * @param value
	 * @return
	 */
	public static String encodeUnicode(String value) {
		// A null value throws NullPointerException. Chars 0-255 are copied as they are, and any
		// other char becomes its UTF-8 bytes in %XX form: U+4E2D gives E4 B8 AD and is appended as
		// "%E4%B8%AD". Each char is encoded on its own.
		StringBuffer result = new StringBuffer();
		for (int index = 0; index < value.length(); index++) {
			char c = value.charAt(index);
			if (c >= 0 && c <= 255) {
				result.append(c);
			} else {
				//转变为UTF-8字节
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				//转变为%XX
				for (int i = 0; i < b.length; i++) {
					int k = b[i];
					// Java bytes are signed, so 0xE4 arrives as -28; adding 256 gives 228, which
					// toHexString turns into "e4" before upper-casing.
					if (k < 0){
						k += 256;
					}
					result.append(("%" + Integer.toHexString(k)).toUpperCase());
				}
			}
		}
		return result.toString();
	}
	
	/**
	 * handleResultHeaders - 处理Headers中的处理结果
	 * @param response
	 */
	void handleResultHeaders(HttpResponse response) {
		//处理ResultCode
		Header resultCodeHeader = response.getFirstHeader("ResultCode");
		// Each field is set only when its header is present, so on a reused instance a value from
		// an earlier response stays when a later response lacks that header.
		if (resultCodeHeader != null){
			responseState.setResultCode(parseResultCode(resultCodeHeader.getValue()));
		}
		//处理ResultMessage
		Header resultMessageHeader = response.getFirstHeader("ResultMessage");
		if (resultMessageHeader != null){
			responseState.setResultMessage(decodeValue(resultMessageHeader.getValue()));
		}
		//处理BodyEncryptType
		Header bodyEncryptTypeHeader = response.getFirstHeader("BodyEncryptType");
		if (bodyEncryptTypeHeader != null){
			// The parsed value picks the body branch in ResponseParser: 0 reads plain text, 1
			// sniffs for gzip, and any other value, including -1, makes the parser return null.
			responseState.setBodyEncryptType(parseResultCode(bodyEncryptTypeHeader.getValue()));
		}
	}
	
	/**
	 * decodeValue - 解码给定值
	 * @param value
	 * @return
	 */
	private String decodeValue(String value) {
		try {
			// The single-argument decode uses the platform default charset; if it fails, for
			// example on a malformed % sequence, the raw header value is returned.
			value = URLDecoder.decode(value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	
	/**
	 * parseResultCode - 解析处理代码
	 * @param resultCode
	 * @return
	 */
	private int parseResultCode(String resultCode) {
		// -1 is returned for any text parseInt rejects, e.g. "abc" or " 200", since parseInt does
		// not trim.
		int result = -1;
		try {
			result = Integer.parseInt(resultCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获得当前应用程序的版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context) {
		String appVersion = "";
		try {
			// If the lookup throws, "" is returned.
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return appVersion;
	}
	
	/**
	 * getDeviceId2 - 获得设备DeviceId
	 * @param context
	 * @return
	 */
	public static String getDeviceId2(Context context) {
		String result = "";
		if (context == null) {
			return result;
		}
		try {
			// getDeviceId can throw SecurityException when the app lacks the phone-state
			// permission; it is caught here, and the result stays "".
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getDeviceId();
			// A null id is turned into "", so callers always get a non-null string.
			if (result == null || "".equals(result)) {
				result = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * getSubscriberId2 - 获得设备SubscriberId
	 * @param context
	 * @return
	 */
	public static String getSubscriberId2(Context context) {
		String result = "";
		if (context == null) {
			return result;
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// It follows the same rules as getDeviceId2: a missing permission or a null id yields
			// "".
			result = telephonyManager.getSubscriberId();
			if (result == null || "".equals(result)) {
				result = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获得设备ID
	 * @param context
	 * @return
	 */
	public static String getDuid(Context context) {
		String result = "";
		try {
			// If the call throws, "" is returned.
			result = ChannelUtil.getDuid(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 当前应用程序固定信息
	 * @param headerParamsMap   map请求参数
	 * @param context
	 * @param nonce   参与签名的字符串
	 */
	public static void fillHeaders(HashMap<String, String> headerParamsMap, Context context, String nonce) {
		// 防止为空
		if(headerParamsMap == null){
			return;
		}
		try {
			// A null nonce is signed as if it were empty.
			if (nonce == null) {
				nonce = "";
			}
			// Each of these values is computed and encoded once per process, on the first call,
			// and reused later; netMode below is recomputed on every call.
			if (appVersion == null) {
				appVersion = encodeUnicode(getAppVersion(context));
			}
			if (phoneModel == null) {
				phoneModel = encodeUnicode(android.os.Build.MODEL);
			}
			if (osVersion == null) {
				osVersion = encodeUnicode(android.os.Build.VERSION.RELEASE);
			}
			if (imei == null) {
				imei = encodeUnicode(HttpCommon.getDeviceId2(context));
			}
			if (imsi == null) {
				imsi = encodeUnicode(HttpCommon.getSubscriberId2(context));
			}
			if (duid == null) {
				// Unlike the other values, duid goes through form encoding, which also escapes
				// ASCII characters such as space (to "+").
				duid = URLEncoder.encode(HttpCommon.getDuid(context), "UTF-8");
			}
			// This checks only whether the Wi-Fi radio is switched on, not whether the device is
			// connected through it.
			if (isWifiEnabled2(context)) {
				netMode = "10";
			} else {
				netMode = "30";
			}
			
			headerParamsMap.put("PID",pid);
			
			headerParamsMap.put("",clientType);
			
			headerParamsMap.put("DivideVersion",appVersion);
			
			headerParamsMap.put("SupPhone",phoneModel);
			
			headerParamsMap.put("",osVersion);
			
			headerParamsMap.put("IMEI",imei);
			
			headerParamsMap.put("IMSI",imsi);
			
			headerParamsMap.put("Channel",channel);
			
			headerParamsMap.put("DUID",duid);
			
			headerParamsMap.put("NetMode", netMode);
			
			headerParamsMap.put("ProtocolVersion", protocolVersion);
			
			String secretKey = "";
			
			
			// The values are joined in a fixed order with no separators, then the nonce and key
			// are added. Whoever verifies Sign must build the same string, so reordering, adding
			// or re-encoding any field changes the signature.
			StringBuilder buffer = new StringBuilder();
			buffer.append(pid);
			buffer.append(clientType);
			buffer.append(appVersion);
			buffer.append(phoneModel);
			buffer.append(osVersion);
			buffer.append(imei);
			buffer.append(imsi);
			buffer.append(channel);
			buffer.append(duid);
			buffer.append(netMode);
			buffer.append(protocolVersion);
			buffer.append(nonce);
			buffer.append(secretKey);
			
			// If anything above throws, the exception is only printed, and the map may be left
			// without Sign.
			headerParamsMap.put("Sign",DigestUtil.digest(buffer.toString()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
	
	/**
	 * 发送HttpPost请求
	 * @param headerParamsMap 请求头参数
	 * @param jsonParams 请求体
	 * @return
	 */
	public ResponseState postRequest(HashMap<String, String> headerParamsMap, String jsonParams) {
		String response = null;
		DefaultHttpClient httpClient = null;
		HttpPost request = null;
		// Only the failure flag is reset here; result code, message and encrypt type keep any
		// values from an earlier call.
		responseState.setRequestFailed(false);
		try {
			request = new HttpPost(url);
			
			// 设置请求头
			if (headerParamsMap != null) {
				// HashMap iteration order is unspecified, so headers are added in no fixed order.
				for (String key : headerParamsMap.keySet()) {
					request.addHeader(key, headerParamsMap.get(key));
				}
			}
			
			// 设置请求参数
			if (jsonParams != null) {
				// The body is sent as a UTF-8 string or as gzip-compressed UTF-8 bytes, depending
				// on protocolVersion; if it matches neither, no entity is attached.
				if (protocolVersion.equals("1.0")) {
					StringEntity entity = new StringEntity(jsonParams, "UTF-8");
					request.setEntity(entity);
				} else if (protocolVersion.equals("1.1")) {
					byte[] jsonPostBodyBinary = jsonParams.getBytes("UTF-8");
					ByteArrayEntity entity = new ByteArrayEntity(gzipCompress(jsonPostBodyBinary));
					request.setEntity(entity);
				}
			}
			
			// 创建客户端对象
			httpClient = this.createClient();
			
			// 执行请求
			Log.d("HttpCommonNew", "url="+url);
			Log.d("HttpCommonNew", "headerParamsMap="+headerParamsMap);
			Log.d("HttpCommonNew", "jsonParams="+jsonParams);
			// The parser returns the body text, or null for a non-200 status, a missing entity or
			// an unknown encrypt type; it also fills responseState during this call.
			response = (String)httpClient.execute(request, responseHandler);
		} catch (Exception ex) {
			Log.e("HttpCommonNew", ex.toString());
			// Any exception, including an I/O error thrown inside the parser after all retries,
			// marks the request failed and leaves response null.
			responseState.setRequestFailed(true);
			ex.printStackTrace();
		} finally {
			// It runs on both success and failure, so the client is always shut down.
			this.abortRequest(request, httpClient);
		}
		Log.d("HttpCommonNew", "csResult = "+responseState);
		Log.d("HttpCommonNew", "response = "+response);
		// It is set even when null, replacing the response from a previous call.
		responseState.setResponse(response);
		return responseState;
	}
	
	/**
	 * 读取实体
	 * @param entity
	 * @param instream
	 * @return String
	 * @throws IOException
	 */
	static String readEntity(HttpEntity entity, InputStream instream, String charset) throws IOException {
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		String result = "";
		// A null stream yields an empty string rather than an exception.
		if (instream == null) {
			return result;
		}
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		// The content length only sizes the initial buffer; an unknown length (-1) gives 4096. For
		// a gzip body it is the compressed size, and the buffer grows as needed.
		int i = (int)entity.getContentLength();
		if (i < 0) {
			i = 4096;
		}
		Reader reader = new InputStreamReader(instream, charset);
		CharArrayBuffer buffer = new CharArrayBuffer(i);
		try {
			char[] tmp = new char[1024];
			int l;
			// It reads up to 1024 chars at a time until end of stream; closing the reader also
			// closes the stream passed in.
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}
		result = buffer.toString();
		return result;
	}
	
	static int readUnsignedShort(byte[] b, int off) {
		int low  = (b[off    ] & 0xff);
		int high = (b[off + 1] & 0xff);
		// Little-endian: the first byte is the low byte. Gzip data starts with 1F 8B, giving
		// 0x8B1F, which is the GZIP_MAGIC value compared in ResponseParser.
		return high << 8 | low;
	}
	
	/**
	 * gzip压缩
	 * @param data
	 * @return byte[]
	 */
	public static byte[] gzipCompress(byte[] data) {
		// Null or empty input returns null, as does an exception while compressing.
		if (data == null || data.length == 0) {
			return null;
		}
		byte[] result = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gout = new GZIPOutputStream(out);
			gout.write(data);
			// The stream must be closed before toByteArray, since closing writes the gzip trailer
			// that completes the data.
			gout.close();
			result = out.toByteArray();
			out.flush();
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 这段代码的作用是检测手机的网络状况
	 * @param context 根据context获得系统网络状况
	 * @return boolean 如果有网络则返回true，否则返回false
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		if (context != null) {
		    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    if (cm != null) {
		    	NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		    	// Both conditions are required; a missing connectivity service or no active
		    	// network gives false.
		    	if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
		    		 return true;//有可用的网络
		    	}
		    }
		}
		return result;
	}
	
	/**
	 * isWifiEnabled2 - 判断WiFi是否打开
	 * @param context
	 * @return
	 */
	public static boolean isWifiEnabled2(Context context) {
		boolean result = false;
		if (context == null) {
			return result;
		}
		try {
			Object service = context.getSystemService(Context.WIFI_SERVICE);
			if (service == null) {
				result = false;
			} else {
				// It reports the radio state only, so it is true even with no Wi-Fi connection.
				result = ((WifiManager) service).isWifiEnabled();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
}
