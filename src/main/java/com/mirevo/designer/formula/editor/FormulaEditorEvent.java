/*
 * Maps editor commands such as file actions, clipboard edits, bookmarks and panel toggles onto
 * calls into an EditFormulaDialog, reaching directly into its textPane, markPanel and operatorMenu
 * fields. Most handlers record the triggering source in target, perform one dialog action and hand
 * keyboard focus back to the text pane. Handlers that change text go through afterEdit, which
 * refreshes the edit state and reparses when the docChanged flag is set. Every handler
 * dereferences the dialog given at construction.
 */
package com.mirevo.designer.formula.editor;

import javax.swing.JButton;
import javax.swing.JComponent;

public class FormulaEditorEvent {

    private EditFormulaDialog dialog = null;
    private Object target;

    public FormulaEditorEvent( EditFormulaDialog dialog)
    {
        this.dialog = dialog;
    }

    public void newFormula(Object source)
    {
        target = source;
        dialog.newFormulaDialog();
        dialog.textPane.requestFocus();
    }

    public void newSummary(Object source)
    {
        target = source;
        dialog.newSummary();
        dialog.textPane.requestFocus();
    }

    public void newParameter(Object source)
    {
        target = source;
        dialog.newParameterDialog();
        dialog.textPane.requestFocus();
    }

    public void save(Object source)
    {
        target = source;
        dialog.clickSave();
        // The flag is cleared after clickSave returns, whatever the save did.
        dialog.formulaChanged = false;
        dialog.textPane.requestFocus();
    }

    public void saveAs(Object source)
    {
        target = source;
        dialog.clickSaveAs();
        dialog.textPane.requestFocus();
    }

    public void close(Object source)
    {
        target = source;
        dialog.confirmClose();
    }

    public void undo(Object source)
    {
        target = source;
        dialog.undoEdit();
        afterEdit();
    }

    public void redo(Object source)
    {
        target = source;
        dialog.redoEdit();
        afterEdit();
    }

    public void cut(Object source)
    {
        target = source;
        dialog.textPane.cut();
        afterEdit();
    }

    public void copy(Object source)
    {
        target = source;
        dialog.textPane.copy();
        dialog.textPane.requestFocus();
    }

    public void paste(Object source)
    {
        target = source;
        dialog.textPane.paste();
        afterEdit();
    }

    public void delete(Object source)
    {
        target = source;
        // Replacing the selection with an empty string deletes it; with no selection nothing is
        // removed.
        dialog.textPane.replaceSelection("");
        afterEdit();
    }

    public void search(Object source)
    {
        target = source;
        dialog.findAndReplace();
    }

    public void check(Object source)
    {
        target = source;
        dialog.checkSyntax();
    }

    public void addBookmark(Object source)
    {
        target = source;
        // Bookmarks the caret's current row; clearBookmark passes -1 instead.
        dialog.markPanel.setBookMark(dialog.textPane.getCurrentRow());
        dialog.textPane.requestFocus();
    }

    public void clearBookmark(Object source)
    {
        target = source;
        dialog.markPanel.setBookMark(-1);
        dialog.textPane.requestFocus();
    }

    public void previousBookmark(Object source)
    {
        target = source;
         dialog.previousMark();
        dialog.textPane.requestFocus();
    }

    public void nextBookmark(Object source)
    {
        target = source;
        dialog.nextMark();
        dialog.textPane.requestFocus();
    }

    public void comment(Object source)
    {
        target = source;
        dialog.comment();
        afterEdit();
    }

    public void propties(Object source)
    {
        target = source;
        dialog.clickProperties();
    }

    public void autoFinish(Object source)
    {
        target = source;
        // Each call flips the current setting.
        dialog.setAutoFinish2(!dialog.isAutoFinish2());
    }

    public void addOperator(Object source)
    {
        target = source;
        // source must be a JComponent; the menu opens 20 pixels below its top-left corner.
        dialog.operatorMenu.show((JComponent)source, 0,20);
    }

    public void colorConverter(Object source)
    {
         target = source;
         // source must be a JButton, or the cast throws ClassCastException.
         dialog.showColorChooser((JButton)source);
    }

    public void fieldsPanel(Object source)
    {
         target = source;
         dialog.toggleFieldPane(source);
         dialog.textPane.requestFocus();
    }

    public void fuctionsPanel(Object source)
    {
         target = source;
         dialog.toggleFunctionPane(source);
         dialog.textPane.requestFocus();
    }

    public void operatersPanel(Object source)
    {
         target = source;
         dialog.toggleOperatorPane(source);
         dialog.textPane.requestFocus();
    }

    public void sortTree(Object source)
    {
         target = source;
         dialog.sortTree();
         dialog.textPane.requestFocus();
    }

    public void help(Object source)
    {
         target = source;
         dialog.clickHelp();
    }

    private void afterEdit()
    {
        // Edit state is refreshed before docChanged is read, so the reparse decision follows it.
        dialog.updateEditState();
        if(dialog.docChanged)
       	{
            dialog.parseChangedText();
        }
        dialog.textPane.requestFocus();
    }

	public void importUDFClasses(Object source) 
	{
		// Unlike most handlers, this one and referenceFormula leave target and focus untouched.
		dialog.importUDFClasses();
	}
	
	public void referenceFormula(Object source)
	{
		dialog.showReferenceUDF();
	}
}
