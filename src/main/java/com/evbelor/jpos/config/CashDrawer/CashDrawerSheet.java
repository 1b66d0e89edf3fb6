/*
 * Opens a property sheet on a new CashDrawerBean, using the properties CashDrawerBeanBeanInfo
 * describes.
 */
package com.evbelor.jpos.config.CashDrawer;

import com.evbelor.jpos.config.JposPropertySheetBase;

public class CashDrawerSheet extends JposPropertySheetBase {
	  public CashDrawerSheet() {
	        super(new CashDrawerBean(), new CashDrawerBeanBeanInfo());
	    }
}
