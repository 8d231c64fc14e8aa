/*
 * Runs a front camera through the camera2 API for a camera activity. It picks a front-facing
 * camera, sizes the TextureView preview and a separate analysis image, and opens the device.
 * Through its callback objects it streams frames both to the view and to a YuvFrameConverter,
 * whose frames go to the current processing session. Control runs from the constructor or the
 * surface listener into openCamera, which calls configureCamera and configureTransform, then
 * DeviceStateCallback.onOpened, then SessionStateCallback.onConfigured, which starts the repeating
 * request. The callbacks write cameraDevice, requestBuilder and captureSession back into this
 * object, and cameraLock keeps an open and a close from overlapping. onStart attaches the frame
 * listener, onClose detaches it, and release tears everything down and blocks any later open.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.renderscript.Allocation;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * camera2 classes exist only from API 21, so callers must check the OS version before constructing
 * this class; the annotation only silences lint.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Controller extends CameraPreviewBase {

    // encoded string table and the key used to decode it
    private static char[] stringTable;
    private static long stringKey;

    /**
     * Set by DeviceStateCallback.onOpened and cleared by onDisconnected, onError and closeCamera;
     * SessionStateCallback ignores a configured session while it is null.
     */
    CameraDevice cameraDevice;
    /**
     * Preview request built in onOpened with both output surfaces; onConfigured, onClose and
     * ExposureResetRunnable change it and rebuild the repeating request from it.
     */
    CaptureRequest.Builder requestBuilder;
    /**
     * Stored by SessionStateCallback.onConfigured; it is null before that and after closeCamera,
     * and each user checks for null first.
     */
    CameraCaptureSession captureSession;
    /**
     * Receives the analysis frames; created by chooseImageSize on each configureCamera and nulled
     * by onClose and release, which makes onOpened skip session setup.
     */
    YuvFrameConverter imageReaderWrapper;
    /**
     * One permit, held from openCamera until a device callback (opened, disconnected or error)
     * returns it, so a second open or a close waits for the pending open to settle.
     */
    Semaphore cameraLock = new Semaphore(1);
    /**
     * Sensor rotation in degrees of the selected camera, passed with every frame in
     * FrameCallbackAdapter.
     */
    int sensorOrientation;
    private static final SparseIntArray ORIENTATION_MAP = new SparseIntArray();

    static {
        // Must run before any decode call, including the ones in the constructor.
        initStrings();
        ORIENTATION_MAP.append(0, 90);
        ORIENTATION_MAP.append(1, 0);
        ORIENTATION_MAP.append(2, 270);
        ORIENTATION_MAP.append(3, 180);
    }

    /**
     * Device and session callbacks here get a null handler; this thread only runs the
     * ExposureResetRunnable posts, and release stops it.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private String cameraId;
    private CameraCharacteristics cameraCharacteristics;
    /**
     * Set once by onStart; when it is already true, chooseImageSize attaches the frame listener to
     * the new converter itself.
     */
    private boolean started = false;
    /**
     * Set by release; once it is true, openCamera returns without doing anything.
     */
    private boolean destroyed = false;
    /**
     * Weak, so the controller does not keep a finished activity alive; each user checks get() for
     * null.
     */
    WeakReference<BaseCameraActivity> activityRef;
    AspectRatioTextureView textureView;

    /**
     * Starts the background thread before the camera can open. If the view already has a surface,
     * the camera opens at once with the view's size. Otherwise surfaceListener opens it when the
     * surface appears, which is the path taken for a view that is not yet attached.
     */
    Camera2Controller(Activity activity) {
        activityRef = new WeakReference<BaseCameraActivity>((BaseCameraActivity) activity);
        textureView = new AspectRatioTextureView(activity);

        backgroundThread = new HandlerThread(decode(453, 16, '\0').intern());
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        if (textureView.isAvailable()) {
            openCamera(activity, textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    /**
     * Scans camera ids in list order and returns the first camera that faces front (or reports no
     * facing) and has a stream configuration map. A camera whose characteristics cannot be read is
     * skipped and its exception remembered. Example: ids [0 back, 1 front] yield 1; [0 back] alone
     * yields null unless the model check below holds.
     */
    private static CameraInfoHolder selectCamera(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(decode(151, 6, '\u77e0').intern());

        String cameraId;
        String[] cameraIds;

        try {
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw new SdkException(e);
        }

        CameraCharacteristics characteristics;
        Throwable throwable = null;
        // True only for one device model with exactly one camera; there the facing test is
        // dropped, so that camera is accepted whichever way it faces.
        boolean singleCamera = Build.MODEL.equals(decode(157, 15, '\uca9a').intern()) && cameraIds.length == 1;

        for (String id : cameraIds) {
            cameraId = id;

            try {
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
            } catch (CameraAccessException e) {
                throwable = e;
                // the message parts are built but not logged
                decode(172, 7, '\u7e91').intern();
                decode(179, 7, '\u26ae').intern();
                decode(186, 24, '\u8216').intern();
                e.getMessage();
                continue;
            }

            // skip cameras that don't face the front, unless the model check allows a single camera
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // A camera with no reported facing passes this test.
            if (facing != null) {
                if (facing != CameraCharacteristics.LENS_FACING_FRONT && !singleCamera) {
                    continue;
                }
            }

            final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                continue;
            }

            CameraInfoHolder holder = new CameraInfoHolder();
            holder.cameraId = cameraId;
            holder.characteristics = characteristics;
            holder.streamMap = map;
            return holder;
        }

        // Reached only when no camera qualified; the last access error then outranks the null
        // result, so callers see why the scan failed.
        if (throwable != null) {
            throw new SdkException(decode(210, 24, '\u55ce').intern(), throwable);
        }
        return null;
    }

    /**
     * Selects the camera and sets up the preview aspect ratio and the image size.
     */
    private void configureCamera(Activity activity, int width, int height) throws CameraAccessException {
        AnalyticsReporter.sendEvent(decode(61, 20, '\uc0ee').intern(), decode(81, 7, '\u6b66').intern() + Integer.toString(width) + decode(88, 9, '\0').intern() + Integer.toString(height));
        // A null result becomes an SdkException, so the rest of this method always has a camera.
        CameraInfoHolder cameraInfo = selectCamera(activity);
        if (cameraInfo == null) {
            throw new SdkException(decode(121, 30, '\0').intern());
        }

        String cameraId = cameraInfo.cameraId;
        CameraCharacteristics characteristics = cameraInfo.characteristics;
        StreamConfigurationMap map = cameraInfo.streamMap;
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        AnalyticsReporter.sendEvent(decode(97, 24, '\ubda4').intern(), Integer.toString(displayRotation));
        // Auto-unboxing assumes the key is present; a null value would throw NullPointerException
        // here.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        Point displayDeviceSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(displayDeviceSize);

        CachedFileStore
                optimalResolution = CameraPreviewBase.getPreviewSize();
        // The view ratio follows the screen orientation, and previewScale is short side over long
        // side in landscape and the reverse in portrait. For a 1280x720 preview, landscape gives
        // aspect 1280:720 and scale 0.5625, and portrait gives 720:1280 and scale about 1.778.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textureView.setAspectRatio(optimalResolution.width, optimalResolution.height);
            CameraPreviewBase.previewScale = ((float) optimalResolution.height) / optimalResolution.width;
        } else {
            textureView.setAspectRatio(optimalResolution.height, optimalResolution.width);
            CameraPreviewBase.previewScale = ((float) optimalResolution.width) / optimalResolution.height;
        }

        // Runs after the preview size is read, since chooseImageSize aims for the same
        // width/height ratio.
        chooseImageSize(activity, map);

        // Stored only after every step above succeeded; openCamera opens this id and supportsMode
        // reads these characteristics.
        this.cameraId = cameraId;
        this.cameraCharacteristics = characteristics;
    }

    /**
     * True only if the list stored under key contains mode; a missing key gives false. It needs
     * cameraCharacteristics, so it is valid only after configureCamera, as it is by the time a
     * session is configured.
     */
    final boolean supportsMode(CameraCharacteristics.Key<int[]> key, int mode) {
        final int[] availableModes = cameraCharacteristics.get(key);
        if (availableModes == null) {
            return false;
        }

        for (int availableMode : availableModes) {
            if (availableMode == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the TextureView matrix for the current display rotation from the preview size. It
     * returns without change if the view, the preview size or the activity is gone; rotation 0
     * leaves the identity matrix.
     */
    final void configureTransform(int viewWidth, int viewHeight) {
        BaseCameraActivity activity = activityRef.get();
        CachedFileStore
                optimalResolution = CameraPreviewBase.getPreviewSize();
        if (null == textureView || null == optimalResolution || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();

        //
        // The view has the dimensions that the user sees.
        // The buffer has dimensions according to what the camera sees,
        // so its width and height are swapped relative to the preview size.
        //
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, optimalResolution.height, optimalResolution.width);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // Example: view 1920x1080, preview 1280x720. The 720x1280 buffer rect is centred on the
        // view and the view is mapped onto it. The result is then scaled by max(1080/720,
        // 1920/1280) = 1.5 and turned (rotation-2)*90 degrees: -90 for rotation 1, 90 for rotation
        // 3.
        if (1 == rotation || 3 == rotation) {
            //
            // Display rotated by 90 or 270 degrees:
            // fit the buffer to the view, scale it to cover the view and rotate it upright.
            //
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / optimalResolution.height,
                    (float) viewWidth / optimalResolution.width);
            matrix.postScale(scale, scale, centerX, centerY);
            int degrees = (rotation - 2) * 90;
            matrix.postRotate(degrees, centerX, centerY);
        } else if (2 == rotation) {
            //
            // Display upside down.
            //
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    /**
     * Order matters: permission, camera and size setup, transform, lock, and only then the device
     * open, whose result arrives in deviceCallback. Every failure becomes an SdkException, and
     * calls after release are ignored.
     */
    final void openCamera(Activity activity, int width, int height) {
        if (destroyed) {
            return;
        }

        final int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity, decode(234, 25, '\u1f85').intern());
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            throw new SdkException(decode(259, 25, '\0').intern());
        }

        try {
            configureCamera(activity, width, height);
        } catch (CameraAccessException e) {
            throw new SdkException(e.getMessage());
        }

        configureTransform(width, height);
        CameraManager manager = (CameraManager) activity.getSystemService(decode(151, 6, '\u77e0').intern());
        if (manager == null) {
            throw new SdkException(decode(284, 33, '\u3061').intern());
        }

        try {
            // Waits up to 2.5 s for an earlier open or close to settle; the permit taken here is
            // returned by deviceCallback, not by this method.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new SdkException(decode(317, 40, '\0').intern());
            }
        } catch (InterruptedException e) {
            CrashReporter.report(e);
            throw new SdkException(decode(357, 48, '\0').intern(), e);
        }

        try {
            // A null handler makes the device callbacks run on the calling thread's looper. If the
            // call throws, no callback will come, so the permit is returned here.
            manager.openCamera(cameraId, deviceCallback, null);
        } catch (Exception e) {
            cameraLock.release();
            throw new SdkException(e.getMessage());
        }
    }

    private final CameraDevice.StateCallback deviceCallback = new DeviceStateCallback(this);

    /**
     * Runs the full camera scan, so it can throw instead of returning false when ids cannot be
     * listed or a characteristics read fails and nothing qualifies.
     */
    static boolean hasCamera(Context context) {
        return selectCamera(context) != null;
    }

    /**
     * Width over height of the chosen size; for example, 1920x1080 gives about 1.778.
     */
    static float getPreviewAspectRatio(Activity activity) {
        CachedFileStore previewSize = chooseOptimalSize(activity);
        return (float) previewSize.width / previewSize.height;
    }

    /**
     * Picks the preview size from the selected camera's SurfaceTexture outputs. The size must be
     * no larger than 1920x1080, at least 640 wide, have a ratio between the current target and
     * 1.9, and fit the display turned sideways. Target ratios are tried from 1.7 down to 1.3, and
     * the first ratio with any match wins; with no match, the largest output size is used.
     */
    public static CachedFileStore chooseOptimalSize(Activity activity) {

        final float ASPECT_RATIO_MIN = 1.3f;
        final float[] ASPECT_RATIO_FOR_SELECT = new float[]{1.7f, 1.6f, 1.5f, 1.4f, ASPECT_RATIO_MIN};

        final float HIGHEST_WIDTH = 1920;
        final float HIGHEST_HEIGHT = 1080;

        final float LOWEST_WIDTH = 640;

        final float MAX_SQUARE = 1.9f;

        List<Size> bigEnough = new ArrayList<Size>();
        CameraInfoHolder cameraInfo = selectCamera(activity);
        if (cameraInfo == null) {
            throw new SdkException(decode(121, 30, '\0').intern());
        }

        StreamConfigurationMap map = cameraInfo.streamMap;
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);

        if (sizes.length == 0) {
            throw new SdkException(decode(469, 33, '\0').intern());
        }

        // largest area first
        Arrays.sort(sizes, new SizeAreaDescComparator());

        // cameraName records the largest output size as width, separator, height.
        CameraPreviewBase.cameraName = sizes[0].getWidth() + decode(502, 1, '\u7605').intern() + sizes[0].getHeight();

        // get real display size
        Point displayDeviceSize = new Point();
        // Sizes are in sensor orientation, so below, width is compared with the display's y and
        // height with its x.
        activity.getWindowManager().getDefaultDisplay().getRealSize(displayDeviceSize);

        // try the aspect ratios from widest to narrowest until some size fits
        int ar = 0;
        // Example: outputs 1920x1080, 1440x1080 and 1280x720 on a 1080x2280 display. At 1.7 both
        // 16:9 sizes pass and 1440x1080 (1.33) fails, and the list is biggest-first, so 1920x1080
        // is returned. On a 720x1280 display 1920x1080 fails the width check, so 1280x720 is
        // returned.
        while (bigEnough.size() <= 0 && ar < ASPECT_RATIO_FOR_SELECT.length) {
            float ASPECT_RATIO = ASPECT_RATIO_FOR_SELECT[ar];

            for (Size size : sizes) {
                int width = size.getWidth();
                int height = size.getHeight();

                if (width > HIGHEST_WIDTH || height > HIGHEST_HEIGHT) {
                    continue;
                }

                float ratio = ((float) width) / height;

                if (ratio < ASPECT_RATIO) {
                    continue;
                }

                // too wide
                if (ratio > MAX_SQUARE) {
                    continue;
                }

                if (width < LOWEST_WIDTH) {
                    continue;
                }

                if (width > HIGHEST_WIDTH) {
                    continue;
                }
                if (width > displayDeviceSize.y) {
                    continue;
                }
                if (height > displayDeviceSize.x) {
                    continue;
                }

                bigEnough.add(size);
            }

            ar += 1;
        }

        // bigEnough holds matches for a single ratio in descending area, so index 0 is the
        // biggest; the fallback ignores every limit above, including 1920x1080.
        if (bigEnough.size() > 0) {
            Size size = bigEnough.get(0);
            AnalyticsReporter.sendEvent(decode(503, 20, '\u2769').intern(), size.toString());
            return new CachedFileStore(size.getWidth(), size.getHeight());
        } else {
            AnalyticsReporter.sendEvent(decode(523, 30, '\u07ea').intern(), sizes[0].toString());
            return new CachedFileStore(sizes[0].getWidth(), sizes[0].getHeight());
        }
    }

    /**
     * Picks the analysis size from Allocation outputs sorted by ascending area. The area must be
     * between 640x360 (230400) and four times that (921600), and the ratio at most 3. The last
     * size to pass wins (the largest in range), unless one matches the preview ratio exactly,
     * which stops the scan. Example with a 1920x1080 preview: 640x480 passes, then 1280x720 (area
     * 921600, not above the limit, ratio 16/9 equal to the target) is chosen.
     */
    private void chooseImageSize(Context context, StreamConfigurationMap map) {
        Size[] sizes = map.getOutputSizes(Allocation.class);
        Arrays.sort(sizes, new SizeAreaAscComparator());
        // Used as is when no output falls within the area range.
        Size bestImageSize = new Size(640, 360);
        final float targetRatioValue = (float) CameraPreviewBase.getPreviewSize().width / CameraPreviewBase.getPreviewSize().height;

        final float MAX_RATIO = 3.0f;
        final int minSize = bestImageSize.getWidth() * bestImageSize.getHeight();
        final int maxSize = minSize << 2;
        Size best = null;

        for (Size size : sizes) {
            float ratio = 0;
            if (size.getHeight() * size.getWidth() < minSize) {
                continue;
            }
            if (size.getHeight() * size.getWidth() > maxSize) {
                continue;
            }

            ratio = ((float) size.getWidth()) / size.getHeight();
            if (ratio > MAX_RATIO) {
                continue;
            }

            best = size;
            // an exact match of the preview aspect ratio ends the search
            if (ratio == targetRatioValue) {
                break;
            }
        }

        if (best == null) {
            best = bestImageSize;
        }
        bestImageSize = best;
        AnalyticsReporter.sendEvent(decode(41, 20, '\0').intern(), bestImageSize.toString());
        try {
            imageReaderWrapper = new YuvFrameConverter(context, bestImageSize);

            // If onStart already ran, the new converter needs the listener now; otherwise onStart
            // attaches it.
            if (started) {
                imageReaderWrapper.setListener(frameListener);
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
            // the message parts are built but not logged
            decode(0, 11, '\u5261').intern();
            decode(11, 30, '\0').intern();
            e.getMessage();
            // Re-thrown after reporting, so openCamera fails before the lock is taken and cameraId
            // stays unchanged.
            throw e;
        }
    }

    /**
     * Waits up to 10 s for a pending open to reach its callback, then closes the session before
     * the device. It closes even when the wait times out or is interrupted, and returns the permit
     * only if it took one. A close error becomes an SdkException after the permit is returned.
     */
    final void closeCamera() {
        boolean locked;
        try {
            locked = cameraLock.tryAcquire(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CrashReporter.report(e);
            locked = false;
        }

        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception e) {
            throw new SdkException(decode(405, 48, '\0').intern(), e);
        } finally {
            if (locked) {
                cameraLock.release();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is ready when the
     * constructor registers it.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new SurfaceTextureListenerImpl(this);

    private final FrameListener frameListener = new FrameCallbackAdapter(this);

    /**
     * Rebuilds length chars starting at offset in stringTable. Each is XORed with index times
     * stringKey (the char cast keeps the low 16 bits) and with mask, and offset+length must stay
     * within the 553-char table.
     */
    private static String decode(int offset, int length, char mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (stringTable[offset + index] ^ index * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Runs once from the static initializer, before any decode call; ISO-8859-1 must be supported
     * on every Java platform, so the catch only satisfies the checked exception.
     */
    static void initStrings() {
        stringKey = -8281130634870494467L;
        char[] chars = new char[553];
        try {
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 553);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        stringTable = chars;
    }

    /**
     * Stops frame delivery. It drops the processing session reference, rebuilds the repeating
     * request without the converter's surface so only the preview keeps receiving frames, then
     * detaches and drops the converter. Until openCamera runs again, a new onOpened finds no
     * converter and sets up no session.
     */
    @Override
    final void onClose() {
        listenerRef.clear();

        if (imageReaderWrapper != null) {
            if (requestBuilder != null) {
                // The target is removed from the shared builder, so later rebuilds in
                // ExposureResetRunnable also leave it out.
                requestBuilder.removeTarget(imageReaderWrapper.getInputSurface());
                CaptureRequest request = requestBuilder.build();
                if (captureSession != null) {
                    try {
                        captureSession.setRepeatingRequest(request, null, null);
                    } catch (CameraAccessException e) {
                        CrashReporter.report(e);
                    }
                }
            }

            imageReaderWrapper.clearListener();
            imageReaderWrapper = null;
        }
    }

    @Override
    final void onStart() {
        // Repeated calls do nothing; nothing in this class sets started back to false.
        if (started) {
            return;
        }

        started = true;

        if (imageReaderWrapper != null) {
            imageReaderWrapper.setListener(frameListener);
        }
    }

    @Override
    final void takePicture(final Camera.PictureCallback callback) {
    }


    @Override
    public final View getView() {
        return textureView;
    }

    /**
     * Stops the background thread, closes the camera with errors swallowed, drops the converter,
     * then sets destroyed so later openCamera calls return at once. quitSafely lets already queued
     * exposure resets run before join returns. If join is interrupted, the thread and handler
     * fields stay set.
     */
    @Override
    public final void release() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler.removeCallbacksAndMessages(null);
                backgroundHandler = null;
            } catch (InterruptedException e) {
                CrashReporter.report(e);
            }
        }

        try {
            closeCamera();
        } catch (Exception ignored) {
        }

        if (imageReaderWrapper != null) {
            imageReaderWrapper.clearListener();
            imageReaderWrapper = null;
        }

        destroyed = true;
    }

    // both callbacks unlock auto exposure on the background thread
    @Override
    protected final void onStatusReset() {
        // After release the handler is null and the request is dropped.
        if (backgroundHandler != null) {
            backgroundHandler.post(new ExposureResetRunnable(this));
        }
    }

    @Override
    protected final void onFaceFound() {
        if (backgroundHandler != null) {
            backgroundHandler.post(new ExposureResetRunnable(this));
        }
    }

    @Override
    final void onTouch(MotionEvent touchEvent, ViewGroup container) {
    }

    @Override
    final void setFlash(boolean enabled) {
    }
}
