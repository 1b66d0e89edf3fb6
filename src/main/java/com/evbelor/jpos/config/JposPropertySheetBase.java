/*
 * Panel that shows a POSDeviceBean in an l2fprod PropertySheetPanel and hands each JposEntry to
 * that bean. Subclasses supply the bean and its BeanInfo; the constructor sets the sheet to
 * unsorted categories with descriptions and binds it to the bean. Listener registration passes
 * straight through to the bean.
 */
package com.evbelor.jpos.config;

import com.evbelor.common.propertysheet.DefaultBeanBinder;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.evbelor.jpos.config.events.JposEntryListener;

import javax.swing.JPanel;

import jpos.config.JposEntry;

public abstract class JposPropertySheetBase extends JPanel
  implements JposPropertySheet
{
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  /**
   * Tracking is off while the bean loads the entry so the loading setters fire no events, the
   * sheet is rebound to show the new values, and tracking is turned back on so later edits notify
   * listeners.
   */
  public void setJposEntry(JposEntry jposEntry)
  {
    this.jposEntry = jposEntry;
    bean.trackChange(false);
    bean.setJposEntry(jposEntry);
    bindModel();
    bean.trackChange(true);
  }
  public JposPropertySheetBase(POSDeviceBean bean, POSDeviceBeanBeanInfo beanInfo)
  {
    this.bean = bean;
    this.beanInfo = beanInfo;

    setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
    sheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
    sheet.setDescriptionVisible(true);
    sheet.setSortingCategories(false);
    sheet.setSortingProperties(false);
    sheet.setRestoreToggleStates(true);

    add(sheet, "*");

    bindModel();
  }
  public void addJposEntryListener(JposEntryListener l)
  {
    bean.addJposEntryListener(l);
  }
  public void removeJposEntryListener(JposEntryListener l)
  {
    bean.removeJposEntryListener(l);
  }
  private void bindModel()
  {
    new DefaultBeanBinder(this.bean, this.sheet);
  }
  // -- fields
  protected JposEntry jposEntry = null;
  protected POSDeviceBean bean;
  protected POSDeviceBeanBeanInfo beanInfo;
  protected PropertySheetPanel sheet = new PropertySheetPanel();
}
