package app.callback;

/**
 * Implemented by the screens that show a banner. Told by the purchase checks when purchases were
 * found (refresh the ad area) or none were found (check billing again).
 */
public interface BannerAdsListener {
    void refreshBannerAdsLoad();

    void checkSubscription();
}
