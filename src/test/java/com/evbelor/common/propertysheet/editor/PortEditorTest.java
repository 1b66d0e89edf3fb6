/*
 * Drives PortEditor's port dialog from a test thread. The first test loads one setting per port
 * type into a fresh editor, accepts the dialog unchanged and expects the same string back. The
 * second starts from an empty editor and walks through the validation messages in turn, each case
 * fixing the previous fault. It then checks that only the final, valid OK changes the value and
 * fires a property change.
 */
package com.evbelor.common.propertysheet.editor;

import static com.evbelor.GuiTestSupport.all;
import static com.evbelor.GuiTestSupport.await;
import static com.evbelor.GuiTestSupport.awaitWindow;
import static com.evbelor.GuiTestSupport.button;
import static com.evbelor.GuiTestSupport.closeMessage;
import static com.evbelor.GuiTestSupport.later;
import static com.evbelor.GuiTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbelor.jpos.config.resources.RC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class PortEditorTest
{
  /** The dialog's controls: model, type, COM name, baud rate, LPT name, IP address, port number. */
  JComboBox<?> model, type, comName, baudRate, lptName;
  JTextField ipAddress, portNumber;
  PortEditor.ConfigPortDialog dialog;

  /** Clicks the editor's edit button and waits for its dialog. */
  void open(PortEditor editor) throws Exception
  {
    // The first button in the editor's custom component is taken to be the one that opens the
    // dialog.
    JButton edit = onEdt(() -> all(editor.getCustomEditor(), JButton.class, b -> true).get(0));
    // Clicked with invokeLater, because the dialog is modal and the click would not return until
    // it closed.
    later(edit::doClick);
    dialog = awaitWindow(PortEditor.ConfigPortDialog.class);
    // Indices follow the order in which the dialog adds its combo boxes.
    List<JComboBox> combos = all(dialog, JComboBox.class, c -> true);
    model = combos.get(0);
    type = combos.get(1);
    comName = combos.get(2);
    baudRate = combos.get(3);
    lptName = combos.get(4);
    // Text fields inside editable combo boxes are skipped, leaving the IP address and port number
    // fields.
    List<JTextField> fields = all(dialog, JTextField.class, f -> !(f.getParent() instanceof JComboBox));
    ipAddress = fields.get(0);
    portNumber = fields.get(1);
  }

  void clickOk()
  {
    // Also clicked later, as OK may open a modal error message.
    later(button(dialog, RC.message("configPortDialog.ok"))::doClick);
  }

  @Test
  public void eachPortTypeIsReadIntoTheDialogAndWrittenBack() throws Exception
  {
    String[] settings = { "TP806|USB|USB002", "TP806|COM|COM2,BaudRate_19200", "TP805|LPT|LPT3",
        "TP805|TCP/IP|127.0.0.1,9101" };
    for( String setting : settings )
    {
      PortEditor editor = onEdt(PortEditor::new);
      onEdt(() -> editor.setValue(setting));
      open(editor);
      clickOk();
      await(() -> !dialog.isShowing());
      assertEquals(setting, editor.getValue());
    }
  }

  @Test
  public void eachEmptyOrInvalidFieldShowsItsMessageAndKeepsTheDialogOpen() throws Exception
  {
    PortEditor editor = onEdt(PortEditor::new);
    open(editor);
    // The cases are cumulative and run in this order: each action clears the fault the previous
    // case reported and leaves the next one, so a case cannot be moved or removed alone.
    Object[][] cases = {
      { (Runnable) () -> {}, "configPortDialog.emptyPrinterModel" },
      { (Runnable) () -> model.setSelectedItem("TP805"), "configPortDialog.emptyPortType" },
      { (Runnable) () -> { type.setSelectedItem("COM"); comName.getEditor().setItem("  "); },
        "configPortDialog.emptyComPortName" },
      { (Runnable) () -> comName.getEditor().setItem("COM3"), "configPortDialog.emptyComBaudRate" },
      { (Runnable) () -> { type.setSelectedItem("LPT"); lptName.getEditor().setItem(""); },
        "configPortDialog.emptyLPTPortName" },
      { (Runnable) () -> type.setSelectedItem("TCP/IP"), "configPortDialog.emptyIPAddress" },
      { (Runnable) () -> ipAddress.setText("127.0.0.256"), "configPortDialog.invalidIPAddress" },
      { (Runnable) () -> ipAddress.setText("127.0.x.1"), "configPortDialog.invalidIPAddress" },
      { (Runnable) () -> { ipAddress.setText("127.0.0.1"); portNumber.setText(" "); },
        "configPortDialog.emptyPortNumber" },
      { (Runnable) () -> portNumber.setText("65536"), "configPortDialog.invalidPortNumber" },
    };
    for( Object[] c : cases )
    {
      onEdt((Runnable) c[0]);
      clickOk();
      assertEquals(RC.message((String) c[1]), closeMessage());
      assertTrue(c[1].toString(), onEdt(dialog::isShowing));
    }
    List<Object> changes = new ArrayList<>();
    // Registered only now, so the failed OKs above cannot be counted; the list must end with
    // exactly one new value.
    editor.addPropertyChangeListener(e -> changes.add(e.getNewValue()));
    onEdt(() -> portNumber.setText("9100"));
    clickOk();
    await(() -> !dialog.isShowing());
    assertEquals("TP805|TCP/IP|127.0.0.1,9100", editor.getValue());
    assertEquals(Arrays.asList("TP805|TCP/IP|127.0.0.1,9100"), changes);
  }
}
