package app.model;

import com.android.billingclient.api.ProductDetails;

/**
 * One upgrade card: product and package id, title, description, price text and, once the store
 * has answered, the product's details (null for the placeholder cards).
 */
public class SubscriptionItem {
    public String productId;
    public String packageId;
    public String title;
    public String description;
    public String price;
    public ProductDetails productDetails;

    public SubscriptionItem(String productId, String packageId, String title, String description, String price, ProductDetails productDetails) {
        this.productId = productId;
        this.packageId = packageId;
        this.title = title;
        this.description = description;
        this.price = price;
        this.productDetails = productDetails;
    }
}
