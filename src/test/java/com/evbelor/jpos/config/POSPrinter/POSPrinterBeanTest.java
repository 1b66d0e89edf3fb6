/*
 * Tests POSPrinterBean directly on SimpleEntry objects, without a sheet: the lineSpacing clamp,
 * the mapping between the locale and the stored countryCode, which changes fire events, and the
 * defaults for properties that a newly set entry lacks. printer builds an entry with a logical
 * name and, unless it is given null, a countryCode of whatever type is passed.
 */
package com.evbelor.jpos.config.POSPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jpos.config.simple.SimpleEntry;

public class POSPrinterBeanTest
{
  static SimpleEntry printer(Object countryCode)
  {
    SimpleEntry entry = new SimpleEntry();
    entry.addProperty("logicalName", "Printer1");
    if( countryCode != null )
      entry.addProperty("countryCode", countryCode);
    return entry;
  }

  @Test
  public void lineSpacingIsClampedTo24Through48() throws Exception
  {
    POSPrinterBean bean = new POSPrinterBean();
    SimpleEntry entry = printer(null);
    bean.setJposEntry(entry);
    // Pairs of value given and value kept: 10 rises to 24, 60 drops to 48, and the bounds
    // themselves stay.
    int[][] givenAndKept = { { 10, 24 }, { 24, 24 }, { 48, 48 }, { 60, 48 } };
    for( int[] pair : givenAndKept )
    {
      bean.setLineSpacing(pair[0]);
      assertEquals(Integer.valueOf(pair[1]), bean.getLineSpacing());
      assertEquals(pair[1], entry.getPropertyValue("lineSpacing"));
    }
  }

  @Test
  public void theLocaleIsStoredAsItsCountryCodeAndAStoredCodeSelectsItAgain() throws Exception
  {
    // The assertSame checks below rely on Locale.all returning the same instance at an index on
    // each call.
    assertSame(Locale.all()[8], Locale.all()[8]);
    POSPrinterBean bean = new POSPrinterBean();
    SimpleEntry entry = printer(8);
    bean.setJposEntry(entry);
    assertSame(Locale.all()[8], bean.getLocale());
    assertEquals("Japan", bean.getLocale().toString());

    bean.setLocale(Locale.all()[14]);
    // Locale.all()[14] is stored as code 14, just as code 8 selected Locale.all()[8] above.
    assertEquals(14, entry.getPropertyValue("countryCode"));
    bean.setJposEntry(entry);
    assertEquals("Slovenia/Croatia", bean.getLocale().toString());

    // A code that matches no locale, one of another type, or none, gives the first locale.
    for( SimpleEntry other : Arrays.asList(printer(99), printer("8"), printer(null)) )
    {
      // Each loop pass first selects index 8, so a locale kept from the previous entry would be
      // seen; printer("8") stores the code as a String, not an Integer.
      bean.setLocale(Locale.all()[8]);
      bean.setJposEntry(other);
      assertSame(Locale.all()[0], bean.getLocale());
    }
  }

  @Test
  public void changesFireEventsOnlyWhileTrackingAndOnlyForNewValues() throws Exception
  {
    POSPrinterBean bean = new POSPrinterBean();
    List<String> events = new ArrayList<>();
    bean.addJposEntryListener(e -> events.add(e.getPropertyName() + "=" + e.getJposEntry().getPropertyValue(e.getPropertyName())));
    SimpleEntry entry = printer(3);
    bean.setJposEntry(entry);
    // Before trackChange(true) the value still reaches the entry, but no event is expected.
    bean.setDpi(180.0);
    assertEquals(180.0, entry.getPropertyValue("dpi"));

    bean.trackChange(true);
    // Setting dpi to its current 180.0 and setting characterSet to null are expected to fire
    // nothing; only lineWidth and the locale change fire.
    bean.setDpi(180.0);
    bean.setLineWidth(512);
    bean.setLocale(Locale.all()[1]);
    bean.setCharacterSet(null);
    bean.trackChange(false);
    // With tracking off again, the change is written but fires no event.
    bean.setLineWidth(384);

    assertEquals(384, entry.getPropertyValue("lineWidth"));
    assertEquals(Arrays.asList("lineWidth=512", "countryCode=1"), events);
  }

  @Test
  public void aPropertyThatTheNextEntryLacksShowsItsDefaultNotThePreviousEntrysValue() throws Exception
  {
    POSPrinterBean bean = new POSPrinterBean();
    SimpleEntry first = printer(3);
    first.addProperty("dpi", 180.0);
    first.addProperty("lineSpacing", 40);
    bean.setJposEntry(first);
    SimpleEntry next = printer(3);
    bean.setJposEntry(next);
    // The defaults are 203 for dpi and 30 for lineSpacing, and showing a default does not write it
    // into the entry.
    assertEquals(Double.valueOf(203), bean.getDpi());
    assertEquals(Integer.valueOf(30), bean.getLineSpacing());
    assertFalse(next.hasPropertyWithName("dpi"));
  }
}
