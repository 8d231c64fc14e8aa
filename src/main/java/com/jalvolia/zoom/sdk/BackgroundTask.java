package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

/*
Utility class for starting background processes
 */
abstract class BackgroundTask extends AsyncTask {
    /**
     * Only the application context is kept, so the task holds no Activity. The field stays null
     * when null is passed.
     */
    @SuppressLint("StaticFieldLeak")
    protected Context context = null;

    BackgroundTask(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /*
    Called when background task starts
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Always returns null. Failures in doWork are reported rather than thrown, so
        // onPostExecute still runs.
        return runSafely();
    }

    /*
    Called when background task stops
     */
    @Override
    protected void onPostExecute(Object o) {
        // Exceptions from onFinished are reported instead of crashing the main thread.
        try {
            onFinished();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /*
    Called if any work needs to be done on background task
     */
    abstract void doWork();

    /*
    Called if any work needs to be done after background task is finished
     */
    protected void onFinished() {

    }

    /*
    Safe finish to catching exceptions
     */
    protected final void finishSafely() {
        try {
            onFinished();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /*
    Runs the work, reporting any exception
     */
    protected final Void runSafely() {
        // Catches every Throwable, Errors included, so no failure from doWork leaves this method.
        try {
            doWork();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return null;
    }
}
