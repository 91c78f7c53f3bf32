/*
 * Writes single flags and counters to the app's private SharedPreferences file, one key per static
 * method, logging the value first. Each write uses apply, so the in-memory value changes at once
 * and the disk write finishes in the background.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class AppPreferences {
    /**
     * Always stores false under call_to_listener; nothing here can set it to true.
     */
    public static void clearCallToListener(Context context) {

        Log.d("AppSharedPreferences", "<-------------------- setCallTOListener------------------------>" + false);
        SharedPreferences preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("call_to_listener", false);
        editor.apply();

    }

    public static void setListenerOn(Context context, boolean isListenerOn) {

        Log.d("AppSharedPreferences", "<-------------------- setIsListenerOn------------------------>" + isListenerOn);
        SharedPreferences preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_listener_on", isListenerOn);
        editor.apply();

    }

    /**
     * Always stores true under show_appriater; the key keeps this exact spelling, and any reader
     * must use the same text.
     */
    public static void setShowAppraiser(Context context) {

        Log.d("AppSharedPreferences", "<-------------------- setShowAppirater------------------------>" + true);
        SharedPreferences preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_appriater", true);
        editor.apply();

    }

    /**
     * Overwrites the counter with num rather than adding to it, so any increment has to be done
     * before calling.
     */
    public static void setContributeAppraiserCounter(int num, Context context) {

        Log.d("AppSharedPreferences", "<-------------------- setSpContributeAppiraterCounter------------------------>" + num);
        SharedPreferences preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", num);
        editor.apply();

    }

    /**
     * Same overwrite rule as the appraiser counter, under the key
     * for_word_list_interstitial_counter.
     */
    public static void setWordListInterstitialCounter(int num, Context context) {

        Log.d("AppSharedPreferences", "<-------------------- setWordListInterstitialCounter------------------------>" + num);
        SharedPreferences preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("for_word_list_interstitial_counter", num);
        editor.apply();

    }
}
