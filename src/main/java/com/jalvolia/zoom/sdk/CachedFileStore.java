package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.File;

/**
 * Store and retrieve ReportPayload objects on disk cache.
 */
final class CachedFileStore {
    public int width;
    public int height;


    CachedFileStore() {
        super();
    }

    CachedFileStore(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }


    /**
     * Synchronized so two callers cannot pick up and delete the same file. Returns null when no
     * matching file exists or reading fails.
     */
    static synchronized ReportPayload readCachedFile(final Context context) {
        ReportPayload result = null;
        File targetFile = null;
        File[] cacheFiles = context.getCacheDir().listFiles();
        if (cacheFiles != null) {
            for (File cacheFile: cacheFiles) {
                // Assume that the first file found with the correct name prefix is intended.
                if (cacheFile.getName().startsWith("temp_minr9h493v")) {
                    targetFile = cacheFile;
                    break;
                }
            }
        }
        if (targetFile != null) {
            try {
                result = ReportPayload.parse(FileStore.readDecryptedFile(targetFile, cacheFileSecret(context, targetFile.getName())));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Deleted even when decrypting or parsing fails, so a bad file is never read
                // twice.
                targetFile.delete();
            }
        }
        return result;
    }

    static boolean isAvailable() {
        return Code.isActive();
    }

    /**
     * The secret depends on the file name, so a file can only be read under its written name.
     */
    static byte[] cacheFileSecret(Context context, String filename) {
        return ByteUtils.derive(Code.getKeyBytes(context), "Cached file secret for " + filename);
    }
    
}
