/*
 * Three ID document kinds, with NOT_SELECTED as the no-choice value.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomIDType {
    NOT_SELECTED,
    ID_CARD,
    PASSPORT
}
