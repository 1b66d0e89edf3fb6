/*
 * Table cell renderer that shows a value's toString text, or "(not set)" when the value is null.
 */
package com.evbelor.common.propertysheet.renderer;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

public class EnumRenderer extends DefaultCellRenderer {

    @Override
    protected String convertToString( Object value ) {
        if( value == null ) {
            return "(not set)";
        }
        return value.toString(); }
}
