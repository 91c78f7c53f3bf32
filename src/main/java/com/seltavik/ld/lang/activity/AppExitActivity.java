/*
 * Shows an exit confirmation screen with a title, a message and two buttons, and may show a
 * medium-rectangle banner ad below them. onCreate fills the texts from the shared translation map
 * and attaches click listeners. It then reads stored preference flags to decide whether to build
 * and load an ad into the container or collapse the container to zero height. The public
 * isToAppExit flag is shared state: onBackPressed only lets the user leave when it is true, and
 * finish reports it to the caller. onDestroy releases whichever ad view was created.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import app.listeners.AppExitSheetCallback;
import app.listeners.ClickDispatcher;
import app.listeners.MultiActionClickListener2;

import java.util.HashMap;

public class AppExitActivity extends ActionBarHomeActivity {

    public TextView titleText, messageText;
    public Button yesButton, laterButton;
    /**
     * Nothing in this class sets it, so it stays false by default, which blocks the back key and
     * makes finish report false.
     */
    public boolean isToAppExit;
    /**
     * Translation lookups keyed by strings such as msgExit; when the map is null the layout's own
     * texts stay in place.
     */
    public HashMap<String, String> labels;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout adContainer;
    /**
     * Assigned by both onCreate and loadExitAd; the last one created is the one destroyed in
     * onDestroy.
     */
    public com.google.android.gms.ads.AdView adView2;
    public AdRequest adRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_exit);
        labels = ActionBarHomeActivity.getTranslations();
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                MODE_PRIVATE);
        prefsEditor = prefs.edit();

        titleText = (TextView) findViewById(R.id.exitTitle);
        messageText = (TextView) findViewById(R.id.exitMsg);
        yesButton = (Button) findViewById(R.id.exitYes);
        laterButton = (Button) findViewById(R.id.exitLater);
        RelativeLayout main_parent_layout = (RelativeLayout) findViewById(R.id.main_parent_layout);


        // The title is fixed English text; only the other three texts come from the map, and a
        // missing key gives null from it.
        if (labels != null) {
            titleText.setText("Exit");
            messageText.setText(labels.get("msgExit"));
            yesButton.setText(labels.get("lblYesAlert"));
            laterButton.setText(labels.get("lblNoAlert"));
        }

        yesButton.setOnClickListener(new MultiActionClickListener2(0, this));

        laterButton.setOnClickListener(new ClickDispatcher(0, this));

        try {

            adContainer = (LinearLayout) findViewById(R.id.adViewLayout);

            // There are three outcomes. With the global subscription flag, the work goes to
            // loadExitAd. Otherwise, a user who is neither premium nor has the remove-ads purchase
            // gets an ad built inline. Everyone else gets a zero-height container.
            if (prefs.getBoolean("subs_for_global_package", false)) {
                loadExitAd();
            } else {
                if (prefs != null) {
                    if (!prefs.getBoolean("isPremium", false) && !prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                        // The container is reset to wrap content and emptied so that the fresh ad
                        // view becomes its only child.
                        adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adContainer.removeAllViews();
                        adView2 = new com.google.android.gms.ads.AdView(this);
                        adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView2.setAdUnitId(getString(R.string.adUnitBannerId));
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        adView2.setLayoutParams(params);
                        adContainer.addView(adView2);
                        try {

                            AdRequest.Builder builder = new AdRequest.Builder();
                            if (adView2 != null) {
                                // The non-personalized choice is passed to the AdMob adapter as an
                                // npa=1 extras bundle; without the flag the request is built with
                                // defaults.
                                boolean isNPA = prefs.getBoolean("is_ad_non_personalized", false);
                                if (isNPA) {
                                    Bundle extras = new Bundle();
                                    extras.putString("npa", "1");
                                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                                }
                                adRequest = builder.build();
                            }
                            adView2.loadAd(adRequest);
                            // The callback object receives this activity and is attached after
                            // loadAd has been called.
                            adView2.setAdListener(new AppExitSheetCallback(this));
                        } catch (Exception e) {
                            // On any exception while building or loading, the container collapses
                            // to zero height so no empty ad space is left on screen.
                            if (adContainer != null) {
                                adContainer.getLayoutParams().height = 0;
                                adContainer.requestLayout();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // For premium users or those with the remove-ads purchase, no ad view is
                        // created and the ad area takes no height.
                        adContainer.getLayoutParams().height = 0;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same medium-rectangle ad as onCreate, but with an inline listener that sizes the
     * container from the load result. When the global subscription flag is set, it only collapses
     * the container.
     */
    public final void loadExitAd() {
        if (!prefs.getBoolean("subs_for_global_package", false)) {
            System.out.println("show app exit ads.");

            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.removeAllViews();

            adView2 = new com.google.android.gms.ads.AdView(this);
            (adView2).setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView2.setAdUnitId(getString(R.string.adUnitBannerId));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adView2.setLayoutParams(params);
            adContainer.addView(adView2);
            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (adView2 != null) {
                    boolean isNPA = prefs.getBoolean("is_ad_non_personalized", false);
                    if (isNPA) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }
                    adRequest = builder.build();
                }
                adView2.loadAd(adRequest);
                // A failed load collapses the container to zero height. A successful load restores
                // wrap content and requests layout on both the container and the ad so the ad
                // becomes visible.
                adView2.setAdListener(new AdListener() {
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {

                        adContainer.getLayoutParams().height = 0;
                        adContainer.requestLayout();
                    }

                    @Override
                    public final void onAdLoaded() {
                        adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adContainer.requestLayout();
                        adView2.requestLayout();
                    }

                    @Override
                    public final void onAdOpened() {
                    }

                });
            } catch (Exception e) {
                if (adContainer != null) {
                    adContainer.getLayoutParams().height = 0;
                    adContainer.requestLayout();
                }
                e.printStackTrace();
            }
        } else {
            System.out.println("show app not exit ads.");
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Send back the value of isToAppExit flag. isToAppExit flag indicates
     * the user wants to exit the app or not.
     */

    @Override
    public final void finish() {
        // The result code is always RESULT_OK, so the caller must tell exit from stay by the
        // IS_TO_APP_EXIT boolean extra.
        Intent intent = new Intent();
        intent.putExtra("IS_TO_APP_EXIT", isToAppExit);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // Back presses are ignored while isToAppExit is false, so the screen can only close
        // through code that sets the flag or calls finish.
        if (isToAppExit) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The field is null when no ad was built, for example for premium users; destroy releases
        // the ad view before the activity goes.
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }
}
