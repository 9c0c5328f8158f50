package com.sdk.beehive.enums;

/**
 * 环境标识类
 */
public enum BHEnvironmentType {
	/**
	 * 开发中
	 */
	BHEnvironmentDev,
	/**
	 * 测试中
	 */
	BHEnvironmentTest,
	/**
	 * 预发布
	 */
	BHEnvironmentStage,
	/**
	 * 发布态
	 */
	BHEnvironmentProd;
}
