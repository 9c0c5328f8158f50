/*
 * Result codes passed back to the game, grouped by thousands: 1xxx init, 2xxx login, 3xxx
 * register, 4xxx pay, 5xxx logout and 6xxx switch. Within each group, a last digit of 1 means
 * success. OrderManager sends PAY_SUCCESS, PAY_FAIL and PAY_FAIL_NET_ERROR from
 * uploadGooglePurchase.
 */
package com.sdk.common;

public class SDKErrorCode {

	
	public static final int INIT_SUCCESS = 1001;
	public static final int INIT_FAIL = 1002;
	public static final int INIT_NET_ERROR = 1003;
	public static final int INIT_PARAM_ERROR = 1004;
	
	public static final int LOGIN_SUCCESS = 2001;
	public static final int LOGIN_CANCEL = 2002;
	public static final int LOGIN_FAIL_PARAM_ERROR = 2003;
	public static final int LOGIN_FAIL_NET_ERROR = 2004;
	public static final int LOGIN_FAIL_NOT_INIT = 2005;
	public static final int LOGIN_FAIL_ACCOUNT_NOT_EXIST = 2006;
	public static final int LOGIN_FAIL_PASSWORD_ERROR = 2007;
	public static final int LOGIN_FAIL_UNKNOWN = 2008;

	public static final int REGISTER_SUCEESS = 3001;
	public static final int REGISTER_CANCEL = 3002;
	public static final int REGISTER_FAIL = 3003;
	public static final int REGISTER_FAIL_NET_ERROR = 3004;
	public static final int REGISTER_FAIL_ACCOUNT_EXIST = 3005;
	public static final int REGISTER_FAIL_NOT_INIT = 3006;
	public static final int REGISTER_FAIL_UNKNOWN = 3007;

	public static final int PAY_SUCCESS = 4001;
	public static final int PAY_CANCEL = 4002;
	public static final int PAY_FAIL = 4003;
	public static final int PAY_FAIL_PARAM_ERROR = 4004;
	public static final int PAY_FAIL_NET_ERROR = 4005;
	public static final int PAY_FAIL_NOT_INIT = 4006;
	public static final int PAY_FAIL_NOT_LOGIN = 4007;
	public static final int PAY_FAIL_UNKNOWN = 4008;

	public static final int LOGOUT_SUCCESS = 5001;
	public static final int LOGOUT_FAIL = 5002;

	public static final int SWITCH_SUCCESS = 6001;
	public static final int SWITCH_FAIL = 6002;
	
	
	/**
	 * The RED codes form a separate set starting at zero, and none of them overlaps the codes
	 * above, which all start at 1001.
	 */
	public static final int RED_SUCCESS=0;
	public static final int RED_FAILED=1;
	public static final int RED_NETERROR=2;
	public static final int RED_PARAMSERROR=3;
	
}
