/*
 * String constants in two groups: currency codes used as GLOBAL-mode payment callback values, and
 * the key names of a payment parameter map such as order, amount and product_id.
 */
package com.weldetec.enumer;

public interface Contacts {

    /**
     * GLOBAL 模式支付回调参数的值
     */
    public interface GLOBALPAY {
        public String RMB="RMB";
        public String USD="USD";
        public String KRW="KRW";
        public String TW="TW";
        public String ALL="all";
    }

    public interface JsonKey {
        public String ORDER="order";
        public String AMOUNT="amount";
        public String PRODUCT_ID="product_id";
        public String PRODUCT_NAME="product_name";
        public String PAY_METHOD="payMethod";
        public String PAYDES="paydes";
    }
}
