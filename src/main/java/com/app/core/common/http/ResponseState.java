package com.app.core.common.http;

/**
 * The outcome of one HttpCommon request: whether it failed, the ResultCode, ResultMessage and
 * BodyEncryptType reply headers, and the body.
 */
public class ResponseState {

	/**
	 * Set when the request itself did not complete; the result fields are then not from a reply.
	 */
	private boolean requestFailed;
	/**
	 * Stays -1 until a ResultCode header is set.
	 */
	private int resultCode = -1;
	private String resultMessage;
	private int bodyEncryptType;
	private String response;

	public boolean isRequestFailed() {
		return requestFailed;
	}

	public void setRequestFailed(boolean requestFailed) {
		this.requestFailed = requestFailed;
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

	public int getBodyEncryptType() {
		return bodyEncryptType;
	}

	public void setBodyEncryptType(int bodyEncryptType) {
		this.bodyEncryptType = bodyEncryptType;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String toString() {
		// Leaves the body out, so logging a state stays short.
		return "requestFailed=" + requestFailed + ";resultCode=" + resultCode + ";resultMessage=" + resultMessage
				+ ";bodyEncryptType=" + bodyEncryptType;
	}
}
