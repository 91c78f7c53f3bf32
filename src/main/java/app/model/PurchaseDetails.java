/*
 * Holds the six purchase fields as the caller gives them, keeping both times as strings. toMap
 * turns them into a fresh HashMap each time it is called.
 */
package app.model;

import java.util.HashMap;

/**
 * A purchase as written to user_detail/{uid}/inapp_details. toMap gives the document fields
 * under the keys the readers of those documents use.
 */
public class PurchaseDetails {
    public String orderId;
    public String purchaseToken;
    public String sku;
    public String expireTime;
    public String purchaseTime;
    public boolean isAutoRenew;

    public PurchaseDetails(String orderId, String purchaseToken, String sku, String expireTime, String purchaseTime, boolean isAutoRenew) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.expireTime = expireTime;
        this.purchaseTime = purchaseTime;
        this.isAutoRenew = isAutoRenew;
    }

    /**
     * Each call builds a new six-entry map. Null fields are stored as null values, which HashMap
     * permits. isAutoRenew is boxed to a Boolean under is_autorenew.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("purchase_token", purchaseToken);
        map.put("sku", sku);
        map.put("expire_time", expireTime);
        map.put("purchase_time", purchaseTime);
        map.put("is_autorenew", isAutoRenew);
        return map;
    }
}
