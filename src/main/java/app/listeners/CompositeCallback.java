/*
 * Receives the result of an in-app update check and logs whether an update has already been
 * downloaded. Both branches of onSuccess do the same work: they print a resume message and, when
 * the install status is 11, which the printed text names as downloaded, print a second line.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.SingleTabActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * One class serves several callback interfaces. kind, fixed at construction, picks the branch in
 * onSuccess.
 */
public final class CompositeCallback implements OnSuccessListener<AppUpdateInfo> {

    /**
     * Selects the branch in onSuccess; 0 takes the first case and any other value takes the
     * default.
     */
    public final int kind;

    @Override
    public final void onSuccess(AppUpdateInfo obj) {
        switch (kind) {
            case 0: {
                AppUpdateInfo updateInfo = obj;
                View view = HomePhoneActivity.transparentView;
                System.out.println("InAppUpdate : onResume");
                // Any status other than 11 produces only the first log line.
                if (updateInfo.installStatus() == 11) {
                    System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
                }
                return;
            }

            default: {
                AppUpdateInfo updateInfo = obj;
                ListView listView = SingleTabActivity.baseLanguageList;
                System.out.println("InAppUpdate : onResume");
                if (updateInfo.installStatus() == 11) {
                    System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
                }
                return;
            }
        }
    }

    public CompositeCallback(int k) {
        kind = k;
    }
}
