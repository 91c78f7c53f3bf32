/*
 * Pager adapter with a single page: a CategoryFragment for the language that WordQuery reports as
 * active.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.db.WordQuery;
import app.game.CategoryFragment;
import app.model.LanguageItem;

public final class PagerFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public Context context;

    public PagerFragmentAdapter(Context context, androidx.fragment.app.FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    // The one page is the category list of the active language.
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // CategoryFragment reads these arguments, as WordsActivity reads the same extras.
        LanguageItem selectedLang = WordQuery.getInstance(context).loadActiveLanguage();
        // The active language is loaded on each call, so a page that is recreated after the
        // language changes gets the new id, code and name.
        Bundle args = new Bundle();
        args.putBoolean("isParent", false);
        args.putInt("selLangId", selectedLang.id);
        args.putString("selLangCode", selectedLang.code);
        args.putString("language", selectedLang.name);
        CategoryFragment fragment = new CategoryFragment();
        // Arguments are set before the fragment is returned, so they are kept when the state pager
        // recreates the page.
        fragment.setArguments(args);
        return fragment;
    }
}
