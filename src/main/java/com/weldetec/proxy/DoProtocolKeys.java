package com.weldetec.proxy;

/**
 * 外部传出的key
 * 
 */
public interface DoProtocolKeys {
	/** 事件Id **/
	interface EVENT {
		/** 角色进入游戏事件 **/
		public static final String E_ENTER_GAME = "enterGame";
		/** 角色等级提升事件 **/
		public static final String E_LEVEL_CHANGE = "levelChange";
	}

	/** 游戏Key **/
	interface GAME {
		/** 角色唯一id **/
		public static final String ROLE_ID = "roleId";
		/** 角色名称 **/
		public static final String ROLE_NAME = "roleName";
		/** 角色等级 **/
		public static final String ROLE_LEVEL = "roleLevel";
		/** 角色vip等级 **/
		public static final String VIP_LVL = "viplvl";
		/** 区服id **/
		public static final String ZONE_ID = "zoneId";
		/** 区服名称 **/
		public static final String ZONE_NAME = "zoneName";
		/** 用户唯一id **/
		public static final String PUID = "puid";
		/** 事件id **/
		public static final String EVENT_ID = "eventId";
	}

	/** 支付Key **/
	interface PAY {
		/** 道具id **/
		public static final String PRODUCT_ID = "productId";
		/** 道具名称 **/
		public static final String PRODUCT_NAME = "productName";
		/** 订单号 **/
		public static final String ORDER = "order";
		/** 支付金额 **/
		public static final String AMOUNT = "amount";
		/** 支付描述 **/
		public static final String PAYDES = "paydes";
	}

	/** 货币类型 **/
	interface CURRENCY {
		/** 澳元 **/
		public static final String CURRENCY_AUD = "AUD";
		/** 加元 **/
		public static final String CURRENCY_CAD = "CAD";
		/** 瑞士法郎 **/
		public static final String CURRENCY_CHF = "CHF";
		/** 人民币 **/
		public static final String CURRENCY_CNY = "CNY";
		/** 克朗 **/
		public static final String CURRENCY_DKK = "DKK";
		/** 欧元 **/
		public static final String CURRENCY_EUR = "EUR";
		/** 英镑 **/
		public static final String CURRENCY_GBP = "GBP";
		/** 港币 **/
		public static final String CURRENCY_HKD = "HKD";
		/** 日元 **/
		public static final String CURRENCY_JPY = "JPY";
		/** 澳门元 **/
		public static final String CURRENCY_MOP = "MOP";
		/** 挪威克朗 **/
		public static final String CURRENCY_NOK = "NOK";
		/** 新西兰元 **/
		public static final String CURRENCY_NZD = "NZD";
		/** 菲律宾比索 **/
		public static final String CURRENCY_PHP = "PHP";
		/** 瑞典克朗 **/
		public static final String CURRENCY_SEK = "SEK";
		/** 新加坡元 **/
		public static final String CURRENCY_SGD = "SGD";
		/** 泰铢 **/
		public static final String CURRENCY_THB = "THB";
		/** 新台币 **/
		public static final String CURRENCY_TWD = "TWD";
		/** 美元 **/
		public static final String CURRENCY_USD = "USD";
	}
}
