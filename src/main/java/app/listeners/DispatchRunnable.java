/*
 * Runnable that applies an argument to a target according to a type code. Only type 0 is handled:
 * it copies billing SKU details onto a SingleLanguageBePro activity and shows the price, while any
 * other type does nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    
    public final int type;

    public final Object target;
    
    public final Object argument;

    public DispatchRunnable(int i,Object o,Object o2) {
        type=i;
        target=o;
        argument=o2;
    }
    
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                SingleLanguageBePro activity = (SingleLanguageBePro) target;
                List<SkuDetails> skuDetailsList = (List<SkuDetails>) argument;
                String price = null;
                // Each entry overwrites price and skuDetails, so the last SKU in the list wins.
                for (SkuDetails skuDetails : skuDetailsList) {
                    Log.i("InApp", "Found sku: " + skuDetails);
                    price = skuDetails.getPrice();
                    activity.skuDetails = skuDetails;

                    System.out.println("sku: "+price+"== "+activity.skuDetails);
                }
                // An empty list leaves price null, so the loading views stay visible and the price
                // text is never set.
                if (price != null) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.transparentImage.setVisibility(View.GONE);
                    activity.priceText.setText(price);
                }
                return;
            }
        }
    }
}
