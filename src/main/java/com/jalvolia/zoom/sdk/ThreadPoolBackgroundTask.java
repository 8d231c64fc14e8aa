package com.jalvolia.zoom.sdk;

/*
Implementation of asynchronous task
 */
final class ThreadPoolBackgroundTask extends BackgroundTask {
    private Runnable runnable;

    /**
     * As with AsyncRunner, context stays null. A null runnable makes doWork throw, which runSafely
     * reports and swallows, so onFinished still runs.
     */
    ThreadPoolBackgroundTask(Runnable runnable) {
        super(null);
        this.runnable = runnable;
    }

    /*
    Called when async task is started
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        return super.runSafely();
    }

    /*
    Called when async task is finished
     */
    @Override
    protected final void onPostExecute(Object o) {
        super.finishSafely();
    }

    /*
    Method to define what is done on background
     */
    @Override
    final void doWork() {
        runnable.run();
    }
}
