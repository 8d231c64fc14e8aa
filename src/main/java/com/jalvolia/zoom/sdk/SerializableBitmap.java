/*
 * Wraps a bitmap's raw pixel bytes with its width and height so the image can go through Java
 * serialization. fromBitmap copies the pixels out, and toBitmap rebuilds an ARGB_8888 bitmap from
 * them. Loading the class runs a native static initializer first.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.nio.ByteBuffer;

final class SerializableBitmap implements Serializable {

    private byte[] pixels;
    private final int width;
    private final int height;

    static {
        // This runs once, when the class is initialized, before any instance is created.
        c();
    }

    static native void c();

    private SerializableBitmap(byte[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the stored array itself, so writes by a caller change this object.
     */
    final byte[] getBytes() {
        return pixels;
    }

    final int getHeight() {
        return height;
    }

    final int getWidth() {
        return width;
    }

    static SerializableBitmap fromBitmap(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int rowBytes = bitmap.getRowBytes();

        // The buffer holds height times rowBytes bytes, so any row padding is kept; for example,
        // 100x50 ARGB_8888 with 400 rowBytes needs 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * rowBytes);
        bitmap.copyPixelsToBuffer(buffer);

        final byte[] pixels = buffer.array();
        return new SerializableBitmap(pixels, width, height);
    }

    final Bitmap toBitmap() {
        // The target is always ARGB_8888, so pixels must hold at least width times height times 4
        // bytes, or copyPixelsFromBuffer throws.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }
}
