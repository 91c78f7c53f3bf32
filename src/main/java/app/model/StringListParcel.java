/*
 * Parcelable list of strings with a version, written as fields 1 and 2. The List constructor
 * copies the given entries at version 1. The version-and-list constructor first replaces each
 * entry in the given list with StringUtil.normalize's result, then wraps that list as
 * unmodifiable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringListParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new ProgressCancelListener();
    public final int version;
    public List items;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = androidx.databinding.a_2.C(parcel, 20293);
        androidx.databinding.a_2.t(parcel, 1, this.version);
        androidx.databinding.a_2.z(parcel, 2, this.items);
        androidx.databinding.a_2.F(parcel, header);
    }

    public StringListParcel() {
        // Produces version 1 with an empty, mutable list.
        this(null);
    }

    public StringListParcel(int version, ArrayList list) {
        List result;
        this.version = version;
        // A null or empty list becomes Collections.emptyList(), which cannot be modified.
        if (list == null || list.isEmpty()) {
            result = Collections.emptyList();
        } else {
            // Entries are replaced inside the caller's list itself, so the caller also sees the
            // changed strings.
            for (int i = 0; i < list.size(); i++) {
                list.set(i, util.StringUtil.normalize((String) list.get(i)));
            }
            // unmodifiableList wraps without copying, so later changes made through the caller's
            // reference show up in items.
            result = Collections.unmodifiableList(list);
        }
        this.items = result;
    }

    public StringListParcel(List items) {
        this.version = 1;
        // Entries are copied into a new ArrayList, so later changes to the argument do not affect
        // items.
        this.items = new ArrayList();
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
    }
}
