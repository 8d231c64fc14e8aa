package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

final class LockoutTracker$Code implements Runnable {

    private WeakReference contextRef;

    LockoutTracker$Code(Context ctx) {
        contextRef = new WeakReference(ctx.getApplicationContext());
    }

    @Override
    public final void run() {
        Context ctx = (Context) contextRef.get();
        if (ctx == null) return;
        try {
            File cacheDir = ctx.getCacheDir();
            JSONObject root = new JSONObject();
            JSONArray tsArray = new JSONArray();
            Iterator it = LockoutTracker.timestamps.iterator();
            while (it.hasNext()) {
                tsArray.put(((Long) it.next()).longValue());
            }
            root.put(LockoutTracker.decode(12, '\uf123', 155).intern(), tsArray);
            root.put(LockoutTracker.decode(15, '\u0000', 167).intern(), LockoutTracker.lastLockoutTime);
            root.put(LockoutTracker.decode(11, '\u2e7e', 182).intern(), LockoutTracker.pruned);
            root.put(
                    LockoutTracker.decode(6, '\u031d', 193).intern(), 
                    ByteUtils.encode(KeyMaterial.generate(16, 128))
            );
            byte[] key = LockoutTracker.getKeyBytes();
            File stateFile = new File(cacheDir, LockoutTracker.getStateFileName());
            FileStore.writeEncrypted(
                    stateFile, 
                    key, 
                    root.toString().getBytes(LockoutTracker.decode(5, '\u65ff', 150).intern())
            );
        } catch (Exception e) {
            String message = e.getMessage();
            String msg = "Lockout logging failed: " + (message == null ? "Unknown Error" : message);
            Log.e("ZoomSDK", msg);
        }
    }
}
