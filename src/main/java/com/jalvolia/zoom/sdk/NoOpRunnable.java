/*
 * A Runnable that does nothing when run.
 */
package com.jalvolia.zoom.sdk;

final class NoOpRunnable implements Runnable {

    @Override
    final public void run() {

    }
}
