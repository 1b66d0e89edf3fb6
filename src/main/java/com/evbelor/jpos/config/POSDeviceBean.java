/*
 * Mirrors six string properties of a JposEntry as bean properties for a property sheet.
 * setJposEntry loads the entry's values through the setters, and each setter writes its value back
 * into the entry when it differs from the stored one. Listeners hear of such writes only while
 * change tracking is on. An entry must be set before any setter runs, since each setter reads from
 * it.
 */
package com.evbelor.jpos.config;

import com.evbelor.jpos.config.events.JposEntryEvent;
import com.evbelor.jpos.config.events.JposEntryListener;

import java.util.Vector;

import jpos.config.JposEntry;

/**
 * A simple Java Bean that modify properties of a JposEntry.
 */
public class POSDeviceBean
{
  public POSDeviceBean()
  {
  }
  public String getVendorName()
  {
    return vendorName;
  }
  public void setVendorName(String vendorName)
  {
    this.vendorName = vendorName;
    checkAndMergeChange("vendorName", this.vendorName);
  }
  public String getVendorUrl()
  {
    return vendorUrl;
  }
  public void setVendorUrl(String vendorUrl)
  {
    this.vendorUrl = vendorUrl;
    // The bean property vendorUrl is stored under the entry key vendorURL; productUrl likewise
    // uses productURL.
    checkAndMergeChange("vendorURL", this.vendorUrl);
  }
  public String getProductName()
  {
    return productName;
  }
  public void setProductName(String productName)
  {
    this.productName = productName;
    checkAndMergeChange("productName", this.productName);
  }
  public String getProductUrl()
  {
    return productUrl;
  }
  public void setProductUrl(String productUrl)
  {
    this.productUrl = productUrl;
    checkAndMergeChange("productURL", this.productUrl);
  }
  public String getProductDescription()
  {
    return productDescription;
  }
  public void setProductDescription(String productDescription)
  {
    this.productDescription = productDescription;
    checkAndMergeChange("productDescription", this.productDescription);
  }
  public String getPortSettings()
  {
    return portSettings;
  }
  public void setPortSettings(String portSettings)
  {
    this.portSettings = portSettings;
    checkAndMergeChange("portSettings", this.portSettings);
  }
  public void setJposEntry(JposEntry jposEntry)
  {
    if( jposEntry == null )
      return; // do not change
    this.jposEntry = jposEntry;
    // Each value goes through its setter so fields and entry stay in step; a property that is
    // absent or not typed String reads as null.
    setVendorName((String) getProperty("vendorName", String.class));
    setVendorUrl((String) getProperty("vendorURL", String.class));
    setProductName((String) getProperty("productName", String.class));
    setProductUrl((String) getProperty("productURL", String.class));
    setProductDescription((String) getProperty("productDescription", String.class));
    setPortSettings((String) getProperty("portSettings", String.class));
  }
  /**
   * Returns the value only when the property exists and its declared type equals clazz exactly;
   * otherwise null.
   */
  protected Object getProperty(String name, Class clazz)
  {
    Object value = null;
    if( jposEntry.hasPropertyWithName(name) )
    {
      if( jposEntry.getPropertyType(name).equals(clazz) )
      {
        value = jposEntry.getPropertyValue(name);
      }
    }
    return value;
  }
  /**
   * check change and fire event if allowed
   * @param name
   * @param value
   */
  protected void checkAndMergeChange(String name, Object value)
  {
    boolean changed = isPropertyChanged(name, value);
    if( changed )
    {
      // The entry is updated even with tracking off; tracking decides only whether listeners are
      // told.
      jposEntry.addProperty(name, value);
      if( this.changeTrack )
        fireJposEntryEvent(new JposEntryEvent(jposEntry, name));
    }
  }
  /**
   * check whether model value is same as property value
   * 
   * @param name
   * @param modelValue
   * @return return <code>true</code> if changed; otherwise <code>false</code>
   */
  private boolean isPropertyChanged(String name, Object modelValue)
  {
    Object propValue = jposEntry.getPropertyValue(name);
    // Identity covers both being null; otherwise equals decides, so stored "A" with model null, or
    // stored null with model "A", counts as changed.
    if( propValue == modelValue )
      return false;
    if( propValue != null )
      return !propValue.equals(modelValue);
    else
      return !modelValue.equals(propValue);
  }
  public void trackChange(boolean changeTrack)
  {
    this.changeTrack = changeTrack;
  }
  
  public void addJposEntryListener(JposEntryListener l)
  {
    listeners.addElement(l);
  }
  public void removeJposEntryListener(JposEntryListener l)
  {
    listeners.removeElement(l);
  }
  private void fireJposEntryEvent(JposEntryEvent e)
  {
    // Dispatch walks a copy, so a listener that adds or removes listeners during the event does
    // not disturb the loop.
    @SuppressWarnings("unchecked")
    Vector<JposEntryListener> listenersClone = (Vector<JposEntryListener>) listeners.clone();
    synchronized(listenersClone) {
      for (int i = 0; i < listenersClone.size(); i++) {
        listenersClone.elementAt(i).jposEntryPropertyChanged(e);
      }
    }
  }

  // -- fields
  protected JposEntry jposEntry;

  private boolean changeTrack = false;

  private String vendorName;
  private String vendorUrl;
  private String productName;
  private String productUrl;
  private String productDescription;
  private String portSettings;
  
  /**
   * Duplicates are kept, so a listener added twice is called twice per event; removeElement drops
   * one occurrence.
   */
  private Vector listeners = new Vector();
}
