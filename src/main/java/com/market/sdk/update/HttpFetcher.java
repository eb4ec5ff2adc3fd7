/*
 * Downloads a URL with one GET and returns the response body as bytes. Each call builds its own
 * DefaultHttpClient with 20-second connect and read timeouts and an HttpRetryHandler. It shuts the
 * connection manager down in finally. A non-200 status or an I/O error reaches the caller
 * unwrapped through rethrow, including checked exceptions that fetch does not declare.
 */
package com.market.sdk.update;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpFetcher
{
	/** 获取Http资源，出错时异常原样抛给调用方 */
	protected final byte[] fetch(String url)
	{
    	byte[] bs = null;
    	
    	DefaultHttpClient httpClient = null;
        try
        {
        	HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 20000);    // 设置连接超时时间
            HttpConnectionParams.setSoTimeout(params, 20000);    // 设置 请求超时时间
            
            httpClient = new DefaultHttpClient(params);
            httpClient.setHttpRequestRetryHandler(new HttpRetryHandler(this));
            
        	httpClient.setHttpRequestRetryHandler(new HttpRetryHandler(this));
            
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            
            // Any status other than 200, including another 2xx such as 204, is treated as a
            // failure.
            if(httpResponse.getStatusLine().getStatusCode() != 200)
            {
            	throw new Exception("处理异常");
            }

            bs = readEntity(httpResponse);
        }
        catch (Exception e)
        {
            // rethrow never returns. The throw keyword only lets the compiler treat this path as
            // ending.
            throw HttpFetcher.<RuntimeException>rethrow(e);
        }
        finally
        {
        	// httpClient stays null if setup failed before the client was created, so nothing is
        	// shut down then.
        	if(httpClient != null)
        		httpClient.getConnectionManager().shutdown();
        }
        
        return bs;   	
    	
	  }

    /**
     * It returns an empty array when the response has no entity.
     */
    private static byte[] readEntity(HttpResponse httpResponse) throws IOException
    {
        ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
        HttpEntity httpEntity = httpResponse.getEntity();
        
        if (httpEntity != null)
        {
            InputStream inputStream = new BufferedInputStream(httpEntity.getContent(), 8192);
            byte[] b = new byte[8192];
            
            int len = 0;
            // It copies at most 8192 bytes per read until read returns -1 at end of stream.
            while ((len = inputStream.read(b, 0, b.length)) != -1)
                byte_out.write(b, 0, len);
        }
        
        return byte_out.toByteArray();
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause. The cast is erased at run time, and the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
