/*
 * Holds a response payload in data and a ResultInfo that is created with the object and never
 * replaced.
 */
package com.nd.android.pandahome2.net;

import java.io.Serializable;

/**
 * 数据返回对象基类
 * 
 */
public class ApiResult implements Serializable {
	/** 数据结果块 */
    public Object data;
    
	/** 返回信息 */
    private ResultInfo info = new ResultInfo();

	public ResultInfo getInfo() {
		return info;
	}

	/**
	 * 复制resultInfo的结果信息
	 */
	public void copyFrom(ResultInfo resultInfo) {
		// Copies field by field into the existing info rather than keeping the argument, so later
		// changes to resultInfo do not show here. A null argument leaves info unchanged.
		if(resultInfo != null){
			info.setSuccess(resultInfo.isSuccess());
			info.setResultCode(resultInfo.getResultCode());
			info.setResultMessage(resultInfo.getResultMessage());
			info.setExtra(resultInfo.getExtra());
			info.setResponseJson(resultInfo.getResponseJson());
		}
	}

	@Override
	public String toString() {
		return info.toString();
	}
}
