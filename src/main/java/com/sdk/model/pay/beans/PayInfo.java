/*
 * Mutable holder for one payment order, filled through setters and read through getters with no
 * checks or conversion.
 */
package com.sdk.model.pay.beans;

public class PayInfo {

    /**
     * All string fields stay null until their setter is called.
     */
    private String mCpOrder = null;           //cp订单号
    private String mProductId = null;        //商品的ID号
    private String mProductName = null;    //商品的名称
    private String mExtra = null;            //支付的描述信息
    /**
     * The price is kept as the caller's string; nothing here parses or validates it.
     */
    private String mPrice = null;            //支付的金额 外面传进来的金额
    /**
     * Defaults to 0, which matches none of the channel ids in PayConfig (1 to 9), so an unset type
     * can be told apart from a real channel.
     */
    private int mPayType = 0;                //支付的渠道

    public String getCpOrder() {
        return mCpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.mCpOrder = cpOrder;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }
}
