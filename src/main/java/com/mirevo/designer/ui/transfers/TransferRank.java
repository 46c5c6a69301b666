/*
 * Inserts a rank-rendered field into a report from the rank dialog, either through the mediator or
 * by dropping it on a container. The two insertAfterValidate variants open the RankExpertDialog,
 * build the field and an optional name label, and copy the dialog's image, name and table values
 * into the field's JetRptRankRender before placing it. The built field, label, data set name and
 * dialog live in instance fields, so insert and applyImageSize may only run after one of those
 * methods has set them. insert sizes the field to the rank image, chooses a layout by the kind of
 * container and hands the objects to the inherited insertion helpers.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.wizard.RankExpertDialog;

import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.ImageIcon;

import jet.controls.JetObject;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.mode.renderer.JetRptRankRender;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;

public class TransferRank extends AbstractTransferRenderField {
	/**
	 * The rank field built from the dialog. It is either a text label or a data field and is read
	 * later by insert, applyImageSize and setRenderProperties.
	 */
	private JetRptField field = null;
	/**
	 * Optional caption for a data field, created only when the report option to insert field names
	 * is on; insert lays it out beside or above the field.
	 */
	private JetRptTextField labelField = null;

	private String dataSetName;
	/**
	 * Kept after the dialog closes because applyImageSize and setRenderProperties read its image
	 * path, name and table values.
	 */
	private RankExpertDialog rankDialog;

	/**
	 * Pixel position given to the field in applyImageSize, before layoutFields moves it to the
	 * drop or caret point.
	 */
	private static final int DEFAULT_X = 100;
	private static final int DEFAULT_Y = 20;

	@Override
	@SuppressWarnings("unchecked")
	boolean insertAfterValidate(Container parentDialog, Mediator mediator) {
		ECompositeContainer oCompositeContainer = mediator.getActivateContainer();
		if (oCompositeContainer == null)
			oCompositeContainer = mediator.getActiveEReport().getActivePage();
		if (oCompositeContainer == null)
			return false;
		// In the flow editor the data set offered by the dialog comes from the container of the
		// active editor; otherwise it comes from the active container or page.
		ELayerContainer oSelectContainer = getContainerForComponent(mediator
				.getActiveEditor());
		((IDataContainerPeer) oCompositeContainer.getModelPeer()).getDataSet();
		String defaultSelectDataSetName = null;
		if (mediator.isInFlowEditor()) {
			IDataContainerPeer selectInfo = (IDataContainerPeer) oSelectContainer
					.getModelPeer();
			defaultSelectDataSetName = selectInfo.getDataSet();
		} else {
			defaultSelectDataSetName = ((IDataContainerPeer) oCompositeContainer
					.getModelPeer()).getDataSet();
		}

		rankDialog = new RankExpertDialog(parentDialog, defaultSelectDataSetName);
		if (rankDialog.isOK()) {
			rankDialog.stopEdit();
			dataSetName = rankDialog.getRptDataSetName();
			Vector selNode = rankDialog.getSelectedNodes();
			// A text-field choice puts the first selected node's string into a label. Otherwise
			// the first node is an ETreeNode that becomes a data field.
			if (rankDialog.isInsertTextField()) {
				field = (JetRptField) CreateObjectFactory
						.createLabel((String) selNode.get(0), 1);
			} else {
				ETreeNode node = (ETreeNode) selNode.get(0);
				// A node whose user object is a JetUParameter gets type 31. Formulas and any other
				// node get 26.
				int fieldType = 26;
				if (node.getUserObject() instanceof JetUFormula) {
					fieldType = 26;
				} else if (node.getUserObject() instanceof JetUParameter) {
					fieldType = 31;
				}
				DisplayFieldInfo fieldInfo = new DisplayFieldInfo(node.getNodeBLName(),
						node.getNodeMappingName(), node.getNodeMappingName(), null);

				fieldInfo.setFieldType(fieldType);
				fieldInfo.setRenderType(1);
				field = CreateObjectFactory.createField(fieldInfo,
						DataInfo.getCurDataSets().getDataSet(dataSetName),
						false);
				field.position.set(new Integer(2));
				if (ReportOption.getOption().isInsertFieldName()) {
					labelField = CreateObjectFactory.createLabel(node.getNodeMappingName(),
							0);
					initLabelProByField(labelField, field);
				}
			}
			// setRenderProperties needs the field built first, because it writes into the field's
			// current render.
			setRenderProperties((JetRptRankRender) field.getJetRptMode()
					.getCurrentRender());

			if (isInsertToFlow(mediator)) {
				// In a flow container the field is sized to the image now and placed at the caret.
				// Otherwise the mediator gets one bounding box of labelWidth by minFieldWidth, and
				// insert sizes the field again later.
				applyImageSize();
				ELayerContainer directContainer = getDirectInsertContainer(mediator);
				if (directContainer == null) {
					return false;
				}
				Point point = getCaretXY(directContainer);
				insert(directContainer, point.x, point.y);
			} else {
				Rectangle[] objectBounds = new Rectangle[1];
				objectBounds[0] = new Rectangle(0, 0, labelWidth, minFieldWidth);
				mediator.insertObjects(objectBounds, this);
			}

			return true;
		}
		return false;
	}

	@Override
	void insertAfterValidate(DropTargetDropEvent event, ELayerContainer container) {
		Container parentDialog = this.getDialogParent(((DropTarget) event
				.getSource()).getComponent());
		String containerDataSet = ((IDataContainerPeer) container.getModelPeer()).getDataSet();
		// The drop is completed before the modal dialog opens, so cancelling the dialog still ends
		// the drag.
		event.dropComplete(true);
		rankDialog = new RankExpertDialog(parentDialog, containerDataSet);
		if (rankDialog.isOK()) {
			DisplayFieldInfo fieldInfo = null;
			dataSetName = rankDialog.getRptDataSetName();
			Vector selectedNodes = rankDialog.getSelectedNodes();
			if (rankDialog.isInsertTextField()) {
				field = (JetRptField) CreateObjectFactory
						.createLabel((String) selectedNodes.get(0), 1);
			} else {
				if (selectedNodes != null) {
					ETreeNode node = (ETreeNode) selectedNodes.get(0);
					int fieldType = 26;
					if (node.getUserObject() instanceof JetUFormula) {
						fieldType = 26;
					} else if (node.getUserObject() instanceof JetUParameter) {
						fieldType = 31;
					}
					fieldInfo = new DisplayFieldInfo(node.getNodeBLName(),
							node.getNodeMappingName(), node.getNodeMappingName(), null);

					fieldInfo.setRenderType(1);
					fieldInfo.setFieldType(fieldType);
					field = CreateObjectFactory.createField(fieldInfo,
							DataInfo.getCurDataSets().getDataSet(dataSetName), false);
					field.position.set(new Integer(2));
					if (ReportOption.getOption().isInsertFieldName()) {
						labelField = CreateObjectFactory.createLabel(
								node.getNodeMappingName(), 0);
						initLabelProByField(labelField, field);
					}
				} else if (container != null) {
					field = (JetRptField) CreateObjectFactory.createLabel("", 1);
					applyImageSize();
				}
			}
			setRenderProperties((JetRptRankRender) field.getJetRptMode()
					.getCurrentRender());
			insert(container, event.getLocation().x, event.getLocation().y);
		}
	}

	@Override
	public boolean insert(ELayerContainer selectContainer, int x, int y) {
		JetObject eModel = (JetObject) selectContainer.getModelPeer().getModel();

		// Only data fields need the data set check and must pass the data set on to the container;
		// text labels skip both steps.
		if (field instanceof JetRptDBField) {
			if (!checkDataSetBeforeInsert(dataSetName,
					selectContainer.getModelPeer()))
				return false;
			inheritDataSet(selectContainer, getDataContainerByRptObject((JetRptObject) selectContainer
                    .getModelPeer().getModel()),
                    DataInfo.getCurDataSets().getDataSet(dataSetName));
		}
		Vector fieldVector;
		fieldVector = new Vector();
		fieldVector.add(field);

		applyImageSize();
		Vector labels = new Vector();
		if (selectContainer instanceof IFlowContainer) {
			Vector fields = new Vector(1);
			if (labelField != null) {
				fields.add(labelField);
			}
			fields.add(field);
			insertObjectToFlow(selectContainer, fields, x, y);
			return true;
		} else {
			// In a detail panel with a visible, unsuppressed group header, labels go into that
			// header unless the detail tiles horizontally, in which case label and field share the
			// panel. Without such a header the label is dropped and only the field goes into the
			// detail.
			if (eModel instanceof JetRptDetailPanel) {
				JetRptDetailPanel detail = (JetRptDetailPanel) eModel;
				JetRptSection headerSection = getGroupHeaderBeforeDetail(detail);
				JetRptFooterPanel footerPanel = getGroupFooter(detail);

				if (labelField != null) {
					labels.add(labelField);
				}

				if (headerSection != null && !headerSection.invisible.get()
						&& !headerSection.suppressed.get()) {
					if (detail.tileDetail.get() && detail.tileHorizontal.get()) {
						layoutFields(labels, fieldVector, x, y);
						insertFieldsToPanel(eModel, fieldVector, labels, 0, 0, 0, 0);
					} else {
						// labels go into the group header, the field into the detail
						layoutFields(null, fieldVector, x, y);
						layoutLabelsInHeader(headerSection, labels, 5, x, y);
						insertFieldsToSection(detail, headerSection, footerPanel,
								fieldVector, labels, new Vector(), null);
					}
				} else {
					labels.removeAllElements();
					layoutFields(null, fieldVector, x, y);
					insertFieldsToSection(detail, detail, footerPanel, fieldVector,
							labels, new Vector(), null);
				}
			} else if (eModel instanceof JetRptSection) {
				if (labelField != null) {
					labels.add(labelField);
				}
				layoutFields(labels, fieldVector, x, y);
				insertFieldsToSection((JetRptSection) eModel, (JetRptSection) eModel,
						(JetRptSection) eModel, fieldVector, labels, new Vector(), null);
			} else {
				layoutFields(labels, fieldVector, x, y);
				insertFieldsToPanel(selectContainer, fieldVector, labels, 0, 0, 0, 0);
			}
		}
		return true;
	}

	// Sizes the field (and its label) after the rank image.
	private void applyImageSize() {
		field.x.set(DEFAULT_X);
		field.y.set(DEFAULT_Y);
		ImageIcon icon = null;
		String path = rankDialog.imagePathField().trim();
		if (path.length() == 0) {
			Vector[] fields = rankDialog.getTableValue();
			if (fields[2].size() > 0) {
				String imagePath = fields[2].get(0).toString().trim();
				path = imagePath;
			}
		}
		try {
			icon = PointToImageSource.getImageIcon(path);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (icon != null) {
			labelWidth = icon.getIconWidth();
			minFieldWidth = icon.getIconHeight();
		}
		field.width.setUnitValue(Unit.convertPixelToUnit(labelWidth));
		field.height.setUnitValue(Unit.convertPixelToUnit(minFieldWidth));
		if (labelField != null) {
			labelField.width.setUnitValue(Unit.convertPixelToUnit(labelWidth));
		}
	}

	@SuppressWarnings("unchecked")
	private void layoutFields(Vector labels, Vector fields, int x, int y) {
		int labelX = x;
		int labelY = y;
		int fieldX = x;
		int fieldY = y;

		// place the labels first; the fields follow them in a row
		if (labels != null && labels.size() > 0) {
			if (y > minFieldWidth + Unit.convertUnitToPixel(300) && fields.size() > 1) {
				labelY -= minFieldWidth + Unit.convertUnitToPixel(300);
			} else if (x > labelWidth + Unit.convertUnitToPixel(300)) {
				labelX -= labelWidth
						+ Unit.convertUnitToPixel(300);
			} else {
				fieldX += labelWidth + Unit.convertUnitToPixel(300);
			}

			for (int i = 0; i < labels.size(); i++) {
				JetRptTextField label = (JetRptTextField) labels.get(i);
				label.x.set(labelX);
				label.y.set(labelY);
				fieldX = labelX + label.width.get()
						+ Unit.convertUnitToPixel(300);
			}
		}

		for (int i = 0; i < fields.size(); i++) {
			JetRptField field = (JetRptField) fields.get(i);
			field.x.set(fieldX);
			field.y.set(fieldY);
			// Each further field starts labelWidth plus 5 pixels to the right of the previous one.
			fieldX += labelWidth + 5;
		}
	}

	/**
	 * Copies the dialog's default image path and name, then each of the four table columns, into
	 * the render under its own property name. Column 2 is also the fallback image list read by
	 * applyImageSize.
	 */
	private void setRenderProperties(JetRptRankRender render) {
		render.setDefaultImagePath(rankDialog.imagePathField());
		render.setDefaultName(rankDialog.nameField());
		Vector[] fields = rankDialog.getTableValue();
		render
				.setRenderValueByProperty(
						PropertyNameConstant.PROPERTY_NAMES[1273],
						fields[0], false);
		render
				.setRenderValueByProperty(
						PropertyNameConstant.PROPERTY_NAMES[1263],
						fields[1], false);
		render
				.setRenderValueByProperty(
						PropertyNameConstant.PROPERTY_NAMES[1061],
						fields[2], false);
		render
				.setRenderValueByProperty(
						PropertyNameConstant.PROPERTY_NAMES[1278],
						fields[3], false);
	}

}
