package com.evbelor.jpos.config;

import com.evbelor.jpos.config.events.JposEntryListEvent;
import com.evbelor.jpos.config.events.JposEntryListListener;
import com.evbelor.jpos.config.events.JposEntryTreeEvent;
import com.evbelor.jpos.config.events.JposEntryTreeListener;
import com.evbelor.jpos.config.resources.RC;
import com.evbelor.jpos.config.tree.CategoryTreeNodeUI;
import com.evbelor.jpos.config.tree.JposEntryTreeCellRenderer;
import com.evbelor.jpos.config.tree.LeafTreeNodeUI;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jpos.config.JposEntry;
import jpos.util.PopupHelper;
import jpos.util.PopupListener;

//--------------------------------------------------------------------------------
/**
 * This is a reusable panel which displays the Jpos devices in a tree structure.
 *
 * The tree structure is as follows:
 *
 * Each category is a root of a contained sub tree, which has all the logical
 * devices of that category.
 *
 * A JposEntryListListener is registered with a JposEntryList so that the events
 * triggered by changes to the JposEntryList can be heard. All these events are
 * then used to update this tree which shows all of the JposEntries.
 */
public class TreePanel extends JPanel {

    /**
     * Created on first use by getJposEntryListListener and then reused, so every list registration
     * gets this same listener object.
     */
    private JposEntryListListener jposEntryListListener = null;

    // Use to save to properties and use for updates
    // Case-sensitive logical device name is the key to the Hashtable and
    // the values are JposEntry objects
    private Hashtable entriesTable = new Hashtable();

    // Case-sensitive name of the tree Node is the key to the Hashtable and
    // the values are Nodes
    private Hashtable nodesTable = new Hashtable();

    private JposEntryList jposEntryList = null;
    private JTree tree = new JTree();

    // Root node of the tree model
    private DefaultMutableTreeNode entriesNode = new DefaultMutableTreeNode(RC.message("treePanel.rootNode"));

    // Listeners to this panel
    private Vector listeners = new Vector();


    // If expandTreeFlag is 'true' then the tree
    // is completely expanded whenever new nodes are created.
    // Otherwise the tree is not automatically expanded and you have to
    // manually expand it. Default is expand tree.
    private boolean expandTreeFlag = true;


    //--------------------------------------------------------------------------------
    /**
     * Constructs the Panel.
     */
    public TreePanel() {
        // Both steps work on the tree field, which already exists because it is set at its
        // declaration.
        buildUI();
        initTreePanel();
    }

    //--------------------------------------------------------------------------------
    /**
     * Builds the user interface.
     */
    private void buildUI() {

        setLayout(new BorderLayout());

        JScrollPane jScrollPane = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        add(jScrollPane,  BorderLayout.CENTER);
    }

    //--------------------------------------------------------------------------------
    /**
     * Initializes the panel's tree.
     */
    private void initTreePanel() {

        // Initialize the Tree
        DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
        // Every category node is added under entriesNode, so this node must stay the model root.
        treeModel.setRoot(entriesNode);
        tree.getSelectionModel().setSelectionMode (TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // The root stays hidden until refreshTree finds a non-empty list.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.putClientProperty("JTree.lineStyle", "Angled");

        // Every selection change, including deselection, is routed to valueChanged.
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePanel.this.valueChanged(e);
            }
        });
    }

    //--------------------------------------------------------------------------------
    /**
     * Gets the JposEntryListListener for this class.
     * Creates it if it does not exist yet.
     * @return JposEntryListListener for this class
     */
    private JposEntryListListener getJposEntryListListener() {
        if(jposEntryListListener == null) {
            jposEntryListListener = new JposEntryListListener() {
                public void jposEntryAdded(JposEntryListEvent event) {
                    TreePanel.this.jposEntryAdded(event);
                }
                public void jposEntryRemoved(JposEntryListEvent event) {
                    TreePanel.this.jposEntryRemoved(event);
                }
            };
        }
        return jposEntryListListener;
    }

    //--------------------------------------------------------------------------------
    /**
     * Respond to events from tree panel.
     *
     * @param e Received tree selection event
     *
     */
    private void valueChanged(TreeSelectionEvent e) {

        // With discontiguous selection only the most recently selected node is reported, not the
        // whole selection.
        Object selectedNode = tree.getLastSelectedPathComponent();
        // Clearing the selection fires no event, so listeners keep their last entry.
        if (selectedNode == null) return; // No selection

        // Stays null for the root and category nodes, so listeners also get an event with a null
        // entry for those.
        JposEntry selectedEntry = null;

        // Get the JposEntry for this selected device
        // For any other node the event is fired with no entry
        if(selectedNode instanceof DefaultMutableTreeNode) { // Device Node
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)selectedNode;
            Object userObject = treeNode.getUserObject();

            if(userObject instanceof LeafTreeNodeUI ){

                LeafTreeNodeUI devNode = (LeafTreeNodeUI)userObject;
                selectedEntry = devNode.getJposEntry();
            }

        }

        // Fire Event, selected JposEntry
        fireJposEntryTreeEvent(new JposEntryTreeEvent(this, selectedEntry));
    }


    //--------------------------------------------------------------------------------
    /**
     * Fires a Tree Event to all Registered Listeners.
     * @param e Event to be fired
     */
    private void fireJposEntryTreeEvent(JposEntryTreeEvent e) {

        // Dispatch runs over a copy so a listener can add or remove listeners during the event
        // without disturbing the loop.
        Vector listenersClone = (Vector)listeners.clone();

        // Send event to all Listeners
        synchronized (listenersClone) {
            for (int i = 0; i < listenersClone.size(); i++)
                ((JposEntryTreeListener)listenersClone.elementAt(i)).newJposEntrySelected(e);


        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Removes all JposEntries from the tree.
     */
    private void removeAllEntries() {
        // The tree nodes and both lookup tables are cleared together; later lookups by logical
        // name depend on the tables matching the tree.
        entriesNode.removeAllChildren();
        entriesTable.clear();
        nodesTable.clear();

        // Update and repaint tree
        tree.treeDidChange();
        tree.revalidate();
        tree.repaint();

        // Collapse entire tree because all leaves removed from root
        for(int i=0; i<tree.getRowCount(); i++) {
            tree.collapseRow(i);
        }
    }


    //--------------------------------------------------------------------------------
    /**
     * Records a new JposEntry and creates its tree node.
     *
     * @param event Event from JposEntryList describing new JposEntry
     */
    private void jposEntryAdded(JposEntryListEvent event) {

        // The entry and its node are only recorded in the tables and not attached under any
        // category node. The tree shows the entry once refreshTree rebuilds it.
        JposEntry entry = event.getJposEntry();
        // The logical name is the table key. It must be a String or the cast throws, and an entry
        // with an existing name replaces the earlier one in both tables.
        String logicalName = (String)entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME);

        // Put into Table
        entriesTable.put(logicalName, entry);

        // Create the node for this entry
        LeafTreeNodeUI treeNode = new LeafTreeNodeUI(entry);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(treeNode);
        nodesTable.put(logicalName, node);
    }

    //--------------------------------------------------------------------------------
    /**
     * Removes a JposEntry from the tree.
     *
     * @param event Event from JposEntryList describing a JposEntry to be removed
     *
     */
    private void jposEntryRemoved(JposEntryListEvent event) {

        JposEntry entry = event.getJposEntry();
        String logicalName = (String)entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME);

        // Only the tables change here; the node stays visible until the next refreshTree. The
        // null-entry event tells listeners that nothing is selected now.
        entriesTable.remove(logicalName);
        nodesTable.remove(logicalName);

        fireJposEntryTreeEvent(new JposEntryTreeEvent(this, null));
    }

    // An entry matches when each non-null filter equals (ignoring case) its String property
    private boolean matchEntry(JposEntry entry, String factoryClassName, String categoryName){
    		// A null filter skips its check, so with both filters null every entry matches. A set
    		// filter needs the property to exist, to be declared as String, and to equal the
    		// filter ignoring case.
    		if(factoryClassName!=null){
    			   if (!entry.hasPropertyWithName("serviceInstanceFactoryClass") ||
    			       !entry.getPropertyType("serviceInstanceFactoryClass").equals(String.class) ||
    			       !factoryClassName.equalsIgnoreCase((String)entry.getPropertyValue("serviceInstanceFactoryClass"))) {
    			       return false;
    			   }
    		}
    		
    		if(categoryName!=null){
    			   if (!entry.hasPropertyWithName("deviceCategory") ||
    			       !entry.getPropertyType("deviceCategory").equals(String.class) ||
    			       !categoryName.equalsIgnoreCase((String)entry.getPropertyValue("deviceCategory"))) {
    			       return false;
    			   }
    		}
    		// Reached only when every non-null filter matched.
    		return true;
    }

    //--------------------------------------------------------------------------------
    /**
     * Creates the JposEntry nodes, based on the category.
     *
     * Precondition:  JposEntryList exists before calling this method
     */
    private void createNodesByCategories() {

        // Throws NullPointerException if no list has been set; callers go through setJposEntryList
        // or getJposEntryList first.
        Enumeration allEntries = jposEntryList.getEntries();

        // Entries of the configured factory and their distinct categories
        String factoryName = RC.setting("serviceInstanceFactoryClass");
        List entries = new ArrayList();
        Map categories = new HashMap();

        // Get all of the categories
        while(allEntries.hasMoreElements()) {
            JposEntry entry = (JposEntry)allEntries.nextElement();
            String categoryName = (String)entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME);
            // Entries of other factories are dropped before their category is recorded, so a
            // category holding only such entries gets no node.
            if(!matchEntry(entry,factoryName,null)) continue;
            
            entries.add(entry);
            // The map is used as a set, so repeated categories collapse into one key. HashMap
            // gives no order, so category order in the tree is not defined.
            categories.put(categoryName, "");
        }

        // Create Tree by each category
        Iterator it1 = categories.keySet().iterator();
        while(it1.hasNext()) {

            String categoryName = (String)it1.next();

            CategoryTreeNodeUI catTreeNode = new CategoryTreeNodeUI(categoryName);
            DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode(catTreeNode);
            entriesNode.add(categoryNode);

            // Adds the devices of this particular category
            Iterator it2 = entries.iterator();
            while(it2.hasNext()) {

                JposEntry entry = (JposEntry)it2.next();

                if(!matchEntry(entry,factoryName,categoryName)) continue;

                String logicalName = (String)entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME);

                // The tables are refilled here because removeAllEntries empties them before a
                // rebuild.
                entriesTable.put(logicalName, entry);
                LeafTreeNodeUI devTreeNode = new LeafTreeNodeUI(entry);

                DefaultMutableTreeNode devNode = new DefaultMutableTreeNode(devTreeNode);
                nodesTable.put(logicalName, devNode);
                categoryNode.add(devNode);
            }
        }
    }


    //--------------------------------------------------------------------------------
    /**
     * Adds a JposEntryTreeListener to this class.
     * @param l JposEntryTreeListener
     */
    public void addJposEntryTreeListener(JposEntryTreeListener l) {
            listeners.addElement(l);
    }


    //--------------------------------------------------------------------------------
    /**
     * Removes a JposEntryTreeListener for this class.
     * @param l JposEntryTreeListener
     */
    public void removeJposEntryTreeListener(JposEntryTreeListener l) {
            listeners.removeElement(l);
    }


    //--------------------------------------------------------------------------------
    /**
     * Refresh Tree.
     */
    public void refreshTree() {
        removeAllEntries();

        // Throws NullPointerException if no list has been set.
        if(!jposEntryList.isEmpty()) { // If jposEntryList is not empty then refresh it
            tree.setCellRenderer(new JposEntryTreeCellRenderer());
            // The rebuilt nodes stay invisible to the JTree until the model is told, through
            // nodeStructureChanged, that the root's subtree changed.
            createNodesByCategories();
            ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(entriesNode);
            // The root is shown only when there are entries; an empty list leaves only the hidden
            // root.
            tree.setRootVisible(true);
            if( expandTreeFlag ) expandTree(); // Expand Tree
        } else {
            tree.setRootVisible(false);
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Sets the JposEntryList for this class.
     * @param list JposEntryList for this panel
     */
    public void setJposEntryList(JposEntryList list) {
        // The previous list loses the shared listener. Passing null clears the tree and the
        // tables; a non-null list gets the listener, and its nodes replace the previous ones
        // straight away.
        if(jposEntryList != null) jposEntryList.removeJposEntryListListener(getJposEntryListListener());
        jposEntryList = list;

        if(jposEntryList == null) {
            removeAllEntries();
        } else {
            jposEntryList.addJposEntryListListener(getJposEntryListListener());
            removeAllEntries();
            createNodesByCategories();
            ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(entriesNode);
            if( expandTreeFlag ) expandTree(); // Expand Tree
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the JposEntryList.
     * @return jposEntryList JposEntryList
     */
    public JposEntryList getJposEntryList() {
        // Creates an empty list on first use and registers the listener through setJposEntryList,
        // so later adds and removes reach this panel.
        if( jposEntryList == null ) {
            jposEntryList = new JposEntryList();
            setJposEntryList(jposEntryList);
        }

        return jposEntryList;
    }


    //--------------------------------------------------------------------------------
    /**
     * Selects a device on the tree.
     * @param logicalName logical device name (node)
     */
    public void selectTreeNode(String logicalName) {

        TreeModel model = tree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)model.getRoot();
        // Without a root there is nothing to search.
        if(rootNode == null) return;
        Enumeration nodes = rootNode.preorderEnumeration();

        // Find the device node whose name matches logicalName
        while( nodes.hasMoreElements() ) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)nodes.nextElement();
                Object userObject = treeNode.getUserObject();

                if( userObject == null )
                        continue;

                if(userObject instanceof LeafTreeNodeUI ) {

                    LeafTreeNodeUI devNode = (LeafTreeNodeUI)userObject;
                    // The match ignores case, while the tables use case-sensitive keys. The first
                    // match in preorder wins, and a null logicalName throws here.
                    if(devNode != null && logicalName.equalsIgnoreCase(devNode.getName())) { // Found Node

                        JposEntry entry = devNode.getJposEntry();

                        // Select Node
                        tree.clearSelection();
                        // getPath gives the chain from the root down to this node, which is what
                        // setSelectionPath needs.
                        TreePath treePath = new TreePath(treeNode.getPath());
                        tree.setSelectionPath(treePath);

                        // Fire Event, selected JposEntry
                        fireJposEntryTreeEvent(new JposEntryTreeEvent(this, entry));
                        return;
                    }
                }
        }
    }

    //--------------------------------------------------------------------------------
    /**
    * Completely expands tree.
    */
    public void expandTree() {
        // Does nothing while expandTreeFlag is false, even when called directly.
        if( expandTreeFlag ) {
            // getRowCount grows as rows open, so the loop also reaches newly shown child rows and
            // the whole tree ends up expanded.
            for(int i=0; i<tree.getRowCount(); i++) {
                        tree.expandRow(i);
                }
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Attaches a popup menu to this tree.
     * User is able to popup
     * <code>JPopupMenu</code> menu
     * for this Tree.
     * @param popupMenu popup menu JPopupMenu to register
     * @param popupListener listener for this menu
     */
    public void registerTreeForPopupMenu(JPopupMenu popupMenu, PopupListener popupListener) {

        // Register Component with the PopupHelper
        PopupHelper.setPopup(tree, popupMenu, popupListener);
    }



    //--------------------------------------------------------------------------------
    /**
    * Returns the number of nodes currently selected (in this panel tree).
    * @return integer representing number of selected nodes
    */
    public int getSelectionCount() {
        return tree.getSelectionCount();
    }

    //--------------------------------------------------------------------------------
    /**
    * Returns all the paths currently selected (in this panel tree).
    * @return Array of selected TreePaths, or null if nothing is selected
    */
    public TreePath[] getSelectionPaths() {
        return tree.getSelectionPaths();

    }

    //--------------------------------------------------------------------------------
    /**
    * Determines if tree path has valid JposEntry.
    * We need to check this because if user clicked on category node, then there is
    * no valid JposEntry.
    * @param currentEntry array index of tree path to check valid JposEntry
    * @param treePaths array of TreePaths
    * @return 'true' is JposEntry valid for that tree path array index
    */
    public boolean isSelectionPathValid(int currentEntry, TreePath[] treePaths) {

        // Try to get the JposEntry associated with this selection path.
        // If it is null, then it is a category
        String key = treePaths[currentEntry].getLastPathComponent().toString();
        // The key is the node's toString, which DefaultMutableTreeNode takes from its user object.
        // Only text that equals a stored logical name finds an entry. An index outside treePaths
        // throws ArrayIndexOutOfBoundsException.
        JposEntry entry = (JposEntry)entriesTable.get(key);

        return entry != null;
    }

    //--------------------------------------------------------------------------------
    /**
    * Returns a valid JposEntry object from a tree path array.
    * @param currentEntry array index of tree path
    * @param treePaths array of TreePaths
    * @return JposEntry returned valid JposEntry (device). Null returned if fails
    */
    public JposEntry getJposEntryToDelete(int currentEntry, TreePath[] treePaths) {

        // Try to get the JposEntry associated with this array path.
        Object selectedNode = treePaths[currentEntry].getLastPathComponent();
        String logicalName = selectedNode.toString();
        // This is a lookup only; nothing is removed from the tables or the tree.
        JposEntry entry = (JposEntry)entriesTable.get(logicalName);

        return entry;
    }






}
