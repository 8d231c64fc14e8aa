/*
 * Applies one edit to saved state: execute reloads it into a new Code, calls applyTo, then saves,
 * and failures go to CrashReporter.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

abstract class CodeTask {
    abstract void applyTo(Code code);

    final synchronized void execute(Context context) {
        try {
            Code code = new Code(context);
            applyTo(code);
            Code.save(code, context);
            return;
        } catch (Exception exception) {
            CrashReporter.report(exception);
            return;
        }
    }
}
