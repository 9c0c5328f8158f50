/*
 * Holds a name, a type, a required flag and an optional error message. The constructor insists on
 * a non-null type and a non-empty name, while errorMsg stays null until setErrorMsg is called.
 */
package com.sdk.beehive.base;

import android.text.TextUtils;

/**
 * 服务和模块调用接口的参数检查封装类
 *
 */
public class ParamCheck {

	private boolean isMust;
	private String paramName;
	private Class<?> paramType;
	private String errorMsg;

	/**
	 * 
	 * @param name
	 *            参数名，不能为空
	 * 
	 * @param paraType
	 *            参数类型，不能为空
	 * 
	 * @param isMust
	 *            是否为必填参数
	 */
	public ParamCheck(String name, Class<?> paraType, boolean isMust) {

		if (paraType == null || TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("paramName , errorMsg ,paraType 均不能为空");
		}
		this.paramName = name;
		this.paramType = paraType;
		this.isMust = isMust;
	}

	/**
	 * float, Float and double become Double, and int becomes Integer. Any other class, such as
	 * long or Double itself, is returned unchanged.
	 */
	private Class<?> getSuggestClass(Class<?> oldClass) {
		// float、Float、double 统一为 Double，int 转为 Integer
		if (oldClass == float.class || oldClass == Float.class
				|| oldClass == double.class) {
			oldClass = Double.class;
		} else if (oldClass == int.class) {
			oldClass = Integer.class;
		}
		return oldClass;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public Class<?> getParamType() {
		return paramType;
	}

	public void setParamType(Class<?> paramType) {
		this.paramType = paramType;
	}

	public boolean isMust() {
		return isMust;
	}

	public void setMust(boolean isMust) {
		this.isMust = isMust;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		// paramType must be non-null here, which the constructor ensures unless setParamType later
		// stores null.
		return " paramName = " + paramName + " paramType =" + " "
				+ paramType.getSimpleName() + " isMust = " + isMust + "\n";
	}
}
