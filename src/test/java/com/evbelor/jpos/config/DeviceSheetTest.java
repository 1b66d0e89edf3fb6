/*
 * Tests the printer and cash drawer sheets by loading a SimpleEntry into each and reading back the
 * rows, editor classes and values that the L2FProd table shows. It then edits cells the way a user
 * would and checks that each change reaches the entry and fires one event. The helpers build an
 * entry from alternating name and value arguments, record the property names of fired entry
 * events, list the table rows, and find a property or its editor class by name. The event listener
 * is attached before setJposEntry, so an empty event list proves that loading an entry fires
 * nothing.
 */
package com.evbelor.jpos.config;

import static com.evbelor.GuiTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbelor.common.propertysheet.editor.PortEditor;
import com.evbelor.jpos.config.CashDrawer.CashDrawerBeanBeanInfo.PulseWidthEditor;
import com.evbelor.jpos.config.CashDrawer.CashDrawerSheet;
import com.evbelor.jpos.config.POSPrinter.POSPrinterBeanBeanInfo;
import com.evbelor.jpos.config.POSPrinter.POSPrinterSheet;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

import jpos.config.simple.SimpleEntry;

public class DeviceSheetTest
{
  /**
   * Arguments come in pairs, a String name at each even index followed by its value; entry("a", 1,
   * "b", 2) adds a=1 and then b=2.
   */
  static SimpleEntry entry(Object... namesAndValues)
  {
    SimpleEntry entry = new SimpleEntry();
    for( int i = 0; i < namesAndValues.length; i += 2 )
      entry.addProperty((String) namesAndValues[i], namesAndValues[i + 1]);
    return entry;
  }

  /** The names of the events that the sheet fires. */
  static List<String> events(JposPropertySheetBase sheet)
  {
    List<String> events = new ArrayList<>();
    // The listener appends to the returned list, so the list keeps growing with every later event
    // and callers read it after acting.
    sheet.addJposEntryListener(e -> events.add(e.getPropertyName()));
    return events;
  }

  /** The sheet's rows, categories by their names and properties by theirs in brackets. */
  static List<String> rows(PropertySheetPanel sheet)
  {
    PropertySheetTableModel model = sheet.getTable().getSheetModel();
    List<String> rows = new ArrayList<>();
    for( int row = 0; row < model.getRowCount(); row++ )
    {
      PropertySheetTableModel.Item item = model.getPropertySheetElement(row);
      // Categories are items that are not properties and are shown by bare name; properties are
      // bracketed so that a category and a property can't be mistaken for one another, as in
      // "Vendor" and "[vendorName]".
      rows.add(item.isProperty() ? "[" + item.getProperty().getName() + "]" : item.getName());
    }
    return rows;
  }

  static Property property(PropertySheetPanel sheet, String name)
  {
    for( Property property : sheet.getProperties() )
      if( property.getName().equals(name) )
        return property;
    // A name that is not among the sheet's properties fails the test, with the name as its
    // message.
    throw new AssertionError(name);
  }

  static Class<?> editorClass(PropertySheetPanel sheet, String name)
  {
    // Asks the sheet's editor factory for the editor it would build for that row, so the test
    // compares editor classes, not instances.
    return sheet.getEditorFactory().createPropertyEditor(property(sheet, name)).getClass();
  }

  /** Edits the property's value cell as a user would: starts editing, changes the editor, commits. */
  static void edit(PropertySheetPanel sheet, String name, Consumer<Component> change) throws Exception
  {
    onEdt(() -> {
      PropertySheetTable table = sheet.getTable();
      // An unknown name gives -1 here; JTable.editCellAt returns false for a row outside the
      // table, so the assertion below fails.
      int row = rows(sheet).indexOf("[" + name + "]");
      assertTrue(table.editCellAt(row, PropertySheetTableModel.VALUE_COLUMN));
      change.accept(table.getEditorComponent());
      // The change may already have ended the edit, so stopCellEditing is called only while the
      // table is still editing.
      if( table.isEditing() )
        table.getCellEditor().stopCellEditing();
    });
  }

  @Test
  public void thePrinterSheetShowsTheEntryByCategoryWithItsEditorsAndAnEditReachesTheEntry() throws Exception
  {
    // countryCode 3 is expected to surface as the locale "UK", and dpi is a Double, so the dpi
    // editor must hand back a Double.
    SimpleEntry printer = entry("logicalName", "Printer1", "deviceCategory", "POSPrinter",
        "vendorName", "Evbelor", "productName", "TP805", "dpi", 203.0, "lineSpacing", 30,
        "countryCode", 3, "portSettings", "TP805|USB|USB001");
    POSPrinterSheet sheet = onEdt(POSPrinterSheet::new);
    List<String> events = events(sheet);
    onEdt(() -> sheet.setJposEntry(printer));

    // Rows exist for properties the entry lacks, such as vendorUrl. Entry properties without a
    // row, such as logicalName and countryCode, are not listed, and countryCode shows through the
    // locale row instead.
    assertEquals(Arrays.asList("Vendor", "[vendorName]", "[vendorUrl]",
        "Product", "[productName]", "[productUrl]", "[productDescription]",
        "General", "[dpi]", "[lineWidth]", "[lineSpacing]", "[characterSet]", "[locale]", "[portSettings]"),
        rows(sheet.sheet));
    assertEquals(POSPrinterBeanBeanInfo.DPIEditor.class, editorClass(sheet.sheet, "dpi"));
    assertEquals(POSPrinterBeanBeanInfo.LineSpacingEditor.class, editorClass(sheet.sheet, "lineSpacing"));
    assertEquals(POSPrinterBeanBeanInfo.LocaleEditor.class, editorClass(sheet.sheet, "locale"));
    assertEquals(PortEditor.class, editorClass(sheet.sheet, "portSettings"));
    assertEquals("Evbelor", property(sheet.sheet, "vendorName").getValue());
    assertEquals(203.0, property(sheet.sheet, "dpi").getValue());
    assertEquals("UK", property(sheet.sheet, "locale").getValue().toString());
    // Loading the entry fired no event, even though the listener was already attached.
    assertEquals(Arrays.asList(), events);

    // Each edit goes through the component that the row's editor supplies: a combo box for dpi, a
    // spinner for lineSpacing and a text field for productName.
    edit(sheet.sheet, "dpi", c -> ((JComboBox<?>) c).setSelectedItem(180.0));
    edit(sheet.sheet, "lineSpacing", c -> ((JSpinner) c).setValue(10));
    edit(sheet.sheet, "productName", c -> ((JTextField) c).setText("TP806"));

    assertEquals(180.0, printer.getPropertyValue("dpi"));
    // The spinner was set to 10, but 24 is stored. Both the entry and the sheet's own property
    // hold the raised value, so the sheet writes the corrected value back to the row.
    assertEquals(24, printer.getPropertyValue("lineSpacing"));
    assertEquals(24, property(sheet.sheet, "lineSpacing").getValue());
    assertEquals("TP806", printer.getPropertyValue("productName"));
    // One event per edit, in the order of the edits.
    assertEquals(Arrays.asList("dpi", "lineSpacing", "productName"), events);
  }

  @Test
  public void theCashDrawerSheetEditsItsFourPropertiesAndItsPortSettings() throws Exception
  {
    // This drawer has no selectPrimaryDrawer or sleepPulseWidth, so the values checked below for
    // those rows are the sheet's defaults, TRUE and 256.
    SimpleEntry drawer = entry("logicalName", "Drawer1", "deviceCategory", "CashDrawer",
        "capStatus", Boolean.FALSE, "firePulseWidth", 100, "portSettings", "TP805|LPT|LPT1");
    CashDrawerSheet sheet = onEdt(CashDrawerSheet::new);
    List<String> events = events(sheet);
    onEdt(() -> sheet.setJposEntry(drawer));

    // Only indexes 8 through 12 are checked; in the printer layout above, the first eight rows are
    // the Vendor and Product categories with their properties plus the General heading.
    assertEquals(Arrays.asList("[selectPrimaryDrawer]", "[capStatus]", "[firePulseWidth]",
        "[sleepPulseWidth]", "[portSettings]"), rows(sheet.sheet).subList(8, 13));
    assertEquals(PulseWidthEditor.class, editorClass(sheet.sheet, "firePulseWidth"));
    assertEquals(PulseWidthEditor.class, editorClass(sheet.sheet, "sleepPulseWidth"));
    assertEquals(Boolean.TRUE, property(sheet.sheet, "selectPrimaryDrawer").getValue());
    assertEquals(100, property(sheet.sheet, "firePulseWidth").getValue());
    assertEquals(256, property(sheet.sheet, "sleepPulseWidth").getValue());

    // doClick flips each check box: selectPrimaryDrawer goes from its default TRUE to FALSE, and
    // capStatus goes from FALSE to TRUE.
    edit(sheet.sheet, "selectPrimaryDrawer", c -> ((JCheckBox) c).doClick());
    edit(sheet.sheet, "capStatus", c -> ((JCheckBox) c).doClick());
    // Unlike lineSpacing, the pulse widths 1 and 50 are stored exactly as given.
    edit(sheet.sheet, "firePulseWidth", c -> ((JSpinner) c).setValue(1));
    edit(sheet.sheet, "sleepPulseWidth", c -> ((JSpinner) c).setValue(50));
    // The port editor holds its text and a panel of two buttons, edit and reset.
    edit(sheet.sheet, "portSettings",
        c -> ((JButton) ((Container) ((Container) c).getComponent(1)).getComponent(1)).doClick());

    assertEquals(Boolean.FALSE, drawer.getPropertyValue("selectPrimaryDrawer"));
    assertEquals(Boolean.TRUE, drawer.getPropertyValue("capStatus"));
    assertEquals(1, drawer.getPropertyValue("firePulseWidth"));
    assertEquals(50, drawer.getPropertyValue("sleepPulseWidth"));
    // The second button leaves portSettings as an empty string rather than removing the property.
    assertEquals("", drawer.getPropertyValue("portSettings"));
    // Even the port button edit fires an event, giving five events for the five edits.
    assertEquals(Arrays.asList("selectPrimaryDrawer", "capStatus", "firePulseWidth",
        "sleepPulseWidth", "portSettings"), events);

    // A drawer that lacks them shows the defaults, not the previous drawer's values.
    onEdt(() -> sheet.setJposEntry(entry("logicalName", "Drawer2", "deviceCategory", "CashDrawer")));
    assertEquals(Boolean.TRUE, property(sheet.sheet, "selectPrimaryDrawer").getValue());
    // firePulseWidth falls back to the same 256 that sleepPulseWidth showed as its default.
    assertEquals(256, property(sheet.sheet, "firePulseWidth").getValue());
  }
}
