/*
 * Holds constants shared by the SDK: the version string, the keys for stored settings and account
 * data, the field names used in requests, and the user type list. Most values are final. The
 * community name, channel, platform and session are plain static fields that other code can
 * reassign at run time.
 */
package com.sdk.common;

public class SDKContacts {

	 public static final String SDK_VERSION = "1.0";

	 
	 public static final String K_BLANK_STRING=" ";
	 public static final String K_EMPTY_STRING="";
	 public static final boolean K_EMPTY_BOOLEAN=false;
	 public static final String K_COMMON_CFG_NAME="common_cfg";
	 public static final String K_COMMON_CFG_PAY_NAME="cfgname";
	 public static final String K_COMMON_CFG_USER_NAME="userName";
	 public static final String K_COMMON_CFG_PASS_WORD="passWord";
	 public static final String K_COMMON_CFG_ZALRILIN_ID="zalrilinId";
	 public static final String K_COMMON_CFG_THIRD_ID="thirdId";
	 public static final String K_COMMON_CFG_USER_AUTO_LOGIN="autoLogin";
	 public static final String K_COMMON_CFG_TOKEN="atoken";
	 public static String K_COMMON_CFG_GAME_COMMUNITY="示例游戏社区";
	 public static String K_COMMON_CFG_CHANNEL="1000";
	 public static String K_COMMON_CFG_PLATFORM="Android_Example";
	 public static String K_COMMON_CFG_SESSION="";
	 
	 /**
	  * Keys for the list of members, the stored order list, and the current user's id, type and
	  * preferences.
	  */
	 public static final String  K_COMMON_CFG_MEMBERS="members";
	 public static final String  K_COMMON_CFG_ORDER_LIST="orderList";
	 public static final String  K_COMMON_CFG_USER_ID="userId";
	 public static final String  K_COMMON_CFG_USER_TYPE="userType";
	 public static final String  K_COMMON_CFG_HIDE_GUEST="isHideGuest";
	 public static final String  K_COMMON_CFG_USER_REMEMBER_PASS="rememberPass";
	 
	 public static final String  K_ROLE_ID="roleId";
	 public static final String  K_ROLE_NAME="roleName";
	 public static final String  K_ROLE_SERVER_ID="serverId";
	 
	 public static final String K_APPID="appid";
	 public static final String K_MACID="deviceMacId";
	 public static final String K_PUID="puid";
	 public static final String K_PACKAGENAME="packageName";
	 public static final String K_ISLOGIN="isLogin";
	 public static final String K_PLATFORM="platform";
	 public static final String K_ISINIT="isInit";
	 public static final String K_ISINIT_GOOGLE="isInitGoogle";
	 public static final String K_DATA="data";
	 public static final String K_HEAD="header";
	 public static final String K_APPKEY="appKey";
	 public static final String K_TIMESTAMP="timestamp";

	 public static final String K_DEVICENAME="deviceName";
	 public static final String K_CHANNEL="channel";

	 public static final String K_HTTP_HEAD_KEY="Game-Checksum";
	 public static final String md5key="YOUR_MD5_KEY";

	 
	 public static final String K_GAMEID="gameId";

	 /**
	  * These two action codes only need to differ from each other.
	  */
	 public static final int K_DELETE_LOCAL_ACCOUNT = 1;
	 public static final int K_CHOOSE_LOCAL_ACCOUNT = 2;
	 
	 /**
	  * Each constant's ordinal matches the number in the NONE names: NONE5 is 5, WEIXIN 11, QQ 12,
	  * FACEBOOK 15 and GOOGLE 16. Inserting or removing a constant shifts every ordinal after it.
	  */
	 public enum USER_TYPE{
		 NORMAL,
		 TRY,
		 NONE2,
		 NONE3,
		 NAVERCAFE,
		 NONE5,
		 NONE6,
		 NONE7,
		 NONE8,
		 NONE9,
		 NONE10,
		 WEIXIN,
		 QQ,
		 WEIBO,
		 NONE14,
		 FACEBOOK,
		 GOOGLE,
	 }
}
