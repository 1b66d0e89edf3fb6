package com.evbelor.jpos.config.resources;

import java.util.ResourceBundle;

/**
 * The tool's resources: the messages shown to the user, from messages.properties, and the
 * settings, from settings.properties, both beside this class.
 */
public class RC
{
  public static String message(String key)
  {
    // A missing key throws MissingResourceException.
    return MESSAGES.getString(key);
  }
  public static String setting(String key)
  {
    return SETTINGS.getString(key);
  }
  /**
   * Parses each item, surrounding blanks ignored; an item that is no number throws
   * NumberFormatException.
   */
  public static Integer[] toIntArray(String[] items)
  {
    // For example, {" 9600", "19200 "} gives {9600, 19200}.
    Integer[] rc = new Integer[items.length];
    for( int k = 0; k < items.length; k++ )
      rc[k] = Integer.valueOf(items[k].trim());
    return rc;
  }
  public static Double[] toDoubleArray(String[] items)
  {
    // Each item is trimmed, so " 2.5" gives 2.5; a non-number throws NumberFormatException.
    Double[] rc = new Double[items.length];
    for( int k = 0; k < items.length; k++ )
      rc[k] = Double.valueOf(items[k].trim());
    return rc;
  }
  /**
   * Loaded when the class is first used; a missing bundle makes that first use fail.
   */
  private static final ResourceBundle MESSAGES =
      ResourceBundle.getBundle("com.evbelor.jpos.config.resources.messages");
  private static final ResourceBundle SETTINGS =
      ResourceBundle.getBundle("com.evbelor.jpos.config.resources.settings");
}
