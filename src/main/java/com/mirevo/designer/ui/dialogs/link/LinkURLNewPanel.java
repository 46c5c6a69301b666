/*
 * Edits the URL link of a report field, picture or area. The link is either a fixed URL prefix
 * typed into a text field or a column or formula name chosen from a combo box. The constructor
 * resolves the resource's data set, fills the combo box, and then presets mode, value and target
 * frame from the existing `"Link"` property. Two buttons flip `useColumn`, and `updateVisibility`
 * shows whichever input matches. Choosing the create entry in the combo box runs a flow that names
 * and edits a new formula, then reloads the list and selects it. `getPropertyValue` turns the
 * panel state into property values keyed for the resource.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.customcombobox.LinkCustomComboBox;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.util.IntVector;

public class LinkURLNewPanel extends CommonContainer implements ActionListener {

    /**
     * Label of the combo entry at index 1, which starts formula creation when selected; it is
     * added only when a data set exists.
     */
    private String createFormulaLabel = "<Create Formula>";
    private Container parentContainer = null;

    private JTextField urlTextField = null;
    private JComboBox formulaComboBox = null;
    private JButton formulaButton = null;
    private JButton valueButton = null;
    private LinkCustomComboBox cusTargetFrame = null;

    /**
     * True means the link uses the mapping name of the selected combo entry; false means it uses
     * the text field as URL prefix. This choice decides what `getPropertyValue` writes.
     */
    private boolean useColumn = false;
    /**
     * Null when no data set is found for the resource; the combo box then holds only the blank
     * entry.
     */
    private JetRptDataSet rptDataSet;
    private JetObject resource;

    public LinkURLNewPanel(Container parent, URL url, JetObject resource) {
        super(parent, url);
        this.parentContainer = parent;
        this.resource = resource;
        this.rptDataSet = DesignerWrapAPI.getRptDataSetByRptObject(resource);
        initComponents();
        // Must run after `initComponents`, because it sets text and selects combo entries on the
        // widgets created there.
        loadLinkSettings();
    }

    private void initComponents() {
        this.urlTextField = (JTextField)simpleContainer.getElement("hyperlinkTField");
        this.formulaComboBox = (JComboBox)simpleContainer.getElement("hyperlinkCbBox");
        // The combo box and both buttons are optional in the layout, while the text field and
        // target combo are used without null checks.
        if (this.formulaComboBox != null) {
            loadFormulaItems();
            this.formulaComboBox.addActionListener(this);
        }
        this.formulaButton = (JButton)simpleContainer.getElement("formulaBtn");
        if (this.formulaButton != null) {
            this.formulaButton.addActionListener(this);
        }
        this.valueButton = (JButton)simpleContainer.getElement("valueBtn");
        if (this.valueButton != null) {
            this.valueButton.addActionListener(this);
        }
        this.cusTargetFrame = (LinkCustomComboBox)simpleContainer.getElement("targetCbBox");
        //init link do frame
        this.cusTargetFrame.setValues(LinkDialog.linkTargetFrameValues);
        this.cusTargetFrame.setSpecialTable(LinkDialog.specialTable);
        this.cusTargetFrame.addItemListener(this.cusTargetFrame);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    private void loadFormulaItems() {
        this.formulaComboBox.removeAllItems();
        // The blank entry at index 0 and the create entry at index 1 come first, and
        // `selectFormula` and `actionPerformed` rely on these positions.
        this.formulaComboBox.addItem(new SubLinkCellInfo("", "", ""));
        if (this.rptDataSet == null) {
            return;
        }
        this.formulaComboBox.addItem(new SubLinkCellInfo(createFormulaLabel, "", ""));

        // data types of the resources offered in the combo box
        IntVector dataTypeVector = new IntVector();
        dataTypeVector.addElement(100);
        dataTypeVector.addElement(102);
        dataTypeVector.addElement(103);
        dataTypeVector.addElement(104);
        dataTypeVector.addElement(105);
        ObjectLogicResourceAPI.getRNByDSLogic(this.rptDataSet, 0, dataTypeVector, true, false, false);

        // The returned names are sorted, then each is resolved in the current universe so that
        // multi-value parameters can be filtered out.
        Vector formulaNameVector = DesignerWrapAPI.getSortVector(ObjectLogicResourceAPI.getRNByDSLogic(this.rptDataSet, 0, dataTypeVector, true, false, false));
        for (int i = 0; i < formulaNameVector.size(); i++) {
            String name = ((String) formulaNameVector.get(i)).toString();
            Object o = DataInfo.getCurUniverse().getAnyResourceByName(name);
            if (o instanceof JetUParameter) {
                // A resource found by name that is a JetUParameter is checked; parameters with
                // multiple values are left out of the list.
                if (((JetUParameter)o).isMultipleValue.get()) {
                    continue;
                }
            }
            // The name serves as both label and mapping name, so `selectFormula` can find it by
            // the name a link stores.
            this.formulaComboBox.addItem(new SubLinkCellInfo(name, name, ""));
        }
    }

    private void loadLinkSettings() {
        if (this.resource instanceof JetRptField ||
                this.resource instanceof JetRptPicture ||
                this.resource instanceof JetRptArea) {
            JetLink link = (JetLink) this.resource.getProperties().get("Link");
            // Only a link of type 1, the same type `getPropertyValue` writes, presets the panel;
            // otherwise visibility and target frame are left as initialized.
            if (link != null && link.getLinkType() == 1) {
                // A non-empty column name means column mode, and in that case the URL prefix is
                // not read.
                if (link.getColumnName().length() > 0) {
                    this.useColumn = true;
                    selectFormula(link.getColumnName());
                } else {
                    this.useColumn = false;
                    urlTextField.setText(link.getURLPrefix());
                }
                updateVisibility(this.useColumn);
                //init link do frame
                LinkConditionTools.initTargetFrame(this.resource, this.cusTargetFrame);
            }
        }
    }

    /**
     * Null or empty input leaves the selection alone. The search starts at index 2 to skip the
     * blank and create entries, compares names ignoring case, and falls back to index 0 when
     * nothing matches. For example, with entries blank, create, "Amount" and "Price", input
     * "price" selects index 3.
     */
    private void selectFormula(String mappingName) {
        if (mappingName == null || mappingName.length() == 0) {
            return;
        }
        int index = 0;
        for (int i = 2; i < this.formulaComboBox.getItemCount(); i++) {
            SubLinkCellInfo formula = (SubLinkCellInfo)this.formulaComboBox.getItemAt(i);
            if (formula.getMappingName().equalsIgnoreCase(mappingName)) {
                index = i;
                break;
            }
        }
        this.formulaComboBox.setSelectedIndex(index);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.formulaButton) {
            this.useColumn = true;
            updateVisibility(this.useColumn);
        } else if (e.getSource() == this.valueButton) {
            this.useColumn = false;
            updateVisibility(this.useColumn);
        } else if (e.getSource() == this.formulaComboBox) {
            // Index 1 is the create entry. Cancelling the name dialog, having a parent that is
            // neither `JDialog` nor `JFrame`, or closing the editor without saving or OK all reset
            // the selection to the blank entry.
            if (this.formulaComboBox.getSelectedIndex() == 1) {
                EditFormulaDialog editFormulasDialog = null;
                JetUDatabase universe = DesignerWrapAPI.getDatabaseByRptDataSet(this.rptDataSet);
                JetUQueriable queriable = DesignerWrapAPI.getQueriableByResourceName(universe.getResourceName(), this.rptDataSet.getQueryName());
                JetUFormula formulaModel = null;
                InputFormulaNameDialog inputFormulaNameDialog = new InputFormulaNameDialog(this.parentContainer, universe,
                        JDesgResource.getMessage("INPUT_FORMULA_NAME"),
                        JDesgResource.getMessage("FORMULA_NAME") + ": ",
                        JDesgResource.getMessage("CAT_TYPE_FORMULA"));
                inputFormulaNameDialog.show();
                if(inputFormulaNameDialog.isClickOK()) {
                    String name = inputFormulaNameDialog.getName();
                    // The formula is added to the universe with empty content before the editor
                    // opens, so the editor works on an existing model.
                    formulaModel = new DataBuilderImpl().addFormula(universe, name, "", "");

                    if (this.parentContainer instanceof JDialog) {
                        editFormulasDialog = new EditFormulaDialog((JDialog) this.parentContainer, queriable, formulaModel, false, true);
                        editFormulasDialog.show();
                    } else if (this.parentContainer instanceof JFrame) {
                        editFormulasDialog = new EditFormulaDialog((JFrame) this.parentContainer, queriable, formulaModel, false, true);
                        editFormulasDialog.show();
                    }
                    if(editFormulasDialog == null || (!editFormulasDialog.isSaved() && !editFormulasDialog.isClickOK())) {
                        // This fires another action event, but index 0 is not the create entry, so
                        // the flow does not repeat.
                        this.formulaComboBox.setSelectedIndex(0);
                    } else {
                        // Rebuilding the list makes the new formula appear; it is then selected by
                        // the name the user entered.
                        loadFormulaItems();
                        selectFormula(name);
                    }
                } else {
                    this.formulaComboBox.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Column mode shows the combo box and the value button that switches back, and hides the text
     * field and formula button; value mode shows the opposite.
     */
    private void updateVisibility(boolean useColumn) {
        if (this.formulaButton != null) {
            this.formulaButton.setVisible(!useColumn);
        }
        this.urlTextField.setVisible(!useColumn);
        if (this.valueButton != null) {
            this.valueButton.setVisible(useColumn);
        }
        if (this.formulaComboBox != null) {
            this.formulaComboBox.setVisible(useColumn);
        }
    }

    /**
     * Returns an empty table for any other resource type. Otherwise it holds the new link string
     * under `"Link"`, plus the target frame as an `Integer` and the custom target frame, each
     * stored under the matching property name of the resource.
     */
    public Hashtable getPropertyValue() {
        Hashtable result = new Hashtable();
        if (this.resource instanceof JetRptField ||
                this.resource instanceof JetRptPicture ||
                this.resource instanceof JetRptArea) {
            JetLink link = new JetLink();
            link.setLinkType(1);
            String linkString = null;

            if (this.useColumn) {
                // Casts the selected entry directly; choosing the blank entry stores an empty
                // mapping name.
                link.setURLColumnName(((SubLinkCellInfo)this.formulaComboBox.getSelectedItem()).getMappingName());
                linkString = link.toString();
            } else {
                link.setURLPrefix(this.urlTextField.getText());
                linkString = link.toString();
            }
            result.put("Link", linkString);
            if (this.resource instanceof JetRptField) {
                result.put(((JetRptField) this.resource).linkURLTargetFrame.getName(),
                        new Integer(LinkConditionTools.getLinkTargetFrameValue(this.cusTargetFrame)));
                result.put(((JetRptField) this.resource).cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.cusTargetFrame));
            } else if (this.resource instanceof JetRptPicture) {
                result.put(((JetRptPicture) this.resource).linkURLTargetFrame.getName(),
                        new Integer(LinkConditionTools.getLinkTargetFrameValue(this.cusTargetFrame)));
                result.put(((JetRptPicture) this.resource).cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.cusTargetFrame));
            } else if (this.resource instanceof JetRptArea) {
                result.put(((JetRptArea) this.resource).linkURLTargetFrame.getName(),
                        new Integer(LinkConditionTools.getLinkTargetFrameValue(this.cusTargetFrame)));
                result.put(((JetRptArea) this.resource).cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.cusTargetFrame));
            }
        }
        return result;
    }
}
