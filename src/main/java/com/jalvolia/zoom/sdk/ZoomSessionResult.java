/*
 * Public parcelable result of a Zoom session, holding a status, face metrics, a count of sessions
 * performed and a session id. Package code builds it with the status and metrics, then sets the
 * count and the id. writeToParcel and the private Parcel constructor must keep the same field
 * order: status as its enum name, then metrics, count and id. ParcelCreator rebuilds a result
 * through the constructor that takes a marker byte.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class ZoomSessionResult implements Parcelable {
    public static final Creator CREATOR = new ParcelCreator();
    private int countOfZoomSessionsPerformed;
    private ZoomFaceBiometricMetrics faceMetrics;
    private String sessionId;
    private ZoomSessionStatus status;

    /**
     * The marker byte is ignored; this gives ParcelCreator a non-private way into the private
     * parcel constructor.
     */
    ZoomSessionResult(Parcel parcel, byte marker) {
        this(parcel);
    }

    private ZoomSessionResult(Parcel parcel) {
        // valueOf throws IllegalArgumentException for a name that is not a ZoomSessionStatus
        // constant, and NullPointerException for a null string.
        this.status = ZoomSessionStatus.valueOf(parcel.readString());
        this.faceMetrics = parcel.readParcelable(ZoomFaceBiometricMetrics.class.getClassLoader());
        this.countOfZoomSessionsPerformed = parcel.readInt();
        this.sessionId = parcel.readString();
    }

    ZoomSessionResult(ZoomSessionStatus status, ZoomFaceBiometricMetrics zoomMetrics) {
        this.status = status;
        this.faceMetrics = zoomMetrics;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Boxes the int, so this never returns null; a result that was never given a count reports 0.
     */
    public final Integer getCountOfZoomSessionsPerformed() {
        return this.countOfZoomSessionsPerformed;
    }

    public final ZoomFaceBiometricMetrics getFaceMetrics() {
        return this.faceMetrics;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final ZoomSessionStatus getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.status.name());
        parcel.writeParcelable(this.faceMetrics, 0);
        parcel.writeInt(this.countOfZoomSessionsPerformed);
        parcel.writeString(this.sessionId);
    }

    /**
     * Unboxing a null argument throws NullPointerException.
     */
    final void setCountOfZoomSessionsPerformed(Integer countOfZoomSessionsPerformed) {
        this.countOfZoomSessionsPerformed = countOfZoomSessionsPerformed;
    }

    final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ZoomSessionResult(parcel, (byte) 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ZoomSessionResult[size];
        }
    }
}
