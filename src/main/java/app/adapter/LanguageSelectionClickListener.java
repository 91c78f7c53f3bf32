/*
 * Handles a click on a row of the StapleLanguageAdapter list. An unlocked row toggles its
 * checkbox, updates the item's selected flag and the adapter's checkedCount, and tells the host
 * whether every row is now checked. A locked row makes that language the new target and saves it
 * to the shared preferences. Then, depending on purchase and trial flags, it either switches the
 * WordQuery target and restarts from the splash screen, or opens the upgrade screen at most once
 * while go_to_single_bepro is false. Every locked-row path except the same-as-base rejection
 * finishes the hosting activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.TargetLanguageStore;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeSwitchLingoActivity;
import com.seltavik.ld.lang.activity.SplashActivity;

import java.io.PrintStream;

public final class LanguageSelectionClickListener implements View.OnClickListener {
    public final StapleLanguageAdapter adapter;
    public final CheckBox checkBox;
    public final int position;

    public LanguageSelectionClickListener(StapleLanguageAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    /**
     * Reads all state through the adapter, whose context must be an Activity because the locked
     * branch casts it in order to finish it.
     */
    @Override
    public void onClick(View view) {
        StapleLanguageAdapter stapleLanguageAdapter = this.adapter;
        CheckBox box = this.checkBox;
        int index = this.position;
        if (stapleLanguageAdapter.items.get(index).locked) {
            SharedPreferences prefs = stapleLanguageAdapter.prefs;
            // The current target is copied into the previous_selected keys only while
            // go_to_single_bepro is false, because it is overwritten a few lines below. This copy
            // happens before the base-language check, so it is kept even when that check rejects
            // the click.
            if (!prefs.getBoolean("go_to_single_bepro", false)) {
                SharedPreferences.Editor editor = stapleLanguageAdapter.prefsEditor;
                editor.putString("previous_selected_target_language", stapleLanguageAdapter.prefs.getString("target_language_name", ""));
                editor.putInt("previous_selected_target_language_id", stapleLanguageAdapter.prefs.getInt("target_language_id", 0));
                editor.apply();
            }
            // The base language cannot also be chosen as the target language
            if (stapleLanguageAdapter.items.get(index).id == stapleLanguageAdapter.prefs.getInt("base_language_id", 0)) {
                String message = stapleLanguageAdapter.labels.get("lblSelectDiffLangMsg");
                Toast.makeText(stapleLanguageAdapter.context, message, Toast.LENGTH_SHORT).show();
                // Returning here skips the activity finish, so the user stays on the list after
                // the toast.
                return;
            }
            // availableLanguages is indexed with the same position as items, so it must hold at
            // least as many entries as the list shows.
            stapleLanguageAdapter.availableLanguages.get(index).locked = true;
            ActionBarHomeActivity.isUpdateChecked = true;
            stapleLanguageAdapter.prefsEditor.putString("target_language_name", stapleLanguageAdapter.items.get(index).name);
            stapleLanguageAdapter.prefsEditor.putInt("target_language_id", stapleLanguageAdapter.items.get(index).id);
            stapleLanguageAdapter.prefsEditor.putBoolean("calling_for_target_language", true);
            // commit() writes the new target synchronously before any following screen starts, and
            // every later read of target_language_id below sees this new id.
            stapleLanguageAdapter.prefsEditor.commit();
            stapleLanguageAdapter.notifyDataSetChanged();
            System.out.println("Language id:- " + stapleLanguageAdapter.prefs.getInt("target_language_id", 0));
            // With the full target package owned, the new target language is switched to straight
            // away and the app restarts from SplashActivity.
            if (stapleLanguageAdapter.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("inapp_for_full_target_package", false)) {
                WordQuery.getInstance(stapleLanguageAdapter.context);
                int targetId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                Context targetContext = stapleLanguageAdapter.context;
                WordQuery.setTargetLanguage(targetId, targetContext);
                if (ActionBarHomeActivity.isRewardedLoading) {
                    ActionBarHomeActivity.isRewardedLoading = false;
                }
                Intent intent = new Intent();
                Intent splashIntent = intent.setClass(stapleLanguageAdapter.context, SplashActivity.class);
                splashIntent.addFlags(268435456);
                splashIntent.addFlags(67108864);
                view.getContext().startActivity(splashIntent);
            } else {
                // The labelled block lets the purchased-and-already-in-store case break out after
                // launching the splash screen; every other case falls through to the checks below.
                targetSelection:
                {
                    SharedPreferences sharedPreferences = stapleLanguageAdapter.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                    if (sharedPreferences.getBoolean("isTargetPurchased", false)) {
                        TargetLanguageStore targetLanguageStore = stapleLanguageAdapter.languageStore;
                        WordQuery.getInstance(stapleLanguageAdapter.context);
                        int purchasedId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                        if (targetLanguageStore.isTargetLanguageAdded(WordQuery.getKeyTypeNameUpper(purchasedId))) {
                            WordQuery.getInstance(stapleLanguageAdapter.context);
                            int targetId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                            Context targetContext = stapleLanguageAdapter.context;
                            WordQuery.setTargetLanguage(targetId, targetContext);
                            if (ActionBarHomeActivity.isRewardedLoading) {
                                ActionBarHomeActivity.isRewardedLoading = false;
                            }
                            Intent intent = new Intent();
                            Intent splashIntent = intent.setClass(stapleLanguageAdapter.context, SplashActivity.class);
                            splashIntent.addFlags(268435456);
                            splashIntent.addFlags(67108864);
                            view.getContext().startActivity(splashIntent);
                            break targetSelection;
                        }
                    }
                    System.out.println("Not purchased till now");
                    // The current time is taken once and compared below with the audio package
                    // date.
                    long currentTime = System.currentTimeMillis();
                    TargetLanguageStore targetLanguageStore = stapleLanguageAdapter.languageStore;
                    WordQuery.getInstance(stapleLanguageAdapter.context);
                    int selectedId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                    // A language already in the store opens directly, unless
                    // UserDatabase.isAudioPackageFromAlert reports true for its name, in which
                    // case the 48-hour window below decides.
                    if (targetLanguageStore.isTargetLanguageAdded(WordQuery.getKeyTypeNameUpper(selectedId))) {
                        UserDatabase.getInstance(stapleLanguageAdapter.context);
                        String languageName = stapleLanguageAdapter.prefs.getString("target_language_name", (String) null);
                        if (!UserDatabase.isAudioPackageFromAlert(languageName)) {
                            WordQuery.getInstance(stapleLanguageAdapter.context);
                            int targetId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                            Context targetContext = stapleLanguageAdapter.context;
                            WordQuery.setTargetLanguage(targetId, targetContext);
                            Intent intent = new Intent();
                            Intent splashIntent = intent.setClass(stapleLanguageAdapter.context, SplashActivity.class);
                            if (ActionBarHomeActivity.isRewardedLoading) {
                                ActionBarHomeActivity.isRewardedLoading = false;
                            }
                            splashIntent.addFlags(268435456);
                            splashIntent.addFlags(67108864);
                            view.getContext().startActivity(splashIntent);
                        } else {
                            UserDatabase.getInstance(stapleLanguageAdapter.context);
                            String packageLanguageName = stapleLanguageAdapter.prefs.getString("target_language_name", (String) null);
                            // The stored package date must parse as a long in milliseconds; a null
                            // or non-numeric value makes Long.parseLong throw
                            // NumberFormatException.
                            long parseLong = Long.parseLong(UserDatabase.getAudioPackageDate(packageLanguageName));
                            System.out.println("dateLastLaunch= " + parseLong);
                            // 172800000 ms is 48 hours. With a package date of 1,000,000,000,000
                            // the language still opens up to 1,000,172,799,999, and from
                            // 1,000,172,800,000 on the upgrade screen is shown instead.
                            if (currentTime < parseLong + 172800000) {
                                WordQuery.getInstance(stapleLanguageAdapter.context);
                                int targetId = stapleLanguageAdapter.prefs.getInt("target_language_id", 0);
                                Context targetContext = stapleLanguageAdapter.context;
                                WordQuery.setTargetLanguage(targetId, targetContext);
                                if (ActionBarHomeActivity.isRewardedLoading) {
                                    ActionBarHomeActivity.isRewardedLoading = false;
                                }
                                Intent intent = new Intent();
                                Intent splashIntent = intent.setClass(stapleLanguageAdapter.context, SplashActivity.class);
                                splashIntent.addFlags(268435456);
                                splashIntent.addFlags(67108864);
                                view.getContext().startActivity(splashIntent);
                            } else {
                                Intent upgradeIntent = new Intent(stapleLanguageAdapter.context, NewUpgradeSwitchLingoActivity.class);
                                // upgradeCallFor 2 is sent only on this expired-window path; the
                                // not-in-store path below sends no such extra.
                                upgradeIntent.putExtra("upgradeCallFor", 2);
                                upgradeIntent.addFlags(268435456);
                                upgradeIntent.addFlags(67108864);
                                upgradeIntent.putExtra("fromPage", (CharSequence) stapleLanguageAdapter.fromPage);
                                // go_to_single_bepro is set right after launching, so this screen
                                // opens at most once until that flag is cleared. When the flag is
                                // already set, nothing is launched but the activity still
                                // finishes.
                                if (!stapleLanguageAdapter.prefs.getBoolean("go_to_single_bepro", false)) {
                                    view.getContext().startActivity(upgradeIntent);
                                    stapleLanguageAdapter.prefsEditor.putBoolean("go_to_single_bepro", true).apply();
                                }
                            }
                        }
                    } else {
                        Intent upgradeIntent = new Intent(stapleLanguageAdapter.context, NewUpgradeSwitchLingoActivity.class);
                        upgradeIntent.addFlags(268435456);
                        upgradeIntent.addFlags(67108864);
                        upgradeIntent.putExtra("fromPage", (CharSequence) stapleLanguageAdapter.fromPage);
                        // For a language not in the store, the new target is written again through
                        // a fresh editor that replaces the adapter's shared one, and it is
                        // committed before the upgrade screen is considered.
                        stapleLanguageAdapter.availableLanguages.get(index).locked = true;
                        (stapleLanguageAdapter.prefsEditor = stapleLanguageAdapter.prefs.edit()).putString("target_language_name", stapleLanguageAdapter.items.get(index).name);
                        stapleLanguageAdapter.prefsEditor.putInt("target_language_id", stapleLanguageAdapter.items.get(index).id);
                        stapleLanguageAdapter.prefsEditor.putBoolean("calling_for_target_language", true);
                        stapleLanguageAdapter.prefsEditor.commit();
                        if (!stapleLanguageAdapter.prefs.getBoolean("go_to_single_bepro", false)) {
                            view.getContext().startActivity(upgradeIntent);
                            stapleLanguageAdapter.prefsEditor.putBoolean("go_to_single_bepro", true).apply();
                        }
                    }
                }
            }
            ((Activity) stapleLanguageAdapter.context).finish();
        } else {
            // Unlocked rows toggle the checkbox, the item's selected flag and checkedCount
            // together, so checkedCount stays equal to the number of selected items only if it
            // started that way.
            if (box.isChecked()) {
                box.setChecked(false);
                stapleLanguageAdapter.items.get(index).selected = Boolean.FALSE;
                stapleLanguageAdapter.checkedCount--;
            } else {
                box.setChecked(true);
                stapleLanguageAdapter.items.get(index).selected = Boolean.TRUE;
                PrintStream printStream = System.out;
                StringBuilder message = new StringBuilder("Potpurri language checked in adapter :-");
                message.append(stapleLanguageAdapter.items.get(index).name);
                printStream.println(message.toString());
                stapleLanguageAdapter.checkedCount++;
            }
            // Example: with 5 rows and 4 checked, checking the fifth makes 5 == 5 and turns
            // select-all on; unchecking any row drops the count to 4 and turns it off.
            if (stapleLanguageAdapter.checkedCount == stapleLanguageAdapter.items.size()) {
                stapleLanguageAdapter.host.setSelectAllChecked(true);
            } else {
                stapleLanguageAdapter.host.setSelectAllChecked(false);
            }
        }
    }
}
