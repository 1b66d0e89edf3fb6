package com.evbelor.common.model;

import javax.swing.event.ChangeListener;

/**
 * Holds a port setting, "&lt;model&gt;|&lt;type&gt;|&lt;settings&gt;", and tells its listeners of a new one.
 */
public interface PortSettingModel
{
  /**
   * For example "TP805|LPT|LPT3" has model TP805, type LPT and settings LPT3.
   */
  public String getPortSetting();
  public void setPortSetting(String portSetting);
  public void addChangeListener(ChangeListener l);
}
