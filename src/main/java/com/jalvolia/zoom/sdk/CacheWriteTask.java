package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.File;

final class CacheWriteTask extends BackgroundTask {

    private ReportPayload data;

    CacheWriteTask(final Context context, final ReportPayload data) {
        super(context);
        this.data = data;
    }

    @Override
    final void doWork() {
        // The prefix must match the one readCachedFile scans for. The generated suffix keeps names
        // apart.
        String cacheFileName = "temp_minr9h493v" + ByteUtils.toHex(KeyMaterial.generate(22, 22));
        File cacheFile = new File(context.getCacheDir(), cacheFileName);
        try {
            byte[] dataBytes = data.toBytes();
            FileStore.writeEncrypted(cacheFile, CachedFileStore.cacheFileSecret(context, cacheFileName), dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the payload once handled, whether or not the write succeeded.
        this.data = null;
    }

}
