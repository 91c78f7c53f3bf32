// Stand-in for Google Mobile Ads' com.google.ads.mediation.admob.AdMobAdapter: only named as the receiver of
// AdRequest extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
    private AdMobAdapter() {
    }
}
