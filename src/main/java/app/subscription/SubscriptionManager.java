/*
 * Static helpers for an Android language app. They show toasts, dialogs and notifications, check
 * the network and DownloadManager state, start package and audio downloads, and keep purchase and
 * subscription records in Firestore and in a local database reached through UserDatabase.
 * Subscription benefits are locked and unlocked by writing SharedPreferences flags from
 * GlobalApplication.getPrefs. checkSubscriptionExpire reads the local subscription row, may query
 * Firestore, and then either calls unlockAllSubBenefit or runs clearSubscriptionState,
 * deleteSubscriptionDocument and showSubPurchaseDialog. State is shared through public static
 * fields such as subsAlertDialog and GlobalApplication.isAdsEnabled, and through preference keys
 * such as "downloadId", which the download starters write and isDownloadInProgress reads. Many
 * methods cast their Context to Activity, so they must be given an Activity.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import app.callback.UpdateCallback;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.listeners.TypefaceStyleSpan;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.db.LanguageEntry;
import app.listeners.MultiClickListener;
import app.model.PurchaseDetails;
import app.model.PackageInfo;
import app.model.SubscriptionDetail;
import app.callback.SubsCallback;
import app.callbacks.UploadCallback;

/**
 * Apart from checkBillingLogin, every member is static. The instance from getInstance exists
 * mainly to be passed into the billing helpers.
 */
public final class SubscriptionManager {

    /**
     * Created lazily by getInstance. The field is public and can be reassigned from outside.
     */
    public static SubscriptionManager instance;
    /**
     * Read only by showFontToast, where the values 45 and 37 pick a font from the app's assets and
     * any other value keeps the default typeface.
     */
    public static int fontLanguageId = 0;
    public static String defaultLocaleName = "british english";
    public static String currentLanguageName = null;
    /**
     * showDownloadPackageDialog resets this to false on both of its branches, whether or not a
     * download is allowed to start.
     */
    public static boolean isDownloadBlocked = false;
    public static int notificationCounter = 0;
    /**
     * The one subscription dialog shared by showSubPurchaseDialog and the failure path of
     * checkSubscriptionExpire. Each of them dismisses and nulls any dialog still showing before
     * building and storing a new one.
     */
    public static Dialog subsAlertDialog;
    /**
     * redirectToSplash starts the splash screen only while this is 0. Any other value blocks the
     * redirect.
     */
    public static int splashGuard = 0;
    /**
     * isSpecialScriptLanguage reads this without a null check, so it must be set before that
     * method is called.
     */
    public static String selectedLanguageName = null ;
    public static boolean isSubsLoaded = false;
    public static boolean isPremiumChecked = false;

    /**
     * Posts a determinate progress notification. The id is fixed, so repeated calls replace one
     * notification rather than stacking new ones.
     */
    public static void showLocalNotification(int value, Context context, String title) {
        Intent intent = new Intent();
        PendingIntent pendingIntent;
        // On Android 12 (API 31, S) and later a PendingIntent must declare whether it is mutable,
        // so FLAG_IMMUTABLE is passed there. Older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity((context), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity((context), 0, intent, 0);
        }
        String serviceString = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(serviceString);
        NotificationChannel notificationChannel;
        // Notification channels exist only from API 26 (O). Creating a channel whose id already
        // exists does not change its importance, so repeating this on every call keeps the first
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Low importance with lights and vibration off makes these progress updates silent.
            // showRenewalNotification uses a separate channel id with default importance.
            String CHANNEL_ID = "Language local notificationno sound";
            notificationChannel = new NotificationChannel(CHANNEL_ID, "Learn European Languages 2 Daily Notification", importance);
            notificationChannel.setDescription("Word of the day to make you indulge in the language!");
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(ContextCompat.getColor(context,R.color.bg_action_bar));
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The channel id here must match CHANNEL_ID above. On API 26 and later a notification
        // posted to a channel that was never created is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,  "Language local notificationno sound");
        notificationBuilder.setSmallIcon(R.drawable.android_l_logo);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle("Learn European Languages 2");
        notificationBuilder.setContentText(title);
        // The maximum is 100 and indeterminate is false, so value acts as a percent. For example,
        // value 40 fills 40 percent of the bar.
        notificationBuilder.setProgress(100, value, false);
        notificationBuilder.setSound(null);
        Notification notification1 = notificationBuilder.build();
        // showRenewalNotification cancels this same id, 1000234, on its immediate path. That
        // removes the progress bar once the final message is posted.
        notificationManager.notify(1000234, notification1);
    }

    /**
     * Lazy singleton with no synchronization. Two threads calling it for the first time at once
     * could each create an instance.
     */
    public static SubscriptionManager getInstance() {
        if(instance == null){
            instance = new SubscriptionManager();
            // The field is already set at this point, so this nested call just returns it and the
            // recursion stops after one level.
            getInstance();
        }
        return instance;
    }
    /**
     * Animates alpha from 1 to 0 over 400 ms. HideViewAnimationListener handles the end of the animation.
     */
    public static void fadeInView(ImageView imageView) {
        // Opacity runs from fully visible to fully transparent over 400 ms. The listener is given
        // the view so it can act on it when the animation ends.
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setStartTime(5000);
        fadeOut.setDuration(400);
        fadeOut.setAnimationListener(new HideViewAnimationListener(imageView));
        imageView.startAnimation(fadeOut);
    }

    /**
     * Reports whether the download whose id was last stored under "downloadId" is still active.
     * Only paused, pending or running count as active. Successful, failed, not found, or any
     * exception all give false.
     */
    public static boolean isDownloadInProgress(Context context) {
        boolean downloadInProcess = false;
        try {

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();

            // The id comes from startPackageDownload or startAudioDownload. If neither has ever
            // run, the default 0 is used.
            query.setFilterById(GlobalApplication.getPrefs(context).getLong("downloadId",0));

            Cursor cursor = downloadManager.query(query);
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndex looks the status column up by name. The status is an int
                    // constant that the switch below compares against.
                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // STATUS_SUCCESSFUL and STATUS_FAILED have no case, so they leave the result
                    // false.
                    switch (downloadStatus) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            downloadInProcess = true;
                            break;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloadInProcess;
    }


    /**
     * Paired with isDownloadInProgress, this flag blocks a new download while an earlier package
     * is still being unpacked. The code that sets the flag is elsewhere.
     */
    public static boolean isExtracting(Context context) {
        return GlobalApplication.getPrefs(context).getBoolean("isExtracting", false);
    }

    // Function to check for network connectivity
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. The null check makes
        // that case return false instead of throwing.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * any dialog is built. The OK label is fetched from the app's string table.
     */
    public static void showAlertDialog(final Context context,String message) {
        Activity activity = (Activity) context;
        ArrayList<String> wordLabels = new ArrayList<String>();

        wordLabels.add("lblOkAlert");
        // getInstance is called only for its side effect, and its return value is dropped. This
        // guarantees the instance for this context exists before the static accessor below runs.
        // The same pattern recurs throughout the file.
        UserDatabase.getInstance(context).getClass();
        HashMap<String, String> stringArr = UserDatabase.getStringValues(wordLabels);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(true);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(stringArr.get("lblOkAlert"), new DismissDialogListener());
        // Showing a dialog for an Activity that is finishing can fail because its window is going
        // away, so the dialog is silently skipped in that case.
        if(!activity.isFinishing()){
            alertDialog.show();
        }
    }

    /**
     * Not cancelable, so the only way out is the OK button, handled by FinishActivityListener
     * built with this activity. Unlike showAlertDialog, there is no isFinishing check before show.
     */
    public static void showOkDialog (final Activity activity,String message) {
            ArrayList<String> wordLabels = new ArrayList<String>();
            wordLabels.add("lblOkAlert");
            UserDatabase.getInstance(activity).getClass();
            HashMap<String, String> stringArr = UserDatabase.getStringValues(wordLabels);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(stringArr.get("lblOkAlert"), new FinishActivityListener(activity));
            alertDialog.show();
    }

    /**
     * Uppercases the first character and lowercases the rest, so "hELLO wORLD" becomes "Hello
     * world". An empty string makes substring throw; the exception is caught and "" is returned as
     * is. null is also returned unchanged.
     */
    public static String toTitleCase(String text) {
        if (text != null) {
            try {
                text = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase(Locale.US);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * Centers the toast and recolors it to match the theme pref, but only below API 30 (R). From
     * Android 11 a text toast's getView returns null, and the NullPointerException catch covers
     * that.
     */
    public static void showShortToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                toast.setGravity(Gravity.CENTER, 0, 0);
                View toastView = toast.getView();
                TextView toastText = (TextView) toastView.findViewById(android.R.id.message);
                // The "SYSTEMDEFAULT" pref decides the style: "DARKMODE" gives white text on
                // game_color, "LIGHTMODE" gives black text on light_grey, and any other value
                // follows the system night mode. The comparison ignores case.
                if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.white));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                } else if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.black));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                } else {
                    System.out.println("Theme : system default");
                    // Masking uiMode with UI_MODE_NIGHT_MASK yields YES, NO or UNDEFINED.
                    // UNDEFINED matches neither branch and leaves the platform's default toast
                    // look.
                    if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        System.out.println("Theme : system default : dark theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.white));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                    } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.black));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- " + e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Same theming as showShortToast, but long duration. It takes a CharSequence so spans such as
     * the typeface set by showFontToast reach the toast text.
     */
    public static void showLongToast(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                toast.setGravity(Gravity.CENTER, 0, 0);
                View toastView = toast.getView();
                TextView toastText = (TextView) toastView.findViewById(android.R.id.message);
                if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.white));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                } else if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.black));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                } else {
                    System.out.println("Theme : system default");
                    if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        System.out.println("Theme : system default : dark theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.white));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                    } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.black));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- " + e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Long toast placed 110 pixels below center. Unlike the other two toast helpers, setGravity is
     * called before the version check, so it is requested on every API level. Only the coloring is
     * limited to versions below R.
     */
    public static void showOffsetToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 110);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                View toastView = toast.getView();
                TextView toastText = (TextView) toastView.findViewById(android.R.id.message);
                if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.white));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                } else if (GlobalApplication.getPrefs(context).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    toastText.setTextColor(context.getResources().getColor(R.color.black));
                    toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                } else {
                    System.out.println("Theme : system default");
                    if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        System.out.println("Theme : system default : dark theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.white));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                    } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        toastText.setTextColor(context.getResources().getColor(R.color.black));
                        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- " + e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Uncaught exceptions are printed and then passed to the previous default handler.
     */
    public static void setDefaultExceptionHandler() {
        // The handler in place now is captured before the replacement. Calling this method twice
        // chains the handlers, so one crash prints its stack trace twice before reaching the
        // original handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable throwable) {
                System.out.println("uncaught exception handler");
                throwable.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler to delegate to, the process is killed directly so
                    // the crashed thread does not leave the app running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * Starts the Play in-app review flow only when the "show_appriater" pref is true and the
     * stored show counter is below 10. The pref editor and the count read now are given to
     * ReviewFlowListener, which receives the flow's result.
     */
    public static void showInAppReview(Context context) {
        SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();
        int count = GlobalApplication.getPrefs(context).getInt("sp_inapp_review_show_counter", 0);
        System.out.println("InAppReview called, with count:" + count);
        if (GlobalApplication.getPrefs(context).getBoolean("show_appriater", false)) {
            // Counts 0 through 9 request a review; at 10 or more the method only logs. Where the
            // counter is incremented is not in this method.
            if(count<10){
                ReviewManager reviewManager = ReviewManagerFactory.create(context);
                ReviewFlowListener reviewFlowListener = new ReviewFlowListener(editor, count, reviewManager, context);
                MultiCallback failureListener = new MultiCallback(0, context);
                // TaskExecutors.MAIN_THREAD runs both listeners on the UI thread, which the review
                // flow they continue into needs.
                reviewManager.requestReviewFlow().addOnSuccessListener(TaskExecutors.MAIN_THREAD, reviewFlowListener).addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
            }
            else {
                System.out.println("InAppReview : Rate App : shown max times : "+count);
            }
        }
    }


    /**
     * Records a one-time purchase twice: as a LanguageEntry in the local database and as a
     * PurchaseDetails map in Firestore. The Firestore path is
     * user_detail/{uid}/inapp_details/{documentName}. Nothing happens when no user is signed in.
     */
    public static void storeInAppDetailToFirestore(Purchase purchase, String langName, Context context){

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null)
            user = mAuth.getCurrentUser();

        if (user != null) {
            PurchaseDetails inAppDetail = null;
            LanguageEntry inAppLocalDb = null;

            try {
                Log.i("NewSubscriptions", "storeInAppDetailToFireStore :- " + purchase.getOrderId() + " -- " + purchase.getPurchaseState() + " -- " + purchase.getPurchaseToken() + " -- " + purchase.getPurchaseTime() + " -- " + langName);
                // Purchase time is a long and is turned into a string by concatenating it with "",
                // because both models take it as text.
                inAppDetail = new PurchaseDetails(purchase.getOrderId(),purchase.getPurchaseToken(),langName,null,""+purchase.getPurchaseTime(),purchase.isAutoRenewing());
                inAppLocalDb = new LanguageEntry(purchase.getOrderId(),purchase.getPurchaseToken(),langName,""+purchase.getPurchaseTime(),"noValue",purchase.isAutoRenewing());

            }catch (Exception e){
                e.printStackTrace();
            }
            UserDatabase.getInstance(context).getClass();
            UserDatabase.insertInAppDetail(inAppLocalDb);

            // One document per language: for langName "french" the id is the fixed prefix followed
            // by "french". A second purchase for the same language overwrites that document.
            String documentName = "lang_European Vol2_" + langName;
            FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
            // A batch with a single set. A set without merge options replaces the whole target
            // document.
            WriteBatch batch = fireStoredb.batch();
            HashMap detailMap = inAppDetail.toMap();
            batch.set(fireStoredb.collection("user_detail").document(user.getUid()).collection("inapp_details").document(documentName), detailMap);
            try {
                // Passing the Activity scopes the listener to that Activity, and it is removed
                // when the Activity stops. The cast also requires the context to be an Activity.
                batch.commit().addOnCompleteListener((Activity) context, new InAppDetailUploadListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a Firestore query for this app's in-app documents, with InAppDetailsFetcher given the
     * lists to fill. It then merges inAppDetailArrayList with the local purchase rows and writes
     * each merged entry back to Firestore. If the merged list is empty, callback.onSuccess runs at
     * once.
     */
    public static void migrateInAppDetailsToFirestore(Context context, UpdateCallback callback){

        ArrayList<String> pkgIds = new ArrayList<>();
        ArrayList<LanguageEntry> inAppDetailArrayList = new ArrayList<>();

        FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The query filters on the app_name field, so documents written by other apps in the
            // same collection are left out.
            fireStoredb.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details").whereEqualTo("app_name", "European Vol2").get().addOnCompleteListener(new InAppDetailsFetcher(pkgIds, inAppDetailArrayList, fireStoredb));
        }

        ArrayList<LanguageEntry> listInAppDetail = new ArrayList<>();
        ArrayList<LanguageEntry> finalListInAppDetail = new ArrayList<>();

        UserDatabase.getInstance(context).getClass();
        listInAppDetail = UserDatabase.getInAppDetails();

        if (inAppDetailArrayList.size() > 0) {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  inAppDetailArrayList is not null ");
            // Entries of inAppDetailArrayList go in first, so when the same entry also exists
            // locally the local copy is the one skipped.
            for (int k = 0; k < inAppDetailArrayList.size(); k++) {
                finalListInAppDetail.add(inAppDetailArrayList.get(k));
            }
        }else {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  inAppDetailArrayList is null ");
        }

        if (listInAppDetail != null && listInAppDetail.size() > 0) {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  listInAppDetail is not null ");
            for (int k = 0; k < listInAppDetail.size(); k++) {
                // contains relies on LanguageEntry.equals to decide which local rows are
                // duplicates.
                if (!finalListInAppDetail.contains(listInAppDetail.get(k))){
                    finalListInAppDetail.add(listInAppDetail.get(k));
                }
            }
        }else {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  listInAppDetail is  null ");
        }

        // Each entry becomes its own batch and commit rather than one shared batch, so each write
        // succeeds or fails on its own.
        if (finalListInAppDetail.size() > 0) {
            int migrationCounter = 0 ;
            for (int k = 0; k < finalListInAppDetail.size(); k++) {
                FirebaseAuth mAuth1 = FirebaseAuth.getInstance();
                FirebaseUser user = null;
                if (mAuth1 != null)
                    user = mAuth1.getCurrentUser();

                if (user != null) {
                    PurchaseDetails inAppDetail = null;
                    try {
                        Log.i("NewSubscriptions", "storeInAppDetailToFirestoreAtTimeToMigrate :- " + listInAppDetail.get(k).packageId + " -- " + listInAppDetail.get(k).url + " -- " + listInAppDetail.get(k).title + " -- " + listInAppDetail.get(k).langName + " -- " + listInAppDetail.get(k).code);
                        inAppDetail = new PurchaseDetails(listInAppDetail.get(k).packageId,listInAppDetail.get(k).title,listInAppDetail.get(k).code,null,listInAppDetail.get(k).langName,listInAppDetail.get(k).enabled);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    String documentName = "lang_European Vol2_" + listInAppDetail.get(k).code;
                    FirebaseFirestore fireStoredb1 = FirebaseFirestore.getInstance();
                    WriteBatch batch = fireStoredb1.batch();
                    HashMap detailMap = inAppDetail.toMap();
                    batch.set(fireStoredb1.collection("user_detail").document(user.getUid()).collection("inapp_details").document(documentName), detailMap);
                    // The counter runs 1 for the first batch up to n for the last. Each
                    // MigrationUploadListener gets its own number together with the full merged
                    // list and the caller's callback.
                    migrationCounter = migrationCounter + 1 ;
                    try {
                        batch.commit().addOnCompleteListener((Activity) context, new MigrationUploadListener(migrationCounter, finalListInAppDetail, callback));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  finalListInAppDetail is null ");
            callback.onSuccess();
        }
    }

    /**
     * Writes the subscription to one fixed document whose id ends in the monthly subscription sku.
     * That makes it a single record per user that each later call overwrites. Expire and purchase
     * times are stored as strings.
     */
    public static void storeSubsDetail(Context context, SubscriptionDetail subsDetail){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null)
            user = mAuth.getCurrentUser();

        if (user != null) {
            PurchaseDetails inAppDetail = null;
            try {
                Log.i("NewSubscriptions", "storeSubsDetailOnFireBase :- " + subsDetail.orderId + " -- " + 0 + " -- " + subsDetail.purchaseToken + " -- " + subsDetail.purchaseTime + " -- " + subsDetail.productId + " -- " + subsDetail.expireTime +" -- "+subsDetail.isAutoRenewing);
                inAppDetail = new PurchaseDetails(subsDetail.orderId, subsDetail.purchaseToken,subsDetail.productId,""+subsDetail.expireTime,""+subsDetail.purchaseTime,subsDetail.isAutoRenewing);
            }catch (Exception e){
                e.printStackTrace();
            }
            FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
            WriteBatch batch = fireStoredb.batch();
            HashMap detailMap = inAppDetail.toMap();
            // deleteSubscriptionDocument removes this same document id. checkPurchaseDetails and
            // lockOrUnlockSubBenefitFirestore find it by querying its app_name and sku fields
            // rather than by id.
            batch.set(fireStoredb.collection("user_detail").document(user.getUid()).collection("inapp_details").document("lang_European Vol2_com.seltavik.ld.lang.subscription_onemonth"), detailMap);
            try {
                batch.commit().addOnCompleteListener((Activity) context, new UploadResultLogger(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns on every premium flag, adds every language to the stored target-language set, and
     * empties the local subscription table.
     */
    public static void unlockPremiumFeatures(Context context){

        SharedPreferences sharedPreferences = GlobalApplication.getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("to_check_inapp_for_global_package",true);
        editor.putBoolean("to_check_inapp_for_base_language_switch",true);
        editor.putBoolean("isPremium",true);
        editor.putBoolean("to_check_remove_ads_inapp",true);
        editor.putBoolean("isTargetPurchased",true);
        editor.putBoolean("inapp_for_full_target_package",true);
        editor.putBoolean("single_target_lang_purchased",true);
        // apply writes to disk in the background, but later reads of the same SharedPreferences in
        // this process see the new values immediately.
        editor.apply();

        ArrayList<String> languageNames = new ArrayList<String>();
        languageNames = WordQuery.getInstance(context).getLanguageNamesUpper();

        // Each pass creates a new store, loads the saved set, adds one upper-cased name and saves.
        // The additions accumulate through storage: three languages mean three load, add, save
        // cycles ending with all three saved.
        for(int i = 0; i < languageNames.size(); i++){

            TargetLanguageStore arrayListStore = new TargetLanguageStore(context);
            arrayListStore.loadTargetLanguages(context);
            Log.d("NewSubscriptions", "target language added to ArrayStore :- "+ languageNames.get(i).toUpperCase(Locale.ENGLISH));
            arrayListStore.addTargetLanguage(languageNames.get(i).toUpperCase(Locale.ENGLISH));
            arrayListStore.saveTargetLanguages(context);
        }

        //SUBSCRIPTION_DETAIL TABLR DELETE AT PREMIUM TIME
        UserDatabase.getInstance(context).getClass();
        try {
            // A null where clause deletes every row of the table. An SQLException is logged and
            // leaves the preference changes above in place.
            UserDatabase.database.delete("subscription_detail", null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file as audio/mpeg under the given name at the bucket root. Success, failure and
     * progress are each reported to the same UploadCallback through separate listener classes.
     */
    public static void uploadAudioFile(FirebaseStorage storage, String packageNameWithExtensionFile, File audioFile, UploadCallback callback) {

        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("audio/mpeg").build();
        // root reference of the bucket, then the child reference for the file name
        // An empty or null file name fails this check before any upload starts.
        StorageReference childRef = storage.getReference().child(packageNameWithExtensionFile);
        Uri uri = Uri.fromFile(audioFile);
        System.out.println("audioFile uri uploadFileToStorage : " + uri);
        UploadTask uploadTask = childRef.putFile(uri, metadata);

        SuccessCallbackListener successListener = new SuccessCallbackListener(callback);
        uploadTask.addOnSuccessListener(successListener);
        UploadFailureListener failureListener = new UploadFailureListener(packageNameWithExtensionFile, callback);
        // The failure listener also gets the target name, so the callback can tell which upload
        // failed.
        uploadTask.addOnFailureListener(failureListener);
        ProgressUpdater progressListener = new ProgressUpdater(callback);
        uploadTask.addOnProgressListener(progressListener);
    }

    /**
     * Deletes the same fixed subscription document written by storeSubsDetail. Both listeners are
     * tied to HomeActivity.secondaryInstance.
     */
    public static void deleteSubscriptionDocument(SubscriptionDetail subscriptionDetail) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null)
            user = mAuth.getCurrentUser();

        if (user != null) {
            long expireSub = subscriptionDetail.expireTime;
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Deletes by the fixed document id, the same one storeSubsDetail writes. Other
            // documents in inapp_details are untouched.
            Task<Void> task = db.collection("user_detail").document(user.getUid()).collection("inapp_details").document("lang_European Vol2_com.seltavik.ld.lang.subscription_onemonth").delete();
            task.addOnSuccessListener(HomeActivity.secondaryInstance, new OnSuccessListener() {
                @Override
                public final void onSuccess(Object result) {
                    Void aVoid = (Void) result;
                    Log.d("NewSubscriptions", "DocumentSnapshot successfully deleted!");
                }
            });
            task.addOnFailureListener(HomeActivity.secondaryInstance, new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    Log.w("NewSubscriptions", "Error deleting document", e);
                }
            });
        }
    }

    /**
     * Asks Play Billing for owned one-time ("inapp") purchases. Despite its name, the parameter
     * activityResultRegistry is the BillingClient. It must already be connected; a client that is
     * not ready reports a disconnected result to the listener.
     */
    public static void launchInAppBilling(SubscriptionManager manager, Context context, BillingClient activityResultRegistry) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        PurchasesUpdateListener purchasesListener = new PurchasesUpdateListener(manager, context, activityResultRegistry);
        BillingClient billingClient = activityResultRegistry;
        // The query is asynchronous. PurchasesUpdateListener receives the result list along with
        // the manager, the context and the client.
        billingClient.queryPurchasesAsync(params, purchasesListener);
    }

    /**
     * Same pattern as launchInAppBilling but for subscriptions ("subs"). isWelcomeText is passed
     * through to HomePurchaseListener unchanged.
     */
    public static void launchSubsBilling(SubscriptionManager manager, Context context, BillingClient activityResultRegistry, boolean isWelcomeText) {
        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder().setProductType("subs");
        activityResultRegistry.queryPurchasesAsync(paramsBuilder.build(), new HomePurchaseListener(manager, context, activityResultRegistry, isWelcomeText));
    }

    /**
     * Decides whether subscription benefits stay unlocked. When the local subscription table is
     * empty, the Firestore record is consulted. Otherwise the local row decides, and Firestore is
     * asked only within 24 hours of expiry. GlobalApplication.isAdsEnabled works as a
     * re-entry guard. It is set before the check starts and cleared when the check ends.
     */
    public static void checkSubscriptionExpire(Context context) {

        System.out.println("GlobalApplication checkSubscriptionExpire is boolean value :- " + GlobalApplication.isAdsEnabled);
        boolean isEmpty = false;

        UserDatabase.getInstance(context).getClass();
        // An empty local table sends the check to Firestore. Any local row makes the device clock
        // the judge, with Firestore consulted only near expiry.
        isEmpty = UserDatabase.hasNoSubscriptions();
        if (isEmpty) {
            Log.i("NewSubscriptions", "subscription localDb table is empty ");
            try {
                if (!GlobalApplication.isAdsEnabled) {
                    // "to_check_inapp_for_global_package" is set by unlockPremiumFeatures, so a
                    // user who made the full one-time purchase skips the subscription check
                    // altogether.
                    if (!GlobalApplication.getPrefs(context).getBoolean("to_check_inapp_for_global_package", false)) {
                        System.out.println("NewSubscriptions global inapp package is not purchased. call to get subscription information from firebase.");
                        // The guard is raised before the asynchronous query, so repeated calls
                        // while the query is pending fall past the check at the top of this
                        // branch.
                        GlobalApplication.isAdsEnabled = true;
                        checkPurchaseDetails(context, new SubsCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure, benefits are locked and the buy dialog shown only if
                                // they were unlocked, as the "subs_for_global_package" flag
                                // records. Otherwise the method only logs.
                                if(GlobalApplication.getPrefs(context).getBoolean("subs_for_global_package", false)) {
                                    Log.i("NewSubscriptions", "subscription data get from firebase and call lockAllSubBenefit. ");
                                    SubscriptionManager.clearSubscriptionState(context);
                                    Activity activity = (Activity) context;
                                    HashMap<String, String> stringArr = ActionBarHomeActivity.getTranslations();
                                    if (subsAlertDialog != null && subsAlertDialog.isShowing()) {

                                        if (!activity.isFinishing()) {
                                            //dismiss the dialog
                                            try {
                                                subsAlertDialog.dismiss();
                                            } catch (IllegalArgumentException e1) {
                                                subsAlertDialog = null;
                                                System.out.println("NewSubscriptions activity is finishing dialog not dismiss IllegalArgumentException " + e1);
                                            } catch (Exception e1) {
                                                subsAlertDialog = null;
                                                System.out.println("NewSubscriptions activity is finishing dialog not dismiss Exception " + e1);
                                            } finally {
                                                subsAlertDialog = null;
                                            }
                                        } else {
                                            subsAlertDialog = null;
                                            System.out.println("NewSubscriptions activity is finishing dialog not dismiss.");
                                        }
                                    }
                                    // ContextThemeWrapper applies the dialog style, named for
                                    // parent width, on top of the caller's theme.
                                    subsAlertDialog = new Dialog(new ContextThemeWrapper(context, R.style.MyCustomDialogThemeWithParentWidth));
                                    subsAlertDialog.setContentView(R.layout.subs_alert_dialog_layout);
                                    subsAlertDialog.setCancelable(false);
                                    TextView text = (TextView) subsAlertDialog.findViewById(R.id.txt_subs_alert_msg);
                                    TextView txtPurchaseBtn = (TextView) subsAlertDialog.findViewById(R.id.txt_purchase_btn);
                                    TextView txtCancelBth = (TextView) subsAlertDialog.findViewById(R.id.txt_cancel_btn);
                                    String btnName = "";

                                    text.setText(stringArr.get("lblPurchaseMsg"));
                                    btnName = stringArr.get("lblPurchaseAlert");

                                    txtPurchaseBtn.setText(btnName);
                                    txtCancelBth.setText(stringArr.get("lblCancelAlert"));
                                    txtCancelBth.setOnClickListener(new ExpiredDialogDismissListener(context));
                                    // This inline dialog always uses the purchase texts and
                                    // different click listeners from showSubPurchaseDialog, though
                                    // it inflates the same layout.
                                    txtPurchaseBtn.setOnClickListener(new SubscriptionClickListener(activity, context));
                                    if (!activity.isFinishing()) {
                                        //show dialog
                                        if (subsAlertDialog.isShowing()) {
                                            System.out.println("NewSubscriptions activity dialog is showing ,then is finishing dialog again call to show.");
                                            subsAlertDialog.dismiss();
                                        }
                                        System.out.println("NewSubscriptions activity dialog is  call to show.");
                                        subsAlertDialog.show();
                                        GlobalApplication.isAdsEnabled = false;
                                    } else {
                                        System.out.println("NewSubscriptions activity is finishing dialog not show.");
                                    }
                                    System.out.println("call Dialog dialog.show from showDialogSubPurchaseWithoutInterrupt.");
                                }else {
                                    Log.i("NewSubscriptions", "subscription data get from firebase and already lockAllSubBenefit. ");
                                }

                                // The guard is lowered on every failure path, including the one
                                // that only logs.
                                GlobalApplication.isAdsEnabled = false;
                            }

                            @Override
                            public void onSuccess() {
                                Log.i("NewSubscriptions", "subscription data get from firebase and call lockOrUnlockSubBenefitFirestore. ");
                                SubscriptionDetail subsData = null;
                                UserDatabase.getInstance(context).getClass();
                                // The local row is read again here, after the Firestore query
                                // finished, rather than using a value captured before it.
                                subsData = UserDatabase.getSubscriptionDetail();
                                if (subsData != null) {
                                    try {
                                        Log.i("NewSubscriptions", "lockOrUnlockSubBenefitFirestore subscrption table is not empty " + subsData.purchaseToken + "ExpireTime :- " + subsData.expireTime);
                                        long expireTime = subsData.expireTime;
                                        long mobileTimeFormatted = System.currentTimeMillis();

                                        // 24 * 60 * 60 * 1000 is 86,400,000, within int range, so
                                        // the int product doesn't overflow before being subtracted
                                        // from the long. Example: expireTime 1,000,000,000 puts
                                        // the warning window at 913,600,000.
                                        long showDialogTime = expireTime - (24 * 60 * 60 * 1000);

                                        // Continuing the example: now = 950,000,000 is inside the
                                        // window but before expiry, so benefits stay unlocked and
                                        // the warning dialog may show. now = 1,000,000,000 or
                                        // later takes the expiry path.
                                        if (mobileTimeFormatted >= showDialogTime) {
                                            if (mobileTimeFormatted >= expireTime) {
                                                Log.i("NewSubscriptions", " subscription expire");
                                                // Lock sub benefits. No longer can use them
                                                if (!GlobalApplication.getPrefs(context).getBoolean("show_sub_purchase_dialog_expire", false)) {
                                                    SubscriptionManager.clearSubscriptionState(context);
                                                    SubscriptionManager.deleteSubscriptionDocument(subsData);
                                                    SubscriptionManager.showSubPurchaseDialog(true,context, subsData);
                                                }
                                            } else {
                                                Log.i("NewSubscriptions", "subscription not expire");
                                                // Unlock sub benefits.
                                                if (!GlobalApplication.getPrefs(context).getBoolean("subs_for_global_package", false)) {

                                                    SubscriptionManager.unlockAllSubBenefit(context);

                                                }
                                                if (mobileTimeFormatted >= expireTime - (24 * 60 * 60 * 1000) && mobileTimeFormatted < expireTime) {
                                                    if (!GlobalApplication.getPrefs(context).getBoolean("show_sub_purchase_dialog_first_time", false)) {
                                                        // 24 hours until Subscription expires. Warn user about imminent sub.
                                                        SubscriptionManager.showSubPurchaseDialog(true, context, subsData);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!GlobalApplication.getPrefs(context).getBoolean("subs_for_global_package", false)) {
                                                SubscriptionManager.unlockAllSubBenefit(context);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Exceptions are rethrown unchecked with a label. This
                                        // happens inside the async callback, so the catch of the
                                        // outer method does not see it.
                                        throw new RuntimeException(e + " to lockOrUnlockSubBenefitFirestore");
                                    }
                                }
                                GlobalApplication.isAdsEnabled = false;
                                GlobalApplication.isAdsEnabled = false;
                            }
                        });
                    } else {
                        System.out.println("NewSubscriptions global inapp package is purchased.");
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e + " to checkSubIsExpireOrNot");
            }
        } else {
            if (!GlobalApplication.isAdsEnabled) {
                GlobalApplication.isAdsEnabled = true;
                System.out.println("NewSubscriptions call Dialog lockOrUnlockSubBenefit from checkSubIsExpireOrNot local db data not null.");
                SubscriptionDetail subsData = null;
                UserDatabase.getInstance(context).getClass();
                subsData = UserDatabase.getSubscriptionDetail();
                if (subsData != null) {
                    try {
                        Log.i("NewSubscriptions", "lockOrUnlockSubBenefit subscrption table is not empty " + subsData.purchaseToken + "ExpireTime :- " + subsData.expireTime);
                        long expireTime = subsData.expireTime;
                        long mobileTimeFormatted = System.currentTimeMillis();
                        long showDialogTime = expireTime - (24 * 60 * 60 * 1000);

                        // Only within the last 24 hours before the local expiry time is Firestore
                        // asked via lockOrUnlockSubBenefitFirestore. Earlier than that, benefits
                        // are unlocked from the local row without any network call.
                        if (mobileTimeFormatted >= showDialogTime) {

                            //call FireStore to get subscription data
                            lockOrUnlockSubBenefitFirestore(mobileTimeFormatted, context, subsData);

                        } else {
                            if (!GlobalApplication.getPrefs(context).getBoolean("subs_for_global_package", false)) {

                                SubscriptionManager.unlockAllSubBenefit(context);

                            }
                        }

                    } catch (Exception e) {
                        throw new RuntimeException(e + " to lockOrUnlockSubBenefit");
                    }
                }
                // The guard is lowered before this method returns. A Firestore query started above
                // may still be running at that point.
                GlobalApplication.isAdsEnabled = false;
                System.out.println("call Dialog GlobalApplication.isAdsEnabled from lockOrUnlockSubBenefit:- " + GlobalApplication.isAdsEnabled);
            }
        }
    }
    /**
     * Replaces any showing subscription dialog with a new one. showBuyDialog true uses the
     * purchase message and button label, and false uses the renew ones. Both buttons' listeners
     * get the flag, the detail and the same pref editor.
     */
    public static void showSubPurchaseDialog(boolean showBuyDialog, Context context, SubscriptionDetail subscriptionDetail) {
        Activity activity = (Activity) context;
        SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();
        if (subsAlertDialog != null && subsAlertDialog.isShowing()) {

            if (!activity.isFinishing()) {
                //dismiss the dialog
                try {
                    subsAlertDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    subsAlertDialog = null;
                    System.out.println("NewSubscriptions activity is finishing dialog not dismiss IllegalArgumentException " + e);
                } catch (Exception e) {
                    subsAlertDialog = null;
                    System.out.println("NewSubscriptions activity is finishing dialog not dismiss Exception " + e);
                } finally {
                    subsAlertDialog = null;
                }
            } else {
                subsAlertDialog = null;
                System.out.println("NewSubscriptions activity is finishing dialog not dismiss.");
            }
        }
        subsAlertDialog = new Dialog(new ContextThemeWrapper(context, R.style.MyCustomDialogThemeWithParentWidth));
        subsAlertDialog.setContentView(R.layout.subs_alert_dialog_layout);
        subsAlertDialog.setCancelable(false);
        // Labels come from the translation map keyed by label name. A missing key makes setText
        // receive null, which leaves the view blank.
        HashMap<String, String> stringArr = ActionBarHomeActivity.getTranslations();
        TextView text = (TextView) subsAlertDialog.findViewById(R.id.txt_subs_alert_msg);
        TextView txtPurchaseBtn = (TextView) subsAlertDialog.findViewById(R.id.txt_purchase_btn);
        TextView txtCancelBth = (TextView) subsAlertDialog.findViewById(R.id.txt_cancel_btn);
        String btnName = "";


        if (showBuyDialog) {
            // button is for buy now
            text.setText(stringArr.get("lblPurchaseMsg"));
            btnName = stringArr.get("lblPurchaseAlert");
        } else {
            // button is for renew
            text.setText(stringArr.get("lblRenewMsg"));
            btnName = stringArr.get("lblRenewAlert");
        }
        txtPurchaseBtn.setText(btnName);
        txtCancelBth.setText(stringArr.get("lblCancelAlert"));
        txtCancelBth.setOnClickListener(new SubscriptionDialogClickListener(showBuyDialog, context, subscriptionDetail, editor));
        txtPurchaseBtn.setOnClickListener(new SubscriptionExpireClickListener(activity, context, showBuyDialog, subscriptionDetail, editor));
        if (!activity.isFinishing()) {
            //show dialog
            if (subsAlertDialog.isShowing()) {
                System.out.println("NewSubscriptions activity dialog is showing ,then is finishing dialog again call to show.");
                subsAlertDialog.dismiss();
            }
            System.out.println("NewSubscriptions activity dialog is  call to show.");
            subsAlertDialog.show();
        } else {
            System.out.println("NewSubscriptions activity is finishing dialog not show.");
        }
        System.out.println("call Dialog dialog.show from showDialogSubPurchaseWithoutInterrupt.");
    }

    /**
     * null or empty messages are ignored. The message is wrapped in a span that sets a typeface
     * across its whole length, then shown as a long toast.
     */
    public static void showFontToast(Context context, String msg) {
        if (msg != null && !msg.equalsIgnoreCase("")) {
            Typeface typeFont = Typeface.DEFAULT;
            // these language ids use their own font
            if (fontLanguageId == 45) {
                String fontFamily = context.getString(R.string.TTF_Punjabi);
                typeFont = Typeface.createFromAsset(context.getAssets(), fontFamily);
            } else if (fontLanguageId == 37) {
                String fontFamily = context.getString(R.string.TTF_Oriya);
                typeFont = Typeface.createFromAsset(context.getAssets(), fontFamily);
            }
            SpannableString s = new SpannableString(msg);
            // SPAN_EXCLUSIVE_INCLUSIVE covers the full range from 0 to msg.length(), so every
            // character gets the typeface.
            s.setSpan(new TypefaceStyleSpan(typeFont), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            showLongToast(context, s);
            System.out.println("toast show");
        }
    }

    /**
     * Marks the subscription active and resets the three dialog-shown flags to false, so a new
     * period can warn again. It also records the language count and the target language at the
     * time of purchase.
     */
    public static void unlockAllSubBenefit(Context context) {

        SharedPreferences sharedPreferences = GlobalApplication.getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("subs_for_global_package", true);
        editor.putBoolean("show_sub_purchase_dialog_first_time", false);
        editor.putBoolean("show_sub_purchase_dialog_second_time", false);
        editor.putBoolean("show_sub_purchase_dialog_expire", false);
        int subTargetLgPurCount = GlobalApplication.getPrefs(context).getInt("subs_for_target_lang_purchased_count", 0);
        // On the first unlock the stored count is 0, so it becomes the number of languages
        // WordQuery lists; with 5 languages it is 5. Later unlocks copy "all_languages_count"
        // instead.
        if (subTargetLgPurCount == 0) {
            subTargetLgPurCount = WordQuery.getInstance(context).getLanguageNamesUpper().size();
        } else {
            subTargetLgPurCount = GlobalApplication.getPrefs(context).getInt("all_languages_count", 0);

        }
        editor.putInt("subs_for_target_lang_purchased_count", subTargetLgPurCount);
        // The target at purchase time is recorded only while the stored value is 0. Later unlocks
        // keep the first value, which clearSubscriptionState uses to restore the target.
        if (GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0) == 0) {
            System.out.println("NewSubscriptions at unloackAllSubBenefit subs buy time target id is 0");
            editor.putInt("subs_buy_time_target_id", GlobalApplication.getPrefs(context).getInt("target_language_id", 0));
        }
        editor.apply();
    }

    /**
     * Uppercases the first letter of each run of ASCII letters and lowercases the rest: "hello
     * WORLD-foo" gives "Hello World-Foo". [a-z] with CASE_INSENSITIVE but not UNICODE_CASE matches
     * only ASCII, so "éclair" gives "éClair". null input throws.
     */
    public static String capitalizeWords(String text) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            // The replacement is made only of letters, so appendReplacement finds no $ or
            // backslash to interpret.
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(buffer).toString();
    }

    /**
     * Opens the splash screen. CLEAR_TOP closes the activities above an existing splash instance,
     * and SINGLE_TOP delivers the intent to that instance instead of recreating it. NEW_TASK
     * allows a non-Activity context.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent().setClass(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Cancelable sign-in prompt with translated texts. The cancel button gets MultiClickListener
     * with code 8 and the dialog. The login button gets LoginDialogClickListener with the dialog,
     * a pref editor and the context.
     */
    public static void showMainLoginDialog(Context context) {
        SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();
        Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.MyCustomDialogTheme));
        dialog.setContentView(R.layout.call_main_login);
        dialog.setCancelable(true);
        HashMap<String, String> stringArr = ActionBarHomeActivity.getTranslations();
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_main_login_msg);
        TextView txtLoginBtn = (TextView) dialog.findViewById(R.id.txt_main_login_btn);
        TextView txtCancelBtn = (TextView) dialog.findViewById(R.id.txt_btn_cancel);
        txtMessage.setText(stringArr.get("lblSignInMsg"));
        txtLoginBtn.setText(stringArr.get("lblSignInAlert"));
        txtCancelBtn.setText(stringArr.get("lblCancelAlert"));
        txtCancelBtn.setOnClickListener(new MultiClickListener(8, dialog));
        txtLoginBtn.setOnClickListener(new LoginDialogClickListener(dialog, editor, context));
        dialog.show();
    }

    /**
     * Uppercases only the first character and leaves the rest alone: "hELLO" gives "HELLO". An
     * empty string comes back as is, and null returns null.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text != null) {
            if (text.length() == 0) {
                return text;
            }
            return text.substring(0, 1).toUpperCase() + text.substring(1);
        }
        return null;
    }

    /**
     * selectedLanguageName must be non-null. Only the first 13 entries of
     * LanguageConstants.allLanguages are compared, and "urdu" also counts.
     */
    public static boolean isSpecialScriptLanguage() {
        boolean found = false;
        for (int i = 0; i < 13; i++) {
            if (selectedLanguageName.equalsIgnoreCase(LanguageConstants.allLanguages[i]) || selectedLanguageName.equalsIgnoreCase("urdu")) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns Boolean.TRUE only when an active network is connected. When offline and showMessage
     * is true, it shows the given message, or the translated default if the message is null or
     * blank. showMessage is unboxed, so it must not be null.
     */
    public static Boolean checkInternetConnection(Context context, Boolean showMessage, String message) {
        Boolean isConnected = Boolean.FALSE;
        HashMap<String, String> stringArr = ActionBarHomeActivity.getTranslations();
        try {
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = Boolean.TRUE;
            } else if (showMessage) {
                // trim makes a message of only spaces count as blank, so "  " falls back to the
                // translated default.
                if (message != null && !message.trim().equals("")) {
                    showLongToast(context, message);
                } else if (stringArr != null) {
                    showLongToast(context, stringArr.get("msgInternetErrorAlert"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Without SINGLE_TOP, CLEAR_TOP with a standard launch mode finishes an existing splash
     * instance and creates a new one. restartApp behaves differently because it adds SINGLE_TOP.
     */
    public static void redirectToSplash(Activity activity) {
        if (splashGuard == 0) {
            Intent intent = new Intent().setClass(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * Same Firestore query as checkPurchaseDetails but handled by SubscriptionTaskListener. With
     * no signed-in user no query starts, so subsResult is never called.
     */
    public static void checkInAppPurchase(Context context, SubsCallback subsResult) {
        FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            fireStoredb.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details").whereEqualTo("app_name", "European Vol2").whereEqualTo("sku", "com.seltavik.ld.lang.subscription_onemonth").get().addOnCompleteListener(new SubscriptionTaskListener(context, subsResult, 0));
        }
    }

    /**
     * Queries the billing client only when the named prefs file flags a Firebase login and the
     * current user's isAnonymous() is false. It runs at most until get_purchased_inapp_billing_client is
     * set. The context must implement PurchasesUpdatedListener because it is cast.
     */
    public final void checkBillingLogin(Context context){

        if (context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("IS_FIREBASE_LOGIN", false) && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {

            System.out.println("InApp current user login with main id.  inapp data get from billing client.");
            if (!context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("get_purchased_inapp_billing_client", false)) {
                System.out.println("InApp call to getPurchasedInApps.");
                PurchasesUpdatedListener purchasesListener = (PurchasesUpdatedListener) context;
                // Play Billing requires enablePendingPurchases before build(). Purchase updates go
                // to the context itself through the cast listener.
                BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchasesListener).build();
                // Connection is asynchronous. BillingSetupListener gets this manager, the context
                // and the client for whatever runs once setup finishes.
                billingClient.startConnection(new BillingSetupListener(this, context, billingClient));
            }

        } else {
            System.out.println("InApp current user login with guest id. no inapp data get from billing client.");
        }
    }

    /**
     * Queries the subscription documents for this app and the monthly sku. FirebaseResultHandler
     * receives the result and the callback that checkSubscriptionExpire passes in. With no
     * signed-in user nothing is queried and the callback never runs.
     */
    public static void checkPurchaseDetails(Context context, SubsCallback callback) {
        FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            fireStoredb.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details").whereEqualTo("app_name", "European Vol2").whereEqualTo("sku", "com.seltavik.ld.lang.subscription_onemonth").get().addOnCompleteListener(new FirebaseResultHandler(0, context, callback));
        }
    }


    /**
     * Ends subscription access. It resets the subscription prefs and rebuilds the two saved
     * language sets so that only purchased, video-unlocked and default languages stay. It may also
     * switch the current target language back to one the user still owns.
     */
    public static void clearSubscriptionState(Context context){
        SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();
        editor.putBoolean("subs_for_global_package", false);
        editor.putBoolean("show_sub_purchase_dialog_first_time", false);
        editor.putBoolean("show_sub_purchase_dialog_second_time", false);
        editor.putBoolean("show_sub_purchase_dialog_expire", false);
        editor.putInt("subs_for_target_lang_purchased_count", 0);
        // The editor is reused later for the target-language writes, which use commit after this
        // apply.
        editor.apply();
        boolean languagePurchasedFlag = false;
        ArrayList<String> languageNames = WordQuery.getInstance(context).getLanguageNamesUpper();
        PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(context);
        potpourriLanguageStore.loadPotpourriLanguages(context);
        // Empties the saved potpourri set of every listed language. The loop further down adds
        // back only the languages that are still owned.
        for (int i = 0; i < languageNames.size(); i++) {
            System.out.println("Testing language remove from arrayStorePotpurri :- "+(potpourriLanguageStore.languageMap.get(languageNames.get(i))!= null ? true:false)+" -- "+languageNames.get(i));
            potpourriLanguageStore.removePotpourriLanguage(languageNames.get(i));
        }
        potpourriLanguageStore.savePotpourriLanguages(context);
        System.out.println("NewSubscriptions current target id :-"+GlobalApplication.getPrefs(context).getInt("target_language_id", 0)+" subs buy time target id :- "+GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0));

        ArrayList<String> targetLangNameArr = new ArrayList<String>();
        PurchasedLanguageStore purchasedLanguageStore = new PurchasedLanguageStore();
        purchasedLanguageStore.loadPurchasedLanguages(context);
        System.out.println("NewSubscriptions Target Language name :- "+WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("target_language_id", 0)));
        // True when the current target language's upper-cased name is a key of the purchased map.
        languagePurchasedFlag = purchasedLanguageStore.languageMap.get(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("target_language_id", 0)).toUpperCase(Locale.ENGLISH)) != null ? true : false;
        System.out.println("NewSubscriptions current Target Language is purchased or not:- " + languagePurchasedFlag );
        // Only the map's values are collected. Later contains checks use upper-cased names, so a
        // value stored in any other case never matches.
        for (Map.Entry<String, String> entry : purchasedLanguageStore.languageMap.entrySet()) {
            targetLangNameArr.add(entry.getValue());
            System.out.println("NewSubscriptions purchased langnames :- "+entry.getValue());
        }
        purchasedLanguageStore.savePurchasedLanguages(context);
        if (GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0) != 0) {

            // Both branches of this if are empty. When the target at purchase time or the
            // video-unlocked target equals the current target, no switch happens.
            if (GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0) == GlobalApplication.getPrefs(context).getInt("target_language_id", 0) || GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0) == GlobalApplication.getPrefs(context).getInt("target_language_id", 0)) {

            } else {

                if (languagePurchasedFlag) {
                    System.out.println("NewSubscriptions SUBS_BUY_TIME_TAREGET_ID equal to curent base id after subscription expire");
                } else {

                    // Also empty: a purchase-time target equal to the base language is never
                    // restored as the target.
                    if (GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0) == GlobalApplication.getPrefs(context).getInt("base_language_id", 0)){

                    }
                    else {
                        PotpourriLanguageStore arrayStorPotpurri = new PotpourriLanguageStore(context);
                        arrayStorPotpurri.loadPotpourriLanguages(context);
                        // The current, unowned target is dropped from both sets, and the target
                        // reverts to the one recorded at purchase time.
                        arrayStorPotpurri.removePotpourriLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("target_language_id", 0)));
                        arrayStorPotpurri.savePotpourriLanguages(context);


                        TargetLanguageStore arrayStore = new TargetLanguageStore(context);
                        arrayStore.loadTargetLanguages(context);
                        arrayStore.removeTargetLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("target_language_id", 0)));
                        arrayStore.saveTargetLanguages(context);


                        editor.putString("target_language_name", WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0)));
                        editor.putInt("target_language_id", GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0));
                        editor.putBoolean("calling_for_target_language", true);
                        editor.putBoolean("to_check_language_selected", true);
                        // commit writes synchronously. The new target id is saved before
                        // setTargetLanguage runs and before the later blocks read
                        // "target_language_id".
                        editor.commit();

                        WordQuery.getInstance(context).setTargetLanguage(GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0), context);

                    }
                }
            }
            PotpourriLanguageStore arrayStorPotpurri = new PotpourriLanguageStore(context);
            arrayStorPotpurri.loadPotpourriLanguages(context);
            TargetLanguageStore arrayStore = new TargetLanguageStore(context);
            arrayStore.loadTargetLanguages(context);
            for (int i = 0; i < languageNames.size(); i++) {
                System.out.println("NewSubscriptions Testing language add in arrayStorePotpurri and allready in arraystore:- "+arrayStore.isTargetLanguageAdded(languageNames.get(i)) + " -- " + languageNames.get(i) + " -- " + targetLangNameArr.contains(languageNames.get(i).toUpperCase(Locale.ENGLISH)));
                // A language in the target set is kept and added to potpourri only if it was
                // purchased; otherwise it leaves the target set. Example: target set {FRENCH,
                // GERMAN} and purchased {FRENCH} leaves FRENCH in both and removes GERMAN.
                if (arrayStore.isTargetLanguageAdded(languageNames.get(i).toUpperCase(Locale.ENGLISH)) && targetLangNameArr.contains(languageNames.get(i).toUpperCase(Locale.ENGLISH))) {
                    arrayStorPotpurri.addPotpourriLanguage(languageNames.get(i).toUpperCase(Locale.ENGLISH));
                } else if (arrayStore.isTargetLanguageAdded(languageNames.get(i).toUpperCase(Locale.ENGLISH)) && !targetLangNameArr.contains(languageNames.get(i).toUpperCase(Locale.ENGLISH))) {
                    arrayStore.removeTargetLanguage(languageNames.get(i).toUpperCase(Locale.ENGLISH));
                }
            }
            // A nonzero "vedio_watch_target_language_id" keeps that language in both sets
            // regardless of purchases.
            if (GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0) != 0) {
                arrayStorPotpurri.addPotpourriLanguage(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH));
                if (!arrayStore.isTargetLanguageAdded(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH))) {
                    arrayStore.addTargetLanguage(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH));
                }
            }
            arrayStorPotpurri.savePotpourriLanguages(context);
            arrayStore.saveTargetLanguages(context);
            // The store is rebuilt from what was just saved, so the checks below see the persisted
            // set and not the old object.
            arrayStore = new TargetLanguageStore(context);
            arrayStore.loadTargetLanguages(context);

            if (GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0) != 0) {
                System.out.println("NewSubscriptions Testing VEDIO_WATCH_TARGET_LANGUAGE_ID in arraystore:- " + arrayStore.isTargetLanguageAdded(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH)) + " -- " + WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)));
                if (!arrayStore.isTargetLanguageAdded(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH))) {
                    arrayStore.addTargetLanguage(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("vedio_watch_target_language_id", 0)).toUpperCase(Locale.ENGLISH));
                }
            }

            System.out.println("NewSubscriptions Testing DEFAULT_LANGUAGE_ID in arraystore:- " + arrayStore.isTargetLanguageAdded(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)).toUpperCase(Locale.ENGLISH)) + " -- " + WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)));

            // The default language is put back into the target set, and into potpourri, if it is
            // missing, so at least that language stays available.
            if (!arrayStore.isTargetLanguageAdded(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)).toUpperCase(Locale.ENGLISH))) {
                arrayStore.addTargetLanguage(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)).toUpperCase(Locale.ENGLISH));

                arrayStorPotpurri = new PotpourriLanguageStore(context);
                arrayStorPotpurri.loadPotpourriLanguages(context);
                arrayStorPotpurri.addPotpourriLanguage(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)).toUpperCase(Locale.ENGLISH));
                arrayStorPotpurri.savePotpourriLanguages(context);
            }
            arrayStore.saveTargetLanguages(context);

            // Empty branch: when both the purchase-time target and the current target are
            // purchased, the target is left as it is.
            if (targetLangNameArr.contains(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0)).toUpperCase(Locale.ENGLISH)) && targetLangNameArr.contains(WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("target_language_id", 0)).toUpperCase(Locale.ENGLISH))) {

            } else {
                System.out.println("NewSubscriptions DEFAULT_LANGUAGE_ID :- " + GlobalApplication.getPrefs(context).getInt("default_language_id", 0) + " , SP_BASE_LANGUAGE_ID :- " + GlobalApplication.getPrefs(context).getInt("base_language_id", 0));
                if (GlobalApplication.getPrefs(context).getInt("default_language_id", 0) == GlobalApplication.getPrefs(context).getInt("base_language_id", 0)) {
                    System.out.println("NewSubscriptions Default target language id equal to curent base id after subscription expire");
                } else {
                    if (languagePurchasedFlag) {
                        System.out.println("NewSubscriptions current larget language id is purchased");
                    } else {

                        arrayStorPotpurri = new PotpourriLanguageStore(context);
                        arrayStorPotpurri.loadPotpourriLanguages(context);
                        // The purchase-time target is swapped for the default language in both
                        // sets, and the default becomes the current target.
                        arrayStorPotpurri.removePotpourriLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0)));
                        arrayStorPotpurri.addPotpourriLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)));
                        arrayStorPotpurri.savePotpourriLanguages(context);

                        arrayStore = new TargetLanguageStore(context);
                        arrayStore.loadTargetLanguages(context);
                        arrayStore.removeTargetLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("subs_buy_time_target_id", 0)));
                        arrayStore.addTargetLanguage(WordQuery.getInstance(context).getKeyTypeNameUpper(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)));
                        arrayStore.saveTargetLanguages(context);

                        editor.putString("target_language_name", WordQuery.getInstance(context).getKeyTypeName(GlobalApplication.getPrefs(context).getInt("default_language_id", 0)));
                        editor.putInt("target_language_id", GlobalApplication.getPrefs(context).getInt("default_language_id", 0));
                        editor.putBoolean("calling_for_target_language", true);
                        editor.putBoolean("to_check_language_selected", true);
                        editor.commit();

                        WordQuery.getInstance(context).setTargetLanguage(GlobalApplication.getPrefs(context).getInt("default_language_id", 0), context);

                    }
                }
            }


        } else {
            System.out.println("NewSubscriptions subs buy time target is is zero.");
        }

    }

    /**
     * Reads a package descriptor XML file and stores the values of its name, bundleId, version and
     * type elements. If an element appears more than once, the last one wins. The package row is
     * inserted unless isAlreadyInserted is true. The package is then marked installed with the
     * parsed version.
     */
    public static void parsePackageXml(Context context, String filePath, String packageName, boolean isAlreadyInserted) {
        FileInputStream stream = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            stream = new FileInputStream(filePath);
            // Namespace processing is off, so getName returns tag names exactly as written,
            // prefixes included, and the equals checks below compare against those.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(new InputStreamReader(stream));
            int eventType = parser.getEventType();
            PackageInfo packageInfo = new PackageInfo();
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equals("name")) {
                        // nextText throws XmlPullParserException if the element holds child
                        // elements. The catch below then stops parsing and nothing is written to
                        // the database.
                        packageInfo.name = parser.nextText();
                    } else if (tagName.equals("bundleId")) {
                        packageInfo.setBundleId(parser.nextText());
                    } else if (tagName.equals("version")) {
                        packageInfo.version = parser.nextText();
                    } else if (tagName.equals("type")) {
                        packageInfo.type = parser.nextText();
                    }
                }
            }
            if (!isAlreadyInserted) {
                UserDatabase.getInstance(context).getClass();
                // Example: a file with <version>2.1</version> stores the package row, unless it
                // was already inserted, and then marks packageName installed with version "2.1".
                UserDatabase.upsertPackage(packageInfo);
            }
            UserDatabase.getInstance(context).getClass();
            UserDatabase.markPackageInstalled(packageName, packageInfo.version);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on success and on either caught
            // exception.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * While a download or an extraction is running, only a toast is shown. Otherwise it picks a
     * language, checks whether its audio was installed and later deleted, and asks the user
     * whether to download it. The two answers lead to different messages.
     */
    public static void showDownloadPackageDialog(final Context context, String languageName) {
        Activity activity = (Activity) context;
        ArrayList<String> wordLabels = new ArrayList<String>();
        wordLabels.add("msgStopMultipleDownloading");
        wordLabels.add("msgInternetErrorAlert");
        wordLabels.add("lblOkAlert");
        wordLabels.add("msgAudioMissing");
        wordLabels.add("lblCancelAlert");
        wordLabels.add("lblAudioUpdateMsg");
        UserDatabase.getInstance(context).getClass();
        final HashMap<String, String> stringArr = UserDatabase.getStringValues(wordLabels);
        boolean audioDeleted = false;
        if (!isDownloadInProgress(context) && !isExtracting(context)) {
            // Fallback order: the given name, then the first uninstalled audio name in the
            // database, then the "target_language_name" pref. If all are empty, the dialog still
            // shows without a language.
            if (languageName == null || languageName.equalsIgnoreCase("")) {
                UserDatabase.getInstance(context).getClass();
                languageName = UserDatabase.getFirstUninstalledAudioName();
            }
            if (languageName == null || languageName.equalsIgnoreCase("")) {
                languageName = GlobalApplication.getPrefs(context).getString("target_language_name", null);
            }
            System.out.println("Missing language to download:" + languageName);
            isDownloadBlocked = false;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            UserDatabase.getInstance(context).getClass();
            if (languageName != null && !languageName.equalsIgnoreCase("")) {
                // audio of this language was installed and later deleted
                String query = "select name from installed_audio_package where installed = 1 and isAudioDelete = 1  and name = '" + languageName.toLowerCase().replaceAll("'", "''") + "'";
                try {
                    Cursor audioCursor = UserDatabase.database.rawQuery(query, null);
                    if (audioCursor.getCount() > 0) {
                        audioDeleted = true;
                    }
                    audioCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            alertDialog.setMessage(audioDeleted ? stringArr.get("lblAudioUpdateMsg") : stringArr.get("msgAudioMissing"));
            // A final copy is needed because the anonymous listener below captures the name, and
            // languageName itself is reassigned above.
            final String downloadName = languageName;
            alertDialog.setPositiveButton(stringArr.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // Network and busy state are checked again on click, since they may have
                    // changed while the dialog was open.
                    if (SubscriptionManager.isNetworkConnected(context)) {
                        if (!SubscriptionManager.isDownloadInProgress(context) && !SubscriptionManager.isExtracting(context)) {
                            if (downloadName != null && !downloadName.equalsIgnoreCase("")) {
                                AudioVersionStore audioVersionStore = new AudioVersionStore();
                                audioVersionStore.loadAudioVersions(context);
                                // The lowercased language name is saved with version "0.0" before
                                // the service starts, so the stored version is in place before any
                                // download work runs.
                                audioVersionStore.putAudioVersion(downloadName.toLowerCase(), "0.0");
                                audioVersionStore.saveAudioVersions(context);
                            }
                            Intent intent = new Intent(context, DownloadPackageService.class);
                            intent.putExtra("productId", downloadName);
                            // false is passed as "isPackageOrAudio", the same value
                            // startAudioDownload stores under that key.
                            intent.putExtra("isPackageOrAudio", false);
                            context.startService(intent);
                        }
                    } else {
                        SubscriptionManager.showAlertDialog(context, stringArr.get("msgInternetErrorAlert"));
                    }
                }
            });
            alertDialog.setNegativeButton(stringArr.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            // The null check covers a null context, since casting null to Activity yields null
            // rather than throwing.
            if (activity != null && !activity.isFinishing()) {
                alertDialog.show();
            } else {
                System.out.println("activity not available.");
            }
        } else {
            isDownloadBlocked = false;
            showLongToast(context, stringArr.get("msgStopMultipleDownloading"));
        }
    }

    /**
     * Hands the device time and the local row to SubscriptionDetailsListener, which decides from
     * the Firestore result. With no signed-in user no query runs and benefits are left as they
     * are.
     */
    public static void lockOrUnlockSubBenefitFirestore(long mobileTimeFormatted, Context context, SubscriptionDetail localDbSubsData) {
        FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            fireStoredb.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details").whereEqualTo("app_name", "European Vol2").whereEqualTo("sku", "com.seltavik.ld.lang.subscription_onemonth").get().addOnCompleteListener(new SubscriptionDetailsListener(mobileTimeFormatted, context, localDbSubsData));
        }
    }

    /**
     * Posts a text notification on a default-importance channel with lights and vibration. When
     * isImmediate is false, a background thread running ExtractionProgressRunnable drives the
     * notification through the same builder and manager.
     */
    public static void showRenewalNotification(Context context, String title, boolean isImmediate) {
        Intent intent = new Intent();

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity((context), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity((context), 0, intent, 0);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String CHANNEL_ID = "Language local notification";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Learn European Languages 2 Daily Notification", importance);
            notificationChannel.setDescription("Word of the day to make you indulge in the language!");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context,R.color.bg_action_bar));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,  "Language local notification");

        builder.setSmallIcon(R.drawable.android_l_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        builder.setContentIntent(pendingIntent);
        builder.setContentTitle("Learn European Languages 2");
        builder.setContentText(title);

        if (!isImmediate) {
            new Thread(
                    new ExtractionProgressRunnable(context, builder, notificationManager, title)
            ).start();
        }
        else {
            //  Canceling the previously displayed notification
            notificationManager.cancel(1000234);
            // notificationID allows you to update the notification later on.
            notificationManager.notify(1, builder.build());

        }
    }

    /**
     * uid of the signed-in Firebase user, or null when nobody is signed in.
     */
    public static String getCurrentUserId() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null) {
            user = mAuth.getCurrentUser();
        }
        if (user != null) {
            return user.getUid();
        }
        return null;
    }
    public static String getUserPhotoUrl(){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null) {
            user = mAuth.getCurrentUser();
        }
        // Both the user and the photo URL are checked, so an account without a photo returns null
        // rather than throwing.
        if (user != null && user.getPhotoUrl() != null) {
            return user.getPhotoUrl().toString();
        }
        return null;
    }
    /**
     * Returns the first non-empty of name, email and phone. If all are empty and the user is anonymous, it
     * returns the translated guest label. Otherwise it returns null.
     */
    public static String getUserDisplayName() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = null;
        if (mAuth != null) {
            user = mAuth.getCurrentUser();
        }
        if (user != null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing name falls through to the
            // email, then to the phone number.
            if (!TextUtils.isEmpty(user.getDisplayName())) {
                return user.getDisplayName();
            } else if (!TextUtils.isEmpty(user.getEmail())) {
                return user.getEmail();
            } else if (!TextUtils.isEmpty(user.getPhoneNumber())) {
                return user.getPhoneNumber();
            } else if (user.isAnonymous()) {
                HashMap<String, String> stringArr = ActionBarHomeActivity.getTranslations();
                return stringArr.get("lblGuest");
            }
        }
        return null;
    }

    /**
     * Strips the document-name prefix to get the sku and queries the documents with that sku for
     * this app. SubscriptionTaskListener2 receives the result. With no signed-in user, callback is
     * never called.
     */
    public static void fetchSubscriptionForSku(Context context,String skuId, SubsCallback callback) {
        // replaceAll takes a regex, but this prefix has no metacharacters, so it matches
        // literally. Every occurrence is removed: "lang_European Vol2_com.a.b" becomes "com.a.b".
        skuId = skuId.replaceAll("lang_European Vol2_","");
        Log.i("NewSubscriptions",skuId);

        FirebaseFirestore fireStoredb = FirebaseFirestore.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            fireStoredb.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details").whereEqualTo("app_name", "European Vol2").whereEqualTo("sku", skuId).get().addOnCompleteListener(new SubscriptionTaskListener2(context, callback, 0));
        }
    }

    /**
     * Returns the start of the current day in the default time zone, in epoch milliseconds.
     * Formatting to day/month/year and parsing back drops the time of day, so any call between
     * 00:00 and 23:59 of one day returns the same value. A parse failure returns 0.
     */
    public static long getDayDifference() {
        long strDate = 0, currentDate = 0;
        // Creating the instance of DateFormat
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyy");

        // Getting the dates to be compared from the calendar
        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // Getting the date strings from dates
        String date1Str = formatter.format(date1.getTime());
        String date2Str = formatter.format(date2.getTime());

        // Parsing the string dates to again date
        try {
            Date currentDate1 = formatter.parse(date2Str);
            Date strDate1 = formatter.parse(date1Str);

            strDate = strDate1.getTime();
            currentDate = currentDate1.getTime();

            return strDate;

        } catch (Exception e) {
            System.out.print(e);
        }
        return 0;
    }
    /**
     * HMAC-SHA256 of data with a fixed key built from a literal's UTF-8 bytes, returned as Base64
     * without line breaks. The 32-byte result always encodes to 44 characters. data is encoded
     * with the platform default charset, which is UTF-8 on Android. Any exception returns null.
     */
    public static String hmacSha256(String data) {
        try {
            Mac sha256 = Mac.getInstance( "HmacSHA256" );
            sha256.init( new SecretKeySpec("secret".getBytes("UTF-8") , "HmacSHA256" ));
            return Base64.encodeToString(sha256.doFinal(data.getBytes()), Base64.NO_WRAP);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return null;
    }

    /**
     * Disables the group and, recursively, every descendant. Nested groups are disabled too, not
     * only the leaf views.
     */
    @SuppressLint("WrongConstant")
    public static void disableViewGroup(ViewGroup viewGroup){
        viewGroup.setEnabled(false);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if(childView instanceof ViewGroup){
                disableViewGroup((ViewGroup)childView);
            }
            else{
                childView.setEnabled(false);
            }
        }
    }

    /**
     * Like disableViewGroup, but leaf views other than musicButton are also dimmed to half
     * opacity. The exception is matched by reference, so only that exact button stays enabled.
     * Groups are disabled but keep their alpha.
     */
    @SuppressLint("WrongConstant")
    public static void disableViewGroupExcept(ViewGroup viewGroup,ToggleButton musicButton){
        viewGroup.setEnabled(false);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if(childView instanceof ViewGroup){
                disableViewGroupExcept((ViewGroup)childView,musicButton);
            }
            else
                if(childView != musicButton)
                {
                    childView.setEnabled(false);
                    childView.setAlpha(0.5f);
                }
        }
    }

    /**
     * Downloads the package zip unless a download or an extraction is running, in which case a
     * toast is shown instead. The queued id is saved under "downloadId" for isDownloadInProgress.
     * The file lands as dbName + ".zip" in the app's external files directory, so dbName "pack"
     * gives "pack.zip".
     */
    public static void startPackageDownload(Context context,String packageDownloadUrl,String dbName) {

        ArrayList<String> wordLabels = new ArrayList<String>();
        wordLabels.add("msgStopMultipleDownloading");

        UserDatabase.getInstance(context).getClass();
        HashMap<String, String> stringArr = UserDatabase.getStringValues(wordLabels);

        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        String toastMessage = stringArr.get("msgStopMultipleDownloading");
        if (isDownloadInProgress(context) || isExtracting(context)) {
            showLongToast(context,toastMessage);
        }
        else {
            try {
                System.out.println("packageDownloadUrl : " + packageDownloadUrl);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(packageDownloadUrl));
                request.setDescription("Downloading Images");
                request.setTitle("Learn European Languages 2");

                //set destination
                request.setDestinationInExternalFilesDir(context, null, dbName+".zip");


                // get download service and enqueue file
                long _downloadId = downloadManager.enqueue(request);
                editor.putLong("downloadId", _downloadId);
                editor.putString("downloadingItemDbName", dbName);
                editor.putBoolean("isImage", true);
                // commit saves the id, db name and "isImage" flag synchronously. A check right
                // after this call finds the new download.
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    /**
     * Like startPackageDownload but for audio. It also stores the item id, the name and the update
     * flag, and sets "isPackageOrAudio" to false. When busy it returns without a toast.
     */
    public static void startAudioDownload(Context context,String packageDownloadUrl,String dbName, String downloadingItemId, boolean isUpdateOrOriginal, String name) {
        System.out.println("packageDownload Url :- "+packageDownloadUrl);

        ArrayList<String> wordLabels = new ArrayList<String>();
        wordLabels.add("msgStopMultipleDownloading");
        wordLabels.add("lblDownloadingAudioRequestDescription");

        UserDatabase.getInstance(context).getClass();
        HashMap<String, String> stringArr = UserDatabase.getStringValues(wordLabels);

        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!isDownloadInProgress(context) && !isExtracting(context)) {
            try {
                System.out.println("packageDownloadUrl : " + packageDownloadUrl+" "+name);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(packageDownloadUrl));

                String requiredDescription = stringArr.get("lblDownloadingAudioRequestDescription");
                // "@" in the translated template is replaced by the title-cased name: the template
                // "Downloading @" with name "FRENCH" gives "Downloading French". A missing label
                // makes replace throw, and the catch then skips the download.
                requiredDescription = requiredDescription.replace("@", toTitleCase(name));
                request.setDescription(requiredDescription);

                request.setTitle("Learn European Languages 2");

                //set destination
                request.setDestinationInExternalFilesDir(context, null, dbName+".zip");

                // get download service and enqueue file
                long _downloadId = downloadManager.enqueue(request);
                System.out.println("isDownload :- "+ _downloadId);
                editor.putLong("downloadId", _downloadId);
                editor.putString("downloadingItemDbName", dbName);
                editor.putString("downloadingItemId", downloadingItemId);
                editor.putString("downloadingItemName", name);
                editor.putBoolean("isPackageOrAudio", false);
                editor.putBoolean("isUpdateOrOriginal", isUpdateOrOriginal);
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Mirror of disableViewGroup: enables the group and every descendant, recursing into nested
     * groups.
     */
    @SuppressLint("WrongConstant")
    public static void enableViewGroup(ViewGroup viewGroup){
        viewGroup.setEnabled(true);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if(childView instanceof ViewGroup){
                enableViewGroup((ViewGroup)childView);
            }
            else{
                childView.setEnabled(true);
            }
        }
    }

    /**
     * Mirror of disableViewGroupExcept: re-enables leaf views other than musicButton and restores
     * their full opacity.
     */
    @SuppressLint("WrongConstant")
    public static void enableViewGroupExcept(ViewGroup viewGroup,ToggleButton musicButton){
        viewGroup.setEnabled(true);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if(childView instanceof ViewGroup){
                enableViewGroupExcept((ViewGroup)childView,musicButton);
            }
            else if(childView != musicButton) {
                childView.setEnabled(true);
                childView.setAlpha(1f);
            }
        }
    }
}
