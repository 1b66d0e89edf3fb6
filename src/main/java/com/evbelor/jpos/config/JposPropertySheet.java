/*
 * Contract for a panel that edits a JposEntry and reports property changes to registered
 * JposEntryListeners.
 */
package com.evbelor.jpos.config;

import com.evbelor.jpos.config.events.JposEntryListener;

import jpos.config.JposEntry;

public interface JposPropertySheet
{
  public JposEntry getJposEntry();
  public void setJposEntry(JposEntry jposEntry);

  void addJposEntryListener(JposEntryListener l);
  void removeJposEntryListener(JposEntryListener l);
}
