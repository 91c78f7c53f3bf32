/*
 * One click listener serves two cases, and owner, target and index are read as different types
 * depending on kind. Kind 0 treats them as a potpourri table activity, a word item and a grid
 * index, and either starts the contribute dialog or shows the word's rendering. Other kinds treat
 * them as a selection adapter, a check box and a list position, and spread the new checked state
 * through the activity's search results, category lists, checked-state map and selected-word list.
 */
package app.listeners;

import app.adapter.WordSelectionAdapter;
import app.analytics.AnalyticsTracker;


import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.callback.SpeechResultListener;

import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;

import app.db.WordQuery;

import app.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.CategoryItem2;
import app.model.WordItem2;

public final class ContributeOrWordCheckListener implements View.OnClickListener {

	/**
	 * The constructor caller must pass owner and target objects that match this kind, because each
	 * branch casts them without checking.
	 */
	public final int kind;
	public final Object owner;
	public final Object target;
	/**
	 * For kind 0 this is the second index into the activity's gridData row 0; for other kinds it
	 * is the adapter position.
	 */
	public final int index;

	@Override
	public final void onClick(View v) {
		// kind 0: a word cell of the potpourri table; otherwise a word check box of the selection list
		switch (kind) {
		case 0:
			PotpurriTableActivity activity1 = (PotpurriTableActivity) owner;
			WordItem2 wordItem2 = (WordItem2) target;
			int index = this.index;
			// A translation equal to the text "null" (case ignored) opens the contribute page. Any
			// other translation is shown with its phonetic in an alert instead.
			if (wordItem2.translation.equalsIgnoreCase("null")) {
				// While audio or turbo play is running, only a toast is shown and no contribute
				// page opens.
				if (!activity1.isAudioActive && !activity1.isTurboActive) {
					activity1.isAudioPending = Boolean.valueOf(true);
					AnalyticsTracker.getInstance(activity1);
					AnalyticsTracker.trackEvent("user_action",
							"contribute_page_clicked", "from_potpurri_table");
					Intent word = new Intent(activity1, ContributeDialog.class);
					word.putExtra("categoryName", activity1.categoryName);
					// The base word is passed only when it isn't the text null in any letter case.
					if (!wordItem2.word.equalsIgnoreCase("null")) {
						word.putExtra("baseWordName", wordItem2.word);
					}
					StringBuilder str = new StringBuilder();
					// id2 stays 0 when the query returns no rows or throws; with several rows, the
					// set_id of the last row wins.
					int id2 = 0;
					// The result of getInstance is not kept; the query runs on the static
					// WordQuery.database field.
					WordQuery.getInstance(activity1);
					int keyId = wordItem2.id;
					String queryString = (new StringBuilder(
							"select set_id from masterword where key_id = "))
							.append(keyId).toString();
					System.out.println((new StringBuilder("query  :- "))
							.append(queryString).toString());
					Cursor cursor = null;
					id2 = 0;
					try {
						cursor = WordQuery.database
								.rawQuery(queryString, null);
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
								.moveToNext())
							id2 = cursor.getInt(0);

						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The set id is sent as a string, so a set_id of 12 arrives as "12".
					word.putExtra("wordSetId", str.append(id2).append("")
							.toString());
					word.putExtra("langNameContribution",
							activity1.gridData[0][index].word);
					System.out.println((new StringBuilder(
							"base lang word :- ")).append(wordItem2.word)
							.append(" ").append(wordItem2.id).append(" lang = ")
							.append(activity1.gridData[0][index].word)
							.toString());
					// 815 is the request code that comes back with the result of the contribute
					// dialog.
					activity1.startActivityForResult(word, 815);
				} else {
					String word = activity1.labels8.get("msgStopAudioOfTurboPlay");
					SubscriptionManager.showShortToast(activity1,
							word);
				}
			} else {
				// For example, translation casa with phonetic ka-sa gives two lines: the rendering
				// label with ": casa", then the phonetic label with ": ka-sa".
				String alertMsg = (new StringBuilder(
						String.valueOf(activity1.labels8.get("lblRendering"))))
						.append(": ").append(wordItem2.translation).append("\n")
						.append(activity1.labels8.get("lblPhonetic"))
						.append(": ").append(wordItem2.phonetic).toString();
				SubscriptionManager
						.showAlertDialog(activity1, alertMsg);
			}
			return;

		default:
			WordSelectionAdapter adapter = (WordSelectionAdapter) owner;
			// The box is flipped here by hand. The new state is then copied to the adapter item,
			// to the activity's searchResults at the same position, to every category entry with the
			// same wordId, and to wordCheckedStates.
			CompoundButton checkBox = (CheckBox) target;
			int position = this.index;
			// checked holds the state after the flip, so a box that was ticked ends up false.
			boolean checked;
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				adapter.words.get(position).selected = Boolean.FALSE;
				checked = false;
			} else {
				checkBox.setChecked(true);
				adapter.words.get(position).selected = Boolean.TRUE;
				System.out.println("selected word checked ");
				checked = true;
			}
			SpeechResultListener callback = adapter.listener;
			int wordId = adapter.words.get(position).id;
			WordsSelectionActivity activity = (WordsSelectionActivity) callback;
			// Assumes the adapter's list and searchResults hold the same word at each position.
			activity.searchResults.get(position).selected = checked;
			activity.listSelectionPending = true;
			HashMap<String, List<CategoryItem2>> categoryWords = activity.wordsByCategory;
			// A null or empty category map is skipped. Otherwise every list is scanned, and each
			// item with this wordId takes the new state.
			if (categoryWords != null && categoryWords.size() > 0) {
				for (Map.Entry<String, List<CategoryItem2>> entry : activity.wordsByCategory
						.entrySet()) {
					System.out.println(entry.getKey());
					for (int i = 0; i < activity.wordsByCategory.get(entry.getKey()).size(); i++) {
						if (activity.wordsByCategory.get(entry.getKey()).get(i).id == wordId) {
							activity.wordsByCategory.get(entry.getKey()).get(i).selected = checked;
							System.out.println((new StringBuilder(
									"search list change expandable list word status uncheck :- "))
									.append(activity.wordsByCategory.get(entry.getKey()).get(i).name)
									.append(" ").append(checked).toString());
						} else {
							System.out.println((new StringBuilder("selected word name :- "))
									.append(activity.wordsByCategory.get(entry.getKey()).get(i).name)
									.toString());
						}
					}
				}
			}
			HashMap<Integer, Boolean> selectedStates = activity.wordCheckedStates;
			// Only an existing key is updated; a word that is not yet in wordCheckedStates is not
			// added.
			if (selectedStates != null && selectedStates.size() > 0
					&& activity.wordCheckedStates.containsKey(wordId)) {
				MapReplaceHelper.replaceEntry(activity.wordCheckedStates, wordId,
						activity.wordCheckedStates.get(wordId), checked);
			}
			if (checked) {
				// A null or empty list is replaced by a new one before the add. The item added is
				// taken from searchResults at the same position, not from the adapter.
				ArrayList<CategoryItem2> selectedWords = activity.selectedWords;
				if (selectedWords != null && selectedWords.size() > 0) {
					activity.selectedWords.add(activity.searchResults.get(position));
				} else {
					activity.selectedWords = new ArrayList<>();
					activity.selectedWords.add(activity.searchResults.get(position));
				}
				System.out.println((new StringBuilder("search list word detail put id :- "))
						.append(wordId).append(" ").append(checked).toString());
			} else {
				ArrayList<CategoryItem2> selectedWords = activity.selectedWords;
				if (selectedWords != null && selectedWords.size() > 0) {
					// Every entry with this wordId is collected, so duplicates are all removed;
					// for example, matches at 1 and 4 are removed as 4, then 1.
					ArrayList<Integer> removeIndices = new ArrayList<>();
					for (int i = 0; i < activity.selectedWords.size(); i++) {
						if (activity.selectedWords.get(i).id == wordId) {
							removeIndices.add(Integer.valueOf(i));
							System.out.println("search list word detail remove id :- " + wordId);
						}
					}
					// Remove from the highest index down so earlier indices stay valid
					Collections.sort(removeIndices, Collections.reverseOrder());
					for (Integer removeIndex : removeIndices) {
						activity.selectedWords.remove(removeIndex.intValue());
					}
				}
			}
			return;
		}
	}

	/**
	 * The parameters come in the order index, kind, owner, target, which differs from the field
	 * order.
	 */
	public ContributeOrWordCheckListener(int index, int kind, Object owner,
			Object target) {
		this.kind = kind;
		this.owner = owner;
		this.target = target;
		this.index = index;
	}
}
