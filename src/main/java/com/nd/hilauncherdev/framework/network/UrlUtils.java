/*
 * Appends query parameters to a URL held in a StringBuffer. It does nothing when the key is
 * already present after "?" or "&".
 */
package com.nd.hilauncherdev.framework.network;

/**
 * URL参数工具
 * 
 */
public class UrlUtils {
	
	
	
	private static int defaultTimeout=10000;

	/**
	 * URL中尚无该参数时，将每个值以 key=value 的形式追加
	 */
	public static  void appendParams(StringBuffer encReq,String key,String... value){
			if(encReq.indexOf("?"+key+"=")==-1 && encReq.indexOf("&"+key+"=")==-1 ){
				for(String s : value){
					// The first value added to a URL without "?" opens the query; later values use
					// "&", so "/p" with key a and values 1 and 2 becomes "/p?a=1&a=2".
					if(encReq.indexOf("?")==-1){
						encReq.append("?");
					}else{
						encReq.append("&");
					}
					encReq.append(key);
					encReq.append("=");
					encReq.append(s);
				}
			}
	}

}
