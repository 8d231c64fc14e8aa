/*
 * Wraps a Runnable as a context-free BackgroundTask: the Runnable runs off the main thread through
 * runSafely, then finishSafely runs, and CrashReporter receives any exception from either step.
 */
package com.jalvolia.zoom.sdk;

/*
AsyncRunner used for running task in the background
 */
final class AsyncRunner extends BackgroundTask {
    private Runnable runnable;

    AsyncRunner(Runnable runnable) {
        super(null);
        this.runnable = runnable;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return super.runSafely();
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.finishSafely();
    }

    @Override
    final void doWork() {
        runnable.run();
    }
}
