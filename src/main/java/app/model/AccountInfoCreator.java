/*
 * Rebuilds AccountInfo objects from a Parcel and supplies typed arrays for Parcelable array
 * creation. It reads a run of tagged fields up to the end position taken from the object header.
 * Fields may come in any order, and any field that never appears keeps its null or false default.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AccountInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops, and the loop below never
        // reads past it.
        int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        boolean firstFlag = false;
        String second = null;
        boolean secondFlag = false;
        StringListParcel stringListParcel = null;
        ArrayList<String> list = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header int, and those bits are
            // matched as the field id. Each reader still receives the full int.
            switch ((char) readInt) {
                case 2:
                    first = safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    firstFlag = safeparcel.SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    second = safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    secondFlag = safeparcel.SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    stringListParcel = safeparcel.SafeParcelReader.createParcelable(parcel, readInt, StringListParcel.CREATOR);
                    break;
                case 7:
                    list = safeparcel.SafeParcelReader.createStringList(parcel, readInt);
                    break;
                // Unrecognised field ids are skipped rather than rejected, so extra fields in the
                // data do not break parsing.
                default:
                    safeparcel.SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountInfo(first, firstFlag, second, secondFlag, stringListParcel, list);
    }
}
