/*
 * Lets the user pick fields from a display tree built for the current report. It reports which
 * tree nodes or list entries are selected and can switch the data set combo box to a given data
 * set. The tree built in doBuilderEDataSet becomes the component that initialControls lays out and
 * getSelectedNode reads.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderTUDisplayTree;
import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class DataSetInsertFieldPanel extends DataSetGenPanel {
    private static final long serialVersionUID = -5094536461588754045L;

    /**
     * Builds the display tree used as the source view and registers this panel
     * as a listener for its selection changes.
     */
    @Override
    protected void doBuilderEDataSet() {
        // The component built here becomes eComponent, which initialControls and getSelectedNode
        // both use.
        treeBuilder = new BuilderTUDisplayTree();
        treeBuilder.build(modelData, DataInfo.getCurIReport());
        this.eComponent = treeBuilder.getEComponent();
        treeBuilder.addTreeSelectedChangeListener(this);
    }

    /**
     * Control warm up method.
     */
    @Override
    protected void initialControls() {
        initContent(true, null, null, this.eComponent);
    }

    /**
     * Returns the last node of each selected tree path, or each selected list value. A tree with
     * no selection, or a component of any other type, gives an empty vector.
     */
    public Vector getSelectedNode() {
        Vector v = new Vector();
        if (eComponent instanceof JTree) {
            TreePath[] paths = ((JTree) eComponent).getSelectionPaths();
            if (paths != null)
                for (int i = 0; i < paths.length; i++)
                    v.add(paths[i].getLastPathComponent());
        } else if (eComponent instanceof JList) {
            Object[] objs = ((JList) eComponent).getSelectedValues();
            for (int i = 0; i < objs.length; i++)
                v.add(objs[i]);
        }
        return v;
    }

    /**
     * Matches instance names without regard to case. Every match sets the selection, so the last
     * match wins, and no match leaves the selection unchanged.
     */
    public void fireRptDataSetChanged(DataSetComboBoxItem item) {
        JComboBox jcDataSets = dsContent.getDataSetNames();
        for (int j = 0; j < jcDataSets.getItemCount(); j++)
            if (((DataSetComboBoxItem) jcDataSets.getItemAt(j)).getInstanceName().equalsIgnoreCase(item.getInstanceName())) {
                jcDataSets.setSelectedIndex(j);
            }
    }
}
