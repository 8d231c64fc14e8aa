package com.jalvolia.zoom.sdk.libs;

/**
 * Base of ZoomSdkEntry. No caller uses any member of it.
 */
public abstract class LibraryBase {
}
