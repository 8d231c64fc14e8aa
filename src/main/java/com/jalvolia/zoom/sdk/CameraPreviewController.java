/*
 * Shows an Android camera preview in an aspect-ratio surface view and hands each preview frame to
 * a processing session. When the surface is created, a PreviewStarter is posted on the handler; it
 * calls configureAndStartPreview, which opens the camera, sets orientation, sizes, format and
 * focus, and starts preview. Surface destruction or release() tears this down through
 * releaseCamera, which also drops the handler so that controller is not started again. The preview
 * size is picked beforehand by the static chooseOptimalPreviewSize and read back through
 * CameraPreviewBase.getPreviewSize; a camera-server death releases and reopens the camera, and
 * touches set a focus area.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"deprecation", "boxing"})
final class CameraPreviewController extends CameraPreviewBase implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback, Camera.ErrorCallback {

    // Filled once by initDecodeTable from the static initializer and read only by decode.
    private static char[] encodedChars;
    private static long decodeKey;

    private AspectRatioSurfaceView previewView;
    private SurfaceHolder surfaceHolder;
    // Created in the constructor; releaseCamera clears its queue and sets it to null, and
    // surfaceCreated posts nothing once it is null.
    private Handler handler;
    // Held weakly so the controller does not keep the activity reachable; every reader checks
    // get() for null before use.
    WeakReference<BaseCameraActivity> activityRef;

    /**
     * Set once the camera has been released
     */
    private boolean released = false;

    /**
     * Rotation of camera image
     */
    private int previewOrientation;

    private Camera camera = null;
    // Set by PreviewStarter after configureAndStartPreview returns without throwing; takePicture
    // does nothing until it is true.
    boolean previewStarted = false;

    // Passed by onTouch so the result of a tap-to-focus run is ignored.
    private Camera.AutoFocusCallback emptyFocusCallback = new NoopAutoFocusCallback();

    static {
        initDecodeTable();
    }

    // The activity must be a BaseCameraActivity or the cast throws ClassCastException; registering
    // the holder callback is what later brings surfaceCreated and so the camera start.
    CameraPreviewController(Activity activity) {
        activityRef = new WeakReference<>((BaseCameraActivity) activity);
        handler = new Handler();
        previewView = new AspectRatioSurfaceView(activity);
        previewView.getHolder().addCallback(this);
    }

    static void initDecodeTable() {
        decodeKey = -3425407069962070096L;
        encodedChars = new char[]{};
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table char XOR i times the key XOR the key char, cut to its
            // low 16 bits; it reads table positions offset through offset + length - 1.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    private static Camera openCamera(Camera.CameraInfo info) throws ZoomException {

        int selectedCameraId;
        // Here camera id 0 is used unless querying it throws, in which case id 1 is opened without
        // being queried.
        if (CameraPreviewBase.useFrontCamera) {
            selectedCameraId = 0;
            try {
                Camera.getCameraInfo(0, info);
            } catch (RuntimeException ex) {
                selectedCameraId = 1;
            }
            return Camera.open(selectedCameraId);
        }

        try {
            Camera.getCameraInfo(1, info);
            selectedCameraId = 1;
        } catch (RuntimeException ex) {
            Camera.getCameraInfo(0, info);
            selectedCameraId = 0;
        }
        // On this path only a front-facing camera is accepted, so a device whose id 1 and id 0
        // both face back gets a ZoomException.
        if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            throw new ZoomException(decode('\0', 33, 74).intern());
        }
        return Camera.open(selectedCameraId);
    }

    // Synchronized with configureAndStartPreview so setup and teardown never interleave.
    private synchronized void releaseCamera() {
        // Set first so a PreviewStarter that still runs finds the flag and
        // configureAndStartPreview returns without opening a camera.
        released = true;
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
                camera.stopPreview();
                camera.setPreviewCallback(null);
            } catch (Exception e) {
                decode('\0', 7, 0).intern();
                decode('\u38c2', 24, 20).intern();
                e.getMessage();
            } finally {
                // Done in finally so the device camera is freed and the field cleared even when
                // stopping the preview throws.
                camera.release();
                camera = null;
                decode('\0', 7, 0).intern();
                decode('\u530e', 13, 7).intern();
            }
        }
        if (handler != null) {

            // Passing null removes every pending callback and message, including a queued
            // PreviewStarter.
            handler.removeCallbacksAndMessages(null);
            handler = null;

        }
    }

    /**
     * Configure camera and start preview
     */
    final synchronized void configureAndStartPreview() throws IOException, ZoomException {
        // Requires surfaceHolder to have been set by surfaceCreated; once a camera is open,
        // further calls do nothing.
        BaseCameraActivity activity = activityRef.get();
        if (released || activity == null) {
            return;
        }

        if (camera == null) {
            Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
            int width = surfaceFrame.width();
            int height = surfaceFrame.height();

            final Camera.CameraInfo info = new Camera.CameraInfo();
            camera = openCamera(info);
            camera.setErrorCallback(this);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            AnalyticsReporter.sendEvent(decode('\u96e9', 30, 107).intern(), Integer.toString(rotation));
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // Example: sensor orientation 90 with the display at ROTATION_0 gives
            // previewOrientation 90 and displayOrientation 270; sensor 270 with ROTATION_90 gives
            // 0 and 0.
            previewOrientation = (info.orientation + degrees) % 360;
            int displayOrientation = (360 - previewOrientation) % 360;
            int rotationOfCameraForDetection = displayOrientation;
            // With useFrontCamera the display is rotated by previewOrientation itself;
            // previewOrientation is also what onPreviewFrame passes to the session.
            if (CameraPreviewBase.useFrontCamera) {
                rotationOfCameraForDetection = previewOrientation;
            }
            camera.setDisplayOrientation(rotationOfCameraForDetection);

            Camera.Parameters parameters = camera.getParameters();

            CachedFileStore actualSize = CameraPreviewBase.getPreviewSize();

            // Example: a 1280x720 preview gives 1.7777778 when the display is turned 90 or 270
            // degrees, otherwise 0.5625; pickPictureSize compares picture ratios against this
            // value.
            if (rotationOfCameraForDetection == 90 || rotationOfCameraForDetection == 270) {
                CameraPreviewBase.previewScale = (float) actualSize.width / actualSize.height;
            } else {
                CameraPreviewBase.previewScale = (float) actualSize.height / actualSize.width;
            }
            AnalyticsReporter.sendEvent(decode('\0', 26, 137).intern(), decode('\0', 7, 163).intern() + Integer.toString(width) + decode('\0', 9, 170).intern() + Integer.toString(height));
            AnalyticsReporter.sendEvent(decode('\u8975', 26, 179).intern(), decode('\0', 7, 163).intern() + Integer.toString(actualSize.width) + decode('\0', 9, 170).intern() + Integer.toString(actualSize.height));

            if (CameraPreviewBase.useFrontCamera) {
                Camera.Size optimal = pickPictureSize(parameters, previewScale);
                parameters.setPictureSize(optimal.width, optimal.height);
            }

            // onPreviewFrame relies on these settings: it reports the same width and height with
            // each NV21 frame.
            parameters.setPreviewSize(actualSize.width, actualSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setAutoExposureLock(false);
            parameters.setAutoWhiteBalanceLock(false);

            // Parameters are applied before the display and callback are attached and preview
            // starts; autoFocus comes last because Camera only allows it while preview is running.
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            camera.autoFocus(this);

			// Height and width are passed in the reverse order from setPreviewSize.
			previewView.setAspectRatio(actualSize.height, actualSize.width);

            decode('\0', 7, 0).intern();
            decode('\u95c5', 38, 205).intern();
            decode('\0', 1, 243).intern();

            List<String> focusModes = parameters.getSupportedFocusModes();

            // With useFrontCamera, if the first mode is supported it is applied and the method
            // returns, skipping the fallback chain below.
            if (CameraPreviewBase.useFrontCamera) {
                if (focusModes.contains(decode('\u958b', 18, 52).intern())) {
                    parameters.setFocusMode(decode('\u958b', 18, 52).intern());
                    camera.setParameters(parameters);
                    return;
                }
            }

            // Otherwise the first supported of three modes is chosen in order; if none is
            // supported the parameters are reapplied unchanged.
            if (focusModes.contains(decode('\0', 16, 244).intern())) {
                parameters.setFocusMode(decode('\0', 16, 244).intern());
            } else if (focusModes.contains(decode('\u1df4', 4, 70).intern())) {
                parameters.setFocusMode(decode('\u1df4', 4, 70).intern());
            } else if (focusModes.contains(decode('\0', 5, 260).intern())) {
                parameters.setFocusMode(decode('\0', 5, 260).intern());
            }
            camera.setParameters(parameters);

        }
    }

    //picks the largest size with the given ratio, or the largest size if none matches
    private static Camera.Size pickPictureSize(final Camera.Parameters parameters, final float expectedRatio) {
        // The comparator orders by area, largest first, so the first exact ratio match is the
        // largest. Equality is exact on floats: 1920x1080 gives 1.7777778 and matches only an
        // identically computed ratio.
        final List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Collections.sort(sizes, new PictureSizeComparator());
        for (final Camera.Size size : sizes) {
            float currentRatio = (float) size.width / size.height;
            if (currentRatio == expectedRatio) {
                return size;
            }
        }
        return sizes.get(0);
    }

    /**
     * Picks the largest preview size with a width between 640 and 1920 and an aspect ratio
     * between one of five common ratios and 1.9, trying the ratios from widest to narrowest.
     */
    public static synchronized CachedFileStore chooseOptimalPreviewSize() throws ZoomException {
        float[] popularRatios = {1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
        List<Camera.Size> filteredSizes = new ArrayList<Camera.Size>();
        // Opens a camera of its own through openCamera and releases it before returning.
        final Camera camera = openCamera(new Camera.CameraInfo());
        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Collections.sort(sizes, new PreviewSizeComparator());
        Camera.Size defaultPreviewSize = sizes.get(0);
        // Derived from the largest supported preview size, width and height joined by a
        // one-character separator.
        CameraPreviewBase.cameraName = defaultPreviewSize.width + decode('\u7fa9', 1, 265).intern() + defaultPreviewSize.height;

        if (!CameraPreviewBase.useFrontCamera) {
            // Example: at ratio 1.7, 1920x1080 (1.78, width within 640 to 1920) is kept; 1280x960
            // (1.33) qualifies only at 1.3. The first ratio yielding any size ends the search, and
            // list order keeps the largest first.
            for (float ratio : popularRatios) {
                for (final Camera.Size size : sizes) {
                    if (((float) size.width / size.height) >= ratio) {
                        if (((float) size.width / size.height) <= 1.9f && size.width >= 640) {
                            if (size.width <= 1920) {
                                filteredSizes.add(size);
                            }

                        }
                    }
                }
                if (filteredSizes.size() > 0) {
                    break;
                }
            }
        } else {
            // Only sizes whose float ratio equals CameraPreviewBase.aspectRatio exactly are kept.
            for (final Camera.Size size : sizes) {
                float currentRatio = (float) size.width / size.height;
                if (currentRatio == CameraPreviewBase.aspectRatio) {
                    filteredSizes.add(size);
                }
            }
        }
        // With no size in range or of the ratio, the largest size is used.
        if (filteredSizes.isEmpty()) {
            filteredSizes.add(defaultPreviewSize);
        }
        // The temporary camera is released so the preview controller can open the device later.
        camera.stopPreview();
        camera.release();
        return new CachedFileStore(filteredSizes.get(0).width, filteredSizes.get(0).height);
    }

    /**
     * Returns the width-to-height ratio of the current preview size.
     */
    static float getPreviewAspectRatio() {
        // Example: a 1280x720 preview gives 1.7777778.
        CachedFileStore actualSize = CameraPreviewBase.getPreviewSize();
        return (float) actualSize.width / actualSize.height;
    }

    /**
     * This is called by android camera
     */
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Called by camera
     */
    @Override
    public final void onError(int error, Camera camera) {
        decode('\0', 7, 0).intern();
        decode('\u9acf', 28, 266).intern();

        // On a server death the camera is released and reopened; released is reset so
        // configureAndStartPreview does not return early. The handler stays null afterwards.
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            try {

                releaseCamera();
                released = false;
                this.configureAndStartPreview();

                decode('\0', 7, 0).intern();
                decode('\0', 20, 294).intern();

            } catch (Exception e) {
                // A failed reopen is reported and its message shown, if the activity is still
                // alive.
                CrashReporter.report(e);
                final String message = e.getMessage();
                BaseCameraActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showMessage(message);
                }
            }
        } else {
            try {
                // Any other error code is only reported and a fixed message shown; the camera is
                // left as it is.
                throw new RuntimeException(decode('\0', 21, 314).intern() + error);
            } catch (Exception e) {
                CrashReporter.report(e);
                final String message = decode('\u8a99', 20, 335).intern();
                BaseCameraActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showMessage(message);
                }
            }
        }

    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped when no session is set or the session declines; otherwise the bytes
        // go out with the preview size and previewOrientation.
        ProcessingSession session = this.listenerRef.get();
        if (session != null) {
            if (!session.canProcessFrame()) {
                return;
            }
            CachedFileStore actualSize = CameraPreviewBase.getPreviewSize();
            session.processFrame(data, actualSize.width, actualSize.height, previewOrientation, false);
        }
    }

    /**
     * Callback to surface view
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Callback to surface view
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Stored before the post because configureAndStartPreview reads the surface frame through
        // this holder.
        this.surfaceHolder = holder;
        // A released controller stays released (its handler is gone); a new one starts the camera.
        if (handler != null) {
            // Posting defers camera setup until this callback has returned.
            handler.post(new PreviewStarter(this));
        }
    }

    /**
     * Callback to surface view
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stops using the surface before it goes away, and the controller stays
        // released afterwards.
        releaseCamera();
    }


    @Override
    protected final void onStatusReset() {

    }

    @Override
    public final View getView() {
        return previewView;
    }

    @Override
    protected final void onFaceFound() {
    }

    @Override
    final void onClose() {
        // Only the session is cleared; the camera keeps running and onPreviewFrame drops frames.
        listenerRef.clear();
    }

    @Override
    final void onStart() {
        // Restarts the preview only when a camera is open and useFrontCamera is set.
        if ((camera != null) && (CameraPreviewBase.useFrontCamera)) {
            camera.stopPreview();
            camera.startPreview();
        }
    }

    @Override
    final void takePicture(Camera.PictureCallback pictureCallback) {
        // Ignored until preview has started or after release; the shutter and raw callbacks are
        // null, so only the JPEG callback fires.
        if (previewStarted && (camera != null)) {
            camera.takePicture(null, null, pictureCallback);
        }
    }

    @Override
    public final void release() {
        // The session is cleared before teardown so no further frames are processed.
        listenerRef.clear();
        releaseCamera();
    }

    @Override
    final void onTouch(MotionEvent event, ViewGroup parent) {

        // Example: a tap at the middle of a 1000-wide parent gives 0, which toFocusCoordinate
        // turns into left -150, so the 300-wide area spans -150 to 150.
        if (camera != null) {
            final int FOCUS_AREA_SIZE = 300;

            Camera.Parameters parameters = camera.getParameters();

            int xWidth = parent.getWidth();
            int yHeight = parent.getHeight();

            float x = event.getX();
            float y = event.getY();

            // The Rect object coordinates describe the focus area coordinates in the range (-1000, 1000).
            final Float xThousands = x / xWidth * 2000f - 1000f;
            final int left = toFocusCoordinate(xThousands.intValue());
            final Float yThousands = y / yHeight * 2000f - 1000f;
            final int top = toFocusCoordinate(yThousands.intValue());
            final int right = left + FOCUS_AREA_SIZE;
            final int bottom = top + FOCUS_AREA_SIZE;
            Rect focusRect = new Rect(left, top, right, bottom);

            // Both checks run, so when both modes are supported the second overwrites the first.
            if (parameters.getSupportedFocusModes().contains(decode('\u958b', 18, 52).intern())) {
                parameters.setFocusMode(decode('\u958b', 18, 52).intern());
            }
            if (parameters.getSupportedFocusModes().contains(decode('\u1df4', 4, 70).intern())) {
                parameters.setFocusMode(decode('\u1df4', 4, 70).intern());
            }

            List<Camera.Area> focusAreas = new ArrayList();
            // The weight must lie in Camera's 1 to 1000 range for focus areas.
            Camera.Area area = new Camera.Area(focusRect, 800);
            focusAreas.add(area);
            parameters.setFocusAreas(focusAreas);

            camera.setParameters(parameters);
            // The result is ignored through emptyFocusCallback.
            camera.autoFocus(emptyFocusCallback);
        }
    }

    // Example: 980 plus 150 passes the edge, so 700 is returned and the area ends at 1000; -1000
    // gives -850.
    private static int toFocusCoordinate(int coordinate) {
        final int FOCUS_AREA_EDGE = 1000;

        if (Math.abs(coordinate) + 150 > FOCUS_AREA_EDGE) {
            return coordinate > 0 ? FOCUS_AREA_EDGE - 300 : -FOCUS_AREA_EDGE + 150;
        }
        return coordinate - 150;
    }

    /**
     * Switches the flash on or off
     *
     * @param isEnabled flash on/off flag
     */
    @Override
    final void setFlash(boolean isEnabled) {
        // Requires an open camera; preview is stopped around the parameter change and restarted
        // after.
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        final List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // With a null or empty mode list the parameters are reapplied unchanged.
        boolean noFlashModes = supportedFlashModes == null || !(supportedFlashModes.size() > 0);
        if (!noFlashModes) {
            // Enabling selects one mode only if supported, and disabling selects another only if
            // supported; otherwise the flash mode is left as it was.
            if (isEnabled && supportedFlashModes.contains(decode('\0', 5, 44).intern())) {
                String flashMode = decode('\0', 5, 44);
                parameters.setFlashMode(flashMode.intern());
            } else {
                if (!isEnabled) {
                    if (supportedFlashModes.contains(decode('\u0872', 3, 49).intern())) {
                        String flashMode = decode('\u0872', 3, 49);
                        parameters.setFlashMode(flashMode.intern());
                    }
                }
            }
        }
        camera.setParameters(parameters);
        camera.startPreview();
    }

}
