/*
 * Holds one frame's byte array with the offset and length that ProcessingSession.processFrame
 * received, kept as the session's last frame.
 */
package com.jalvolia.zoom.sdk;

final class FrameData {
   final byte[] imageData;
   final int offset;
   final int length;

   FrameData(byte[] imageData, int offset, int length) {
      this.imageData = imageData;
      this.offset = offset;
      this.length = length;
   }
}
