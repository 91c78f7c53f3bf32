package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.google.android.material.navigation.NavigationItemClickListener;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import app.db.AppPreferences;
import config.ConfigSnapshot;
import executors.BackgroundExecutors;
import app.purchase.PurchaseCallback;
import repository.WordSetRepository;
import tags.WordTag;
import tasks.ApiResponse;
import tasks.TaskContinuation;
import tasks.TaskMapper;
import tasks.TaskResults;

/**
 * One class serves five callbacks. Each method casts target to its own type, so a target of the
 * wrong type throws ClassCastException.
 */
public final class CallbackHub implements NavigationView.OnNavigationItemSelectedListener, TaskContinuation, PurchaseCallback, WordSetRepository.ResultListener, TaskMapper {
    public final Object target;

    public CallbackHub(Object target) {
        this.target = target;
    }

    // Drawer menu taps: target is the ActionBarWithNavigationActivity whose menu was tapped.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ActionBarWithNavigationActivity activity = (ActionBarWithNavigationActivity) this.target;
        return new NavigationItemClickListener(activity.navigationView).onMenuItemSelected(null, item);
    }

    @Override
    public void onResult(boolean purchaseOk) {
        WordsActivity activity = (WordsActivity) this.target;
        boolean isActive = WordsActivity.isRecognizing;
        activity.getClass();
        int counter = 0;
        // The counter stays 0 when the purchase succeeded. Otherwise it is the stored count plus
        // one, so 3 stored gives 4. The new count is kept on the activity and not written back.
        if (!purchaseOk) {
            counter = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                    .getInt("for_word_list_interstitial_counter", 0) + 1;
            activity.interstitialCounter = counter;
        }
        AppPreferences.setWordListInterstitialCounter(counter, activity);
        activity.finish();
    }

    @Override
    public Object apply(Object obj) {
        WordSetRepository repository = (WordSetRepository) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        WordTag defaultTag = WordSetRepository.defaultTag;
        repository.getClass();
        // Dropped events are cleared before the upload time is stamped, and both statements run on
        // the database passed in.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + repository.clock.getTime()).execute();
        return null;
    }

    @Override
    public ApiResponse map(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        ConfigSnapshot snapshot = (ConfigSnapshot) obj;
        int[] values = com.google.firebase.remoteconfig.internal.a_2.j;
        // Wraps target as an already-completed task. obj only needs to be a ConfigSnapshot.
        return TaskResults.completed(response);
    }

    @Override
    public Object onTaskDone(ApiResponse apiResponse) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = BackgroundExecutors.EXECUTOR;
        // Counts the latch down by one so a waiter can proceed. The response itself is ignored.
        latch.countDown();
        return null;
    }
}
