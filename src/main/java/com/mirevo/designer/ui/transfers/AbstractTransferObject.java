/*
 * Base class for objects that the report designer inserts through a wizard, a drag-and-drop drop,
 * a selected marker or a point in an editor. Each public entry point resolves a target
 * ELayerContainer, validates it through checkInsert, and then calls an abstract
 * insertAfterValidate or insert(container, x, y) that subclasses implement. Subclasses place the
 * object with insertObjectToFlow. That method picks a position mode, sets template coordinates,
 * and then either splices into a flow container through DesignerAPI or adds fields to a page
 * section panel. Helpers walk AWT parent chains and report-model parent chains to find containers,
 * dialog owners, group headers, group footers and data containers. The static supportedTypes list
 * is shared by all instances and is read only by getDataContainerByRptObject.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EDataContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EPageFooter;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.defwizard.IWizardType;

import guitools.api.ObjectDefaultConstants;
import guitools.swing.component.dnd.SourceDragged;
import guitools.swing.component.editing.SourceInsertingListener;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.text.BadLocationException;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.reportset.JetRptReport;

public abstract class AbstractTransferObject implements SourceDragged,
	SourceInsertingListener, ObjectDefaultConstants
{
	/**
	 * Compared by exact Class through List.contains, so a subclass of a listed type does not match
	 * and the model search keeps climbing past it.
	 */
	private static List supportedTypes = new ArrayList();
	public static final int INSERT_INDEX_ABS = -1;
	public static final int INSERT_INDEX_STA = -1;
	static
	{
		supportedTypes.add(JetRptSectionObject.class);
		supportedTypes.add(JetRptNewTable.class);
		supportedTypes.add(JetRptCTCrossTab.class);
		supportedTypes.add(JetRptReportBody.class);
		supportedTypes.add(JetRptChartPlatform.class);
	}

	// common part of check
	protected boolean checkInsert(Container parent, ELayerContainer container)
	{
		// Passes this so that TransferTool can decide validity from the concrete transfer type as
		// well as from the container.
		return TransferTool.canInsertObject(parent, container, this);
	}

	public boolean insert(Container parent, Mediator mediator,
		IWizardType wizardType)
	{
		// Only wizard level 2 checks the target container; any other level goes straight to
		// insertAfterValidate without validation.
		if (wizardType.getWizardLevel() == 2)
		{
			ELayerContainer container = getDirectInsertContainer(mediator);
			if (!checkInsert(parent, container))
			{
				return false;
			}
		}
		return insertAfterValidate(parent, mediator);
	}

	public boolean insert(Container parent, Mediator mediator)
	{
		ELayerContainer container = getDirectInsertContainer(mediator);
		if (checkInsert(parent, container))
			return insertAfterValidate(parent, mediator);
		return false;
	}

	// common part of insert
	abstract boolean insertAfterValidate(Container parent, Mediator mediator);

	// get the ELayerContainer from the DropTarget
	ELayerContainer getContainerForTarget(DropTarget target)
	{
		return TransferTool.getELayerContainer(target);
	}

	// get the ELayerContainer from the MSelect
	ELayerContainer getContainerForSelect(MSelect select)
	{
		return TransferTool.getELayerContainer(select);
	}

	// get the ELayerContainer from the Component
	ELayerContainer getContainerForComponent(Component comp)
	{
		// Takes the container found at the component's own origin (0, 0).
		return getLayerContainerAt(comp, 0, 0);
	}

	protected Object getLayerContainerModel(ELayerContainer container)
	{
		Object obj = container.getModelPeer().getModel();
		// A page-start model is swapped for its parent, so callers get the enclosing object rather
		// than the page-start marker.
		if (obj instanceof JetRptPageStart)
		{
			obj = (JetObject) ((JetRptPageStart) obj).getParent();
		}
		return obj;
	}

	/**
	 * Converts (x, y) from target coordinates to source coordinates, provided one component
	 * contains the other. If source is target or one of its ancestors, it walks up from target and
	 * adds each offset. For example, target at (10, 20) in source turns (5, 5) into (15, 25).
	 * Otherwise it walks up from source to target and subtracts offsets. For example, source at
	 * (10, 20) in target turns (15, 25) into (5, 5).
	 */
	Point convertPoint(Component source, Component target, int x, int y)
	{
		Component comp = target;
		// True when source equals target or is one of its ancestors, which picks the adding branch
		// below.
		boolean isCur2Def = false;
		while (comp != null)
		{
			if (comp.equals(source))
			{
				isCur2Def = true;
				break;
			}
			comp = comp.getParent();
		}

		Point convertPoint = new Point(x, y);
		if (isCur2Def)
		{
			comp = target;
			while (comp != null)
			{
				if (comp.equals(source))
				{
					break;
				}
				convertPoint.x += comp.getX();
				convertPoint.y += comp.getY();
				comp = comp.getParent();
			}
		}
		else
		{
			comp = source;
			while (comp != null)
			{
				if (comp.equals(target))
				{
					break;
				}
				convertPoint.x -= comp.getX();
				convertPoint.y -= comp.getY();
				comp = comp.getParent();
			}
		}
		return convertPoint;
	}

	// get the ELayerContainer when the marker on the specified point
	ELayerContainer getContainerAtSelect(MSelect select, int x, int y)
	{
		ELayerContainer container = getLayerContainerAt(select.getComponent(),
			x, y);
		return container;
	}

	// get the ELayerContainer on the specified point
	ELayerContainer getLayerContainerAt(Component comp, int x, int y)
	{
		return TransferTool.getELayerContainer(comp, x, y);
	}

	protected ELayerContainer getMarkerComponent(JComponent comp, int x, int y)
	{
		ELayerContainer container = TransferTool.getMarkerComponent(comp, x, y);
		if (container == null)
		{
			// When nothing is found at the exact point, it retries once 4 pixels right and 4
			// pixels down.
			container = TransferTool.getMarkerComponent(comp, x + 4, y + 4);
		}
		return container;
	}

	// find the ECompositeContainer
	ECompositeContainer findCompositeContainer(Component comp)
	{
		while (comp != null)
		{
			if (comp instanceof ECompositeContainer)
			{
				return (ECompositeContainer) comp;
			}
			comp = comp.getParent();
		}
		return null;
	}

	// get the EDataContainer which contains the specified Component
	protected Component getDataContainer(Component comp)
	{
		Component component = comp;
		while (component != null)
		{
			if (component instanceof EDataContainer)
			{
				return component;
			}
			component = component.getParent();
		}
		return null;
	}

	public void insert(DropTargetDropEvent dtde)
	{
		// The event source must be a DropTarget, otherwise the cast throws.
		DropTarget dropTarget = (DropTarget) dtde.getSource();
		ELayerContainer container = getContainerForTarget(dropTarget);
		// Drops are validated with the application's main frame as the parent.
		if (checkInsert(MFIManager.getInstance().getMainFrame(), container))
		{
			insertAfterValidate(dtde, container);
		}
	}

	// common part of insert
	abstract void insertAfterValidate(DropTargetDropEvent dtde,
		ELayerContainer container);

	public void insert(MSelect select, int x, int y)
	{
		ELayerContainer container = getContainerAtSelect(select, x, y);
		// Maps the marker component's point into the found container's coordinates before
		// delegating.
		Point point = convertPoint(container, select.getComponent(), x, y);
		insert(container, point.x, point.y);
	}

	public boolean insert(EEditor editor, int x, int y)
	{
		return insert(editor.getOwner(), x, y);
	}

	abstract boolean insert(ELayerContainer container, int x, int y);

	/**
	 * Returns the position mode later stored by setPositionProperty. An LC configuration always
	 * gets 2. In restricted mode a table cell gets 2 and anything else gets 0. Otherwise the
	 * user's report option decides.
	 */
	protected int getInsertComponentPosition(ELayerContainer layerContainer)
	{
		if (layerContainer instanceof ELCConfiguration)
		{
			return 2;
		}
		else if (onlySupportBV())
		{
			return (layerContainer instanceof ETableCell) ?
				2 : 0;
		}
		else
		{
			return ReportOption.getOption().getInsertComponentPosition();
		}
	}

	protected int getFlowOffset(Component editor)
	{
		int offset = 0;
		if (editor instanceof EEditor)
		{
			offset = ((EEditor) editor).getSelectionStart();
		}
		return offset;
	}

	protected JetObject getFlowStartObject(ELayerContainer layerContainer)
	{
		return (JetObject) layerContainer.getModelPeer().getModel();
	}

	/**
	 * With position 0, coordinates are left untouched and only the flow offset places the object.
	 * Otherwise templates get x and y. A Vector is laid out left to right with a 5-pixel gap, and
	 * non-template entries are skipped.
	 */
	private void add(ELayerContainer layerContainer, Object obj, int x, int y,
		int position)
	{
		EEditor editor = layerContainer.getLayer().getEditor();

		if (position != 0)
		{
			if (obj instanceof JRObjectTemplate)
			{
				((JRObjectTemplate) obj).x.set(x);
				((JRObjectTemplate) obj).y.set(y);
			}
			else if (obj instanceof Vector)
			{
				Vector objVector = (Vector) obj;
				int curX = x;
				int curY = y;
				for (int i = 0; i < objVector.size(); i++)
				{
					if (objVector.get(i) instanceof JRObjectTemplate)
					{
						JRObjectTemplate template = (JRObjectTemplate) objVector.get(i);
						template.x.set(curX);
						template.y.set(curY);
						// keep a margin to the right edge of the editor before moving down
						if (curX + template.width.get() + 15 < editor.getWidth())
							curX += template.width.get() + 5;
						else
							curY += template.height.get() + 5;
					}
				}
			}
		}

		canInsertObject(layerContainer, editor, obj, position);
	}

	protected void insertObjectToFlow(ELayerContainer layerContainer,
		Object obj, int x, int y)
	{
		int position = getInsertComponentPosition(layerContainer);

		// an empty table cell takes the object at its origin
		if (position == 2 && layerContainer instanceof ETableCell)
		{
			// Assumes the model of an ETableCell is a JetRptTableCell; the cast throws otherwise.
			JetRptTableCell tableCell = (JetRptTableCell)(((ETableCell) layerContainer).getModelPeer().getModel());
			if (tableCell.getChildren().size() > 0 && tableCell.getChildren().get(0) instanceof JetRptParagraph)
			{
				JetRptParagraph para = (JetRptParagraph)tableCell.getChildren().get(0);
				if (para.getChildren().size() == 0)
				{
					x = 0;
					y = 0;
				}
			}
			else if (tableCell.getChildren().size() == 0)
			{
				x = 0;
				y = 0;
			}
		}
		add(layerContainer, obj, x, y, position);
	}

	protected void insertObjectToFlow(ELayerContainer layerContainer,
		Component editor, Object obj)
	{
		// Position 0 means no coordinates are set; the object is placed only at the editor's flow
		// offset.
		canInsertObject(layerContainer, editor, obj, 0);
	}

	/**
	 * Performs the insertion rather than testing for it, and reports failures only through a
	 * message dialog. It does nothing unless the editor is an EEditor. It also does nothing for a
	 * non-editable editor, except in page headers, page footers and LC configurations. Containers
	 * that are neither flow containers nor page sections are ignored.
	 */
	private void canInsertObject(ELayerContainer layerContainer,
		Component editor, Object obj, int position)
	{
		if (!(editor instanceof EEditor))
			return;
		if (!((EEditor) editor).isEditable() && !(layerContainer instanceof EPageHeader) && !(layerContainer instanceof EPageFooter) && !(layerContainer instanceof ELCConfiguration)) // LC config must be can edit
			return;
		if (layerContainer instanceof IFlowContainer)
		{
			// The insertion point is the editor's selection start, and the anchor is the
			// container's own model object.
			int offset = getFlowOffset(editor);
			JetObject startObject = getFlowStartObject(layerContainer);
			if (obj instanceof JRObjectTemplate)
			{
				setPositionProperty((JRObjectTemplate) obj, position);
			}
			else if (obj instanceof Vector)
			{
				Vector objVector = (Vector) obj;
				for (int i = 0; i < objVector.size(); i++)
				{
					// Unlike add, each element is cast without checking, so every element of the
					// Vector must be a JRObjectTemplate here.
					setPositionProperty((JRObjectTemplate) objVector.get(i), position);
				}
			}
			// A non-null result is treated as a message for the user.
			String msg = DesignerAPI.replaceFlowingSelections(startObject, offset, 0, obj, new Hashtable(1), true);
			if (msg != null)
			{
				ShowMessageDialog.showMessageDialog(getDialogParent(layerContainer), msg);
			}
		}
		else if (layerContainer instanceof EPageSection)
		{
			Object container = layerContainer.getModelPeer().getModel();
			// On a page section the object must be a Vector; text fields and other fields are
			// split apart, and entries that are not fields are dropped.
			Vector v = (Vector) obj;
			Vector others = new Vector();
			Vector textField = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				Object o = v.get(i);
				if (o instanceof JetRptField)
				{
					if (o instanceof JetRptTextField)
						textField.add(o);
					else
						others.add(o);
				}
			}
			// Called before insertion so that a subclass override can position the fields; the
			// default here does nothing.
			this.layoutFields(layerContainer, textField, others, 0, 0);
			StringBuffer sbFailed = new StringBuffer();
			DesignerAPI.insertFieldsToPanel(container, others, textField, sbFailed);
			if (sbFailed.length() > 0)
			{
				ShowMessageDialog.showMessageDialog(getDialogParent(editor), sbFailed.toString());
			}
		}
	}

	protected void layoutFields(ELayerContainer layerContainer, Vector text,
		Vector others, int offsetX, int offsetY)
	{
	}

	protected void insertFieldsToPanel(JetObject container, Vector fields,
		Vector text, int x, int y, int offsetX, int offsetY)
	{
	}

	/**
	 * Only 0, 1 and 2 are written; any other value leaves the template's position property
	 * unchanged.
	 */
	protected void setPositionProperty(JRObjectTemplate obj, int position)
	{
		if (position == 0)
		{
			obj.position.set(new Integer(0));
		}
		else if (position == 1)
		{
			obj.position.set(new Integer(1));
		}
		else if (position == 2)
		{
			obj.position.set(new Integer(2));
		}
	}

	protected JetObject getFlowParent(ELayerContainer layerContainer)
	{
		return TransferTool.getFlowParent(layerContainer);
	}

	/**
	 * The search starts at the parent, so a JFrame passed in is not returned itself. Returns null
	 * when no frame encloses the component.
	 */
	protected final Container getDialogParent(Component component)
	{
		Container parent = component.getParent();
		while (null != parent)
		{
			if (parent instanceof JFrame)
				return parent;
			else
			{
				parent = parent.getParent();
			}
		}
		return null;
	}

	/**
	 * Searches the siblings of newparent for a header panel that is not the last child and is
	 * followed by a non-header. For example, with siblings [H1, H2, Detail], H1 is skipped and H2
	 * is returned if it qualifies. Every sibling must be a JetRptObject for the cast.
	 */
	protected final JetRptHeaderPanel getGroupHeaderBeforeDetail(
		JetObject newparent)
	{
		if (newparent.getParent() == null)
			return null;
		Vector components = ((JetObject) newparent.getParent()).getChildren();
		for (int i = 0; i < components.size(); i++)
		{
			JetRptObject desComponent = (JetRptObject) components.get(i);
			// get Header panel?
			if (desComponent instanceof JetRptHeaderPanel
				&& i < components.size() - 1
				&& !(components.get(i + 1) instanceof JetRptHeaderPanel)
				&& (desComponent instanceof JetRptSectionHeader || (!(desComponent instanceof JetRptSectionHeader)
					&& !((JetBoolean) desComponent.nameToProperty("Invisible")).get() && !((JetBoolean) desComponent.nameToProperty("Suppressed")).get())))
			{ // the last header panel of a run of headers that is either a
				// section header or visible and not suppressed
				return (JetRptHeaderPanel) components.get(i);
			}
		}

		// otherwise search the parent, stopping at the section object
		JetObject newNewparent = (JetObject) newparent.getParent();
		// The recursion returns null at a section object, or later when the model has no parent.
		if (newNewparent instanceof JetRptSectionObject)
			return null;
		return getGroupHeaderBeforeDetail(newNewparent);
	}

	protected boolean isInsertToFlow(Mediator mediator)
	{
		// Flow insertion applies when the active editor is a flow editor or the environment is
		// restricted.
		if (!mediator.isInFlowEditor() && !onlySupportBV())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * In a flow editor the container comes from the active editor. Otherwise it comes from the
	 * first selected marker, and it is null when nothing is selected.
	 */
	protected ELayerContainer getDirectInsertContainer(Mediator mediator)
	{
		ELayerContainer elc = null;
		if (mediator.isInFlowEditor())
		{
			elc = getContainerForComponent(mediator.getActiveEditor());
		}
		else
		{
			if (mediator.getSelectedMarkers().size() > 0)
			{
				elc = getContainerForSelect((MSelect) mediator.getSelectedMarkers().get(0));
			}
		}
		if (elc instanceof EPageFooter || elc instanceof EPageHeader)
		{
			// In restricted mode a page header or footer is redirected to its first child that is
			// a layer or composite container, if one exists.
			if (onlySupportBV())
			{
				// check the inner components
				for (int i = 0; i < elc.getLayer().getEditor().getComponentCount(); i++)
				{
					Component temp = elc.getLayer().getEditor().getComponent(i);
					if (temp instanceof ELayerContainer || temp instanceof ECompositeContainer)
					{
						return getContainerForComponent(temp);
					}
				}
			}
		}
		return elc;
	}

	/**
	 * Returns the first footer panel among the siblings of desContainer. It returns null when
	 * there is no parent or the parent has no child list. When no footer is found, it searches
	 * upward from the parent.
	 */
	protected final JetRptFooterPanel getGroupFooter(JetObject desContainer)
	{
		if (desContainer.getParent() == null)
			return null;
		JetObject jetob = (JetObject) desContainer.getParent();
		Vector components = jetob.getChildren();
		if (components == null)
			return null;
		else
		{
			JetRptFooterPanel footer = null;
			for (int i = 0; i < components.size(); i++)
			{
				if (components.get(i) instanceof JetRptFooterPanel)
				{
					footer = (JetRptFooterPanel) (components.get(i));
					return footer;
				}
			}
		}
		// otherwise search the parent, stopping at the section object
		JetObject newNewparent = (JetObject) desContainer.getParent();
		if (newNewparent instanceof JetRptSectionObject)
			return null;
		return getGroupFooter(newNewparent);
	}

	/**
	 * Climbs the model parents until it reaches a report, which yields its body, or an exact
	 * supportedTypes class, which yields itself. It returns null once the chain runs out.
	 */
	protected final JetRptDataContainer getDataContainerByRptObject(
		JetObject rptObject)
	{
		if (rptObject == null)
		{
			return null;
		}
		else if (rptObject instanceof JetRptReport)
		{
			return ((JetRptReport) rptObject).getRptBody();
		}
		else if (supportedTypes.contains(rptObject.getClass()))
		{
			return (JetRptDataContainer) rptObject;
		}
		else
		{
			return getDataContainerByRptObject((JetObject) rptObject.getParent());
		}
	}

	/**
	 * Does nothing by default; subclasses may override.
	 */
	public void insert(JetRptObject rptField, JetRptGeometryObject rptGeo,
		Hashtable autoLayoutInfo)
	{
	// do nothing
	}

	/**
	 * Gives the caret's view location in a flow container. It returns (0, 0) for other containers
	 * or when the caret position cannot be mapped.
	 */
	protected Point getCaretXY(ELayerContainer layerContainer)
	{
		if (layerContainer instanceof IFlowContainer)
		{
			EEditor editor = layerContainer.getLayer().getEditor();
			Rectangle rect = null;
			try
			{
				rect = editor.modelToView(editor.getCaretPosition());
			}
			catch (BadLocationException ex)
			{
				return new Point(0, 0);
			}
			return rect.getLocation();
		}
		else
		{
			return new Point(0, 0);
		}
	}

	/**
	 * A null container is rejected. Outside restricted mode a page body is always accepted.
	 * Otherwise TransferRule decides by the concrete transfer class name and the container model's
	 * class name.
	 */
	boolean canInsertInto(ELayerContainer container)
	{
		if(container == null)
			return false;
		
		if(!onlySupportBV() && container instanceof EPageBody)
			return true;
		
		return TransferRule.getInstance().isValidContainer(getClass().getName(), container.getModelPeer().getModel().getClass().getName());
	}

	boolean canInsertIntoExcludingPanels(boolean bimages, ELayerContainer container)
	{
		if(container == null)
			return false;

		if(!onlySupportBV() && container instanceof EPageBody)
			return true;

		// When bimages is set, page header, page footer and detail panel models are refused before
		// TransferRule is consulted.
		if(bimages){
			Object obj = container.getModelPeer().getModel();
			if((obj instanceof JetRptPageHeaderPanel) || (obj instanceof JetRptPageFooterPanel) || (obj instanceof JetRptDetailPanel)){
				return false;
			}else{
				return TransferRule.getInstance().isValidContainer(getClass().getName(), container.getModelPeer().getModel().getClass().getName());
			}
		}else
			return TransferRule.getInstance().isValidContainer(getClass().getName(), container.getModelPeer().getModel().getClass().getName());
	}

	/**
	 * True for web reports and LC environments. This restricts position modes, forces flow
	 * insertion, redirects page headers and footers, and removes the page-body shortcut.
	 */
	protected boolean onlySupportBV()
	{
		return ReportCapability.isWebReport() || ReportCapability.isLcEnv();		
	}
	
	protected abstract String getInValidInsertObjectName();
}
