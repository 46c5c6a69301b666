/*
 * Non-modal find-and-replace dialog that reads search options from one of two tabs and passes
 * itself to an EEditor as the IFindArgumentProducer. For each button press, actionPerformed first
 * calls setParameters. That method copies the active tab's checkboxes, Up radio button and text
 * fields into plain fields. Only then does it call editor.find, replace or replaceAll, which read
 * the options back through the getters. keyReleased keeps the action buttons enabled only while
 * their search field holds text, and the constructor opens the tab given by tabIndex.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.jec.IFindArgumentProducer;
import com.mirevo.designer.jec.ecomponents.EEditor;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class FindOrReplaceDialog extends CommonContainer implements ActionListener, KeyListener, IFindArgumentProducer {
    
    private JDialog dialog = null;
    /**
     * Tab to open on; it is passed straight to setSelectedIndex, so it must be a valid index of
     * the tabbed pane.
     */
    private int tabIndex;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JTextField findTextField;
    private javax.swing.JButton findNextButton;
    private javax.swing.JButton cancelFindButton;
    private javax.swing.JCheckBox matchCaseCheckBox;
    private javax.swing.JCheckBox wholeWordCheckBox;
    private javax.swing.JRadioButton upRadioButton;
    private javax.swing.JRadioButton downRadioButton;
    
    private javax.swing.JTextField findWhatField;
    private javax.swing.JTextField replaceTextField;
    private javax.swing.JCheckBox replaceMatchCaseCheckBox;
    private javax.swing.JCheckBox replaceWholeWordCheckBox;
    private javax.swing.JRadioButton replaceUpRadioButton;
    private javax.swing.JRadioButton replaceDownRadioButton;
    private javax.swing.JButton replaceFindNextButton;
    private javax.swing.JButton replaceButton;
    private javax.swing.JButton replaceAllButton;
    private javax.swing.JButton cancelReplaceButton;
    
    /**
     * Snapshot of the options at the last button press; the editor reads these rather than the
     * widgets, so they change only when setParameters runs.
     */
    private boolean wholeWord;
    private boolean caseSensitive;
    /**
     * Holds whether the Up radio button of the tab used last was selected; getDirection returns
     * it.
     */
    private boolean forward;
    private String findString;
    private String replaceString;
    private EEditor editor;
    
    /**
     * Modes for setParameters: the first reads the Find tab, the second the Replace tab's search
     * options, and the third adds the replacement text.
     */
    private static final int FIND_FROM_FIND_PANE = 1;
    private static final int FIND_FROM_REPLACE_PANE = 2;
    private static final int REPLACE_MODE = 3;
    
    /**
     * The dialog is made non-modal so other windows stay usable while it is open. initComponents
     * must run before showDialog so the listeners and the initial tab are in place when it
     * appears.
     */
    public FindOrReplaceDialog(Container container, EEditor editor, int tabIndex) {
        super(container);
        this.tabIndex = tabIndex;
        wholeWord = false;
        caseSensitive = false;
        forward = false;
        findString = "";
        replaceString = "";
        this.editor = editor;
        dialog = simpleContainer.getDialog();
        dialog.setModal(false);
        initComponents();
        simpleContainer.showDialog();
    }

    private void initComponents() {

        tabbedPane = (javax.swing.JTabbedPane) simpleContainer.getElement("tab");

        // Find pane.
        findTextField = (javax.swing.JTextField) simpleContainer.getElement("tab.findPane.txtfind");
        findTextField.addKeyListener(this);

        findNextButton = (javax.swing.JButton) simpleContainer.getElement("tab.findPane.nextBtn");
        findNextButton.addActionListener(this);
        // Starts disabled; keyReleased enables it once the find field holds text.
        findNextButton.setEnabled(false);

        cancelFindButton = (javax.swing.JButton) simpleContainer.getElement("tab.findPane.cancelBtn");
        cancelFindButton.addActionListener(this);
        matchCaseCheckBox = (javax.swing.JCheckBox) simpleContainer.getElement("tab.findPane.caseCBox");
        wholeWordCheckBox = (javax.swing.JCheckBox) simpleContainer.getElement("tab.findPane.wordBtn");
        upRadioButton = (javax.swing.JRadioButton) simpleContainer.getElement("tab.findPane.upRbtn");
        downRadioButton = (javax.swing.JRadioButton) simpleContainer.getElement("tab.findPane.downRbtn");

        // Grouping makes Up and Down mutually exclusive; with Down preselected, the direction flag
        // is false after the first setParameters unless the user picks Up.
        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(upRadioButton);
        directionGroup.add(downRadioButton);
        downRadioButton.setSelected(true);

        // Replace pane.
        findWhatField = (javax.swing.JTextField) simpleContainer.getElement("tab.replacePanel.findwhattxt");
        findWhatField.addKeyListener(this);
        replaceTextField = (javax.swing.JTextField) simpleContainer.getElement("tab.replacePanel.replacetxt");
        replaceMatchCaseCheckBox = (javax.swing.JCheckBox) simpleContainer.getElement("tab.replacePanel.matchcase");
        replaceWholeWordCheckBox = (javax.swing.JCheckBox) simpleContainer.getElement("tab.replacePanel.matchwordonly");
        replaceUpRadioButton = (javax.swing.JRadioButton) simpleContainer.getElement("tab.replacePanel.upRbtn");
        replaceDownRadioButton = (javax.swing.JRadioButton) simpleContainer.getElement("tab.replacePanel.downRbtn");

        ButtonGroup replDirectionGroup = new ButtonGroup();
        replDirectionGroup.add(replaceUpRadioButton);
        replDirectionGroup.add(replaceDownRadioButton);
        replaceDownRadioButton.setSelected(true);

        replaceFindNextButton = (javax.swing.JButton) simpleContainer.getElement("tab.replacePanel.findnextBtn");
        replaceFindNextButton.addActionListener(this);
        // This button, Replace and Replace All start disabled and are enabled together from
        // findWhatField in keyReleased.
        replaceFindNextButton.setEnabled(false);

        replaceButton = (javax.swing.JButton) simpleContainer.getElement("tab.replacePanel.replaceBtn");
        replaceButton.addActionListener(this);
        replaceButton.setEnabled(false);

        replaceAllButton = (javax.swing.JButton) simpleContainer.getElement("tab.replacePanel.allBtn");
        replaceAllButton.addActionListener(this);
        replaceAllButton.setEnabled(false);

        cancelReplaceButton = (javax.swing.JButton) simpleContainer.getElement("tab.replacePanel.canBtn");
        cancelReplaceButton.addActionListener(this);
        // Selecting the tab last means all widgets are already wired when it becomes visible.
        tabbedPane.setSelectedIndex(tabIndex);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Cancel on either tab disposes the whole dialog, not just the tab.
        if (source == cancelFindButton || source == cancelReplaceButton) {
            dialog.dispose();
        } else if (source.equals(findNextButton)) {
            setParameters(FIND_FROM_FIND_PANE);
            // The editor receives this object and pulls the options through the getters, which is
            // why setParameters must run first.
            editor.find(this);
        } else if (source.equals(replaceFindNextButton)) {
            setParameters(FIND_FROM_REPLACE_PANE);
            editor.find(this);
        } else if (source.equals(replaceButton)) {
            setParameters(REPLACE_MODE);
            // Button state follows only key releases, so this check keeps an empty search string
            // from reaching replace.
            if (findString.length() > 0) {
                editor.replace(this);
            }
        } else if (source.equals(replaceAllButton)) {
            setParameters(REPLACE_MODE);
            if (findString.length() > 0) {
                editor.replaceAll(this);
            }
        }
    }

    /**
     * An unknown mode leaves every field as it was. FIND_FROM_REPLACE_PANE leaves replaceString at
     * its previous value, so a find from the Replace tab does not pick up the replacement text.
     */
    protected void setParameters(int mode) {
        switch (mode) {
            case FIND_FROM_FIND_PANE:
                wholeWord = wholeWordCheckBox.isSelected();
                caseSensitive = matchCaseCheckBox.isSelected();
                forward = upRadioButton.isSelected();
                findString = findTextField.getText();
                break;
            case FIND_FROM_REPLACE_PANE:
                wholeWord = replaceWholeWordCheckBox.isSelected();
                caseSensitive = replaceMatchCaseCheckBox.isSelected();
                forward = replaceUpRadioButton.isSelected();
                findString = findWhatField.getText();
                break;
            case REPLACE_MODE:
                wholeWord = replaceWholeWordCheckBox.isSelected();
                caseSensitive = replaceMatchCaseCheckBox.isSelected();
                forward = replaceUpRadioButton.isSelected();
                findString = findWhatField.getText();
                replaceString = replaceTextField.getText();
                break;
        }
    }

    /**
     * Runs after each key release so button state tracks the current text. On the Replace tab all
     * three action buttons share one state, taken from findWhatField alone, so Replace is enabled
     * even while the replacement field is empty.
     */
    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();
        if (source == findTextField) {
            findNextButton.setEnabled((findTextField.getText() != null) && (findTextField.getText().length() > 0));
        } else if (source == findWhatField) {
            replaceFindNextButton.setEnabled((findWhatField.getText() != null) && (findWhatField.getText().length() > 0));
            replaceButton.setEnabled(replaceFindNextButton.isEnabled());
            replaceAllButton.setEnabled(replaceFindNextButton.isEnabled());
        }
    }

    public void keyPressed(KeyEvent e) {
        // do nothing
    }

    public void keyTyped(KeyEvent e) {
        // do nothing
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public boolean matchWholeWord() {
        return wholeWord;
    }

    public String getFindString() {
        return findString;
    }

    /**
     * Returns true when the Up radio button was selected at the last setParameters call.
     */
    public boolean getDirection() {
        return forward;
    }

    /**
     * Empty string until a Replace or Replace All press copies the replacement field.
     */
    public String getReplaceString() {
        return replaceString;
    }
  }
