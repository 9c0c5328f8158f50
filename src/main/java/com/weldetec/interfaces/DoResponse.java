package com.weldetec.interfaces;

/**
 * 网络请求回调接口
 *
 */
public interface DoResponse<T> {
	/**
	 * 网络请求成功接口
	 * @param t
	 */
	void success(T t);
	
	/**
	 * 异常信息
	 * @param e
	 */
	void exception(Exception e);
}
