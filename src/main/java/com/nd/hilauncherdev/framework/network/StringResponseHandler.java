/*
 * Turns an HTTP response into a String for HttpClient's execute. A 200 response with a body is
 * decoded using the owning helper's charset. Any other status, or a 200 without an entity, returns
 * the status code as text, for example "404" or "200".
 */
package com.nd.hilauncherdev.framework.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * 将返回数据解析为字符串
 * 
 */
class StringResponseHandler implements ResponseHandler {
    
    final HttpClientHelper client;
    
    StringResponseHandler(HttpClientHelper client){
        this.client=client;
    }
    
    public Object handleResponse(HttpResponse response) throws IOException {
        return this.parseResponse(response);
    }
    
    public String parseResponse(HttpResponse response) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        
        if(statusCode==HttpStatus.SC_OK){
            HttpEntity httpEntity=response.getEntity();
            if(httpEntity!=null){
            	String body;
                try {
                    // If the charset name is unsupported, the body is decoded again with the
                    // platform default charset.
                    body = new String(EntityUtils.toByteArray(httpEntity),client.charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    body= new String(EntityUtils.toByteArray(httpEntity));
                }
                // Consuming the entity lets HttpClient release the underlying connection once the
                // body has been read.
                httpEntity.consumeContent();
                return body;
            }
        }
        
        return String.valueOf(statusCode);
    }
    
}
