package com.evbelor.jpos.config;

import com.evbelor.jpos.config.events.JposEntryListEvent;
import com.evbelor.jpos.config.events.JposEntryListListener;

import java.util.Enumeration;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

/**
 * The JposEntries of a jpos.xml file, every vendor's, which tells its listeners of each entry
 * added or removed.
 */
public class JposEntryList
{
  public Enumeration getEntries()
  {
    // Enumerates the vector of the moment. Load replaces the vector, so an enumeration taken
    // before a load keeps giving the old entries.
    return entries.elements();
  }
  public boolean isEmpty()
  {
    return entries.isEmpty();
  }
  public void add(JposEntry entry)
  {
    // Duplicates are kept, and each add fires.
    entries.addElement(entry);
    fireJposEntryListEvent(new JposEntryListEvent(this, entry), true);
  }
  public void remove(JposEntry entry)
  {
    // Removes only the first equal entry, and fires even when the entry was not there.
    entries.removeElement(entry);
    fireJposEntryListEvent(new JposEntryListEvent(this, entry), false);
  }
  private void fireJposEntryListEvent(JposEntryListEvent e, boolean added)
  {
    // Fires to a copy of the list, so listeners can add or remove listeners during the event.
    Vector listenersClone = (Vector) listeners.clone();
    for( int i = 0; i < listenersClone.size(); i++ )
    {
      JposEntryListListener l = (JposEntryListListener) listenersClone.elementAt(i);
      if( added )
        l.jposEntryAdded(e);
      else
        l.jposEntryRemoved(e);
    }
  }
  /**
   * Replaces the entries with the file's; the entries stay as they were when the file cannot
   * be loaded, and the cause is thrown.
   */
  public void load(String fileName) throws Exception
  {
    SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
    populator.load(fileName);
    if( populator.getLastLoadException() != null )
      throw populator.getLastLoadException();
    Vector loaded = new Vector();
    Enumeration e = populator.getEntries();
    while( e.hasMoreElements() )
      loaded.addElement(e.nextElement());
    // Load fires no events; listeners hear only of add and remove.
    entries = loaded;
  }
  public void save(String fileName) throws Exception
  {
    // Writes the entries in their current order.
    new SimpleXmlRegPopulator().save(getEntries(), fileName);
  }
  public void addJposEntryListListener(JposEntryListListener l)
  {
    listeners.addElement(l);
  }
  public void removeJposEntryListListener(JposEntryListListener l)
  {
    listeners.removeElement(l);
  }
  // -- fields
  private Vector entries = new Vector();
  private Vector listeners = new Vector();
}
