package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.LibraryBase;

/**
 * Declares no members; all behaviour is inherited from LibraryBase.
 */
public final class ZoomSdkEntry extends LibraryBase {
}
