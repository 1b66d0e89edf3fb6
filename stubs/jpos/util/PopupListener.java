/*
 * Stand-in for the JavaPOS config/loader library (JCL), which no registry here serves:
 * only the members that this tool calls.
 */
package jpos.util;

/**
 * Asked by PopupHelper before its popup menu is shown.
 */
public class PopupListener
{
  /**
   * Called with the mouse position in the component; returning false keeps the menu hidden.
   */
  public boolean startPopup(int x, int y)
  {
    return true;
  }
}
