package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

final class IDCardPictureCallback implements Camera.PictureCallback {
    private ZoomSessionActivityImpl sessionActivity;

    IDCardPictureCallback(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // Each callback counts one picture down. Until it reaches 0, the next picture is requested
        // with this same callback. The buttons come back only after the last one.
        this.sessionActivity.picturesRemaining = this.sessionActivity.picturesRemaining - 1;
        if (this.sessionActivity.picturesRemaining == 0) {
            this.sessionActivity.acceptPictureButton.setEnabled(true);
            this.sessionActivity.retakePictureButton.setEnabled(true);
        } else {
            this.sessionActivity.cameraManager.takePicture(this);
        }
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Rect rect = new Rect();
        this.sessionActivity.reviewImageView.getGlobalVisibleRect(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0f);
        // Crop a centered region with the ID card aspect ratio and rotate it upright.
        float height = ((float) sourceBitmap.getHeight()) * 0.9f;
        // With a 1920×1080 source, the crop is 972 tall and about 611 wide at x 654, y 54. After
        // rotation it is 972×611.
        float width = height / 1.59f;
        Bitmap croppedBitmap = Bitmap.createBitmap(sourceBitmap, (int) ((((float) sourceBitmap.getWidth()) - width) / 2.0f), (int) ((((float) sourceBitmap.getHeight()) - height) / 2.0f), (int) width, (int) height, matrix, true);
        SerializableBitmap capturedImage = SerializableBitmap.fromBitmap(croppedBitmap);
        if (this.sessionActivity.idCaptureCode == ZoomSessionActivityImpl.CaptureSide.FRONT) {
            // The first capture of a side stays its preview, while every capture is appended to
            // the list.
            if (this.sessionActivity.frontPreview == null) {
                this.sessionActivity.frontPreview = capturedImage;
            }
            this.sessionActivity.frontImageBytes.add(capturedImage);
        } else if (this.sessionActivity.idCaptureCode == ZoomSessionActivityImpl.CaptureSide.BACK) {
            if (this.sessionActivity.backPreview == null) {
                this.sessionActivity.backPreview = capturedImage;
            }
            this.sessionActivity.backImageBytes.add(capturedImage);
        }
        // Only the first capture of the current side updates the review screen. Later ones are
        // just stored.
        if ((this.sessionActivity.frontImageBytes.size() > 1 && this.sessionActivity.idCaptureCode == ZoomSessionActivityImpl.CaptureSide.FRONT) || (this.sessionActivity.backImageBytes.size() > 1 && this.sessionActivity.idCaptureCode == ZoomSessionActivityImpl.CaptureSide.BACK)) {
            return;
        }
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.sessionActivity.getResources(), croppedBitmap);
        // Radius is configured in dp and converted to pixels for this display.
        roundedDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.idScanCustomization.reviewScreenDocumentPreviewCornerRadius, Resources.getSystem().getDisplayMetrics()));
        this.sessionActivity.reviewImageView.setImageDrawable(roundedDrawable);
        this.sessionActivity.updateIdScanInstructions(true);
        this.sessionActivity.idCaptureRectangle.setVisibility(View.INVISIBLE);
        this.sessionActivity.flashButton.setVisibility(View.INVISIBLE);
        // The torch is switched off and its icon reset before the preview restarts.
        this.sessionActivity.cameraManager.setFlash(false);
        this.sessionActivity.flashButton.setImageResource(ColorStyler.getInactiveTorchImage());
        this.sessionActivity.cameraManager.onStart();
    }
}
