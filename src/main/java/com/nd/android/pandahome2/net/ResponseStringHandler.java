/*
 * Turns an HTTP response into a String for ApiClient. Only a 200 status is decoded, after the
 * client reads the headers. Any other status, a missing entity or an unknown response mode gives
 * null. Mode 0 reads the whole body as bytes in the client's charset; mode 1 streams it and
 * unwraps gzip when the first two bytes match the magic number.
 */
package com.nd.android.pandahome2.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class ResponseStringHandler implements ResponseHandler {
    final ApiClient client;

    ResponseStringHandler(ApiClient apiclient) {
    	client = apiclient;
    }

    /**
     * Required by ResponseHandler; it delegates so callers can use decodeResponse's String result
     * without a cast.
     */
    public Object handleResponse(HttpResponse httpresponse) throws IOException {
        return decodeResponse(httpresponse);
    }

    public String decodeResponse(HttpResponse httpresponse) throws IOException {
        String result = null;
        if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        	client.readHeaders(httpresponse);
            int responseMode = client.requestOptions.getResponseMode();
            HttpEntity entity = httpresponse.getEntity();
            if (entity != null)
                if (responseMode == 0) {
                	result = null;
                    try {
                    	result = new String(EntityUtils.toByteArray(entity), client.charset);
                    } catch (UnsupportedEncodingException unsupportedencodingexception) {
                    	unsupportedencodingexception.printStackTrace();
                    	// Falls back to the platform default charset when the client's charset
                    	// name is not supported.
                    	result = new String(EntityUtils.toByteArray(entity));
                    }
                    entity.consumeContent();
                } else if (responseMode == 1) {
                // Starts as an empty string, so an error caught below returns "" instead of null.
                result = "";
                InputStream inputstream = null;
                BufferedInputStream bufferedinputstream = null;
                try {
                    inputstream = entity.getContent();
                    bufferedinputstream = new BufferedInputStream(inputstream);
                    // mark(2) and reset let the two header bytes be read and pushed back, so the
                    // chosen stream still starts at the first byte.
                    bufferedinputstream.mark(2);
                    byte header[] = new byte[2];
                    // A result of -1 means an empty body, which is read as plain text.
                    int read = bufferedinputstream.read(header);
                    bufferedinputstream.reset();
                    // the gzip magic number read as a little-endian short
                    if (read != -1 && ApiClient.readUnsignedShort(header, 0) == GZIPInputStream.GZIP_MAGIC)
                        inputstream = new GZIPInputStream(bufferedinputstream);
                    else
                        inputstream = bufferedinputstream;
                    result = ApiClient.readString(entity, inputstream, client.charset);
                } catch (UnsupportedEncodingException unsupportedencodingexception1) {
                        // ISO-8859-1 is a charset every Java platform must support.
                        result = ApiClient.readString(entity, inputstream, "ISO-8859-1");
                        unsupportedencodingexception1.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }finally{
                    // Cleanup runs on every mode 1 path, including after a caught error.
                    entity.consumeContent();
                    if(inputstream != null){
                        inputstream.close();
                    }
                    if(bufferedinputstream != null){
                    	bufferedinputstream.close();
                    }
                }
            }
        }
        return  result;
    }
}
