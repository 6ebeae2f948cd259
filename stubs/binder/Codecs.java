package binder;

import android.os.IInterface;
import android.os.Parcel;

// Stand-in for play-services' parcel helper zzc (Codecs): writes an interface's binder, or null.
public final class Codecs {
    public static void writeStrongBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
