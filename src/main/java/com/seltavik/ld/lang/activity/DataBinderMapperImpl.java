/*
 * Resolves the data binding classes for six layouts: each layout resource id maps to a local
 * number 1 to 6, and the root view's tag, naming the resource folder and the layout, then picks
 * the binding class to build. Two of the layouts have sw600dp variants with their own binding
 * classes, two have variants that share one class, and two have only the default folder.
 * getLayoutId maps a tag back to its layout id, and collectDependencies adds the base adapters
 * mapper so its layouts are looked up as well. The bindings are built from the view alone; the
 * DataBindingComponent argument is not passed on.
 */
package com.seltavik.ld.lang.activity;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.CategoryListBinding;
import app.binding.GuestLoginBinding;
import app.binding.GuestLoginSeparatorBinding;
import app.binding.MainDrawerAdBinding;
import app.binding.MainDrawerAdBindingImpl;
import app.binding.NewSubActivityUpgradeLanguageBinding;
import app.binding.SubActivityUpgradeCardviewBinding;
import app.binding.TempNewSubActivityUpgradeLanguageBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means the
     * layout is not mapped here; the capacity 6 matches the six entries.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

    static {
        layoutIdMap.put(R.layout.activity_home, 1);
        layoutIdMap.put(R.layout.activity_home_login, 2);
        layoutIdMap.put(R.layout.activity_single_tab, 3);
        layoutIdMap.put(R.layout.new_sub_activity_upgrade_language, 4);
        layoutIdMap.put(R.layout.sub_activity_upgrade_cardview, 5);
        layoutIdMap.put(R.layout.temp_new_sub_activity_upgrade_language, 6);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list holds the single mapper of the base adapters library, sized 1 to match.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_single_tab gives 3; an unmapped layout id gives 0, skips the
        // switch and returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is what separates the folder variants below, so a mapped layout inflated
            // without it cannot be bound.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // The tag layout-sw600dp/activity_home_0 yields MainDrawerAdBindingImpl and
                // layout/activity_home_0 yields MainDrawerAdBinding; any other tag throws.
                case 1:
                    if ("layout-sw600dp/activity_home_0".equals(tag)) {
                        return new MainDrawerAdBindingImpl(view);
                    }
                    if ("layout/activity_home_0".equals(tag)) {
                        return new MainDrawerAdBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                // Like activity_home, each folder of activity_home_login has its own binding
                // class.
                case 2:
                    if ("layout-sw600dp/activity_home_login_0".equals(tag)) {
                        return new GuestLoginSeparatorBinding(view);
                    }
                    if ("layout/activity_home_login_0".equals(tag)) {
                        return new GuestLoginBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_login is invalid. Received: " + tag);
                // Only the default-folder tag is accepted, so an sw600dp tag for this layout
                // throws.
                case 3:
                    if ("layout/activity_single_tab_0".equals(tag)) {
                        return new CategoryListBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_single_tab is invalid. Received: " + tag);
                case 4:
                    if ("layout/new_sub_activity_upgrade_language_0".equals(tag)) {
                        return new NewSubActivityUpgradeLanguageBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for new_sub_activity_upgrade_language is invalid. Received: " + tag);
                case 5:
                    // The sw600dp variant has the same views, so it takes the same binding.
                    if ("layout-sw600dp/sub_activity_upgrade_cardview_0".equals(tag)) {
                        return new SubActivityUpgradeCardviewBinding(view);
                    }
                    if ("layout/sub_activity_upgrade_cardview_0".equals(tag)) {
                        return new SubActivityUpgradeCardviewBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for sub_activity_upgrade_cardview is invalid. Received: " + tag);
                case 6:
                    // The sw600dp variant has the same views, so it takes the same binding.
                    if ("layout-sw600dp/temp_new_sub_activity_upgrade_language_0".equals(tag)) {
                        return new TempNewSubActivityUpgradeLanguageBinding(view);
                    }
                    if ("layout/temp_new_sub_activity_upgrade_language_0".equals(tag)) {
                        return new TempNewSubActivityUpgradeLanguageBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for temp_new_sub_activity_upgrade_language is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is ever built for several root views; for a mapped layout it only insists
        // that views[0] carries a tag, and an empty array returns null without any check.
        if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Layout id for a root tag, as DataBindingUtil.bind(view) needs it; 0 for a tag of no layout
     * mapped here.
     */
    @Override
    public final int getLayoutId(String tag) {
        // Handled before the switch, since a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Both folder tags of a layout return the same layout id, e.g.
        // layout-sw600dp/activity_home_0 gives R.layout.activity_home; getDataBinder then tells
        // the variants apart by the tag again. activity_single_tab and
        // new_sub_activity_upgrade_language have no sw600dp case, so such a tag gives 0.
        switch (tag) {
            case "layout/activity_home_0":
            case "layout-sw600dp/activity_home_0":
                return R.layout.activity_home;
            case "layout/activity_home_login_0":
            case "layout-sw600dp/activity_home_login_0":
                return R.layout.activity_home_login;
            case "layout/activity_single_tab_0":
                return R.layout.activity_single_tab;
            case "layout/new_sub_activity_upgrade_language_0":
                return R.layout.new_sub_activity_upgrade_language;
            case "layout/sub_activity_upgrade_cardview_0":
            case "layout-sw600dp/sub_activity_upgrade_cardview_0":
                return R.layout.sub_activity_upgrade_cardview;
            case "layout/temp_new_sub_activity_upgrade_language_0":
            case "layout-sw600dp/temp_new_sub_activity_upgrade_language_0":
                return R.layout.temp_new_sub_activity_upgrade_language;
            default:
                return 0;
        }
    }

    // The bindings here are set through their own setters, not by variable id.
    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }
}
