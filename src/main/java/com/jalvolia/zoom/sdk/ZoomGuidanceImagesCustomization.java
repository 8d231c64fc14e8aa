package com.jalvolia.zoom.sdk;

/**
 * Defines guidance screen and permissions images.
 */
public final class ZoomGuidanceImagesCustomization {

	/**
	 * Leaves every image ID at 0, which Android never assigns to a real resource.
	 */
	public ZoomGuidanceImagesCustomization() {}

	/**
	 * Drawable resource ID for the Good Face Angle image.
	 */
	@Deprecated
	public int goodFaceAngleImage = 0;

	/**
	 * Drawable resource ID for the Good Lighting image.
	 */
	@Deprecated
	public int goodLightingImage = 0;

	/**
	 * Drawable resource ID for the Bad Face Angle image.
	 */
	@Deprecated
	public int badFaceAngleImage = 0;

	/**
	 * Drawable resource ID for the Bad Lighting image.
	 */
	@Deprecated
	public int badLightingImage = 0;

	/**
	 * Drawable resource ID for the Ideal Zoom image.
	 */
	public int idealZoomImage = 0;

	/**
	 * Drawable resource ID for the Camera Permissions Screen image.
	 */
	public int cameraPermissionsScreenImage = 0;

	/**
	 * Drawable resource ID for the Lockout Screen image with the lock state.
	 */
	@Deprecated
	public int lockoutScreenLockedImage = 0;

	/**
	 * Drawable resource ID for the Lockout Screen image with the unlock state.
	 */
	@Deprecated
	public int lockoutScreenUnlockedImage = 0;

	/**
	 * Drawable resource ID for the Skip Guidance button image.
	 */
	@Deprecated
	public int skipGuidanceButtonImage = 0;

	/**
	 * Drawable resource ID for the branding logo on the Intro Screen.
	 */
	public int introScreenBrandingImage = 0;

	/**
	 * Sets all guidance images at once; the ninth argument is not stored.
	 */
	public ZoomGuidanceImagesCustomization(int goodFaceAngleImage,
								  			 int badFaceAngleImage,
								  			 int goodLightingImage,
								  			 int badLightingImage,
                                             int idealZoomImage,
								  			 int cameraPermissionsScreenImage,
								  			 int lockoutScreenLockedImage,
								  			 int lockoutScreenUnlockedImage,
								  			 int postSessionScreenBrandingImage,
								  			 int skipGuidanceButtonImage,
                                             int introScreenBrandingImage) {
		// Arguments arrive as good angle, bad angle, good lighting, bad lighting, an order unlike
		// the field declarations; swapping them at a call site still compiles since all are int.
		this.goodFaceAngleImage = goodFaceAngleImage;
		this.badFaceAngleImage = badFaceAngleImage;
		this.goodLightingImage = goodLightingImage;
		this.badLightingImage = badLightingImage;
        this.idealZoomImage = idealZoomImage;
		// This is the tenth argument; the ninth, postSessionScreenBrandingImage, sits between it
		// and lockoutScreenUnlockedImage, so counting positions from either side shifts by one.
		this.skipGuidanceButtonImage = skipGuidanceButtonImage;
		this.cameraPermissionsScreenImage = cameraPermissionsScreenImage;
		this.lockoutScreenLockedImage = lockoutScreenLockedImage;
		this.lockoutScreenUnlockedImage = lockoutScreenUnlockedImage;
		this.introScreenBrandingImage = introScreenBrandingImage;
	}
}
