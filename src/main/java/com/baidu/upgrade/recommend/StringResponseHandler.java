/*
 * Turns an HTTP response into a string. A 200 response gives its body decoded with the handler's
 * charset; any other status gives the code as text. It peeks at the first two body bytes to detect
 * gzip and switches to ISO-8859-1 when the charset name is not supported.
 */
package com.baidu.upgrade.recommend;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

class StringResponseHandler implements ResponseHandler {
    private final String charset;

    StringResponseHandler(String charset) {
        this.charset = charset;
    }

    public Object handleResponse(HttpResponse response) throws IOException {
        return parseResponse(response);
    }

    public String parseResponse(HttpResponse response) throws IOException {
        String result;
        InputStream is = null;
        HttpEntity entity = null;
        BufferedInputStream bis = null;
        // A 200 with no entity also returns the code, so that case yields the text "200".
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != HttpStatus.SC_OK) {
            result = String.valueOf(statusCode);
        } else {
            entity = response.getEntity();
            if (entity == null) {
                result = String.valueOf(statusCode);
            } else {
                result = "";
                try {
                    is = entity.getContent();
                    bis = new BufferedInputStream(is);
                    // mark(2) and the reset() after the peek put the stream back at its start, so
                    // the full body, first two bytes included, reaches GZIPInputStream or the
                    // reader.
                    bis.mark(2);
                    byte[] header = new byte[2];
                    int bytesRead = bis.read(header);
                    bis.reset();
                    // the gzip magic number 0x1f 0x8b read little-endian
                    if (bytesRead != -1 && HttpUtils.readUnsignedShort(header, 0) == GZIPInputStream.GZIP_MAGIC) {
                        is = new GZIPInputStream(bis);
                    } else {
                        is = bis;
                    }
                    result = HttpUtils.readEntity(entity, is, this.charset);
                } catch (UnsupportedEncodingException e2) {
                    // The InputStreamReader constructor throws before any char is read, so this
                    // retry still reads the body from the start.
                    result = HttpUtils.readEntity(entity, is, "ISO-8859-1");
                    e2.printStackTrace();
                } catch (Exception e3) {
                    // Any other failure leaves result as "".
                    e3.printStackTrace();
                } finally {
                    // Runs after a successful read or any failure and releases the entity's
                    // content stream; is and bis are then closed as well, since they may wrap it.
                    entity.consumeContent();
                    if (is != null) {
                        is.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                }
            }
        }
        return result;
    }
}
