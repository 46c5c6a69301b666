/*
 * Edits one on-the-fly formula in a given Scope, on top of the base EditFormulaDialog. Each
 * constructor stores its inputs and then runs the init steps, so initResource can build a field
 * tree from the business logic, report, scope and name. Save, OK, Save As and Properties send the
 * editor text through the on-the-fly formula logic from ObjectLogicFactory, which checks its
 * grammar and then adds or modifies the formula. After a successful add or change they notify
 * DataSetEntityChangeListenerManager listeners. A null flyFormula means nothing has been created
 * yet, and isOLD records whether add events were already sent. InputWebRptDyFmlNameDialog supplies
 * the names for Save As and New.
 */
package com.mirevo.designer.ui.dialogs.wizard.webReport;

import com.mirevo.common.UUID;
import com.mirevo.designer.convert.cbuilders.BuilderCTree;
import com.mirevo.designer.convert.cbuilders.DynamicFormulaResourceTree;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.formula.editor.ParseFormulaEditorMenu;
import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.IFunParent;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.element.FunctionsResource;
import com.mirevo.designer.ui.dialogs.share.FormulaPropertiesDialog;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.exception.FormulaSyntaxErrorException;
import jet.exception.ParseFormulaFailedException;
import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.DisplayNameAlreadyExistsException;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUFormula;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class CreateWebRptDynamicFormulaDialog extends EditFormulaDialog {

    /**
     * 当前业务逻辑。
     */
    private JBusinessLogic businessLogic = null;

    /**
     * 当前scope。
     */
    private Scope scope = null;

    /**
     * 公式内容Resource Tree
     */
    private BuilderCTree resourceTree = null;

    /**
     * Null until a formula is added to the scope. Once it is set, save, OK, check and properties
     * take the modify path instead of the add path.
     */
    private JetRptFlyFormula flyFormula = null;

    /**
     * 当前的FormulaFullName
     */
    private String formulaName;

    /**
     * 表示语法是否对，如果过公式为空，语法也是正确的
     */
    private boolean syntaxChecked = false;

    /**
     * Precision read from the properties dialog while no formula exists yet.
     * applyPrecisionAndScale copies it onto the formula after the add, and only when propertiesSet
     * is true.
     */
    private int precision = 0;

    /**
     * Scale captured together with precision in clickProperties and applied the same way.
     */
    private int scale = 0;

    /**
     * formula properties set?
     */
    private boolean propertiesSet = false;

    /**
     * Passed to DynamicFormulaResourceTree when the field tree is built.
     */
    private IReport report;

    /**
     * The fields are assigned before the init calls because initResource reads businessLogic,
     * report, scope and formulaName.
     */
    public CreateWebRptDynamicFormulaDialog(JDialog owner, JBusinessLogic busLgc, IReport report, Scope scope, String formulaName) {
        super(owner, false);
        this.businessLogic = busLgc;
        this.scope = scope;
        this.report = report;
        this.formulaName = formulaName;

        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    public CreateWebRptDynamicFormulaDialog(JFrame owner, JBusinessLogic busLgc, IReport report, Scope scope, String formulaName) {
        super(owner, false);
        this.businessLogic = busLgc;
        this.report = report;
        this.scope = scope;
        this.formulaName = formulaName;

        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * Opens an existing formula: the name comes from its display name and the inherited origExp
     * from its expression. Because flyFormula is non-null from the start, later saves modify this
     * formula rather than add a new one.
     */
    public CreateWebRptDynamicFormulaDialog(JFrame owner, JBusinessLogic busLgc, IReport report, Scope scope, JetRptFlyFormula flyFormula) {
        super(owner, true);
        this.businessLogic = busLgc;
        this.report = report;
        this.scope = scope;
        this.flyFormula = flyFormula;
        this.formulaName = flyFormula.getDisplayName();
        this.origExp = flyFormula.getFormulaExpression();

        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * 显示Resource Tree
     */
    @Override
    protected void initResource() {
        // Without business logic no field tree is built, and feldsTree stays as the base dialog
        // left it.
        if (businessLogic == null) {
            return;
        }
        resourceTree = new DynamicFormulaResourceTree(businessLogic, report, scope, formulaName);
        resourceTree.build();
        feldsTree = (JTree) resourceTree.getEComponent();
        feldsTreeSPane.getViewport().removeAll();
        feldsTreeSPane.setViewportView(feldsTree);
        feldsTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        fieldPane.add(feldsTreeSPane);

        // This dialog is registered as mouse and selection listener on the new tree, so double
        // clicks reach clickedOnResourceTree.
        feldsTree.addMouseListener(this);
        feldsTree.addTreeSelectionListener(this);
        feldsTree.setRequestFocusEnabled(false);
    }

    /**
     * Removes items I don't support.
     */
    @Override
    protected void initFuncitonResource() {
        // The filter list holds only ID_UDF and is installed before the base implementation runs.
        Vector filters = new Vector();
        filters.addElement(FunctionsResource.ID_UDF);
        ((FunctionsResource) functionsResource).setFilters(filters);
        super.initFuncitonResource();
    }

    /**
     * Sets menu URLs with those that support Web dynamic formula editors.
     */
    @Override
    protected void initMenuURL() {
        // The menu definition is read from the resource named WebRptDynamicFormulaEditorMenu.
        parseMenu = new ParseFormulaEditorMenu(JDesgResource.readComponent("WebRptDynamicFormulaEditorMenu"));
    }

    /**
     * Do not show a confirmation message, just close the window.
     */
    @Override
    public void clickCancel() {
        // Closes the window without comparing saved and current text.
        dialog.dispose();
    }

    @Override
    protected void clickedOnResourceTree(MouseEvent me) {
        // The selection range is saved before requestFocus and restored after it, so focusing the
        // text pane keeps the user's selection for the insert.
        int IntS = textPane.getSelectionStart();
        int IntE = textPane.getSelectionEnd();
        textPane.requestFocus();
        textPane.setSelectionStart(IntS);
        textPane.setSelectionEnd(IntE);
        // A single click only restores focus; only a double click inserts the selected node.
        if (me.getClickCount() == 2) {
            JTree tree = (JTree) me.getSource();
            DefaultMutableTreeNode lastSelected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            insertText(tree, lastSelected);
        }
    }

    /**
     * 初始化标题
     */
    @Override
    protected void setEditorTitle() {
        // A null or empty name gets the fixed title Advance Editor instead of the name-prefixed
        // message.
        if (formulaName != null && formulaName.length() > 0) {
            String title = formulaName + " - " + JDesgResource.getMessage("EDITOR_FORMULA_DIALOG_TITLE");
            dialog.setTitle(title);
        } else {
            dialog.setTitle("Advance Editor");
        }
    }

    /**
     * 插入TextPane,id为tree
     *
     * @param tree         JTree
     * @param lastSelected selected tree node
     */
    @Override
    protected void insertText(JTree tree, DefaultMutableTreeNode lastSelected) {
        if (tree == null || lastSelected == null) {
            return;
        } else {
            // A function leaf (an IFunElement that is not an IFunParent) inserts its function
            // text. Formula and data-element nodes from the field tree are inserted as @"qualified
            // name", so a field named Orders.Total becomes @"Orders.Total".
            if (lastSelected.getUserObject() instanceof IFunElement && !(lastSelected.getUserObject() instanceof IFunParent)) {
                insertString(((IFunElement) lastSelected.getUserObject()).getFunDescription().getFunction());
            }
            if (tree == feldsTree && lastSelected != null) {
                Object obj = lastSelected.getUserObject();
                if (obj instanceof JetRptFlyFormula) {
                    String eleName = ((JetRptFlyFormula) obj).getQualifyDisplayName();
                    insertString("@" + '\"' + eleName + '\"');
                } else if (obj instanceof DataElementInfo) {
                    String eleName = ((DataElementInfo) obj).getQualifyDisplayName();
                    insertString("@" + '\"' + eleName + '\"');
                }
            }
            textPane.requestFocus();
        }
    }

    /**
     * 当点击Save按钮时触发的方法
     */
    @Override
    public void clickSave() {
        // Cleared because a save keeps the dialog open, which is not an OK result.
        bIsClickOK = false;
        String exp = textPane.getText();
        // Empty text for a new formula that has not passed checkSyntax is ignored without any
        // message.
        if (!isOLD && exp.length() == 0 && !syntaxChecked) {
            return;
        }
        boolean saved = false;
        try {
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // A new formula is grammar-checked, added under formulaName, and given any precision
            // and scale chosen earlier. isOLD false makes the block below send add and sort
            // events.
            if (flyFormula == null) {
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp, null);
                flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().addOnTheFlyFormula(scope, formulaName, exp);
                applyPrecisionAndScale();
                isOLD = false;
            } else {
                // For an existing formula the modify call happens only when the text differs from
                // the stored expression. An unchanged text still counts as saved.
                boolean isModified = !flyFormula.getFormulaExpression().equals(exp);
                if (isModified) {
                    flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().modifyOnTheFlyFormula(scope,
                            flyFormula.getDisplayName(), flyFormula.getDisplayName(), exp);
                    isOLD = true;
                }
            }

            // saved is set only when no exception occurred, and the listener notifications below
            // depend on it.
            bSaved = true;
            saved = true;
        } catch (ParseFormulaFailedException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            // getErrorMsg returns null when the failure holds no syntax error, and then no message
            // is shown.
            String errorMsg = getErrorMsg(e);
            if (errorMsg != null) {
                ScrollOptionPane.showMessage(dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
            }
        } catch (DisplayNameAlreadyExistsException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            // A name clash shows the CAT_FORMULA_ADD_1 warning with formulaName.
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_FORMULA_ADD_1", new Object[]{formulaName}),
                    JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
        } finally {
            // The cursor is restored in finally, so it resets on success and on both handled
            // exceptions.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Listeners are told about the change only when this save succeeded and a formula
        // exists. A brand-new formula (isOLD false) triggers add and sort events once;
        // after that, saves trigger update events.
        if (flyFormula != null && saved) {
            if (!isOLD) {
                DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(flyFormula);
                DataSetEntityChangeListenerManager.getInstance().notifySortToAll(new Integer(ReportOption.getOption().getSortItemMsg()),
                        flyFormula);
                isOLD = true;
            } else {
                DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(flyFormula);
            }
            // beSaveText is set to match currentText; newFormulaDialog compares the two to decide
            // whether to ask about unsaved changes.
            beSaveText.delete(0, beSaveText.length());
            beSaveText.append(currentText.toString());
        }
    }

    /**
     * 当点击Save As按钮时触发的方法
     */
    @Override
    public void clickSaveAs() {
        // Save As adds a copy under a new name. The local flyFormula shadows the field, so this
        // dialog keeps editing the original formula and formulaName is unchanged. The default name
        // skips formulaName.
        InputWebRptDyFmlNameDialog dialog = new InputWebRptDyFmlNameDialog(this.dialog, scope,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": ", null);
        dialog.setNewFlyFormulaName(JDesgResource.getMessage("CAT_TYPE_FORMULA"), formulaName);
        dialog.show();
        if (dialog.isClickOK()) {
            String exp = textPane.getText();
            JetRptFlyFormula flyFormula = null;
            try {
                // The grammar check gets a null name, the same as for a brand-new formula.
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp, null);
                flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().addOnTheFlyFormula(scope, dialog.getName(), exp);
            } catch (ParseFormulaFailedException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                String errorMsg = getErrorMsg(e);
                if (errorMsg != null) {
                    ScrollOptionPane.showMessage(this.dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
                }
            } catch (DisplayNameAlreadyExistsException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(this.dialog,
                        JDesgResource.getMessage("CAT_FORMULA_ADD_1", new Object[]{dialog.getName()}),
                        JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            }
            // Listeners get add and sort events only when the add succeeded; after either
            // exception the local formula stays null.
            if (flyFormula != null) {
                DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(flyFormula);
                DataSetEntityChangeListenerManager.getInstance().notifySortToAll(new Integer(ReportOption.getOption().getSortItemMsg()),
                        flyFormula);
            }
        }
    }

    /**
     * 检错
     */
    @Override
    protected void checkSyntax() {
        // An existing formula passes its qualified display name to the grammar check; a new one
        // passes null.
        String exp = textPane.getText();
        try {
            if (flyFormula == null) {
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp, null);
            } else {
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp,
                        flyFormula.getQualifiedDisplayName());
            }
            // Clears any error highlighting from an earlier failed check.
            textPane.setErrorState(false);
            textPane.repaint();
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CHECK"),
                    JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);

            // Marks the text as checked, which lets clickSave go ahead even when the text is
            // empty.
            syntaxChecked = true;
        } catch (ParseFormulaFailedException e) {

            // A ParseFormulaFailedException with no syntax-error entry is reported and recorded as
            // a successful check.
            String errorMsg = getErrorMsg(e);
            if (errorMsg != null) {
                ScrollOptionPane.showMessage(dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
                syntaxChecked = false;
            } else {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CHECK"),
                        JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                syntaxChecked = true;
            }

        }
        textPane.requestFocus();
    }

    /**
     * 单击ok按钮时时触发的动作,包含检错功能
     */
    @Override
    public void clickOK() {
        // Unlike clickSave, an existing formula is modified even when its text is unchanged. Add
        // and sort events go out for a new formula, and update events for an existing one.
        String exp = textPane.getText();
        try {
            textPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (flyFormula == null) {
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp, null);
                flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().addOnTheFlyFormula(scope, formulaName, exp);
                applyPrecisionAndScale();
                DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(flyFormula);
                DataSetEntityChangeListenerManager.getInstance().notifySortToAll(new Integer(ReportOption.getOption().getSortItemMsg()),
                        flyFormula);
            } else {
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().checkOnTheFlyFormulaGrammar(scope, exp,
                        flyFormula.getQualifiedDisplayName());
                flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().modifyOnTheFlyFormula(scope, flyFormula.getDisplayName(),
                        flyFormula.getDisplayName(), exp);
                DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(flyFormula);
            }
            textPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // bIsClickOK becomes true only when no exception occurred, so callers can tell success
            // from failure after the dialog is disposed.
            bIsClickOK = true;
        } catch (ParseFormulaFailedException e) {

            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            String errorMsg = getErrorMsg(e);
            if (errorMsg != null) {
                ScrollOptionPane.showMessage(dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
            }
        } catch (DisplayNameAlreadyExistsException e) {
            // A name clash shows the exception's own message, not a resource string.
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
        }

        // Dispose runs after the try/catch, so it is reached after a success and after either
        // handled exception.
        dialog.dispose();
    }

    /**
     * Returns an error string based on the exception.
     */
    @Override
    protected String getErrorMsg(ParseFormulaFailedException e) {
        // The first FormulaSyntaxErrorException among the failed formulas supplies the message and
        // the highlighted error positions. Later entries are skipped, and the result is null when
        // none is found.
        Vector retValue = e.getFailedFormulas();
        Object errorXObj = null;
        String errorMsg = null;
        for (int i = 0; i < retValue.size(); i++) {
            if (retValue.get(i) instanceof FormulaSyntaxErrorException) {
                FormulaSyntaxErrorException errorX = (FormulaSyntaxErrorException) retValue.get(i);
                errorMsg = errorX.getMessage();
                setErrorHighLight(errorX.getErrors());
                break;
            }
        }
        return errorMsg;
    }

    /**
     * New Formula
     */
    @Override
    public void newFormulaDialog() {
        // The name dialog's constructor proposes a default from the CAT_TYPE_FORMULA prefix.
        // setNewFlyFormulaName then replaces it with one that also differs from the current
        // formulaName.
        InputWebRptDyFmlNameDialog dialog = new InputWebRptDyFmlNameDialog(this.dialog, scope,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": ",
                JDesgResource.getMessage("CAT_TYPE_FORMULA"));
        dialog.setNewFlyFormulaName(JDesgResource.getMessage("CAT_TYPE_FORMULA"), formulaName);
        dialog.show();
        if (dialog.isClickOK()) {
            // Unsaved changes (currentText differs from beSaveText) prompt a save of the current
            // formula before the switch.
            if (!currentText.toString().equals(beSaveText.toString())) {
                int choice = ShowMessageDialog.showConfirmDialog(this.dialog, JDesgResource.getMessage("SAVE_CHANGE_ASKING"),
                        JDesgResource.getMessage("JREPORT"), JOptionPane.YES_NO_OPTION);
                if (choice == JOptionPane.YES_OPTION) {
                    textPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    clickSave();
                    textPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
            // Resets the editor for a formula not yet created. The name, title and text change,
            // flyFormula and isOLD are cleared so the next save adds, and pending properties are
            // dropped. The field tree is rebuilt, since DynamicFormulaResourceTree takes
            // formulaName.
            formulaName = dialog.getName();
            setEditorTitle();
            textPane.setText("");
            isOLD = false;
            flyFormula = null;
            propertiesSet = false;
            initResource();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sortTree() {
        // sortType alternates between 0 and 1, and getElementResource is called with the value
        // being switched to.
        if (sortType == 0) {
            ((FunctionsResource) functionsResource).getElementResource(udb, 1);
            functionsTree = functionsResource.getTree();
            sortType = 1;
        } else if (sortType == 1) {
            ((FunctionsResource) functionsResource).getElementResource(udb, 0);
            functionsTree = functionsResource.getTree();
            sortType = 0;
        }
        // The rebuilt tree is a new component, so the listeners and focus setting are attached
        // again.
        funcTreeSPane.setViewportView(functionsTree);
        functionsTree.addMouseListener(this);
        functionsTree.addTreeSelectionListener(this);
        functionsTree.setRequestFocusEnabled(false);
    }

    /**
     * 弹出公式属性对话框
     */
    @Override
    public void clickProperties() {
        String exp = textPane.getText();
        // With no formula yet, a temporary one is added under formulaName plus "_" plus a random
        // UUID, for example Formula1_<uuid>, so it cannot clash with a real name. It gives the
        // properties dialog a JetUFormula to edit.
        if (flyFormula == null) {
            String formulaNam = formulaName + "_" + UUID.randomUUID().toString();
            try {
                JetUFormula jetUFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().addOnTheFlyFormula(scope, formulaNam, exp)
                        .getJetUFormula();
                new FormulaPropertiesDialog(dialog, jetUFormula);
                propertiesSet = true;
                // Precision and scale are read after the properties dialog constructor returns and
                // kept for applyPrecisionAndScale. The temporary formula is then deleted.
                precision = jetUFormula.getPrecision();
                scale = jetUFormula.getScale();
                ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().delOnTheFlyFormula(scope, formulaNam);
            } catch (ParseFormulaFailedException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                String errorMsg = getErrorMsg(e);
                if (errorMsg != null) {
                    ScrollOptionPane.showMessage(dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
                }
            } catch (DisplayNameAlreadyExistsException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }

        } else {
            try {
                // The current text is saved into the existing formula first, so the properties
                // dialog edits its current JetUFormula. No listeners are notified here.
                flyFormula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().modifyOnTheFlyFormula(scope, flyFormula.getDisplayName(),
                        flyFormula.getDisplayName(), exp);
                new FormulaPropertiesDialog(dialog, flyFormula.getJetUFormula());
            } catch (ParseFormulaFailedException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                String errorMsg = getErrorMsg(e);
                if (errorMsg != null) {
                    ScrollOptionPane.showMessage(dialog, errorMsg, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE, 0);
                }
            } catch (DisplayNameAlreadyExistsException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
    }

    /**
     * Runs after an add in clickSave and clickOK. It does nothing unless a formula exists and
     * properties were chosen while none existed.
     */
    private void applyPrecisionAndScale() {
        if (flyFormula == null) {
            return;
        }
        if (propertiesSet) {
            flyFormula.getJetUFormula().setPrecision(precision);
            flyFormula.getJetUFormula().setScale(scale);
        }
    }

    /**
     * @return JetRptFlyFormula
     */
    public JetRptFlyFormula getFlyFormula() {
        // Null while no formula has been created, for example after OK failed on a new formula.
        return flyFormula;
    }

}
