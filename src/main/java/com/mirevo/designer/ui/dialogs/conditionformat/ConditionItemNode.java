/*
 * Builds one row of a condition editor: a text field for the first expression with a "..." button,
 * an operator combo box, and a second text field with its own "..." button, all placed at fixed
 * pixel positions. Callers fill the combo box, attach button listeners and read or change the
 * fields through the getters. The nested renderer turns operator symbols into readable phrases
 * when a combo box uses it. The flags isChar, isFirst and isSecond are set through the
 * AutoQuoteListener callback, which uses btnIndex to choose which side to mark.
 */
package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.ui.dialogs.share.AutoQuoteListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConditionItemNode extends JPanel implements AutoQuoteListener {

    private static final long serialVersionUID = 6468520451573990734L;

    private JTextField exp1Field = null;

    private JButton btnExp1 = null;

    private JComboBox opComboBox = null;

    private JTextField exp2Field = null;

    private JButton btnExp2 = null;

    public boolean isChar;

    public boolean isFirst = true;

    public boolean isSecond = true;

    /**
     * Chosen by the caller before setCharTypeColumn runs: 1 clears isFirst, 2 clears isSecond, and
     * any other value clears neither.
     */
    public int btnIndex;

    private int dataType;

    public ConditionItemNode() {
        super();
        // With a null layout, every child keeps the bounds it is given, so the 430x31 preferred
        // size must leave room for the 426x27 inner panel placed at offset 2.
        setLayout(null);
        setPreferredSize(new Dimension(430, 31));
        setBackground(Color.white);
        initComponents();
    }

    /**
     * The x positions run left to right with one-pixel gaps, for example 2+120=122 so the first
     * button starts at 123 and ends at 146. The last button ends at 399+23=422, inside the inner
     * panel's width of 426.
     */
    private void initComponents() {
        JPanel ncPanel = new JPanel();
        ncPanel.setLayout(null);
        ncPanel.setBounds(2, 2, 426, 27);

        exp1Field = new JTextField();
        exp1Field.setBounds(2, 2, 120, 23);
        ncPanel.add(exp1Field);

        btnExp1 = new JButton("...");
        btnExp1.setBounds(123, 2, 23, 23);
        ncPanel.add(btnExp1);

        opComboBox = new JComboBox();
        opComboBox.setBounds(147, 2, 130, 23);
        ncPanel.add(opComboBox);

        exp2Field = new JTextField();
        exp2Field.setBounds(278, 2, 120, 23);
        ncPanel.add(exp2Field);

        btnExp2 = new JButton("...");
        btnExp2.setBounds(399, 2, 23, 23);
        ncPanel.add(btnExp2);

        add(ncPanel);
    }

    /**
     * Only values that match one of the operator strings exactly are given a phrase; any other
     * value keeps the text set by the default renderer.
     */
    public class ComboBoxRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 485357057146488664L;

        /**
         * Return a component that has been configured to display the specified value.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                        boolean cellHasFocus) {
            // Perform default behaviour.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if ("=".equals(value)) {

                setText("is equal to");
            } else if (">=".equals(value)) {

                setText("is greater than or equal to");
            } else if (">".equals(value)) {

                setText("is greater than");
            } else if ("<".equals(value)) {

                setText("is less than");
            } else if ("<=".equals(value)) {

                setText("is less than or equal to");
            } else if ("!=".equals(value)) {

                setText("is not equal to");
            } else if ("in".equals(value)) {

                setText("is one of");
            } else if ("not in".equals(value)) {

                setText("is not one of");
            }

            // The renderer is itself a label, so it returns itself after the text is set.
            return this;
        }

    }

    public void addBtn1ActionListener(ActionListener btnListener) {
        btnExp1.addActionListener(btnListener);
    }

    public void addBtn2ActionListener(ActionListener btnListener) {
        btnExp2.addActionListener(btnListener);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Items are appended without clearing, so a second call adds duplicate operators; a null array
     * throws NullPointerException.
     */
    public void addOpItem(String[] ops) {
        for (int i = 0; i < ops.length; i++) {
            opComboBox.addItem(ops[i]);
        }
    }

    public JComboBox getOpComponent() {
        return opComboBox;
    }

    public JTextField getExp1Component() {
        return exp1Field;
    }

    public JTextField getExp2Component() {
        return exp2Field;
    }

    public JButton getExpBtn2() {
        return btnExp2;
    }

    public JButton getExpBtn1() {
        return btnExp1;
    }

    /**
     * Records whether the column holds character data, then uses btnIndex to mark the first or
     * second expression side by setting its flag to false.
     */
    @Override
    public void setCharTypeColumn(boolean isChar) {
        this.isChar = isChar;

        if (this.btnIndex == 1) {
            this.isFirst = false;
        }

        if (this.btnIndex == 2) {
            this.isSecond = false;
        }
    }
}
