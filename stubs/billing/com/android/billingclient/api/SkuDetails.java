// Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetails: a requested product as this stand-in
// knows it (its id and type; there is no store, so no price).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    SkuDetails(String sku, String type) {
        try {
            this.json = new JSONObject().put("productId", sku).put("type", type).put("price", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.originalJson = json.toString();
    }

    public String getPrice() {
        return json.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
