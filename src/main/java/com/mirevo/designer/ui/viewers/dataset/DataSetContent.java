/*
 * Panel with a non-editable combo box of data set names in the north and a scroll pane for a tree
 * in the center, both inside an inner panel.
 */
package com.mirevo.designer.ui.viewers.dataset;

import guitools.swing.toolkit.ui.BorderManager;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DataSetContent extends JPanel {
    private static final long serialVersionUID = -2833205258145605498L;
    private JComboBox       dataSetNames;
    private JScrollPane     dataSetTreeContainer;

    private JPanel contentPanel = null;

    public DataSetContent(boolean showDataSetNames) {
        setLayout(new BorderLayout());
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        dataSetNames = new JComboBox();
        dataSetNames.setEditable(false);
        // Starts disabled; DataSetContainer.populateDataSetNames enables it once data sets are
        // supplied.
        dataSetNames.setEnabled(false);
        // The combo is always created, even when it is not shown, so getDataSetNames never returns
        // null and its callers still work on a hidden combo.
        if (showDataSetNames)
            contentPanel.add(dataSetNames, BorderLayout.NORTH);

        dataSetTreeContainer = new JScrollPane();
        dataSetTreeContainer.setBorder(BorderManager.createScrollAreaBorderInTab());
        contentPanel.add(dataSetTreeContainer, BorderLayout.CENTER);

        add(contentPanel, BorderLayout.CENTER);
    }
    public JComboBox getDataSetNames() {
        return dataSetNames;
    }
    public JScrollPane getDataSetTreeContainer() {
        return dataSetTreeContainer;
    }
}
