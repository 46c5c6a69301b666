package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The data tab of the data set dialogs: the resources of the data source on the left, the
 * elements of the selected data set on the right, and the buttons that add, remove and order
 * the elements.
 */
public class DataSetDataPanel implements IDataSetItemChangedListener, ActionListener, TreeSelectionListener,
        TreeSelectedChangeListener {

    private JDialog dialog;
    private JPanel mainPanel;
    private JScrollPane sourcePane = new JScrollPane();
    private JScrollPane dataSetPane = new JScrollPane();
    private JButton addButton, removeButton, removeAllButton, upButton, downButton;
    private DataSetInfo dataSetInfo;
    private JTree sourceTree;
    private JList dataSetList;

    public DataSetDataPanel(JDialog dialog) {
        this.dialog = dialog;
        addButton = createButton("DataSetAdd", ">");
        removeButton = createButton("DataSetRemove", "<");
        removeAllButton = createButton("DataSetRemoveAll", "<<");
        upButton = createButton("DataSetUp", "Up");
        downButton = createButton("DataSetDown", "Down");

        // Five rows with a 4-pixel gap. The grid sits in the NORTH of a BorderLayout so the
        // buttons keep their preferred height instead of stretching.
        JPanel buttons = new JPanel(new GridLayout(5, 1, 0, 4));
        buttons.add(addButton);
        buttons.add(removeButton);
        buttons.add(removeAllButton);
        buttons.add(upButton);
        buttons.add(downButton);
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        buttonPanel.add(buttons, BorderLayout.NORTH);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
        mainPanel.add(sourcePane);
        mainPanel.add(buttonPanel);
        mainPanel.add(dataSetPane);
        // All five buttons must exist before this runs, since it sets the state of every one of
        // them.
        updateButtons();
    }

    private JButton createButton(String labelKey, String text) {
        String label = JDesgResource.getLabel(labelKey);
        // The short text is used when the resource has no label for the key, that is when getLabel
        // returns null or the key itself.
        JButton button = new JButton(label == null || label.equals(labelKey) ? text : label);
        button.addActionListener(this);
        return button;
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * Shows the resources and elements of another data set; null empties the panel.
     */
    public void itemChanged(DataSetInfo source) {
        // The old tree must stop notifying this panel before it is dropped; otherwise its
        // selections would still update the buttons.
        if (sourceTree != null)
            sourceTree.removeTreeSelectionListener(this);
        dataSetInfo = source;
        sourceTree = null;
        dataSetList = null;
        if (source != null) {
            JComponent sourceView = source.getDataSetSourceView();
            JComponent dataSetView = source.getDataSetView();
            // Only a JTree source view and a JList element view are read. Any other view is still
            // shown, but its selection is never seen, so add, remove, up and down stay disabled.
            if (sourceView instanceof JTree) {
                sourceTree = (JTree) sourceView;
                sourceTree.addTreeSelectionListener(this);
            }
            if (dataSetView instanceof JList)
                dataSetList = (JList) dataSetView;
            source.addDataSetViewSelectionListener(this);
            sourcePane.setViewportView(sourceView);
            dataSetPane.setViewportView(dataSetView);
        } else {
            sourcePane.setViewportView(null);
            dataSetPane.setViewportView(null);
        }
        updateButtons();
    }

    public void valueChanged(TreeSelectionEvent e) {
        updateButtons();
    }

    /**
     * Called for selection changes in the element view, through the listener registered on the
     * data set info.
     */
    public void valueChanged(Object newSelected) {
        updateButtons();
    }

    private ETreeNode getSelectedSource() {
        if (sourceTree == null)
            return null;
        Object node = sourceTree.getLastSelectedPathComponent();
        return node instanceof ETreeNode ? (ETreeNode) node : null;
    }

    private ETreeNode getSelectedElement() {
        if (dataSetList == null)
            return null;
        Object node = dataSetList.getSelectedValue();
        return node instanceof ETreeNode ? (ETreeNode) node : null;
    }

    /**
     * Remove, up and down need a selected element. Each also asks the data set info whether the
     * element can be removed or moved.
     */
    private void updateButtons() {
        ETreeNode element = getSelectedElement();
        boolean hasInfo = dataSetInfo != null;
        addButton.setEnabled(hasInfo && getSelectedSource() != null);
        removeButton.setEnabled(hasInfo && element != null && dataSetInfo.bCanRemoveElement(element));
        removeAllButton.setEnabled(hasInfo && !dataSetInfo.isEmpty());
        upButton.setEnabled(hasInfo && element != null && !dataSetInfo.isFirstElement(element));
        downButton.setEnabled(hasInfo && element != null && !dataSetInfo.isLastElement(element));
    }

    /**
     * The selection is read again at click time, and a missing node does nothing. The buttons are
     * updated after every action because the element list has changed.
     */
    public void actionPerformed(ActionEvent e) {
        if (dataSetInfo == null)
            return;
        Object source = e.getSource();
        if (source == addButton) {
            ETreeNode node = getSelectedSource();
            if (node != null)
                dataSetInfo.addElement(node);
        } else if (source == removeButton) {
            ETreeNode node = getSelectedElement();
            if (node != null)
                dataSetInfo.removeElement(node);
        } else if (source == removeAllButton) {
            dataSetInfo.removeAllElements();
        } else if (source == upButton) {
            ETreeNode node = getSelectedElement();
            if (node != null)
                dataSetInfo.upElement(node);
        } else if (source == downButton) {
            ETreeNode node = getSelectedElement();
            if (node != null)
                dataSetInfo.downElement(node);
        }
        updateButtons();
    }
}
