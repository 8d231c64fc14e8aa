package com.jalvolia.zoom.sdk;

/**
 * Marks the classes that keep their strings in encoded tables. No members.
 */
interface ZoomEncryptStrings {
}
