/*
 * Callback type that receives an integer result code and a message string.
 */
package com.weldetec.proxy;

public interface DoListener {
	void callback(int code, String msg);
}
