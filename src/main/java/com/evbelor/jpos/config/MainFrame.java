/*
 * Builds the editor window, wires its menus and panels together, then loads the entries from the
 * configured file. A selection in the tree is shown in the sheet. An edit in the sheet, or an
 * entry added to or removed from the list, enables Save, and a successful save disables it again.
 * The list is the one the tree panel owns, so each change made here through entryList is followed
 * by refreshTree for the tree to show it.
 */
package com.evbelor.jpos.config;

import com.evbelor.jpos.config.events.JposEntryEvent;
import com.evbelor.jpos.config.events.JposEntryListEvent;
import com.evbelor.jpos.config.events.JposEntryListListener;
import com.evbelor.jpos.config.events.JposEntryListener;
import com.evbelor.jpos.config.events.JposEntryTreeEvent;
import com.evbelor.jpos.config.events.JposEntryTreeListener;
import com.evbelor.jpos.config.resources.RC;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

import jpos.config.JposEntry;
import jpos.util.PopupListener;

/**
 * The main window: the tree of entries on the left, the sheet of the selected entry on the
 * right, and the menus that add, delete and save entries. The entries are those of the file
 * named by the system property jpos.config.populatorFile, jpos.xml by default.
 */
public class MainFrame extends JFrame
{
  public MainFrame()
  {
    super(RC.message("mainFrame.title"));
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The order matters: loadEntries refreshes the tree and resets Save, which needs the panels
    // and menu items built and the listeners registered first.
    buildUI();
    initialize();
    loadEntries();
    setSize(800, 600);
    setLocationRelativeTo(null);
  }
  private void buildUI()
  {
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu(RC.message("mainFrame.file"));
    fileMenu.add(saveItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    menuBar.add(fileMenu);
    JMenu entryMenu = new JMenu(RC.message("mainFrame.entry"));
    entryMenu.add(addItem);
    entryMenu.add(deleteItem);
    menuBar.add(entryMenu);
    setJMenuBar(menuBar);

    JPopupMenu popupMenu = new JPopupMenu();
    popupMenu.add(popupAddItem);
    popupMenu.add(popupDeleteItem);
    // Before each popup, Delete is enabled only if at least one selected path is one the tree
    // panel accepts as valid; returning true lets the popup open every time.
    treePanel.registerTreeForPopupMenu(popupMenu, new PopupListener() {
      public boolean startPopup(int x, int y) {
        popupDeleteItem.setEnabled(hasEntrySelected());
        return true;
      }
    });

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, sheetPanel);
    splitPane.setDividerLocation(250);
    getContentPane().add(splitPane);

    // Modal, so setVisible in addEntry blocks until the dialog closes and isCanceled can be read
    // right after.
    addDialog.setModal(true);
  }
  private void initialize()
  {
    saveItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
      }
    });
    exitItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.exit(0);
      }
    });
    // One listener serves both the menu item and its popup twin, so the two always do the same
    // thing.
    ActionListener addListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addEntry();
      }
    };
    addItem.addActionListener(addListener);
    popupAddItem.addActionListener(addListener);
    ActionListener deleteListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteEntries();
      }
    };
    deleteItem.addActionListener(deleteListener);
    popupDeleteItem.addActionListener(deleteListener);

    treePanel.addJposEntryTreeListener(new JposEntryTreeListener() {
      public void newJposEntrySelected(JposEntryTreeEvent e) {
        sheetPanel.setJposEntry(e.getJposEntry());
      }
    });
    sheetPanel.addJposEntryListener(new JposEntryListener() {
      public void jposEntryPropertyChanged(JposEntryEvent e) {
        setChanged(true);
      }
    });
    entryList.addJposEntryListListener(new JposEntryListListener() {
      public void jposEntryAdded(JposEntryListEvent event) {
        setChanged(true);
      }
      public void jposEntryRemoved(JposEntryListEvent event) {
        setChanged(true);
      }
    });
  }
  /**
   * A missing file leaves the list empty; a file that cannot be loaded shows why.
   */
  private void loadEntries()
  {
    try
    {
      // With no file, the list keeps the entries it already has (none at startup) and no error is
      // shown.
      if( new File(fileName).exists() )
        entryList.load(fileName);
    }
    catch( Exception e )
    {
      showError("mainFrame.loadError", e);
    }
    treePanel.refreshTree();
    setChanged(false);
  }
  private void save()
  {
    try
    {
      entryList.save(fileName);
      // Save is disabled only after a successful write; after a failure it stays enabled so the
      // user can try again.
      setChanged(false);
    }
    catch( Exception e )
    {
      showError("mainFrame.saveError", e);
    }
  }
  private void addEntry()
  {
    addDialog.reset();
    addDialog.setLocationRelativeTo(this);
    addDialog.setVisible(true);
    if( addDialog.isCanceled() )
      return;
    JposEntry entry = addDialog.getJposEntry();
    // Adding fires jposEntryAdded, which enables Save; the tree is rebuilt before the new node is
    // selected by its logical name.
    entryList.add(entry);
    treePanel.refreshTree();
    treePanel.selectTreeNode((String) entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME));
  }
  private void deleteEntries()
  {
    TreePath[] paths = treePanel.getSelectionPaths();
    if( paths == null )
      return;
    for( int i = 0; i < paths.length; i++ )
    {
      // Paths the tree panel rejects are skipped; each removal fires jposEntryRemoved and enables
      // Save, and the tree is rebuilt once after the loop.
      if( treePanel.isSelectionPathValid(i, paths) )
        entryList.remove(treePanel.getJposEntryToDelete(i, paths));
    }
    treePanel.refreshTree();
  }
  private boolean hasEntrySelected()
  {
    TreePath[] paths = treePanel.getSelectionPaths();
    for( int i = 0; paths != null && i < paths.length; i++ )
    {
      if( treePanel.isSelectionPathValid(i, paths) )
        return true;
    }
    return false;
  }
  /**
   * Save is possible only while there are unsaved changes.
   */
  private void setChanged(boolean changed)
  {
    saveItem.setEnabled(changed);
  }
  private void showError(String key, Exception e)
  {
    // The message pattern gets the file name as {0} and the exception's message as {1}; the dialog
    // takes the window's title.
    JOptionPane.showMessageDialog(this,
        MessageFormat.format(RC.message(key), fileName, e.getMessage()),
        getTitle(), JOptionPane.ERROR_MESSAGE);
  }
  // -- fields
  final String fileName = System.getProperty("jpos.config.populatorFile", "jpos.xml");
  /**
   * treePanel must stay declared above entryList, whose initializer reads it; fields are
   * initialized in order, so swapping them would throw a NullPointerException.
   */
  final TreePanel treePanel = new TreePanel();
  final SheetPanel sheetPanel = new SheetPanel();
  final JposEntryList entryList = treePanel.getJposEntryList();
  final AddJposEntryDialog addDialog = new AddJposEntryDialog(this);

  final JMenuItem saveItem = new JMenuItem(RC.message("mainFrame.save"));
  private final JMenuItem exitItem = new JMenuItem(RC.message("mainFrame.exit"));
  final JMenuItem addItem = new JMenuItem(RC.message("mainFrame.add"));
  final JMenuItem deleteItem = new JMenuItem(RC.message("mainFrame.delete"));
  /**
   * A second item with the same text, since a Swing component can sit in only one menu at a time.
   */
  private final JMenuItem popupAddItem = new JMenuItem(RC.message("mainFrame.add"));
  final JMenuItem popupDeleteItem = new JMenuItem(RC.message("mainFrame.delete"));
}
