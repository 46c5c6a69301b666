/*
 * Turns dropped entity descriptions (EntityInfo) into report fields and optional name labels, and
 * places them either in a report section or panel or in the cells and columns of a table.
 * insertEntities handles sections and detail panels: it builds fields, key fields and labels,
 * positions them with the arrange helpers or layoutFields, binds the data set and hands everything
 * to the section or panel insert. insertTableEntities handles tables: it validates each entity,
 * maps fields and labels to cells through add or addElement, and inserts them only when
 * TransferTool accepts every cell list. Both paths require every entity to share the first
 * entity's data set and checkDataSetBeforeInsert to pass. Positions depend on the inherited
 * layoutOrientation and fieldGap.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.ecomponents.ECell;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageFooter;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.wizard.InsertDBFieldDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupColumn;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.util.IntVector;

public abstract class AbstractTransferEntity extends AbstractTransferRenderField {

	public static final int DBFIELD = 26;
	public static final int PARAMETERFIELD = 31;
	public static final int FORMULAFIELD = 26;
	/**
	 * Entities with this type are created as DB fields but kept in a separate key-field list
	 * rather than with the ordinary fields.
	 */
	public static final int SUMMARYFIELD = -1;

	/**
	 * Inserts nothing and always reports failure; insertion runs through insertEntities and
	 * insertTableEntities instead.
	 */
	@Override
	public boolean insert(ELayerContainer current,int folderOffset,int absoluteEntityOffset) {
		return false;
	}

	// Field의 arrange
	void arrangeFields(Vector fields, int xPoint, int yPoint) {
		int xposition = xPoint;
		int yposition = yPoint;
		// The gap comes from the inherited fieldGap, so every call uses the same spacing
		// regardless of the field type.
		int Gap = fieldGap;

		for(int i = 0; i < fields.size(); i++ ) {
			JetRptField field =(JetRptField )fields.get(i);
			field.x.set(xposition);
			field.y.set(yposition);

			// LAYOUT_ORIENT_VER stacks the fields downward; any other value lines them up left to
			// right. For example, widths of 50, a gap of 5 and a start x of 10 give x = 10, 65,
			// 120.
			if(layoutOrientation == InsertDBFieldDialog.LAYOUT_ORIENT_VER)
				yposition += field.height.get() + Gap;
			else
				xposition += field.width.get() + Gap;
		}
	}


	//Section Field의 arrange
	void arrangeSectionFields(JetRptSection section, Vector fields, int gap, int xPoint, int yPoint) {

		int xPos = xPoint;
		int yPos = yPoint;
		int Gap = gap;

		for (int fldidx = 0; fldidx < fields.size(); fldidx++) {
			JetRptField field = (JetRptField) fields.get(fldidx);
			field.x.set(xPos);
			field.y.set(yPos);

			// Horizontal layouts advance to the right; LAYOUT_ORIENT_VER advances downward. The
			// section argument is not used.
			if (layoutOrientation != InsertDBFieldDialog.LAYOUT_ORIENT_VER)
				xPos += field.width.get() + Gap;
			else
				yPos += field.height.get() + Gap;
		}
	}

	//table에 Field를 add
	void add(Vector labels, Vector fields, ELayerContainer current, JetRptTableCell cell, Vector labelCells, Vector fieldCells) {
		// Pairs the i-th label and field with the i-th cell to the right of the given cell in the
		// same row, sizing each to its cell. Both land in the same cell list order, so labelCells
		// and fieldCells index in step with labels and fields.
		JetRptTableRowObject row = (JetRptTableRowObject) cell.getParent();

		JetRptNewTable table = (JetRptNewTable) findCompositeContainer(current).getModelPeer().getModel();

		JetRptTableCell c = null;

		// Columns in this index set keep their current width; only the height is forced for them.
		IntVector blankClmIndex = ObjectLogicFactory.getTableLogic().getBlankClmIndex(table);


		// Runs once per cell from the given cell to the end of the row, so fields beyond the row's
		// last cell are not placed. For example, 5 cells with the start cell at index 3 allow only
		// 2 placements.
		for(int i = 0; i < row.getTableCells().size() - cell.getIndexInChildren(); i++) {
			c = (JetRptTableCell) row.getTableCells().get(cell.getIndexInChildren() + i);
			int rowHeight = row.height.get();
			int colWidth =  table.getColumWidth(cell.getXIndex() + i).get();

			int _x = 0, _y = 0;

			if(ReportOption.getOption().isInsertFieldName() && i < labels.size()) {
				JetRptField label = (JetRptField) labels.get(i);
				label.x.set(_x);
				label.y.set(_y);

				// In a horizontal table the axes are swapped, so width takes the row height and
				// height takes the column width.
				if(table.horizontal.get()){
					if(!blankClmIndex.contains(c.getXIndex()))
						label.width.set(rowHeight);
					label.height.set(colWidth);
				}
				else{
					if(!blankClmIndex.contains(c.getXIndex()))
						label.width.set(colWidth);
					label.height.set(rowHeight);
				}
				labelCells.add(c);
			}

			// A label at index i is placed before this check, so when labels outnumber fields one
			// extra label still gets a cell before the loop stops.
			if(i >= fields.size()) break;
			JetRptField field = (JetRptField) fields.get(i);
			field.x.set(_x);
			field.y.set(_y);

			if(table.horizontal.get()){
				if(!blankClmIndex.contains(c.getXIndex()))
					field.width.set(rowHeight);
				field.height.set(colWidth);
			}
			else{
				if(!blankClmIndex.contains(c.getXIndex()))
					field.width.set(colWidth);
				field.height.set(rowHeight);
			}
			fieldCells.add(c);
		}

	}

	// add fields to the cells of a detail row, their labels go to the matching header cells
	void addElement(Vector labels, Vector fields, ELayerContainer current, JetRptTableCell cell, Vector labelCells, Vector fieldCells) {
		// In a detail row, fields fill the detail cells, and each label goes to the header cell
		// that covers the same column. Header row height is used for labels and detail row height
		// for fields.
		JetRptTableRowObject row = (JetRptTableRowObject) cell.getParent();

		JetRptNewTable table = (JetRptNewTable) findCompositeContainer(current).getModelPeer().getModel();

		JetRptTableHeader header = table.getTableHeader();
		IntVector blankClmIndex = ObjectLogicFactory.getTableLogic().getBlankClmIndex(table);

		// Without a table header there is no row for the labels, so labels and fields go side by
		// side through add.
		if (header == null) {
			add(labels, fields, current, cell, labelCells, fieldCells);
			return;
		}

		// The header's first cell only serves to find the header row's height.
		JetRptTableCell c = (JetRptTableCell)header.getTableCells().get(0);

		int headerHeight = table.getRowHeight(c.getYIndex()).get();
		int rowHeight = table.getRowHeight(cell.getYIndex()).get();

		int _xOffset = 0, _yOffset = 0;
		boolean insertLabels = ReportOption.getOption().isInsertFieldName();

		int size = fields.size();

		Vector cells = row.getChildren();
		// Placement starts at the dropped cell's position among the row's children.
		int idx = row.getChildren().indexOf(cell);

		JetRptTableCell lastCell = null;

		for(int i = 0; i < size; i++) {

			// When fields outnumber the remaining cells, lastCell keeps the row's last cell, so
			// the extra fields all share that cell.
			if(idx + i < cells.size()){
				lastCell = (JetRptTableCell) cells.get(idx + i);
			}
			fieldCells.add(lastCell);
			JetRptField field = (JetRptField) fields .get(i);
			field.x.set(_xOffset);
			field.y.set(_yOffset);

			if(table.horizontal.get()){
				if(!blankClmIndex.contains(lastCell.getXIndex()))
					field.width.set(rowHeight);
				field.height.set(table.getColumWidth(lastCell.getXIndex()).get());
			}
			else{
				if(!blankClmIndex.contains(lastCell.getXIndex()))
					field.width.set(table.getColumWidth(lastCell.getXIndex()).get() - 1);
				field.height.set(rowHeight);
			}

			// Labels are read by the field index, so a non-empty label list must hold at least as
			// many entries as there are fields.
			if(insertLabels && labels.size() > 0) {
				// The header may span columns differently from the detail row, so the matching
				// header cell is looked up by column rather than by position.
				c = canInsertGroupColumn(lastCell, header);
				labelCells.add(c);
				JetRptField label = (JetRptField) labels.get(i);
				label.x.set(_xOffset);
				label.y.set(_yOffset);

				if(table.horizontal.get()){
					if(!blankClmIndex.contains(lastCell.getXIndex()))
						label.width.set(headerHeight);
					label.height.set(table.getColumWidth(c.getXIndex()).get());
				}else{
					if(!blankClmIndex.contains(lastCell.getXIndex()))
						label.width.set(table.getColumWidth(c.getXIndex()).get() - 1);
					label.height.set(headerHeight);
				}

			}
		}
	}

	/**
	 * Returns the first cell in the row that starts at the given cell's column or spans past it.
	 * For example, cells at x=0 with colNum 2 and at x=2 with colNum 1, searched for x=1, give the
	 * first cell because 0+2 > 1. Returns null when no cell reaches that column.
	 */
	JetRptTableCell canInsertGroupColumn(JetRptTableCell cell, JetRptTableRowObject rowObj) {
		JetRptTableCell c = null;
		Vector cellSet = rowObj.getChildren();
		for(int i = 0; i < cellSet.size(); i++) {
			c = (JetRptTableCell) cellSet.get(i);
			if(c.getXIndex() == cell.getXIndex())
				return c;
			if(c.getXIndex() + c.getColNum() > cell.getXIndex())
				return c;
		}
		return null;
	}

	/**
	 * True for an empty array; false as soon as any entry has a null data set name or a different
	 * one.
	 */
	static boolean allInDataSet(EntityInfo[] entity, String dataSet) {
		for (EntityInfo element : entity) {
			if (element.dataSetName == null || !element.dataSetName.equals(dataSet))
				return false;
		}
		return true;
	}

	// 하나의 데이터 셋에 속하는 입력 데이터를 정확하게 넣는다.
	void insertEntities(ELayerContainer current, JetObject model, EntityInfo[] entity, int xPoint, int yPoint) {
		// Nothing is created for a null model or an empty entity array.
		if(model == null) {	return;}
		if(entity == null || entity.length == 0) return;
		String dataSet = entity[0].dataSetName;

		// Any entity whose data set name is null or not equal to the first entity's stops
		// the whole insert, with nothing created.
		if (!allInDataSet(entity, dataSet))
			return;

		// A failed data set check stops the insert before any field is created.
		if (checkDataSetBeforeInsert(dataSet, current.getModelPeer()) == false)
			return;

		 Vector fields = new Vector(5);
		 Vector keyFields = new Vector(1);
		 Vector labels = new Vector(5);

		boolean insertField = ReportOption.getOption().isInsertFieldName();

		// Entities are turned into fields in array order. Summary entries become DB fields in
		// keyFields, and the others keep their own type. Labels for both kinds go into one labels
		// list in entity order.
		for(int i = 0; i < entity.length; i++) {
			JetRptField field = null;

			if (entity[i].fieldType == SUMMARYFIELD) {
				DisplayFieldInfo df = new DisplayFieldInfo(entity[i].tableName, entity[i].displayName, entity[i].fieldName, null);
				df.setFieldType(DBFIELD);
				field = CreateObjectFactory.createField(df, DataInfo.getCurDataSets().getDataSet(dataSet));
				keyFields.addElement(field);

				JetRptTextField label = null;
				if (insertField) {
					label = CreateObjectFactory.createLabel(entity[i].fieldName, 0);
					initLabelProByField(label,field);
					labels.addElement(label);
				}
			} else {
				DisplayFieldInfo df = new DisplayFieldInfo(entity[i].tableName, entity[i].displayName, entity[i].fieldName, null);
				df.setFieldType(entity[i].fieldType);
				field = CreateObjectFactory.createField(df, DataInfo.getCurDataSets().getDataSet(dataSet));
				fields.addElement(field);

				JetRptTextField label = null;
				if (insertField) {
					label = CreateObjectFactory.createLabel(entity[i].fieldName, 0);
					initLabelProByField(label,field);
					labels.addElement(label);
				}
			}
		}

		// A detail panel tiled horizontally gets one flat layout and a panel insert; any other
		// detail panel splits labels into the group header and fields into the detail.
		if(model instanceof JetRptDetailPanel) {
			JetRptDetailPanel detail = (JetRptDetailPanel) model;
			JetRptHeaderPanel groupHeader = getGroupHeaderBeforeDetail(detail);
			JetRptFooterPanel groupFooter = getGroupFooter(detail);

			if(detail.tileDetail.get() && detail.tileHorizontal.get()) {
				layoutFields(current,labels,fields,xPoint,yPoint);
				inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
				// Only fields and labels are passed here, so key fields built above are not
				// inserted on this path.
				insertFieldsToPanel(model, fields, labels,0,0,0,0);

			} else {
				// Labels are arranged for the group header, while fields and key fields are each
				// arranged from the same start point.
				arrangeSectionFields(groupHeader, labels, fieldGap, xPoint, yPoint);
				arrangeFields(fields, xPoint, yPoint);
				arrangeFields(keyFields, xPoint, yPoint);

				// Problems found during the section insert are collected here and shown once
				// afterwards in a single dialog.
				StringBuffer errorBuffer = new StringBuffer();
				inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
				insertFieldsToSection(detail, groupHeader, groupFooter, fields, labels, keyFields, errorBuffer);

				if(errorBuffer.length() > 0)
					ShowMessageDialog.showMessageDialog(getDialogParent(current), errorBuffer.toString());
			}
		} else {
			// Empty lists are skipped so layoutFields is called only for lists that have content.
			if(fields.size() != 0) layoutFields(current, labels, fields, xPoint, yPoint);
			if(keyFields.size() != 0) layoutFields(current, labels, keyFields, xPoint, yPoint);

			StringBuffer errorBuffer = new StringBuffer();
			inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
			// The model serves as header, detail and footer section at once, so labels, fields and
			// key fields all land in the same section.
			insertFieldsToSection((JetRptSection) model, (JetRptSection) model, (JetRptSection) model, fields, labels, keyFields, errorBuffer);

			if(errorBuffer.length() > 0)
				ShowMessageDialog.showMessageDialog(getDialogParent(current), errorBuffer.toString());
		}
	}

	void insertTableEntities(ELayerContainer current, JetObject model, EntityInfo[] entity, int xPoint, int yPoint) {
		if(model == null) {	return;	}
		if(entity == null || entity.length == 0) return;

		// A failed table check shows its message and ends the insert before the data set is
		// examined.
		if(canInsertTable(current, model) == false) return;

		String dataSet = entity[0].dataSetName;

		if (!allInDataSet(entity, dataSet))
			return;

		if (checkDataSetBeforeInsert(dataSet, current.getModelPeer()) == false)
			return;

		JetRptTableCell dummy = null;
		// The table that owns the drop target is found from the model object.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)model) ;

		// always 0, so the fields are inserted into the table cells
		int insertType = 0;
 		boolean insertField = ReportOption.getOption().isInsertFieldName();

		if (insertType == 0) {
			JetObject curObject = (JetObject) current.getModelPeer().getModel();

			Vector labelText = new Vector();
			Vector fields = new Vector();
			Vector keyFields = new Vector();

			// Each entity must pass three DesignerWrapAPI checks. The first failure shows a
			// message and aborts the whole insert before any field is created.
			for (int i = 0; i < entity.length; i++) {
				if (!DesignerWrapAPI.isDownDynamicSummary(entity[i].fieldName, table)){
					ShowMessageDialog.showMessageDialog(getDialogParent(current), JDesgResource.getMessage("DESIGNER_INFO_INSERT_DYNAMIC_SUMMARY_ERROR"));
					return;
				}
				if (!DesignerWrapAPI.canInsertTable(entity[i].fieldName, table)){
					ShowMessageDialog.showMessageDialog(getDialogParent(current), JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_COLUMN_ERROR"));
					return;
				}
				if (!DesignerWrapAPI.canInsertTable(entity[i].fieldName,(JetRptTableRowObject)curObject.getParent(),table)){
					ShowMessageDialog.showMessageDialog(getDialogParent(current), JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_COLUMN_ERROR"));
					return;
				}
				// Summary entries get no label text, so labels line up by index with the ordinary
				// fields only.
				if (entity[i].fieldType == SUMMARYFIELD) {
					DisplayFieldInfo df = new DisplayFieldInfo(entity[i].tableName, entity[i].displayName, entity[i].fieldName, null);
					df.setFieldType(DBFIELD);
					keyFields.addElement(df);
				} else {
					DisplayFieldInfo df = new DisplayFieldInfo(entity[i].tableName, entity[i].displayName, entity[i].fieldName, null);
					df.setFieldType(entity[i].fieldType);
					fields.addElement(df);
					labelText.addElement(entity[i].fieldName);
				}
			}

			Vector labels = new Vector();

			// The vector of DisplayFieldInfo entries is replaced by the created field objects, in
			// the same order.
			fields = CreateObjectFactory.createFields(fields, DataInfo.getCurDataSets().getDataSet(dataSet));

			if (insertField) {
				for (int i = 0; i < labelText.size(); i++) {
					JetRptTextField label = CreateObjectFactory.createLabel(new Point(0, 0), (String) labelText.get(i));
					// A label takes its properties from its field only when the created object is
					// a JetRptField.
					if(fields.get(i) instanceof JetRptField)
					   initLabelProByField(label,(JetRptField)fields.get(i));
					labels.add(label);
				}
			}

			Vector keyfields = CreateObjectFactory.createFields(keyFields, DataInfo.getCurDataSets().getDataSet(dataSet));

			// The data set check runs again for each non-empty list, except when the target is a
			// flow container.
			if (((fields.size() > 0 && checkDataSetBeforeInsert(dataSet, current.getModelPeer()) == false) || (keyfields.size() > 0 && checkDataSetBeforeInsert(dataSet, current.getModelPeer()) == false)) && !(current instanceof IFlowContainer))
				return;


			if (curObject instanceof JetRptTableCell) {
				Vector labelCells = new Vector();
				Vector fieldCells = new Vector();

				JetObject curParent = (JetObject)curObject.getParent();
				if (current instanceof IFlowContainer) {
					Vector contents = new Vector();

					for (int i = 0; i < fields.size(); i++) {
						if (i < labels.size())
							contents.add(labels.get(i));
						contents.add(fields.get(i));
					}
					for (int i = 0; i < keyfields.size(); i++) {
						if (i < labels.size())
							contents.add(labels.get(i));
						contents.add(keyfields.get(i));
					}
					// In a detail row, labels go to the header cells; key fields are passed with
					// an empty label list, so they get no labels.
					if (curParent instanceof JetRptTableDetail) {
						addElement(labels, fields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
						addElement(new Vector(), keyfields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
					} else {
						// Outside a detail row, labels are dropped entirely and only fields and
						// key fields are placed into the cells.
						labels.removeAllElements();
						add(labels, fields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
						add(labels, keyfields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
					}

					// All three cell lists must be accepted by the paste check, or nothing is
					// inserted.
					if(TransferTool.canPasteIntoCell(labelCells, labels, current) && TransferTool.canPasteIntoCell(fieldCells, fields, current) && TransferTool.canPasteIntoCell(fieldCells, keyfields, current)) {
						EEditor editorObj = current.getLayer().getEditor();
						StringBuffer errBuffer = new StringBuffer();

						// A non-editable editor blocks the insert unless the target is a page
						// header or footer.
						if(!editorObj.isEditable() && !(current instanceof EPageHeader) && !(current instanceof EPageFooter)) return;

						if (current instanceof IFlowContainer) {	// 선택된 부분을 없애고 Label, Field로 채우기
							int offset = getFlowOffset(editorObj);
							int position = getInsertComponentPosition(current);
							
							// For position 2 in an empty table cell, or one whose leading
							// paragraph is empty, the start point is reset to the cell's origin.
							if(position == 2 && current instanceof ETableCell) {
								JetRptTableCell tableCell = (JetRptTableCell)((ETableCell)current).getModelPeer().getModel();
								
								if(tableCell.getChildren().size() > 0 && tableCell.getChildren().get(0) instanceof JetRptParagraph) {
									if(((JetRptParagraph)tableCell.getChildren().get(0)).getChildren().size() == 0)
										xPoint = yPoint = 0;
								} else {
									if(tableCell.getChildren().size() == 0)
										xPoint = yPoint = 0;
								}
							}
							
							// Labels, fields and key fields each get the position property, and
							// are laid out from the same start point when the position is not 0.
							canInsertSummaryColumn(labels, position, xPoint, yPoint, editorObj);
							canInsertSummaryColumn(fields, position, xPoint, yPoint, editorObj);
							canInsertSummaryColumn(keyfields, position, xPoint, yPoint, editorObj);
							// The editor's flow offset locates the selection; the selected content
							// is then replaced by the labels and fields in their mapped cells.
							DesignerAPI.replaceFlowingSelections(labelCells, fieldCells, labels, fields, keyfields, offset, 0, new Hashtable(1), true, dataSet, errBuffer);

							if(errBuffer.length() > 0)
								ShowMessageDialog.showMessageDialog(getDialogParent(current), errBuffer.toString());
						}
					}
				} else {
					if (curParent instanceof JetRptTableDetail) {
						addElement(labels, fields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
						addElement(new Vector(), keyfields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
					} else {
						labels.removeAllElements();
						add(labels, fields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
						add(labels, keyfields, current, (JetRptTableCell) curObject, labelCells, fieldCells);
					}
					// Fields and key fields are inserted in two separate passes, and each pass
					// reports its own errors.
					if(TransferTool.canPasteIntoCell(labelCells, labels, current) && TransferTool.canPasteIntoCell(fieldCells, fields, current) && TransferTool.canPasteIntoCell(fieldCells, keyfields, current)) {
						if (fields.size() > 0) {
							StringBuffer errorBuffer = new StringBuffer();
							inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
							// The horizontal offset passed is the first field's x as set by add or
							// addElement.
							DesignerAPI.insertFieldsToTableCells(table, labelCells, fieldCells, labels, fields, 0, 0, ((JetRptField) fields.get(0)).x.get(), 0, dataSet, errorBuffer);
							if(errorBuffer.length() > 0)
								ShowMessageDialog.showMessageDialog(getDialogParent(current), errorBuffer.toString());
						}
						if (keyfields.size() > 0) {
							StringBuffer errorBuffer = new StringBuffer();
							inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
							DesignerAPI.insertFieldsToTableCells(table, labelCells, fieldCells, labels, keyfields, 0, 0, ((JetRptField) keyfields.get(0)).x.get(), 0, dataSet, errorBuffer);
							if(errorBuffer.length() > 0)
								ShowMessageDialog.showMessageDialog(getDialogParent(current), errorBuffer.toString());
						}
					}
				}
			}
		} else {
			// a column is not inserted at the position of an inline group header cell
			if (current instanceof ECell) {
				// Every group header below the table is collected so the drop cell can be checked
				// against inline ones.
				Vector groupHeaders = new Vector();
				ObjectLogicFactory.getBasicComponentLogic().getAllPosterityComponentByClass(table, JetRptTableGroupHeader.class, groupHeaders);
				for (Object groupHeader : groupHeaders) {
					if (groupHeader instanceof JetRptTableGroupHeader && ((JetRptTableGroupHeader) groupHeader).isInline()) {
						for (Object child : ((JetRptTableGroupHeader) groupHeader).getChildren()) {
							if (child instanceof JetRptTableCell) {
								if (table.horizontal.get()) {
									// In a horizontal table the cell's column index is compared
									// with the drop cell's start row instead of its start column.
									if (((JetRptTableCell) child).getXIndex() == ((ECell) current).startY)
										return;
									continue;
								}
								if (((JetRptTableCell) child).getXIndex() == ((ECell) current).startX)
									return;
							}
						}
					}
				}
			}

			// Only the first entity becomes the new column; any others are ignored on this path.
			DisplayFieldInfo df = new DisplayFieldInfo(entity[0].tableName, entity[0].displayName, entity[0].fieldName, null);
			df.setFieldType(entity[0].fieldType);

			Vector fields = new Vector();
			fields.add(df);

			JetRptTextField label = null;
			if (insertField) {
				label = CreateObjectFactory.createLabel(entity[0].fieldName, 0);
			}

			inheritDataSet(current, getDataContainerByRptObject(model), DataInfo.getCurDataSets().getDataSet(dataSet));
			Vector fieldSet = CreateObjectFactory.createFields(fields, DataInfo.getCurDataSets().getDataSet(dataSet));
			JetRptField field = (JetRptField) fieldSet.get(0);
			initLabelProByField(label,field);

			// Walks up the component tree to the enclosing ETable, if any.
			Container tableContainer = current.getParent();
			while(tableContainer != null && !(tableContainer instanceof ETable))
				 tableContainer = tableContainer.getParent();

			if(tableContainer instanceof ETable) {
				// A table directly under a section part, or inside a tabular cell, gets a plain
				// column insert without the page mode checks.
				if(!(tableContainer.getParent() instanceof ESectionPart) && !(table.getParent() instanceof JetRptTabularCell)) {
					Container sectionContainer = current.getParent();
					while(sectionContainer != null && !(sectionContainer instanceof EPageSection))
						sectionContainer = sectionContainer.getParent();

					if(sectionContainer instanceof EPageSection) {
						JetObject mo = (JetObject) table.getParent();
						while (mo != null && !(mo instanceof JetRptReport))
						   mo = (JetObject) mo.getParent();

						if(mo != null) {
							// A vertical table in a report whose page mode is "physical_page"
							// tries a group column first, then a summary column, and otherwise
							// falls back to a plain column.
							if (!table.horizontal.get() && ((JetRptReport)mo).getPageMode().equals("physical_page")) {
								// isInsertGC fills this with the table group, a column code and a
								// column index, in that order.
								Vector groupColumnInsertInfo = new Vector(3);
								if (isInsertGC((JetRptTableCell) model, table, groupColumnInsertInfo, field, entity[0].dataSetName)) {
									DesignerAPI.insertGroupColumnCToTable(table, entity[0].tableName, (Integer) groupColumnInsertInfo.get(1), (JetRptTableGroup) groupColumnInsertInfo.get(0), entity[0].displayName, (Integer) groupColumnInsertInfo.get(2), (Integer) groupColumnInsertInfo.get(1));
								} else if (isInsertSC((JetRptTableCell) model, table, groupColumnInsertInfo, field, entity[0].dataSetName)) {
									try {
										DesignerAPI.insertSCToTable(table, field, label, 2, ((JetRptTableCell) model).getXIndex(), 99);
									} catch (Exception e) {
										ShowMessageDialog.showMessageDialog(getDialogParent(current), e.getMessage());
									}
								} else {
									DesignerAPI.insertColumnToTable(table, ((JetRptTableCell) model).getXIndex(), 99, field, label, true, false, false);   // add the column
								}
							} else {
								DesignerAPI.insertColumnToTable(table, ((JetRptTableCell) model).getXIndex(), 99,
									field, label, true, true, true);
							}
						}
					}
				} else {
					DesignerAPI.insertColumnToTable(table, ((JetRptTableCell) model).getXIndex(), 99, field, label, true, false, false);   // add the column
				}
			}
		}
	}

	/**
	 * Sets the position property on every object. For positions other than 0 it also places the
	 * objects from the start point: x advances by width plus 5 while x + width + 15 stays below
	 * the component's width, otherwise y advances by height plus 5. For example, with a width of
	 * 200 and objects 80 wide starting at x=0, the next two start at x=85 and x=170.
	 */
	private void canInsertSummaryColumn(Vector fields, int position, int xPoint, int yPoint, Component component) {
		if(fields != null && fields.size() > 0) {
			int x = xPoint, y = yPoint;

			for(int i = 0; i < fields.size(); i++) {
				setPositionProperty((JRObjectTemplate) fields.get(i), position);
				if(position == 0) continue;

				if(fields.get(i) instanceof JRObjectTemplate) {
					JRObjectTemplate field = (JRObjectTemplate) fields.get(i);
					field.x.set(x);
					field.y.set(y);
					if(x + field.width.get() + 15 < component.getWidth())
						x += field.width.get() + 5;
					else y += field.height.get() + 5;
				}
			}
		}
	}

	/**
	 * With onlySupportBV on, a drop whose parent is a table header is refused with a message.
	 */
	private boolean canInsertTable(ELayerContainer current, JetObject model) {
		if(onlySupportBV() && model.getParent() instanceof JetRptTableHeader) {
			ShowMessageDialog.showMessageDialog(getDialogParent(current), JDesgResource.getMessage("WEBREPORT_INSERT_OTHER_FIELD"));
			return false;
		}

		return true;
	}

	/**
	 * Appends a label, when the insert-field-name option is on, and then the field to the given
	 * vector, and returns that same vector.
	 */
	protected Vector createAfieldWithLabel(Vector fields,String dataSetName,DisplayFieldInfo df){
		JetRptTextField label = null;
		JetRptField field = CreateObjectFactory.createField(df, DataInfo.getCurDataSets().getDataSet(dataSetName));
		if (ReportOption.getOption().isInsertFieldName()){
			label = CreateObjectFactory.createLabel(df.getDisplayName(),0);
			initLabelProByField(label,field);
			fields.addElement(label);
		}
		fields.addElement(field);
		return fields;
	}

	/**
	 * Checks whether the column just before the target cell's last spanned column is a group
	 * column. For example, x=3 with colNum 1 gives cellPoint1 = 2 and cellPoint2 = 3. On success
	 * it adds the bound table group, a column code and the column index to vec.
	 */
	protected boolean isInsertGC(JetRptTableCell tc, JetRptNewTable table, Vector vec, JetRptField field, String dataSetName) {
		JetRptObject obj1 = null;
		JetRptObject obj2 = null;

		 // Fields that DesignerWrapAPI rejects for group columns fail at once, leaving vec
		 // unchanged.
		 if (!DesignerWrapAPI.canInsertGroupColumn(field,dataSetName))return false;

		int cellPoint1 = tc.getXIndex() + tc.getColNum() - 2;
		int cellPoint2 = tc.getXIndex() + tc.getColNum() - 1;

		if (cellPoint1 >= 0)
			obj1 = table.getColumn(cellPoint1);
		else if (cellPoint2 <= table.getColumNum())
			return false;
		else
			obj2 = table.getColumn(cellPoint2);

		if (obj1 instanceof JetRptTableGroupColumn) {
			JetRptTableGroup tg = table.getTableGroup(((JetRptTableGroupColumn) obj1).getBindGroupLevel());
			int col = 98;
			vec.add(tg);
			vec.add(Integer.valueOf(col));
			vec.add(Integer.valueOf(cellPoint1));
			return true;
		} else if (obj2 instanceof JetRptTableGroupColumn) {
			JetRptTableGroup tg = table.getTableGroup(((JetRptTableGroupColumn) obj2).getBindGroupLevel());
			int col = 99;
			vec.add(tg);
			vec.add(Integer.valueOf(col));
			vec.add(Integer.valueOf(cellPoint2));
			return true;
		}

		return false;
	}

	// Table에 ColumnSC를 넣을 수 있는지를 판별하는 메소드
	protected boolean isInsertSC(JetRptTableCell tc, JetRptNewTable table, Vector vec, JetRptField field, String dataSetName) {
		JetRptDataSet ds = null;

		ds = DataInfo.getCurDataSets().getDataSet(dataSetName);

		// The parent of the cell's row decides the group the cell belongs to.
		JetContainable parent = table.getTableRowObj(tc.getYIndex()).getParent();
  		if (!DesignerWrapAPI.canInsertSummaryColumn(field,dataSetName)) return false;

		// Only a DB field whose universe resource is a JetUSummary qualifies. Its row must sit in
		// a table group whose group-by matches the summary's group-by field, ignoring case.
		if (field instanceof JetRptDBField) {
			JetRptDBField referencedField = (JetRptDBField) field;
			JetUResourceEntity resourceEntity = DataInfo.getCurUniverse().getResourceByName(ds.getDataSourceName(), ds.getQueryName(), referencedField.columnName.get());
			if (resourceEntity instanceof JetUSummary) {
				String groupByFld = ((JetUSummary) resourceEntity).getGroupByFld();
				if (parent instanceof JetRptTableGroup && ((JetRptTableGroup) parent).groupBy.get().equalsIgnoreCase(groupByFld)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Plain record for one dragged item; the insert methods read these fields directly.
	 */
	class EntityInfo {
		String displayName;
		String tableName;
		String dataSetName;
		String fieldName;
		int fieldType;

		/**
		 * The first argument is stored as the field name and the second as the display name.
		 */
		EntityInfo(String texts, String names, String tables, String dataSets, int fieldTypes) {
			fieldName = texts;
			displayName = names;
			tableName = tables;
			dataSetName = dataSets;
			fieldType = fieldTypes;
		}
	}

}
