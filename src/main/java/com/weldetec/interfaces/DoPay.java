package com.weldetec.interfaces;

import java.util.Map;

/**
 * 支付接口
 */
public interface DoPay {

	/**
	 * <li>封装参数:
	 * 
	 * <ul>
	 * <il></il>
	 * <il>order:订单号不能为空; 规格:String</il>
	 * <il>amount:充值金额/单位分; 规格:Double即可,切勿传参传"0.01"、"0.01元"等字符串</il>
	 * <il>product_id:商品id,或对应的计费点 规格:String</il>
	 * <il>product_name:商品名字 规格:String</il>
	 * <il>msg:回传参数;规格:String或不传</il>
	 * <il>count:数量 规格:可以不传,不传为默认值1</il>
	 *</ul>
	 */
	public void pay(Map<String, String> map);
}
