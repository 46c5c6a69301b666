/*
 * Asks for the name of an on-the-fly formula in one Scope. Default names are a prefix plus the
 * first counter from 1 whose name is not already in the scope. A typed name must pass the
 * CatalogTools formula-name check and must not already exist. OK closes the dialog only for a
 * valid name and then sets clickOK.
 */
package com.mirevo.designer.ui.dialogs.wizard.webReport;

import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.ui.dialogs.catalogresource.InputNameDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JOptionPane;

import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class InputWebRptDyFmlNameDialog extends InputNameDialog {

    /**
     * 当前的Scope
     */
    private Scope scope = null;

    /**
     * Constructor for the InputWebRptDyFmlNameDialog object
     *
     * @param container
     * @param scope             当前的Scope
     * @param title             标题
     * @param nameLabelText     Name标签的名称
     * @param newElementNamePre 缺省公式名称前缀
     */
    public InputWebRptDyFmlNameDialog(Container container, Scope scope, String title, String nameLabelText, String newElementNamePre) {
        super(container, null, title, nameLabelText, newElementNamePre);
        this.scope = scope;
        // Without a prefix no default name is computed here.
        if (newElementNamePre != null) {
            setUniqueDefaultName(newElementNamePre);
        }
    }

    private void setUniqueDefaultName(String prefix) {
        // The counter starts at 1 and rises until an unused name is found. With prefix Formula, if
        // Formula1 exists and Formula2 does not, the default becomes Formula2. The assignment
        // before the loop is overwritten by the loop's first pass.
        int i = 1;
        String newName = prefix + i;
        while (true) {
            newName = prefix + i++;
            boolean isNameExist = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
                    .checkOnTheFlyFormulaMeasureDisplayNameExists(scope, newName);
            if (!isNameExist) {
                break;
            }
        }
        setDefaultName(newName);
    }

    /**
     * 名称监听
     *
     * @return boolean
     */
    @Override
    protected boolean isNameValid(String name, StringBuffer errorMessage) {
        // The format check may append its own message to errorMessage. The uniqueness check runs
        // only when the format passes.
        if (CatalogTools.isFormulaNameOK(name, errorMessage)) {
            if (ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaMeasureDisplayNameExists(scope, name)) {
                errorMessage.append(JDesgResource.getMessage("CAT_FORMULA_ADD_1", new Object[]{name}));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 监听"ok"按钮
     */
    @Override
    protected void clickOKBtn() {
        StringBuffer errorMsg = new StringBuffer("");
        // The trimmed text is validated. On failure the warning shows the collected message and
        // the field text is selected for retyping.
        if (isNameValid(nameField.getText().trim(), errorMsg)) {
            clickOK = true;
            dialog.dispose();
        } else {
            ShowMessageDialog.showMessageDialog(dialog, errorMsg.toString(), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            nameField.selectAll();
            nameField.requestFocus();
        }
    }

    /**
     * Works like setUniqueDefaultName but also skips a name equal, ignoring case, to
     * ovFormulaName. With current name formula1, Formula1 is skipped even when it is free. It
     * replaces any default set by the constructor.
     */
    public void setNewFlyFormulaName(String formulafmt, String ovFormulaName) {
        int i = 1;
        String newFormulaElementName = formulafmt + i;
        while (true) {
            newFormulaElementName = formulafmt + i++;
            boolean isExist = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
                    .checkOnTheFlyFormulaMeasureDisplayNameExists(scope, newFormulaElementName);
            if (isExist == false && !newFormulaElementName.equalsIgnoreCase(ovFormulaName)) {
                break;
            }

        }
        setDefaultName(newFormulaElementName);
    }


}
