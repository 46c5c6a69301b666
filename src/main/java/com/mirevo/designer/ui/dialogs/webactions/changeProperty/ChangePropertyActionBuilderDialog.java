/*
 * Builds a two-column table dialog in which each row pairs a property with a value for a chosen
 * report object, then turns the rows into one batch set-property custom action stored on funcInfo.
 * The constructor picks one of three modes: LC configuration, receive-message (status not 100) or
 * web action builder (status 100), and shows or hides controls for it. The property editor lists
 * entries from the selected apply-to object's template, plus input entries. The value editor lists
 * input entries and, in builder mode only, the web controls in scope. On OK, mutualBottunSence
 * routes to saveUpdateData or saveUpdateDataForReceiveMessage, which reject any incomplete row and
 * then build and store the action.
 */
package com.mirevo.designer.ui.dialogs.webactions.changeProperty;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.render.TooltipTableHeader;
import com.mirevo.designer.ui.dialogs.webactions.AbstractOptionalBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.InputComboBoxEditor;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.PropGroupCtrl;
import jet.report.JRObjectTemplate;
import jet.report.JetRptObject;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;
import jet.report.mode.common.cusAction.CusBatchSetPropertyAction;
import jet.report.mode.common.cusAction.CusBatchSetPropertyActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParaStyleElement;
import jet.report.paragraph.build.JetRptParaTextSegment;
import jet.report.paragraph.build.JetRptParagraph;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.util.HashVector;

public class ChangePropertyActionBuilderDialog extends AbstractOptionalBuilderDialog implements IWebActionConst
{
    private static final String PROPERTIES_TITLE = "Properties";
    private static final String VALUE_TITLE = "Value";
    
    private JSortComboBox propertyCombo;

    public ChangePropertyActionBuilderDialog(
            Container paramContainer, 
            URL paramURL, 
            IWebActionFuncDesc paramAbstractFuncDesc, 
            boolean showJetObjTip, 
            int actionStatus,
            IDataOwnerProvider provider, 
            boolean isLCConfiguration)
    {
        super(paramContainer, paramURL, paramAbstractFuncDesc, actionStatus, provider, isLCConfiguration);
        // The get-from combo is hidden in every mode, yet saveUpdateData still reads its
        // selection, so the behaviors argument there is null whenever nothing is selected.
        this.getCbBox.setVisible(false);
        this.getLabel.setVisible(false);
        
        if (this.isLCConfiguration)
        {
            this.dialog.setTitle("Change Property - Web Behavior");
            this.helpBtn.setHelp("ChangeProperty_WebBehaviorDialog");
        }
        else if (actionStatus != 100)
        {
            this.applyCbBox.setVisible(false);
            this.applyLabel.setVisible(false);
            this.dSeparator.setVisible(false);
            // The apply-to row is hidden in receive-message mode, so the table is moved up and
            // enlarged to take its space.
            this.tableParent.setBounds(20, 13, 452, 260);
            this.dialog.setTitle("Change Property");
            this.helpBtn.setHelp("ChangePropertyDialog");
        }
        else 
        {
            this.dialog.setTitle("Change Property - Web Action Builder");
            this.helpBtn.setHelp("ChangeProperty_WebActionBuilderDialog");
        }
        if(showJetObjTip)
            setTip();
    }
    
    protected void createTableModel()
    {
        Vector<Object> localArrayList = new Vector<Object>();
        localArrayList.add(PROPERTIES_TITLE);
        localArrayList.add(VALUE_TITLE);
        // The column titles double as the keys initTableColumn passes to getColumn, so a renamed
        // title must stay in step with both places; the model starts with zero rows.
        this.titleTableModel = new DefaultTableModel(localArrayList, 0);
    }
    
    protected void setTip()
    {
    	applyCbBox.setToolTipstr(JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_ApplyActionto"));
    	behaviorsTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_Add"));
    	behaviorsTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_Remove"));
    	behaviorsTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_up"));
    	behaviorsTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_down"));
        
       // Maps each header column to its tooltip text and swaps in a TooltipTableHeader that shares
       // the table's existing column model, so column order and widths are kept.
       Hashtable<TableColumn,String> startsTableToolTip = new Hashtable<TableColumn,String>();
       startsTableToolTip.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(0),JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_table_Property"));
       startsTableToolTip.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(1),JDesgResource.getComponentToolTip("ChangePropertyActionBuilderDialog_table_PropertyValue"));
       TooltipTableHeader tableHeader = new TooltipTableHeader(behaviorsTable.table.getTableHeader().getColumnModel(),startsTableToolTip); 
       behaviorsTable.table.setTableHeader(tableHeader);
    }
    
    protected void initTableColumn()
    {
    	// New combos and editors are built on every call, because applyCbBoxItemChanged and
    	// formCbBoxItemChanged call this method again to rebuild both columns for the newly chosen
    	// object.
    	this.propertyCombo = new FieldSelectComboBox();
        this.propertyCombo.setBorder(null);
        reloadPropertyCombo();
        InputComboBoxEditor propertyEditor = new InputComboBoxEditor(this.propertyCombo);
        SelectCellRenderer selectRenderer = new SelectCellRenderer();
        this.titleTable.getColumn(PROPERTIES_TITLE).setCellRenderer(selectRenderer);
        this.titleTable.getColumn(PROPERTIES_TITLE).setCellEditor(propertyEditor);
        
        JSortComboBox valueCombo = new FieldSelectComboBox();
        valueCombo.setBorder(null);
        fillValueCombo(valueCombo);
        InputComboBoxEditor valueEditor = new InputComboBoxEditor(valueCombo);
        this.titleTable.getColumn(VALUE_TITLE).setCellRenderer(selectRenderer);
        this.titleTable.getColumn(VALUE_TITLE).setCellEditor(valueEditor);
    }
    
    private void reloadPropertyCombo()
    {
        // Clearing before filling keeps entries from piling up across reloads, and initControls
        // runs last so the combo is set up from the finished item list.
        this.propertyCombo.removeAllItems();
        fillPropertyCombo();
        this.propertyCombo.initControls();
    }
    
    private void fillPropertyCombo()
    {
    	Object selectedItem = this.applyCbBox.getSelectedItem();
        // With nothing selected in the apply-to combo, the property combo is left empty, since
        // every template-based entry depends on that selection.
        if (selectedItem == null) return;
        JRObjectTemplate template = (JRObjectTemplate) ((IBasicRenderModel) selectedItem).getModel();
        HashVector groups = template.getPropertyGroups();
        
        // In mode 0 a Message Key section precedes the Input section. Saved reference expressions
        // are inserted at the index that findMessageKeyInputIndex gives, and they are skipped when
        // it returns -1. Saved constant expressions are appended after the Input entries, ahead of
        // the property groups.
        if (this.curActionStutas == 0)
        {
        	this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"));
        	this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>  ", 0));
        }
        this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
        this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
        if (funcInfo != null)
        {
            if (funcInfo.getRptAtomicAction() != null)
            {
                List params = funcInfo.getRptAtomicAction().getAtomicParams();
                for (int i = 0; i < params.size(); i++)
                {
                    if (params.get(i) instanceof CusBatchSetPropertyActionParam)
                    {
                        AtomicParamArgExp exp = ((CusBatchSetPropertyActionParam) params.get(i)).getPropertyName();
                        if (exp instanceof AtomicParamRefArgExp && findMessageKeyInputIndex(this.propertyCombo) != -1)
                        {
                        this.propertyCombo.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(exp.toString(), 0),
                        			findMessageKeyInputIndex(this.propertyCombo));
                        }
                        else if (exp instanceof AtomicParamConstArgExp)
                        {
                        	this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForInputType(exp.toString(), 1));
                        }
                    }
                }
            }
        }
        // A group header is added only when hasShownProperty finds at least one of its properties
        // visible in the inspector, so a group whose properties are all hidden leaves no empty
        // header behind.
        for (int i = 0; i < groups.size(); i++)
        {
            String s = (String) groups.get(i);
            Vector properties = template.getPropertyGroup(s).getProperties();
            boolean hasShown = hasShownProperty(template, properties);
            if (hasShown) // insert group item
                this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForPropertyType(s, true));
            for (int j = 0; j < properties.size(); j++)
            {
                JetProperty property = (JetProperty) properties.get(j);
                if (PropGroupCtrl.isShowedInInspector(template, 2, property.getName()))
                    this.propertyCombo.addItem(UsedResourcesLogicFactory.factory().createModelForPropertyType(property.getName(), false));
            }
        }
    }
    
    protected void applyCbBoxItemChanged()
    {
        // Any active edit is stopped before the rows are cleared, so the open editor never holds a
        // row that setRowCount(0) has just removed.
        if (this.titleTable.isEditing()) this.titleTable.getCellEditor().stopCellEditing();
        this.titleTableModel.setRowCount(0);
        initTableColumn();
        addRowToTitleTable();
        // The property combo that initTableColumn just loaded is cleared and refilled from the
        // apply-to object that is now selected.
        this.propertyCombo.removeAllItems();
        fillPropertyCombo();
    }
    
    /**
     * Mirrors fillPropertyCombo but reads the saved property values instead of the property names,
     * and offers no template properties.
     */
    private void fillValueCombo(JSortComboBox paramJSortComboBox)
    {
    	if (this.curActionStutas == 0)
        {
        	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"));
        	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>  ", 0));
        }
    	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
    	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
        if (this.funcInfo != null)
        {
            if (this.funcInfo.getRptAtomicAction() != null)
            {
                List params = this.funcInfo.getRptAtomicAction().getAtomicParams();
                for (int i = 0; i < params.size(); i++)
                {
                    if (params.get(i) instanceof CusBatchSetPropertyActionParam)
                    {
                        AtomicParamArgExp exp = ((CusBatchSetPropertyActionParam) params.get(i)).getPropertyValue();
                        if (exp instanceof AtomicParamRefArgExp && findMessageKeyInputIndex(paramJSortComboBox) != -1)
                        {
                        paramJSortComboBox.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(exp.toString(), 0),
                        			findMessageKeyInputIndex(paramJSortComboBox));
                        }
                        else if (exp instanceof AtomicParamConstArgExp)
                        {
                        	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType(exp.toString(), 1));
                        }
                    }
                }
            }
        }
        // Web controls are offered as values only in web action builder mode (status 100); a
        // header is added only when at least one control is in scope.
        if (this.curActionStutas == 100)
        { //true the action is for web action builder if false the action is used for more action
            List webControls = getWebControlsInScope();
            if ((webControls != null) && (webControls.size() > 0))
            {
            	paramJSortComboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Web Controls"));
                List controlModels = UsedResourcesLogicFactory.factory().createModelForWebControls(webControls);
                for (int i = 0; i < controlModels.size(); i++)
                	paramJSortComboBox.addItem(controlModels.get(i));
            }
        }
        paramJSortComboBox.initControls();
    }
    
    protected Vector builderARowToAdd()
    {
        Vector<Object> localArrayList = new Vector<Object>();
        // A new row holds two empty input models, so isTableFilled keeps rejecting the save until
        // both cells carry a non-empty model.
        localArrayList.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
        localArrayList.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
        return localArrayList;
    }
    
    protected void initControls()
    {
        initApplyCbBox();
        initGetFormCbBox();
        initMutualBottun();
        initTitleTable();
        if (this.funcInfo != null) initData(this.funcInfo);
        // Keeps at least one editable row, whether or not saved data was loaded.
        if (this.titleTable.getRowCount() < 1) addRowToTitleTable();
    }
    
    protected void formCbBoxItemChanged()
    {
    	if (this.titleTable.isEditing()) this.titleTable.getCellEditor().stopCellEditing();
        this.titleTableModel.setRowCount(0);
        initTableColumn();
        if (this.titleTable.getRowCount() < 1) addRowToTitleTable();
    }
    
    /**
     * Returns a flat vector of three entries per row: the apply-to object's instance name, the
     * property text and the value text. A null cell becomes the empty string, and text starting
     * with "&" gets the instance name appended.
     */
    public Vector getParameterValues()
    {
        Vector<Object> localArrayList = new Vector<Object>();
        // As in fillPropertyCombo, the template is reached through IBasicRenderModel.getModel().
        String instName = ((JRObjectTemplate) ((IBasicRenderModel) this.applyCbBox.getSelectedItem()).getModel()).getInstName();
        for (int i = 0; i < this.titleTable.getRowCount(); i++)
        {
            localArrayList.add(instName);
            String s = "";
            if (this.titleTable.getValueAt(i, 0) != null) s = String.valueOf(((IBasicRenderModel) this.titleTable.getValueAt(i, 0)).getModel());
            if (s.startsWith("&")) s = appendInstName(s, instName);
            localArrayList.add(s);
            s = "";
            if (this.titleTable.getValueAt(i, 1) != null) s = String.valueOf(((IBasicRenderModel) this.titleTable.getValueAt(i, 1)).getModel());
            if (s.startsWith("&")) s = appendInstName(s, instName);
            localArrayList.add(s);
        }
        return localArrayList;
    }
    
    private String appendInstName(String paramString1, String paramString2)
    {
        // Example: "&color" with instance name "Label1" becomes &color\@'Label1'; the Java literal
        // "\\@" is a single backslash followed by @.
        return paramString1 + "\\@" + "'" + paramString2 + "'";
    }
    
    private boolean isTableFilled()
    {
        for (int i = 0; i < this.titleTable.getRowCount(); i++)
        {
            // A row counts as incomplete when either cell is null or its model equals the empty
            // string. One incomplete row fails the whole table, while a table with zero rows
            // passes.
            if ((this.titleTable.getValueAt(i, 0) == null) || (((IBasicRenderModel) this.titleTable.getValueAt(i, 0)).getModel().equals("")) || (this.titleTable.getValueAt(i, 1) == null)
                    || (((IBasicRenderModel) this.titleTable.getValueAt(i, 1)).getModel().equals("")))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Saves in receive-message mode. It uses a constant "Other in report..." expression in place
     * of the get-from selection, passes 1 where saveUpdateData passes 0, and sends no starts-by
     * expression. Only rows that pass checkInputLogic become parameters.
     */
    public boolean saveUpdateDataForReceiveMessage()
    {
        if (!isTableFilled())
        {
        	ShowMessageDialog.showMessageDialog(this.parent, JDesgResource.getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
           return false;
        }
        EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
        
        String actionsTitle = "";
        AtomicParamConstArgExp behaviors = logic.createConstArgExp("Other in report...");
        ArrayList arr = new ArrayList(1);
        for (int i = 0; i < this.titleTable.getRowCount(); i++)
        {
            IGetAtomicParamArgExp arg1 = (IGetAtomicParamArgExp) this.titleTable.getValueAt(i, 0);
            IGetAtomicParamArgExp arg2 = (IGetAtomicParamArgExp) this.titleTable.getValueAt(i, 1);
            if (checkInputLogic(arg1, arg2))
            {
                arr.add(logic.createCustomSetPropActionParam(arg1.getAtomicParamValueArgExp(), arg2.getAtomicParamValueArgExp()));
            }
        }
        // When no row yields a parameter, funcInfo ends up with no atomic action and the method
        // returns true early, without disposing the parent.
        if (arr.size() == 0)
        {
            if (this.funcInfo == null) this.funcInfo = new CustomFuncDesc(null);
            else this.funcInfo.setRptAtomicAction(null);
            return true;
        }
        // The parameter list is copied into a CustomActionParam array; the number 4 is the same
        // action kind that initApplyToData uses to query applicable objects.
        CustomAtomicAction action = logic.createCustomAction(4, actionsTitle, behaviors, 1,
                null, null, (CustomActionParam[]) arr.toArray(new CustomActionParam[arr.size()]));
        if (action != null)
        {
            action.setFunctionName("*Property");
            // A funcInfo that is null or of another type is replaced by a new CustomFuncDesc; an
            // existing CustomFuncDesc keeps its identity and only has its action swapped.
            if (!(this.funcInfo instanceof CustomFuncDesc)) this.funcInfo = new CustomFuncDesc(action);
            else this.funcInfo.setRptAtomicAction(action);
        }
        
        // Outside LC configuration the parent is cast to JDialog and disposed, so in that case the
        // parent must be a JDialog.
        if(!this.isLCConfiguration)
        {
        	((JDialog)this.parent).dispose();
        }
        return true;
    }
    
    public void mutualBottunSence(Object paramObject)
    {
        // OK sets isOK and closes the dialog only when the chosen save returns true. When
        // validation fails, the message is shown and the dialog stays open for correction.
        if (paramObject.equals(this.okBtn))
        {
        	if(this.curActionStutas != 100)
        	{//receive message config 
        		if(this.saveUpdateDataForReceiveMessage())
        		{
        			 this.isOK = true;
                     this.dialog.dispose();
        		}
        	}
        	else
        	{
        		if (this.saveUpdateData())
        		{
                    this.isOK = true;
                    this.dialog.dispose();
                }
        	}
           
        }
        else if (paramObject.equals(this.cancelBtn)) this.dialog.dispose();
    }
    
    /**
     * Saves in web action builder mode. The behaviors and starts-by expressions come from the
     * get-from and apply-to selections, and each is null when its combo has no selection.
     * Otherwise the flow matches the receive-message save, including the early return when no row
     * passes checkInputLogic.
     */
    public boolean saveUpdateData()
    {
        if (!isTableFilled())
        {
        	ShowMessageDialog.showMessageDialog(this.parent, JDesgResource.getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
           return false;
        }
        EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
        
        String actionsTitle = "";
        IGetAtomicParamArgExp aExp = (IGetAtomicParamArgExp) this.getCbBox.getSelectedItem();
        AtomicParamArgExp behaviors = null;
        if (aExp != null)
        {
            behaviors = aExp.getAtomicParamValueArgExp();
        }
        IGetAtomicParamArgExp applyItem = (IGetAtomicParamArgExp) this.applyCbBox.getSelectedItem();
        AtomicParamArgExp startsBy = null;
        if (applyItem != null)
        {
            startsBy = applyItem.getAtomicParamValueArgExp();
        }
        
        ArrayList arr = new ArrayList(1);
        for (int i = 0; i < this.titleTable.getRowCount(); i++)
        {
            IGetAtomicParamArgExp arg1 = (IGetAtomicParamArgExp) this.titleTable.getValueAt(i, 0);
            IGetAtomicParamArgExp arg2 = (IGetAtomicParamArgExp) this.titleTable.getValueAt(i, 1);
            if (checkInputLogic(arg1, arg2))
            {
                arr.add(logic.createCustomSetPropActionParam(arg1.getAtomicParamValueArgExp(), arg2.getAtomicParamValueArgExp()));
            }
        }
        if (arr.size() == 0)
        {
            if (this.funcInfo == null) this.funcInfo = new CustomFuncDesc(null);
            else this.funcInfo.setRptAtomicAction(null);
            return true;
        }
        CustomAtomicAction action = logic.createCustomAction(4, actionsTitle, behaviors, 0,
                startsBy, null, (CustomActionParam[]) arr.toArray(new CustomActionParam[arr.size()]));
        if (action != null)
        {
            action.setFunctionName("*Property");
            if (!(this.funcInfo instanceof CustomFuncDesc)) this.funcInfo = new CustomFuncDesc(action);
            else this.funcInfo.setRptAtomicAction(action);
        }
        if(!this.isLCConfiguration)
        {
        	((JDialog)this.parent).dispose();
        }
        return true;
    }
    
    protected void initTableRowData()
    {
        // The rows are rebuilt from the saved action, which must already exist on funcInfo, since
        // getRptAtomicAction is called on it without a null check.
        this.titleTableModel.setRowCount(0);
        
        RptAtomicAction rptAction = this.funcInfo.getRptAtomicAction();
        if (rptAction != null && (rptAction instanceof CusBatchSetPropertyAction))
        {
            List list = funcInfo.getRptAtomicAction().getAtomicParams();
            for (int i = 0; i < list.size(); i++)
            {
                // Every parameter of a batch set-property action is cast to
                // CusBatchSetPropertyActionParam, so any other parameter type throws
                // ClassCastException.
                CusBatchSetPropertyActionParam param = (CusBatchSetPropertyActionParam) list.get(i);
                Vector rows = new Vector(1);
                
                // A constant name becomes a fixed input model, while a reference becomes an input
                // model with 0. Any other expression kind adds no cell, which leaves that row
                // short.
                AtomicParamArgExp arg1 = param.getPropertyName();
                if (arg1 instanceof AtomicParamConstArgExp)
                    rows.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(((AtomicParamConstArgExp)arg1).getValue().toString()));
                else if(arg1 instanceof AtomicParamRefArgExp)
                    rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamRefArgExp)arg1).getValue().toString(), 0));
                // A report-object value becomes a web control model, a constant becomes an input
                // model with 1 and a reference becomes an input model with 0, matching the entries
                // that fillValueCombo offers.
                AtomicParamArgExp arg2 = param.getPropertyValue();
                if (arg2 instanceof AtomicParamJRObjArgExp)
                    rows.add(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) ((AtomicParamJRObjArgExp)arg2).getValue()));
                else if (arg2 instanceof AtomicParamConstArgExp)
                	rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamConstArgExp)arg2).getValue().toString(), 1));
                else if (arg2 instanceof AtomicParamRefArgExp)
                	rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamRefArgExp)arg2).getValue().toString(), 0));
                this.titleTableModel.addRow(rows);
            }
        }
        if (this.titleTable.getRowCount() < 1)
        {
            addRowToTitleTable();
            return;
        }
    }
    
    protected void initApplyToData()
    {
        // The query returns an array of lists for action kind 4. The loop starts at index 1, so
        // the list at index 0 never feeds the apply-to combo.
        List[] arrayOfList = ObjectLogicFactory.getEventActionLogic().getCustomizedActionCanApplyTo(DataInfo.getCurIReport(), 4);
        boolean b = false;
        for (int i = 1; i < arrayOfList.length; i++)
        {
            if (arrayOfList[i].size() > 0)
            {
                if (!b) b = true;
                for (int j = 0; j < arrayOfList[i].size(); j++)
                {
                    JetRptObject localObject = (JetRptObject) arrayOfList[i].get(j);
                    
                    // Only browsable objects are offered. Paragraph parts, such as replace, style
                    // and text-segment elements, are skipped even when browsable.
                    if (localObject.canBeBrowse())
                    {
                        if ( (localObject instanceof JetRptParagraph) || 
                        	 (localObject instanceof JetRptParaReplaceElement) || 
                        	 (localObject instanceof JetRptParaStyleElement) || 
                        	 (localObject instanceof JetRptParaTextSegment) )
                            continue;
                        this.applyCbBox.addItem(UsedResourcesLogicFactory.factory().createModelForBindData(localObject));
                    }
                }
            }
        }
    }
    
	/**
	 * Stops at the first property that is shown in the inspector; an empty vector gives false.
	 */
	private boolean hasShownProperty(JetObject paramJetObject, Vector paramArrayList)
    {
        for (int i = 0; i < paramArrayList.size(); i++)
            if (PropGroupCtrl.isShowedInInspector(paramJetObject, 2, ((JetProperty) paramArrayList.get(i)).getName())) return true;
        return false;
    }
}
