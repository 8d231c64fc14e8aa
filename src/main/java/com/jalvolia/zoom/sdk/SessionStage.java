package com.jalvolia.zoom.sdk;

/**
 * Three session stages; their ordinals follow declaration order.
 */
enum SessionStage {
  DETECTING_LIGHT_MODE,  DETECTING_FACE_EXPRESSION,  READY_TO_START_ZOOM_SESSION;
}
