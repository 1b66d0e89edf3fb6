package com.evbelor.common.propertysheet.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A property editor that edits a number with a spinner; subclasses set the spinner's model.
 * A value that the user spins or types fires the property change; one given by setValue
 * does not.
 */
public class SpinnerEditor extends AbstractPropertyEditor
{
  public SpinnerEditor()
  {
    editor = spinner = new JSpinner();
    spinner.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        Object newValue = spinner.getValue();
        // Fires only when the spinner's value differs from the last one seen, and passes that last
        // one as the old value.
        if( !newValue.equals(value) )
        {
          Object oldValue = value;
          value = newValue;
          firePropertyChange(oldValue, newValue);
        }
      }
    });
  }
  public Object getValue()
  {
    // Reads the spinner, so it returns a number even after setValue(null).
    return spinner.getValue();
  }
  public void setValue(Object value)
  {
    // Stored before the spinner is set, so the change event that the spinner sends finds the same
    // value and fires nothing.
    this.value = value;
    // Null leaves the spinner's number in place while value stays null, so the next spin fires.
    if( value != null )
      spinner.setValue(value);
  }
  /**
   * Shows the spinner's text in the table's font, left aligned, with no border; call it after
   * each new model, which brings a new text field.
   */
  protected void formatSpinner()
  {
    JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
    field.setFont(UIManager.getFont("Table.font"));
    field.setHorizontalAlignment(JTextField.LEFT);
    field.setBorder(BorderFactory.createEmptyBorder());
  }
  // -- fields
  protected JSpinner spinner;
  private Object value;
}
