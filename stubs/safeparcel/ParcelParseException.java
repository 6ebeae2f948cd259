package safeparcel;

import android.os.Parcel;

// Stand-in for play-services SafeParcelReader.ParseException.
public class ParcelParseException extends RuntimeException {
    public ParcelParseException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
