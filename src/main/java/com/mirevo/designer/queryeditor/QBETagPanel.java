/*
 * Builds a fixed panel of row captions (Column, Table, Conditions, Or) stacked in a vertical box
 * inside a lowered bevel border. The Table caption can be hidden at construction or later through
 * setShowTable, and the no-argument constructor shows it.
 */
package com.mirevo.designer.queryeditor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class QBETagPanel extends JPanel {
    private static final long serialVersionUID = -6937819268610319574L;
    JLabel columnLabel, tableLabel, conditionsLabel, orLabel;
    private boolean showTable = true;

    public QBETagPanel(boolean showTable) {
        this.showTable = showTable;
        initLayout();
    }

    public QBETagPanel() {
        this(true);
    }

    private void initLayout() {
        Box tagBox = Box.createVerticalBox();
        tagBox.add(Box.createVerticalStrut(3));
            columnLabel = new JLabel(" Column:");
        tagBox.add(columnLabel);
        tagBox.add(Box.createVerticalStrut(3));
            tableLabel = new JLabel(" Table:");
        tagBox.add(tableLabel);
        // This must run after tableLabel is created, because setShowTable dereferences it.
        setShowTable(showTable);
        tagBox.add(Box.createVerticalStrut(3));
            conditionsLabel = new JLabel(" Conditions:");
        tagBox.add(conditionsLabel);
        tagBox.add(Box.createVerticalStrut(2));
            orLabel = new JLabel(" Or:");
        tagBox.add(orLabel);

        // Right alignment on every caption lines them up along the box's right edge.
        columnLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        tableLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        conditionsLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        orLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

        setLayout(new BorderLayout());
        add(tagBox, BorderLayout.CENTER);
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    public void setShowTable(boolean show) {
        tableLabel.setVisible(show);
    }
}
