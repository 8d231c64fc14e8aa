/*
 * Sorts camera sizes for chooseOptimalSize so sizes[0] is the largest; the result is the area
 * difference, e.g. 1280x720 against 1920x1080 gives 1152000.
 */
package com.jalvolia.zoom.sdk;

import android.util.Size;

import java.util.Comparator;

// compare square area, largest first
final class SizeAreaDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((Size)o2).getWidth() * ((Size)o2).getHeight() - ((Size)o1).getWidth() * ((Size)o1).getHeight();
    }
}
