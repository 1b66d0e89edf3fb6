package com.evbelor.common.swing;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are backed by objects, which are obtainable 
 * directly from the model by row number.
 */
public interface ObjectTableModel extends TableModel
{
  /**
   * Returns the object backing the given row index.
   */
  public Object getObject( int row );
}
