package com.weldetec.enumer;

/**
 * <h1>返回结果的状态值。</h1>
 * <li>与HTTP状态相同的表示 与HTTP一样，状态码是3位数字。第一位数字代表响应的类型。<br/>
 * <l>200以上的返回值，标示初始化成功/登录成功/登出成功等。<br/>
 * <l>200,201和202，是自定义状态。<br/>
 * <l>300以上，(所有错误相关的返回状态)都代表发起的请求失败。<br/>
 */
public enum ResultStatus {

	/**
	 * <h1>200 已经完成, 在请求的处理已经结束 ;</h1>
	 */
	FINISHED(200,"已经完成"),
	/**
	 * <h1>201 切换帐号, 不弹出登录窗口 ;</h1>
	 * 
	 * @deprecated 如果已经登出(知道当前没有登录的帐号了),则不要使用此方法 application
	 *             不需要执行什么,app应该等待用户点登录
	 */
	@Deprecated
	FINISHED_SWITCH_EXISTS_LOGIN(201,"切换帐号, 不弹出登录窗口"),
	/**
	 * <h1>202 切换帐号, 直接弹出登录窗口 ;</h1>
	 * 
	 * @deprecated 如果已经登出(知道当前没有登录的帐号了),则不要使用此方法 application需要弹出 登录窗口
	 */
	@Deprecated
	FINISHED_SWITCH_LOGIN(202,"切换帐号, 直接弹出登录窗口"),

	
	//=======> INIT ERROR
	/**
	 * <h1>301 初始化失败 ;</h1>
	 */
	ERROR_INIT_FAILURE(301,"初始化失败"),
	

	//=======> DOINIT ERROR
	/**
	 * <h1>701 平台初始化失败 ;</h1>
	 */
	ERROR_INIT_DO_FAILURE(701,"平台初始化失败"),

	
	//=======> PAY ERROR
	/**
	 * <h1>302 订单号不能为空 ;</h1>
	 */
	ERROR_PAY_ORDER_NOT_NULL(302,"订单号不能为空"),
	/**
	 * <h1>303 充值金额不能为空 ;</h1>
	 */
	ERROR_PAY_AMOUNT_NOT_NULL(303,"充值金额不能为空"),
	/**
	 * <h1>304 商品ID不能为空 ;</h1>
	 */
	ERROR_PAY_PRODUCT_ID_NOT_NULL(304,"商品ID不能为空"),
	/**
	 * <h1>305 商品名称不能为空 ;</h1>
	 */
	ERROR_PAY_PRODUCT_NAME_NOT_NULL(305,"商品名称不能为空"),
	/**
	 * <h1>306 支付描述不能为空 ;</h1>
	 * 
	 * @deprecated application 不需要填写 payDes
	 */
	@Deprecated
	ERROR_PAY_PAYDES_NOT_NULL(306,"支付描述不能为空"),
	/**
	 * <h1>307 支付失败 ;</h1>
	 */
	ERROR_PAY_FAILURE(307,"支付失败"),
	
	/**
	 * <h1>702 平台支付失败 ;</h1>
	 */
	ERROR_PAY_DO_FAILURE(702,"平台支付失败"),

	/**
	 * <h1>308 未知错误 ;</h1>
	 */
	ERROR_PAY_UNKNOWN(308,"未知错误"),
	/**
	 * <h1>309 取消支付; </h1>
	 */
	ERROR_PAY_CANCEL(309,"取消支付"),

	
	//=====>LOGIN  ERROR
	/**
	 * <h1> 400 登录失败 ;</h1>
	 */
	ERROR_LOGIN_FAILURE(400,"登录失败"),
	/**
	 * <h1> 401 取消登录 ;</h1>
	 */
	ERROR_LOGIN_CANCAL(401,"取消登录"),
	
	//=====>LOGOUT  ERROR
	/**
	 * <h1>500 注销失败 ;</h1>
	 */
	ERROR_LOGOUT_FAILURE(500,"注销失败"),

	
	//=====>SWITCH_ACCOUNT ERROR
	/**
	 * <h1>600 帐号切换失败 ;</h1>
	 */
	ERROR_SWITCH_ACCOUNT_FAILURE(600,"帐号切换失败"),
	
	//=====>GET PRODUCT ERROR
	/**
	 * <h1>800 获取商品信息失败 ;</h1>
	 */
	ERROR_GET_PRODUCT_FAILURE(800,"获取商品信息失败"),
	/**
	 * <h1>801 该渠道不支持获取商品信息 ;</h1>
	 */
	ERROR_GET_PRODUCT_UNSUPPORT(801,"该渠道不支持获取商品信息"),
	
	//=====>GET PRODUCT LIST ERROR
	/**
	 * <h1>901 该渠道不支持获取商品列表信息 ;</h1>
	 */
	ERROR_GET_PRODUCT_LIST_UNSUPPORT(901,"该渠道不支持获取商品列表信息");


    /**
     * Numeric code returned by value(). 2xx means success, 3xx and above mean failure. The
     * declaration order does not follow the codes (702 sits before 308), so use value(), not
     * ordinal(), when codes are sent or compared.
     */
    private final int value;  
    private final String reasonPhrase;  
      
    /**
     * Codes and phrases are fixed per constant. The codes are not checked for uniqueness, so a new
     * constant must pick an unused value.
     */
    ResultStatus(int value, String reasonPhrase) {  
        this.value = value;  
        this.reasonPhrase = reasonPhrase;  
    }  
      
    /** 
     * Return the integer value of this status code. 
     */  
    public int value() {  
        return value;  
    }  
  
  
    /** 
     * Return the reason phrase of this status code. 
     */  
    public String getReasonPhrase() {  
        // A human-readable phrase in Chinese, meant for display or logs, not for matching in code.
        return reasonPhrase;  
    } 
}
