/*
 * Holds the query URL prefixes of several search services, each ending where the query text goes,
 * and tests URLs against them. Each test searches for the prefix anywhere in the URL, not only at
 * its start. PageFilterRules uses these same strings as map keys, so changing a prefix changes
 * which rule list it selects.
 */
package com.base.constants;

/**
 * @ClassName: SearchUrls
 * @Description: 搜索url
 * 
 */
public class SearchUrls {
    // 淘宝无线搜索地址
    public static String taobaoSearchUrl = "http://r.m.taobao.com/s?p=YOUR_TAOBAO_PID&q=";

    // 百度搜索地址
    public static String baiduSearchUrl = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID_1&word=";
    public static String baiduSearchUrlAlt = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID_2&word=";

    // 淘宝无线搜索地址
    public static String taobaoMunionUrl = "http://s8.m.taobao.com/munion/search.htm?q=";

    // 易搜广告搜索地址
    public static String easouAdUrl = "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&cid=YOUR_EASOU_CID&q=";

    // 易搜搜索地址
    public static String easouSearchUrl = "http://i.easou.com/s.m?q=";

    public static String googleHkSearchUrl = "http://www.google.com.hk/search?q=";
    public static String googleSearchUrl = "http://www.google.com/search?q=";

    public static boolean isSearchUrl(String url) {
        return (url.indexOf(baiduSearchUrlAlt) >= 0)
                || (url.indexOf(baiduSearchUrl) >= 0)
                || (url.indexOf(googleHkSearchUrl) >= 0)
                || (url.indexOf(easouAdUrl) >= 0)
                || (url.indexOf(taobaoMunionUrl) >= 0) || isBaiduRefUrl(url)
                || isEasouAdUrl(url) || (url.indexOf(easouSearchUrl) >= 0);
    }

    // 从百度加载的页面中的url特点是：http://m.baidu.com/s?ref=分类id...，这样的也为百度页面
    public static boolean isBaiduRefUrl(String url) {
        return (url.indexOf("http://m.baidu.com") >= 0)
                && (url.indexOf("/s?ref=") >= 0);
    }

    // 从易搜加载的页面中的url特点是：http://ad2.easou.com:8080/j10ad/s.m?,...，这样也为易搜页面
    public static boolean isEasouAdUrl(String url) {
        // Also true for plain easou search URLs, so getRules sends those to the easou ad rule
        // list.
        return (url.indexOf("http://ad2.easou.com:8080/j10ad/s.m?") >= 0)
                || (url.indexOf(easouSearchUrl) >= 0);
    }

}
