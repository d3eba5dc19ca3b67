/*
 * Writes and restores IconCompat fields through a VersionedParcel, tagging each field with a fixed
 * id from 1 to 7. read and write must use the same id for each field, so changing or reusing an id
 * breaks data written by the other side.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.support.v4.graphics.drawable.IconCompat;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class IconCompatParcelizer {
    public static IconCompat read(VersionedParcel versionedParcel) {
        IconCompat iconCompat = new IconCompat();
        // Each read passes the new object's current field value as the fallback for a missing id,
        // so absent fields keep IconCompat's defaults.
        iconCompat.mType = versionedParcel.readInt(iconCompat.mType, 1);
        iconCompat.mData = versionedParcel.readByteArray(iconCompat.mData, 2);
        iconCompat.mParcelable = versionedParcel.readParcelable(iconCompat.mParcelable, 3);
        iconCompat.mInt1 = versionedParcel.readInt(iconCompat.mInt1, 4);
        iconCompat.mInt2 = versionedParcel.readInt(iconCompat.mInt2, 5);
        iconCompat.mTintList = versionedParcel.readParcelable(iconCompat.mTintList, 6);
        iconCompat.mTintModeStr = versionedParcel.readString(iconCompat.mTintModeStr, 7);
        // Called only after every field has been read, so the object can rebuild state that
        // depends on them.
        iconCompat.onPostParceling();
        return iconCompat;
    }

    public static void write(IconCompat iconCompat, VersionedParcel versionedParcel) {
        versionedParcel.setSerializationFlags(true, true);
        // Must run before the writes below because it prepares the fields they read. It is told
        // whether the parcel is a stream.
        iconCompat.onPreParceling(versionedParcel.isStream());
        versionedParcel.writeInt(iconCompat.mType, 1);
        versionedParcel.writeByteArray(iconCompat.mData, 2);
        versionedParcel.writeParcelable(iconCompat.mParcelable, 3);
        versionedParcel.writeInt(iconCompat.mInt1, 4);
        versionedParcel.writeInt(iconCompat.mInt2, 5);
        versionedParcel.writeParcelable(iconCompat.mTintList, 6);
        versionedParcel.writeString(iconCompat.mTintModeStr, 7);
    }
}
