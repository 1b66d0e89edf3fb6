/*
 * Describes CashDrawerBean to the property sheet as five editable properties. The constructor
 * registers each property by name, places all of them in one "general" category, and gives each a
 * display name and a description looked up through RC. The two pulse-width properties get
 * PulseWidthEditor, a spinner held to the range 1 to 256. The port settings use PortEditor, and
 * the other two properties keep the sheet's default editors.
 */
package com.evbelor.jpos.config.CashDrawer;

import com.l2fprod.common.beans.ExtendedPropertyDescriptor;
import com.evbelor.common.propertysheet.editor.PortEditor;
import com.evbelor.common.propertysheet.editor.SpinnerEditor;
import com.evbelor.jpos.config.POSDeviceBeanBeanInfo;
import com.evbelor.jpos.config.resources.RC;

import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

//--------------------------------------------------------------------------------
/**
 * This is the BeanInfo class for the CashDrawer Bean.
 * A BeanInfo class describes the behavior of its associated bean.
 *<p>
 * BeanInfo class for CashDrawerBean
 * This class manages the property editors and properties.
 *<p>
 */
public class CashDrawerBeanBeanInfo extends POSDeviceBeanBeanInfo {
        //--------------------------------------------------------------------------------
        /**
         * Constructs a CashDrawerBeanBeanInfo.
         */
        public CashDrawerBeanBeanInfo() {

            // Properties are added below by string name, so each name must match a property of the
            // bean class passed here.
            super(CashDrawerBean.class);

            // The category is looked up once and shared, so all five properties appear together
            // under one heading.
            String general = RC.message("category.general");
            ExtendedPropertyDescriptor p;

            p = addProperty("selectPrimaryDrawer");
            p.setCategory(general);
            p.setDisplayName(RC.message("selectPrimaryDrawer.displayName"));
            p.setShortDescription(RC.message("selectPrimaryDrawer.description"));
 
            p = addProperty("capStatus");
            p.setCategory(general);
            p.setDisplayName(RC.message("capStatus.displayName"));
            p.setShortDescription(RC.message("capStatus.description"));
                   
            p = addProperty("firePulseWidth"); 
            p.setCategory(general);
            p.setDisplayName(RC.message("firePulseWidth.displayName"));
            p.setShortDescription(RC.message("firePulseWidth.description")); 
            p.setPropertyEditorClass(PulseWidthEditor.class);
            
            p = addProperty("sleepPulseWidth"); 
            p.setCategory(general);
            p.setDisplayName(RC.message("sleepPulseWidth.displayName"));
            p.setShortDescription(RC.message("sleepPulseWidth.description")); 
            // Both pulse widths share one editor class, so both are held to the same range.
            p.setPropertyEditorClass(PulseWidthEditor.class);
            
             p = addProperty("portSettings");
            p.setCategory(general);
            p.setDisplayName(RC.message("portSettings.displayName"));
            p.setShortDescription(RC.message("portSettings.description"));
            p.setPropertyEditorClass(PortEditor.class);
        }

   /**
    * Public and static so the sheet can create the editor by reflection, without an
    * enclosing instance.
    */
   public static class PulseWidthEditor extends SpinnerEditor{
   		public PulseWidthEditor(Object property) {
   			   // The start value is 256, the minimum 1, the maximum 256 and the step 1. The
   			   // spinner opens at its upper bound, and one press down gives 255.
   			   SpinnerModel model = new SpinnerNumberModel(256,1,256,1);
   			   spinner.setModel(model);
   			   formatSpinner();
         }
     }

}
