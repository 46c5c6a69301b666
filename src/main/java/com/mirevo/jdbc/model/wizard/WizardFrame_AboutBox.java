/*
 * A fixed-size About dialog showing four lines of text beside an icon area, with an OK button
 * below. Both the OK button and the window's close box route to cancel, which disposes the dialog.
 */
package com.mirevo.jdbc.model.wizard;

import guitools.swing.dialog.JCommonDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WizardFrame_AboutBox extends JCommonDialog implements ActionListener {

    private static final long serialVersionUID = -4445158172611420249L;
    JPanel mainPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel iconPanel = new JPanel();
    JPanel textPanel = new JPanel();
    JButton okButton = new JButton();
    JLabel iconLabel = new JLabel();
    JLabel productLabel = new JLabel();
    JLabel emptyLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout centerLayout = new BorderLayout();
    FlowLayout flowLayout = new FlowLayout();
    FlowLayout spareLayout = new FlowLayout();
    GridLayout gridLayout = new GridLayout();

    String productName = "OOJdbc Model Wizard";
    String emptyText = "";
    String copyrightText = "Copyright (c) 1999";
    String descriptionText = "For creating table model of Acme OOJdbc Driver.";

    public WizardFrame_AboutBox(Frame parent) {
        super(parent);
        // Enabling window events lets processWindowEvent receive the closing event even though no
        // WindowListener is added.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Layout errors are printed, and the dialog is still packed and returned.
        try {
            initComponents();
        } catch(Exception e) {
            e.printStackTrace();
        }
        pack();
    }



    private void initComponents() throws Exception {

        setTitle("About");
        setResizable(false);

        mainPanel.setLayout(mainLayout);
        centerPanel.setLayout(centerLayout);
        buttonPanel.setLayout(flowLayout);
        // The same FlowLayout instance serves both the button panel and the icon panel.
        iconPanel.setLayout(flowLayout);
        iconPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Four rows of one column, one per label. The blank label gives a spacer row.
        gridLayout.setRows(4);
        gridLayout.setColumns(1);

        productLabel.setText(productName);
        emptyLabel.setText(emptyText);
        copyrightLabel.setText(copyrightText);
        descriptionLabel.setText(descriptionText);

        textPanel.setLayout(gridLayout);
        // The 60-pixel left inset separates the text from the icon panel in the West slot.
        textPanel.setBorder(new EmptyBorder(10, 60, 10, 10));

        okButton.setText("OK");

        okButton.addActionListener(this);

        iconPanel.add(iconLabel, null);
        centerPanel.add(iconPanel, "West");
        this.getContentPane().add(mainPanel, null);

        textPanel.add(productLabel, null);
        textPanel.add(emptyLabel, null);
        textPanel.add(copyrightLabel, null);
        textPanel.add(descriptionLabel, null);
        centerPanel.add(textPanel, "Center");

        buttonPanel.add(okButton, null);
        mainPanel.add(buttonPanel, "South");
        // The center panel goes North and the buttons South, so the dialog packs to the height of
        // those two alone.
        mainPanel.add(centerPanel, "North");
    }

    protected void processWindowEvent(WindowEvent e) {

        // cancel runs before the superclass handling, so the dialog is disposed whatever default
        // close operation is set.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }

        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        // Only events from okButton close the dialog.
        if(e.getSource() == okButton) {
            cancel();
        }
    }
}
