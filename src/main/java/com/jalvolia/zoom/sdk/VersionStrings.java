/*
 * Holds version text as static strings; of these, only major, minor and patch are given values
 * here.
 */
package com.jalvolia.zoom.sdk;

final class VersionStrings
{
  static String major = "12";

  static String label = "";

  static String caption = "";

  static String title = "";

  static String subtitle = "";

  static String detail = "";

  static String minor = "93";

  static String hint = "";

  static String note = "";

  static String marker = "";

  static String tag = "";

  static String extra = "";

  static String remark = "";

  static String fallback = "";

  static String patch = "13";

}
