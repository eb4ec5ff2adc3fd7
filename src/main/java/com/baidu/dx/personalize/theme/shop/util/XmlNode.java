package com.baidu.dx.personalize.theme.shop.util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A parsed XML element: name, attributes, text and child elements. parse() returns a document
 * node whose children are the top-level elements.
 */
public class XmlNode {
    private final String name;
    private final Hashtable<String, String> attributes = new Hashtable<String, String>();
    private final Vector<XmlNode> children = new Vector<XmlNode>();
    private final StringBuilder text = new StringBuilder();

    private XmlNode(String name) {
        this.name = name;
    }

    /**
     * Parses the text after replacing each key of replace (may be null) by its value; null when the
     * text is not well-formed XML.
     */
    public static XmlNode parse(String xml, Hashtable replace) {
        // Null text gives null, the same as malformed XML.
        if (xml == null) {
            return null;
        }
        if (replace != null) {
            for (Enumeration e = replace.keys(); e.hasMoreElements(); ) {
                Object key = e.nextElement();
                // Plain text replacement before parsing, in the table's enumeration order, which
                // Hashtable does not fix. A value inserted by one key can therefore be replaced
                // again by a later key.
                xml = xml.replace(String.valueOf(key), String.valueOf(replace.get(key)));
            }
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            Vector<XmlNode> stack = new Vector<XmlNode>();
            // The unnamed root holds the top-level elements, so a caller starts with getChild on
            // it.
            XmlNode root = new XmlNode("");
            stack.add(root);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Taken before the event is handled, so a new element is added under the innermost
                // open one and text goes to that element.
                XmlNode current = stack.lastElement();
                if (event == XmlPullParser.START_TAG) {
                    XmlNode node = new XmlNode(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    current.children.add(node);
                    stack.add(node);
                } else if (event == XmlPullParser.END_TAG) {
                    // Each end tag closes the element its start tag pushed, so in well-formed XML
                    // the root is never popped.
                    stack.remove(stack.size() - 1);
                } else if (event == XmlPullParser.TEXT) {
                    // All text inside one element is concatenated, including text between its
                    // child elements. For example, <a>x<b/>y</a> gives a the text "xy".
                    current.text.append(parser.getText());
                }
            }
            return root;
        } catch (Exception e) {
            // Any failure, including failing to create the parser, gives null after printing the
            // trace.
            e.printStackTrace();
            return null;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The first child element with this name, or null.
     */
    public XmlNode getChild(String childName) {
        for (XmlNode child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The live Vector is returned, so changing it changes this node.
     */
    public Vector<XmlNode> getChildren() {
        return children;
    }

    public String getAttribute(String attr) {
        return attributes.get(attr);
    }

    public String getText() {
        // Text is stored as read and trimmed on each call.
        return text.toString().trim();
    }

    /**
     * The attribute of that name, else the text of the child element of that name, else def.
     */
    public String getValue(String key, String def) {
        // An attribute wins over a child element of the same name. An empty attribute or an empty
        // child text returns "", not def.
        String value = attributes.get(key);
        if (value == null) {
            XmlNode child = getChild(key);
            value = child == null ? null : child.getText();
        }
        return value == null ? def : value;
    }

    public String getString(String key, String def) {
        return getValue(key, def);
    }
}
