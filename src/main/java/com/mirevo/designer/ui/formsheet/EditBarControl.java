/*
 * Keeps the enabled and selected states of the designer's edit-bar items in step with the current
 * selection or text caret. refreshEditorBar with markers swaps container cells for their
 * container's mark, then runs a fixed chain of update methods, each writing keyed items into
 * itemPool. Later steps overwrite items set earlier, so the call order fixes the final copy, cut,
 * delete and position states. The EEditor overload reads Swing style attributes instead of model
 * properties. Web and LC sessions often take menu flags from WebCapability or LCCapability in
 * place of model checks, and canConditionalFormat carries state from object selection into text
 * editing.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IChildrenRemove;
import com.mirevo.designer.jec.IFlowPropertySource;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.IMultiValue;
import com.mirevo.designer.jec.IOwnerCopy;
import com.mirevo.designer.jec.IOwnerRemove;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ISupportFlowRelativeProperty;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.TextFormatable;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.ELayer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ESubReport;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.transfers.TransferRule;
import com.mirevo.designer.ui.viewers.strategy.EditBarListener;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.LCCapability;
import com.mirevo.designer.util.WebCapability;

import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.sql.Types;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptDBField;
import jet.report.JetRptMap;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptSectionPagePanel;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.report.gmap.JetRptGMap;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.PageLogic;
import jet.universe.JetUResourceEntity;

public class EditBarControl implements EditBarListener {
	/**
	 * Used only to find the active EReport when LC menu flags depend on whether its form sheet is
	 * checked; canbeDelete uses the editor's own mediator instead.
	 */
	private ViewMediator mediator;
	/**
	 * Target of every setEnabled, setSelected, setFont, setFontColor and setStyle call; items are
	 * addressed by string keys such as "merge" or "fontbold".
	 */
	private ItemPool itemPool;

	public EditBarControl(ItemPool itemPool, ViewMediator mediator) {
		this.itemPool = itemPool;
		this.mediator = mediator;
	}

	/**
	 * Each entry is cast to MSelect, so the array must hold only markers. The updates run in a
	 * fixed order that matters: updateEditState sets copy, cut, delete and the position items
	 * first, and updateDeleteState, updateCopyState and updatePositionState overwrite them
	 * afterwards with their own checks.
	 */
	public void refreshEditorBar(Object[] selectedModels, Object copyableObject) {
		MSelect[] array = new MSelect[selectedModels.length];
		for (int i = 0; i < selectedModels.length; i++) {
			array[i] = (MSelect) selectedModels[i];
			if (selectedModels[i] != null && ((MSelect) selectedModels[i]).getComponent() instanceof ESubstantiveContainerCell) {
				// A marker on an ESubstantiveContainerCell is replaced by the mark of its parent
				// container, so the bar judges the container and not the cell; selectedModels
				// itself keeps the original entry.
				ECompositeContainer container = (ECompositeContainer) array[i].getParent();
				array[i] = container.getMark(container);
			}
		}
		updateEditState(array, copyableObject);
		updateMergeState(array);
		updateInsertSummaryState(array);
		updateFreezeState(array);
		updatePageInsertState(array);
		updateAlignmentStyle(array);
		updatePositionState(array);
		updateDeleteState(array);
		updateCopyState(array);
		updateInsertDataObjectState(array);
	}

	/**
	 * Shows the style sheet of the first selection only. Charts keep their style in fields, and
	 * tables, crosstabs and section objects keep it in the StyleInherit and StyleFile properties.
	 * For any other model, or for an empty selection, the style box is left as it was.
	 */
	private void updateAlignmentStyle(MSelect[] mselects) {
		if (mselects == null || mselects.length == 0) {
			return;
		}
		JetObject model = (JetObject) ((EPeer) mselects[0].getComponent()).getModelPeer().getModel();
		boolean styleInherit = true;
		String styleFile = "";
		if (model instanceof JetRptChartPlatform) {
			styleInherit = ((JetRptChartPlatform) model).styleInherit.get();
			styleFile = ((JetRptChartPlatform) model).styleName.get();
		} else if (model instanceof JetRptNewTable || model instanceof JetRptCTCrossTab || model instanceof JetRptSectionObject) {
			styleInherit = ((JetBoolean) model.nameToProperty("StyleInherit")).booleanValue();
			styleFile = ((JetString) model.nameToProperty("StyleFile")).get();
		} else {
			return;
		}
		// Inheritance wins over a named file. A null or blank file name, or one equal to None*.css
		// ignoring case, is shown as <No Style>; any other name is shown as it is.
		if (styleInherit) {
			styleFile = "<Inherit Style>";
		} else if (styleFile == null || styleFile.trim().length() == 0 || styleFile.equalsIgnoreCase("None*.css")) {
			styleFile = "<No Style>";
		}
		itemPool.setStyle(styleFile);
	}

	/**
	 * Covers four cases. Nothing selected disables merge. A single selection enables merge only
	 * for a table cell spanning more than one column or for a tabular cell, and then also shows
	 * the item selected. Several cells of one table go through a row-adjacency test, several cells
	 * of one tabular go through a rectangle test, and any other mix disables merge. mergeSelected
	 * stays false whenever more than one item is selected.
	 */
	private void updateMergeState(MSelect[] mselects) {
		boolean mergeEnabled = true;
		boolean mergeSelected = false;
		if (mselects == null || mselects.length <= 0) {
			itemPool.setEnabled("merge", false);
			itemPool.setSelected("merge", false);
		} else if (mselects.length == 1) {
			EPeer ec = (EPeer) mselects[0].getComponent();
			Object modelObj = ec.getModelPeer().getModel();
			if (modelObj instanceof JetRptTableCell) {
				// Example: a cell whose getColNum() is 3 gives true, while a single-column cell
				// gives false.
				mergeEnabled = ((JetRptTableCell) modelObj).getColNum() > 1;
				mergeSelected = mergeEnabled;
			} else if (modelObj instanceof JetRptTabularCell) {
				mergeEnabled = modelObj instanceof JetRptTabularCell;
				mergeSelected = mergeEnabled;
			} else {
				mergeEnabled = false;
				mergeSelected = false;
			}
		} else if (!isMixedContainer(mselects, true)) {
			// table cells can be merged only when they lie in one row and are adjacent
			JetRptTableCell cell = (JetRptTableCell) ((EPeer) mselects[0].getComponent()).getModelPeer().getModel();
			// lineCells holds {xIndex, colNum} pairs kept sorted by xIndex. The first cell seeds
			// it, so the insertion loop below always finds at least one entry.
			Vector lineCells = new Vector();
			lineCells.add(new int[] { cell.getXIndex(), cell.getColNum() });
			for (int i = 1; i < mselects.length; i++) {
				EPeer ec = (EPeer) mselects[i].getComponent();
				Object modelObj = ec.getModelPeer().getModel();
				// A cell in a different row from the first one disables merge and stops the scan.
				if (((JetRptTableCell) modelObj).getYIndex() != (cell).getYIndex()) {
					mergeEnabled = false;
					break;
				}
				int x = ((JetRptTableCell) modelObj).getXIndex();
				// This is an insertion-sort step. The pair goes before the first entry with a
				// larger xIndex, or at the end when none is larger; an equal xIndex is placed
				// after the existing entry.
				for (int j = 0; j < lineCells.size(); j++) {
					if (x < ((int[]) lineCells.get(j))[0]) {
						lineCells.insertElementAt(new int[] { x, ((JetRptTableCell) modelObj).getColNum() }, j);
						break;
					}
					if (j == lineCells.size() - 1) {
						lineCells.add(new int[] { x, ((JetRptTableCell) modelObj).getColNum() });
						break;
					}
				}
			}
			if (mergeEnabled) {
				// Each cell must end exactly where the next one begins. With pairs {0,2} and
				// {2,1}, 0+2 equals 2, so the cells touch. With {0,1} and {2,1}, 0+1 is 1, not 2,
				// so there is a gap and merge is disabled.
				for (int i = 0; i < lineCells.size() - 1; i++) {
					int[] cc1 = (int[]) lineCells.get(i);
					int[] cc2 = (int[]) lineCells.get(i + 1);
					if (cc1[0] + cc1[1] != cc2[0]) {
						mergeEnabled = false;
						break;
					}
				}
			}
		} else {
			if (!isMixedContainer(mselects, false)) {
				// tabular cells can be merged only when they fill their bounding rectangle
				int num = mselects.length;
				int maxX = 0;
				int maxY = 0;
				int minX = 0;
				int minY = 0;
				int occupiedCount = 0;
				JetRptTabularCell cell = (JetRptTabularCell) ((EPeer) mselects[0].getComponent()).getModelPeer().getModel();
				// Bounds are inclusive grid coordinates: a cell at startX 1 with gridWidth 2
				// covers columns 1 and 2, so its maxX is 1+2-1=2. The minimums are seeded from the
				// first cell's maximums and lowered in the loop, which revisits that first cell.
				maxX = cell.startX.get() + cell.gridWidth.get() - 1;
				maxY = cell.startY.get() + cell.gridHeight.get() - 1;
				minX = maxX;
				minY = maxY;
				for (int i = 0; i < num; i++) {
					EPeer ec = (EPeer) mselects[i].getComponent();
					Object modelObj = ec.getModelPeer().getModel();
					cell = (JetRptTabularCell) modelObj;
					maxX = Math.max(cell.startX.get() + cell.gridWidth.get() - 1, maxX);
					maxY = Math.max(cell.startY.get() + cell.gridHeight.get() - 1, maxY);
					minX = Math.min(cell.startX.get(), minX);
					minY = Math.min(cell.startY.get(), minY);
					// Sums the areas of all selected cells, for comparison below with the area of
					// their bounding box.
					occupiedCount += cell.gridHeight.get() * cell.gridWidth.get();
				}
				// Merge is allowed only when the cells tile their bounding box. Cells at (0,0) and
				// (1,0), each 1x1, give a 2x1 box of area 2 and occupy 2, so merge is on. Cells at
				// (0,0) and (1,1) give a 2x2 box of area 4 but occupy only 2, so merge is off.
				if ((maxX - minX + 1) * (maxY - minY + 1) == occupiedCount && num > 1) {
					mergeEnabled = true;
				} else {
					mergeEnabled = false;
				}
			} else {
				mergeEnabled = false;
			}
		}
		itemPool.setEnabled("merge", mergeEnabled);
		itemPool.setSelected("merge", mergeSelected);
	}

	/**
	 * Returns false only when every selection's model is a cell of the requested kind
	 * (JetRptTableCell when isTable, JetRptTabularCell otherwise) and all of them share one owner.
	 * For tabular cells the owner is the direct parent; for table cells it is the table found by
	 * the table logic. A null or empty array returns false.
	 */
	private boolean isMixedContainer(MSelect[] mselects, boolean isTable) {
		int num = (mselects == null ? 0 : mselects.length);
		if (!isTable) {
			JetRptTabular tabular = null;
			for (int i = 0; i < num; i++) {
				EPeer ec = (EPeer) mselects[i].getComponent();
				Object modelObj = ec.getModelPeer().getModel();
				if (!(modelObj instanceof JetRptTabularCell)) {
					return true;
				}
				if (tabular == null) {
					tabular = (JetRptTabular) ((JetRptTabularCell) modelObj).getParent();
				} else if (tabular != (JetRptTabular) ((JetRptTabularCell) modelObj).getParent()) {
					return true;
				}
			}
		} else {
			JetRptNewTable table = null;
			for (int i = 0; i < num; i++) {
				EPeer ec = (EPeer) mselects[i].getComponent();
				Object modelObj = ec.getModelPeer().getModel();
				if (!(modelObj instanceof JetRptTableCell))
					return true;
				if (table == null)
					table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject) modelObj);
				else if (table != ObjectLogicFactory.getTableLogic().getTable((JetRptObject) modelObj))
					return true;
			}
		}
		return false;
	}

	/**
	 * check whether a page panel or page break can be inserted.
	 */
	private void updatePageInsertState(MSelect[] mselects) {
		// Starts true and is cleared by any selection that is not an ESectionPart, whose section
		// has no mark on an EPage, for which isVer7Report is false, or whose model lies inside a
		// page or is a page header or footer section. An empty selection keeps both items enabled.
		boolean pageInsertEnable = true;
		PageLogic pageLogic = ObjectLogicFactory.getPageLogic();
		for (int i = 0; i < mselects.length; i++) {
			Component comp = mselects[i].getComponent();
			if (comp instanceof ESectionPart) {
				ESectionObj section = (ESectionObj) comp.getParent();
				if (section.getMark(section) != null && section.getMark(section).getParent() instanceof EPage && isVer7Report(section)) {
					Object obj = ((ESectionPart) comp).getModelPeer().getModel();
					if ((pageLogic.isContainedInPage((JetRptObject) obj) || obj instanceof JetRptSectionPageFooter || obj instanceof JetRptSectionPageHeader)) {
						pageInsertEnable = false;
					}
				} else {
					pageInsertEnable = false;
				}
			} else {
				pageInsertEnable = false;
			}
			// Runs for every selection, so the header and footer items end up reflecting the last
			// selection that lies on a non-LC EPage.
			refreshPageHeaderFooterBar(mselects[i]);
		}
		// In an LC environment the menu flag string decides and the checks above are ignored; only
		// the exact string "true" enables the item.
		itemPool.setEnabled("insertPagePanel", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPagePanel").equals("true") : pageInsertEnable);
		itemPool.setEnabled("insertPageBreak", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPageBreak").equals("true") : pageInsertEnable);
	}

	/**
	 * Delete and cut share one verdict: every selection must pass canbeDelete, and the first
	 * refusal stops the scan. These values overwrite the ones updateEditState set earlier in
	 * refreshEditorBar.
	 */
	private void updateDeleteState(MSelect[] mselects) {
		boolean canDelete = true;
		for (int i = 0; i < mselects.length; i++) {
			if (!canbeDelete(mselects[i].getComponent())) {
				canDelete = false;
				break;
			}
		}
		itemPool.setEnabled("delete", canDelete);
		itemPool.setEnabled("cut", canDelete);
	}

	/**
	 * Touches copy only for components that implement IOwnerCopy or, in LC, for reference
	 * parameter fields. A selection of neither kind leaves the value set by updateEditState. The
	 * first owner that refuses copying ends the method, so a later copyable selection cannot
	 * re-enable the item.
	 */
	private void updateCopyState(MSelect[] mselects) {
		for (int i = 0; i < mselects.length; i++) {
			Component comp = mselects[i].getComponent();
			if (comp instanceof IOwnerCopy) {
				boolean canbeCopy = ((IOwnerCopy) comp).canBeCopy();
				itemPool.setEnabled("copy", canbeCopy);
				if (!canbeCopy) {
					return;
				}
			}
			// In LC a reference parameter field disables copy and stops the scan, whatever the
			// other selections are.
			if (ReportCapability.isLcEnv()) {
				if (comp instanceof EPeer) {
					EPeer ec = (EPeer) comp;
					if (ec.getModelPeer() != null) {
						Object modelObj = ec.getModelPeer().getModel();
						if (modelObj instanceof JetRptRefParameterField) {
							itemPool.setEnabled("copy", false);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Used while a chart is edited. Delete and cut are enabled if any selected model is a
	 * JetRptChartPlatform, and disabled otherwise, including for an empty vector. The mediator
	 * argument is used here, not the field.
	 */
	public void refreshControlBarInChart(ViewMediator mediator) {
		Vector v = mediator.getSelectedModelsVector();
		boolean enable = false;
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i) instanceof JetRptChartPlatform) {
				enable = true;
				break;
			}
		}
		itemPool.setEnabled("delete", enable);
		itemPool.setEnabled("cut", enable);
	}

	/**
	 * Every selection must supply an IFlowPropertySource adapter with flow properties enabled;
	 * otherwise all position items are disabled and the scan stops. Relative positioning follows
	 * the last examined selection that supplies ISupportFlowRelativeProperty, because each such
	 * selection overwrites canSupportRelative. This method runs after updateEditState, so its
	 * results replace the position states set there.
	 */
	private void updatePositionState(MSelect[] mselects) {
		boolean canSettlePosition = true;
		boolean canSupportRelative = true;
		for (int i = 0; i < mselects.length; i++) {
			Component component = mselects[i].getComponent();
			IFlowPropertySource sourceProvider = (IFlowPropertySource) ((EPeer) component).getAdapter(IFlowPropertySource.class);
			if (sourceProvider == null || !sourceProvider.enableFlowProperties()) {
				canSettlePosition = false;
				break;
			}
			ISupportFlowRelativeProperty propertySource = (ISupportFlowRelativeProperty) ((EPeer) component).getAdapter(ISupportFlowRelativeProperty.class);
			if (propertySource != null) {
				canSupportRelative = propertySource.supportFlowRelativeProperty();
			}
		}
		// Web and LC sessions take the position items from their menu flags, compared ignoring
		// case, and skip the model checks.
		if (ReportCapability.isWebReport()) {
			itemPool.setEnabled("changeStatic", WebCapability.getMenuEnable("changeStatic").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeRelative", WebCapability.getMenuEnable("changeRelative").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeAbsolute", WebCapability.getMenuEnable("changeAbsolute").equalsIgnoreCase("true"));
			itemPool.setEnabled("arrowChangePosition", WebCapability.getMenuEnable("arrowChangePosition").equalsIgnoreCase("true"));
			itemPool.setEnabled("changePositionShowBtn", WebCapability.getMenuEnable("changePositionShowBtn").equalsIgnoreCase("true"));
		} else if (ReportCapability.isLcEnv()) {
			itemPool.setEnabled("changeStatic", LCCapability.getMenuEnable("changeStatic").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeRelative", LCCapability.getMenuEnable("changeRelative").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeAbsolute", LCCapability.getMenuEnable("changeAbsolute").equalsIgnoreCase("true"));
			itemPool.setEnabled("arrowChangePosition", LCCapability.getMenuEnable("arrowChangePosition").equalsIgnoreCase("true"));
			itemPool.setEnabled("changePositionShowBtn", LCCapability.getMenuEnable("changePositionShowBtn").equalsIgnoreCase("true"));
		} else {
			itemPool.setEnabled("changeStatic", canSettlePosition);
			// Uses the non-short-circuit & on two booleans that are already computed, so the
			// result is the same as with &&.
			itemPool.setEnabled("changeRelative", canSettlePosition & canSupportRelative);
			itemPool.setEnabled("changeAbsolute", canSettlePosition);
			itemPool.setEnabled("arrowChangePosition", canSettlePosition);
			itemPool.setEnabled("changePositionShowBtn", canSettlePosition);
		}
	}

	/**
	 * Decides deletion in stages. First the component may veto itself through IOwnerRemove. Then
	 * its parent may veto through IChildrenRemove, or, when the parent is an EEditor, the editor's
	 * owner may veto. A null component counts as deletable.
	 */
	public boolean canbeDelete(Component comp) {
		if (comp != null) {
			boolean permittedRemove = true;
			if (comp instanceof IOwnerRemove) {
				permittedRemove = ((IOwnerRemove) comp).canbeRemoveOwner();
			}
			if (permittedRemove) {
				if (comp.getParent() instanceof IChildrenRemove) {
					permittedRemove = ((IChildrenRemove) comp.getParent()).canbeRemoveChild(comp);
				} else if (comp.getParent() instanceof EEditor) {
					EEditor editor = (EEditor) comp.getParent();
					if (editor.getOwner() instanceof IChildrenRemove) {
						permittedRemove = ((IChildrenRemove) editor.getOwner()).canbeRemoveChild(comp);
					}
					// In web and LC sessions the check widens to every model selected in the
					// editor's mediator. A text field in a table header row, or a DB field in a
					// table detail row, blocks deletion at once.
					ViewMediator mediator = (ViewMediator) editor.getMediator();
					List models = mediator.getSelectedModels();
					if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
						for (int i = 0; i < models.size(); i++) {
							JetObject obj = (JetObject) models.get(i);
							if ((obj instanceof JetRptTextField && findTableRow(obj) instanceof JetRptTableHeader) || (obj instanceof JetRptDBField && findTableRow(obj) instanceof JetRptTableDetail)) {
								return false;
							}
						}
					}
				}
			}
			// Once removal is allowed, a version-compatibility adapter has the final say through
			// canbeMarker. Failing that, a layout adapter refuses containers that hold only
			// tabular content. The component is cast to IAdaptable here, so it must implement that
			// interface.
			if (permittedRemove) {
				IVersionCompatibleSource source = (IVersionCompatibleSource) ((IAdaptable) comp).getAdapter(IVersionCompatibleSource.class);
				if (source != null) {
					return source.canbeMarker();
				}
				ILayoutCapability layoutCapability = (ILayoutCapability) ((IAdaptable) comp).getAdapter(ILayoutCapability.class);
				if (layoutCapability != null) {
					return !layoutCapability.isTabularOnlyContainer();
				}
			}
			return permittedRemove;
		}
		return true;
	}

	/**
	 * Null, or any model other than a table, section object or chart, disables both items. In the
	 * default environment a chart also ends with both items disabled, tables allow groups only,
	 * and section objects allow both groups and UDO. Web and LC sessions use their menu flags
	 * instead.
	 */
	public void refreshGroupReference(Object obj) {
		if (obj != null) {
			if (obj instanceof JetRptNewTable || obj instanceof JetRptSectionObject || (obj instanceof JetRptChartPlatform)) {
				if (ReportCapability.isWebReport()) {
					itemPool.setEnabled("insertGroup", WebCapability.getMenuEnable("insertGroup").equalsIgnoreCase("true"));
					itemPool.setEnabled("insertUDO", WebCapability.getMenuEnable("insertUDO").equalsIgnoreCase("true"));
				} else if (ReportCapability.isLcEnv()) {
					itemPool.setEnabled("insertGroup", LCCapability.getMenuEnable("insertGroup").equalsIgnoreCase("true"));
					itemPool.setEnabled("insertUDO", LCCapability.getMenuEnable("insertUDO").equalsIgnoreCase("true"));
				} else {
					itemPool.setEnabled("insertGroup", obj instanceof JetRptNewTable || obj instanceof JetRptSectionObject);
					itemPool.setEnabled("insertUDO", obj instanceof JetRptSectionObject);
				}
			} else {
				itemPool.setEnabled("insertGroup", false);
				itemPool.setEnabled("insertUDO", false);
			}
		} else {
			itemPool.setEnabled("insertGroup", false);
			itemPool.setEnabled("insertUDO", false);
		}
	}

	/**
	 * Has no body, so a call changes no bar item.
	 */
	public void refreshSubReportReference(Object obj) {
	}

	/**
	 * True only when obj is a JRObjectTemplate whose position value is 2, more than one marker is
	 * selected, and at least two selected models are templates with that same position value. It
	 * returns as soon as the second match is found. The result feeds allowTemplateEdit, which
	 * gates the alignment and spacing items.
	 */
	private boolean hasMultipleTemplateSelection(MSelect[] mSelects, Object obj) {
		if (obj == null)
			return false;
		if (mSelects.length <= 1)
			return false;
		if (obj instanceof JRObjectTemplate) {
			if (((JRObjectTemplate) obj).getPosition().intValue() != 2)
				return false;
		} else
			return false;

		int template_count = 0;
		for (MSelect mSelect : mSelects) {
			EPeer ec = (EPeer) mSelect.getComponent();
			Object modelObj = ec.getModelPeer().getModel();
			if (modelObj instanceof JRObjectTemplate && ((JRObjectTemplate) modelObj).getPosition().intValue() == 2) {
				++template_count;
				if (template_count > 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Computed by updateEditState for the latest object selection. updateFromEditor reuses it when
	 * the caret is at position 0, so text editing shows the conditional-formatting state of the
	 * object being edited.
	 */
	private boolean canConditionalFormat = false;

	private void updateEditState(MSelect[] selects, Object copyableModel) {
		// Each formatting flag starts true only if something is selected and is then ANDed with
		// what every selection's TextFormatable allows. With no selection all of these flags stay
		// false, while allowContainerEdit stays true.
		boolean canBold = selects.length > 0;
		boolean canItalic = selects.length > 0;
		boolean canFontSize = selects.length > 0;
		boolean canFontFace = selects.length > 0;
		boolean canAlignment = selects.length > 0;
		boolean canBackgroundColor = selects.length > 0;
		boolean canForegroundColor = selects.length > 0;
		boolean canStrikeOut = selects.length > 0;
		boolean canUnderLine = selects.length > 0;
		boolean allowContainerEdit = true;
		boolean allowTemplateEdit = hasMultipleTemplateSelection(selects, copyableModel);
		boolean allowDefaultStyle = true;
		for (MSelect mselect : selects) {
			EPeer ec = (EPeer) mselect.getComponent();
			Object modelObj = ec.getModelPeer().getModel();
			// Only a single selection qualifies. It must be either a map, or a crosstab, DB,
			// parameter or system field that is ConditionalFormatable, allows conditional
			// formatting and is bound to a report data set. With several selections the result is
			// false.
			canConditionalFormat = selects.length == 1 && modelObj instanceof JetRptGMap || selects.length == 1 && (modelObj instanceof JetRptCTAggField || modelObj instanceof JetRptCTDBField || modelObj instanceof JetRptDBField || modelObj instanceof JetRptParameterField || modelObj instanceof JetRptSystemField) && (modelObj instanceof ConditionalFormatable) && ((ConditionalFormatable) modelObj).canDoConditionalFormatting() && modelObj instanceof JetObject && DesignerWrapAPI.getRptDataSetByRptObject((JetObject) modelObj) != null;
			// For z-order moves and for copy, cut and delete, every selection must be a painter,
			// shape, composite container or subreport. These two flags are updated before the
			// painter check below, so the selection that ends the loop is still counted.
			allowContainerEdit = (ec instanceof EComponentPainter | ec instanceof IShape | ec instanceof ECompositeContainer | ec instanceof ESubReport) & allowContainerEdit;
			allowTemplateEdit = (ec instanceof EComponentPainter || ec instanceof ECompositeContainer) & allowTemplateEdit;
			// Multi-value components are judged by the component that renders them.
			if (ec instanceof IMultiValue) {
				ec = ((IMultiValue) ec).getRenderComponent();
			}
			if (ec instanceof EComponentPainter) {
				JetProperty p = ((JetObject) ec.getModelPeer().getModel()).nameToProperty("FontFace");
				TextFormatable formatable = ((EComponentPainter) ec).getTextFormatable();
				// Bold and italic are checked only when there is no FontFace property or its
				// inspector value does not start with "*"; otherwise both keep their previous
				// value.
				if (p == null || !p.getInspValue().startsWith("*")) {
					canBold = formatable.canFontBold() & canBold;
					canItalic = formatable.canFontItalic() & canItalic;
				}
				canFontSize = formatable.canFontSize() & canFontSize;
				canFontFace = formatable.canFontFace() & canFontFace;
				canAlignment = formatable.canAlignment() & canAlignment;
				canBackgroundColor = formatable.canBackgroundColor() & canBackgroundColor;
				canForegroundColor = formatable.canForegroundColor() & canForegroundColor;
				canStrikeOut = formatable.canStrikeOut() & canStrikeOut;
				canUnderLine = formatable.canUnderLine() & canUnderLine;
				// The position items stay allowed only if every selection's model is a
				// JRObjectTemplate.
				allowDefaultStyle = ec.getModelPeer().getModel() instanceof JRObjectTemplate && allowDefaultStyle;
			} else {
				// A selection without a painter disables all text formatting and ends the scan,
				// since no later selection could turn a flag back on.
				canBold = canItalic = canFontSize = canFontFace = canAlignment = canBackgroundColor = canForegroundColor = canStrikeOut = canUnderLine = false;
				break;
			}
		}
		itemPool.setEnabled("left", canAlignment);
		itemPool.setEnabled("center", canAlignment);
		itemPool.setEnabled("right", canAlignment);
		itemPool.setEnabled("justify", canAlignment);

		itemPool.setEnabled("setForegroundColor", canForegroundColor);
		itemPool.setEnabled("setBackgroundColor", canBackgroundColor);

		itemPool.setEnabled("conditionalFormatting", canConditionalFormat);

		itemPool.setEnabled("moveToBack", allowContainerEdit);
		itemPool.setEnabled("moveBackward", allowContainerEdit);
		itemPool.setEnabled("moveToFront", allowContainerEdit);
		itemPool.setEnabled("moveForward", allowContainerEdit);

		itemPool.setEnabled("fontFace", canFontFace);
		itemPool.setEnabled("fontSize", canFontSize);
		itemPool.setEnabled("fontbold", canBold);
		itemPool.setEnabled("fontitalic", canItalic);
		itemPool.setEnabled("underline", canUnderLine);

		itemPool.setEnabled("alignLeft", allowTemplateEdit);
		itemPool.setEnabled("alignRight", allowTemplateEdit);
		itemPool.setEnabled("alignTop", allowTemplateEdit);
		itemPool.setEnabled("alignBottom", allowTemplateEdit);
		itemPool.setEnabled("alignVertical", allowTemplateEdit);
		itemPool.setEnabled("alignHorizontal", allowTemplateEdit);
		itemPool.setEnabled("alignVDSpace", allowTemplateEdit);
		itemPool.setEnabled("alignHDSpace", allowTemplateEdit);

		itemPool.setEnabled("previewWebReport", ReportCapability.isWebReport());
		itemPool.setEnabled("browserInIE", !ReportCapability.isWebReport());

		// Web and LC read the position items from menu flags. In the default environment they
		// follow allowDefaultStyle, but updatePositionState runs later in refreshEditorBar and
		// sets them again.
		if (ReportCapability.isWebReport()) {
			itemPool.setEnabled("changeStatic", WebCapability.getMenuEnable("changeStatic").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeRelative", WebCapability.getMenuEnable("changeRelative").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeAbsolute", WebCapability.getMenuEnable("changeAbsolute").equalsIgnoreCase("true"));
			itemPool.setEnabled("arrowChangePosition", WebCapability.getMenuEnable("arrowChangePosition").equalsIgnoreCase("true"));
			itemPool.setEnabled("changePositionShowBtn", WebCapability.getMenuEnable("changePositionShowBtn").equalsIgnoreCase("true"));
		} else if (ReportCapability.isLcEnv()) {
			itemPool.setEnabled("changeStatic", LCCapability.getMenuEnable("changeStatic").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeRelative", LCCapability.getMenuEnable("changeRelative").equalsIgnoreCase("true"));
			itemPool.setEnabled("changeAbsolute", LCCapability.getMenuEnable("changeAbsolute").equalsIgnoreCase("true"));
			itemPool.setEnabled("arrowChangePosition", LCCapability.getMenuEnable("arrowChangePosition").equalsIgnoreCase("true"));
			itemPool.setEnabled("changePositionShowBtn", LCCapability.getMenuEnable("changePositionShowBtn").equalsIgnoreCase("true"));
		} else {
			itemPool.setEnabled("changeStatic", allowDefaultStyle);
			itemPool.setEnabled("changeRelative", allowDefaultStyle);
			itemPool.setEnabled("changeAbsolute", allowDefaultStyle);
			itemPool.setEnabled("arrowChangePosition", allowDefaultStyle);
			itemPool.setEnabled("changePositionShowBtn", allowDefaultStyle);
		}

		// Current values are shown from the first selection only. A true formatting flag means the
		// loop reached the painter branch for that selection, so the EComponentPainter casts below
		// hold for it.
		if (selects.length > 0) {
			EPeer ec = (EPeer) selects[0].getComponent();
			JetObject model = (JetObject) ec.getModelPeer().getModel();
			if (ec instanceof IMultiValue) {
				ec = ((IMultiValue) ec).getRenderComponent();
			}
			if (canBold) {
				// Templates name the flag Bold or, failing that, FontBold; whichever value is
				// found sets the toggle.
				JetBoolean jb = (JetBoolean) ((JRObjectTemplate) ((EComponentPainter) ec).getModelPeer().getModel()).getProperties().get("Bold");
				if (jb == null)
					jb = (JetBoolean) ((JRObjectTemplate) ((EComponentPainter) ec).getModelPeer().getModel()).getProperties().get("FontBold");
				itemPool.setSelected("fontbold", jb.booleanValue());
			}
			if (canItalic) {
				JetBoolean jb = (JetBoolean) ((JRObjectTemplate) ((EComponentPainter) ec).getModelPeer().getModel()).getProperties().get("Italic");
				if (jb == null)
					jb = (JetBoolean) ((JRObjectTemplate) ((EComponentPainter) ec).getModelPeer().getModel()).getProperties().get("FontItalic");
				itemPool.setSelected("fontitalic", jb.booleanValue());
			}
			if (canFontSize) {
				if (canFontFace) {
					JetProperty faceProp = model.nameToProperty("FontFace");
					if (faceProp != null) {
						JetProperty sizeProp = model.nameToProperty("FontSize");
						if (sizeProp != null) {
							// The size property holds a unit-based number, which UnitPointSize
							// converts to the point size shown in the font box.
							itemPool.setFont(((JetString) faceProp).get(), UnitPointSize.getPointSize(((JetUnitNumber) (Object) sizeProp).getUnit()));
						}
					}
				}
			}
			if (canAlignment) {
				// Each of the four toggles is set from a prefix match on the property's string
				// form. A value starting with Justify, Center, Right or Left selects the matching
				// button and clears the other three.
				if (model.getProperties().get("HorizontalAlignment") != null) {
					String alignment = ((JetProperty) model.getProperties().get("HorizontalAlignment")).toString();
					itemPool.setSelected("justify", alignment.startsWith("Justify"));
					itemPool.setSelected("center", alignment.startsWith("Center"));
					itemPool.setSelected("right", alignment.startsWith("Right"));
					itemPool.setSelected("left", alignment.startsWith("Left"));
				}
			}
			// The background colour is passed only when both colours may be edited. When only the
			// foreground is editable, null is sent for the background.
			if (canBackgroundColor) {
				if (canForegroundColor) {
					itemPool.setFontColor(((EComponentPainter) ec).getBackground(), ((EComponentPainter) ec).getForeground());
				}
			} else {
				if (canForegroundColor) {
					itemPool.setFontColor(null, ((EComponentPainter) ec).getForeground());
				}
			}
			if (canUnderLine) {
				itemPool.setSelected("underline", ((EComponentPainter) ec).isUnderLine());
			}
		}
		// Sets provisional copy, cut and delete states; updateDeleteState and updateCopyState
		// refine them afterwards.
		itemPool.setEnabled("copy", allowContainerEdit);
		itemPool.setEnabled("cut", allowContainerEdit);
		itemPool.setEnabled("delete", allowContainerEdit);
	}

	/**
	 * Looks for the first selection with state 2 whose model belongs to a table, and shows that
	 * table's FreezeField value on the freeze toggle. If no such selection exists, the toggle is
	 * left as it was.
	 */
	private void updateFreezeState(MSelect[] mselects) {
		for (int i = 0; i < mselects.length; i++) {
			MSelect mselect = mselects[i];
			EPeer ec = (EPeer) mselect.getComponent();
			Object modelObj = ec.getModelPeer().getModel();
			if (mselect.getState() == 2 && modelObj instanceof JetRptObject) {
				JetRptObject obj = (JetRptObject) modelObj;
				JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(obj);
				if (table != null && table instanceof JetRptNewTable) {
					itemPool.setSelected("freeze", table.FreezeField.get());
					return;
				}
			}
		}
	}

	/**
	 * Insert Summary needs exactly one selection. In the default environment it also needs a DB
	 * field bound to a data set, whose resource field is not an array and has a column description
	 * with an SQL type other than BINARY, VARBINARY or LONGVARBINARY. The field itself then
	 * decides through canSummary.
	 */
	private void updateInsertSummaryState(MSelect[] mselects) {
		if (mselects.length == 1) {
			EPeer ec = (EPeer) mselects[0].getComponent();
			JetObject model = (JetObject) ec.getModelPeer().getModel();
			boolean flag = false;
			if (ReportCapability.isWebReport()) {
				flag = WebCapability.getMenuEnable("insertSummary").equalsIgnoreCase("true");
			} else if (ReportCapability.isLcEnv()) {
				flag = LCCapability.getMenuEnable("insertSummary").equalsIgnoreCase("true");
			} else if (model instanceof JetRptDBField) {
				if (DesignerWrapAPI.getRptDataSetByRptObject(model) != null) {
					JetUResourceEntity resField = DesignerWrapAPI.getResourceFieldByRptDBField((JetRptDBField) model);
					if (resField != null) {
						DbColDesc col = resField.getColDesc();
						if (!DesignerWrapAPI.isArrayProperty(resField) && col != null && col.getSqlType() != Types.LONGVARBINARY && col.getSqlType() != Types.VARBINARY && col.getSqlType() != Types.BINARY) {
							flag = ((JetRptDBField) model).canSummary();
						}
					}
				}
			}
			itemPool.setEnabled("insertSummary", flag);
		} else {
			itemPool.setEnabled("insertSummary", false);
		}
	}

	/**
	 * Handles caret moves inside a text editor. A caret past position 0 enables cut, copy and
	 * delete; at position 0 they are disabled and conditional formatting goes back to the value
	 * stored from the last object selection. Style toggles come from the current attribute set,
	 * where a missing attribute means unselected. Every formatting item is enabled only while the
	 * editor is editable.
	 */
	private void updateFromEditor(EEditor eEditor, int dotPosition, AttributeSet iSet, AttributeSet current) {
		itemPool.setEnabled("insertGroup", false);
		if (dotPosition > 0) {
			itemPool.setEnabled("cut", true);
			itemPool.setEnabled("copy", true);
			itemPool.setEnabled("delete", true);
		} else {
			itemPool.setEnabled("cut", false);
			itemPool.setEnabled("copy", false);
			itemPool.setEnabled("delete", false);
			itemPool.setEnabled("conditionalFormatting", canConditionalFormat);
		}

		itemPool.setEnabled("fontbold", eEditor.isEditable());
		if (current.getAttribute(StyleConstants.Bold) != null) {
			itemPool.setSelected("fontbold", (Boolean) current.getAttribute(StyleConstants.Bold));
		} else {
			itemPool.setSelected("fontbold", false);
		}
		itemPool.setEnabled("fontitalic", eEditor.isEditable());
		if (current.getAttribute(StyleConstants.Italic) != null) {
			itemPool.setSelected("fontitalic", (Boolean) current.getAttribute(StyleConstants.Italic));
		} else {
			itemPool.setSelected("fontitalic", false);
		}
		itemPool.setEnabled("underline", eEditor.isEditable());
		if (current.getAttribute(StyleConstants.Underline) != null) {
			itemPool.setSelected("underline", (Boolean) current.getAttribute(StyleConstants.Underline));
		} else {
			itemPool.setSelected("underline", false);
		}

		itemPool.setEnabled("fontFace", eEditor.isEditable());
		itemPool.setEnabled("fontSize", eEditor.isEditable());
		// FontSize must be present as an Integer pixel size. It is converted to the designer unit
		// and then to points for the font box.
		int size = Unit.convertPixelToUnit(((Integer) current.getAttribute(StyleConstants.FontSize)).intValue());
		itemPool.setFont((String) current.getAttribute(StyleConstants.FontFamily), UnitPointSize.getPointSize(size));

		itemPool.setEnabled("setForegroundColor", eEditor.isEditable());

		itemPool.setEnabled("setBackgroundColor", eEditor.isEditable());
		itemPool.setFontColor((Color) current.getAttribute(StyleConstants.Background), (Color) current.getAttribute(StyleConstants.Foreground));

		itemPool.setEnabled("left", eEditor.isEditable());
		itemPool.setEnabled("center", eEditor.isEditable());
		itemPool.setEnabled("right", eEditor.isEditable());
		itemPool.setEnabled("justify", eEditor.isEditable());
		// All four alignment toggles are cleared first, so that when the editor is editable
		// exactly one is set below.
		itemPool.setSelected("left", false);
		itemPool.setSelected("center", false);
		itemPool.setSelected("right", false);
		itemPool.setSelected("justify", false);

		itemPool.setEnabled("insertSummary", false);
		if (eEditor.isEditable()) {
			// Alignment comes from iSet rather than current. A missing value or ALIGN_LEFT selects
			// left, ALIGN_RIGHT and ALIGN_CENTER select their own buttons, and any other value,
			// such as ALIGN_JUSTIFIED, selects justify.
			Integer i = (Integer) iSet.getAttribute(StyleConstants.Alignment);
			if (i== null || i.intValue() == StyleConstants.ALIGN_LEFT)
				itemPool.setSelected("left", true);
			else if (i.intValue() == StyleConstants.ALIGN_RIGHT)
				itemPool.setSelected("right", true);
			else if (i.intValue() == StyleConstants.ALIGN_CENTER)
				itemPool.setSelected("center", true);
			else
				itemPool.setSelected("justify", true);
		} else {
			itemPool.setSelected("left", false);
			itemPool.setSelected("right", false);
			itemPool.setSelected("center", false);
			itemPool.setSelected("justify", false);
		}
	}

	/**
	 * Entry point for text editing. After the editor-based states are set, it finds the enclosing
	 * ELayer and passes the model of the layer's parent viewer, or the parent of a JetRptPageStart
	 * model, to the map items. Sort and filter editing is always disabled here. The editor must
	 * sit inside an ELayer whose parent is an EPeer.
	 */
	public void refreshEditorBar(EEditor eEditor, int dotPosition, AttributeSet iSet, AttributeSet current) {
		updateFromEditor(eEditor, dotPosition, iSet, current);
		updatePageBreakState(eEditor);
		ELayer layer = (ELayer) SwingUtilities.getAncestorOfClass(ELayer.class, eEditor);
		EPeer objViewer = (EPeer) layer.getParent();
		JetObject obj = (JetObject) objViewer.getModelPeer().getModel();
		if (obj instanceof JetRptPageStart) {
			obj = (JetObject) obj.getParent();
		}
		refreshSelectPartContainerBar(obj);
		itemPool.setEnabled("editSortFilter", false);
	}

	private void updatePageBreakState(JComponent eEditor) {
		ELayerContainer body = (ELayerContainer) SwingUtilities.getAncestorOfClass(ELayerContainer.class, eEditor);
		// Outside an EPageBody, or when isVer7Report is true, page break and page panel insertion
		// are disabled; inside a page body of any other report they are enabled. LC sessions use
		// their menu flags in both cases.
		if (!(body instanceof EPageBody) || isVer7Report(body)) {
			itemPool.setEnabled("insertPageBreak", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPageBreak").equals("true") : false);
			itemPool.setEnabled("insertPagePanel", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPagePanel").equals("true") : false);
		} else {
			itemPool.setEnabled("insertPageBreak", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPageBreak").equals("true") : true);
			itemPool.setEnabled("insertPagePanel", ReportCapability.isLcEnv() ? LCCapability.getMenuEnable("insertPagePanel").equals("true") : true);
		}

		refreshPageHeaderFooterBar(eEditor);
	}

	/**
	 * Accepts an EPage or any component inside one. With no page, or with an ELCPage, the items
	 * are left unchanged. A page in a ver7 structure report whose model is a
	 * JetRptSectionPagePanel disables both items. Otherwise both are enabled, and each is shown
	 * selected when the page's first header or footer panel is neither invisible nor suppressed.
	 */
	public void refreshPageHeaderFooterBar(Component eEditor) {
		EPage ePage = null;
		if (eEditor instanceof EPage) {
			ePage = (EPage) eEditor;
		} else {
			ePage = (EPage) SwingUtilities.getAncestorOfClass(EPage.class, eEditor);
		}
		if (ePage == null || ePage instanceof ELCPage) {
			return;
		}
		if (isVer7Report(ePage) && ePage.getModelPeer().getModel() instanceof JetRptSectionPagePanel) {
			itemPool.setEnabled("insertPageHeader", false);
			itemPool.setEnabled("insertPageFooter", false);
		} else {
			itemPool.setEnabled("insertPageHeader", true);
			itemPool.setEnabled("insertPageFooter", true);
			// Any other page model must be a JetRptPagePanel for this cast. A page with no header
			// or no footer panels shows that toggle unselected.
			JetRptPagePanel pagePanel = (JetRptPagePanel) ePage.getModelPeer().getModel();
			if (pagePanel != null && pagePanel.getHeaders().size() > 0) {
				JetRptPageHeaderPanel headerPanel = (JetRptPageHeaderPanel) pagePanel.getHeaders().get(0);
				itemPool.setSelected("insertPageHeader", !headerPanel.invisible.get() && !headerPanel.suppressed.get());
			} else {
				itemPool.setSelected("insertPageHeader", false);
			}
			if (pagePanel != null && pagePanel.getFooters().size() > 0) {
				JetRptPageFooterPanel footerPanel = (JetRptPageFooterPanel) pagePanel.getFooters().get(0);
				itemPool.setSelected("insertPageFooter", !footerPanel.invisible.get() && !footerPanel.suppressed.get());
			} else {
				itemPool.setSelected("insertPageFooter", false);
			}
		}
	}

	/**
	 * Returns false when the adaptable is null or offers no IVersionCompatibleSource adapter.
	 */
	private boolean isVer7Report(IAdaptable adaptable) {
		if (adaptable != null) {
			IVersionCompatibleSource source = (IVersionCompatibleSource) adaptable.getAdapter(IVersionCompatibleSource.class);
			if (source != null)
				return source.isVer7StructureReport();
		}
		return false;
	}

	private void updateInsertDataObjectState(MSelect[] mselects) {
		// Only a single selection passes its component on; any other count, including zero, passes
		// null.
		if (mselects.length == 1) {
			refreshInsertDataObjectBar(mselects[0].getComponent());
		} else {
			refreshInsertDataObjectBar(null);
		}
	}

	public void refreshInsertDataObjectBar(Component component) {
		// Web sessions take the section-object item from a menu flag and always enable crosstab,
		// chart and table drawing. LC sessions take all four from menu flags, the last three also
		// depending on whether the active report's form sheet is checked, passed as the preview
		// flag. The default environment enables all four. The insert-data arrow is enabled in
		// every case.
		boolean flag = true;
		boolean preview = false;
		if (ReportCapability.isWebReport()) {
			itemPool.setEnabled("insertSectionObj", WebCapability.getMenuEnable("insertSectionObj").equals("true"));
			itemPool.setEnabled("insertCrosstab", flag);
			itemPool.setEnabled("insertChart", flag);
			itemPool.setEnabled("drawTable", flag);
		} else if (ReportCapability.isLcEnv()) {
			itemPool.setEnabled("insertSectionObj", LCCapability.getMenuEnable("insertSectionObj").equals("true"));

			EReport rportView = mediator.getActiveEReport();
			if (rportView != null) {
				EFormSheet eformSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, rportView);
				// Relies on the active EReport sitting inside an EFormSheet.
				preview = eformSheet.isChecked();
			}
			itemPool.setEnabled("insertCrosstab", LCCapability.getMenuEnable(preview, "insertCrosstab").equals("true"));
			itemPool.setEnabled("insertChart", LCCapability.getMenuEnable(preview, "insertChart").equals("true"));
			itemPool.setEnabled("drawTable", LCCapability.getMenuEnable(preview, "drawTable").equals("true"));
		} else {
			itemPool.setEnabled("insertSectionObj", flag);
			itemPool.setEnabled("insertCrosstab", flag);
			itemPool.setEnabled("insertChart", flag);
			itemPool.setEnabled("drawTable", flag);
		}
		itemPool.setEnabled("arrowInsertData", true);
	}

	public void refreshDhtmlReference(Object obj) {
		// A null argument leaves the item unchanged. Tables, section objects, charts and crosstabs
		// enable sort and filter editing, as does any object whose parent is a table cell,
		// section, chart or crosstab; the web or LC menu flag still applies. Everything else
		// disables the item.
		if (obj != null) {
			if (obj instanceof JetRptNewTable || obj instanceof JetRptSectionObject || obj instanceof JetRptChartPlatform || obj instanceof JetRptCTCrossTab) {
				boolean bool = true;
				if (ReportCapability.isWebReport()) {
					bool = WebCapability.getMenuEnable("editSortFilter").equalsIgnoreCase("true");
				} else if (ReportCapability.isLcEnv()) {
					bool = LCCapability.getMenuEnable("editSortFilter").equals("true");
				}
				itemPool.setEnabled("editSortFilter", bool);
			} else if (obj instanceof JetObject) {
				if (((JetObject) obj).getParent() instanceof JetRptTableCell || ((JetObject) obj).getParent() instanceof JetRptSection || ((JetObject) obj).getParent() instanceof JetRptChartPlatform || ((JetObject) obj).getParent() instanceof JetRptCTCrossTab) {
					boolean bool = true;
					if (ReportCapability.isWebReport()) {
						bool = WebCapability.getMenuEnable("editSortFilter").equalsIgnoreCase("true");
					} else if (ReportCapability.isLcEnv()) {
						bool = LCCapability.getMenuEnable("editSortFilter").equals("true");
					}
					itemPool.setEnabled("editSortFilter", bool);
				} else {
					itemPool.setEnabled("editSortFilter", false);
				}
			} else {
				itemPool.setEnabled("editSortFilter", false);
			}
		}
	}

	public void refreshSelectPartContainerBar(Object parent) {
		// A null container disables the two insert items but leaves the maps button and arrow as
		// they were. Web sessions read insertMap from a flag and always enable insertGMap. LC
		// sessions read all four items from flags together with the preview state. The default
		// environment asks TransferRule whether the container may hold a JetRptMap and sets all
		// four items to the same value.
		if (parent == null) {
			itemPool.setEnabled("insertMap", false);
			itemPool.setEnabled("insertGMap", false);
		} else {
			if (ReportCapability.isWebReport()) {
				itemPool.setEnabled("insertMap", WebCapability.getMenuEnable("insertMap").equalsIgnoreCase("true"));
				itemPool.setEnabled("insertGMap", true);
			} else if (ReportCapability.isLcEnv()) {
				itemPool.setEnabled("insertMap", LCCapability.getMenuEnable("insertMap").equalsIgnoreCase("true"));
				boolean preview = false;
				EReport editor = mediator.getActiveEReport();
				if (editor != null) {
					EFormSheet eformSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, editor);
					preview = eformSheet.isChecked();
				}
				itemPool.setEnabled("insertGMap", LCCapability.getMenuEnable(preview, "insertGMap").equals("true"));
				itemPool.setEnabled("mapsShowBtn", LCCapability.getMenuEnable(preview, "mapsShowBtn").equals("true"));
				itemPool.setEnabled("arrowMaps", LCCapability.getMenuEnable(preview, "arrowMaps").equals("true"));
			} else {
				if (TransferRule.getInstance().isValidContainer((JetObject) parent, JetRptMap.class.getName())) {
					itemPool.setEnabled("mapsShowBtn", true);
					itemPool.setEnabled("insertMap", true);
					itemPool.setEnabled("insertGMap", true);
					itemPool.setEnabled("arrowMaps", true);
				} else {
					itemPool.setEnabled("mapsShowBtn", false);
					itemPool.setEnabled("insertMap", false);
					itemPool.setEnabled("insertGMap", false);
					itemPool.setEnabled("arrowMaps", false);
				}
			}
		}
	}

	/**
	 * Walks up from a field to the row object that holds it. Three layouts are recognised: a field
	 * in a replace element in a paragraph in a table cell, a field in a paragraph in a table cell,
	 * and a field directly in a table cell; in each case the row is the cell's parent. Anything
	 * else, including a paragraph outside a cell, gives null.
	 */
	private JetRptTableRowObject findTableRow(JetObject modelObj) {
		if (modelObj.getParent() instanceof JetRptParaReplaceElement) {
			JetRptParagraph para = (JetRptParagraph) ((JetRptParaReplaceElement) modelObj.getParent()).getParent();
			if (!(para.getParent() instanceof JetRptTableCell))
				return null;
			else {
				return (JetRptTableRowObject) ((JetRptTableCell) para.getParent()).getParent();
			}
		} else if (modelObj.getParent() instanceof JetRptParagraph) {
			JetRptParagraph para = (JetRptParagraph) modelObj.getParent();
			if (!(para.getParent() instanceof JetRptTableCell))
				return null;
			else {
				return (JetRptTableRowObject) ((JetRptTableCell) para.getParent()).getParent();
			}
		} else if (modelObj.getParent() instanceof JetRptTableCell) {
			return (JetRptTableRowObject) ((JetRptTableCell) modelObj.getParent()).getParent();
		}
		return null;
	}
}
