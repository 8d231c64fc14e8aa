/*
 * Orders Size objects by pixel area, smallest first, for chooseImageSize; Integer.compare avoids
 * subtraction overflow, and non-Size arguments throw ClassCastException.
 */
package com.jalvolia.zoom.sdk;

import android.util.Size;

import java.util.Comparator;

final class SizeAreaAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(((Size)o1).getWidth() * ((Size)o1).getHeight(), ((Size)o2).getWidth() * ((Size)o2).getHeight());
    }
}
