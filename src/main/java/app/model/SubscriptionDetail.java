package app.model;

/**
 * One purchase as stored in subscription_detail and in Firestore: order id, purchase token,
 * product id, purchase and expiry time (ms) and the auto-renewing flag.
 */
public class SubscriptionDetail {
    public String orderId;
    public String purchaseToken;
    public String productId;
    public long purchaseTime;
    public long expireTime;
    public boolean isAutoRenewing;

    public SubscriptionDetail(String orderId, String purchaseToken, String productId, long purchaseTime, long expireTime, boolean isAutoRenewing) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.expireTime = expireTime;
        this.isAutoRenewing = isAutoRenewing;
    }
}
