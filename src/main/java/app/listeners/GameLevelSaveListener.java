/*
 * Save button handler for the game-level category dialog. It logs the click, rebuilds the
 * activity's previousSelectedCategories from the checked dialog entries, and then sorts the choice
 * into one of three cases: all categories, fewer than three, or a partial set. In the all and
 * partial cases it writes the choice through WordQuery, refreshes the selected label when
 * isSameCategoryList agrees, updates the chosen-category caption and closes the dialog. With fewer
 * than three it only shows a toast and keeps the dialog open.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import app.analytics.AnalyticsTracker;

import app.db.WordQuery;
import app.subscription.SubscriptionManager;

import java.io.PrintStream;
import java.util.ArrayList;

public final class GameLevelSaveListener implements View.OnClickListener {
	public final GameLevelActivity activity;
    public final boolean keepSelection;
    public final Dialog dialog;

	public GameLevelSaveListener(GameLevelActivity activity, boolean keepSelection, Dialog dialog) {
		this.activity = activity;
        this.keepSelection = keepSelection;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            AnalyticsTracker.getInstance(this.activity).logEvent("game_category_selection_dialog_save_button_clicked");
        } catch (Exception e) {
            // Any analytics failure is rethrown unchecked, so nothing below runs and the dialog
            // stays open.
            throw new RuntimeException(e);
        }

        // The flag is cleared before validation, so it is already false even when the too-few case
        // returns early with the dialog still showing.
        this.activity.dialogShown = false;
        int i;
        activity.previousSelectedCategories = new ArrayList<>();
        for (i = 0; i < this.activity.dialogCategories.size(); i++) {
            if (this.activity.dialogCategories.get(i).selected) {
                // Stores the englishName of each checked entry; this list is what
                // isSameCategoryList is given below.
                this.activity.previousSelectedCategories.add(this.activity.dialogCategories.get(i).englishName);
            }
        }
        PrintStream out = System.out;
        StringBuilder builder = new StringBuilder("Game Level : 3. count categories from btnSave:")
                .append(this.activity.previousSelectedCategories.size()).append(", ");
        out.println(builder.append(this.activity.dialogCategories.size()).toString());
        String labelKey = "lblNotificationButtonAll";
        // Example with 10 dialog entries: 10 checked takes this branch, 2 checked hits the toast,
        // and 5 checked is a partial set labelled lblPersonalized. An empty dialog list also
        // counts as all selected, since 0 equals 0.
        if (this.activity.previousSelectedCategories.size() == this.activity.dialogCategories.size()) {
            if (keepSelection) {
                // Only keepSelection with game type 5, 6 or 8 activates all categories wholesale.
                // Every other all-selected path stores the dialog's categories as game categories.
                if (this.activity.gameType == 5 || this.activity.gameType == 6 || this.activity.gameType == 8) {
                    WordQuery.getInstance(this.activity).activateAllCategories();
                    if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                        this.activity.loadSelectedLabel();
                    }
                } else {
                    WordQuery.getInstance(this.activity).setGameCategories(this.activity.dialogCategories);
                    if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                        this.activity.loadSelectedLabel();
                    }
                }
            } else {
                WordQuery.getInstance(this.activity).setGameCategories(this.activity.dialogCategories);
                if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                    this.activity.loadSelectedLabel();
                }
            }
        } else if (this.activity.previousSelectedCategories.size() < 3) {
            SubscriptionManager.showShortToast(ActionBarHomeActivity.appContextActivity, this.activity.labels.get("msgOnSelectAtLeastThreeCategory"));
            return;
        } else {
            // Every path of the partial case calls updateSuperCategoryFlags with the dialog
            // categories; keepSelection and gameType don't change what is written.
            if (keepSelection) {
                if (this.activity.gameType == 5 || this.activity.gameType == 6 || this.activity.gameType == 8) {
                    WordQuery.getInstance(this.activity).updateSuperCategoryFlags(this.activity.dialogCategories);
                    if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                        this.activity.loadSelectedLabel();
                    }
                } else {
                    WordQuery.getInstance(this.activity).updateSuperCategoryFlags(this.activity.dialogCategories);
                    if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                        this.activity.loadSelectedLabel();
                    }
                }
            } else {
                WordQuery.getInstance(this.activity).updateSuperCategoryFlags(this.activity.dialogCategories);
                if (GameLevelActivity.isSameCategoryList(this.activity, this.activity.previousSelectedCategories)) {
                    this.activity.loadSelectedLabel();
                }
            }
			labelKey = "lblPersonalized";
        }

		activity.chosenCategoryText.setText(activity.labels.get(labelKey));

        this.dialog.dismiss();
    }
}
