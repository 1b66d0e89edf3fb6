/*
 * Tests JposEntryList against the jpos.xml layout: it loads a hand-written file, checks each
 * property's value and Java type, saves, loads again, and loads files that fail. JPOS_XML is the
 * shared fixture, and MainFrameTest also imports it along with write and contents; it holds the
 * standard element attributes and prop elements of nine java.lang types. contents flattens a list
 * into a map from logical name to property map and asserts on the way that each value's class
 * equals the type the entry reports. Equal maps after a save therefore mean that both values and
 * types survived.
 */
package com.evbelor.jpos.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jpos.config.JposEntry;

public class JposEntryListTest
{
  /**
   * JUnit creates a fresh folder for each test and deletes it afterwards, so the fixed file names
   * here can't clash between tests.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Three entries: a printer and a cash drawer of this vendor, and another vendor's printer. */
  static final String JPOS_XML =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<!DOCTYPE JposEntries PUBLIC \"-//JavaPOS//DTD//EN\" \"jpos/res/jcl.dtd\">\n"
      + "<JposEntries>\n"
      + " <JposEntry logicalName=\"Printer1\">\n"
      + "  <creation factoryClass=\"com.evbelor.jpos.loader.ServiceInstanceFactory\""
      + " serviceClass=\"com.evbelor.jpos.services.POSPrinterService\"/>\n"
      + "  <vendor name=\"Evbelor\" url=\"http://www.example.com\"/>\n"
      + "  <jpos category=\"POSPrinter\" version=\"1.14\"/>\n"
      + "  <product name=\"TP805\" description=\"TP805 thermal receipt printer\""
      + " url=\"http://www.example.com/tp805\"/>\n"
      + "  <prop name=\"portSettings\" type=\"String\" value=\"TP805|COM|COM1,BaudRate_9600\"/>\n"
      + "  <prop name=\"lineWidth\" type=\"Integer\" value=\"512\"/>\n"
      + "  <prop name=\"dpi\" type=\"Double\" value=\"180.0\"/>\n"
      + "  <prop name=\"countryCode\" type=\"Integer\" value=\"3\"/>\n"
      + " </JposEntry>\n"
      + " <JposEntry logicalName=\"Drawer1\">\n"
      + "  <creation factoryClass=\"com.evbelor.jpos.loader.ServiceInstanceFactory\""
      + " serviceClass=\"com.evbelor.jpos.services.CashDrawerService\"/>\n"
      + "  <vendor name=\"Evbelor\" url=\"http://www.example.com\"/>\n"
      + "  <jpos category=\"CashDrawer\" version=\"1.14\"/>\n"
      + "  <product name=\"CD405\" description=\"CD405 cash drawer\" url=\"http://www.example.com/cd405\"/>\n"
      + "  <prop name=\"capStatus\" type=\"Boolean\" value=\"false\"/>\n"
      + "  <prop name=\"firePulseWidth\" type=\"Integer\" value=\"100\"/>\n"
      + " </JposEntry>\n"
      + " <JposEntry logicalName=\"OtherPrinter\">\n"
      + "  <creation factoryClass=\"com.other.Factory\" serviceClass=\"com.other.Printer\"/>\n"
      + "  <vendor name=\"Other\" url=\"http://other.example.com\"/>\n"
      + "  <jpos category=\"POSPrinter\" version=\"1.13\"/>\n"
      + "  <product name=\"X1\" description=\"\" url=\"\"/>\n"
      + "  <prop name=\"speed\" type=\"Long\" value=\"12\"/>\n"
      + "  <prop name=\"ratio\" type=\"Float\" value=\"1.5\"/>\n"
      + "  <prop name=\"mark\" type=\"Character\" value=\"x\"/>\n"
      + "  <prop name=\"lines\" type=\"Short\" value=\"7\"/>\n"
      + "  <prop name=\"code\" type=\"Byte\" value=\"2\"/>\n"
      + " </JposEntry>\n"
      + "</JposEntries>\n";

  /**
   * Writes UTF-8, as the fixture's XML declaration states, and returns the file so that callers
   * can chain load or getPath.
   */
  static File write(File file, String text) throws Exception
  {
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /** Each entry as its logical name and its properties' values, whose classes are their types. */
  static Map<String, Map<String, Object>> contents(JposEntryList list)
  {
    // LinkedHashMap keeps entries and properties in list order; map equality in the round-trip
    // check ignores order either way.
    Map<String, Map<String, Object>> contents = new LinkedHashMap<>();
    for( Object o : Collections.list(list.getEntries()) )
    {
      JposEntry entry = (JposEntry) o;
      Map<String, Object> properties = new LinkedHashMap<>();
      for( Enumeration names = entry.getPropertyNames(); names.hasMoreElements(); )
      {
        String name = (String) names.nextElement();
        // A property whose value is null would throw here instead of being compared.
        assertEquals(entry.getPropertyValue(name).getClass(), entry.getPropertyType(name));
        properties.put(name, entry.getPropertyValue(name));
      }
      // Keyed by logical name, so two entries with the same logical name would collapse into one
      // key and the size checks would count one.
      contents.put((String) entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME), properties);
    }
    return contents;
  }

  @Test
  public void aHandWrittenFileLoadsSavesAndLoadsAgainWithTheSamePropertiesAndTypes() throws Exception
  {
    File file = write(folder.newFile("jpos.xml"), JPOS_XML);
    JposEntryList list = new JposEntryList();
    list.load(file.getPath());

    Map<String, Map<String, Object>> loaded = contents(list);
    // All three entries are loaded, including the other vendor's printer, which the main window's
    // tree leaves out.
    assertEquals(3, loaded.size());
    Map<String, Object> printer = loaded.get("Printer1");
    // Attributes of the creation, jpos and product elements become properties under other names,
    // such as serviceInstanceFactoryClass, deviceCategory and productURL.
    assertEquals("com.evbelor.jpos.loader.ServiceInstanceFactory", printer.get("serviceInstanceFactoryClass"));
    assertEquals("POSPrinter", printer.get("deviceCategory"));
    assertEquals("http://www.example.com/tp805", printer.get("productURL"));
    assertEquals("TP805|COM|COM1,BaudRate_9600", printer.get("portSettings"));
    // The int literal is boxed to Integer before comparison, so this checks that the prop was
    // parsed as Integer, not as Long or String; 12L, 1.5f, 'x', (short) 7 and (byte) 2 below do
    // the same for their types.
    assertEquals(512, printer.get("lineWidth"));
    assertEquals(180.0, printer.get("dpi"));
    assertEquals(Boolean.FALSE, loaded.get("Drawer1").get("capStatus"));
    Map<String, Object> other = loaded.get("OtherPrinter");
    assertEquals(12L, other.get("speed"));
    assertEquals(1.5f, other.get("ratio"));
    assertEquals('x', other.get("mark"));
    assertEquals((short) 7, other.get("lines"));
    assertEquals((byte) 2, other.get("code"));
    // An empty url attribute gives an empty string, not a missing property.
    assertEquals("", other.get("productURL"));

    // saved.xml is not created beforehand; save has to create it.
    File saved = new File(folder.getRoot(), "saved.xml");
    list.save(saved.getPath());
    JposEntryList again = new JposEntryList();
    again.load(saved.getPath());
    // Map equality covers the values, and contents has already asserted each type, so the round
    // trip keeps both.
    assertEquals(loaded, contents(again));
  }

  @Test
  public void aFileThatCannotBeLoadedIsThrownAndLeavesTheEntries() throws Exception
  {
    File good = write(folder.newFile("jpos.xml"), JPOS_XML);
    // Cut to its first 400 characters, so the document is unfinished and can't parse.
    File broken = write(folder.newFile("broken.xml"), JPOS_XML.substring(0, 400));
    // lineWidth keeps type Integer but gets a value that Integer can't parse.
    File badValue = write(folder.newFile("bad.xml"), JPOS_XML.replace("value=\"512\"", "value=\"wide\""));
    JposEntryList list = new JposEntryList();
    list.load(good.getPath());
    // missing.xml is never written, so the third load names a file that doesn't exist.
    for( File file : new File[] { broken, badValue, new File(folder.getRoot(), "missing.xml") } )
    {
      try
      {
        list.load(file.getPath());
        // fail throws an AssertionError, which is not an Exception, so the empty catch below can't
        // swallow it.
        fail(file.getName() + " loaded");
      }
      catch( Exception expected )
      {
      }
      // After each failed load, the three entries from the good file are still there.
      assertEquals(contents(list).keySet(), new HashSet<>(Arrays.asList("Printer1", "Drawer1", "OtherPrinter")));
    }
  }
}
