/*
 * Shows the quick-list screen: a vertical list of staple categories from UserDatabase, reversed,
 * followed by the user's categories from WordQuery. onActivityCreated builds that list and seeds
 * the staple word table in the background when it is empty. For a signed-in, non-anonymous user
 * with network access it also starts SyncQuickListWithFirebaseService, whose completion or failure
 * rebuilds the list through reloadCategories. LoadCategoriesTask runs at creation and on later
 * resumes to refill the static word and category caches held by ActionBarHomeActivity.
 * updateCategory renames a staple category locally, copies its word flags to the new name, writes
 * it to Firestore and refreshes the list.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.adapter.GameCategoryAdapter;
import app.db.CategoryEditListener;
import app.db.FirestoreHelper;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.game.StaplesPhonePagerAdapter;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SyncQuickListWithFirebaseService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;



import app.model.CategoryItem2;
import app.model.WordItem2;

import app.callback.SyncCallback;
import app.analytics.AnalyticsTracker;

public class StaplesPhoneFragment extends Fragment {
    /**
     * Set in onCreateView; the background tasks and the static helpers use it as their context, so
     * they depend on onCreateView having run first.
     */
    public FragmentActivity activity;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public boolean needsReload = false;
    public boolean syncInProgress = false;

    /**
     * User categories loaded once in onActivityCreated and appended after the staple entries on
     * every rebuild.
     */
    public ArrayList<CategoryItem2> syncedCategories;
    /**
     * List behind the current adapter: reversed staple entries first, then syncedCategories.
     */
    public ArrayList<CategoryItem2> displayedCategories;
    public HashMap<String, String> labels;

    public StaplesCategoryListener adapterListener;
    public GameCategoryAdapter categoryAdapter;
    public RecyclerView categoriesList;
    public FloatingActionButton fabButton;
    public LinearLayout syncProgressLayout;
    public TextView syncStatusText;

    /**
     * Static, so it is shared by every instance; the next onResume consumes it and rebuilds the
     * list.
     */
    public static boolean needsRefresh;
    /**
     * Started by IntentStartListener when its animation ends, so it must be assigned before then.
     */
    public Intent pendingIntent;
    public boolean skipResumeLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_staple_phone, container, false);
        activity = getActivity();
        labels=ActionBarHomeActivity.getTranslations();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here only because onCreateView has already returned the layout.
        fabButton = getView().findViewById(R.id.fab_btn);
        categoriesList = getView().findViewById(R.id.lv_categories);
        RelativeLayout relativeLayout = getView().findViewById(R.id.rl_mainlayout);
        syncProgressLayout = getView().findViewById(R.id.ll_show_sync_progress);
        syncStatusText = getView().findViewById(R.id.tv_sync_in_progress);
        ProgressBar syncProgressBar = getView().findViewById(R.id.sync_progress_bar);

        syncStatusText.setText(labels.get("lblSyncingInProgress"));
        categoriesList.setOnCreateContextMenuListener(this);

        // Same preference file that LoadCategoriesTask reads base_language_name from; the FAB
        // click also toggles its open_word_selection_page key.
        prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();

        // Set before the task starts so that the next onResume() call clears this flag instead of
        // launching a second LoadCategoriesTask on top of this one.
        skipResumeLoad = true;
        // Reload tables
        new LoadCategoriesTask().execute();

        syncedCategories = new ArrayList<>();
        displayedCategories = new ArrayList<>();
        labels=ActionBarHomeActivity.getTranslations();
        UserDatabase.getInstance(activity);
        // The row count only decides whether the staple word table still needs seeding; the cursor
        // is closed right after counting.
        Cursor stapleWordsCursor = UserDatabase.database.rawQuery("SELECT * FROM user_staple_word", null);
        int stapleWordsCount = stapleWordsCursor.getCount();
        stapleWordsCursor.close();
        // Zero rows means the table was never filled: SaveStaplesTask copies the master words in
        // the background while this method carries on without waiting for it.
        boolean isSuperCatFirst = stapleWordsCount <= 0;
        if (isSuperCatFirst)//if no data in user_staple_word table
        {
            //Asynctask to save data in user_staple_word table
            new SaveStaplesTask().execute();
        }

        // A vertical GridLayoutManager with a span of 1 lays rows out as a single column; it is
        // held as a LinearLayoutManager, its superclass, which gives the divider its orientation.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        categoriesList.setLayoutManager(layoutManager);
        // Dividers are added only on API 25 and above; older versions show the list without them.
        if (Build.VERSION.SDK_INT >= 25) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    categoriesList.getContext(),
                    layoutManager.getOrientation()
            );
            Drawable divider = activity.getDrawable(R.drawable.divider_horizontal);
            // A missing divider drawable fails fast in setDrawable rather than attaching a
            // decoration with nothing to draw.
            dividerItemDecoration.setDrawable(divider);
            categoriesList.addItemDecoration(dividerItemDecoration);
        }

        boolean isCategoriesEmpty = UserDatabase.getInstance(activity).isStapleCategoryEmpty();

        if (!isCategoriesEmpty) {
            displayedCategories.addAll(UserDatabase.getInstance(activity).getCategoryEntries());
        }

        // Only the staple part is reversed, because the user categories are appended afterwards;
        // with zero or one entry there is nothing to swap.
        if (displayedCategories.size() > 1) {
            reverseList(displayedCategories);
        }
        // Also kept in syncedCategories so reloadCategories can append the same items again
        // without querying WordQuery.
        syncedCategories.addAll(WordQuery.getInstance(getActivity()).getUserCategories());
        displayedCategories.addAll(syncedCategories);

        adapterListener = new StaplesCategoryListener();
        syncProgressLayout.setVisibility(View.GONE);
        // The adapter is built from the finished list; later rebuilds go through showCategories,
        // which creates a fresh adapter instead of updating this one.
        categoryAdapter = new GameCategoryAdapter(getActivity(), displayedCategories, adapterListener);
        categoriesList.setAdapter(categoryAdapter);
        boolean isDBEmpty = UserDatabase.getInstance(activity).isStapleCategoryEmpty();

        if (isDBEmpty)//when Data NOT available in quick list
        {
            // Signed-out and anonymous users never sync, and the progress layout stays hidden as
            // set above.
            if (FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous())
            {
                // A sync starts only while GlobalApplication.isAdsInitialized is false and the
                // network is up; both callbacks set it to true, so later creations skip the sync.
                if (!GlobalApplication.isAdsInitialized && SubscriptionManager.isNetworkConnected(activity))//if user is login and have internet connectivity
                {
                    GlobalApplication.isAdsInitialized = false;
                    syncProgressLayout.setVisibility(View.VISIBLE);
                    FragmentActivity activityContext = StaplesPhoneFragment.this.activity;
                    Intent serviceIntent = new Intent(activityContext, SyncQuickListWithFirebaseService.class);
                    // Completion and failure are handled the same way: hide the progress layout
                    // and rebuild the list from the database, which then shows whatever the sync
                    // wrote.
                    SyncQuickListWithFirebaseService.start(StaplesPhoneFragment.this.activity, serviceIntent, new SyncCallback() {
                        @Override
                        public void onStart() {
                            syncProgressLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSyncComplete() {
                            GlobalApplication.isAdsInitialized = true;
                            syncProgressLayout.setVisibility(View.GONE);
                            reloadCategories();
                        }

                        @Override
                        public void onFailure() {
                            GlobalApplication.isAdsInitialized = true;
                            syncProgressLayout.setVisibility(View.GONE);
                            reloadCategories();
                        }
                    });
                } else//if user have no internet connectivity
                {
                    syncProgressLayout.setVisibility(View.GONE);
                }
            }
        } else  //when Data is available in quick list
        {
            if (FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous())//if user is login and have internet connectivity
            {
                // Same guard and callbacks as the empty-table branch above, so whether a sync
                // starts does not depend on isDBEmpty.
                if (!GlobalApplication.isAdsInitialized && SubscriptionManager.isNetworkConnected(activity)) {
                    syncProgressLayout.setVisibility(View.VISIBLE);
                    GlobalApplication.isAdsInitialized = false;
                    FragmentActivity activityContext = StaplesPhoneFragment.this.activity;
                    Intent serviceIntent = new Intent(activityContext, SyncQuickListWithFirebaseService.class);
                    SyncQuickListWithFirebaseService.start(StaplesPhoneFragment.this.activity, serviceIntent, new SyncCallback() {
                        @Override
                        public void onStart() {
                            syncProgressLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSyncComplete() {
                            GlobalApplication.isAdsInitialized = true;
                            syncProgressLayout.setVisibility(View.GONE);
                            reloadCategories();
                        }

                        @Override
                        public void onFailure() {
                            GlobalApplication.isAdsInitialized = true;
                            syncProgressLayout.setVisibility(View.GONE);
                            reloadCategories();
                        }
                    });
                } else {
                    syncProgressLayout.setVisibility(View.GONE);

                }
            }
        }

        categoriesList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // States 0 and 1 are RecyclerView's idle and dragging states; settling (2) leaves
                // the button as it is. setFabVisible hides the button when given true, so it hides
                // while the user drags and comes back when the list stops.
                if (newState == 0) // idle
                    setFabVisible(StaplesPhoneFragment.this, false);
                else if (newState == 1) // dragging
                    setFabVisible(StaplesPhoneFragment.this, true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created on the main thread inside the click, so the run 500 ms
                // later also executes there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.getInstance(activity).logEvent("open_word_selection_page");

                        // The preference flips on every run. With its default of true the page
                        // opens and the flag becomes false; the next click only sets it back to
                        // true. So clicks 1, 3 and 5 open the page, and clicks 2 and 4 do not.
                        if (prefs.getBoolean("open_word_selection_page", true)) {
                            prefsEditor.putBoolean("open_word_selection_page", false).apply();
                            Intent intent = new Intent(getActivity(), WordsSelectionActivity.class);
                            intent.putExtra("categoryName", "");
                            // CLEAR_TOP together with SINGLE_TOP reuses a WordsSelectionActivity
                            // that is already in the task instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            System.out.println("QUICK LIST :- send call to wordsSelectionActivity.");
                        } else {
                            prefsEditor.putBoolean("open_word_selection_page", true).apply();
                            System.out.println("QUICK LIST :- send call to wordsSelectionActivity second time click.");
                        }


                    }
                }, 500);


            }
        });
        super.onActivityCreated(savedInstanceState);
        // StaplesPhonePagerAdapter serves as the ItemTouchHelper callback, so swipe and drag
        // gestures on rows are handled there, with access to this fragment.
        StaplesPhonePagerAdapter
                noOfLevels = new StaplesPhonePagerAdapter(StaplesPhoneFragment.this, activity);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(noOfLevels);
        RecyclerView recyclerView = categoriesList;

        // Attach the touch helper to the list, detaching it from any previous one
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onResume() {
        // Because needsRefresh is static, the flag is consumed by whichever instance resumes
        // first.
        if (needsRefresh) {
            needsRefresh = false;
            reloadCategories();
        }

        // Reload tables
        if (!skipResumeLoad) {
            // Every resume except the first one after onActivityCreated refreshes the caches; that
            // first one only clears skipResumeLoad, because creation already started a task.
            new LoadCategoriesTask().execute();
        } else {
            skipResumeLoad = false;
        }
        needsReload = false;

        super.onResume();
    }

    /**
     * Hides the button when show is true and shows it when false. Boolean is unboxed here, so a
     * null argument throws.
     */
    public static void setFabVisible(StaplesPhoneFragment fragment, Boolean show) {
        if (show)
            fragment.fabButton.hide();
        else
            fragment.fabButton.show();
    }


    /**
     * Works off the main thread. It builds a map from each active super category's base-language
     * name to its displayable words, then publishes that map and the category list through
     * ActionBarHomeActivity's static fields. Nothing is handed back to the UI, and onPostExecute
     * only logs.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            WordQuery.getInstance(activity);
            Context context = activity;
            HashMap<String, List<CategoryItem2>> categoryWords = new HashMap<>();
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            String targetLanguageColumn = SubscriptionManager.currentLanguageName;
            String baseLanguageColumn = SubscriptionManager.selectedLanguageName;
            // Column 1 of each row is the category name in the language saved under
            // base_language_name. The query returns only active super categories that match at
            // least one masterword row, compared case-insensitively on english, ordered by
            // cat_order. That column name is spliced into the SQL, so it must be a real column of
            // category.
            String categoryQuery = "select b.cat_id , b.[" + sharedPreferences.getString("base_language_name", "")
                    + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b  where (a.[super_category]) = (b.english) collate nocase   and b.[is_active]=1  and b.type='super category' group by b.english order by b.cat_order";
            System.out.println("categorylist query :- " + categoryQuery);
            Cursor cursor = null;
            Cursor engNameCursor = null;
            Cursor wordsCursor = null;
            try {
                String engCatName = null;
                cursor = WordQuery.database.rawQuery(categoryQuery, null);
                cursor.moveToFirst();
                String wordName = null;
                String translation = null;
                while (!cursor.isAfterLast()) {
                    ArrayList<CategoryItem2> words = new ArrayList<>();
                    // Categories with a word count of zero are skipped and get no entry in the
                    // map.
                    int wordCount = WordQuery.getInstance(context).countWordsByEnglishCategory(context, cursor.getString(1));
                    System.out.println(" Words count in category :- " + wordCount);
                    if (wordCount != 0) {
                        // Maps the base-language name back to its english name through the
                        // SubscriptionManager.selectedLanguageName column. With several matches
                        // the last row wins; with none, engCatName keeps its earlier value.
                        String engNameQuery = "select english from category where type = 'super category' and ["
                                + baseLanguageColumn + "] = ?";
                        System.out.println("query 2 :- " + engNameQuery);
                        engNameCursor = WordQuery.database.rawQuery(engNameQuery,
                                new String[]{String.valueOf(cursor.getString(1))});
                        engNameCursor.moveToFirst();
                        while (!engNameCursor.isAfterLast()) {
                            engCatName = engNameCursor.getString(0);
                            engNameCursor.moveToNext();
                        }
                        System.out.println("engCatName :- " + engCatName);
                        engNameCursor.close();
                        String wordsQuery = "select set_id, [" + baseLanguageColumn + "], [" + targetLanguageColumn
                                + "] from masterword where super_category like ? order by set_order";
                        System.out.println("query  :- " + wordsQuery);
                        // Surrounding % signs make LIKE match any super_category that contains the
                        // english name, including longer names that contain it.
                        wordsCursor = WordQuery.database.rawQuery(wordsQuery,
                                new String[]{"%" + engCatName + "%"});
                        wordsCursor.moveToFirst();
                        while (!wordsCursor.isAfterLast()) {
                            int setId = wordsCursor.getInt(0);
                            wordName = null;
                            translation = null;
                            // Take the value after '=' of the first '|'-separated entry
                            if (wordsCursor.getString(1).contains("|")) {
                                // Example: "en=cat|pl=kot" gives the first entry "en=cat" and the
                                // value "cat". A value with no '|' leaves the result null, so the
                                // row is skipped. A first entry with no '=' throws, and the outer
                                // catch then ends the whole scan.
                                String firstEntry = wordsCursor.getString(1).split("\\|")[0];
                                if (firstEntry != null) {
                                    wordName = firstEntry.split("=")[1];
                                }
                            }
                            if (wordsCursor.getString(2).contains("|")) {
                                String firstEntry = wordsCursor.getString(2).split("\\|")[0];
                                if (firstEntry != null) {
                                    translation = firstEntry.split("=")[1];
                                }
                            }
                            // A word is kept only when both sides parsed and neither is the
                            // literal text "null"; it starts unselected.
                            if (wordName != null && translation != null
                                    && !wordName.equalsIgnoreCase("null") && !translation.equalsIgnoreCase("null")) {
                                CategoryItem2 word = new CategoryItem2(wordName, setId);
                                word.selected = Boolean.FALSE;
                                words.add(word);
                            }
                            wordsCursor.moveToNext();
                        }
                        wordsCursor.close();
                        // The key is the base-language name from column 1, not the english name.
                        categoryWords.put(cursor.getString(1), words);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
                if (engNameCursor != null) engNameCursor.close();
                if (wordsCursor != null) wordsCursor.close();
            }
            // Runs even after a failure and replaces the shared static caches from this background
            // thread.
            ActionBarHomeActivity.sectionCache = categoryWords;
            ActionBarHomeActivity.itemList = WordQuery.getInstance(activity).getCategoryList(activity);

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            System.out.println("Wordslist data stored.");
        }
    }

    /**
     * Copies every master word into the user's staple word table, one insert at a time; it is
     * started only when that table has no rows.
     */
    public class SaveStaplesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<WordItem2> masterWords = WordQuery.getInstance(activity).loadMasterWords();
            for (int i = 0; i < masterWords.size(); i++) {
                UserDatabase.getInstance(activity).insertStapleWord(masterWords.get(i));
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
        }


    }

    // Reloads the categories list from the quick list table
    public void reloadCategories() {

        // The old list is emptied and then replaced by a new one. The new list is filled in the
        // same order as in onActivityCreated: reversed staple entries, then syncedCategories.
        // syncedCategories is not queried again, so user categories stay as they were loaded at
        // creation.
        if (!displayedCategories.isEmpty()) {
            displayedCategories.clear();
        }
        displayedCategories = new ArrayList<CategoryItem2>();
        displayedCategories.addAll(UserDatabase.getInstance(activity).getCategoryEntries());
        if (displayedCategories.size() > 1) {
            reverseList(displayedCategories);
        }
        displayedCategories.addAll(syncedCategories);
        showCategories(displayedCategories);
    }

    public void showCategories(ArrayList<CategoryItem2> categories) {
        for (int i = 0; i < categories.size(); i++) {
            System.out.println("Staple categories name :-  " + categories.get(i).name);
        }

        // The adapter is only rebuilt when getActivity() returns non-null, so a call that gets null leaves
        // the old list on screen.
        if (getActivity() != null)
        {
            // Each call builds a new adapter rather than notifying the old one, and the list
            // returns to the top.
            categoryAdapter = new GameCategoryAdapter(getActivity(), categories, adapterListener);
            categoriesList.setAdapter(categoryAdapter);
            categoriesList.scrollToPosition(0);
        }
    }

    /**
     * Reverses the list in place by swapping element i with element size-1-i for the first size/2
     * positions, then returns. With 5 items it swaps 0 with 4 and 1 with 3; at i=2 count is 3,
     * which is more than 2, so it stops and the middle item stays put. Empty and single-item lists
     * are unchanged.
     */
    public static void reverseList(ArrayList<CategoryItem2> categories) {
        int count = 0;
        int size = categories.size() / 2;
        for (int i = 0; i < categories.size(); i++) {
            count++;
            if (count <= size) {
                CategoryItem2 temp = categories.get(i);
                categories.set(i, categories.get(categories.size() - count));
                categories.set(categories.size() - count, temp);
            } else {
                return;
            }
        }
    }

    /**
     * Renames a staple category and moves its word selections, writes the result to Firestore when
     * there is a current user, then rebuilds the list and closes the dialog. The local steps run
     * in order: the row rename, a column for the new name, then a flag under the new name for
     * every set id found under the old name.
     */
    public static void updateCategory(final StaplesPhoneFragment staplesPhoneFragment, final String newCategoryName, final String categoryName, final int selectedCategoryId, final Dialog dialog) {
        UserDatabase.getInstance(staplesPhoneFragment.activity);

        ContentValues contentValues = new ContentValues();
        contentValues.put("cat_name", newCategoryName);
        try {
            // The id is concatenated into the where clause; a failed update is only logged and the
            // remaining steps still run.
            UserDatabase.database.update("user_staple_category", contentValues, "cat_id = " + selectedCategoryId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserDatabase.getInstance(staplesPhoneFragment.activity).addStapleCategoryColumn(newCategoryName);
        // Set ids are read under the old name, and each one is then flagged under the new name.
        ArrayList<Integer> temp = UserDatabase.getInstance(staplesPhoneFragment.activity).getStapleWordSetIds(categoryName);
        for (int i = 0; i < temp.size(); i++) {
            UserDatabase.getInstance(staplesPhoneFragment.activity).setStapleWordFlag(newCategoryName, temp.get(i));
        }

        FragmentActivity activityFirebase = staplesPhoneFragment.activity;
        String userIdFirebase = SubscriptionManager.getCurrentUserId();
        // With no current user id the rename stays local.
        if (userIdFirebase != null) {
            String selectedWordId = null;
            // Comma separated list of the selected word ids
            for (int i = 0; i < temp.size(); i++) {
                System.out.println("quick list selected words id :- " + temp.get(i));
                // Builds "a,b,c" with no trailing comma: [3,7,9] gives "3,", then "3,7,", then
                // "3,7,9"; a single id [5] gives "5". With no ids the value stays null and
                // entity_list is stored as null.
                if (i == 0 && i == (temp.size() - 1)) {
                    selectedWordId = "" + temp.get(i);
                } else if (i == 0) {
                    selectedWordId = "" + temp.get(i) + ",";
                } else if (i == (temp.size() - 1)) {
                    selectedWordId = selectedWordId + "" + temp.get(i);
                } else {
                    selectedWordId = selectedWordId + "" + temp.get(i) + ",";
                }
            }

            // Locale.ROOT keeps the lowercasing the same under every device locale; the lowercased
            // new name becomes the document id.
            String newCategoryNameFirebase = newCategoryName.toLowerCase(Locale.ROOT);
            String catNameFirebase = categoryName.toLowerCase(Locale.ROOT);

            HashMap<String, Object> userData = new HashMap<>();
            userData.put("cat_name", newCategoryNameFirebase);
            userData.put("entity_list", selectedWordId);

            // The write completes asynchronously and CategoryEditListener receives the old
            // lowercased name; the reload and the dismissal below do not wait for it.
            FirestoreHelper.userDocument(GlobalApplication.firestore, userIdFirebase)
                    .collection("quick_list").document(newCategoryNameFirebase)
                    .set(userData)
                    .addOnCompleteListener(new CategoryEditListener(activityFirebase, catNameFirebase));

        }


        staplesPhoneFragment.reloadCategories();
        dialog.dismiss();
    }

    // Listener handed to the category adapter
    public final class StaplesCategoryListener implements GameCategoryAdapter.OnCategoryClickListener {
        /**
         * Captures the enclosing fragment so IntentStartListener can reach its activity and
         * pendingIntent.
         */
        public final StaplesPhoneFragment fragment = StaplesPhoneFragment.this;
    }

}
