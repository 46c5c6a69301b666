package com.mirevo.designer.formula.editor;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.element.QryFormulasResource;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

/**
 * Creates a formula in the query of a report object: the user names it and writes it in the
 * formula editor. As the listener of a formula combo box it does so when "&lt;Create Formula&gt;"
 * is chosen, and puts the new formula into the combo box.
 */
public class CreateFormulaAction implements ItemListener {

    /**
     * itemStateChanged compares items to this text without regard to case.
     */
    public static final String CREATE_FORMULA = "<Create Formula>";

    private Container parent;

    private JetObject object;

    private IReport report;

    private int fieldType;

    /**
     * @param parent the dialog or frame the dialogs open over
     * @param object the report object, or the query, whose query gets the formula
     * @param fieldType the data type the formula is for
     */
    public CreateFormulaAction(Container parent, JetObject object, IReport report, int fieldType) {
        this.parent = parent;
        this.object = object;
        this.report = report;
        this.fieldType = fieldType;
    }

    /**
     * As the four argument constructor; the flag is not used here.
     */
    public CreateFormulaAction(Container parent, JetObject object, int fieldType, IReport report,
            boolean flag) {
        this(parent, object, report, fieldType);
    }

    /**
     * Sets the report object, or the query, whose query gets the formulas.
     */
    public void changeObject(JetObject object) {
        this.object = object;
    }

    private JetUQueriable getQueriable() {
        // A query stands for itself, and a report object is mapped to its query. A null object
        // gives null, so createFormula returns null.
        if (object instanceof JetUQueriable)
            return (JetUQueriable) object;
        return object == null ? null : DesignerWrapAPI.getUQueriableByRptObject(object);
    }

    /**
     * Asks for the name of a new formula and opens the formula editor on it. Returns the model of
     * the new formula, or null if there is no query or the user cancels.
     */
    public IBasicRenderModel createFormula() {
        JetUQueriable qry = getQueriable();
        if (qry == null)
            return null;
        InputFormulaNameDialog nameDlg = new InputFormulaNameDialog(parent, qry.getDatabase(),
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource
                        .getMessage("FORMULA_NAME")
                        + ": ", JDesgResource.getMessage("CAT_TYPE_FORMULA"));
        nameDlg.show();
        if (!nameDlg.isClickOK())
            return null;
        String name = nameDlg.getName();
        // The formula is added to the catalog with an empty expression, so the editor has a
        // formula to work on.
        JetUFormula formula = new DataBuilderImpl().addFormula(qry.getDatabase(), name, "", "");

        EditFormulaDialog editf;
        // The parent must be a JDialog or a JFrame; any other container fails the cast.
        if (parent instanceof JDialog)
            editf = new EditFormulaDialog((JDialog) parent, formula, qry, null, false);
        else
            editf = new EditFormulaDialog((JFrame) parent, formula, qry, null, false);
        editf.show();
        // A formula that was saved counts as created even when the editor is then closed without
        // OK.
        if (!editf.isClickOK() && !editf.isSaved())
            return null;

        QryFormulasResource formulasResource = new QryFormulasResource(qry);
        formulasResource.getElementResource();
        formulasResource.addFormula(formula);
        // The flag is true when ReportCapability.isWebReport or isLcEnv holds.
        return UsedResourcesLogicFactory.factory().createModelForFieldName(name, qry,
                ReportCapability.isWebReport() || ReportCapability.isLcEnv(), report, null);
    }

    /**
     * Choosing "&lt;Create Formula&gt;" in the combo box creates a formula; the new one is then
     * added and chosen, or, if none was made, the empty item is chosen.
     */
    public void itemStateChanged(ItemEvent e) {
        // Deselect events for the old item also arrive here and are ignored; only a selection
        // counts.
        if (e.getStateChange() != ItemEvent.SELECTED || !(e.getSource() instanceof JComboBox))
            return;
        JComboBox combo = (JComboBox) e.getSource();
        Object item = combo.getSelectedItem();
        if (item == null || !CREATE_FORMULA.equalsIgnoreCase(item.toString()))
            return;
        IBasicRenderModel model = createFormula();
        // The listener is taken off while the combo box is changed, so setSelectedItem and addItem
        // do not run this method again. The finally block puts it back even if a change throws.
        combo.removeItemListener(this);
        try {
            if (model == null) {
                combo.setSelectedItem("");
            } else {
                String name = model.toString();
                // A combo box of strings holds upper case names, so the new name is upper-cased to
                // match. A combo box of models gets the model itself. An empty combo box gets the
                // name as it is.
                if (combo.getItemCount() > 0 && combo.getItemAt(0) instanceof String)
                    name = name.toUpperCase();
                combo.addItem(combo.getItemCount() > 0 && !(combo.getItemAt(0) instanceof String)
                        ? (Object) model : name);
                // The new item is the last one.
                combo.setSelectedIndex(combo.getItemCount() - 1);
            }
        } finally {
            combo.addItemListener(this);
        }
    }
}
