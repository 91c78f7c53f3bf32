/*
 * Handles a tap on a target language in the language list. First, unless a single-language upgrade
 * screen has already been opened, it saves the current target as the previous one. A language
 * whose id equals the base language id is rejected with a localized message. Otherwise the tapped
 * language is stored as the new target in shared preferences. Then, depending on purchase flags
 * and on whether the language store has that language added, it either switches WordQuery to the
 * new target and restarts through SplashActivity, or opens SingleLanguageBePro for an upgrade. In
 * the accepted case the hosting activity is finished at the end.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.seltavik.ld.lang.activity.SplashActivity;

import app.db.UserDatabase;
import app.db.WordQuery;

public final class TargetLanguageClickListener implements View.OnClickListener
{
    /**
     * Index into owner.items, captured when the row was bound.
     */
    public final int position;
    public final LanguageRecyclerAdapter owner;

    public TargetLanguageClickListener(LanguageRecyclerAdapter owner, int i) {
        this.owner = owner;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        LanguageRecyclerAdapter owner = this.owner;
        int i = position;
        // go_to_single_bepro is set once the upgrade screen is launched. While it is true, the
        // previous target is not overwritten, so the language chosen before the upgrade detour is
        // kept.
        if (!owner.prefs.getBoolean("go_to_single_bepro", false)) {
            owner.prefsEditor.putString("previous_selected_target_language", owner.prefs.getString("target_language_name", ""));
            owner.prefsEditor.putInt("previous_selected_target_language_id", owner.prefs.getInt("target_language_id", 0));
            owner.prefsEditor.apply();
            System.out.println("set previous traget :- " + owner.prefs.getString("previous_selected_target_language", ""));
        }
        // Ids are compared. For example, with base id 3 and a tapped item id of 3, only the
        // message is shown: nothing is stored and the activity is not finished.
        if (owner.items.get(i).id != owner.prefs.getInt("base_language_id", 0)) {
            owner.items.get(i).selected = true;
            owner.prefsEditor.putString("target_language_name", owner.items.get(i).name);
            owner.prefsEditor.putInt("target_language_id", owner.items.get(i).id);
            owner.prefsEditor.putBoolean("calling_for_target_language", true);
            // commit writes synchronously, before the branches below read target_language_id back
            // from prefs.
            owner.prefsEditor.commit();
            owner.notifyDataSetChanged();
            System.out.println("Language id:- " + owner.prefs.getInt("target_language_id", 0));
            // The full target package flag lives in a separate preferences file opened with mode
            // 0. When it is set, the switch happens without consulting the language store.
            if (owner.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("inapp_for_full_target_package", false)) {
                WordQuery.getInstance(owner.context).setTargetLanguage(owner.prefs.getInt("target_language_id", 0), owner.context);
                // The static rewarded-loading flag is cleared before every restart in this method.
                if (ActionBarHomeActivity.isRewardedLoading) {
                    ActionBarHomeActivity.isRewardedLoading = false;
                }
                // The app restarts from SplashActivity, and every launch in this method uses the
                // same flags value.
                v.getContext().startActivity(new Intent().setClass(owner.context, SplashActivity.class).addFlags(335544320));
            } else if (owner.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isTargetPurchased", false)
                    && owner.languageStore.isTargetLanguageAdded(WordQuery.getInstance(owner.context).getKeyTypeNameUpper(owner.prefs.getInt("target_language_id", 0)))) {
                // A single target purchase alone is not enough; the language, keyed by
                // getKeyTypeNameUpper of its id, must also be added to the store.
                WordQuery.getInstance(owner.context).setTargetLanguage(owner.prefs.getInt("target_language_id", 0), owner.context);
                if (ActionBarHomeActivity.isRewardedLoading) {
                    ActionBarHomeActivity.isRewardedLoading = false;
                }
                v.getContext().startActivity(new Intent().setClass(owner.context, SplashActivity.class).addFlags(335544320));
            } else {
                // Neither purchase flag is set, so access depends on the store and on the audio
                // package state.
                System.out.println("Not purchased till now");
                System.currentTimeMillis();
                if (owner.languageStore.isTargetLanguageAdded(WordQuery.getInstance(owner.context).getKeyTypeNameUpper(owner.prefs.getInt("target_language_id", 0)))) {
                    // The audio package check takes the language name. When it is true, the
                    // decision moves on to job_schedule_change_target_lang.
                    if (UserDatabase.getInstance(owner.context).isAudioPackageFromAlert(owner.prefs.getString("target_language_name", null))) {
                        // When the job flag is set, the target is switched directly.
                        if (owner.prefs.getBoolean("job_schedule_change_target_lang", false)) {
                            WordQuery.getInstance(owner.context).setTargetLanguage(owner.prefs.getInt("target_language_id", 0), owner.context);
                            if (ActionBarHomeActivity.isRewardedLoading) {
                                ActionBarHomeActivity.isRewardedLoading = false;
                            }
                            v.getContext().startActivity(new Intent().setClass(owner.context, SplashActivity.class).addFlags(335544320));
                        } else {
                            if (owner.languageStore.isTargetLanguageAdded(WordQuery.getInstance(owner.context).getKeyTypeNameUpper(owner.prefs.getInt("target_language_id", 0)))) {
                                WordQuery.getInstance(owner.context).setTargetLanguage(owner.prefs.getInt("target_language_id", 0), owner.context);
                                if (ActionBarHomeActivity.isRewardedLoading) {
                                    ActionBarHomeActivity.isRewardedLoading = false;
                                }
                                v.getContext().startActivity(new Intent().setClass(owner.context, SplashActivity.class).addFlags(335544320));
                            } else {
                                // Upgrade screen with upgradeCallFor 2 and the list title as
                                // fromPage. It is launched only while go_to_single_bepro is false,
                                // and setting that flag afterwards prevents a second launch.
                                Intent intent = new Intent(owner.context, SingleLanguageBePro.class);
                                intent.addFlags(335544320);
                                intent.putExtra("upgradeCallFor", 2);
                                intent.putExtra("fromPage", owner.title);
                                if (!owner.prefs.getBoolean("go_to_single_bepro", false)) {
                                    v.getContext().startActivity(intent);
                                    owner.prefsEditor.putBoolean("go_to_single_bepro", true).apply();
                                }
                            }
                        }
                    } else {
                        // The audio package is not from an alert, so the language already in the
                        // store is switched to directly.
                        WordQuery.getInstance(owner.context).setTargetLanguage(owner.prefs.getInt("target_language_id", 0), owner.context);
                        if (ActionBarHomeActivity.isRewardedLoading) {
                            ActionBarHomeActivity.isRewardedLoading = false;
                        }
                        v.getContext().startActivity(new Intent().setClass(owner.context, SplashActivity.class).addFlags(335544320));
                    }
                } else {
                    // The language is not in the store and no purchase flag is set, so the upgrade
                    // screen is the only route.
                    Intent intent = new Intent(owner.context, SingleLanguageBePro.class);
                    owner.items.get(i).selected = true;
                    // A fresh editor replaces owner.prefsEditor and rewrites the target name, id
                    // and calling flag already stored above.
                    owner.prefsEditor = owner.prefs.edit();
                    owner.prefsEditor.putString("target_language_name", owner.items.get(i).name);
                    owner.prefsEditor.putInt("target_language_id", owner.items.get(i).id);
                    owner.prefsEditor.putBoolean("calling_for_target_language", true);
                    owner.prefsEditor.commit();
                    // Unlike the other upgrade launch, no upgradeCallFor extra is added here.
                    intent.putExtra("fromPage", owner.title);
                    intent.addFlags(335544320);
                    if (!owner.prefs.getBoolean("go_to_single_bepro", false)) {
                        v.getContext().startActivity(intent);
                        System.out.println("Tcall for next single bepro activity purchase target ");
                        owner.prefsEditor.putBoolean("go_to_single_bepro", true).apply();
                    }
                }
            }
            ((Activity) owner.context).finish();
        } else {
            // Shown only when the tapped language is the base language; the text comes from the
            // labels map.
            owner.homeActivity.setLocalFontText(owner.context, owner.labels.get("lblSelectDiffLangMsg"));
        }
    }
}
