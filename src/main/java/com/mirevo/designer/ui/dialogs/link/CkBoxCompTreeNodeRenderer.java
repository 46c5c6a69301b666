package com.mirevo.designer.ui.dialogs.link;

import javax.swing.tree.DefaultTreeCellRenderer;

public class CkBoxCompTreeNodeRenderer extends DefaultTreeCellRenderer {
}
