package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.lifecycle.q_2;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import common.TextFormatter;

import playtasks.ListenerExecutors;
import playtasks.ListenerWrapper;
import playtasks.MainThreadExecutor;
import com.google.android.gms.tasks.OnSuccessListener;
import playtasks.ReviewTask;

import receivers.ResultReceiverWrapper;

import review.RawQuery;

public final class ReviewFlowListener implements OnSuccessListener {

    public final SharedPreferences.Editor editor;
    public final int showCounter;
    public final RawQuery handlerHolder;
    public final Context context;

    public ReviewFlowListener(SharedPreferences.Editor editor, int showCounter, RawQuery handlerHolder, Context context) {
        this.editor = editor;
        this.showCounter = showCounter;
        this.handlerHolder = handlerHolder;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        SharedPreferences.Editor editor = this.editor;
        int showCounter = this.showCounter;
        RawQuery handlerHolder = this.handlerHolder;
        Context context = this.context;

        ReviewInfo reviewInfo = (ReviewInfo) obj;
        editor.putInt("sp_inapp_review_show_counter", showCounter + 1).apply();

        Activity activity = (Activity) context;
        handlerHolder.getClass();
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", reviewInfo.a());
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        q_2 resultHolder = new q_2(9);
        intent.putExtra("result_receiver", new ResultReceiverWrapper((Handler) handlerHolder.handler, resultHolder));
        activity.startActivity(intent);
        ReviewTask task = (ReviewTask) resultHolder.t;

        TextFormatter textFormatter = new TextFormatter();

        task.getClass();
        MainThreadExecutor executor = ListenerExecutors.mainThread;
        task.listenerQueue.add(new ListenerWrapper<>(executor, textFormatter));
        task.notifyListeners();
    }
}
