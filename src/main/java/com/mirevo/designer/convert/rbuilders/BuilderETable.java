/*
 * Converts a report table model into an ETable editor component and fills it with one child
 * component for each visible cell, row and column. build drives the sequence: it creates the grid,
 * reads the axis sizes and spacing from the model, recursively finds row objects and places their
 * cells and then the row itself, and adds the columns. It then sizes the grid and rescales its
 * track sizes to the final bounds. Cell, row, column and table rectangles are all derived from the
 * shared columnWidths, rowHeights and spacing fields, so readSettings must run before any bounds
 * are computed. In a horizontal table, model rows run along screen x and model columns along
 * screen y, and the sizing arrays are swapped to match.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.ETabelEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageViewPanel;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETableRow;
import com.mirevo.designer.jec.markers.BroadbriMSelect;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.border.ETableBorder;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableRowObject;

/**
 * Builder which generate ETable with its content.
 */
public class BuilderETable extends AbstractBuilderECompositeContainer implements IDataContainerPeer{
  /**
   * The component being built. It is created in createGrid and also stored in the inherited
   * component field, which the distribute methods cast back to ETable.
   */
  private ETable grid;
  private JetRptNewTable table;
  /**
   * Gap in pixels between neighbouring tracks along screen x; spacingY is the same gap along
   * screen y. readSettings picks which border-spacing entry feeds each one, depending on
   * orientation.
   */
  private int spacingX;
  private int spacingY;
  /**
   * Track sizes along screen x and y. In a horizontal table columnWidths holds the model row
   * heights and rowHeights holds the model column heights. A hidden track keeps size 0.
   */
  private int[] columnWidths;
  private int[] rowHeights;
  /**
   * Sums of the track sizes, starting from 1 rather than 0, used as divisors when distributeRows
   * and distributeColumns rescale tracks. Like visibleSizes, they are only added to and are never
   * reset here.
   */
  int totalHeight = 1;
  int totalWidth = 1;
  private boolean horizontal = false;
  /**
   * Sizes of the visible model rows only, in table order. Its count, not the array length, sets
   * how many gaps are subtracted on the row-stacking axis when tracks are rescaled.
   */
  private Vector visibleSizes = new Vector();
  private Mediator mediator;

  public BuilderETable(ELayerContainer parent, IModelToECompManager modelManager, JetRptNewTable table, Mediator mediator) {
    super(parent, modelManager, table);
    this.mediator = mediator;
    this.table = table;
  }

  /**
   * Build ETable with its content and set it into the specified parent
   * - ELayerContainer.
   */
  public void build() {
    // When the table itself is not visible, nothing is created or added to the parent.
    if (isVisible()) {
      createGrid();
      Vector rowObj = table.getAllRows();
      // Must come after createGrid, because readSettings calls setHBlank on the grid. Must come
      // before addRowObjects, whose cell bounds read the arrays and spacing that readSettings
      // fills.
      readSettings();
      // Walks the model tree down from the table. Each row object found places its cells and then
      // itself, and advances rowCounter.
      addRowObjects(model);
      addColumns();
      // Table size is the sum of the track sizes, plus one spacing gap per track boundary (n + 1
      // gaps), plus the border on both sides. The table is placed at the model x/y.
      Rectangle bounds = getBounds(model);
      Rectangle compBounds = getCompBounds(bounds.x, bounds.y, bounds.width, bounds.height);
      grid.setBounds(compBounds);
      if (parent != null) {
        ((ELayerContainer) parent).addComponent(grid);
      }
      // Once the grid has its final size, the track sizes are rescaled to fit it. Each tooltip's
      // start offset is shifted by the border width along the axis that tooltip runs on, and those
      // axes swap with orientation.
      if (horizontal) {
        distributeRows(grid.getWidth(), grid.getHeight());
        grid.getCommomToolTip().setStart(table.borderWidth.get(), 0);
        grid.getVGroupToolTip().setStart(0, table.borderWidth.get());
      } else {
        distributeColumns(grid.getWidth(), grid.getHeight());
        grid.getCommomToolTip().setStart(0, table.borderWidth.get());
        grid.getVGroupToolTip().setStart(table.borderWidth.get(), 0);
      }
      applyBorder();
    }
  }

  /**
   * Get table row bounds .
   *
   * @param to row representation.
   * @return bounds of the specified table row
   */
  private Rectangle rowBounds(JetRptTableRowObject to) {
    // Rows stack along screen x when horizontal and along y otherwise. The offset starts at the
    // border width and adds the spacing plus the row height for each visible row before the
    // target. Rows that are not visible take no space.
    int offsetX = table.borderWidth.get();
    int offsetY = table.borderWidth.get();;
    int height = 0;
    int width = 0;
    if (horizontal) {
      // Reassigns the field with the same border-spacing entry that readSettings chose for this
      // orientation.
      spacingY = table.getBorderSpacing()[0];
      Vector rowObj = table.getAllRows();
      for (int i = 0; i < rowObj.size(); i++) {
        JetRptTableRowObject temp = (JetRptTableRowObject)rowObj.get(i);
        if (temp == to) {
          break;
        }
        if (isVisible(temp)) {
          offsetX += spacingY + temp.getHeight().get();
        }
      }
      // Across the stacking axis, a horizontal row spans the table width minus both borders; a
      // vertical row takes the full table width.
      height = table.getWidth().get() - table.borderWidth.get() * 2;
      width = to.getHeight().get();
    } else {
      spacingX = table.getBorderSpacing()[0];
      Vector rowObj = table.getAllRows();
      for (int i = 0; i < rowObj.size(); i++) {
        JetRptTableRowObject temp = (JetRptTableRowObject)rowObj.get(i);
        if (temp == to) {
          break;
        }
        if (isVisible(temp)) {
          offsetY += spacingX + temp.getHeight().get();
        }
      }
      width = table.getWidth().get();
      height = to.getHeight().get();
    }
    return new Rectangle(offsetX, offsetY, width, height);
  }

  /**
   * Add table columns to the generated ETable instance.
   */
  private void addColumns() {
    // Columns are checked, built and added in model order. Each builder is kept in
    // layerCBuilderVec, and its component is placed with getColumnBounds, which needs the track
    // arrays from readSettings.
    Vector columns = table.getTableColumns();
    for (int i = 0; i < columns.size(); i++) {
      JetRptTableColumn column = (JetRptTableColumn)columns.get(i);
      BuilderETableColumn builderObj = new BuilderETableColumn(null, modelManager, table, column);
      if (builderObj.isVisible()) {
        builderObj.build();
        layerCBuilderVec.add(builderObj);
        grid.add(builderObj.getEComponent()[0]);
        ((ELayerContainer)builderObj.getEComponent()[0]).setBounds(getColumnBounds(column));
      }
    }
  }

  /**
   * Generate ETable instance and initialize it.
   */
  private void createGrid() {
    grid = new ETable(this);
    // Setting the inherited component field here is what lets the distribute methods reach the
    // grid.
    this.component = grid;
    grid.setEditingListener(new ETabelEditEvent(grid));
    grid.setLayerClass(EPageViewPanel.class);
    // The flow layout strategy comes from the model position value, and the background from the
    // table back colour.
    grid.setFlowLayoutStrategy(model.position.intValue());
    ConvertTools.setBackground(grid, model.backColor.get());
  }

  /**
   * Return a factory which produce selection markers
   *
   * @return MSelect.
   */
  protected MSelect createMSelect() {
    return new BroadbriMSelect();
  }

  /**
   * Set size for cell and rows.
   *
   * @param newWidth   new col width.
   * @param newHeight new row height
   */
  private void distributeRows(int newWidth, int newHeight) {
    // Rescales both axes in proportion to the grid size. The gaps are removed first: spacingX once
    // per visible row plus one, and spacingY once per rowHeights entry plus one. Every track
    // except the last gets its share of totalHeight (or totalWidth) by integer division, and the
    // last takes the remainder, so the tracks sum exactly to the space left. Example: heights {30,
    // 50}, totalHeight 81 (1 + 30 + 50), 160 pixels left: first = 30 * 160 / 81 = 59, last = 160 -
    // 59 = 101.
    int tempWidth = newWidth - (visibleSizes.size() + 1) * spacingX;
    int tempHeight = newHeight - (rowHeights.length + 1) * spacingY;
    if (rowHeights.length > 1) {
      int oldLastHeight = rowHeights.length - 1;
      int lastHeight = tempHeight;
      for (int i = 0; i < oldLastHeight; i++) {
        rowHeights[i] = Math.round((rowHeights[i] * tempHeight) / totalHeight);
        lastHeight = lastHeight - rowHeights[i];
      }
      // Assigning the remainder to the last track absorbs the truncation loss from the loop above.
      rowHeights[oldLastHeight] = lastHeight;
    } else {
      rowHeights[0] = tempHeight;
    }
    if (columnWidths.length > 1) {
      int oldLastWidth = columnWidths.length - 1;
      int lastWidth = tempWidth;
      for (int i = 0; i < oldLastWidth; i++) {
        columnWidths[i] = Math.round((columnWidths[i] * tempWidth) / totalWidth);
        lastWidth = lastWidth - columnWidths[i];
      }
      columnWidths[oldLastWidth] = lastWidth;;
    } else {
      columnWidths[0] = tempWidth;
    }
    ((ETable)component).gridColumnWidth = columnWidths;
    ((ETable)component).gridRowHeight = rowHeights;
    ((ETable)component).minGridHeight = 20;
    ((ETable)component).minGridWidth = 20;
  }

  /**
   * Set size for columns and rows.
   *
   * @param newWidth   new col width.
   * @param newHeight new row height
   */
  private void distributeColumns(int newWidth, int newHeight) {
    // Follows the same scheme as distributeRows but rescales only columnWidths; rowHeights is
    // passed to the grid as read from the model. The gaps subtracted on the vertical axis are
    // counted from visible rows only.
    int tempWidth = newWidth - (columnWidths.length + 1) * spacingX;
    int tempHeight = newHeight - (visibleSizes.size() + 1) * spacingY;
    if (columnWidths.length > 1) {
      int oldLastWidth = columnWidths.length - 1;
      int lastWidth = tempWidth;
      for (int i = 0; i < oldLastWidth; i++) {
        columnWidths[i] = Math.round((columnWidths[i] * tempWidth) / totalWidth);
        lastWidth = lastWidth - columnWidths[i];
      }
      columnWidths[oldLastWidth] = lastWidth;
    } else {
      columnWidths[0] = tempWidth;
    }
    ((ETable)component).gridColumnWidth = columnWidths;
    ((ETable)component).gridRowHeight = rowHeights;
    ((ETable)component).minGridHeight = 20;
    ((ETable)component).minGridWidth = 20;
  }

  /**
   * Calculate bounds for the specified object (cell, table or row)
   *
   * @param jetObject  object to calculate bounds
   * @return bounds for the specified object
   */
  private Rectangle getBounds(JetObject jetObject) {
    // Dispatches by model type; any other type yields null.
    if (jetObject instanceof JetRptTableCell) {
      return getCellBounds((JetRptTableCell)jetObject);
    } else if (jetObject instanceof JetRptNewTable) {
      // Example: widths {40, 60, 80} with spacingX 2 give 4 * 2 + 180 = 188. Adding 2 for a border
      // width of 1 gives a width of 190.
      int gridWidth = (columnWidths.length + 1) * spacingX;
      for (int i = 0; i < columnWidths.length; i++) {
        gridWidth += columnWidths[i];
      }
      int gridHeight = (rowHeights.length + 1) * spacingY;
      for (int i = 0; i < rowHeights.length; i++) {
        gridHeight += rowHeights[i];
      }
      int borderWidth = ((JetRptNewTable)jetObject).borderWidth.get() * 2;
      return new Rectangle(((JetRptNewTable)jetObject).x.get(),((JetRptNewTable)jetObject).y.get(), gridWidth + borderWidth, gridHeight + borderWidth);
    } else if (jetObject instanceof JetRptTableRowObject) {
      return rowBounds((JetRptTableRowObject)jetObject);
    }
    return null;
  }

  /**
   * Return bounds of the specified table cell in ETable RTS logical coordinate system.
   *
   * @param cell table cell.
   * @return bounds of the specified table cell.
   */
  private Rectangle getCellBounds(JetRptTableCell cell) {
    // A cell's origin is the border, plus one gap per track up to and including its start index,
    // plus the sizes of all earlier tracks. Its extent is the sum of its spanned tracks plus the
    // gaps between them. Horizontal tables read yIndex and rowNum along screen x, and xIndex and
    // colNum along y. Example (vertical): xIndex 1, colNum 2, widths {40, 60, 80}, spacingX 2,
    // border 1 give x = 1 + 2 * 2 + 40 = 45 and width = 2 + 60 + 80 = 142.
    int offsetX = table.borderWidth.get();
    int offsetY = table.borderWidth.get();
    int height = 0;
    int width = 0;
    if (horizontal) {
      offsetX += (cell.getYIndex() + 1) * spacingX;
      for (int i = cell.getYIndex() - 1; i >= 0; i--) {
        offsetX += columnWidths[i];
      }
      offsetY += (cell.getXIndex() + 1) * spacingY;
      for (int i = cell.getXIndex() - 1; i >= 0; i--) {
        offsetY += rowHeights[i];
      }
      width += (cell.getRowNum() - 1) * spacingX;
      for (int i = cell.getYIndex(); i < (cell.getRowNum() + cell.getYIndex()); i++) {
        width += columnWidths[i];
      }
      height += ((cell.getColNum() - 1) * spacingY);
      for (int i = cell.getXIndex(); i < (cell.getColNum() + cell.getXIndex()); i++) {
        height += rowHeights[i];
      }
    } else {
      offsetX += spacingX * (cell.getXIndex() + 1);
      for (int i = cell.getXIndex() - 1; i >= 0; i--) {
        offsetX += columnWidths[i];
      }
      offsetY += spacingY * (cell.getYIndex() + 1);
      for (int i = cell.getYIndex() - 1; i >= 0; i--) {
        offsetY += rowHeights[i];
      }
      width += ((cell.getColNum() - 1) * spacingX);
      for (int i = cell.getXIndex(); i < (cell.getColNum() + cell.getXIndex()); i++) {
        width += columnWidths[i];
      }
      height += ((cell.getRowNum() - 1) * spacingY);
      for (int i = cell.getYIndex(); i < (cell.getRowNum() + cell.getYIndex()); i++) {
        height += rowHeights[i];
      }
    }
    return new Rectangle(offsetX, offsetY, width, height);
  }

  /**
   * Get bounds for the specified column.
   *
   * @param column column bounds should be retrieved.
   * @return column bounds.
   */
  private Rectangle getColumnBounds(JetRptTableColumn column) {
    // In vertical tables a column spans the full grid height, computed like the table height but
    // without borders. Its x offset adds spacingY plus the width of each earlier visible column.
    // In horizontal tables columns stack down screen y by their heights, and each spans
    // totalWidth.
    int offsetX = table.borderWidth.get();
    int offsetY = table.borderWidth.get();
    int width = -1, height1 = -1;
    int width1 = -1, height = -1;
    Vector columns = table.getTableColumns();
    if (!horizontal) {
      for (int i = 0; i < columns.size(); i++) {
        JetRptTableColumn temp = (JetRptTableColumn)columns.get(i);
        if (column == temp) {
          break;
        }
        if (isVisible(temp)) {
          offsetX += spacingY +temp.getWidth().get();
        }
      }
      width = column.getWidth().get();
      height = (rowHeights.length + 1) * spacingX;
      for (int i = 0; i < rowHeights.length; i++) {
        height += rowHeights[i];
      }
      return new Rectangle(offsetX, offsetY, width, height);
    } else {
      for (int i = 0; i < columns.size(); i++) {
        JetRptTableColumn temp = (JetRptTableColumn)columns.get(i);
        if (column == temp) {
          break;
        }
        if (isVisible(temp)) {
          offsetY += spacingY + table.getColumHeight(table.getColumnIndex(temp)).get();
        }
      }
      width1 = totalWidth;
      height1 = table.getColumHeight(table.getColumnIndex(column)).get();
      return new Rectangle(offsetX, offsetY, width1, height1);
    }
  }

  /**
   * Count of row objects met so far in addRowObjects, hidden ones included. It is passed to each
   * cell builder as the cell's row position on the axis that matches the orientation.
   */
  int rowCounter = 0;

  /**
   * Traverse and handle all children nodes.
   *
   * @param jetObject top object whose children should be handled.
   */
  private void addRowObjects(JetObject jetObject) {
    // Row objects are handled in place and not descended into further. Any other object only has
    // its children visited, depth first and in order.
    if (jetObject instanceof JetRptTableRowObject) {
      Vector rows = ((JetRptTableRowObject) jetObject).getChildren();
      Rectangle currentCell = null;
      Rectangle currentCell1 = null;
      int objectsX = -1;
      int objectsY = -1;
      int objectsXTotal = -1;
      int objectsYTotal = -1;
      for (int j = 0; j < rows.size(); j++) {
        if (rows.get(j) instanceof JetRptTableCell) {
          JetRptTableCell temp = (JetRptTableCell)rows.get(j);
          // A cell is considered if its own visibility check passes. It is also considered if it
          // does not lie wholly inside hidden columns and does not lie wholly inside hidden rows.
          if (isVisible(temp) || !isColumnsInvisible(temp) && !isRowsInvisible(temp)) {
            BuilderETableCell celldBuilder;
            // For horizontal tables the row position goes into the column-index argument,
            // otherwise into the row-index argument; the other argument is -1.
            if (!horizontal) {
              celldBuilder = new BuilderETableCell(table, modelManager, temp, -1, rowCounter, mediator);
            } else {
              celldBuilder = new BuilderETableCell(table, modelManager, temp, rowCounter, -1, mediator);
            }
            Rectangle rect = getBounds(temp);
            if ((objectsX == -1) || (rect.x < objectsX)) {
              objectsX = rect.x;
            }
            if ((objectsY == -1) || (rect.y < objectsY)) {
              objectsY = rect.y;
            }
            if ((objectsXTotal == -1) || ((objectsX + objectsXTotal) < (rect.x + rect.width))) {
              objectsXTotal = rect.x + rect.width;
            }
            if ((objectsYTotal == -1) || ((objectsY + objectsYTotal) < (rect.y + rect.height))) {
              objectsYTotal = rect.y + rect.height;
            }
            // The cell builder applies its own visibility rule before anything is built or added.
            if (celldBuilder.isVisible()) {
              celldBuilder.build();
              layerCBuilderVec.add(celldBuilder);
              grid.addLayerContainer((ELayerContainer)celldBuilder.getEComponent()[0]);
              // The background is taken from the cell model and applied after the builder has
              // created the component.
              Color cellBackground = ((JetRptTableCell)rows.get(j)).backColor.get();
              ConvertTools.setBackground(((JComponent)celldBuilder.getEComponent()[0]), cellBackground);
              grid.add(celldBuilder.getEComponent()[0]);
              ((ELayerContainer)celldBuilder.getEComponent()[0]).setBounds(rect);
            }
          }
        }
      }
      // The row component is added after its cells and placed with rowBounds.
      BuilderETableRow rowBuilder = new BuilderETableRow(table, modelManager, (JetRptTableRowObject)jetObject);
      if (rowBuilder.isVisible()) {
        rowBuilder.build();
        layerCBuilderVec.add(rowBuilder);
        ETableRow tableRow = (ETableRow)rowBuilder.getEComponent()[0];
        grid.add(tableRow);
        tableRow.setBounds(rowBounds(((JetRptTableRowObject)jetObject)));
      }
      // Incremented even for rows that produced nothing, so cell positions follow model row order.
      rowCounter++;
    } else {
      Vector children = jetObject.getChildren();
      if ((children != null) && (children.size() > 0)) {
        for (int i = 0; i < children.size(); i++) {
          JetObject child = (JetObject)children.get(i);
          addRowObjects(child);
        }
      }
    }
  }

  private boolean isColumnsInvisible(JetRptTableCell cell) {
    // Returns true only when the cell spans at least one column and every spanned column exists
    // and is marked invisible. A span reaching past the last column, or a zero span, gives false.
    // Example: xIndex 2 and colNum 2 on a 3-column table checks column 2, then finds index 3 out
    // of range and returns false.
    int colNum = cell.getColNum();
    int xIndex = cell.getXIndex();
    JetRptTableColumn column = null;
    boolean result = false;
    Vector col = table.getTableColumns();
    int colSize = col.size();
    for (int i = 0; i < colNum; i++) {
      if (xIndex > colSize - 1) {
        return false;
      }
      column = (JetRptTableColumn)col.get(xIndex++);
      if (!column.isInvisible()) {
        return false;
      }
      result = true;
    }
    return result;
  }

  private boolean isRowsInvisible(JetRptTableCell cell) {
    // Applies the same rule as isColumnsInvisible to the rows the cell spans, judging each row
    // with this builder's isVisible.
    int rowNum = cell.getRowNum();
    int yIndex = cell.getYIndex();
    JetRptTableRowObject rowObject = null;
    boolean result = false;
    Vector cols = table.getAllRows();
    int rowSize = cols.size();
    for (int i = 0; i < rowNum; i++) {
      if (yIndex > rowSize - 1) {
        return false;
      }
      rowObject = (JetRptTableRowObject) cols.get(yIndex++);
      if (isVisible(rowObject)) {
        return false;
      }
      result = true;
    }
    return result;
  }

  /**
   * Read table settings (layout, border spacing, row/cols visibility).
   */
  private void readSettings() {
    // In horizontal tables the two border-spacing entries swap axes, and so do the sizing arrays
    // below.
    this.horizontal = table.horizontal.get();
    grid.setHBlank(horizontal);
    if (horizontal) {
      spacingX = table.getBorderSpacing()[1];
      spacingY = table.getBorderSpacing()[0];
    } else {
      spacingX = table.getBorderSpacing()[0];
      spacingY = table.getBorderSpacing()[1];
    }
    // With the show-all option on, hidden columns keep their model size instead of 0.
    boolean showAllObjects = ReportOption.getOption().isVisibleObjectsShow();

    if (horizontal) {
      columnWidths = new int[table.getRowNum()];
      rowHeights = new int[table.getColumNum()];
      for (int i = 0; i < rowHeights.length; i++) {
        // A column index found in getShowColumns keeps its model size; any other index gets 0
        // unless show-all is on.
        if (showAllObjects || (table.getShowColumns().indexOf(i) != -1)) {
          rowHeights[i] = table.getColumHeight(i).get();
        } else {
          rowHeights[i] = 0;
        }
        totalHeight += rowHeights[i];
      }
      for (int i = 0; i < columnWidths.length; i++) {
        // Invisible rows keep the array default of 0 and are left out of visibleSizes; the totals
        // still add the zero entry.
        if (isVisible(table.getTableRowObj(i))) {
          columnWidths[i] = table.getRowHeight(i).get();
          visibleSizes.addElement(new Integer(columnWidths[i]));
        }
        totalWidth += columnWidths[i];
      }
    } else {
      columnWidths = new int[table.getColumNum()];
      rowHeights = new int[table.getRowNum()];
      for (int i = 0; i < columnWidths.length; i++) {
        if (showAllObjects || (table.getShowColumns().indexOf(i) != -1)) {
          columnWidths[i] = table.getColumWidth(i).get();
        } else {
          columnWidths[i] = 0;
        }
        totalWidth += columnWidths[i];
      }
      for (int i = 0; i < rowHeights.length; i++) {
        if (isVisible(table.getTableRowObj(i))) {
          rowHeights[i] = table.getRowHeight(i).get();
          visibleSizes.addElement(new Integer(rowHeights[i]));
        }
        totalHeight += rowHeights[i];
      }
    }
  }

  private void applyBorder() {
    // The same width and colour are used on all four sides. The empty insets follow top, right,
    // bottom, left order from the model.
    int borderWidth = table.borderWidth.get();
    int[] borderWidth1 = {borderWidth, borderWidth, borderWidth, borderWidth};
    Color borderColor = table.borderColor.get();
    Color[] borderColor1 = {borderColor, borderColor, borderColor, borderColor};
    int[] borderEmpty = {table.top.intValue(), table.right.intValue(), table.bottom.intValue(), table.left.intValue()};
    grid.setBorder(new ETableBorder(borderColor1, borderWidth1, borderEmpty));
  }

  /**
   * Return vector of build childs
   *
   * @return Vector
   */
  protected java.util.Vector getELayerContainerBuilder() {
    // Builders appear in the order build added them: each row's cells followed by that row, in row
    // order, then the columns.
    return layerCBuilderVec;
  }

  public String getDataSet(){
    // Data-binding queries are answered from the table model; getDataEntity and getDataBLName
    // return null.
    return getBindDataSetInstName(table);
  }

  public String getDataEntity(){
    return null;
  }

  public String getDataBLName(){
    return null;
  }

  public boolean isInheritData(){
    return isInheritData(table);
  }

  public Object getDataSetModel(){
    return getDataSetModel(table);
  }

  public JetRptDataContainer getDataContainer(){
    return table;
  }

}
