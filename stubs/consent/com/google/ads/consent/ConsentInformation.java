// Stand-in for the legacy Google consent SDK's com.google.ads.consent.ConsentInformation (consent-library is not
// served). No consent information is ever requested here, so the request location is not known to be in the EEA and
// no consent is asked for, as with the real SDK before a consent update.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
