/*
 * Lowers the saved remaining count by one, holding it at zero once it gets there.
 */
package com.jalvolia.zoom.sdk;

final class DecrementTask extends CodeTask
{
    @Override
    final void applyTo(Code code)
    {
            if (code.remaining > 0)
            {
                code.remaining--;
            }
    }
}
