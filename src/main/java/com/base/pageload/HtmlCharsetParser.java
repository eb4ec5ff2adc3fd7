/*
 * Reads a charset name from the first "charset" in the HTML, and defaults to "UTF-8" when that
 * word does not appear.
 */
package com.base.pageload;

/**
 * @ClassName: HtmlCharsetParser
 * @Description: html 源码字符集解析器
 * 
 */
public class HtmlCharsetParser {
    public static String parseCharset(String html) {
        // 通过解析页面中的content-type标签 来获得页面字符集（防止乱码）
        String charset = "UTF-8";
        int index1 = html.indexOf("charset");
        if (index1 >= 0) {
            int index2 = html.indexOf("=", index1);
            // The quote search starts two characters past '='. So charset=gbk" gives gbk, and
            // charset="utf-8" gives "utf-8, whose leading quote the next step strips.
            charset = html.substring(index2 + 1, html.indexOf("\"", index2 + 2));
            
            if(charset.substring(0, 1).equals("\"")){
            	charset = charset.substring(1, charset.length());
            }
        }
        System.out.println("页面的编码 = " + charset);

        return charset;
    }
}
