package com.evbelor.jpos.config.events;

import java.util.EventListener;

/**
 * Hears of the entry selected in a tree.
 */
public interface JposEntryTreeListener extends EventListener
{
  /**
   * The event's entry may be null.
   */
  public void newJposEntrySelected(JposEntryTreeEvent e);
}
