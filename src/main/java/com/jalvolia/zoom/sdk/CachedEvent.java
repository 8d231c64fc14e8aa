package com.jalvolia.zoom.sdk;

class CachedEvent {
}
