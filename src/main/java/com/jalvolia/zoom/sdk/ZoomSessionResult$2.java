package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds results from parcels and creates typed arrays for the platform.
 */
final class ZoomSessionResult$2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ZoomSessionResult(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ZoomSessionResult[size];
    }
}
