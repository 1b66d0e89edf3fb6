/*
 * Stand-in for the JavaPOS config/loader library (JCL), which no registry here serves:
 * only the members that this tool calls.
 */
package jpos.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Shows a popup menu on a component when the platform's popup trigger is pressed or released.
 */
public class PopupHelper
{
  public static void setPopup(final JComponent component, final JPopupMenu popupMenu,
      final PopupListener popupListener)
  {
    component.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        showPopup(e);
      }
      public void mouseReleased(MouseEvent e) {
        showPopup(e);
      }
      private void showPopup(MouseEvent e) {
        if( e.isPopupTrigger() && popupListener.startPopup(e.getX(), e.getY()) )
          popupMenu.show(component, e.getX(), e.getY());
      }
    });
  }
}
