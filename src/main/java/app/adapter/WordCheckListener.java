/*
 * Toggle handler for a word row in the expandable word picker. Each tap flips the checkbox and the
 * word's selected flag, then copies the new state into the hosting WordsSelectionActivity. It sets
 * expandableSelectionPending, records the state by word id in wordCheckedStates and, on uncheck,
 * removes the word from selectedWords and clears its flag in every list of wordsByCategory. The
 * adapter's listener must be that activity, because it is cast to one.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.callback.SpeechResultListener;
import app.listeners.MapReplaceHelper;
import app.model.CategoryItem2;

public final class WordCheckListener implements View.OnClickListener {
    public final WordExpandableAdapter owner;
    public final CheckBox checkBox;
    public final CategoryItem2 word;

    public WordCheckListener(WordExpandableAdapter owner, CheckBox checkBox, CategoryItem2 word) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        WordExpandableAdapter adapter = this.owner;
        CheckBox box = this.checkBox;
        CategoryItem2 item = this.word;
        boolean checked;
        // The state is flipped here rather than read after the click, so checked holds the new
        // value that all the bookkeeping below uses.
        if (box.isChecked()) {
            box.setChecked(false);
            item.selected = false;
            checked = false;
        } else {
            box.setChecked(true);
            item.selected = true;
            System.out.println("selected word checked ");
            checked = true;
        }
        SpeechResultListener listener = adapter.listener;
        int wordId = item.id;
        WordsSelectionActivity activity = (WordsSelectionActivity) listener;
        // Set on every tap, whether the word was checked or unchecked.
        activity.expandableSelectionPending = true;
        // A missing or empty map is replaced by a new HashMap holding only this id. Otherwise a
        // known id goes through MapReplaceHelper.replaceEntry with its old and new values, and an
        // unknown id is put directly. For example, with {7=true}, checking word 9 puts 9=true.
        if (activity.wordCheckedStates != null && activity.wordCheckedStates.size() > 0) {
            if (activity.wordCheckedStates.containsKey(wordId)) {
                MapReplaceHelper.replaceEntry(activity.wordCheckedStates,
                        wordId, activity.wordCheckedStates.get(wordId), checked);
                System.out.println("expandable list word detail replace id :- " + wordId + checked);
            } else {
                activity.wordCheckedStates.put(wordId, checked);
                System.out.println("expandable list word detail put id :- " + wordId + " " + checked);
            }
        } else {
            activity.wordCheckedStates = new java.util.HashMap<>();
            activity.wordCheckedStates.put(wordId, checked);
            System.out.println("expandable list word detail put id :- " + wordId + " " + checked);
        }
        // Only an uncheck touches the other lists; checking a word does not add it to
        // selectedWords here.
        if (!checked && activity.selectedWords != null && activity.selectedWords.size() > 0) {
            // All matching positions are collected first, because removing during the scan would
            // shift later elements. For example, ids [4, 9, 4] with word 4 give [0, 2]; removing 2
            // and then 0 leaves [9].
            ArrayList<Integer> indicesToRemove = new ArrayList<>();
            int j = 0;
            int searchId = wordId;
            while (true) {
                int size = activity.selectedWords.size();
                if (j >= size) {
                    break;
                }
                if (activity.selectedWords.get(j).id == searchId) {
                    indicesToRemove.add(j);
                    System.out.println("search list word detail remove id :- " + searchId);
                }
                j++;
            }
            // Remove from the end so earlier indices stay valid
            Collections.sort(indicesToRemove, Collections.reverseOrder());
            for (Integer idx : indicesToRemove) {
                // intValue() selects remove(int), which removes by position; passing the Integer
                // would call remove(Object) and look for an equal element instead.
                activity.selectedWords.remove(idx.intValue());
            }
        }
        // Every list in every category is scanned, so a word listed under more than one category
        // has selected set to false in each of them.
        if (!checked && activity.wordsByCategory != null && activity.wordsByCategory.size() > 0) {
            for (Map.Entry<String, List<CategoryItem2>> entry : activity.wordsByCategory.entrySet()) {
                System.out.println(entry.getKey());
                for (int i = 0; i < activity.wordsByCategory.get(entry.getKey()).size(); i++) {
                    if (activity.wordsByCategory.get(entry.getKey()).get(i).id == wordId) {
                        activity.wordsByCategory.get(entry.getKey()).get(i).selected = checked;
                        System.out.println("search list change expandable list word status uncheck :- "
                                + activity.wordsByCategory.get(entry.getKey()).get(i).name + " " + checked);
                    } else {
                        System.out.println("selected word name :- " + activity.wordsByCategory.get(entry.getKey()).get(i).name);
                    }
                }
            }
        }
    }
}
