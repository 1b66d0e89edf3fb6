/*
 * Describes POSDeviceBean's editable properties for the property sheet, grouping vendor name and
 * URL under a vendor category and product name, URL and description under a product category.
 * Category titles, display names and descriptions come from RC message keys built from each
 * property name. Five properties are registered, so portSettings is not listed among them.
 */
package com.evbelor.jpos.config;

import com.evbelor.common.beans.BaseBeanInfo;
import com.l2fprod.common.beans.ExtendedPropertyDescriptor;
import com.evbelor.jpos.config.resources.RC;

/**
 * BeanInfo for the POSDeviceBean
 */
public class POSDeviceBeanBeanInfo extends BaseBeanInfo
{
  public POSDeviceBeanBeanInfo(Class beanClass)
  {
    super(beanClass);

    String vendor = RC.message("category.vendor");
    ExtendedPropertyDescriptor p = addProperty("vendorName");
    p.setCategory(vendor);
    p.setDisplayName(RC.message("vendorName.displayName"));
    p.setShortDescription(RC.message("vendorName.description"));
    // Names here are bean property names such as vendorUrl, not the entry keys like vendorURL.
    p = addProperty("vendorUrl");
    p.setCategory(vendor);
    p.setDisplayName(RC.message("vendorUrl.displayName"));
    p.setShortDescription(RC.message("vendorUrl.description"));

    String product = RC.message("category.product");
    p = addProperty("productName");
    p.setCategory(product);
    p.setDisplayName(RC.message("productName.displayName"));
    p.setShortDescription(RC.message("productName.description"));
    p = addProperty("productUrl");
    p.setCategory(product);
    p.setDisplayName(RC.message("productUrl.displayName"));
    p.setShortDescription(RC.message("productUrl.description"));
    p = addProperty("productDescription");
    p.setCategory(product);
    p.setDisplayName(RC.message("productDescription.displayName"));
    p.setShortDescription(RC.message("productDescription.description"));
  }
}
