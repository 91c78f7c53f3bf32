/*
 * Dispatches four unrelated click actions by kind: confirming app exit, showing the turbo-play
 * repeat hint, moving an image viewer forward, and passing a click on to the turbo-play repeat
 * layout. Each branch casts target to the type it needs, so the caller must pair kind and target.
 */
package app.listeners;

import android.view.View;

import app.adapter.ImageViewerDialog;
import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AppExitActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

/**
 * Click listener whose action is selected by {@code kind}; {@code target}
 * is the object the action works on.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AppExitActivity activity = (AppExitActivity) target;
                // The yes button is disabled before finishing, so a second tap cannot run the exit
                // again.
                activity.isToAppExit = true;
                activity.yesButton.setEnabled(false);

                // The static foreground and ads-initialized flags read false after exit, and
                // isExit is persisted asynchronously by apply.
                GlobalApplication.isAppInForeground = false;
                GlobalApplication.isAdsInitialized = false;
                activity.prefsEditor.putBoolean("isExit", true);
                activity.prefsEditor.apply();

                activity.finish();
                break;
            }
            case 1:
                // Shows the repeat-time message.
                RepeatSelectionHolder holder = (RepeatSelectionHolder) target;
                SubscriptionManager.showShortToast(holder.activity, holder.labels.get("lblTurboPlayRepeatTime"));
                break;
            case 2: {
                // Advances to the next page, wrapping around to the first.
                ImageViewerDialog dialog = (ImageViewerDialog) target;
                dialog.viewPager.setPagingEnabled(true);
                // With 3 images and currentPage 2 the pager returns to page 0; with currentPage 1
                // it increments to 2 and shows that page.
                if (dialog.currentPage == dialog.imagePaths.size() - 1) {
                    dialog.currentPage = 0;
                    dialog.viewPager.setCurrentItem(0);
                } else {
                    dialog.viewPager.setCurrentItem(++dialog.currentPage);
                }
                break;
            }
            default:
                // Forwards the click to the repeat layout.
                TurboPlayActivity activity3 = (TurboPlayActivity) target;
                activity3.turboRepeatLayout.performClick();
                break;
        }
    }
}
