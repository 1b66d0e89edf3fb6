/*
 * Stand-in for the JavaPOS config/loader library (JCL), which no registry here serves:
 * only the members that this tool calls.
 */
package jpos.config.simple;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import jpos.config.JposEntry;

/**
 * The plain JposEntry: its properties are kept in the order they were first added.
 */
public class SimpleEntry implements JposEntry
{
  public Object getPropertyValue(String propName)
  {
    return properties.get(propName);
  }

  public boolean hasPropertyWithName(String propName)
  {
    return properties.containsKey(propName);
  }

  public Class getPropertyType(String propName)
  {
    return properties.get(propName).getClass();
  }

  public void addProperty(String propName, Object propValue)
  {
    properties.put(propName, propValue);
  }

  public Enumeration getPropertyNames()
  {
    return Collections.enumeration(properties.keySet());
  }

  private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
}
