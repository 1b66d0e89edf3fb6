package com.evbelor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives Swing from a test thread: runs code on the event thread, waits for modal windows and
 * finds components.
 */
public final class GuiTestSupport
{
  private GuiTestSupport()
  {
  }

  public static <T> T onEdt(Callable<T> call) throws Exception
  {
    FutureTask<T> task = new FutureTask<>(call);
    // invokeAndWait throws when called on the event thread, so these helpers are for the test
    // thread only.
    SwingUtilities.invokeAndWait(task);
    // get rethrows an exception from the call, wrapped in ExecutionException.
    return task.get();
  }

  public static void onEdt(Runnable run) throws Exception
  {
    SwingUtilities.invokeAndWait(run);
  }

  /** Runs code that may open a modal window, without waiting for it. */
  public static void later(Runnable run)
  {
    // invokeAndWait would block the test until the modal window closed, and only the test can
    // close it.
    SwingUtilities.invokeLater(run);
  }

  /** Waits up to five seconds for a showing window that the predicate accepts. */
  public static Window awaitWindow(Predicate<Window> accept) throws Exception
  {
    // 100 tries, 50 ms apart, make about five seconds in all.
    for( int i = 0; i < 100; i++ )
    {
      // Windows are looked up on the event thread, where Swing state is read.
      Window found = onEdt(() -> {
        for( Window w : Window.getWindows() )
          if( w.isShowing() && accept.test(w) )
            return w;
        return null;
      });
      if( found != null )
        return found;
      Thread.sleep(50);
    }
    throw new AssertionError("no such window showing");
  }

  public static <T extends Window> T awaitWindow(Class<T> type) throws Exception
  {
    return type.cast(awaitWindow(type::isInstance));
  }

  /** Waits for a message dialog, closes it and returns its message. */
  public static String closeMessage() throws Exception
  {
    // Any showing window that holds a JOptionPane is taken as the dialog.
    JDialog dialog = (JDialog) awaitWindow(w -> find(w, JOptionPane.class, p -> true) != null);
    return onEdt(() -> {
      // String.valueOf lets a message that is not a String still compare as text.
      String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
      // Hiding the modal dialog lets the blocked showMessageDialog call return.
      dialog.setVisible(false);
      return message;
    });
  }

  /** Waits up to five seconds until the condition, checked on the event thread, holds. */
  public static void await(Callable<Boolean> condition) throws Exception
  {
    for( int i = 0; i < 100; i++ )
    {
      if( onEdt(condition) )
        return;
      Thread.sleep(50);
    }
    throw new AssertionError("condition not reached");
  }

  public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> accept)
  {
    List<T> found = all(root, type, accept);
    // Null when nothing matches; otherwise the first in depth-first order.
    return found.isEmpty() ? null : found.get(0);
  }

  /** The matching components below the root, in the order they were added. */
  public static <T extends Component> List<T> all(Component root, Class<T> type, Predicate<T> accept)
  {
    List<T> found = new ArrayList<>();
    // The root itself is checked first, then its children, depth first.
    if( type.isInstance(root) && accept.test(type.cast(root)) )
      found.add(type.cast(root));
    if( root instanceof Container )
      for( Component child : ((Container) root).getComponents() )
        found.addAll(all(child, type, accept));
    return found;
  }

  public static JButton button(Component root, String text)
  {
    // Matches the exact text, so tests must pass the same resource message the button shows.
    return find(root, JButton.class, b -> text.equals(b.getText()));
  }
}
