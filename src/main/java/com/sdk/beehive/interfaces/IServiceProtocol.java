/*
 * Service contract; implementations answer one boolean query, singleton().
 */
package com.sdk.beehive.interfaces;

public interface IServiceProtocol {
	/**
	 * 该服务是否是一个单例
	 */
	boolean singleton();
}
