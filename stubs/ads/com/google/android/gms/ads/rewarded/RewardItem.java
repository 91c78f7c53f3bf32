// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem (no reward is ever given here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
