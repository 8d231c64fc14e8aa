/*
 * Carries an ID scan's front and back images, session id and payload inside a Parcel. SDK code
 * fills it through the package-private setters. Only the two image lists have public getters, and
 * the session id and payload have no getter in this class. The Parcel constructor must read in the
 * same order writeToParcel writes: both lists, then both strings.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Images and payload of an ID scan. It is Parcelable so it travels inside ZoomIDScanResult.
 */
public final class ZoomIDScanMetrics implements Parcelable {
    /**
     * The lists are raw and are rebuilt with this class's class loader, so their elements must be
     * types that Parcel.writeList can handle.
     */
    private ArrayList frontImages;
    private ArrayList backImages;
    private String sessionId;
    private String payload;

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ZoomIDScanMetrics(in);
        }

        @Override
        public ZoomIDScanMetrics[] newArray(int size) {
            return new ZoomIDScanMetrics[size];
        }
    };

    ZoomIDScanMetrics() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ZoomIDScanMetrics(Parcel in) {
        frontImages = in.readArrayList(ZoomIDScanMetrics.class.getClassLoader());
        backImages = in.readArrayList(ZoomIDScanMetrics.class.getClassLoader());
        // readString gives null when writeString was given null, so unset strings stay null.
        sessionId = in.readString();
        payload = in.readString();
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show in
     * this object.
     */
    public ArrayList getFrontImages() {
        return frontImages;
    }

    public ArrayList getBackImages() {
        return backImages;
    }

    final void setFrontImages(ArrayList frontImages) {
        this.frontImages = frontImages;
    }

    final void setBackImages(ArrayList backImages) {
        this.backImages = backImages;
    }

    final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    final void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(frontImages);
        out.writeList(backImages);
        out.writeString(sessionId);
        out.writeString(payload);
    }
}
