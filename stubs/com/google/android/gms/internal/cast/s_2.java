package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.Parcel;

// Stand-in for play-services' parcel helper zzc.zze (writes an interface's binder, or null).
public final class s_2 {
    public static void d(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
