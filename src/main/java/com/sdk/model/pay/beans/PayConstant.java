/*
 * String keys for payment request parameters, plus card-type ids, a test-mode value and the three
 * result codes a payment can end with.
 */
package com.sdk.model.pay.beans;

/**
 * 支付参数规则
 */
public class PayConstant {
    //社区用户id
    public final static String K_UID = "zalrilinId";
    //对应品牌游戏的唯一标识
    public final static String K_APPKEY = "appKey";
    //渠道id
    public final static String K_CHANNEL = "channel";
    //支付金额
    public final static String K_PRICE = "totalFee";
    //额外信息
    public final static String K_EXTRA = "extraInfo";
    //签名
    public final static String K_SIGN = "signature";
    //支付点
    public final static String K_DESC = "desc";
    //订单id
    public final static String K_ORDER = "orderId";
    //商品类型
    public final static String K_SUBJECT = "subject";
    //商品名称
    public final static String K_BODY = "body";
    // 银行卡是否是信用卡
    public final static String K_CARDTYPE = "cardType";

    //测试模式
    public final static String MODE_TEST = "00";
    //借记卡
    public final static int UMPAY_CARDTYPE_BORROW = 1;
    //信用卡
    public final static int UMPAY_CARDTYPE_TRUST = 2;

    /**
     * Result codes run 1 to 3 and none is 0, so an int left at its default matches no result.
     */
    public static final int PaySuccess = 1;                    // 支付成功
    public static final int PayFailed = 2;                    // 支付失败
    public static final int PayCancel = 3;                    // 支付取消
}
