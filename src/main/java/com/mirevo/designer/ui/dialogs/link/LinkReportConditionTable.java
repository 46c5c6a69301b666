/*
 * Builds and keeps a three-column Swing table where the user pairs fields of the link object's
 * data set with fields of a linked report's data set through a comparison operator. The
 * constructor creates the table and a relation tree of the source data set, which drives the left
 * column's editor. initTableData loads saved conditions, resolving each left name to a tree node
 * and each right name to one of the comparable target fields. updateSubColumns and addRow work out
 * which target fields have SQL types comparable with the chosen source field; they read
 * conditionDataSet, set by initTableData, and subRptReport, set by setSubRptReport. The three
 * getSubLink methods read back only the valid rows, in table order.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.BuilderTUCrosstabLinkTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUSubLinkTree;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;

import java.awt.Container;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessView;
import jet.util.DbValueComparer;

public class LinkReportConditionTable implements IConditionTable
{
    /**
     * These three header texts are also the keys that initTable passes to getColumn to attach
     * editors and renderers, so they must stay distinct.
     */
    private static String primaryColumnName = JDesgResource.getMessage( "COLUMN_FIELDS_PRIMARY" );
    private static String linkColumnName = JDesgResource.getMessage( "COLUMN_FIELDS_LINKREPORT" );
    private static String opColumnName = JDesgResource.getMessage("COLUMN_OP");
    private JTable table = null;
    private DefaultTableModel tableModel = null;
    private BuilderETree builder;
    private JTree relationTree = null;
    private JetRptDataSet objectDataSet;
    private JetRptDataSet conditionDataSet;
    private boolean crosstab = false;
    /**
     * True in web-report or Lc environments; then updateSubColumns reads SQL types from the
     * business view instead of the database.
     */
    private boolean useUpperCaseNames = false;
    private JetUDatabase database = null;
    private JetRptReport subRptReport = null;
    private JetObject linkObject = null;
    private Container parentContainer = null;
    /**
     * Filled and upper-cased only when the link object is a crosstab field; otherwise it stays
     * null and is passed as null to each main info.
     */
    private List qualifyNames;

    public LinkReportConditionTable( Container parentContainer, JetObject linkObject )
    {
        this.linkObject = linkObject;
        this.parentContainer = parentContainer;
        // This must be set before initTable, which builds the relation tree from linkObject.
        useUpperCaseNames = ReportCapability.isWebReport() || ReportCapability.isLcEnv();
        initTable();
    }

    private void initTable()
    {
        // Column order 0, 1, 2 is source field, operator, target field; getSubLink methods and
        // initTableData index cells by these positions.
        tableModel = new DefaultTableModel();
        tableModel.addColumn( primaryColumnName );
        tableModel.addColumn( opColumnName );
        tableModel.addColumn( linkColumnName );
        table = new JTable( tableModel );
        table.getTableHeader().setReorderingAllowed( false );
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        table.getColumnModel().getColumn(0).setPreferredWidth( 200 );
        table.getColumnModel().getColumn(1).setPreferredWidth( 50 );
        table.getColumnModel().getColumn(2).setPreferredWidth( 160 );
        JComboBox aCombo = new JComboBox();
        aCombo.setBorder(BorderFactory.createEmptyBorder());

        // The operator editor offers every entry of DbValueComparer.strOper; addCondition
        // preselects "=".
        for (int i = 0; i < DbValueComparer.strOper.length; i++)
        {
        	aCombo.addItem(DbValueComparer.strOper[i]);
        }
        table.getColumn(opColumnName).setCellEditor(new DefaultCellEditor(aCombo));
        // The tree must exist before the main cell editor is created, because the editor is built
        // with relationTree.
        buildRelationTree( linkObject );
        ConditionTableMainCellEditor mainEditor =
            new ConditionTableMainCellEditor( new JComboBox(), relationTree );
        mainEditor.setIConditionTable( this );
        table.getColumn( primaryColumnName ).setCellEditor( mainEditor );
        table.getColumn( primaryColumnName ).setCellRenderer( new CondtionTableRenderer() );
        ConditionTableSubCellEditor subEditor =
                new ConditionTableSubCellEditor( new ImageComboBox() );
        table.getColumn( linkColumnName ).setCellEditor( subEditor );
        table.getColumn( linkColumnName ).setCellRenderer( new CondtionTableRenderer() );
    }

    /**
     * Finds the link object's data set and its database. Crosstab fields get a crosstab tree
     * builder and a qualified-name list; any other object gets a sub-link tree builder. If no data
     * set is found, relationTree, database and builder stay null.
     */
    private void buildRelationTree( JetObject linkObject )
    {
        objectDataSet = DesignerWrapAPI.getRptDataSetByRptObject( linkObject );
        if( objectDataSet != null )
        {
            database = DesignerWrapAPI.getDatabaseByRptDataSet( objectDataSet );
            if( linkObject instanceof JetRptCTDBField || linkObject instanceof JetRptCTHdTextField )
            {
                crosstab = true;
                qualifyNames =
                        ObjectLogicFactory.getCrosstabLogic().getAvailableRscListForLink((JetRptField)linkObject, ReportCapability.isWebReport() || ReportCapability.isLcEnv());
                // Upper-casing each name lets createMainInfo find names in this list with indexOf,
                // so names looked up there must also be upper case.
                for(int i = 0; i<qualifyNames.size();i++)
                {
                    String qualifyName = ((String)qualifyNames.get(i)).toString();
                    qualifyNames.set(i, qualifyName.toUpperCase());
                }

                // The builder is created only once per instance; later calls reuse whichever
                // builder was made first.
                if( builder == null )
                {
                    builder = new BuilderTUCrosstabLinkTree( linkObject );
                }
            }
            else if( builder == null )
            {
                builder = new BuilderTUSubLinkTree();
            }
            EDataSetModel dataSetModel = new EDataSetModel( objectDataSet );
            // The view is set to 1 when the data set model has business logic, otherwise 0.
            builder.setView( dataSetModel.getBusinessLogic() != null ? 1 : 0 );
            builder.build( dataSetModel, DataInfo.getCurIReport() );
            relationTree = (JTree)builder.getEComponent();
        }
    }

    /**
     * Replaces all rows with the saved conditions. Each element of linkCondition is an Object[]
     * holding the source qualified name, the operator and the target real value, in that order.
     */
    public void initTableData( JetRptDataSet conditionDataSet, Vector linkCondition )
    {
        this.conditionDataSet = conditionDataSet;
        // Editing is cancelled first so an open editor cannot write its value back into a row that
        // is about to be removed.
        if( table.getCellEditor() != null )
        {
            table.getCellEditor().cancelCellEditing();
        }
        // Rows are removed from the end so that no remaining row's index shifts during the loop.
        while( tableModel.getRowCount() > 0 )
        {
            tableModel.removeRow( tableModel.getRowCount() - 1 );
        }
        if( linkCondition != null && linkCondition.size() > 0 )
        {
            for( int i = 0; i < linkCondition.size(); i++ )
            {
                Object[] tempRow = new Object[3];
                Object[] rowData = (Object[])linkCondition.get( i );
                tempRow[0] = createMainInfo( rowData[0].toString() );
                tempRow[1] = rowData[1];
                // The target cell depends on the source field's SQL type, so the main info must be
                // resolved before its candidates are looked up.
                tempRow[2] = findSubInfo((ConditionTableCellMainInfo)tempRow[0], rowData[2].toString());
                tableModel.addRow( tempRow );
            }
        }
    }

    /**
     * Resolves a saved source name to its relation-tree node and copies that node's details into a
     * new main info. If no node is found, the main info is returned with only the crosstab flag
     * and the valid-name list set.
     */
    private ConditionTableCellMainInfo createMainInfo( String bqname )
    {
        ConditionTableCellMainInfo mainInfo = new ConditionTableCellMainInfo();
        mainInfo.setIsCrosstab( crosstab );
        mainInfo.setLinkCBValidResource((Vector)qualifyNames);
        DefaultMutableTreeNode selNode = null;
        if( crosstab )
        {
            // For crosstab aggregate fields the name is looked up in the tree directly. Other
            // crosstab names are matched in qualifyNames, and the tree node is looked up by the
            // entry just before the match. For example, a match at index 3 looks up the node named
            // by entry 2.
            if(LinkTools.isCrosstabAggFld(bqname) )
            {
                selNode = LinkConditionTools.getRelationNode( relationTree, bqname );
            }
            else
            {
                int index = qualifyNames.indexOf(bqname);
                
                if(index!=-1)
                {
                    selNode = LinkConditionTools.getRelationNode(relationTree, (String)qualifyNames.get(index-1));
                }
            }
        }
        else
        {
            selNode = LinkConditionTools.getRelationNode( relationTree, bqname );
        }
        if( selNode != null )
        {
            mainInfo.setSelNode( selNode );
            Object obj = selNode.getUserObject();
            // The copy step is chosen by the node's user object type; any other type leaves the
            // main info without those details.
            if( obj instanceof JetUResourceEntity )
            {
                LinkConditionTools.updateMainInfoByJetUResourceEntity( (JetUResourceEntity)obj, mainInfo );
            }
            else if( obj instanceof JetRptFlyFormula )
            {
                LinkConditionTools.updateMainInfoByJetRptFlyFormula( (JetRptFlyFormula)obj, mainInfo );
            }
            else if( obj instanceof DataElementInfo )
            {
                LinkConditionTools.updateMainInfoByDataElementInfo( (DataElementInfo)obj, mainInfo );
            }
            else if( obj instanceof CrosstabAggFldInfo )
            {
                LinkConditionTools.updateMainInfoByCrosstabAggFldInfo( (CrosstabAggFldInfo)obj, mainInfo );
            }
        }
        return mainInfo;
    }

    /**
     * Picks the candidate whose real value equals value, ignoring case. If none matches, the first
     * candidate is used; if there are no candidates, an empty sub info is returned. For example,
     * with candidates A and B and value "b", B is returned; with value "c", A is returned.
     */
    private ConditionTableCellSubInfo findSubInfo( ConditionTableCellMainInfo mainInfo, String value )
    {
        ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
        Vector subCols = updateSubColumns( mainInfo );
        if( subCols.size() > 0 )
        {
            subInfo = (ConditionTableCellSubInfo)subCols.elementAt(0);
            for( int i = 0; i < subCols.size(); i++ )
            {
                ConditionTableCellSubInfo tempSubInfo =
                        (ConditionTableCellSubInfo)subCols.elementAt(i);
                if( tempSubInfo.getRealValue().equalsIgnoreCase( value ) )
                {
                    subInfo = (ConditionTableCellSubInfo)subCols.elementAt(i);
                    break;
                }
            }
        }
        return subInfo;
    }

    public void setSubRptReport( JetRptReport subRptReport )
    {
        this.subRptReport = subRptReport;
    }

    public Container getParent()
    {
        return parentContainer;
    }

    public JTable getTable()
    {
        return table;
    }

    /**
     * Stops editing, which commits the edit in progress, before appending a blank row with "=" as
     * its operator.
     */
    public void addCondition()
    {
        if( table.isEditing() )
        {
            table.getCellEditor().stopCellEditing();
        }
        Object[] tempRow = new Object[3];
        ConditionTableCellMainInfo mainInfo = new ConditionTableCellMainInfo();
        mainInfo.setIsCrosstab( crosstab );
        mainInfo.setLinkCBValidResource((Vector)qualifyNames);
        tempRow[0] = mainInfo;
        tempRow[1] = "=";
        tempRow[2] = new ConditionTableCellSubInfo();
        tableModel.addRow( tempRow );
    }

    /**
     * Editing is cancelled rather than committed, because the edited row may be among those
     * removed.
     */
    public void removeCondition()
    {
        if( table.isEditing() )
        {
            table.getCellEditor().cancelCellEditing();
        }
        int[] selRows = table.getSelectedRows();
        int rowNum = selRows.length;
        for( int i = 0; i < rowNum; i++ )
        {
            // Selected row indices arrive in ascending order and each removal shifts later rows up
            // by one, so i is subtracted. For example, selected rows 1 and 3 remove row 1 and then
            // row 2, which was originally row 3.
            tableModel.removeRow( selRows[i] - i );
        }
    }

    /**
     * Returns the target fields that can be compared with the source field in mainInfo, or an
     * empty vector when its SQL type cannot be found.
     */
    public Vector updateSubColumns( ConditionTableCellMainInfo mainInfo )
    {
        Vector subColumns = new Vector();
        if( crosstab )
        {
            // The source SQL type comes from one of three places: the crosstab logic for aggregate
            // fields, the business view when useUpperCaseNames is set, or otherwise the database
            // column type.
            if( LinkTools.isCrosstabAggFld( mainInfo.getFldOfConditionFormat() ) )
            {
                // This cast relies on linkObject being a crosstab aggregate field whenever the
                // main info names one.
                int sqlType = ObjectLogicFactory.getCrosstabLogic().getAggFieldSqlType(
                        DataInfo.getCurUniverse(), (JetRptCTAggField)linkObject,
                        DataInfo.getCurIReport(), mainInfo.getRealValue() );

                subColumns = addRow( conditionDataSet, subRptReport, sqlType );
            }
            else
            {
                if( useUpperCaseNames )
                {
                    int sqlType = BusinessLogicTools.getBVBLElementSQLType(
                            mainInfo.getRealValue(), BusinessLogicTools.getBLBVByDataSet( objectDataSet ),
                            DataInfo.getCurIReport() );
                    subColumns = addRow( conditionDataSet, subRptReport, sqlType );
                }
                else
                {
                    DbColDesc db = database.getSQLType( mainInfo.getRealValue() );
                    if (db != null) {
	                    int sqlType = db.getSqlType();
	                    subColumns = addRow( conditionDataSet, subRptReport, sqlType );
                    }
                }
            }
        }
        else
        {
            if( useUpperCaseNames )
            {
                JBusinessView query = (JBusinessView)BusinessLogicTools.getBLBVByDataSet( objectDataSet );
                int sqlType = BusinessLogicTools.getBVBLElementSQLType(
                        mainInfo.getRealValue(), query, DataInfo.getCurIReport() );
                // A business-view SQL type of 0 yields no candidates on this path.
                if( sqlType != 0 )
                {
                    subColumns = addRow( conditionDataSet, subRptReport, sqlType );
                }
            }
            else
            {
            	DbColDesc db = database.getSQLType( mainInfo.getRealValue() );
                if (db != null) {
	                int sqlType = db.getSqlType();
	                subColumns = addRow( conditionDataSet, subRptReport, sqlType );
                }
            }
        }
        return subColumns;
    }

    /**
     * Collects every field or formula of the condition data set whose SQL type DbValueComparer
     * accepts against sqlType. The business-view branch lists view elements and on-the-fly
     * formulas; the other branch lists database fields and formulas.
     */
    private Vector addRow( JetRptDataSet jrptdataset, JetRptReport subRptReport, int sqlType )
    {
        Vector subCols = new Vector();
        // The data set counts as a business view when it has a non-empty business logic name.
        boolean isBLVB = jrptdataset.getBlName() != null && jrptdataset.getBlName().length() > 0;
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet( conditionDataSet );
        if( isBLVB )
        {
            JBusinessView subQ = (JBusinessView)BusinessLogicTools.getBLBVByDataSet( jrptdataset );
            Vector colvector = BusinessLogicTools.getBVAllElements( subQ, null );
            for( int j = 0; j < colvector.size(); j++ )
            {
                DataElementInfo subColInfo = (DataElementInfo)colvector.elementAt(j);
                int subSqlType = BusinessLogicTools.getBVBLElementSQLType(
                        subColInfo.getBLQualifyName(), subQ, subRptReport );
                if( DbValueComparer.canCompare( sqlType, subSqlType ) )
                {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue( subColInfo.getDisplayName() );
                    subInfo.setRealValue( subColInfo.getBLQualifyName() );
                    // The icon is chosen by element type; elements of other types are added
                    // without an icon.
                    if( subColInfo.getElementType() == 4 )
                    {
                        subInfo.setIcon( JDesgResource.getIcon("dimension13") );
                    }
                    else if( subColInfo.getElementType() == 5 )
                    {
                        subInfo.setIcon( JDesgResource.getIcon("measure13") );
                    }
                    else if( subColInfo.getElementType() == 7 )
                    {
                        subInfo.setIcon( JDesgResource.getIcon("detailinfo13") );
                    }
                    subCols.addElement( subInfo );
                    // Each candidate holds a reference to the shared subCols vector, so after the
                    // method returns every candidate sees the complete list, including entries
                    // added after it.
                    subInfo.setSubColumns( subCols );
                }
            }
            // The formula scope is built from the sub report, the universe and resource names of
            // the condition database, and the view's query and name.
            JetUQueriable query = (JetUQueriable)subQ.getQuery();
            Scope scope = new Scope( subRptReport,
                    database.getUniverse(), database.getResourceName(),
                    query.getResourceName(), subQ.getName(), 2 );
            Vector flyFormulaList =
                    ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList( scope );
            for( int k = 0; k < flyFormulaList.size(); k++ )
            {
                JetRptFlyFormula formula = (JetRptFlyFormula)flyFormulaList.elementAt(k);
                int flySqlType = formula.getJetUFormula().getSqlType();
                if( DbValueComparer.canCompare( sqlType, flySqlType ) )
                {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue( formula.getDisplayName() );
                    subInfo.setRealValue( formula.getBLQualifyName() );
                    subInfo.setIcon( JDesgResource.getIcon("formula") );
                    subCols.addElement( subInfo );
                    subInfo.setSubColumns( subCols );
                }
            }
        }
        else
        {
            Vector dbFldNames = ObjectLogicFactory.getDataSetLogic().getDbFieldNames(
                    conditionDataSet, 0 );
            for( int i = 0; i < dbFldNames.size(); i++ )
            {
                String fieldName = ( (String)dbFldNames.elementAt( i ) ).toString();
                DbColDesc db = database.getSQLType(fieldName);
                // Fields whose SQL type cannot be found are skipped rather than offered.
                if (db == null) {
                	continue;
                }
                int subSqlType = db.getSqlType();
                if( DbValueComparer.canCompare( sqlType, subSqlType ) )
                {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue( fieldName );
                    // Real values are upper-cased here; findSubInfo compares ignoring case, so
                    // saved values in any case still match.
                    subInfo.setRealValue( fieldName.toUpperCase() );
                    subInfo.setIcon( JDesgResource.getIcon("field") );
                    subCols.addElement( subInfo );
                    subInfo.setSubColumns( subCols );
                }
            }
            Vector formulaList = DesignerWrapAPI.getFormulasValidToDataSetByType(
                    conditionDataSet, 104 );
            for( int k = 0; k < formulaList.size(); k++ )
            {
                JetUFormula formula = (JetUFormula)formulaList.elementAt(k);
                String formulaName = formula.getResourceName();
                DbColDesc db = database.getSQLType(formulaName);
                if (db == null) {
                	continue;
                }
                int dbSqlType = db.getSqlType();
                if( DbValueComparer.canCompare( sqlType, dbSqlType ) )
                {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue( formulaName.toUpperCase() );
                    subInfo.setRealValue( formulaName.toUpperCase() );
                    subInfo.setIcon( JDesgResource.getIcon("formula") );
                    subCols.addElement( subInfo );
                    subInfo.setSubColumns( subCols );
                }
            }
        }
        return subCols;
    }

    /**
     * Returns the source main infos of valid rows. It filters rows with the same test as
     * getSubLinkOps and getSubLinkSubFlds, so the three vectors line up by index while the table
     * is unchanged.
     */
    public Vector getSubLinkMainFlds()
    {
        Vector mainFlds = new Vector();
        for( int i = 0; i < table.getRowCount(); i++ )
        {
            ConditionTableCellMainInfo mainInfo =
                    (ConditionTableCellMainInfo)tableModel.getValueAt( i, 0 );
            ConditionTableCellSubInfo subInfo =
            		(ConditionTableCellSubInfo)tableModel.getValueAt( i, 2 );
            if (LinkConditionTools.isValidCondition(mainInfo, subInfo))
            {
            	mainFlds.addElement( mainInfo );
            }
            
        }
        return mainFlds;
    }
    
    /**
     * Operators are returned as strings, one for each valid row, in table order.
     */
    public Vector getSubLinkOps()
    {
    	Vector subLinkOps = new Vector();
    	for( int i = 0; i < table.getRowCount(); i++ )
        {
    		ConditionTableCellMainInfo mainInfo =
                    (ConditionTableCellMainInfo)tableModel.getValueAt( i, 0 );
    		ConditionTableCellSubInfo subInfo =
        		(ConditionTableCellSubInfo)tableModel.getValueAt( i, 2 );
    		
	        if (LinkConditionTools.isValidCondition(mainInfo, subInfo))
	        {
	        	String op = tableModel.getValueAt( i, 1 ).toString();
	        	subLinkOps.addElement(op);
	        }
        }
        
        return subLinkOps;
    }

    /**
     * Only each valid row's target real value is returned, not the whole sub info.
     */
    public Vector getSubLinkSubFlds()
    {
        Vector subFlds = new Vector();
        for( int i = 0; i < table.getRowCount(); i++ )
        {
            ConditionTableCellMainInfo mainInfo =
                    (ConditionTableCellMainInfo)tableModel.getValueAt( i, 0 );
            ConditionTableCellSubInfo subInfo =
                    (ConditionTableCellSubInfo)tableModel.getValueAt( i, 2 );
            if (LinkConditionTools.isValidCondition(mainInfo, subInfo))
            {	
            	subFlds.addElement(subInfo.getRealValue());
            }
        }
        return subFlds;
    }
}
