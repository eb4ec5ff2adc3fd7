/*
 * Carries a result's success flag, code, message, an int extra and the raw response JSON.
 * ApiResult copies each of these into its own instance.
 */
package com.nd.android.pandahome2.net;

import java.io.Serializable;

/**
 * 回调函数信息类
 *
 */
public class ResultInfo implements Serializable{
	
	/** 返回是否成功 */
	private boolean success = false;
	
	/**
	 * Stays -1 until set, so a fresh instance is not mistaken for a code of 0.
	 */
	private int resultCode = -1;
    private String resultMessage;
   
    private int extra = 0;
    // 返回json数据
    private String responseJson;
    
    /**
     * 判断返回结果成功
     * @return true or false
     */
    public boolean isOk(){
        return !success && resultCode == 0;
    }

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}
	
	/**
	 * Lists only the code, message and JSON; success and extra are left out.
	 */
	@Override
	public String toString() {
		
		StringBuffer retVal = new StringBuffer();
		retVal
		.append("resultCode=" + resultCode + ";")
		.append("resultMessage=" + resultMessage + ";")
		.append("responseJson=" + responseJson + ";");
		
		return retVal.toString();
	}
}
