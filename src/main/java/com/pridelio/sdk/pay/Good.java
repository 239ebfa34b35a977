/*
 * Item sent to payment. The price is an integer count of cents, which the Alipay builder turns
 * into yuan (1990 becomes 19.90) and the WeChat builder sends unchanged as total_fee.
 */
package com.pridelio.sdk.pay;

/**
 * 商品，价格单位为分
 */
public class Good {
    private String uid;
    private String goodName;
    private int goodPrice;
    private int payid;

    /**
     * Leaves the price 0 and the name null until they are set.
     */
    public Good() {
    }

    public Good(String name, int price) {
        this.goodName = name;
        this.goodPrice = price;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    // 价格（分）
    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }
}
