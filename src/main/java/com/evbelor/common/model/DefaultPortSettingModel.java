/*
 * Holds one port setting string and tells each registered ChangeListener, in the order they were
 * added, whenever setPortSetting stores a value that differs from the current one; the value given
 * to the constructor fires nothing.
 */
package com.evbelor.common.model;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A PortSettingModel that fires a ChangeEvent when it is given a different setting.
 */
public class DefaultPortSettingModel implements PortSettingModel
{
  public DefaultPortSettingModel(String portSetting)
  {
    this.portSetting = portSetting;
  }
  public String getPortSetting()
  {
    return portSetting;
  }
  public void setPortSetting(String portSetting)
  {
    // Equal strings, or null replacing null, return before any event; null replacing a string, or
    // a string replacing null, counts as a change.
    if( portSetting == null ? this.portSetting == null : portSetting.equals(this.portSetting) )
      return;
    this.portSetting = portSetting;
    ChangeEvent e = new ChangeEvent(this);
    for( int i = 0; i < listeners.size(); i++ )
      ((ChangeListener) listeners.elementAt(i)).stateChanged(e);
  }
  public void addChangeListener(ChangeListener l)
  {
    listeners.addElement(l);
  }
  // -- fields
  private String portSetting;
  private Vector listeners = new Vector();
}
