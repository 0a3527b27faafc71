package com.melsanor.map.app.util;

/**
 * Keys of values that the Dart side stores.
 */
public class Constant {
  /** "1.0" when the red-packet marker takes the icon at HBICON. */
  public static final String HBISCHANGE = "hbIsChange";
  /** The url of the red-packet marker icon. */
  public static final String HBICON = "hbIcon";
}
