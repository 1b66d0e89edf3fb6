/*
 * Collects a logical name, device category and product, and on OK builds a new SimpleEntry whose
 * other properties come from RC settings. Changing the category refills the product list from a
 * comma-separated setting. OK and Cancel both hide the dialog and record the outcome in jposEntry
 * and canceled, which the caller reads through getJposEntry and isCanceled once it closes. Showing
 * clears the name, result and flag; reset also returns category and product to their first items.
 */
package com.evbelor.jpos.config;

import com.l2fprod.common.swing.PercentLayout;
import com.evbelor.jpos.config.resources.RC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;

/**
 * A dialog to create a JposEntry quickly with automatically setting 
 * well-known properties. 
 */
class AddJposEntryDialog extends JDialog
{
  /**
   * Widgets are placed into panels first and listeners attached afterwards; initialize also fills
   * the product list for the category selected at start.
   */
  public AddJposEntryDialog(JFrame parent)
  {
    super(parent);
    setTitle(RC.message("addJposEntryDialog.title"));
    buildUI();
    initialize();
    setSize(new Dimension(400, 300));
  }
  /**
   * setSelectedIndex(0) fires no item event when index 0 is already selected, so categoryChanged
   * is called directly to keep the product list in step.
   */
  public void reset()
  {
	logicalNameTextField.setText("");
	devCatComboBox.setSelectedIndex(0);
	categoryChanged((String) devCatComboBox.getSelectedItem());
  }
  private void buildUI()
  { 
    getContentPane().setLayout(new BorderLayout());
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    add(contentPanel, BorderLayout.CENTER);

    JPanel mainPanel = createMainPanel();
    contentPanel.add(mainPanel, BorderLayout.PAGE_START);

    JPanel buttonPanel = createButtonPanel();
    contentPanel.add(buttonPanel, BorderLayout.PAGE_END);
  }
  private void initialize()
  {
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok();
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancel();
      }
    });
    // A category switch delivers a DESELECTED event for the old item and then a SELECTED one for
    // the new, so categoryChanged runs twice and the second call leaves the new category's
    // products.
    devCatComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        categoryChanged((String) e.getItem());
      }
    });
    categoryChanged((String) devCatComboBox.getSelectedItem());
  }
  /**
   * The category is lowercased to form the settings key, e.g. "POSPrinter" reads
   * "posprinter.products"; a value "a,b" gives the two items a and b, and the first is selected.
   */
  private void categoryChanged(String category)
  {
    category = category.toLowerCase();
    productComboBox.removeAllItems();
    String products = RC.setting(category+".products");
    String[] arr = products.split(",");
    for( int i = 0; i < arr.length; i++ )
      productComboBox.addItem(arr[i]);
    if( arr.length > 0 )
      productComboBox.setSelectedIndex(0);
  }
  private JPanel createMainPanel()
  {
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    mainPanel.add(Box.createVerticalStrut(10));

    // In each row the label gets a fixed 120 pixels and the control after it takes the remaining
    // width, with a 10 pixel gap between them.
    JPanel row1 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
    mainPanel.add(row1);
    row1.add(
        new JLabel(RC.message("addJposEntryDialog.logicalName"), JLabel.RIGHT), 
        "120");
    row1.add(logicalNameTextField, "*");

    mainPanel.add(Box.createVerticalStrut(20));

    JPanel row2 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
    mainPanel.add(row2);
    row2.add(
        new JLabel(RC.message("addJposEntryDialog.deviceCategory"), JLabel.RIGHT), 
        "120");
    row2.add(devCatComboBox, "*");

    mainPanel.add(Box.createVerticalStrut(20));

    JPanel row3 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
    mainPanel.add(row3);
    row3.add(
        new JLabel(RC.message("addJposEntryDialog.product"), JLabel.RIGHT),
        "120");
    row3.add(productComboBox, "*");

    return mainPanel;
  }
  private JPanel createButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
    buttonPanel.add(Box.createVerticalStrut(5));

    // A white top line over a gray one draws a two-pixel etched rule above the buttons.
    CompoundBorder border = 
        BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE), 
            BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
    
    JPanel separator = new JPanel();
    separator.setBorder(border);
    buttonPanel.add(separator);

    JPanel bottomButtonPanel = new JPanel();
    bottomButtonPanel.setLayout(new BoxLayout(bottomButtonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.add(bottomButtonPanel);

    bottomButtonPanel.add(Box.createHorizontalGlue());

    okButton.setActionCommand("OK");
    bottomButtonPanel.add(okButton);
    bottomButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

    cancelButton.setActionCommand("cancel");
    bottomButtonPanel.add(cancelButton);

    return buttonPanel;
  }
  private void ok()
  {
    // Only an exactly empty name is refused, and the dialog stays open so the user can correct it.
    if( logicalNameTextField.getText().equals("") )
    {
      JOptionPane.showMessageDialog(this, 
          RC.message("addJposEntryDialog.emptyLogicalName"));
      return;
    }
    jposEntry = new SimpleEntry();  
    jposEntry.addProperty("logicalName", logicalNameTextField.getText());

    jposEntry.addProperty("serviceInstanceFactoryClass",
        RC.setting("serviceInstanceFactoryClass"));

    // serviceClass is set only for the two known categories, each from its own setting.
    String category = devCatComboBox.getSelectedItem().toString();
    if( "POSPrinter".equalsIgnoreCase(category) )
      jposEntry.addProperty("serviceClass",
          RC.setting("posprinter.serviceClass"));
    else if( "CashDrawer".equalsIgnoreCase(category) )
      jposEntry.addProperty("serviceClass",
          RC.setting("cashdrawer.serviceClass"));

    jposEntry.addProperty("deviceCategory", category);

    jposEntry.addProperty("jposVersion", RC.setting("jposVersion"));

    jposEntry.addProperty("vendorName",
        RC.setting("vendor.name"));
    jposEntry.addProperty("vendorURL",
        RC.setting("vendor.url"));

    String product = productComboBox.getSelectedItem().toString();
    // Settings keys combine the lowercased category and product, e.g. category POSPrinter with
    // product X gives "posprinter.x.url" and "posprinter.x.description".
    String key = category.toLowerCase() + "." + product.toLowerCase() + ".";
    jposEntry.addProperty("productName", product);
    jposEntry.addProperty("productURL",
        RC.setting(key + "url"));
    jposEntry.addProperty("productDescription",
        RC.setting(key + "description"));

    if( "POSPrinter".equalsIgnoreCase(category) )
    {
      // Printers also get a USB port string whose id is read from "port.usb." plus the lowercased
      // product.
      String id = RC.setting("port.usb." + product.toLowerCase());
      // format: <product>|USB|<port id>
      jposEntry.addProperty("portSettings", product+"|USB|"+id);
    }

    // canceled is cleared before hiding so a caller reading after the dialog closes sees an
    // accepted entry.
    canceled = false;
    setVisible(false);
  }
  private void cancel()
  {
    // jposEntry is left alone; since showing set it to null, a cancelled dialog returns null from
    // getJposEntry.
    canceled = true;
    setVisible(false);
  }
  /**
   * Only showing resets the name, result and flag, so hiding keeps them for the caller; category
   * and product selections stay as they were.
   */
  public void setVisible(boolean b)
  {
     if( b )
     {
       logicalNameTextField.setText("");
       jposEntry = null;
       canceled = false;
     }
     super.setVisible(b);
  }
  public JposEntry getJposEntry()
  {
    return jposEntry;
  }
  public boolean isCanceled()
  {
    return canceled;
  }
  private JposEntry jposEntry = null;
  private JTextField logicalNameTextField = new JTextField(20);
  /**
   * CashDrawer is index 0, so both the starting selection and reset pick it.
   */
  private JComboBox devCatComboBox = new JComboBox<String>(
      new String[]
  {
    "CashDrawer",
    "POSPrinter",
  });
  private JComboBox productComboBox = new JComboBox<String>();
  private JButton okButton = new JButton(RC.message("addJposEntryDialog.ok"));
  private JButton cancelButton = new JButton(RC.message("addJposEntryDialog.cancel"));
  
  private boolean canceled = false;
}
