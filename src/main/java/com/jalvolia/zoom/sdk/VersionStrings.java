package com.jalvolia.zoom.sdk;

final class VersionStrings
{
  static String prefix = "12";

  static String label = "";

  static String caption = "";

  static String title = "";

  static String subtitle = "";

  static String detail = "";

  static String code = "93";

  static String hint = "";

  static String note = "";

  static String marker = "";

  static String tag = "";

  static String extra = "";

  static String remark = "";

  static String fallback = "";

  static String suffix = "13";

}
