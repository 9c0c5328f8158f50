/*
 * A plain mutable bean whose four fields are set independently and never checked, so any of them
 * may still be null when it is read.
 */
package com.sdk.beehive.beans;

import com.sdk.beehive.enums.ErrorCode;

/**
 * What a module service answers: the request it served, its data, the module's result code and
 * the BeeHive error code.
 */
public class DoResponse {

	private DoRequest request;
	private String data;
	private String resultCode;
	private ErrorCode errorCode;

	public DoRequest getRequest() {
		return request;
	}

	public void setRequest(DoRequest request) {
		this.request = request;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, because string concatenation converts them, and
		// request and errorCode print through their own toString.
		return "{ DoResponse request = " + request + " data = " + data + " resultCode = " + resultCode
				+ " errorCode = " + errorCode + " }";
	}
}
