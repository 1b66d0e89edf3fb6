package com.evbelor.jpos.config;

import java.util.Locale;

import javax.swing.JFrame;

/**
 * Entry point for the jpos config tool, which displays the main frame.
 */
public class JPosConfigTool
{
  /**
   * Main method of the jpos config tool.
   * 
   * @param args
   *          The command line arguments(not used).
   */
  public static void main(String[] args)
  {
    JFrame frame = getFrame();
    frame.setVisible(true);
  }

  /**
   * Sets the default locale to en-US on every call, then creates the single main frame lazily.
   */
  public static JFrame getFrame()
  {
    Locale locale = new Locale("en", "US");
    Locale.setDefault(locale);
    if( frame == null )
    {
      frame = new MainFrame();
    }
    return frame;
  }
  
  private static JFrame frame = null;
}
