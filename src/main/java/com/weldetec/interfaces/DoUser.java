package com.weldetec.interfaces;

/**
 * 渠道接口
 *
 */
public interface DoUser {

	/**
	 * 是否存在平台
	 * 
	 * @return
	 */
	boolean isExistPlatform();

	/**
	 * 进入平台
	 */
	void enterPlatform();

	/**
	 * 切换帐号
	 */
	void switchAccount();
	
	/**
	 * 退出平台
	 */
	void logout();
	
	/**
	 * 登录平台
	 */
	void login(int requestCode);
	
	/**
	 * 是否登陆
	 * @return
	 */
	boolean isLogined();

	/**
	 * 获取token值
	 * @return
	 */
	String token();
	
}
