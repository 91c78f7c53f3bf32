package app.listeners;

import android.database.Cursor;

import com.seltavik.ld.lang.activity.GameLevelActivity;

import app.purchase.PurchaseCallback;
import cache.RecordDecoder;
import jobs.Job;
import storage.RowMapper;
import sync.Guard;

/**
 * target's type depends on the method called: Job for execute, RecordDecoder for apply,
 * GameLevelActivity for onResult. Any other type throws ClassCastException.
 */
public final class QuizInterstitialHandler implements PurchaseCallback, Guard.Section, RowMapper {
    public final Object target;

    public QuizInterstitialHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object execute() {
        return ((Job) this.target).perform();
    }

    @Override
    public final Object apply(Object obj) {
        RecordDecoder decoder = (RecordDecoder) this.target;
        Cursor cursor = (Cursor) obj;
        decoder.getClass();
        byte[] blob = cursor.getBlob(0);
        // The cursor must hold the blob in column 0 and the int for decode in column 1.
        return decoder.decode(cursor.getInt(1), blob);
    }

    @Override
    public final void onResult(boolean z) {
        GameLevelActivity activity = (GameLevelActivity) this.target;
        // true resets the stored counter to 0. false reloads it, adds one and stores it (2 becomes
        // 3). The game starts either way.
        if (z) {
            activity.preferencesEditor.putInt("for_quiz_interstitial_counter", 0).apply();
        } else {
            GameLevelActivity gameLevelActivity = activity;
            gameLevelActivity.interstitialCounter = gameLevelActivity.preferences2.getInt("for_quiz_interstitial_counter", 0);
            GameLevelActivity gameLevelActivity2 = activity;
            gameLevelActivity2.preferencesEditor.putInt("for_quiz_interstitial_counter", ++gameLevelActivity2.interstitialCounter).apply();
        }
        activity.startSelectedGame();
    }
}
