/*
 * Declares the one callback through which results arrive as a numeric code and a message.
 */
package com.sdk.base;

/**
 * SDK 回调接口
 * 
 */
public interface SDKListener {

	public void callback(int code, String msg);
}
