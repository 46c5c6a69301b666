/*
 * Inserts database fields or summaries chosen in a dialog into the report as fields with labels.
 * In the flow editor, outside table cells, the field objects are built at once and inserted at the
 * caret. Elsewhere the choices are stored as EntityInfo records with bounding boxes and passed to
 * the mediator. insert(MSelect, x, y) then reads those records, places them by container type and
 * clears them. The layout sizes labelWidth, minFieldWidth and fieldGap are inherited fields reset
 * at the start of each entry point.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.ecomponents.ETableFlowCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.wizard.InsertDBFieldDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUSummary;

public class TransferResourceEntities extends AbstractTransferEntity {

	/**
	 * resourceType is passed to InsertDBFieldDialog to choose what it lists; the no-argument
	 * constructor leaves it at 0.
	 */
	public TransferResourceEntities(int resourceType) {
		super();
		this.resourceType = resourceType;
	}

	public TransferResourceEntities() {
		super();
	}

	/**
	 * Inserts a summary as a formula field, either directly into the flow
	 * container at the caret or through the mediator.
	 * 
	 * @param parentDialog
	 *            Container
	 * @param mediator
	 *            Mediator
	 * @param summary
	 *            JetUSummary
	 * @param dataSetName
	 *            String
	 */
	@SuppressWarnings("unchecked")
	public void insertSummary(Container parentDialog, Mediator mediator,
			JetUSummary summary, String dataSetName) {
		// Field sizes are reset from report units on every call, so an earlier dialog's values do
		// not carry over.
		this.labelWidth = Unit.convertUnitToPixel(6000);
		this.minFieldWidth = Unit.convertUnitToPixel(1037);
		this.fieldGap = Unit.convertUnitToPixel(300);

		if (isInsertToFlow(mediator)) {
			ELayerContainer selectContainer = getDirectInsertContainer(mediator);
			if (selectContainer == null) {
				return;
			}

			// A table flow cell cannot take the built objects directly, so it goes through the
			// mediator like the non-flow path.
			if (!(selectContainer instanceof ETableFlowCell)) {
				if (!checkDataSetBeforeInsert(dataSetName, selectContainer
                        .getModelPeer())) {
					return;
				}

				Vector fields = new Vector(2);
				DisplayFieldInfo info = new DisplayFieldInfo(null, summary
						.getResourceName(), summary.getResourceName(), null);
				info.setFieldType(DBFIELD);
				fields = createAfieldWithLabel(fields, dataSetName, info);
				arrangeFields(fields, 0, 0);
				Point point = getCaretXY(selectContainer);
				insertObjectToFlow(selectContainer, fields, point.x, point.y);
			}
			// in a table flow cell the object is placed through the mediator
			else {
				entityInfos = new EntityInfo[1];
				entityInfos[0] = new EntityInfo(summary.getResourceName(),
						summary.getResourceName(), null, dataSetName, -1);
				Rectangle[] objectBounds = new Rectangle[1];
				objectBounds[0] = new Rectangle(0, 0, labelWidth, minFieldWidth);
				Component[] components = mediator.getActivateContainer()
						.getComponents();
				int count = components.length;
				// Each MSelect marker in the active container is set to state 2, has its select
				// hint turned off and is then set to state 0 before the mediator insertion starts.
				for (int i = 0; i < count; i++) {
					if (components[i] instanceof MSelect) {
						((MSelect) components[i]).setState(2);
						((MSelect) components[i]).setShowSelectHint(false);
						((MSelect) components[i]).setState(0);
					}
				}

				mediator.insertObjects(objectBounds, this);
			}
		} else {
			entityInfos = new EntityInfo[1];
			entityInfos[0] = new EntityInfo(summary.getResourceName(), summary
					.getResourceName(), null, dataSetName, -1);

			Rectangle[] objectBounds = new Rectangle[1];
			objectBounds[0] = new Rectangle(0, 0, labelWidth, minFieldWidth);
			mediator.insertObjects(objectBounds, this);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	boolean insertAfterValidate(Container parentDialog, Mediator mediator) {
		this.labelWidth = Unit.convertUnitToPixel(6000);
		this.minFieldWidth = Unit.convertUnitToPixel(1037);
		this.fieldGap = Unit.convertUnitToPixel(300);

		InsertDBFieldDialog dlg = new InsertDBFieldDialog(parentDialog,
				resourceType, DataInfo.getCurDataSets());
		dlg.show();
		// Only a confirmed dialog inserts anything; cancelling returns false.
		if (dlg.isOK()) {
			String dataSetName = dlg.getRptDataSetName();
			fieldGap = dlg.getLayoutSpaceUnitValue();
			ELayerContainer container = mediator
					.getActiveEditor().getOwner();
			Point point = getCaretXY(container);
			if (mediator.isInFlowEditor() && !(container instanceof ETableCell)) {
				// Data sets of type JetRptHDSDataSet are refused in the flow editor with a
				// message, and the method returns false.
				if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
					ShowMessageDialog.showMessageDialog(parentDialog,
							JDesgResource.getMessage("HDSLimitation"));
					return false;
				}

				if (!checkDataSetBeforeInsert(dataSetName, container
						.getModelPeer())) {
					return false;
				}

				DisplayFieldInfo[] infos = dlg.getSelectedFieldsInfo();
				layoutOrientation = dlg.getLayoutOrientType();
				fieldGap = dlg.getLayoutSpaceUnitValue();
				// With more than four fields the label width shrinks to 600 divided by the count.
				// Six fields give 100 and eight give 75; four or fewer keep the converted
				// 6000-unit width.
				if (infos.length > 4) {
					labelWidth = 600 / infos.length;
				}
				Vector fields = new Vector(infos.length);
				for (int i = 0; i < infos.length; i++) {
					fields = createAfieldWithLabel(fields, dataSetName, infos[i]);
				}
				inheritDataSet(container, getDataContainerByRptObject((JetRptObject) container
						.getModelPeer().getModel()),
						DataInfo.getCurDataSets().getDataSet(dataSetName));
				arrangeFields(fields, 0, 0);
				insertObjectToFlow(container, fields, point.x, point.y);
			} else {
				DisplayFieldInfo[] infos = dlg.getSelectedFieldsInfo();
				layoutOrientation = dlg.getLayoutOrientType();
				fieldGap = dlg.getLayoutSpaceUnitValue();
				if (infos.length > 4) {
					labelWidth = 600 / infos.length;
				}
				entityInfos = new EntityInfo[infos.length];

				Rectangle[] objectBounds = new Rectangle[infos.length];
				int targetX = 0;
				int targetY = 0;
				for (int i = 0; i < infos.length; i++) {
					objectBounds[i] = new Rectangle(targetX, targetY,
							labelWidth, minFieldWidth);
					entityInfos[i] = new EntityInfo(infos[i].getDisplayName(),
							infos[i].getFieldName(), infos[i].getBLName(),
							dataSetName, infos[i].getFieldType());
					// LAYOUT_ORIENT_VER stacks bounds down by height plus gap; any other value
					// lays them to the right.
					if (layoutOrientation == InsertDBFieldDialog.LAYOUT_ORIENT_VER) {
						targetY += minFieldWidth + fieldGap;
					} else {
						targetX += labelWidth + fieldGap;
					}
				}
				// Table cells take the entities directly at the caret; other containers get the
				// bounds through the mediator.
				if (container instanceof ETableCell) {
					insertTableEntities(container, (JetObject) container
							.getModelPeer().getModel(), entityInfos, point.x,
							point.y);
				} else {
					mediator.insertObjects(objectBounds, this);
				}
			}

			return true;
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void insert(MSelect oSelect, int x, int y) {
		// Places the stored entityInfos into the container under the selection, converting x and y
		// into that container's coordinates.
		ELayerContainer container = getContainerAtSelect(oSelect, x, y);
		if (container == null)
			return;
		Point point = convertPoint(container, oSelect.getComponent(), x, y);
		x = point.x;
		y = point.y;
		if (container instanceof ESectionPart) {
			insertEntities(container, (JetObject) container.getModelPeer()
					.getModel(), entityInfos, x, y);
		} else if (container instanceof ETableCell) {
			insertTableEntities(container, (JetObject) container.getModelPeer()
					.getModel(), entityInfos, x, y);
		} else if (container instanceof IFlowContainer) {
			// Every entity uses the first record's data set, because insertAfterValidate and
			// insertSummary give all records the same name.
			String dataSetName = entityInfos[0].dataSetName;

			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				return;
			}

			if (!checkDataSetBeforeInsert(dataSetName, container.getModelPeer())) {
				return;
			}

			Vector fields = new Vector();
			for (int i = 0; i < entityInfos.length; i++) {
				DisplayFieldInfo info = new DisplayFieldInfo(
						entityInfos[i].tableName,
						entityInfos[i].displayName,
						entityInfos[i].fieldName, null);
				info.setFieldType(entityInfos[i].fieldType);
				fields = createAfieldWithLabel(fields, dataSetName, info);
			}
			arrangeFields(fields, 0, 0);
			// Flow containers place the objects at the caret, not at the converted point.
			Point point1 = getCaretXY(container);
			insertObjectToFlow(container, fields, point1.x, point1.y);
		}
		// Clearing the records means each stored selection is inserted at most once.
		this.entityInfos = null;

	}

	@Override
	void insertAfterValidate(DropTargetDropEvent event,
			ELayerContainer container) {
	}

	/**
	 * Filled by insertAfterValidate or insertSummary and used by insert(MSelect, x, y).
	 */
	private EntityInfo[] entityInfos = null;
	private int resourceType;
}
