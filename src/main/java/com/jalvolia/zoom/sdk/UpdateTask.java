/*
 * Replaces saved state with a new enabled flag and config, resetting the remaining count to the
 * config's retryCount.
 */
package com.jalvolia.zoom.sdk;

final class UpdateTask extends CodeTask
{
    private boolean enabledFlag;
    private ZoomApiClient$Config config;

    UpdateTask(boolean serialized, ZoomApiClient$Config payload)
    {
        this.enabledFlag = serialized;
        this.config = payload;
    }

    @Override
    final void applyTo(Code code)
    {
        code.enabled = this.enabledFlag;
        code.remaining = this.config.retryCount;
        code.data = this.config;
    }
}
