/*
 * Pairs each error or result case with a numeric code and a reason phrase: 4xx and 5xx values for
 * request and module failures, 1000 to 1003 for processing results.
 */
package com.sdk.beehive.enums;

public enum ErrorCode {

	ERROR_MISSION_URL(400, "找不到方法"),
	ERROR_SUCESS(200, "正常响应"),
	ERROR_PARAM(401, "参数错误"),
	ERROR_INNER_UNKOWN(500, "模块内部错误"),
	ERROR_INNER_METHOD_MISSING(501, "模块找不到方法"),
	ERROR_INNER_MODULE_MISSING(502, "找不到模块"),
	ERROR_INNER_REQUEST_MISSING(503, "请求找不到"),
	ERROR_INNER_CALLBACK_MISSING(504, "回调找不到"),
	ERROR_INNER_URL_ERROR(505, "url格式错误"),
	ERROR_INNER_PARAM_FORMAT_ERROR(506, "参数格式格式错误"),

	RESULT_SUCCESS(1000, "处理成功"),
	RESULT_PARAMS_ERROR(1001, "参数错误"),
	RESULT_NET_ERROR(1002, "网络错误"),
	RESULT_FAILED(1003, "处理失败");



	private final int value;

	private final String reasonPhrase;

	ErrorCode(int value, String reasonPhrase) {
		this.value = value;
		this.reasonPhrase = reasonPhrase;
	}

	/**
	 * Numeric code, e.g. 502 for ERROR_INNER_MODULE_MISSING.
	 */
	public int value() {
		return this.value;
	}

	public String getReasonPhrase() {
		return this.reasonPhrase;
	}



}
