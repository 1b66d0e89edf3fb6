/*
 * Describes the printer bean's properties for a property-sheet UI. Each property is registered
 * under the general category, with a display name and description from the resource messages and
 * an editor class chosen for that property. DPI, line width and character set are picked from
 * combo boxes whose choices come from comma-separated settings. Line spacing uses a spinner, and
 * the locale is chosen from the full list that Locale.all returns.
 */
package com.evbelor.jpos.config.POSPrinter;

import com.l2fprod.common.beans.ExtendedPropertyDescriptor;
import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.evbelor.common.propertysheet.editor.PortEditor;
import com.evbelor.common.propertysheet.editor.SpinnerEditor;
import com.evbelor.jpos.config.POSDeviceBeanBeanInfo;
import com.evbelor.jpos.config.resources.RC;

import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class POSPrinterBeanBeanInfo
    extends POSDeviceBeanBeanInfo
{
    public POSPrinterBeanBeanInfo()
    {
       super(POSPrinterBean.class);
       String cat = RC.message("category.general");
       ExtendedPropertyDescriptor p;

       p = addProperty("dpi");
       p.setCategory(cat);
       p.setDisplayName(RC.message("dpi.displayName"));
       p.setShortDescription(RC.message("dpi.description"));
       p.setPropertyEditorClass(DPIEditor.class);

       p = addProperty("lineWidth");
       p.setCategory(cat);
       p.setDisplayName(RC.message("lineWidth.displayName"));
       p.setShortDescription(RC.message("lineWidth.description"));
       p.setPropertyEditorClass(LineWidthEditor.class);

       p = addProperty("lineSpacing");
       p.setCategory(cat);
       p.setDisplayName(RC.message("lineSpacing.displayName"));
       p.setShortDescription(RC.message("lineSpacing.description"));
       p.setPropertyEditorClass(LineSpacingEditor.class);

       p = addProperty("characterSet");
       p.setCategory(cat);
       p.setDisplayName(RC.message("characterSet.displayName"));
       p.setShortDescription(RC.message("characterSet.description"));
       p.setPropertyEditorClass(CharacterSetEditor.class);

       p = addProperty("locale");
       p.setCategory(cat);
       p.setDisplayName(RC.message("locale.displayName"));
       p.setShortDescription(RC.message("locale.description"));
       p.setPropertyEditorClass(LocaleEditor.class);

        p = addProperty("portSettings");
        p.setCategory(cat);
        p.setDisplayName(RC.message("portSettings.displayName"));
        p.setShortDescription(RC.message("portSettings.description"));
        p.setPropertyEditorClass(PortEditor.class);
    }

    /**
     * Boxes each element in the same order; an empty array gives an empty result, and a null array
     * throws NullPointerException when its length is read.
     */
    public static Integer[] toIntArray(int[] i)
    {
        Integer[] rc = new Integer[i.length];
        for(int k = 0; k < i.length; k++) {
           rc[k] = new Integer(i[k]);
        }
        return rc;
    }

    /**
     * Works like toIntArray but for doubles: {203.0, 300.0} becomes two Double objects in the same
     * order.
     */
    public static Double[] toDoubleArray(double[] i)
    {
        Double[] rc = new Double[i.length];
        for(int k = 0; k < i.length; k++) {
           rc[k] = new Double(i[k]);
        }
        return rc;
    }

    public static class DPIEditor
        extends ComboBoxPropertyEditor
    {
        public DPIEditor()
        {
            String s = RC.setting("printer.dpiList");
            String[] dd = s.split(",");
            Double[] di = RC.toDoubleArray(dd);
            setAvailableValues(di);
        }
    }

    public static class LineWidthEditor
        extends ComboBoxPropertyEditor
    {
        public LineWidthEditor()
        {
            String s = RC.setting("printer.lineWidthList");
            String[] dd = s.split(",");
            // Follows the same pattern as DPIEditor but converts to Integer, matching the Integer
            // type of lineWidth in the bean.
            Integer[] di = RC.toIntArray(dd);
            setAvailableValues(di);
        }
    }
    public static class LineSpacingEditor
        extends SpinnerEditor
    {
        public LineSpacingEditor(Object dummy)
        {
           // Starts at 30 and steps by 1 within 24..48, the same default and bounds that
           // POSPrinterBean.setLineSpacing enforces, so the spinner never offers a value the bean
           // would clamp.
           SpinnerModel model = new SpinnerNumberModel(30, 24, 48, 1);
           spinner.setModel(model);
           formatSpinner();
        }

    }


    public static class CharacterSetEditor
        extends ComboBoxPropertyEditor
    {
        public CharacterSetEditor()
        {
            String s = RC.setting("printer.characterSetList");
            String[] dd = s.split(",");
            // Integer choices, matching the Integer type of the bean's characterSet property.
            Integer[] di = RC.toIntArray(dd);
            setAvailableValues(di);
        }
    }
    public static class LocaleEditor
        extends ComboBoxPropertyEditor
    {
        public LocaleEditor()
        {
            // Offers exactly the locales that the bean searches when it resolves a stored
            // countryCode.
            setAvailableValues(Locale.all());
        }

    }
}
