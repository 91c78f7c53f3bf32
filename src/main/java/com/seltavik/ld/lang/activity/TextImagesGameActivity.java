/*
 * Game screen that hosts one of two image-guessing fragments and confirms before leaving. After
 * the splash-guard check, onCreate picks the fragment and toolbar title from the selCategory
 * intent extra and adds the fragment in one transaction. That transaction is committed only on a
 * fresh start. The back key cancels pending image loads when offline, then asks whether to leave.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.game.TextImageGameFragment;
import app.game.TextImagesGameFragment;
import app.image.ImageLoader;
import app.listeners.ActionDialogClickListener;
import app.listeners.TextImagesCancelListener;
import app.subscription.SubscriptionManager;

public class TextImagesGameActivity extends ActionBarHomeActivity {
    public Fragment currentFragment;
    public HashMap<String, String> labels;
    public static final int DEFAULT_MODE = 0;
    public FragmentTransaction fragmentTransaction;
    public String title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        SubscriptionManager.getInstance();
        SubscriptionManager.getInstance();
        // Without the splash guard, the screen hands off to the splash screen and closes, so the
        // layout is never set and labels stays null.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
        } else {
            setContentView(R.layout.activity_scramble);

            // Translated labels feed both the toolbar title and the exit dialog.
            labels = getTranslations();
            loadBannerAd();
            // An extra of 1 picks TextImagesGameFragment with a two-part title; a missing extra
            // falls back to DEFAULT_MODE 0, and any value other than 1 uses TextImageGameFragment
            // with a single label.
            if (getIntent().getIntExtra("selCategory", DEFAULT_MODE) == 1) {
                currentFragment = new TextImagesGameFragment();
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.rl_fragment, currentFragment, null);
                // The title joins two labels with a space; a label missing from the map appears as
                // the text null.
                String t = labels.get("lblGuessVisualForWord") + " " + labels.get("lblGameCategoryChallenge");
                title = t;
            } else {
                currentFragment = new TextImageGameFragment();
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.rl_fragment, currentFragment, null);
                title = labels.get("lblGuessVisualForWord");

            }
            // Both branches have filled fragmentTransaction, so it is never null here. A re-created
            // screen keeps the fragment restored with it.
            if (savedInstanceState == null)
                fragmentTransaction.commit();
            Toolbar toolbar = findViewById(R.id.custom_toolbar);
            setupToolbar(title, toolbar);
        }
    }


    @Override
    public final void onBackPressed() {
        // Requests tagged TextImageGametag are cancelled only when there is no network, before the
        // dialog appears.
        if (!SubscriptionManager.isNetworkConnected(this)) {
            ImageLoader.get().cancelTag("TextImageGametag");
        }
        // Not cancelable, so the dialog closes only through its two buttons; the yes listener
        // receives this activity and the value 1.
        new AlertDialog.Builder(this)
                .setMessage(labels.get("msgExit"))
                .setPositiveButton(labels.get("lblYesAlert"), new ActionDialogClickListener(this, 1))
                .setNegativeButton(labels.get("lblNoAlert"), new TextImagesCancelListener())
                .setCancelable(false)
                .show();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


}
