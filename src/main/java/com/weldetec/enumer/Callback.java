package com.weldetec.enumer;

/**
 * Tags which operation a result belongs to. The GLOBAL_ entries are for internal use, not app
 * callbacks.
 */
public enum Callback {
    INIT, 	//CP应用---初始化回调接口
	LOGIN,  //CP应用---登录回调接口
	LOGOUT, //CP应用---注销回调接口
	EXIT, 	//CP应用---退出回调接口
	PAY, 	//CP应用---支付回调接口
	SWITCH_ACCOUNT, //CP应用---切换账号回调接口
	GLOBAL_PAYINFO, 	//系统内使用
	GLOBAL_PRODUCT  	//系统内使用
}
