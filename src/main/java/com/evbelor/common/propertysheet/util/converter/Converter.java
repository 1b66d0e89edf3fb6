package com.evbelor.common.propertysheet.util.converter;

/**
 * Converter performs the function of changing an object from one class to 
 * another.
 */
public interface Converter
{
  /**
   * Returns value turned into an instance of type.
   */
  public Object convert( Class type, Object value );
}
