/*
 * Parcelable holder for an email, an ID token and a refresh token, written as string fields 1 to 3
 * and rebuilt through its CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthCredentials extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthCredentials> CREATOR = new AuthCredentialsCreator();
    public final String email;
    public final String idToken;
    public final String refreshToken;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The int returned here goes to the closing call after all fields are written, so every
        // field write must stay between those two calls.
        int header = androidx.databinding.a_2.C(parcel, 20293);
        androidx.databinding.a_2.x(parcel, 1, this.email);
        androidx.databinding.a_2.x(parcel, 2, this.idToken);
        androidx.databinding.a_2.x(parcel, 3, this.refreshToken);
        androidx.databinding.a_2.F(parcel, header);
    }

    public AuthCredentials(String email, String idToken, String refreshToken) {
        this.email = email;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

}
