/*
 * Carries a face session's face map and image data inside a Parcel. SDK code fills an empty
 * instance through the package-private setters, and callers read it back through the two public
 * getters. A Parcel holds no field names, so the constructor that reads a Parcel must read in
 * exactly the order writeToParcel writes: face map, two audit trails, then three lists. CREATOR
 * uses that constructor to rebuild instances.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Data collected by a session: the face map and, when the audit trail is on, the session images.
 * It is Parcelable so it travels inside ZoomSessionResult.
 */
public final class ZoomFaceBiometricMetrics implements Parcelable {
    private byte[] faceMap;
    private byte[][] auditTrail;
    private byte[][] secondaryAuditTrail;
    /**
     * The lists are raw, and their elements go through Parcel.writeList, so each element must be a
     * type that Parcel can write.
     */
    private ArrayList imageList;
    private ArrayList entries;
    private ArrayList timeBasedImages;

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ZoomFaceBiometricMetrics(in);
        }

        @Override
        public ZoomFaceBiometricMetrics[] newArray(int size) {
            return new ZoomFaceBiometricMetrics[size];
        }
    };

    /**
     * Package-private, so only SDK code can create an empty instance to fill.
     */
    ZoomFaceBiometricMetrics() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ZoomFaceBiometricMetrics(Parcel in) {
        // When writeByteArray was given null, createByteArray returns null, so a missing face map
        // stays null after the round trip.
        faceMap = in.createByteArray();
        auditTrail = readByteArrays(in);
        secondaryAuditTrail = readByteArrays(in);
        // This class's class loader is passed so that readArrayList can rebuild the list elements.
        imageList = in.readArrayList(ZoomFaceBiometricMetrics.class.getClassLoader());
        entries = in.readArrayList(ZoomFaceBiometricMetrics.class.getClassLoader());
        timeBasedImages = in.readArrayList(ZoomFaceBiometricMetrics.class.getClassLoader());
    }

    public byte[] getFaceMap() {
        return faceMap;
    }

    public byte[][] getAuditTrail() {
        return auditTrail;
    }

    final void setTemplate(byte[] template) {
        this.faceMap = template;
    }

    final void setImageData(byte[][] imageData) {
        this.auditTrail = imageData;
    }

    final void setSecondaryImageData(byte[][] secondaryImageData) {
        this.secondaryAuditTrail = secondaryImageData;
    }

    final void setImageList(ArrayList imageList) {
        this.imageList = imageList;
    }

    final void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    final void setTimeBasedImages(ArrayList timeBasedImages) {
        this.timeBasedImages = timeBasedImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(faceMap);
        writeByteArrays(out, auditTrail);
        writeByteArrays(out, secondaryAuditTrail);
        out.writeList(imageList);
        out.writeList(entries);
        out.writeList(timeBasedImages);
    }

    /**
     * A null array is written as length -1.
     */
    private static void writeByteArrays(Parcel out, byte[][] arrays) {
        if (arrays == null) {
            out.writeInt(-1);
            return;
        }
        // With two arrays, this writes 2 and then each array with its own length prefix, and
        // readByteArrays reads 2 and then two arrays.
        out.writeInt(arrays.length);
        for (byte[] array : arrays) {
            out.writeByteArray(array);
        }
    }

    private static byte[][] readByteArrays(Parcel in) {
        int length = in.readInt();
        // A -1 written for null gives back null, while a written 0 gives an empty outer array.
        if (length < 0) {
            return null;
        }
        byte[][] arrays = new byte[length][];
        for (int i = 0; i < length; i++) {
            arrays[i] = in.createByteArray();
        }
        return arrays;
    }
}
