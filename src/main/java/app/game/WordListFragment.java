/*
 * Lists the words of one category. The view is inflated from fragment_word. Once the activity is
 * created, the categoryId argument drives a query of pair_key rows with key type 1, and each row
 * becomes a WordItem2 of name and id. The list is then bound to a LanguageArrayAdapter, and taps
 * go to WordItemClickListener, which updates that adapter.
 */
package app.game;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.adapter.LanguageArrayAdapter;
import app.db.WordQuery;
import app.model.WordItem2;
import com.ma.ldlang.europe2.R;

public class WordListFragment extends Fragment {

    public ListView wordList;
    public ArrayList<WordItem2> wordItems;
    public LanguageArrayAdapter wordAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_word, container, false);

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        wordList = getView().findViewById(R.id.lv_words);
        String pageName = getArguments().getString("categoryName");
        // Its return value is discarded, and the call comes before the static WordQuery.database
        // is used below.
        WordQuery.getInstance(getActivity());
        // A missing categoryId defaults to 0.
        int categoryId = getArguments().getInt("categoryId", 0);
        ArrayList<WordItem2> words = new ArrayList<>();
        // Words (key type 1) of the selected category
        String query = "select key_id, key_name, set_id from pair_key where key_type_id=1 and key_cat_id=" + categoryId;
        Cursor cursor = WordQuery.database.rawQuery(query, null);
        // On an empty result moveToFirst leaves the cursor past the end, so the loop never runs
        // and the list shows no words.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int keyId = cursor.getInt(cursor.getColumnIndex("key_id"));
            String keyName = cursor.getString(cursor.getColumnIndex("key_name"));
            WordItem2 word = new WordItem2(keyName, keyId);
            cursor.getInt(cursor.getColumnIndex("set_id"));
            words.add(word);
            cursor.moveToNext();
        }
        // The cursor is closed after all rows are copied into the list, so the adapter never reads
        // from it.
        cursor.close();
        wordItems = words;
        wordAdapter = new LanguageArrayAdapter(getActivity(), wordItems);
        wordList.setAdapter(wordAdapter);
        wordList.setOnItemClickListener(new WordItemClickListener(this));
        super.onActivityCreated(savedInstanceState);
    }

}
