package com.nd.hilauncherdev.net;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 服务端接口的应答: http 状态, 应答头, 内容. 接口的结果码在应答头 "ResultCode" (0 为成功),
 * 说明在 "ResultMessage". 没有收到应答之前算出错.
 */
public class HttpResponse2 implements Serializable {

    private int statusCode;
    private String statusMessage;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private String body;
    private String contentType;
    private int errorCode;
    private boolean error = true;

    public boolean hasItems() {
        return isSuccess();
    }

    public boolean isError() {
        return !isSuccess();
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /** 设置结果码 (如解析失败时的 8800) */
    public void setResultCode(int code) {
        setErrorCode(code);
    }

    /** 收到 http 200 且结果码为 0 */
    public boolean isSuccess() {
        return !error && errorCode == 0;
    }

    public String getBody() {
        return body;
    }

    public String getResponseBody() {
        return body;
    }

    public String getContent() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        this.error = statusCode != 200;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return statusCode;
    }

    public String getMessage() {
        return statusMessage;
    }

    public int getState() {
        return errorCode;
    }

    public HashMap<String, String> getExtra() {
        return headers;
    }

    @Override
    public String toString() {
        return "HttpResponse2{status=" + statusCode + ", resultCode=" + errorCode + ", message=" + statusMessage + "}";
    }
}
