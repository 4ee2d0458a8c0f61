/*
 * Pairs an order id with the OrderStatus it now has; both are set once in the constructor and read
 * only through the getters.
 */
package com.ixvono.android.snowball.event;

import com.ixvono.android.snowball.bean.rainbow.OrderStatus;

/**
 * An order whose status changed.
 */
public class OrderStatusChangedEvent {

    private OrderStatus status;
    private String orderId;

    public OrderStatus getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatusChangedEvent(OrderStatus status, String orderId) {
        this.status = status;
        this.orderId = orderId;
    }
}
