package com.evbelor.jpos.config.events;

import java.util.EventObject;

import jpos.config.JposEntry;

/**
 * Tells that an entry was selected in a tree, the event's source; the entry is null when the
 * selected node holds none.
 */
public class JposEntryTreeEvent extends EventObject
{
  public JposEntryTreeEvent(Object source, JposEntry jposEntry)
  {
    super(source);
    this.jposEntry = jposEntry;
  }
  /**
   * Null when the selected node holds no entry; listeners must accept null.
   */
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  private final JposEntry jposEntry;
}
