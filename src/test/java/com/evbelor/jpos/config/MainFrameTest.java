/*
 * Drives the configuration tool's main window end to end: it starts the window on a jpos.xml named
 * by the jpos.config.populatorFile system property, shows entries in the tree, and selects entries
 * to show their sheets. It also adds, deletes and saves entries. Each test starts frames through
 * start, which records them so that closeFrames disposes them after the test. Helpers read the
 * tree's category and leaf names, select nodes by name, find the visible card of the sheet panel
 * and look up an entry by logical name in the frame's entryList. saveItem is expected to be
 * disabled after a start and after a successful save, and enabled once the entries change.
 */
package com.evbelor.jpos.config;

import static com.evbelor.GuiTestSupport.await;
import static com.evbelor.GuiTestSupport.awaitWindow;
import static com.evbelor.GuiTestSupport.button;
import static com.evbelor.GuiTestSupport.closeMessage;
import static com.evbelor.GuiTestSupport.find;
import static com.evbelor.GuiTestSupport.later;
import static com.evbelor.GuiTestSupport.onEdt;
import static com.evbelor.jpos.config.JposEntryListTest.JPOS_XML;
import static com.evbelor.jpos.config.JposEntryListTest.contents;
import static com.evbelor.jpos.config.JposEntryListTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evbelor.jpos.config.CashDrawer.CashDrawerSheet;
import com.evbelor.jpos.config.POSPrinter.POSPrinterSheet;
import com.evbelor.jpos.config.resources.RC;
import com.l2fprod.common.propertysheet.Property;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jpos.config.JposEntry;

public class MainFrameTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Every frame a test starts, including a second frame on the same file, so that each one is
   * disposed.
   */
  private final List<JFrame> frames = new ArrayList<>();

  @After
  public void closeFrames() throws Exception
  {
    onEdt(() -> frames.forEach(JFrame::dispose));
  }

  /** Starts the window on the file as the program does; a message it shows is closed and kept. */
  MainFrame start(File file, List<String> messages) throws Exception
  {
    // The frame is expected to read the file this property names when it is built, so the property
    // is set first; it stays set in the JVM until the next start sets it again.
    System.setProperty("jpos.config.populatorFile", file.getPath());
    FutureTask<MainFrame> task = new FutureTask<>(MainFrame::new);
    // The frame is built through later, not onEdt, so this thread is still free to call
    // closeMessage while construction runs; task.get then waits at most ten seconds and throws
    // TimeoutException past that.
    later(task);
    if( messages != null )
      messages.add(closeMessage());
    MainFrame frame = task.get(10, TimeUnit.SECONDS);
    frames.add(frame);
    onEdt(() -> frame.setVisible(true));
    return frame;
  }

  MainFrame start() throws Exception
  {
    // Starts on a fresh copy of the shared fixture, which has two entries shown in the tree and
    // one that is not.
    return start(write(folder.newFile("jpos.xml"), JPOS_XML), null);
  }

  /** The tree's entries as "category/logical name", sorted. */
  static TreeSet<String> tree(MainFrame frame) throws Exception
  {
    // Reads only two levels, root to category to leaf; each name is the nodes' toString joined by
    // "/", and the TreeSet sorts the names and drops duplicates.
    return onEdt(() -> {
      JTree tree = find(frame, JTree.class, t -> true);
      TreeSet<String> names = new TreeSet<>();
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
      for( Object category : Collections.list(root.children()) )
        for( Object leaf : Collections.list(((DefaultMutableTreeNode) category).children()) )
          names.add(category + "/" + leaf);
      return names;
    });
  }

  /** Selects the tree's nodes of these names, as a user's clicks would. */
  static void select(MainFrame frame, String... names) throws Exception
  {
    onEdt(() -> {
      JTree tree = find(frame, JTree.class, t -> true);
      List<String> wanted = Arrays.asList(names);
      // Clearing first makes the selection exactly the named nodes. Names are matched against
      // toString, so category nodes such as "POSPrinter" can be selected too, and a name shared by
      // several nodes selects all of them.
      tree.clearSelection();
      for( Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration()) )
        if( wanted.contains(node.toString()) )
          tree.addSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
    });
  }

  static Component shownCard(MainFrame frame) throws Exception
  {
    // The card is the first direct child of sheetPanel that is visible.
    return onEdt(() -> find(frame.sheetPanel, Component.class, c -> c.getParent() == frame.sheetPanel && c.isVisible()));
  }

  static JposEntry entry(MainFrame frame, String logicalName)
  {
    for( Object o : Collections.list(frame.entryList.getEntries()) )
      if( logicalName.equals(((JposEntry) o).getPropertyValue("logicalName")) )
        return (JposEntry) o;
    // null when no entry has that logical name, as after a delete.
    return null;
  }

  @Test
  public void startShowsThisVendorsEntriesOfTheFileNamedByThePropertyByCategory() throws Exception
  {
    System.setProperty("jpos.config.populatorFile", write(folder.newFile("jpos.xml"), JPOS_XML).getPath());
    // This test goes through JPosConfigTool.getFrame instead of start, so it also checks the way
    // the program itself makes the window.
    MainFrame frame = (MainFrame) onEdt(JPosConfigTool::getFrame);
    frames.add(frame);

    // The tree has only the two entries of this vendor, while entryList below still holds all
    // three.
    assertEquals(new TreeSet<>(Arrays.asList("CashDrawer/Drawer1", "POSPrinter/Printer1")), tree(frame));
    assertEquals(3, contents(frame.entryList).size());
    assertFalse(frame.saveItem.isEnabled());
  }

  @Test
  public void anotherListReplacesTheTreesEntries() throws Exception
  {
    MainFrame frame = start();
    JposEntryList other = new JposEntryList();
    other.load(write(folder.newFile("other.xml"), JPOS_XML.replace("Printer1", "Printer9")).getPath());
    onEdt(() -> frame.treePanel.setJposEntryList(other));

    assertEquals(new TreeSet<>(Arrays.asList("CashDrawer/Drawer1", "POSPrinter/Printer9")), tree(frame));
    List<String> rows = onEdt(() -> {
      JTree tree = find(frame, JTree.class, t -> true);
      List<String> shown = new ArrayList<>();
      for( int i = 0; i < tree.getRowCount(); i++ )
        shown.add(tree.getPathForRow(i).getLastPathComponent().toString());
      return shown;
    });
    // getRowCount counts only the rows the tree displays, so this checks that the new leaf is
    // actually shown and the old one is gone, beyond the model content checked above.
    assertTrue(rows.toString(), rows.contains("Printer9") && !rows.contains("Printer1"));
  }

  @Test
  public void aMissingFileStartsEmptyAndABrokenOneShowsItsMessage() throws Exception
  {
    // No message is taken for a missing file (null list), and the frame starts with no entries.
    MainFrame missing = start(new File(folder.getRoot(), "missing.xml"), null);
    assertTrue(missing.entryList.isEmpty());
    assertEquals(new TreeSet<>(), tree(missing));

    List<String> messages = new ArrayList<>();
    // An unclosed root element can't parse; the message shown must name the file.
    MainFrame broken = start(write(folder.newFile("broken.xml"), "<JposEntries>"), messages);
    assertTrue(messages.get(0), messages.get(0).contains("broken.xml"));
    assertTrue(broken.entryList.isEmpty());
  }

  @Test
  public void selectingAnEntryShowsItsSheetAndAnEditThereMakesSavePossible() throws Exception
  {
    MainFrame frame = start();
    select(frame, "Drawer1");
    assertTrue(shownCard(frame) instanceof CashDrawerSheet);
    select(frame, "CashDrawer");
    // Selecting a category shows no entry, and the card shown is not a property sheet.
    assertNull(frame.sheetPanel.getJposEntry());
    assertFalse(shownCard(frame) instanceof JposPropertySheet);
    select(frame, "Printer1");
    assertSame(entry(frame, "Printer1"), frame.sheetPanel.getJposEntry());
    POSPrinterSheet sheet = (POSPrinterSheet) shownCard(frame);
    assertEquals(180.0, DeviceSheetTest.property(sheet.sheet, "dpi").getValue());
    assertFalse(frame.saveItem.isEnabled());

    // Setting the Property value directly, without a cell editor, is enough to reach the entry and
    // enable Save.
    onEdt(() -> DeviceSheetTest.property(sheet.sheet, "dpi").setValue(203.0));
    assertEquals(203.0, entry(frame, "Printer1").getPropertyValue("dpi"));
    assertTrue(frame.saveItem.isEnabled());
  }

  /** Opens Add..., fills the dialog and clicks OK. */
  static AddJposEntryDialog add(MainFrame frame, String logicalName, String category) throws Exception
  {
    // Clicked through later so that this thread can wait for the dialog with awaitWindow while the
    // click is handled.
    later(frame.addItem::doClick);
    AddJposEntryDialog dialog = awaitWindow(AddJposEntryDialog.class);
    onEdt(() -> {
      find(dialog, JTextField.class, t -> true).setText(logicalName);
      find(dialog, JComboBox.class, c -> true).setSelectedItem(category);
    });
    // OK is clicked through later as well, because it may show a message that the caller has to
    // close.
    later(button(dialog, RC.message("addJposEntryDialog.ok"))::doClick);
    return dialog;
  }

  @Test
  public void addMakesAnEntryWithTheSettingsValuesAndSelectsIt() throws Exception
  {
    MainFrame frame = start();
    // An empty logical name shows a message and leaves the dialog open, and cancelling afterwards
    // adds nothing and leaves Save disabled.
    AddJposEntryDialog dialog = add(frame, "", "POSPrinter");
    assertEquals(RC.message("addJposEntryDialog.emptyLogicalName"), closeMessage());
    assertTrue(onEdt(dialog::isShowing));
    later(button(dialog, RC.message("addJposEntryDialog.cancel"))::doClick);
    await(() -> !dialog.isShowing());
    assertEquals(3, contents(frame.entryList).size());
    assertFalse(frame.saveItem.isEnabled());

    add(frame, "Printer2", "POSPrinter");
    // Add selects the new entry, so the sheet panel switches to it; await polls until that
    // happens.
    await(() -> entry(frame, "Printer2") == frame.sheetPanel.getJposEntry());
    add(frame, "Drawer2", "CashDrawer");
    await(() -> entry(frame, "Drawer2") == frame.sheetPanel.getJposEntry());

    assertEquals(new TreeSet<>(Arrays.asList("CashDrawer/Drawer1", "CashDrawer/Drawer2",
        "POSPrinter/Printer1", "POSPrinter/Printer2")), tree(frame));
    // The tree selection ends at the last added entry.
    assertEquals("Drawer2", onEdt(() -> find(frame, JTree.class, t -> true).getSelectionPath().getLastPathComponent().toString()));
    Map<String, Object> printer = contents(frame.entryList).get("Printer2");
    assertEquals(RC.setting("serviceInstanceFactoryClass"), printer.get("serviceInstanceFactoryClass"));
    assertEquals(RC.setting("posprinter.serviceClass"), printer.get("serviceClass"));
    assertEquals(RC.setting("vendor.name"), printer.get("vendorName"));
    assertEquals("TP805", printer.get("productName"));
    assertEquals(RC.setting("posprinter.tp805.url"), printer.get("productURL"));
    // The printer's portSettings are built from the product name, "USB" and the USB port setting
    // for that product; the drawer below gets no portSettings at all.
    assertEquals("TP805|USB|" + RC.setting("port.usb.tp805"), printer.get("portSettings"));
    Map<String, Object> drawer = contents(frame.entryList).get("Drawer2");
    assertEquals(RC.setting("cashdrawer.serviceClass"), drawer.get("serviceClass"));
    assertEquals(RC.setting("cashdrawer.cd405.description"), drawer.get("productDescription"));
    assertFalse(drawer.containsKey("portSettings"));
    assertTrue(frame.saveItem.isEnabled());
  }

  /** Opens the tree's popup menu as a right click does and returns its Delete item. */
  static JMenuItem popup(MainFrame frame) throws Exception
  {
    return onEdt(() -> {
      JTree tree = find(frame, JTree.class, t -> true);
      // A press at (5, 5) with popupTrigger true and BUTTON3, which is what opens the tree's popup
      // menu.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
      JPopupMenu menu = (JPopupMenu) frame.popupDeleteItem.getParent();
      assertTrue(menu.isVisible());
      // The menu is hidden again right away so that it doesn't stay open into the next step.
      menu.setVisible(false);
      return frame.popupDeleteItem;
    });
  }

  @Test
  public void deleteRemovesTheSelectedEntries() throws Exception
  {
    MainFrame frame = start();
    select(frame, "POSPrinter");
    // With only a category selected, Delete is disabled.
    assertFalse(popup(frame).isEnabled());
    // The category is selected along with both leaves; deleting removes the two entries, and
    // OtherPrinter, which has no tree node, remains.
    select(frame, "Printer1", "Drawer1", "POSPrinter");
    JMenuItem delete = popup(frame);
    assertTrue(delete.isEnabled());
    onEdt(() -> delete.doClick());

    assertEquals(new TreeSet<>(), tree(frame));
    assertEquals(Collections.singleton("OtherPrinter"), contents(frame.entryList).keySet());
    assertNull(frame.sheetPanel.getJposEntry());
    assertTrue(frame.saveItem.isEnabled());
  }

  @Test
  public void saveWritesEveryEntryAndANewStartShowsTheSame() throws Exception
  {
    File file = write(folder.newFile("jpos.xml"), JPOS_XML);
    MainFrame frame = start(file, null);
    select(frame, "Printer1");
    POSPrinterSheet sheet = (POSPrinterSheet) shownCard(frame);
    // 40 lies inside the 24 to 48 range that lineSpacing is clamped to, so it is saved unchanged.
    onEdt(() -> DeviceSheetTest.property(sheet.sheet, "lineSpacing").setValue(40));
    select(frame, "Drawer1");
    onEdt(() -> frame.deleteItem.doClick());
    add(frame, "Printer2", "POSPrinter");
    await(() -> entry(frame, "Printer2") != null);
    // A successful save disables Save again.
    onEdt(() -> frame.saveItem.doClick());
    assertFalse(frame.saveItem.isEnabled());

    // A second frame on the same file checks what was written, not what the first frame holds in
    // memory.
    MainFrame again = start(file, null);
    assertEquals(new TreeSet<>(Arrays.asList("POSPrinter/Printer1", "POSPrinter/Printer2")), tree(again));
    assertEquals(contents(frame.entryList), contents(again.entryList));
    assertEquals(40, entry(again, "Printer1").getPropertyValue("lineSpacing"));
    // OtherPrinter, never shown in the tree, is still written, and its speed keeps type Long.
    assertEquals(12L, entry(again, "OtherPrinter").getPropertyValue("speed"));
  }

  @Test
  public void aSaveThatFailsShowsItsMessageAndKeepsSavePossible() throws Exception
  {
    // The folder doesn't exist, so the start finds no file and shows no message, while the save
    // later can't create the file.
    MainFrame frame = start(new File(folder.getRoot(), "no/such/folder/jpos.xml"), null);
    add(frame, "Printer1", "POSPrinter");
    await(() -> frame.saveItem.isEnabled());
    // Through later, because the failed save shows a message that this thread has to close.
    later(frame.saveItem::doClick);
    assertTrue(closeMessage().contains("jpos.xml"));
    assertTrue(onEdt(frame.saveItem::isEnabled));
  }
}
