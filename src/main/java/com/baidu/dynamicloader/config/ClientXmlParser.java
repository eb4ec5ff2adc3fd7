package com.baidu.dynamicloader.config;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 解析插件的assets/client.xml：
 * <pre>
 * &lt;client package="com.example.plugin" widget="true"&gt;
 *     &lt;resource key="clock" layout="widget_clock" drawable="preview_clock"/&gt;
 * &lt;/client&gt;
 * </pre>
 * 根元素须为client且带package。
 */
public class ClientXmlParser {

	public ClientConfig parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		ClientConfig config = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("client".equals(parser.getName())) {
				// A second client element starts a new config and drops the resources read so far.
				config = new ClientConfig();
				config.packageName = parser.getAttributeValue(null, "package");
				config.widgetFlag = "true".equals(parser.getAttributeValue(null, "widget"));
			} else if ("resource".equals(parser.getName()) && config != null) {
				String key = parser.getAttributeValue(null, "key");
				if (key != null) {
					config.resourceMap.put(key, new ResourceEntry(parser.getAttributeValue(null, "layout"),
							parser.getAttributeValue(null, "drawable")));
				}
			}
		}
		// An empty package is rejected, so a parsed config always has a non-empty package name.
		if (config == null || config.packageName == null || "".equals(config.packageName)) {
			throw new XmlPullParserException("client.xml needs <client package=...>");
		}
		return config;
	}
}
