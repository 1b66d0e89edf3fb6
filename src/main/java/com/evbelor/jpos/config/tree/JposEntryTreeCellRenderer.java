package com.evbelor.jpos.config.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the entry tree's nodes by their names: the root's text, a category or a logical name.
 */
public class JposEntryTreeCellRenderer extends DefaultTreeCellRenderer
{
}
