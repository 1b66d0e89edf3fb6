package com.evbelor.jpos.config.events;

import java.util.EventListener;

/**
 * Hears of entries added to or removed from a JposEntryList.
 */
public interface JposEntryListListener extends EventListener
{
  /**
   * Called after the entry is in the list.
   */
  public void jposEntryAdded(JposEntryListEvent event);
  /**
   * Called after a remove, even when the entry was absent.
   */
  public void jposEntryRemoved(JposEntryListEvent event);
}
