/*
 * Static payment settings: integer ids for each pay channel, a service group string that starts
 * empty, and a table of channel rows.
 */
package com.sdk.model.pay.beans;

public class PayConfig {

    /* 支付渠道类型 */
    public final static int mAliPay = 1;                    // 支付宝
    public final static int mUnionPay = 2;                  // 银联支付
    public final static int mAliPay_web = 3;                // 支付宝 wap
    public final static int mTenPay = 4;                    // 财付通
    public final static int mPrepaidPay = 5;
    public final static int mWeChatPay = 6;                    // 微信支付

    public final static int K_TYPE_GOOGLE = 7;        // Google store支付
    public final static int K_TYPE_ONESTORE = 8;        // onestore store支付
    public final static int K_TYPE_CALTURE = 9;        // caluture store支付
    public static String mService_QQ = "";                  // 服务QQ群

    /**
     * Each row pairs a channel id with 0; only ids 1 to 6 are listed, so the store types 7 to 9
     * have no row.
     */
    public static int mPayMode_Show[][] = {
            {mAliPay, 0},
            {mUnionPay, 0},
            {mAliPay_web, 0},
            {mTenPay, 0},
            {mPrepaidPay, 0},
            {mWeChatPay, 0}
    };
}
