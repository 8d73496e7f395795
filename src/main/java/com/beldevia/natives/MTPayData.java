/*
 * Holds one billing point with its id, good id and name, price, virtual currency and pay type, all
 * read-only from outside; toString prints every field.
 */
package com.beldevia.natives;

/**
 * 计费点数据，由 assets/metoodata.dat 读出
 */
public class MTPayData {
    private int id;
    private String good_id;
    private String good_name;
    private int price;// 分
    private double virtual_currency;
    private String pay_type;
    private String pay_order_id;

    public int getId() {
        return id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public int getPrice() {
        return price;
    }

    public double getVirtual_currency() {
        return virtual_currency;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    /**
     * The only setter; every other field keeps the value it was built with.
     */
    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    @Override
    public String toString() {
        return "MTPayData{id=" + id + ", good_id=" + good_id + ", good_name=" + good_name + ", price=" + price
                + ", virtual_currency=" + virtual_currency + ", pay_type=" + pay_type + ", pay_order_id="
                + pay_order_id + "}";
    }
}
