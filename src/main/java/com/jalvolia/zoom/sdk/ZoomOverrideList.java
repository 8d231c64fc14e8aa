/*
 * Builds a fixed JSON array of UI override entries once, when the class loads. Each entry is a
 * JSONObject built with the same five keys: a UiOption type, a short overrideKey, an opaque
 * overrideValue string, and minValue and maxValue bounds. Only three entries carry numeric bounds;
 * the rest pass null, which org.json's put treats as removing the key, so those objects end up
 * with three keys. The array is held in a package-private static field.
 */
package com.jalvolia.zoom.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

final class ZoomOverrideList {
   /**
    * Holds 17 entries in the order of the put calls below, as long as the static block finishes
    * without an exception.
    */
   static JSONArray overrides;

   static {
      // Created before the try, so the field is non-null even if building an entry fails.
      overrides = new JSONArray();

      // org.json's put throws JSONException for a NaN or infinite double; any exception here is
      // swallowed, leaving the array with only the entries added before it.
      try {
         JSONObject frameSizeOverride = new JSONObject();
         // The type key holds the UiOption value itself, not a string.
         frameSizeOverride.put("type", UiOption.FRAME_SIZE);
         // The 17 overrideKey codes in this block are all distinct.
         frameSizeOverride.put("overrideKey", "ac_zfs");
         // overrideValue is an opaque constant, and each entry has a different one.
         frameSizeOverride.put("overrideValue", "d478e23d-ad15-4a6e-9bef-8f212613b29b");
         // These bounds are Doubles, roughly 0.35 to 0.9, stored with every digit as written.
         frameSizeOverride.put("minValue", Double.valueOf(0.3499999940395355D));
         frameSizeOverride.put("maxValue", Double.valueOf(0.8999999761581421D));
         // Each put appends, so frame size is index 0 and the last entry, opaque oval stroke, is
         // index 16.
         overrides.put(frameSizeOverride);
         JSONObject frameTopMarginOverride = new JSONObject();
         frameTopMarginOverride.put("type", UiOption.FRAME_TOP_MARGIN);
         frameTopMarginOverride.put("overrideKey", "ac_zf");
         frameTopMarginOverride.put("overrideValue", "393cd757-b7ea-48e4-a604-730ad52a50b0");
         // Frame top margin bounds are Integers from 5 to 30, so a reader gets ints here but
         // Doubles for the other two bounded entries.
         frameTopMarginOverride.put("minValue", Integer.valueOf(5));
         frameTopMarginOverride.put("maxValue", Integer.valueOf(30));
         overrides.put(frameTopMarginOverride);
         JSONObject unmanagedSessionOverride = new JSONObject();
         unmanagedSessionOverride.put("type", UiOption.UNMANAGED_SESSION);
         unmanagedSessionOverride.put("overrideKey", "ac_us");
         unmanagedSessionOverride.put("overrideValue", "04405a4c-0f72-4380-841c-36752f141242");
         // The (Object) cast makes the call resolve to put(String, Object); a null value removes
         // the key, so this object keeps only type, overrideKey and overrideValue.
         unmanagedSessionOverride.put("minValue", (Object)null);
         unmanagedSessionOverride.put("maxValue", (Object)null);
         overrides.put(unmanagedSessionOverride);
         JSONObject devModeWarningOverride = new JSONObject();
         // Same three-key shape as the previous entry; every later entry that passes null bounds
         // ends up the same way.
         devModeWarningOverride.put("type", UiOption.DEV_MODE_WARNING);
         devModeWarningOverride.put("overrideKey", "ac_dmw");
         devModeWarningOverride.put("overrideValue", "43577e56-5ee5-43fe-bc1f-165c4194b90c");
         devModeWarningOverride.put("minValue", (Object)null);
         devModeWarningOverride.put("maxValue", (Object)null);
         overrides.put(devModeWarningOverride);
         JSONObject lowLightModeOverride = new JSONObject();
         lowLightModeOverride.put("type", UiOption.LOW_LIGHT_MODE);
         lowLightModeOverride.put("overrideKey", "ac_llm");
         lowLightModeOverride.put("overrideValue", "2e0d3512-6d1a-4827-aede-fbbe270a8d9c");
         lowLightModeOverride.put("minValue", (Object)null);
         lowLightModeOverride.put("maxValue", (Object)null);
         overrides.put(lowLightModeOverride);
         JSONObject retrySideBySideOverride = new JSONObject();
         retrySideBySideOverride.put("type", UiOption.RETRY_SIDE_BY_SIDE);
         retrySideBySideOverride.put("overrideKey", "ac_rsbs");
         retrySideBySideOverride.put("overrideValue", "1b2bb7fc-0287-4022-b4ec-854f2cf2699d");
         retrySideBySideOverride.put("minValue", (Object)null);
         retrySideBySideOverride.put("maxValue", (Object)null);
         overrides.put(retrySideBySideOverride);
         JSONObject yourZoomImageOverride = new JSONObject();
         yourZoomImageOverride.put("type", UiOption.YOUR_ZOOM_IMAGE_OVERRIDE);
         yourZoomImageOverride.put("overrideKey", "ac_ryzi");
         yourZoomImageOverride.put("overrideValue", "cd0681bd-4522-4177-a3c7-1fa93e14734b");
         yourZoomImageOverride.put("minValue", (Object)null);
         yourZoomImageOverride.put("maxValue", (Object)null);
         overrides.put(yourZoomImageOverride);
         JSONObject retryLightingOverride = new JSONObject();
         retryLightingOverride.put("type", UiOption.RETRY_LIGHTING);
         retryLightingOverride.put("overrideKey", "ac_rl");
         retryLightingOverride.put("overrideValue", "b60b8f97-c153-4fed-88b1-78319f938c7a");
         retryLightingOverride.put("minValue", (Object)null);
         retryLightingOverride.put("maxValue", (Object)null);
         overrides.put(retryLightingOverride);
         JSONObject retryAngleOverride = new JSONObject();
         retryAngleOverride.put("type", UiOption.RETRY_ANGLE);
         retryAngleOverride.put("overrideKey", "ac_ra");
         retryAngleOverride.put("overrideValue", "3bc72c8f-a2fb-4302-b6a2-b66be0761238");
         retryAngleOverride.put("minValue", (Object)null);
         retryAngleOverride.put("maxValue", (Object)null);
         overrides.put(retryAngleOverride);
         JSONObject feedbackBarSizeOverride = new JSONObject();
         feedbackBarSizeOverride.put("type", UiOption.FEEDBACK_BAR_SIZE);
         feedbackBarSizeOverride.put("overrideKey", "ac_fbs");
         feedbackBarSizeOverride.put("overrideValue", "7d171e98-d716-42e4-b956-2a3a2487ff2b");
         feedbackBarSizeOverride.put("minValue", (Object)null);
         feedbackBarSizeOverride.put("maxValue", (Object)null);
         overrides.put(feedbackBarSizeOverride);
         JSONObject feedbackBarTopMarginOverride = new JSONObject();
         feedbackBarTopMarginOverride.put("type", UiOption.FEEDBACK_BAR_TOP_MARGIN);
         feedbackBarTopMarginOverride.put("overrideKey", "ac_fbtm");
         feedbackBarTopMarginOverride.put("overrideValue", "d027fa4b-3b0b-4696-bc72-6211626a4cda");
         feedbackBarTopMarginOverride.put("minValue", (Object)null);
         feedbackBarTopMarginOverride.put("maxValue", (Object)null);
         overrides.put(feedbackBarTopMarginOverride);
         JSONObject newUserAngleOverride = new JSONObject();
         newUserAngleOverride.put("type", UiOption.NEW_USER_ANGLE);
         newUserAngleOverride.put("overrideKey", "ac_nua");
         newUserAngleOverride.put("overrideValue", "5c9a227b-d8ce-401a-b8ae-60158dbd1da4");
         newUserAngleOverride.put("minValue", (Object)null);
         newUserAngleOverride.put("maxValue", (Object)null);
         overrides.put(newUserAngleOverride);
         JSONObject getReadyToZoomOverride = new JSONObject();
         getReadyToZoomOverride.put("type", UiOption.GET_READY_TO_ZOOM);
         getReadyToZoomOverride.put("overrideKey", "ac_grzs");
         getReadyToZoomOverride.put("overrideValue", "94497b0d-cccd-4ea9-81d9-e1806ab5c74b");
         getReadyToZoomOverride.put("minValue", (Object)null);
         getReadyToZoomOverride.put("maxValue", (Object)null);
         overrides.put(getReadyToZoomOverride);
         JSONObject transitionTimeOverride = new JSONObject();
         transitionTimeOverride.put("type", UiOption.INTERFACE_ENTRY_TRANSITION_TIME);
         transitionTimeOverride.put("overrideKey", "ac_zitt");
         transitionTimeOverride.put("overrideValue", "681cc886-b6fb-41e4-a414-afa6b7856263");
         // Transition time bounds are finite Doubles from 0.1 to 2.0, so they pass put's number
         // check.
         transitionTimeOverride.put("minValue", Double.valueOf(0.1D));
         transitionTimeOverride.put("maxValue", Double.valueOf(2.0D));
         overrides.put(transitionTimeOverride);
         JSONObject lockoutGuidanceOverride = new JSONObject();
         lockoutGuidanceOverride.put("type", UiOption.LOCKOUT_DISABLE_GUIDANCE_SCREEN);
         lockoutGuidanceOverride.put("overrideKey", "ac_rlc");
         lockoutGuidanceOverride.put("overrideValue", "3bbef31a-0a91-43eb-84fd-69a9f080226c");
         lockoutGuidanceOverride.put("minValue", (Object)null);
         lockoutGuidanceOverride.put("maxValue", (Object)null);
         overrides.put(lockoutGuidanceOverride);
         JSONObject opaqueBackgroundsOverride = new JSONObject();
         opaqueBackgroundsOverride.put("type", UiOption.OPAQUE_BACKGROUNDS);
         opaqueBackgroundsOverride.put("overrideKey", "ac_ob");
         opaqueBackgroundsOverride.put("overrideValue", "57c34967-84de-432e-b268-85589c47c1d4");
         opaqueBackgroundsOverride.put("minValue", (Object)null);
         opaqueBackgroundsOverride.put("maxValue", (Object)null);
         overrides.put(opaqueBackgroundsOverride);
         JSONObject opaqueOvalStrokeOverride = new JSONObject();
         opaqueOvalStrokeOverride.put("type", UiOption.OPAQUE_OVAL_STROKE);
         opaqueOvalStrokeOverride.put("overrideKey", "ac_oos");
         opaqueOvalStrokeOverride.put("overrideValue", "2a653445-d045-4ecf-9661-75e007a24836");
         opaqueOvalStrokeOverride.put("minValue", (Object)null);
         opaqueOvalStrokeOverride.put("maxValue", (Object)null);
         // Reaching this put without an exception completes the array with all 17 entries.
         overrides.put(opaqueOvalStrokeOverride);
      } catch (Exception ignored) {
         ;
      }

   }
}
