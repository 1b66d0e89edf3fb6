/*
 * Stand-in for the JavaPOS config/loader library (JCL), which no registry here serves:
 * only the members that this tool calls. It reads and writes the jpos.xml layout with the
 * JDK's DOM.
 */
package jpos.config.simple.xml;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;

/**
 * Loads the entries of a jpos.xml file and saves entries to one.
 */
public class SimpleXmlRegPopulator
{
  /**
   * Each standard element's attributes, with the property that each one holds; every other
   * property is a prop element.
   */
  private static final String[][] ATTRIBUTES = {
    { "creation", "factoryClass", "serviceInstanceFactoryClass" },
    { "creation", "serviceClass", "serviceClass" },
    { "vendor", "name", "vendorName" },
    { "vendor", "url", "vendorURL" },
    { "jpos", "category", "deviceCategory" },
    { "jpos", "version", "jposVersion" },
    { "product", "name", "productName" },
    { "product", "description", "productDescription" },
    { "product", "url", "productURL" },
  };

  /**
   * Replaces the entries with the file's; a failure leaves no entries and is kept for
   * getLastLoadException.
   */
  public void load(String fileName)
  {
    entries = new Vector();
    lastLoadException = null;
    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // The DOCTYPE names jpos/res/jcl.dtd; it is never fetched.
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      Document document = builder.parse(new File(fileName));
      NodeList nodes = document.getDocumentElement().getElementsByTagName("JposEntry");
      Vector loaded = new Vector();
      for( int i = 0; i < nodes.getLength(); i++ )
        loaded.addElement(readEntry((Element) nodes.item(i)));
      entries = loaded;
    }
    catch( Exception e )
    {
      lastLoadException = e;
    }
  }

  public Exception getLastLoadException()
  {
    return lastLoadException;
  }

  public Enumeration getEntries()
  {
    return entries.elements();
  }

  public void save(Enumeration entries, String fileName) throws Exception
  {
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = document.createElement("JposEntries");
    document.appendChild(root);
    while( entries.hasMoreElements() )
      root.appendChild(writeEntry(document, (JposEntry) entries.nextElement()));

    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//JavaPOS//DTD//EN");
    transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "jpos/res/jcl.dtd");
    transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
  }

  private JposEntry readEntry(Element element) throws Exception
  {
    JposEntry entry = new SimpleEntry();
    entry.addProperty(JposEntry.LOGICAL_NAME_PROP_NAME, element.getAttribute("logicalName"));
    for( int i = 0; i < ATTRIBUTES.length; i++ )
    {
      NodeList nodes = element.getElementsByTagName(ATTRIBUTES[i][0]);
      Element child = (Element) nodes.item(0);
      if( child != null && child.hasAttribute(ATTRIBUTES[i][1]) )
        entry.addProperty(ATTRIBUTES[i][2], child.getAttribute(ATTRIBUTES[i][1]));
    }
    NodeList props = element.getElementsByTagName("prop");
    for( int i = 0; i < props.getLength(); i++ )
    {
      Element prop = (Element) props.item(i);
      String type = prop.hasAttribute("type") ? prop.getAttribute("type") : "String";
      entry.addProperty(prop.getAttribute("name"), parseValue(type, prop.getAttribute("value")));
    }
    return entry;
  }

  /**
   * Makes a value of the named java.lang type: String, Boolean, Byte, Short, Integer, Long,
   * Float, Double or Character.
   */
  private static Object parseValue(String type, String value) throws Exception
  {
    if( "String".equals(type) )
      return value;
    if( "Character".equals(type) )
      return Character.valueOf(value.charAt(0));
    Class clazz = Class.forName("java.lang." + type);
    return clazz.getMethod("valueOf", String.class).invoke(null, value);
  }

  private Element writeEntry(Document document, JposEntry entry)
  {
    Element element = document.createElement("JposEntry");
    element.setAttribute("logicalName",
        String.valueOf(entry.getPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME)));
    Vector standard = new Vector();
    standard.addElement(JposEntry.LOGICAL_NAME_PROP_NAME);
    for( int i = 0; i < ATTRIBUTES.length; i++ )
    {
      standard.addElement(ATTRIBUTES[i][2]);
      NodeList nodes = element.getElementsByTagName(ATTRIBUTES[i][0]);
      Element child = nodes.getLength() > 0 ? (Element) nodes.item(0)
          : (Element) element.appendChild(document.createElement(ATTRIBUTES[i][0]));
      Object value = entry.getPropertyValue(ATTRIBUTES[i][2]);
      if( value != null )
        child.setAttribute(ATTRIBUTES[i][1], value.toString());
    }
    Enumeration names = entry.getPropertyNames();
    while( names.hasMoreElements() )
    {
      String name = (String) names.nextElement();
      if( standard.contains(name) )
        continue;
      Element prop = document.createElement("prop");
      prop.setAttribute("name", name);
      prop.setAttribute("type", entry.getPropertyType(name).getSimpleName());
      prop.setAttribute("value", entry.getPropertyValue(name).toString());
      element.appendChild(prop);
    }
    return element;
  }

  private Vector entries = new Vector();
  private Exception lastLoadException = null;
}
