/*
 * Declares refresh calls for editing bars, driven by a selection value, by an EEditor with an int
 * offset and two AttributeSets, by group, subreport and DHTML references, or by a component or
 * chart mediator, plus canbeDelete, the only method here that returns a value.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.jec.ecomponents.EEditor;

import java.awt.Component;

import javax.swing.text.AttributeSet;

public interface EditBarListener {

    public void refreshEditorBar(Object[] value, Object obj);

    public void refreshEditorBar(EEditor editor, int offQset, AttributeSet right, AttributeSet style);

    public void refreshGroupReference(Object obj);

    public void refreshSubReportReference(Object obj);

    public void refreshDhtmlReference(Object modelName);

    public void refreshInsertDataObjectBar(Component comp);

    public void refreshPageHeaderFooterBar(Component comp);

    public void refreshSelectPartContainerBar(Object obj);

    public boolean canbeDelete(Component comp);

    public void refreshControlBarInChart(ViewMediator viewMediator);
}
