/*
 * Holds the outcome of one ID scan (status, ID type and metrics) and lets it pass between Android
 * components as a Parcel. writeToParcel writes the three fields in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoomIDScanResult implements Parcelable {

    private ZoomIDScanStatus scanStatus;
    private ZoomIDType idType;
    private ZoomIDScanMetrics scanMetrics;

    ZoomIDScanResult(ZoomIDScanStatus scanStatus, ZoomIDType idType, ZoomIDScanMetrics scanMetrics) {
        this.scanStatus = scanStatus;
        this.idType = idType;
        this.scanMetrics = scanMetrics;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * cast the wrong value.
     */
    private ZoomIDScanResult(Parcel in) {
        scanStatus = (ZoomIDScanStatus)in.readSerializable();
        idType = (ZoomIDType)in.readSerializable();
        // Passes the metrics class loader so the nested Parcelable's class can be resolved when
        // reading.
        scanMetrics = in.readParcelable(ZoomIDScanMetrics.class.getClassLoader());
    }

    /**
     * Raw Creator, so createFromParcel returns Object and callers must cast the result.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            return new ZoomIDScanResult(in);
        }

        @Override
        public ZoomIDScanResult[] newArray(int size) {
            return new ZoomIDScanResult[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public ZoomIDScanStatus getZoomIDScanStatus() {
        return this.scanStatus;
    }

    public ZoomIDType getZoomIDType() {
        return this.idType;
    }

    public ZoomIDScanMetrics getIDScanMetrics() { return this.scanMetrics; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(scanStatus);
        out.writeSerializable(idType);
        out.writeParcelable(scanMetrics, 0);
    }
}
