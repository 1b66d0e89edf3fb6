/*
 * Edits a printer port setting string of the form printerModel|portType|details in a property
 * sheet, shown as a read-only text field with an edit button and a reset button. The edit button
 * seeds a fresh port-setting model from the current value and opens a modal dialog, whose controls
 * are filled by parsing that string. OK in the dialog validates the inputs, rebuilds the string,
 * writes it into the model and fires a property change through the outer editor. The reset button
 * sets the value to an empty string. The inner classes share the outer portSetting field and call
 * the outer setValue, createDialog and portSettingChange methods.
 */
package com.evbelor.common.propertysheet.editor;

import com.evbelor.common.model.DefaultPortSettingModel;
import com.evbelor.common.model.PortSettingModel;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.swing.IconPool;
import com.l2fprod.common.swing.PercentLayout;
import com.evbelor.jpos.config.resources.RC;
import com.l2fprod.common.beans.editor.AbstractPropertyEditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PortEditor extends AbstractPropertyEditor {
	
	/**
	 * portSetting is what getValue returns. portEditor is the same component stored in the
	 * inherited editor field, kept with its concrete type so setValue can update its text.
	 */
	private PortEditorComponent portEditor;
	private String portSetting;
	
	public PortEditor() {
		super();
		// Starting with an empty string keeps getValue from returning null before the first
		// setValue call.
		editor = portEditor = new PortEditorComponent();
		portSetting = "";
	}
	
	/**
	 * Walks up the parent chain until it reaches a Frame or Dialog and returns it, or returns null
	 * when the chain ends without one; JFrame and JDialog pass these checks because they extend
	 * Frame and Dialog.
	 */
	static Window getWindowForComponent(Component parentComponent) {
		if (parentComponent == null)
			return null;
		if (parentComponent instanceof Frame || parentComponent instanceof Dialog)
			return (Window)parentComponent;
		return getWindowForComponent(parentComponent.getParent());
	}
	
	public ConfigPortDialog createDialog(Component c, PortSettingModel model) {
		Window window = getWindowForComponent(c);
		ConfigPortDialog dialog;

		// A null window falls into the else branch, since instanceof is false for null, so the
		// Dialog-owned constructor receives a null owner.
		if (window instanceof Frame) {
		    dialog = new ConfigPortDialog((Frame)window, model);
	    } else {
	    	dialog = new ConfigPortDialog((Dialog)window, model);
	    }
		// Centres the dialog over the owner window; with a null window Swing centres it on the
		// screen.
		dialog.setLocationRelativeTo(window);
		return dialog;
	}
	
	
	@Override
	public Object getValue() {
		return portSetting;
	}

	/**
	 * The value must be a String or null, otherwise the cast throws ClassCastException. Only the
	 * field and the text field are updated here; no property change is fired, which happens only
	 * through portSettingChange.
	 */
	@Override
	public void setValue(Object value) {
		portSetting = (String) value;
		portEditor.setPortSetting(portSetting);		
	}
	
	/**
	 * Called by the dialog's OK handler after the new string is stored; passes the old and new
	 * strings to the inherited firePropertyChange.
	 */
	public void portSettingChange(String oldPortSetting, String newPortSetting){
		firePropertyChange(oldPortSetting, newPortSetting);//Send a valid value property PropertyChangeEvent event
	}
	
	protected class PortEditorComponent extends JPanel {
		
		private JTextField textField = null;
		private JButton button = null;
		private JButton cancelButton = null;

		/**
		 * Constructor
		 */
		public PortEditorComponent() {
			super();
			// BoxLayout along the X axis places children in the order they are added: the text
			// field first, then the panel holding the two buttons.
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			
			textField = new JTextField();
			// The value can only change through the edit dialog or the reset button, never by
			// typing here. Its colours come from the table selection keys of the UIManager.
			textField.setEditable(false);
			textField.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
			textField.setAlignmentX(JTextField.LEFT_ALIGNMENT);		
			textField.setBackground(UIManager.getColor("Table.selectionBackground"));
			textField.setForeground(UIManager.getColor("Table.selectionForeground"));
			
			// Both buttons get this 24 by 20 size as their preferred, current, minimum and maximum
			// size, so BoxLayout can neither stretch nor shrink them.
			final Dimension size = new Dimension(24,20);
			// Icons are looked up through the shared IconPool by resource URLs relative to the
			// PropertySheet class; the cast expects the pool to return an ImageIcon.
			ImageIcon pencilImage = (ImageIcon) IconPool.shared().get(PropertySheet.class.getResource("icons/pencil.png"));
			final Image pencil = pencilImage.getImage();
			ImageIcon resetImage = (ImageIcon) IconPool.shared().get(PropertySheet.class.getResource("icons/reset.png"));
			final Image reset = resetImage.getImage();
			
			button = new JButton(); 
			button.setPreferredSize(size);
			button.setSize(size);
			button.setMaximumSize(size);
			button.setMinimumSize(size);
			// The button itself is passed so that createDialog can find the window it sits in.
			button.setAction(new AbstractAction("",new ImageIcon(pencil)) {
				public void actionPerformed(ActionEvent e) {
					configPort(button);
				}
			});
			
			cancelButton = new JButton();
			cancelButton.setPreferredSize(size);
			cancelButton.setSize(size);
			cancelButton.setMaximumSize(size);
			cancelButton.setMinimumSize(size);
			cancelButton.setAction(new AbstractAction("",new ImageIcon(reset)) {
				public void actionPerformed(ActionEvent e) {
					// Clears the value through setValue(""), which also empties the text field,
					// without opening the dialog.
					selectNull();
				}
			});
			
			JPanel container = new JPanel();
			container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
			container.add(button);
			container.add(cancelButton);
			// Preferred width is exactly two buttons, 2 * 24 = 48, with a height of 25.
			container.setPreferredSize(new Dimension(size.width*2, 25));
			container.setAlignmentX(JButton.RIGHT_ALIGNMENT);
			
			this.add(textField, BorderLayout.WEST);
			this.add(container, BorderLayout.CENTER);
		}

		public void setPortSetting(String portSetting) {
			textField.setText(portSetting);
		}
		
		/**
		 * Each click builds a new model from the current outer portSetting, so an edit that is
		 * cancelled leaves nothing behind. The change listener copies the model's string back
		 * through the outer setValue, updating portSetting and the text field together.
		 */
		private void configPort(Component component) {
			final PortSettingModel model = new DefaultPortSettingModel(portSetting);
			model.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setValue(model.getPortSetting());
				}
			});
			JDialog dialog = createDialog(component, model);
	        // The dialog is modal, so setVisible(true) below blocks until OK, Cancel or Escape
	        // hides it; this listener then disposes it, since every click creates a new dialog.
	        dialog.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentHidden(ComponentEvent ce) {
					Window w = (Window) ce.getComponent();
					w.dispose();
				}
			});
	        dialog.setVisible(true);
		}
		
		private void selectNull(){
			setValue("");
		}
	};
	
	/**
	 * Modal dialog that edits one port-setting string held in the model given by its caller. Its
	 * combo and field members are created in buildUI and must exist before initConfigPortDialog
	 * writes into them.
	 */
	protected class ConfigPortDialog extends JDialog {

		private PortSettingModel model;

		private JPanel cards;
		private JComboBox printerModelCombo;
		private JComboBox portTypeCombo;
		private JComboBox comPortNameCombo;
		private JComboBox comBaudRateCombo;
		private JComboBox lptPortNameCombo;
		private JTextField ipAddressText;
		private JTextField portNumberText;
		
		public ConfigPortDialog(Frame owner, PortSettingModel model) {
			// true makes the dialog modal. buildUI must run before initConfigPortDialog, because
			// it creates the combos, text fields and card panel that the parser sets; in the other
			// order those fields would still be null.
			super(owner, true);
			this.model = model;
			
			// Setup title
			setTitle(RC.message("configPortDialog.title"));
			addEscapeListener();
			
			// Init ui
			buildUI();
			
			// Init config printer / config COM / config LPT / config TCP/IP
			initConfigPortDialog();
		}

		public ConfigPortDialog(Dialog owner, PortSettingModel model) {
			// Same setup as the Frame-owned constructor, for a dialog owner.
			super(owner, true);
			this.model = model;
			
			// Setup title.
			setTitle(RC.message("configPortDialog.title"));
			addEscapeListener();
			
			// Init ui
			buildUI();
			
			// Init config printer / config COM / config LPT / config TCP/IP
			initConfigPortDialog();
		}
		
		/**
		 * Escape anywhere in the focused dialog hides it just as Cancel does, leaving the model
		 * untouched; the listener added in configPort then disposes it.
		 */
		public void addEscapeListener() {
			/* Create action listener */
			ActionListener escListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			};
			/* Register keybord action to root pane */
			getRootPane().registerKeyboardAction(escListener, 
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		
		/**
		 * Puts the input rows at the top and the OK/Cancel bar at the bottom of a panel padded by
		 * 10 on each side, then fixes the size at 400 by 300.
		 */
		private void buildUI() {
			Container contentPane = getContentPane();
			contentPane.setLayout(new BorderLayout(10, 10));
			
			JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
			contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			contentPane.add(contentPanel, BorderLayout.CENTER);
			
			JPanel topPanel = createTopPanel();
			contentPanel.add(topPanel, BorderLayout.PAGE_START);
			
			JPanel bottomPanel = createBottomPanel();
			contentPanel.add(bottomPanel, BorderLayout.PAGE_END);

			setSize(new Dimension(400, 300));
		}
		
		/**
		 * Parses the model's string back into the controls. It returns early on a null string, on
		 * a count of '|' parts other than 3, or on a number of comma-separated details other than
		 * 2 for COM or TCP/IP, leaving the remaining controls at their defaults.
		 */
		private void initConfigPortDialog(){
			String portSetting = model.getPortSetting();
			if (portSetting == null)
				return;
			portSetting = portSetting.trim();
			
			// String.split drops trailing empty strings, so a string ending in '|' such as
			// 'M|USB|' yields two parts and nothing is restored.
			String[] parts = portSetting.split("\\|");
			if (parts.length != 3)
				return;
					
			String printerModel = parts[0];
			// On a non-editable combo, setSelectedItem ignores a value that is not in its list, so
			// an unknown model or port type keeps the blank first entry. Selecting a port type
			// also fires the item listener that switches the visible card.
			printerModelCombo.setSelectedItem(printerModel);
			
			String portType = parts[1];
			portTypeCombo.setSelectedItem(portType);
			
			String[] settings = parts[2].split(",");
			if ("USB".equals(portType)){
				// If the port type is "USB" then nothing to do
			} else if ("COM".equals(portType)){
				if (settings.length != 2)
					return;
				
				String comPortName = settings[0];
				comPortNameCombo.setSelectedItem(comPortName);
				// Removes the BaudRate_ prefix written by onOK, ignoring case:
				// 'COM1,BaudRate_9600' puts 'COM1' into the editable name combo and selects '9600'
				// in the rate combo.
				String baudRate = settings[1].replaceAll("(?i)BaudRate_", "");
				comBaudRateCombo.setSelectedItem(baudRate);
			} else if ("LPT".equals(portType)){
				// The whole details part, commas included, is used as the LPT name, because onOK
				// writes the name on its own.
				String lptPortName = parts[2];
				lptPortNameCombo.setSelectedItem(lptPortName);
			} else if ("TCP/IP".equals(portType)){
				if (settings.length != 2)
					return;
				
				String ipAddress = settings[0];
				ipAddressText.setText(ipAddress);
				String portNumber = settings[1];
				portNumberText.setText(portNumber);
			}
		}
		
		/**
		 * Checks the inputs in order and stops at the first failure with an error message, leaving
		 * the dialog open and the model unchanged. Index 0 of each list is the blank entry and -1
		 * means no selection, so both count as missing. On success it builds strings such as
		 * 'M|COM|COM1,BaudRate_9600', 'M|LPT|LPT1' or 'M|TCP/IP|address,port'.
		 */
		private void onOK() {
			// Test printer model
			if (printerModelCombo.getSelectedIndex() <= 0) {
				JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyPrinterModel"),
						RC.message("configPortDialog.invalidInputTitle"), 
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			String printerModel = (String) printerModelCombo.getSelectedItem();
			
			// Test port type
			if (portTypeCombo.getSelectedIndex() <= 0) {
				JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyPortType"),
						RC.message("configPortDialog.invalidInputTitle"), 
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			String portType = (String) portTypeCombo.getSelectedItem();
			String portSetting = printerModel + "|" + portType + "|";
			// USB has no inputs on its card. Its details part is RC.setting for the key port.usb.
			// followed by the lower-cased model, so model 'ABC' gives the key 'port.usb.abc'.
			if ("USB".equals(portType)) {
				// Get binding USB port name
				String id = RC.setting("port.usb." + printerModel.toLowerCase());
				portSetting += id;
			} else if ("COM".equals(portType)) {
				// Get com port name
				String comName = (String) comPortNameCombo.getEditor().getItem();
				if (comName != null)
					comName = comName.trim();
				if (comName == null || comName.length() == 0) {
					JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyComPortName"),
							RC.message("configPortDialog.invalidInputTitle"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Test com baud rate
				if ( comBaudRateCombo.getSelectedIndex() <= 0 ) {
					JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyComBaudRate"),
							RC.message("configPortDialog.invalidInputTitle"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The selected rate is stored with a BaudRate_ prefix, which initConfigPortDialog
				// removes again when reading.
				String baudRate = (String) comBaudRateCombo.getSelectedItem();
				// e.g. COM1,BaudRate_9600
				portSetting += comName + ",BaudRate_" + baudRate;
			} else if ("LPT".equals(portType)) {
				// Get LPT port name
				String lptName = (String) lptPortNameCombo.getEditor().getItem();
				if (lptName != null)
					lptName = lptName.trim();
				if (lptName == null || lptName.length() == 0) {
					JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyLPTPortName"),
							RC.message("configPortDialog.invalidInputTitle"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// e.g. LPT1
				portSetting += lptName;
			} else if ("TCP/IP".equals(portType)) {
				// Get ip address
				String ipAddress = ipAddressText.getText();
				if (ipAddress == null)
					ipAddress = "";
				ipAddress = ipAddress.trim();
				if (ipAddress.length() == 0) {
					JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyIPAddress"),
							RC.message("configPortDialog.invalidInputTitle"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Valid ip address
				String[] tokens = ipAddress.split("\\.");
				boolean isValid = true;
				if (tokens.length == 4) {
					for (int i = 0; i < 4; i++) {
						try {
							int value = Integer.parseInt(tokens[i]);
							if (value < 0 || value > 255) {
								isValid = false;
								break;
							}
						} catch (NumberFormatException e) {
							isValid = false;
							break;
						}
					}
				} else {
					isValid = false;
				}
				if (!isValid) {
					JOptionPane.showMessageDialog(this,
							RC.message("configPortDialog.invalidIPAddress"),
							RC.message("configPortDialog.invalidInputTitle"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Get port number
				String portNumber = portNumberText.getText();
				if (portNumber == null)
					portNumber = "";
				portNumber = portNumber.trim();
				if (portNumber.length() == 0) {
					JOptionPane.showMessageDialog(this, RC.message("configPortDialog.emptyPortNumber"),
							RC.message("configPortDialog.invalidInputTitle"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Valid port number
				try {
					// isValid is still true here, because any earlier failure has already
					// returned. A number outside 0 to 65535, or text such as '91a0' that is not an
					// integer, sets it false.
					int value = Integer.parseInt(portNumber);
					if (value < 0 || value > 65535)
						isValid = false;
				} catch (NumberFormatException e) {
					isValid = false;
				}
				if (!isValid) {
					JOptionPane.showMessageDialog(this,	RC.message("configPortDialog.invalidPortNumber"),
							RC.message("configPortDialog.invalidInputTitle"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// e.g. 203.0.113.10,9100
				portSetting += ipAddress + "," + portNumber;
			}
			// The old value is read before the model is overwritten so that the property change
			// carries both strings. Any change event the model raises reaches the listener from
			// configPort, which copies the string into the outer editor; after that the dialog
			// hides and portSettingChange fires.
			String oldValue = model.getPortSetting();
			model.setPortSetting(portSetting);
			
			setVisible(false);
			portSettingChange(oldValue, portSetting);
		}

		/**
		 * Hides the dialog without touching the model; the componentHidden listener then disposes
		 * it.
		 */
		private void onCancel() {
			setVisible(false);
		}

		private JPanel createTopPanel(){
			// PercentLayout constraint giving the label column a fixed width of 100, while '*'
			// gives each combo the remaining width.
			final String labelFormat = "100";
			
			final JPanel topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
			
			JPanel topRow1 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			topPanel.add(topRow1);
			{
				JLabel label = new JLabel(RC.message("configPortDialog.printerModel"), JLabel.RIGHT);
				topRow1.add(label, labelFormat);
				
				String products = RC.setting("posprinter.products");
				
				// The leading comma adds a blank first entry, which onOK treats as no choice:
				// products 'A,B' gives ['', 'A', 'B'].
				String[] arr = ("," + products).split(",");
				printerModelCombo = new JComboBox(arr);
				topRow1.add(printerModelCombo, "*");
			}
			topPanel.add(Box.createVerticalStrut(10));
			
			JPanel topRow2 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			topPanel.add(topRow2);
			{
				JLabel label = new JLabel(RC.message("configPortDialog.portType"), JLabel.RIGHT);
				topRow2.add(label, labelFormat);
				
				// These strings are also the CardLayout card names used in createCardPanel, and
				// the port type values parsed and written by the dialog.
				portTypeCombo = new JComboBox(new String[] {"", "USB", "COM", "LPT", "TCP/IP"});
				portTypeCombo.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
						// Runs on both the deselect and the select event and shows each item's
						// card in turn, so the newly selected card ends visible. The blank entry
						// has no card, and CardLayout.show ignores an unknown name, so the
						// previous card stays. The cards field is set by createCardPanel later in
						// createTopPanel, before any selection change can fire.
						CardLayout cl = (CardLayout) (cards.getLayout());
						cl.show(cards, (String) evt.getItem());
					}
				});
				topRow2.add(portTypeCombo, "*");
			}
			topPanel.add(Box.createVerticalStrut(10));
			
			JPanel topRow3 = createCardPanel();
			topPanel.add(topRow3);
		
			return topPanel;
		}
		
		private JPanel createCardPanel(){
			// Card names must match the port type strings exactly. Storing the panel in cards lets
			// the port type listener reach its layout.
			final JPanel centerPanel = new JPanel(new CardLayout());
			cards = centerPanel;
			
			JPanel panel;
			
			panel = createUSBCard();
			centerPanel.add(panel, "USB");
			
			panel = createSerialPortCard();
			centerPanel.add(panel, "COM");
			
			panel = createParallelPortCard();
			centerPanel.add(panel, "LPT");
			
			panel = createNetCard();
			centerPanel.add(panel, "TCP/IP");
			
			return centerPanel;
		}
		
		/**
		 * USB takes no input, so its card is an empty panel.
		 */
		private JPanel createUSBCard() {
			final JPanel panel = new JPanel();
			
			return panel;
		}
		
		private JPanel createSerialPortCard() {
			final String labelFormat = "100";
			
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
			
			JPanel row1 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			panel.add(row1);
			
			JLabel label = new JLabel(RC.message("configPortDialog.portName"), JLabel.RIGHT);
			row1.add(label, labelFormat);
			
			String portNames = RC.setting("port.com.names");
			
			String[] arr = ("," + portNames).split(",");
			
			comPortNameCombo = new JComboBox(arr);
			// Editable so that a port name missing from the configured list can be typed; onOK
			// reads the typed text.
			comPortNameCombo.setEditable(true);
			row1.add(comPortNameCombo, "*");
			
			panel.add(Box.createVerticalStrut(10));
			
			JPanel row2 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			panel.add(row2);
		
			label = new JLabel(RC.message("configPortDialog.baudRate"), JLabel.RIGHT);
			row2.add(label, labelFormat);
			
			String baudRates = RC.setting("port.com.baudRates");
			
			arr = ("," + baudRates).split(",");
			
			comBaudRateCombo = new JComboBox(arr);
			row2.add(comBaudRateCombo, "*");
			
			return panel;
		}
		
		private JPanel createParallelPortCard() {
			final String labelFormat = "100";
			
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
			
			JPanel row1 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			panel.add(row1);
			
			JLabel label = new JLabel(RC.message("configPortDialog.portName"), JLabel.RIGHT);
			row1.add(label, labelFormat);
			
			String portNames = RC.setting("port.lpt.names");
			
			String[] arr = ("," + portNames).split(",");
			
			lptPortNameCombo = new JComboBox(arr);
			lptPortNameCombo.setEditable(true);
			row1.add(lptPortNameCombo, "*");
			
			panel.add(Box.createVerticalStrut(10));
			
			// A second row holding a single-space label gives this card two rows, like the COM and
			// TCP/IP cards.
			JPanel row2 = new JPanel();
			panel.add(row2);
		
			label = new JLabel(" ");
			row2.add(label);
			
			return panel;
		}
		
		private JPanel createNetCard() {
			final String labelFormat = "100";
			
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
			
			JPanel row1 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			panel.add(row1);
			
			JLabel label = new JLabel(RC.message("configPortDialog.ipAddress"), JLabel.RIGHT);
			row1.add(label, labelFormat);
			
			ipAddressText = new JTextField();
			row1.add(ipAddressText, "*");
			
			panel.add(Box.createVerticalStrut(10));
			
			JPanel row2 = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
			panel.add(row2);
		
			label = new JLabel(RC.message("configPortDialog.portNumber"), JLabel.RIGHT);
			row2.add(label, labelFormat);
			
			// Starts at 9100; initConfigPortDialog replaces it only when it parses a TCP/IP
			// setting with two details.
			portNumberText = new JTextField("9100");
			row2.add(portNumberText, "*");
			
			return panel;
		}
		
		private JPanel createBottomPanel(){
			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.PAGE_AXIS));
			bottomPanel.add(Box.createVerticalStrut(5));
			
			//Matte Border
			CompoundBorder bottomBorder = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE),
					BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY)
			);
			// The compound border draws a 1-pixel white line above a 1-pixel gray line along the
			// top of an empty panel, which serves as the separator.
			JPanel separator = new JPanel();
			separator.setBorder(bottomBorder);
			bottomPanel.add(separator);
			
			JPanel bottomButtonPanel = new JPanel();
			bottomButtonPanel.setLayout(new BoxLayout(bottomButtonPanel, BoxLayout.LINE_AXIS));
			bottomPanel.add(bottomButtonPanel);
			// Glue placed first pushes OK and Cancel to the right edge, with a 10-pixel rigid gap
			// between them.
			bottomButtonPanel.add(Box.createHorizontalGlue());
			
			JButton okButton = new JButton(RC.message("configPortDialog.ok"));
			okButton.setActionCommand("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onOK();
				}
			});
			bottomButtonPanel.add(okButton);
			bottomButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			JButton cancelButton = new JButton(RC.message("configPortDialog.cancel"));
			cancelButton.setActionCommand("cancel");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onCancel();
				}
			});
			bottomButtonPanel.add(cancelButton);
			
			return bottomPanel;
		}
	}
}
