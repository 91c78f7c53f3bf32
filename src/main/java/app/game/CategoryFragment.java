/*
 * Shows the category list for the selected language and sends taps either to the host activity in
 * parent mode or to a words screen. onAttach requires the host to implement CategoryListener.
 * onActivityCreated reads the isParent and selLangId arguments and the stored screen width, loads
 * categories from WordQuery into a LanguageAdapter, and attaches click and scroll listeners.
 * onResume reloads the list when the "categorySelection" preference is 1. The itemClicked flag is
 * shared with CategoryItemClickListener and blocks repeat taps until the next resume.
 */
package app.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import app.adapter.LanguageAdapter;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import app.callbacks.CategoryListener;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.ma.ldlang.europe2.R;
import app.model.CategoryItem;

import java.util.ArrayList;
import app.analytics.AnalyticsTracker;

public class CategoryFragment extends
        Fragment
{
    public static final int requestCode;
    public LanguageAdapter adapter;
    public ArrayList<CategoryItem> categories;
    /**
     * Set from the host activity in onAttach; it receives category selections in parent mode and
     * the tablet default selection.
     */
    public CategoryListener listener;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Looked up only on phones, so it stays null on tablets; both onResume and
     * CategoryItemClickListener check it for null.
     */
    public ProgressBar progressBar;
    public ListView listView = null;
    public boolean isParent = false;
    public boolean isTablet = false;
    public int selLangId = 1;
    public boolean itemClicked = false;//for preventing multiple click

    static {
        requestCode = 0;
    }

    public CategoryFragment() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        listView = (ListView) getView().findViewById(R.id.lv_categories);
        isParent = getArguments().getBoolean("isParent");
        selLangId = getArguments().getInt("selLangId");
        // CategoryItemClickListener reads "isPremium" from this same preference file.
        prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // When screenWidth was never stored it defaults to 0, so the device is treated as a phone.
        int width = prefs.getInt("screenWidth", 0);
        //check device is tablet
        if (width >= 600)
            isTablet = true;
        else {
            // action bar progress
            progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_bar);

        }
        // fill the list only when the selected language data is available
        if (SubscriptionManager.selectedLanguageName != null) {
            // When selectedLanguageName is null this block is skipped and categories stays null,
            // which is why the default-selection check below tests it for null.
            categories = WordQuery.getInstance(getActivity()).getCategoryList(getActivity());
            adapter = new LanguageAdapter(categories, getActivity(), isParent, isTablet);
            listView.setAdapter(adapter);
        }
        // on a tablet in parent mode show first category by default
        if (isTablet && isParent && categories != null && !categories.isEmpty())
            listener.onCategorySelected(categories.get(0).name, categories.get(0).id);
        //onclick category - item click listener
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // When a touch scroll starts this calls the host's setFabShown with true, and with false
        // once scrolling goes idle; fling changes nothing. The cast requires the host to be a
        // HomePhoneActivity.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ((HomePhoneActivity) getActivity()).setFabShown(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ((HomePhoneActivity) getActivity()).setFabShown(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The superclass call runs only after the list and its listeners are set up.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check fails at attach time, so a host without CategoryListener is caught before any
        // selection is delivered.
        if (!(activity instanceof CategoryListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implemenet CategoryFragment.OnItemSelectedListener");
        }
        listener = (CategoryListener) activity;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This clears the tap lock set by CategoryItemClickListener, so a row can be chosen again
        // after the fragment resumes.
        itemClicked = false;
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);

        // "categorySelection" acts as a one-shot flag: a value of 1 triggers a reload here, and it
        // is written back to 0 below so later resumes skip the reload.
        boolean isDataDownloaded = (prefs.getInt("categorySelection", 0) == 1) ? true : false;

        if ((isDataDownloaded) && (SubscriptionManager.selectedLanguageName != null)) {
            categories = WordQuery.getInstance(getActivity()).getCategoryList(getActivity());
            adapter = new LanguageAdapter(categories, getActivity(), isParent, isTablet);
            listView.setAdapter(adapter);
            // on a tablet in parent mode show first category by default
            if (isTablet && isParent && !categories.isEmpty())
                listener.onCategorySelected(categories.get(0).name, categories.get(0).id);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("categorySelection", 0);
            // commit writes synchronously, so the reset is stored before onResume returns.
            prefsEditor.commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        // Any failure from the analytics call is rethrown as an unchecked exception and aborts
        // view creation.
        try {
            AnalyticsTracker.getInstance(getActivity()).sendScreenName("categories_list_page");
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        return rootView;
    }


}
