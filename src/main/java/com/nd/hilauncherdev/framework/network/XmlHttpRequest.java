package com.nd.hilauncherdev.framework.network;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

/**
 * GET request whose answer is an XML document. execute() gives null when the server answers
 * with an HTTP error.
 */
public class XmlHttpRequest {

    private final String url;

    public XmlHttpRequest(String url) {
        this.url = url;
    }

    public Document execute() throws IOException, ParserConfigurationException, SAXException, FactoryConfigurationError {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are 15 seconds, so a dead server ends in an IOException instead of blocking
        // the calling thread.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any status other than 200 gives null rather than an exception. Callers must check
            // for null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the null return and a failed parse.
            conn.disconnect();
        }
    }

    /** Appends key=value, the first with '?', the others with '&'. A null value is sent empty. */
    public static void appendParam(StringBuffer url, String key, String value) {
        // The '?' test looks at the whole buffer, so a url that already has a query gets '&'. Key
        // and value go in as given; for example, "a.xml" with k=1 gives "a.xml?k=1", then
        // "a.xml?k=1&m=" for a null m.
        url.append(url.indexOf("?") == -1 ? '?' : '&').append(key).append('=').append(value == null ? "" : value);
    }
}
