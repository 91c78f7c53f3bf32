/*
 * Renders search results for a games list. Each row shows a word with the query highlighted in
 * bold in its part before '[', and the row is colored by whether the word counts as unlocked. The
 * constructor works out the unlock state once, from shared preferences and the caller's flag. A
 * word counts as unlocked under a premium or global subscription, a stored target-purchase flag, a
 * purchase entry keyed by the target language's key-type name, or the isUnlocked argument.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.db.WordQuery;
import app.model.WordItem2;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class GameSearchAdapter extends BaseAdapter {


	public ArrayList<WordItem2> items=null;
	public Context context;
	public String searchText="";
	public LayoutInflater inflater;
	public String textSearched;
    public boolean isPremium = false;
    public boolean isTargetPurchased = false;
    public boolean isUnlockedList = false;


	public GameSearchAdapter(Context context, ArrayList<WordItem2> items, String text, boolean isUnlocked) {
		super();
		this.context = context;
		this.items = items;
		// The query is wrapped in parentheses to form regex group $1, and it is quoted, so
		// characters like "." or "(" match literally.
		searchText = "(" + Pattern.quote(text) + ")";
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Differs from searchText only by a space inside the group, so it matches the query only
        // right after a space, such as at the start of a later word. $1 then includes that space.
        textSearched = "( " + Pattern.quote(text) + ")";
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		if (prefs.getBoolean("isPremium",false) || prefs.getBoolean("subs_for_global_package",false)) {
			isPremium = true;
		}
		if(prefs.getBoolean("isTargetPurchased",false)){
			isTargetPurchased = true;
		}
		HashMap<String, String> keyTypeMap = new HashMap<>();
		SharedPreferences preferences = context.getSharedPreferences("purchased_target_language_list", Context.MODE_PRIVATE);
		// getAll returns every stored key; a non-null value under the target language's key-type
		// name counts as a purchase.
		HashMap<String, ?> allEntries = (HashMap<String, ?>) preferences.getAll();
		if (allEntries == null) {
			allEntries = keyTypeMap;
		}
		boolean isPurchased = allEntries.get(WordQuery.getInstance(context).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0))) != null;
		if(isPurchased){
			isTargetPurchased = true;
		}else {
			// When the target language is the default language or the video-unlocked language,
			// isTargetPurchased is set false, even if the prefs flag set it true.
			if (prefs.getInt("target_language_id", 0) == prefs.getInt("default_language_id", 0)||prefs.getInt("target_language_id", 0)==prefs.getInt("vedio_watch_target_language_id",0)) {
				isTargetPurchased=false;
			}
		}
		isUnlockedList =  isUnlocked;
    }

	
	public int getCount() {
		return items.size();
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = inflater.inflate(R.layout.list_item_games, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.tv_game_name);
        System.out.println("text search : - "+items.get(position).word);
		String sphonetic = null;
        String sword = null;
		// Words take the form 'word[phonetic'. Splitting on '[' gives the text before and after
		// the bracket, so 'casa[ka.za]' gives 'casa' and 'ka.za]'.
		if(items.get(position).word.contains("[")){
			String firstWord = items.get(position).word.split("\\[")[0];
			sword=(firstWord != null)?firstWord:null;
			String lastWord = items.get(position).word.split("\\[")[1];
			sphonetic=(lastWord != null)?lastWord:null;
		}
        // This changes the shared item itself, so later reads of items also see it as unlocked.
        if (isPremium||isUnlockedList||isTargetPurchased) {
            items.get(position).unlocked = 1;
        }

			System.out.println("text search : - "+textSearched+" - "+searchText);

			// Case-insensitive via (?i), this first tries to highlight the query only at the start
			// of the word. For example, query 'ca' on 'casa' gives '<b><font
			// color='#A99127'>ca</font></b>sa'.
			String target_word = sword.replaceAll("^(?i)" + searchText, "<b><font color='#A99127'>$1</font></b>");
			// Only when no start match was made does it highlight occurrences that follow a space,
			// in green.
			if(!target_word.contains("<font")){
                target_word=target_word.replaceAll("(?i)" + textSearched, "<b><font color='green'>$1</font></b>");
            }
            // The '[' removed by split is put back in front of the phonetic part.
            target_word = target_word + "[" + sphonetic;

			// Locked (unlocked == 0) and unlocked rows show the same HTML text but in different
			// colors.
			if(items.get(position).unlocked==0) {
                textView.setText(Html.fromHtml(target_word));
				textView.setTextColor(context.getResources().getColor(R.color.shadow_start));
			}else {
                textView.setText(Html.fromHtml(target_word));
				textView.setTextColor(context.getResources().getColor(R.color.title_color));
			}
		return rowView;
	}

}
