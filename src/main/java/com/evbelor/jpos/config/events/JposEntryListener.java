package com.evbelor.jpos.config.events;

import java.util.EventListener;

/**
 * Hears of changes to the properties of a JposEntry.
 */
public interface JposEntryListener extends EventListener
{
  /**
   * The event's source is the entry, and it names the changed property.
   */
  public void jposEntryPropertyChanged(JposEntryEvent e);
}
