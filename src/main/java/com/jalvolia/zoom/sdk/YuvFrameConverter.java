/*
 * Converts camera frames from YUV to RGBA with RenderScript. A producer writes into the Surface
 * from getInputSurface, and each arrival calls onBufferAvailable. That method latches the buffer,
 * runs the YUV-to-RGB intrinsic into the output allocation and gives a fresh byte copy to the
 * current FrameListener. Frames that arrive with no listener are received but not converted.
 * clearListener destroys the RenderScript context, so the converter is finished after it.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Size;
import android.view.Surface;

@TargetApi(21)
final class YuvFrameConverter implements Allocation.OnBufferAvailableListener {
    private final Allocation.OnBufferAvailableListener bufferListener = this;
    private final Allocation inputAllocation;
    private FrameListener frameListener;
    private final Size frameSize;
    private final Allocation outputAllocation;
    private ScriptIntrinsicYuvToRGB yuvConverter;
    private final RenderScript renderScript;

    YuvFrameConverter(Context context, Size size) {
        renderScript = RenderScript.create(context);
        Type.Builder yuvType = new Type.Builder(renderScript, Element.YUV(renderScript));
        yuvType.setX(size.getWidth());
        yuvType.setY(size.getHeight());
        yuvType.setYuvFormat(ImageFormat.YUV_420_888);
        // USAGE_IO_INPUT backs the allocation with a Surface, which getSurface and ioReceive need.
        inputAllocation = Allocation.createTyped(renderScript, yuvType.create(), Allocation.USAGE_IO_INPUT | Allocation.USAGE_SCRIPT);
        this.inputAllocation.setOnBufferAvailableListener(this.bufferListener);
        frameSize = size;
        // The input is bound once here; each forEach then writes into outputAllocation.
        yuvConverter = ScriptIntrinsicYuvToRGB.create(renderScript, Element.createPixel(renderScript, Element.DataType.UNSIGNED_8, Element.DataKind.PIXEL_YUV));
        yuvConverter.setInput(inputAllocation);
        // Same dimensions at 4 bytes per pixel: 640x480 gives 1,228,800 bytes per frame.
        outputAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(size.getWidth()).setY(size.getHeight()).create(), Allocation.USAGE_SCRIPT);
    }

    @Override
    public final void onBufferAvailable(Allocation allocation) {
        // Called before the listener check, so each buffer is latched even when nothing converts
        // it.
        inputAllocation.ioReceive();
        FrameListener frameListener;
        // The listener is read once into a local so a clearListener between check and call cannot
        // null it mid-use.
        if ((frameListener = this.frameListener) != null) {
            yuvConverter.forEach(outputAllocation);
            // A new array for each frame, so the listener may keep it.
            byte[] frameBytes = new byte[outputAllocation.getBytesSize()];
            outputAllocation.copyTo(frameBytes);
            frameListener.onFrameAvailable(frameBytes, frameSize);
        }
    }

    /**
     * Every caller drops the converter after this, so the RenderScript context goes too, with the
     * allocations and script it holds.
     */
    final void clearListener() {
        this.frameListener = null;
        renderScript.destroy();
    }

    final void setListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    final Surface getInputSurface() {
        return inputAllocation.getSurface();
    }
}
