/*
 * Names the HTML MIME type and several charset strings as public static fields, which page loading
 * passes to the web view.
 */
package com.base.constants;

/**
 * @ClassName: MimeCharsets
 * @Description: 页面mime类型和字符集
 * 
 */
public class MimeCharsets {
    public static String contentTypeHtml = "text/html";
    public static String charsetIso88591 = "iso8859-1";
    public static String charsetUtf8 = "utf-8";
    public static String charsetGbk = "gbk";
    public static String charsetGb2312 = "gb2312";

}
