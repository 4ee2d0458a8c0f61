package com.ixvono.android.snowball.bean.rainbow;

import com.google.gson.a.c;

/**
 * The JSON values "0" to "6" map to constants through the annotations. UNKNOWN has no wire value
 * and is only returned by MyRainbow.getStatus when the status is null.
 */
public enum OrderStatus {
    @c(a = "0") UNPAID,        // 未支付
    @c(a = "1") PAID,          // 已支付
    @c(a = "2") CANCELED,      // 已取消
    @c(a = "3") USED,          // 已使用
    @c(a = "4") EXPIRED,       // 已过期
    @c(a = "5") REFUNDING,     // 退款中
    @c(a = "6") REFUNDED,      // 已退款
    UNKNOWN;                   // 本地定义的错误值
}
