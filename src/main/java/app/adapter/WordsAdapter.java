/*
 * Binds a RecyclerView of words. Each row shows the word, its translation and phonetic (or '...'
 * placeholders when locked), an image, a favourite toggle and audio and speech controls. The
 * constructor fixes the unlock state from shared preferences and the caller's flags.
 * onBindViewHolder checks the user database for favourite state and the word database for the
 * category name and language-tag visibility, and gives each button a listener object that holds
 * this adapter. showLockedDialog is the common path for a locked word: it starts loading a
 * rewarded ad when online, then either offers a pro-or-video dialog or opens the subscription
 * screen or the login dialog.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsTracker;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.image.ImageCallback;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.callbacks.RefreshListener;
import app.model.WordItem2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class WordsAdapter extends RecyclerView.Adapter {

    public ArrayList<WordItem2> words;
    public Context context;
    public String voicePath;
    public boolean isWordDownloaded = false;
    public boolean isHighlighted = false;
    public boolean isPremium = false;
    /**
     * Chooses, in showLockedDialog, between the pro-or-video dialog and going straight to
     * subscription or login.
     */
    public boolean isLockedContent = true;
    public AlertDialog lockDialog;
    public HashMap<String,String> labels=new HashMap<>();
    public boolean isAllUnlocked = false;
    public boolean isTrialActive = false;
    public boolean isUserCategory = false;
    public boolean isSearchMode = false;
    /**
     * Used with isUserCategory to look up the category's English name while binding.
     */
    public int categoryId = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public MediaPlayer mediaPlayer;
    public HashMap<String, String> languageStrings;
    public boolean isCoreLanguage;
    public ActionBarHomeActivity activity;
    public LayoutInflater inflater;
    public boolean isTargetPurchased = false;
    public RefreshListener wordCategory;


    public WordsAdapter(ArrayList<WordItem2> words, Context context, boolean isUserCategory, int categoryId, boolean isSearchMode, HashMap<String,String> labels, boolean isAllUnlocked, boolean isLockedContent, RefreshListener wordCategory) {
        super();
        this.words = words;

        this.context = context;
        this.categoryId = categoryId;
        this.isUserCategory = isUserCategory;
        this.isSearchMode = isSearchMode;
        this.isLockedContent = isLockedContent;
        this.labels=labels;
        this.wordCategory = wordCategory;
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        if (prefs.getBoolean("isPremium", false) || prefs.getBoolean("subs_for_global_package", false)) {
            this.isPremium = true;
        }
        // Word images are looked for under the extraction path plus 'voice/'; with no stored path
        // this is just 'voice/'.
        voicePath = prefs.getString("extractionPath", "")+"voice/";
        inflater = LayoutInflater.from(context);
        languageStrings = new HashMap<>();
        // Used only to call setTextWithFontIfEnabled on the translation text.
        activity = new ActionBarHomeActivity();
        this.isAllUnlocked = isAllUnlocked;
        if(prefs.getBoolean("isTargetPurchased",false)){
            isTargetPurchased = true;
        }
        HashMap<String, String> keyTypeMap = new HashMap<>();
        SharedPreferences preferences = context.getSharedPreferences("purchased_target_language_list", Context.MODE_PRIVATE);
        HashMap<String, ?> allEntries = (HashMap<String, ?>) preferences.getAll();
        if (allEntries == null) {
            allEntries = keyTypeMap;
        }
        // target_language_id defaults to 0 when unset, as do the other language ids compared
        // below.
        boolean isPurchased = allEntries.get(WordQuery.getInstance(context).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0))) != null;
        if(isPurchased){
            isTargetPurchased = true;
        }else {
            if (prefs.getInt("target_language_id", 0) == prefs.getInt("default_language_id", 0)||prefs.getInt("target_language_id", 0)==prefs.getInt("vedio_watch_target_language_id",0)) {
                isTargetPurchased=false;
            }
        }
        languageStrings = ActionBarHomeActivity.getTranslations();
        // Checks the first 13 entries of lowResourceLanguages against the current language name,
        // ignoring case. A match sets isCoreLanguage, which later hides audio for words with
        // newWordStatus 1.
        for (int i = 0; i < 13; i++) {
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i])) {
                isCoreLanguage = true;
            }
        }
    }

    public final class WordViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public RelativeLayout audioLayout,speechRecogLayout;
        public TextView wordText, renderingText, phoneticText;
        public ImageView ratingButton, audioButton, editButton, profileImage, outsideImage, insideImage;

        public WordViewHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.rl_item_titles);
            wordText = view.findViewById(R.id.tv_word);
            renderingText = view.findViewById(R.id.tv_rendring);
            phoneticText = view.findViewById(R.id.tv_phonetic);
            editButton = view.findViewById(R.id.btn_edit);
            audioButton = view.findViewById(R.id.btn_audio);
            ratingButton = view.findViewById(R.id.btn_rating);
            profileImage = view.findViewById(R.id.profile_image);
            insideImage = view.findViewById(R.id.inside_imageview);
            outsideImage = view.findViewById(R.id.outside_imageview);
            speechRecogLayout = view.findViewById(R.id.speech_recog_layout);
            audioLayout = view.findViewById(R.id.rl_audio);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_words, viewGroup, false);
        return new WordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        WordViewHolder holder = (WordViewHolder) viewHolder;
        System.out.println("directory of image dir : "+voicePath);
        holder.profileImage.setVisibility(View.VISIBLE);
        // prefsEditor is replaced with a fresh editor on every bind.
        prefsEditor = prefs.edit();

        int wordId = words.get(position).id;
        // A word with a key-tag pair in the user database is treated as a favourite; this flag is
        // copied into isFavourite further down.
        if (!UserDatabase.getInstance(context).hasKeyTagPair(wordId)) {
            isWordDownloaded = false;
        } else {
            isWordDownloaded = true;
        }
        // The long-press listener is attached only in a user category whose existing count is
        // zero.
        if (isUserCategory && wordCategory.getExistCount() == 0) {
            holder.itemView.setOnLongClickListener(new WordLongClickListener(WordsAdapter.this, wordId,position));
        }
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundResource(R.color.activity_bg_white_dark_grey);
        } else {
            holder.rowLayout.setBackgroundResource(R.color.activity_bg_white_dark_grey);
        }
        // Clearing the bitmap first stops a recycled row from showing the previous word's image
        // while the new one loads.
        holder.profileImage.setImageBitmap(null);
        if ((words.get(position).imagePath != null) && (!words.get(position).imagePath.toString().equalsIgnoreCase(""))) {
            File imgFile = new File(voicePath + words.get(position).imagePath);
            ImageRequest request;
            ImageCallback callback;
            // Use the extracted image when present, otherwise load it from the server
            if (imgFile.exists()) {
                request = ImageLoader.get().load(imgFile);
                request.tag("WordImages");
                callback = new ImageLoadCallback(this, holder);
            } else {
                // Spaces in the image name are encoded as %20 before the name is appended to the
                // remote folder.
                String path = "https://images.example/word_images/" + words.get(position).imagePath.replaceAll(" ", "%20");
                System.out.println("url :" + path);

                request = ImageLoader.get().load(path);
                request.tag("WordImages");
                callback = new ImageLoadRetryCallback(this, holder);
            }
            request.into(holder.profileImage, callback);
            // DefaultImageRunnable is posted to this thread's looper and runs 1.5 seconds later,
            // whether or not loading has finished.
            new Handler().postDelayed(new DefaultImageRunnable(this, holder), 1500L);
            holder.profileImage.setOnClickListener(new OpenImageClickListener(WordsAdapter.this, position));
        } else {
            // Without an image path, the row shows the default image and its click is disabled.
            holder.profileImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.default_image));
            holder.profileImage.setEnabled(false);
        }

        if (isWordDownloaded)
            words.get(position).isFavourite = Boolean.TRUE;
        else
            words.get(position).isFavourite = Boolean.FALSE;
        WordItem2 word_item = words.get(position);
        holder.wordText.setText(word_item.word);
        // Marks the shared item unlocked, so later binds and the listeners below see it that way.
        if (isPremium||isAllUnlocked||isTargetPurchased) {
            word_item.unlocked = 1;
        }
        // The audio button and speech layout are hidden when audioFile holds the text 'null', or
        // when a core language has a word with newWordStatus 1.
        if((isCoreLanguage && word_item.newWordStatus == 1 ) || words.get(position).audioFile.equalsIgnoreCase("null")){
            holder.audioButton.setVisibility(View.GONE);
            holder.speechRecogLayout.setVisibility(View.GONE);
        }else {
            holder.audioButton.setVisibility(View.VISIBLE);
            holder.speechRecogLayout.setVisibility(View.VISIBLE);
        }
        // In search mode, only the language-tag check can hide the speech layout; elsewhere, a
        // category whose English name is 'numbers' also hides it.
        if(isSearchMode){
            if(!WordQuery.getInstance(context).isShowLangTag(prefs.getInt("target_language_id",0))){
                holder.speechRecogLayout.setVisibility(View.GONE);
            }
        }else {
            String catName = null;
            System.out.println("is exist :- "+wordCategory.getExistCount()+", "+isUserCategory);
            // The category lookup is skipped only for a user category whose existing count is
            // zero.
            if (wordCategory.getExistCount() != 0 || !isUserCategory) {
                WordQuery.getInstance(context);
                // Look up the English name of the current category
                String categoryType = isUserCategory ? "'user category'" : "'super category'";
                if (WordQuery.database != null) {
                    String query = "select [english] from category where type = " + categoryType + " and cat_id = " + categoryId;
                    Cursor cursor = null;
                    try {
                        cursor = WordQuery.database.rawQuery(query, null);
                        cursor.moveToFirst();
                        // If several rows match, the last name wins; with no rows, catName stays
                        // null and the 'numbers' check is false.
                        while (!cursor.isAfterLast()) {
                            catName = cursor.getString(0);
                            cursor.moveToNext();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if ("numbers".equalsIgnoreCase(catName)) {
                    holder.speechRecogLayout.setVisibility(View.GONE);
                }
            }
            if(!WordQuery.getInstance(context).isShowLangTag(prefs.getInt("target_language_id",0))){
                holder.speechRecogLayout.setVisibility(View.GONE);
            }
        }
        // Search mode shows the translation, phonetic and audio icon even for words that are still
        // locked.
        if (isSearchMode || word_item.unlocked == 1) {
            holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.ic_audio_new));
            holder.phoneticText.setText(word_item.phonetic);
            activity.setTextWithFontIfEnabled(context, holder.renderingText, word_item.translation);
        } else {
            // Locked words show the audio button with a lock icon, even when the checks above hid
            // it.
            holder.renderingText.setText("...");
            holder.phoneticText.setText("...");
            holder.audioButton.setVisibility(View.VISIBLE);
            holder.speechRecogLayout.setVisibility(View.GONE);
            holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.ic_lock));
        }
        System.out.println("word phonetic is :- "+word_item.phonetic+"---"+holder.phoneticText.getText().toString());

        holder.editButton.setOnClickListener(new ContributeClickListener(this,word_item,wordId));

        if ((words.get(position)).isFavourite) {
            holder.ratingButton.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.favourite_on));
        } else {
            holder.ratingButton.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.favourite_off));
        }
        // Each listener holds this adapter and the current item, so it works on the adapter's
        // shared fields and list.
        holder.ratingButton.setOnClickListener(new FavouriteClickListener(this,word_item,position,holder));
        holder.audioButton.setOnClickListener(new WordPlayClickListener(this,word_item,holder));
        holder.audioLayout.setOnClickListener(new ForwardClickListener(holder));
        holder.outsideImage.setOnClickListener(new MicClickListener(this,word_item,holder));
    }

    /**
     * Needs adapter.context to be a WordsActivity whenever the network is connected, or the cast
     * throws. labels must hold msgLockedContentwithWatchVideo and lblWatchNow, since replaceAll is
     * called on both.
     */
    public static void showLockedDialog(final WordsAdapter adapter) {
        if (SubscriptionManager.isNetworkConnected(adapter.context)) {
            ((WordsActivity)adapter.context).loadRewardedAd();
        }
        if (adapter.isLockedContent) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            // '@' characters are removed from the message and the watch-video button text.
            builder.setCancelable(true).setTitle(adapter.labels.get("lblLockedContent")).
                    setMessage(adapter.labels.get("msgLockedContentwithWatchVideo").replaceAll("@","")).
                    setPositiveButton(adapter.labels.get("lblBePro"), new PremiumDialogListener(adapter));
            builder.setNegativeButton(adapter.labels.get("lblWatchNow").replaceAll("@",""), new RewardDialogListener(adapter));
            adapter.lockDialog = builder.show();
            // button1 and button2 are the positive and negative buttons; a null transformation
            // method stops their labels being shown in all caps.
            Button Yes = (Button)adapter.lockDialog.findViewById(android.R.id.button1);
            Yes.setTransformationMethod(null);
            Button No = (Button)adapter.lockDialog.findViewById(android.R.id.button2);
            No.setTransformationMethod(null);
            adapter.lockDialog.show();
        } else {
            // The rewarded-loading flag is set before handing off to the subscription screen or
            // login.
            ActionBarHomeActivity.isRewardedLoading = true;
            // Only a signed-in, non-anonymous user is sent to the subscription screen, tagged as
            // coming from a locked word; everyone else gets the login dialog.
            if(FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous()){
                AnalyticsTracker.getInstance(ActionBarHomeActivity.instance).logEvent("user_action","premium_page_clicked","from_words_detail");
                Intent intent = new Intent(adapter.context, NewSubscriptionsActivity.class);
                intent.putExtra("fromPage", "Locked Word");
                adapter.context.startActivity(intent);
            }else{
                SubscriptionManager.showMainLoginDialog(adapter.context);
            }

        }
    }

    @Override
    public final int getItemCount() {
        return words.size();
    }


}
