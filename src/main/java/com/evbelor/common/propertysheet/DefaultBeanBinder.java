package com.evbelor.common.propertysheet;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a bean to a property sheet: the sheet shows the properties of the bean's BeanInfo,
 * named &lt;bean class&gt;BeanInfo, with the bean's values, and an edit in the sheet is written
 * to the bean, whose values are then read back. A new binder replaces the sheet's previous one.
 */
public class DefaultBeanBinder implements PropertyEditorFactory, PropertyChangeListener
{
  public DefaultBeanBinder(Object bean, PropertySheetPanel sheet)
  {
    this.bean = bean;
    this.sheet = sheet;

    // A previous binder stops hearing the sheet, and its saved factory is kept, so binders never
    // chain and the fallback stays the sheet's first factory.
    PropertyEditorFactory current = sheet.getEditorFactory();
    if( current instanceof DefaultBeanBinder )
    {
      DefaultBeanBinder previous = (DefaultBeanBinder) current;
      sheet.removePropertySheetChangeListener(previous);
      current = previous.sheetFactory;
    }
    sheetFactory = current;

    // Throws IllegalArgumentException when the bean's class has no BeanInfo of that name.
    PropertyDescriptor[] properties = getBeanInfo(bean.getClass()).getPropertyDescriptors();
    for( int i = 0; i < properties.length; i++ )
      descriptors.put(properties[i].getName(), properties[i]);
    // The properties are set, then the bean's values are read, and only then does this binder
    // become the factory and listener.
    sheet.setProperties(properties);
    sheet.readFromObject(bean);
    sheet.setEditorFactory(this);
    sheet.addPropertySheetChangeListener(this);
  }
  /**
   * The editor that the property's descriptor names, made for the bean, which takes an editor
   * with an (Object) constructor; the sheet's own factory for the rest.
   */
  public PropertyEditor createPropertyEditor(Property property)
  {
    PropertyDescriptor descriptor = descriptors.get(property.getName());
    // A property outside the BeanInfo, or a descriptor with no editor class, gives null, and both
    // fall back to the sheet's factory.
    PropertyEditor editor = descriptor == null ? null : descriptor.createPropertyEditor(bean);
    return editor != null ? editor : sheetFactory.createPropertyEditor(property);
  }
  public void propertyChange(PropertyChangeEvent evt)
  {
    Property property = (Property) evt.getSource();
    property.writeToObject(bean);
    // The whole bean is read back, so the sheet shows again any value that the setter altered or
    // ignored.
    sheet.readFromObject(bean);
  }
  private static BeanInfo getBeanInfo(Class beanClass)
  {
    try
    {
      // For CashDrawerBean this loads CashDrawerBeanBeanInfo from the same package. That class
      // needs a public no-argument constructor.
      return (BeanInfo) Class.forName(beanClass.getName() + "BeanInfo").newInstance();
    }
    catch( Exception e )
    {
      throw new IllegalArgumentException("No BeanInfo for " + beanClass.getName(), e);
    }
  }
  // -- fields
  private final Object bean;
  private final PropertySheetPanel sheet;
  private final PropertyEditorFactory sheetFactory;
  private final Map<String, PropertyDescriptor> descriptors = new HashMap<String, PropertyDescriptor>();
}
