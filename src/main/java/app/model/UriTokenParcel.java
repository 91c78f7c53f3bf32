/*
 * Parcelable pair of a profile change request and a token, written as a nested parcelable in field
 * 1 and a string in field 2.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UriTokenParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<UriTokenParcel> CREATOR = new UriTokenParcelCreator();
    public final auth.ProfileChangeRequest uri;
    public final String token;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = androidx.databinding.a_2.C(parcel, 20293);
        // flags are passed on so the nested request is written with the same flags as this parcel.
        androidx.databinding.a_2.w(parcel, 1, this.uri, flags);
        androidx.databinding.a_2.x(parcel, 2, this.token);
        androidx.databinding.a_2.F(parcel, header);
    }

    public UriTokenParcel(auth.ProfileChangeRequest uri, String token) {
        this.uri = uri;
        this.token = token;
    }

}
