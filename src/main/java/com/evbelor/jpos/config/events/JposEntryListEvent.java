package com.evbelor.jpos.config.events;

import java.util.EventObject;

import jpos.config.JposEntry;

/**
 * Tells that a JposEntry was added to or removed from a JposEntryList, the event's source.
 */
public class JposEntryListEvent extends EventObject
{
  /**
   * The source is the list; the same event serves add and remove, and the listener method tells
   * which.
   */
  public JposEntryListEvent(Object source, JposEntry jposEntry)
  {
    super(source);
    this.jposEntry = jposEntry;
  }
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  private final JposEntry jposEntry;
}
