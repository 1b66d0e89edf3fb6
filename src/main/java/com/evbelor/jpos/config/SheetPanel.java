/*
 * Switches with a CardLayout among an empty panel, a printer sheet and a cash drawer sheet, chosen
 * from the deviceCategory of the JposEntry it is given. Each card sits in cards under the same key
 * used by the layout, so one string both shows a card and finds it to pass the entry on. Listeners
 * are registered on every card that is a JposPropertySheet.
 */
package com.evbelor.jpos.config;

import com.evbelor.jpos.config.CashDrawer.CashDrawerSheet;
import com.evbelor.jpos.config.POSPrinter.POSPrinterSheet;
import com.evbelor.jpos.config.events.JposEntryListener;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

import jpos.config.JposEntry;

public class SheetPanel extends JPanel
{
  public SheetPanel()
  {
    super();
    
    buildUI();
    
    // Starts with no entry, which shows the empty card.
    setJposEntry(null);
 }
  public void setJposEntry(JposEntry jposEntry)
  {
    this.jposEntry = jposEntry;
    
    // Matching ignores case, so "posprinter" picks the POSPrinter card; a null entry or another
    // category such as "Scanner" picks EMPTY.
    curCard = 
        this.jposEntry == null ? "EMPTY" : 
            isPOSPrinter() ? "POSPrinter" : 
              (isCashDrawer() ? "CashDrawer" : "EMPTY");
       
    CardLayout layout = (CardLayout)(getLayout());
    layout.show(this, curCard);
    // dispatch jposEntry to card
    Object card = cards.get(curCard);
    // The empty card is a plain JPanel, so the entry reaches only sheet cards and a null entry
    // reaches none.
    if( card instanceof JposPropertySheet )
    {
      JposPropertySheet sheet = (JposPropertySheet)card;
      sheet.setJposEntry(jposEntry);
    }
  }
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  private void buildUI()
  {
    setLayout(new CardLayout());

    // These keys must equal the strings chosen in setJposEntry. HashMap order decides the add
    // order, so which card shows first is not fixed until setJposEntry(null) selects EMPTY.
    cards.put("EMPTY", new JPanel());
    cards.put("POSPrinter", new POSPrinterSheet());
    cards.put("CashDrawer", new CashDrawerSheet());

    Iterator it = cards.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry pair = (Map.Entry)it.next();
        add((JPanel)pair.getValue(), pair.getKey());
    }
  }
  private boolean isPOSPrinter()
  {
    String categoryName = (String)jposEntry.getPropertyValue("deviceCategory");
    return "POSPrinter".equalsIgnoreCase(categoryName);
  }
  private boolean isCashDrawer()
  {
    String categoryName = (String)jposEntry.getPropertyValue("deviceCategory");
    return "CashDrawer".equalsIgnoreCase(categoryName);
  }

  public void addJposEntryListener(JposEntryListener l)
  {
    Iterator it = cards.values().iterator();
    while (it.hasNext()) {
      Object card = it.next();
      if( card instanceof JposPropertySheet )
      {
        JposPropertySheet sheet = (JposPropertySheet)card;
        sheet.addJposEntryListener(l);
      }
    }
  }
  public void removeJposEntryListener(JposEntryListener l)
  {
    Iterator it = cards.values().iterator();
    while (it.hasNext()) {
      Object card = it.next();
      if( card instanceof JposPropertySheet )
      {
        JposPropertySheet sheet = (JposPropertySheet)card;
        sheet.removeJposEntryListener(l);
      }
    }
  }
  // -- fields
  private JposEntry jposEntry = null;
  
  private HashMap cards = new HashMap();
  private String curCard;
}
