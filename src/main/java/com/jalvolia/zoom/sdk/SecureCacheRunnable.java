package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.util.Random;
import java.util.UUID;

final class SecureCacheRunnable implements Runnable {

    static String embedInRandomUuid(String hexData) {
        // insertPlace is 2..9. Its digit is written at index 1, so it never overlaps the replaced
        // character.
        int insertPlace = new Random().nextInt(8) + 2;
        String temp1 = UUID.randomUUID().toString().replace("-", "");
        String temp2 = temp1.substring(0, 1) + Integer.toString(insertPlace) + temp1.substring(2);
        // Replaces one character, so a one-character hexData keeps the 32-character length.
        return temp2.substring(0, insertPlace) + hexData + temp2.substring(insertPlace + 1);
    }

    static String embedCharsInRandomUuid(String multiCharData) {
        int offset = new Random().nextInt(8) + 2;
        String temp1 = UUID.randomUUID().toString().replace("-", "");
        String temp2 = temp1.substring(0, 1) + Integer.toString(offset) + temp1.substring(2);
        // The second character goes at the mirror position, e.g. offset 2 gives index 29.
        // multiCharData needs at least two characters.
        int offsetFromEnd = temp1.length() - 1 - offset;
        String temp3 = temp2.substring(0, offset) + multiCharData.charAt(0) + temp2.substring(offset + 1);
        return temp3.substring(0, offsetFromEnd) + multiCharData.charAt(1) + temp3.substring(offsetFromEnd + 1);

    }

    private Context context;
    private ReportPayload data;
    private boolean configure;

    SecureCacheRunnable() {
        super();
    }

    SecureCacheRunnable(Context context, ReportPayload data, boolean configure) {
        super();
        this.context = context;
        this.data = data;
        this.configure = configure;
    }

    @Override
    public final void run() {
        // If the send fails, CacheCallback writes the payload back to the cache.
        ZoomApiClient.getInstance(context).sendReport(data, configure, new CacheCallback(context, data));
    }

}
