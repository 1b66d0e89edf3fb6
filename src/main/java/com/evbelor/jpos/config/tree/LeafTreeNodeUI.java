package com.evbelor.jpos.config.tree;

import jpos.config.JposEntry;

/**
 * The user object of a tree node that holds one entry; it shows as the entry's logical name.
 */
public class LeafTreeNodeUI
{
  public LeafTreeNodeUI(JposEntry jposEntry)
  {
    this.jposEntry = jposEntry;
  }
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  public String getName()
  {
    // The logical name must be stored as a String, or the cast throws ClassCastException.
    return (String) jposEntry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME);
  }
  public String toString()
  {
    return getName();
  }
  private final JposEntry jposEntry;
}
