/*
 * Holds one dropped dataset field, filled in through its setters, and turns a drop of that field
 * into an insertion into the report model. insertEntity looks up the container from the
 * DropTarget; insertAfterValidate receives it directly. Both reach insertDroppedEntity, which
 * wraps the stored fields in a single EntityInfo and branches on the kind of designer container:
 * crosstab grid box, section part, table row, table cell, page header, page footer or flow
 * container. Every branch except the section part first refuses datasets that are JetRptHDSDataSet
 * instances, then works through inherited helpers and DesignerAPI. A non-null string returned from
 * DesignerAPI is shown in a message dialog. The setters must run before the drop, because the
 * fields are read at that moment.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ECrosstabGridBox;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageFooter;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.ecomponents.ETableRow;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.dnd.IEntitySourceDragged;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptSection;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptHDSDataSet;

/**
 * 목적 : 데이터셋 리소스 엔터티에 대한 Drag 동작 및 Drop시 동작 정의 클래스. 주요 매소드 : insertEntity
 */

public class TransferResourceEntity extends AbstractTransferEntity implements IEntitySourceDragged {
	/** 해당 리소스 엔터티가 속한 데이터셋 이름 */
	private String dataSetName = null;
	/** 해당 리소스 엔터티 테이블명 */
	private String tableName = null;
	/** 해당 리소스 엔터티 필드명 */
	private String fieldName = null;
	/** 해당 리소스 엔터티 표시 명 */
	private String displayName = null;
	/**
	 * Field kind copied into EntityInfo and DisplayFieldInfo. It starts at 26, the same value the
	 * flow-container branch substitutes for -1. The value 31 is refused in an LC environment and
	 * again inside crosstab insertion.
	 */
	private int fieldType = 26;
	/** 데이터 타입 */
	private int dataType = -1;

	/**
	 * 데이터셋 명 설정
	 * 
	 * @param dataSetNam 데이터셋 명
	 */
	public void setDataSetName(String dataSetNam) {
		// Used to look up the dataset for the HDS checks, for dataset inheritance and for group
		// insertion.
		dataSetName = dataSetNam;
	}

	/**
	 * 필드 타입 설정
	 * 
	 * @param fieldTyp 필드 타입
	 */
	public void setFieldType(int fieldTyp) {
		// Only the value in effect at drop time matters, because insertDroppedEntity copies it
		// into a fresh EntityInfo on each drop.
		fieldType = fieldTyp;
	}

	/**
	 * 데이터 타입 설정
	 * 
	 * @param dataTyp 데이터 타입
	 */
	public void setIDataType(int dataTyp) {
		// Read only by checkCrosstabLimit. There, codes 39, 40, 41, 81 and 82 restrict crosstab
		// drops, and the default -1 matches none of them.
		dataType = dataTyp;
	}

	/**
	 * 리소스 이름 설정
	 * 
	 * @param tableNam 리소스 이름
	 */
	public void setResourceEntityName(String tableNam) {
		// The value stored here is what crosstab and group insertions pass on as the column name
		// (set_blColumnName, insertGroup, insertGroupToTable).
		tableName = tableNam;
	}

	/**
	 * 표시 이름 설정
	 * 
	 * @param displayNam 표시 이름
	 */
	public void setDisplayName(String displayNam) {
		// Becomes the field name for crosstab summary and header fields, and the display name for
		// groups and flow fields.
		displayName = displayNam;
	}

	/**
	 * 필드 이름 설정
	 * 
	 * @param fieldNam 필드 이름
	 */
	public void setBLName(String fieldNam) {
		// Read only by the flow-container branch, where it fills the third DisplayFieldInfo
		// argument.
		fieldName = fieldNam;
	}

	/**
	 * 검증 이후 드랍된 엔터티를 컨테이너에 삽입한다.
	 * 
	 * @param E 드랍 이벤트
	 * @param container 대상 컨테이너
	 */
	@Override
	public void insertAfterValidate(DropTargetDropEvent E, ELayerContainer container) {
		// Runs the same dispatch as insertEntity, but with a container the caller has already
		// resolved instead of one found from the DropTarget.
		insertDroppedEntity(E, container);
	}

	@Override
	boolean insertAfterValidate(Container container, Mediator mediator) {
		return true;
	}

	/**
	 * Crosstab 내에 필드를 삽입한다.
	 * 
	 * @param container target 위치에 해당하는 컨테이너 정보
	 * @param target JetRptObject 객체
	 * @param reportResourceEntities 리포트 리소스 엔터티
	 */
	private void insertIntoCrosstab(ELayerContainer container, JetObject target, EntityInfo[] reportResourceEntities) {
		// Only the first entity is inserted; the others take part only in the dataset-name check.
		// A null target or an empty array ends the method with no message.
		if (target != null) {
			if (reportResourceEntities == null || reportResourceEntities.length == 0) {
				return;
			}
			// 파라미터 필드
			if (reportResourceEntities[0].fieldType == 31) {
				ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource
				        .getMessage("TRANSFER_RESOURCE_ENTITY_MESSAGE"));
				return;
			}
			String dSName = reportResourceEntities[0].dataSetName;
			// Every entity must carry a dataset name equal to the first one's; any null or
			// differing name aborts silently.
			if (!allInDataSet(reportResourceEntities, dSName)) {
				return;
			}
			ModelPeer modelPeer = null;
			// The crosstab itself uses the container's own peer for the dataset check; a
			// header-field target uses the peer of the container's parent component.
			if (target instanceof JetRptCTCrossTab) {
				modelPeer = container.getModelPeer();
			} else {
				modelPeer = ((EPeer) container.getParent()).getModelPeer();
			}
			if (!checkDataSetBeforeInsert(dSName, modelPeer)) {
				return;
			}
			// Label and title-field targets leave isHeaderField false, so for them the method ends
			// after the dataset check without inserting.
			boolean isXHeader = false;
			boolean isHeaderField = false;
			int depth = 0;
			if (target instanceof JetRptCTHdLabelField) {
			} else if (target instanceof JetRptCTHdDBField) {
				isXHeader = ((JetRptCTHdDBField) target).isXheader.get();
				depth = ((JetRptCTHdDBField) target).depth.get();
				isHeaderField = true;
			} else if (target instanceof JetRptCTHdDBTitleField) {
			} else if (target instanceof JetRptCTHdTextField) {
				isXHeader = ((JetRptCTHdTextField) target).isXheader.get();
				depth = ((JetRptCTHdTextField) target).depth.get();
				isHeaderField = true;
			} else if (target instanceof JetRptCTCrossTab) {
				// A drop on the crosstab body adds a summary field with a "Count" aggregation,
				// inserted as kind 2 at position 0.
				CTSumFldInfo sumFieldInfo = new CTSumFldInfo(reportResourceEntities[0].displayName, "Count", "");
				sumFieldInfo.set_blColumnName(reportResourceEntities[0].tableName);
				// Inheriting the dataset before the insert gives the crosstab the dataset that the
				// new field's column belongs to.
				inheritDataSet(container, (JetRptCTCrossTab) target, DataInfo.getCurDataSets().getDataSet(dSName));
				String ret = DesignerAPI.insertFieldsToCrosstab((JetRptCTCrossTab) target, 2,
				        sumFieldInfo, 0);
				if (ret != null) {
					ShowMessageDialog.showMessageDialog(dialogParent, ret);
				}
			}
			if (isHeaderField) {
				CTHdFldInfo hdFieldInfo = new CTHdFldInfo(reportResourceEntities[0].displayName, isXHeader, null, 0);
				hdFieldInfo.set_title("");
				hdFieldInfo.set_blColumnName(reportResourceEntities[0].tableName);
				// A header field's parent is cast to the crosstab, so the inheritance and the
				// insert both act on the enclosing crosstab.
				inheritDataSet(container, (JetRptCTCrossTab) target.getParent(), DataInfo
				        .getCurDataSets().getDataSet(dSName));
				// An X-header passes kind 0 and any other header passes kind 1, together with the
				// header's depth. For example, a JetRptCTHdDBField with isXheader false and depth
				// 2 inserts kind 1 at depth 2.
				String ret = DesignerAPI.insertFieldsToCrosstab((JetRptCTCrossTab) target.getParent(),
				        isXHeader ? 0 : 1, hdFieldInfo, depth);
				if (ret != null) {
					ShowMessageDialog.showMessageDialog(dialogParent, ret);
				}
			}
		}
	}

	/**
	 * target JetRptObject 에 리소스 엔터티로 그룹을 삽입한다.
	 * 
	 * @param container target 위치에 해당하는 컨테이너 정보
	 * @param target JetRptObject 객체
	 * @param reportResourceEntity 리포트 리소스 엔터티
	 */
	private void insertGroupIntoSection(ELayerContainer container, JetObject target, EntityInfo reportResourceEntity) {
		if (target != null) {
			if (reportResourceEntity == null) {
				return;
			}
			ModelPeer modelPeer = container.getModelPeer();
			if (!checkDataSetBeforeInsert(reportResourceEntity.dataSetName, modelPeer)) {
				return;
			}
			String dsName = reportResourceEntity.dataSetName;
			// The dataset is attached to the data container that getDataContainerByRptObject
			// resolves for the section, before insertGroup runs against the section itself.
			inheritDataSet(container, getDataContainerByRptObject(target), DataInfo.getCurDataSets().getDataSet(dsName));
			String ret = DesignerAPI.insertGroup(reportResourceEntity.tableName, reportResourceEntity.displayName,
			        reportResourceEntity.dataSetName, target);
			if (ret != null) {
				ShowMessageDialog.showMessageDialog(dialogParent, ret);
			}
		}
	}

	/**
	 * target JetRptTableCell 이 속한 테이블에 리소스 엔터티로 그룹을 삽입한다.
	 * 
	 * @param container target 위치에 해당하는 컨테이너 정보
	 * @param target JetRptTableCell 객체
	 * @param reportResourceEntity 리포트 리소스 엔터티
	 */
	private void insertGroupIntoCell(ELayerContainer container, JetRptTableCell target, EntityInfo reportResourceEntity) {
		// Resolves the table that owns the cell. If no table is found, the method returns with no
		// message.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(target);
		if (table != null) {
			if (reportResourceEntity == null) {
				return;
			}
			ModelPeer modelPeer = container.getModelPeer();
			if (!checkDataSetBeforeInsert(reportResourceEntity.dataSetName, modelPeer)) {
				return;
			}
			JetObject jetRptParent = (JetObject) target.getParent();
			// Walks up the ancestors to find the nearest enclosing JetRptTableGroup. The walk
			// stops at a null parent, which leaves jetRptParent null.
			while (jetRptParent != null && !(jetRptParent instanceof JetRptTableGroup)) {
				jetRptParent = (JetObject) jetRptParent.getParent();
			}
			if (jetRptParent instanceof JetRptTableGroup) {
				String ret = DesignerAPI.insertGroupToTable(table, (JetRptTableGroup) jetRptParent,
				        reportResourceEntity.tableName, reportResourceEntity.displayName,
				        reportResourceEntity.dataSetName);
				if (ret != null) {
					ShowMessageDialog.showMessageDialog(dialogParent, ret);
				}
			} else {
				// With no enclosing group found, null is passed as the group argument.
				String ret = DesignerAPI.insertGroupToTable(table, null, reportResourceEntity.tableName,
				        reportResourceEntity.displayName, reportResourceEntity.dataSetName);
				if (ret != null) {
					ShowMessageDialog.showMessageDialog(dialogParent, ret);
				}
			}
		}
	}

	/**
	 * 드랍된 리소스 엔터티를 대상 컨테이너에 삽입한다.
	 * 
	 * @param E 드랍 이벤트
	 */
	@Override
	public void insertEntity(DropTargetDropEvent E) {
		// getContainerForTarget may yield null, and insertDroppedEntity treats that as nothing to
		// do.
		insertDroppedEntity(E, getContainerForTarget((DropTarget) E.getSource()));
	}

	/**
	 * 데이터셋 리소스의 드랍 이벤트를 처리한다.
	 * 
	 * @param E 드랍 이벤트
	 * @param container 대상 컨테이너
	 */
	private void insertDroppedEntity(DropTargetDropEvent E, ELayerContainer container) {
		if (container == null) {
			return;
		}
		// This check comes before any container dispatch, so in an LC environment a field of kind
		// 31 is refused for every container type.
		if (ReportCapability.isLcEnv() && fieldType == 31) {
			ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("LC_INSERT_LIMIT", new Object[]{"Parameter"}));
			return ;
		}

		// A one-element array, because the crosstab and entity-insertion helpers take arrays.
		EntityInfo[] reportResourceEntities = new EntityInfo[1];
		reportResourceEntities[0] = new EntityInfo(displayName, tableName, fieldName, dataSetName, fieldType);

		if (container instanceof ECrosstabGridBox) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			// check limit
			if (!checkCrosstabLimit(container)) {
				return;
			}
			insertIntoCrosstab(container, (JetObject) container.getModelPeer().getModel(), reportResourceEntities);
		} else if (container instanceof ESectionPart) {
			Component component = ((DropTarget) E.getSource()).getComponent();
			// A drop onto an MLabel inside a section part inserts a group rather than a field at
			// the drop point. This branch has no HDS check of its own.
			if (component instanceof MLabel) {
				insertGroupIntoSection(container, (JetRptSection) container.getModelPeer().getModel(), reportResourceEntities[0]);
			} else {
				insertEntities(container, (JetObject) container.getModelPeer().getModel(), reportResourceEntities, E
				        .getLocation().x, E.getLocation().y);
			}

		} else if (container instanceof ETableRow) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			JetRptTableRowObject row = (JetRptTableRowObject) container.getModelPeer().getModel();
			// The row's first child cell is used as the anchor for finding the table and its
			// group, so the row must have at least one child.
			insertGroupIntoCell(container, (JetRptTableCell) row.getChildren().get(0), reportResourceEntities[0]);
		} else if (container instanceof ETableCell) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			// Unlike the header, footer and section branches, a cell drop goes through
			// insertTableEntities with the drop coordinates.
			insertTableEntities(container, (JetObject) container.getModelPeer().getModel(), reportResourceEntities, E
			        .getLocation().x, E.getLocation().y);
		} else if (container instanceof EPageHeader) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			insertEntities(container, (JetRptHeaderPanel) container.getModelPeer().getModel(), reportResourceEntities, E
			        .getLocation().x, E.getLocation().y);
		} else if (container instanceof EPageFooter) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			insertEntities(container, (JetRptFooterPanel) container.getModelPeer().getModel(), reportResourceEntities, E
			        .getLocation().x, E.getLocation().y);
		} else if (container instanceof IFlowContainer) {
			// check hds
			if (DataInfo.getCurDataSets().getDataSet(dataSetName) instanceof JetRptHDSDataSet) {
				ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("HDSLimitation"));
				return;
			}
			// Flow containers check the dataset here, because this branch builds the field itself
			// instead of going through insertEntities.
			if (!checkDataSetBeforeInsert(dataSetName, container.getModelPeer())) {
				return;
			}
			Vector listToinsert = new Vector(2);
			// 필드 타입이 지정되지 않았으면 기본 타입을 사용한다.
			if (reportResourceEntities[0].fieldType == -1) {
				// The default of 26 is substituted only in this branch; other branches pass -1 on
				// as it is.
				reportResourceEntities[0].fieldType = 26;
			}
			DisplayFieldInfo displayFieldInfo = new DisplayFieldInfo(reportResourceEntities[0].tableName,
			        reportResourceEntities[0].displayName, reportResourceEntities[0].fieldName, null);
			displayFieldInfo.setFieldType(reportResourceEntities[0].fieldType);
			// createAfieldWithLabel receives the empty vector and returns the objects to place,
			// which are held in vsResult.
			Vector vsResult = createAfieldWithLabel(listToinsert, dataSetName, displayFieldInfo);
			inheritDataSet(container,
			        getDataContainerByRptObject((JetObject) container.getModelPeer().getModel()),
			        DataInfo.getCurDataSets().getDataSet(reportResourceEntities[0].dataSetName));
			// Fields are arranged relative to the origin first; insertObjectToFlow then places
			// them at the drop point.
			arrangeFields(vsResult, 0, 0);
			insertObjectToFlow(container, vsResult, (int) E.getLocation().getX(), (int) E.getLocation().getY());
		}
	}

	/**
	 * Returns true outside web-report and LC environments. Otherwise, dropping data codes 40, 41,
	 * 81 or 82 onto a header field shows CROSSTAB_DND_LIMIT1 and fails. For example, code 40 gives
	 * "Aggregation" and code 41 gives "Detail". Code 39 fails only on the crosstab body, with
	 * CROSSTAB_DND_LIMIT2.
	 */
	private boolean checkCrosstabLimit(ELayerContainer container) {
		boolean valid = true;
    	if( ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            boolean isServerSummary = dataType == 40;
            boolean isSets = dataType == 39;
            boolean isIDS = dataType == 41;
            boolean isDynamic = dataType == 81;
            boolean isARMG2 = dataType == 82;
            boolean isExtra = isServerSummary || isIDS ||  isDynamic || isARMG2;
            JetObject target = (JetObject) container.getModelPeer().getModel();
            if ((target instanceof JetRptCTHdDBField || target instanceof JetRptCTHdTextField) && isExtra) {
                String typeString = "";
                if (isServerSummary) {
                    typeString = "Aggregation";
                } else if (isIDS) {
                    typeString = "Detail";
                } else if (isDynamic) {
                    typeString = "Dynamic Formula";
                } else if (isARMG2) {
                    typeString = "Aggregation";
                }
                ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("CROSSTAB_DND_LIMIT1", new Object[]{typeString}));
                valid = false;
            } else {
                if (target instanceof JetRptCTCrossTab && isSets) {
                    ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("CROSSTAB_DND_LIMIT2"));
                    valid = false;
                }
            }
        }
		return valid;
	}

    /**
     * 다이얼로그 표시 부모 설정
     * @param container 다이얼로그 부모 컨테이너
     */
    public void setDialogContainer(Container container){
        // Parent for the dialogs in the crosstab and group insertion helpers; insertDroppedEntity
        // parents its own dialogs to the container instead.
        dialogParent = container;
    }
}
