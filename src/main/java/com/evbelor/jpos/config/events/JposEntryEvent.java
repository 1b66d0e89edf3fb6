package com.evbelor.jpos.config.events;

import java.util.EventObject;

import jpos.config.JposEntry;

/**
 * Tells that a property of a JposEntry, the event's source, has changed.
 */
public class JposEntryEvent extends EventObject
{
  public JposEntryEvent(JposEntry source, String propertyName)
  {
    super(source);
    this.propertyName = propertyName;
  }
  public JposEntry getJposEntry()
  {
    // The cast holds, since the constructor takes only a JposEntry as source.
    return (JposEntry) getSource();
  }
  public String getPropertyName()
  {
    return propertyName;
  }
  private final String propertyName;
}
