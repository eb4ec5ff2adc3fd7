/*
 * Turns a 200 response into the String that HttpCommon.postRequest returns. It first copies the
 * result headers into the owner's responseState, then reads the body according to the encrypt type
 * found there. Any other status, a missing entity or an unknown encrypt type yields null.
 */
package com.app.core.common.http;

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

class ResponseParser implements ResponseHandler{
	
	final HttpCommon owner;
	
	ResponseParser(HttpCommon owner) {
		this.owner = owner;
	}

	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		return parseResponse(response);
	}
	public String parseResponse(HttpResponse response) throws IOException {
		// Responses with another status are not parsed, so their headers never reach
		// responseState.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			//读取Headers中的处理结果
			this.owner.handleResultHeaders(response);
			//读取Body的加密类型
			int bodyEncryptType = this.owner.responseState.getBodyEncryptType();
			//获得返回的消息实体
			HttpEntity entity = response.getEntity();
			if (entity != null){
				if (bodyEncryptType == 0 ) {
					String responseTxt;
					try {
						//byte[]转换成String
						responseTxt = new String(EntityUtils.toByteArray(entity), owner.charset);
					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
						responseTxt = new String(EntityUtils.toByteArray(entity));
					}
					//关闭本次请求
					entity.consumeContent();
					return responseTxt;
				} else if(bodyEncryptType == 1 ){
					String responseTxt = "";
					InputStream entityContent = null;
					BufferedInputStream bufferedInputStream = null;
					try{
						//读取实体内容，以GZIP头判断是否需要解压
						entityContent = entity.getContent();
						bufferedInputStream = new BufferedInputStream(entityContent);
						// Marking before the 2-byte read and resetting afterwards puts the sniffed
						// bytes back, so whichever reader follows sees the stream from the first
						// byte.
						bufferedInputStream.mark(2);
						byte[] headerBytes = new byte[2];
						int readBytes = bufferedInputStream.read(headerBytes);
						bufferedInputStream.reset();
				        // Only a body that starts with the gzip magic is decompressed; any other
				        // body is read as it is, so type 1 also accepts plain text.
				        if (readBytes != -1 && HttpCommon.readUnsignedShort(headerBytes, 0) == GZIPInputStream.GZIP_MAGIC)
				        	entityContent = new GZIPInputStream(bufferedInputStream);
				        else
				        	entityContent = bufferedInputStream;
				        responseTxt = HttpCommon.readEntity(entity, entityContent, owner.charset);
					}catch(UnsupportedEncodingException e) {
						responseTxt = HttpCommon.readEntity(entity, entityContent, "ISO-8859-1");
						e.printStackTrace();
					} catch (Exception ex) {
						// Other failures are only printed, so this branch returns "" rather than
						// null.
						ex.printStackTrace();
					} finally {
						//关闭本次请求
						entity.consumeContent();
						//关闭输入流对象
						if (entityContent != null) {
							entityContent.close();
						}
						if (bufferedInputStream != null) {
							bufferedInputStream.close();
						}
					}
					return responseTxt;
				}
			}
		}
		return null;
	}
}
