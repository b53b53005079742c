/*
 * Plain holder for one row of the local payment-order table, filled by PaySqliteHelper's queries,
 * with toString giving every field on one line for logging.
 */
package com.weltaria.ad;

/**
 * 支付订单记录，对应 PaySqliteHelper 中的一条订单
 */
public class PayData {
    public int status;          // 订单状态，PaySqliteHelper.PayStatus 的值
    public int serverStatus;    // 平台/服务器返回的支付结果：0-未查询 1-成功 2-失败
    public String statusMsg;    // 最近一次状态说明
    public String pltOrderNum;  // 平台订单号
    public String orderNum;     // 游戏订单号
    public String productId;    // 商品ID
    public String productDesc;  // 商品描述
    /**
     * Orders whose product id is not found in PayConstant are stored with price 0.
     */
    public Float productPrice;  // 商品价格

    @Override
    public String toString() {
        return "PayData{orderNum=" + orderNum
                + ", pltOrderNum=" + pltOrderNum
                + ", productId=" + productId
                + ", productDesc=" + productDesc
                + ", productPrice=" + productPrice
                + ", status=" + status
                + ", serverStatus=" + serverStatus
                + ", statusMsg=" + statusMsg + "}";
    }
}
