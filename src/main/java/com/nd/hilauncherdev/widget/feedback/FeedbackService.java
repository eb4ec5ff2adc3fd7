package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nd.hilauncherdev.kitset.Md5Util;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FeedbackService
{
  public static String resourceUrl = "http://feedback.example/GetResourceData.aspx";

  public static String feedbackListUrl = "http://feedback.example/FeedBackList.aspx";
  private Context context;
  private String phoneVersion;
  private String softVersion;
  private String imei;

  public FeedbackService(Context context)
  {
    this.context = context;
    this.imei = DeviceUtil.getImei(this.context);
    this.phoneVersion = DeviceUtil.getPhoneVersion();
    this.softVersion = DeviceUtil.getSoftVersion(this.context);
  }

  public boolean submitFeedback(String content, String email)
  {
    try
    {
      String userName = new String(email);
      // When the email is empty, the contact value falls back to the device IMEI.
      if (email == null || "".equals(email))
      {
        userName = this.imei;
      }

      String url = buildUrl(userName, content, resourceUrl);
      Document doc = fetchXml(context, url);
      // Success means the first code element's text is exactly "0". A missing element, a null
      // document or any thrown exception ends in false.
      return "0".equals(getElementText(doc, "code"));

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public String buildUrl(String userName, String content, String url)
  {
    StringBuffer sb = new StringBuffer(url);
    String imsi = "";
    String pv = this.phoneVersion;
    String sv = this.softVersion;
    String imei = this.imei;
    // Parameters are appended in a fixed order; the user name and content are URL-encoded, while
    // the device values are not.
    appendParam(sb, "itemcode", new String[] { "5012" });
    if (userName != null && userName.trim().length() > 0)
    {
      appendParam(sb, "usercontact", new String[] { URLEncoder.encode(userName) });
    }
    if (content != null && content.trim().length() > 0)
    {
      appendParam(sb, "bugcontent", new String[] { URLEncoder.encode(content) });
    }
    appendParam(sb, "phoneversion", new String[] { pv });
    appendParam(sb, "softversion", new String[] { sv });
    appendParam(sb, "imsi", new String[] { imsi });
    appendParam(sb, "imei", new String[] { imei });
    appendParam(sb, "pt", new String[] { "0" });
    // request signature: lower-case MD5 of the fixed fields joined by '/'
    StringBuffer s = new StringBuffer();
    s.append("5012");
    s.append("/").append(imsi).append("/").append(imei).append("/").append("").append("/").append(pv).append("/").append(sv);
    // Only the item code, imsi, IMEI and the two versions are signed, so the contact and content
    // parameters are outside the signature.
    String signValue = Md5Util.digestHexOf(s.toString()).toLowerCase();
    appendParam(sb, "sign", new String[] { signValue });
    return sb.toString();
  }

  /**
   * Adds name=value once per value, using '?' for the first parameter in the buffer and '&' after
   * it. If the name already follows a '?' or '&', the call adds nothing. For example, appending
   * itemcode to a bare URL gives url?itemcode=5012, and appending it again leaves the buffer
   * unchanged.
   */
  public void appendParam(StringBuffer sb, String name, String... values) {
    try {
      if ((sb.indexOf(new StringBuilder("?").append(name).append("=").toString()) == -1) && 
        (sb.indexOf(new StringBuilder("&").append(name).append("=").toString()) == -1))
      {
        for (String value : values)
        {
          if (sb.indexOf("?") == -1)
          {
            sb.append("?");
          }
          else
          {
            sb.append("&");
          }
          sb.append(name).append("=").append(value);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public Document fetchXml(Context context, String urlString)
    throws IOException, ParserConfigurationException, SAXException
  {
    Log.d("FeedBackUtil", "url=" + urlString);
    // Only a 2000 ms connect timeout is set; reading the response has no timeout here.
    InputStream input = openStream(context, urlString, 2000L);

    if (input == null) {
      return null;
    }

    DocumentBuilderFactory factory = DocumentBuilderFactory
      .newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(new InputSource(input));
    input.close();

    return doc;
  }

  public InputStream openStream(Context context, String strUrl, long timeOut)
    throws IOException
  {
    URL url = new URL(strUrl);
    URLConnection conn = url.openConnection();
    conn.setConnectTimeout((int)timeOut);
    return conn.getInputStream();
  }

  public String getElementText(Document doc, String nodeName) {
    try {
      NodeList nodes = doc.getElementsByTagName(nodeName);
      if (nodes.getLength() <= 0) {
        return null;
      }
      // Returns the value of the first matching element's first child, which is its text when the
      // element starts with text. An element with no children gives null.
      Node node = nodes.item(0).getFirstChild();
      if (node != null) {
        return node.getNodeValue();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    // A network that is present but not connected still counts as unavailable.
    if ((networkInfo != null) && (networkInfo.isConnected()))
    {
      return true;
    }
    return false;
  }
}
