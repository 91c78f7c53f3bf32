package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.activity.TextMatchGame;
import com.seltavik.ld.lang.fragment.GameTabFragment;

/**
 * Dialog button listener whose action is selected by {@code kind};
 * {@code target} is the object the action works on.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * kind 0 needs an AudioSpeechGame, 1 a FavouriteActivity, 2 a TextMatchGame, and any other
     * value a GameTabFragment.
     */
    public final int kind;
    public final Object target;

    public PermissionDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Shows the record-permission message and closes the game.
                AudioSpeechGame game = (AudioSpeechGame) target;
                // The dialog is dismissed before finish(), so it is not left on the finishing
                // activity's window.
                dialog.dismiss();
                SubscriptionManager.showShortToast(game, AudioSpeechGame.labels.get("lblRecordPermissionMessage"));
                game.finish();
                break;
            case 1:
                // Shows the record-permission message and closes the screen.
                FavouriteActivity favourite = (FavouriteActivity) target;
                dialog.dismiss();
                SubscriptionManager.showShortToast(favourite, favourite.labels3.get("lblRecordPermissionMessage"));
                favourite.finish();
                break;
            case 2: {
                // Logs the exit and closes the game.
                TextMatchGame textMatchGame = (TextMatchGame) target;
                AnalyticsTracker.getInstance(textMatchGame);
                AnalyticsTracker.logEvent("exit_from_game");
                // cancel() rather than dismiss() here; any cancel listener on the dialog also runs
                // before the game finishes.
                dialog.cancel();
                textMatchGame.finish();
                break;
            }
            default: {
                // Remembers the image dialog was answered and opens the game levels.
                GameTabFragment fragment = (GameTabFragment) target;
                // A fresh editor is taken each time. commit() writes synchronously, so the flag is
                // stored before GameLevelActivity starts.
                fragment.prefsEditor = fragment.prefs.edit();
                fragment.prefsEditor.putBoolean("image_dialog_counter", true);
                fragment.prefsEditor.commit();
                SubscriptionManager.showShortToast(fragment.getActivity(), fragment.labels.get("lblDownloadImagesPackageAlert"));
                Intent imageGameIntent = new Intent(fragment.getActivity(), GameLevelActivity.class);
                // The fragment's selected tab becomes the game selection passed to the levels
                // screen.
                imageGameIntent.putExtra("selGame", fragment.selectedTab);
                fragment.startActivity(imageGameIntent);
                break;
            }
        }
    }
}
