/*
 * Holds the printer-specific configuration values (resolution, line width, line spacing, character
 * set and locale) on top of the shared device bean. Each setter ignores null, stores the value and
 * passes it under a property key to checkAndMergeChange. setJposEntry first hands the entry to the
 * base class, then resets the defaults and reloads each value through those same setters, so
 * loaded data follows the same null and range rules. The locale is recorded by its numeric code
 * under the key countryCode.
 */
package com.evbelor.jpos.config.POSPrinter;

import com.evbelor.jpos.config.POSDeviceBean;

import jpos.config.JposEntry;

public class POSPrinterBean
    extends POSDeviceBean
{
    private Double     dpi            = new Double(203);
    private Integer    lineWidth      = new Integer(576);
    private Integer    lineSpacing    = new Integer(30);
    private Integer    characterSet   = new Integer(998);
    private Locale     locale         = Locale.all()[0];


    public POSPrinterBean()
    {
    }

    public Double getDpi()
    {
       return dpi;
    }
    public void setDpi(Double v)
    {
       if (v == null)
          return;
       dpi = v;
       checkAndMergeChange("dpi", dpi);
    }

    public Integer getLineWidth()
    {
       return lineWidth;
    }
    public void setLineWidth(Integer v)
    {
       if (v == null)
          return;
       lineWidth = v;
       checkAndMergeChange("lineWidth", lineWidth);
    }

    public Integer getLineSpacing()
    {
       return lineSpacing;
    }
    public void setLineSpacing(Integer v)
    {
       if (v == null)
          return;
       // Spacing is clamped to 24..48, the range the spinner editor also offers: 20 is stored as
       // 24, 60 as 48, and 30 is kept unchanged.
       if (v < 24) {
           lineSpacing = new Integer(24);
       }else if (v > 48){
           lineSpacing = new Integer(48);
       }else
       lineSpacing = v;
       checkAndMergeChange("lineSpacing", lineSpacing);
    }

    public Integer getCharacterSet()
    {
       return characterSet;
    }
    public void setCharacterSet(Integer v)
    {
       if (v == null)
          return;
       characterSet = v;
       checkAndMergeChange("characterSet", characterSet);
    }

    public Locale getLocale()
    {
       return locale;
    }
    public void setLocale(Locale v)
    {
       if (v == null)
          return;
       locale = v;
       // Only the integer code of the locale is passed on, and under the key countryCode rather
       // than locale.
       checkAndMergeChange("countryCode", new Integer(locale.getCode()));
    }

    public void setJposEntry(JposEntry p)
    {
       super.setJposEntry(p);
       if (p == null) return;
       // A stored property that is missing comes back as null, and the null check in the setter
       // keeps the default, set here again so that no value of a previous entry stays.
       dpi = new Double(203); lineWidth = new Integer(576); lineSpacing = new Integer(30); characterSet = new Integer(998);
       setDpi((Double) getProperty("dpi", Double.class));
        setLineWidth((Integer) getProperty("lineWidth", Integer.class));
        setLineSpacing((Integer) getProperty("lineSpacing", Integer.class));
        setCharacterSet((Integer) getProperty("characterSet", Integer.class));

        Integer i = (Integer) getProperty("countryCode", Integer.class);
        // Falls back to the first known locale when no code is stored or no locale matches it;
        // otherwise the loop picks the first locale whose code equals the stored one.
        setLocale(Locale.all()[0]);
        if (i != null) {
           Locale[] locs = Locale.all();
           for (int k = 0; k < locs.length; k++) {
              if (locs[k].getCode() == i.intValue()) {
                 setLocale(locs[k]);
                 break;
              }
           }
        }
    }
}
