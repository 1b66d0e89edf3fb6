/*
 * Builds the printer property sheet from a fresh printer bean and its property descriptors.
 */
package com.evbelor.jpos.config.POSPrinter;

import com.evbelor.jpos.config.JposPropertySheetBase;

public class POSPrinterSheet
    extends JposPropertySheetBase
{
    public POSPrinterSheet()
    {
        super(new POSPrinterBean(), new POSPrinterBeanBeanInfo());
    }
}
