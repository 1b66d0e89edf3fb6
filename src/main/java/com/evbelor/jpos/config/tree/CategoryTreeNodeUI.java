package com.evbelor.jpos.config.tree;

/**
 * The user object of a tree node that groups the entries of one device category.
 */
public class CategoryTreeNodeUI
{
  public CategoryTreeNodeUI(String categoryName)
  {
    this.categoryName = categoryName;
  }
  public String toString()
  {
    // The tree shows this name as the node's text.
    return categoryName;
  }
  private final String categoryName;
}
