/*
 * Stand-in for the JavaPOS config/loader library (JCL), which no registry here serves:
 * only the members that this tool calls.
 */
package jpos.config;

import java.util.Enumeration;

/**
 * A JavaPOS entry: named properties, each with a value whose class is its type.
 */
public interface JposEntry
{
  public static final String LOGICAL_NAME_PROP_NAME = "logicalName";
  public static final String DEVICE_CATEGORY_PROP_NAME = "deviceCategory";

  /**
   * Returns the value, or null when there is no property of that name.
   */
  public Object getPropertyValue(String propName);

  public boolean hasPropertyWithName(String propName);

  /**
   * Returns the class of the property's value.
   */
  public Class getPropertyType(String propName);

  /**
   * Adds the property, or replaces the value of the one with that name.
   */
  public void addProperty(String propName, Object propValue);

  public Enumeration getPropertyNames();
}
