/*
 * Builds the editable flow-cell component for one table cell and answers data-binding queries on
 * behalf of the owning table. build wires an editor, identified by the cell's qualified name, to
 * the shared mediator and gives the cell a four-sided border from the cell model. It also copies
 * the cell's grid start and span, swapping axes when the table is horizontal so they line up with
 * the parent grid. isVisible decides whether BuilderETable builds and adds the cell at all.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.ecomponents.ETableFlowCell;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.border.EBorder;

import java.awt.Color;
import java.util.Vector;

import jet.controls.VisualObject;
import jet.report.JetRptDataContainer;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class BuilderETableCell extends AbstactBuilderELayerContainer implements IDataContainerPeer{

  private ETableCell flowCell;
  private JetRptNewTable table;
  private Mediator mediator;
  // grid position of the owning row, -1 on the axis that is not used
  int columnIndex;
  int rowIndex;

  public BuilderETableCell(JetRptNewTable table, IModelToECompManager modelManager, JetRptTableCell model, int columnIndex, int rowIndex, Mediator mediator) {
    super(null, modelManager, model);
    this.table = table;
    this.columnIndex = columnIndex;
    this.rowIndex = rowIndex;
    this.mediator = mediator;
  }

  public void build() {
    flowCell = new ETableFlowCell(this);
    // The editor must have its ID and mediator set before EEditorManager binds listeners to it.
    EEditor editor = flowCell.getLayer().getEditor();
    editor.setID(model.getQualifyName());
    editor.setMediator(mediator);
    EEditorManager editorManager = new EEditorManager(editor);
    editorManager.bindListeners();
    component = flowCell;
    int y, x;
    JetRptTableCell cModel = (JetRptTableCell)model;
    x = cModel.getXIndex();
    y = cModel.getYIndex();
    Color cellColor = cModel.borderColor.get();
    Color[] colors = {cellColor, cellColor, cellColor, cellColor};
    int borderWidth = cModel.borderWidth.get();
    int[] borderWidth1 = {borderWidth, borderWidth, borderWidth, borderWidth};
    int[] borderEmpty = {cModel.top.intValue(), cModel.right.intValue(), cModel.bottom.intValue(), cModel.left.intValue()};
    flowCell.setBorder(new EBorder(colors, borderWidth1, borderEmpty));
    // Horizontal tables lay model rows along screen x, so yIndex and rowNum become the x start and
    // width. This matches the axis swap in BuilderETable's getCellBounds.
    if( table.horizontal.get() ){
      flowCell.startY = x;
      flowCell.startX = y;
      flowCell.gridWidth = cModel.getRowNum();
      flowCell.gridHeight = cModel.getColNum();
    }else{
      flowCell.startX = x;
      flowCell.startY = y;
      flowCell.gridWidth = cModel.getColNum();
      flowCell.gridHeight = cModel.getRowNum();
    }
  }

  public boolean isInheritData(){
    return isInheritData(table);
  }

  public Object getDataSetModel(){
    return getDataSetModel(table);
  }

  public String getDataSet(){
    return getBindDataSetInstName(table);
  }

  public String getDataEntity(){
    return null;
  }

  public String getDataBLName(){
    return null;
  }

  public JetRptDataContainer getDataContainer(){
    return table;
  }

  protected boolean isVisible() {
    // With the show-all option on, every cell is visible. Otherwise a cell needs its own invisible
    // flag clear, at least one spanned column not invisible, and at least one spanned, non-null
    // row not invisible. Example: a cell over columns 2 and 3, with only column 3 shown and its
    // row shown, is visible.
    boolean showAllObjects = ReportOption.getOption().isVisibleObjectsShow();
    if(!showAllObjects){
      boolean show = !model.getInvisible().get();
      if (!show) {
        return show;
      }
      boolean columnsVisible = false;
      boolean rowObjectsVisible = false;
      VisualObject column = null;
      VisualObject rowObject = null;
      Vector columnsVec = columns((JetRptTableCell)model);
      Vector rowObjectsVec = rowObjects((JetRptTableCell)model);
      boolean colVisible = false;
      for(int i = 0; i < columnsVec.size(); i++){
        column = (VisualObject)columnsVec.elementAt(i);
        if(!column.getInvisible().get()){
          columnsVisible = true;
          colVisible = true;
          break;
        }
      }
      // Rows are checked only after a visible column has been found.
      if(colVisible){
        for(int i = 0; i < rowObjectsVec.size(); i++){
          rowObject = (VisualObject)rowObjectsVec.elementAt(i);
          if(rowObject != null && !rowObject.getInvisible().get()){
            rowObjectsVisible = true;
            break;
          }
        }
      }
      if (show && columnsVisible && rowObjectsVisible) {
        return true;
      }
      return false;
    }else{
      return showAllObjects;
    }
  }

  private Vector rowObjects(JetRptTableCell cell){
    Vector result = new Vector();
    // The table is resolved from the cell through the table logic rather than taken from the table
    // field. The spanned rows, yIndex through yIndex + rowNum - 1, are collected in order.
    JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(cell);
    int yNum = cell.getYIndex();
    int rowNum = cell.getRowNum();
    for(int i = 0; i < rowNum; i++){
      result.add(table.getTableRowObj(yNum + i));
    }
    return result;
  }

  private Vector columns(JetRptTableCell cell){
    Vector result = new Vector();
    // Uses the same lookup to collect the spanned columns, xIndex through xIndex + colNum - 1.
    JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(cell);
    int xNum = cell.getXIndex();
    int colNum = cell.getColNum();
    for(int i = 0; i < colNum; i++){
      result.add(table.getTableColumn(xNum + i));
    }
    return result;
  }
}
