/*
 * Generic result callback: finish receives a typed result, and error receives a message string.
 */
package com.sdk.base;

public interface VolleyListener<T> {
	public void finish(T result);

	public void error(String message);

}
