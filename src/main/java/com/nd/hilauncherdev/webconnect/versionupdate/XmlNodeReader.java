/*
 * Reads the text of the first element with the given tag name in a DOM document. It returns the
 * node value of that element's first child, or null when no such element exists or the element has
 * no children.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeReader {

	public static String getTagValue(Document xmldoc, String nodeName) {
		String tagValue = null;
		NodeList nodes = xmldoc.getElementsByTagName(nodeName);
		if (nodes.getLength() > 0) {
			Node e = nodes.item(0);
			if (e != null) {
				Node child = e.getFirstChild();
				// For <v>abc</v> the first child is a text node, giving "abc"; if the first child
				// is an element, DOM's getNodeValue returns null.
				if (child != null)
					tagValue = child.getNodeValue();
			}

		}
		return tagValue;
	}

}
