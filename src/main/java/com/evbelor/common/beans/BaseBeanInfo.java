package com.evbelor.common.beans;

import com.l2fprod.common.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A BeanInfo whose properties are the ones added, in the order they were added. The
 * descriptors are made from the bean class directly, never through the Introspector, which
 * would find the BeanInfo subclass by its name again.
 */
public class BaseBeanInfo extends SimpleBeanInfo
{
  public BaseBeanInfo(Class beanClass)
  {
    this.beanClass = beanClass;
  }
  /**
   * Adds the property read and written by the bean's getter and setter of that name.
   */
  public ExtendedPropertyDescriptor addProperty(String propertyName)
  {
    try
    {
      ExtendedPropertyDescriptor descriptor =
          new ExtendedPropertyDescriptor(propertyName, beanClass);
      properties.add(descriptor);
      return descriptor;
    }
    catch( IntrospectionException e )
    {
      // A name without a public getter and setter on the bean class makes the
      // IntrospectionException, rethrown unchecked, so a misspelled name fails while the BeanInfo
      // is built.
      throw new IllegalArgumentException(e);
    }
  }
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // A new array at each call, in the order the properties were added; it is empty when none were
    // added.
    return properties.toArray(new PropertyDescriptor[properties.size()]);
  }
  // -- fields
  private Class beanClass;
  private List<PropertyDescriptor> properties = new ArrayList<PropertyDescriptor>();
}
