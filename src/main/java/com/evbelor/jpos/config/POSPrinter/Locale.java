package com.evbelor.jpos.config.POSPrinter;

/**
 * An international character set of a POS printer, by its ESC/POS code.
 */
public class Locale
{
  /**
   * Each locale sits at the index equal to its code, so ALL[c] has code c, from 0 to 15.
   */
  private static final Locale[] ALL = {
    new Locale(0, "USA"),
    new Locale(1, "France"),
    new Locale(2, "Germany"),
    new Locale(3, "UK"),
    new Locale(4, "Denmark I"),
    new Locale(5, "Sweden"),
    new Locale(6, "Italy"),
    new Locale(7, "Spain I"),
    new Locale(8, "Japan"),
    new Locale(9, "Norway"),
    new Locale(10, "Denmark II"),
    new Locale(11, "Spain II"),
    new Locale(12, "Latin America"),
    new Locale(13, "Korea"),
    new Locale(14, "Slovenia/Croatia"),
    new Locale(15, "China"),
  };

  /**
   * Every locale, ordered by code, the same instances at each call; the first is the default.
   */
  public static Locale[] all()
  {
    // The array itself is returned, so a write into it changes what every later call sees.
    return ALL;
  }
  private Locale(int code, String name)
  {
    this.code = code;
    this.name = name;
  }
  public int getCode()
  {
    return code;
  }
  public String toString()
  {
    // The name is what lists and combo boxes show.
    return name;
  }
  private final int code;
  private final String name;
}
