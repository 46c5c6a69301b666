/*
 * Turns designer popup-menu and mouse actions into changes to the report model. Each handler takes
 * the clicked target (a model object, a selection marker or an argument array) and resolves it to
 * the model object it acts on. It often opens a dialog and, on confirmation, passes the change to
 * static DesignerAPI operations. The handlers share viewMediator (selection, active editor and
 * container), reportControl and parentDialog, so setViewMediator and setReportControl must run
 * before any handler. Copy or cut and paste of objects and report sheets meet only through the
 * clipboard vectors kept by DesignerToolKit. Private helpers hold the shared search logic, such as
 * finding an extreme tabular cell or checking a column's bound field.
 */
package com.mirevo.designer.events;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartPlatformProperties;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.BuilderTUDisplayTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUOnlySummaryTree;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IGroupSectoinObjectSource;
import com.mirevo.designer.jec.IRestoreEditStatus;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EForm;
import com.mirevo.designer.jec.ecomponents.ELayer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMReportDesignContainer;
import com.mirevo.designer.jec.ecomponents.EMReportSet;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.ecomponents.ETextBox;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.ui.dialogs.chart.popupmenu.ChartFormatEvent;
import com.mirevo.designer.ui.dialogs.common.FindOrReplaceDialog;
import com.mirevo.designer.ui.dialogs.common.RowHeightDialog;
import com.mirevo.designer.ui.dialogs.conditionformat.ConditionFormatDialog;
import com.mirevo.designer.ui.dialogs.conditionformat.GMapConditionFormatDialog;
import com.mirevo.designer.ui.dialogs.dhtml.EditDispNameAdvDialog;
import com.mirevo.designer.ui.dialogs.dhtml.ShowFieldDialog;
import com.mirevo.designer.ui.dialogs.dhtml.SortFilterDialog;
import com.mirevo.designer.ui.dialogs.files.GadgetComponentSettingDialog;
import com.mirevo.designer.ui.dialogs.files.SaveReportAsDialog;
import com.mirevo.designer.ui.dialogs.format.FormatBarcodeDialog;
import com.mirevo.designer.ui.dialogs.format.FormatBorderDialog;
import com.mirevo.designer.ui.dialogs.format.FormatCellDialog;
import com.mirevo.designer.ui.dialogs.format.FormatFontDialog;
import com.mirevo.designer.ui.dialogs.format.FormatTabularDialog;
import com.mirevo.designer.ui.dialogs.link.LinkConditionTools;
import com.mirevo.designer.ui.dialogs.link.LinkDataContainerDialog;
import com.mirevo.designer.ui.dialogs.link.SubreportDialog;
import com.mirevo.designer.ui.dialogs.map.jmap.JMapAreaEditorDialog;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapViewMediator;
import com.mirevo.designer.ui.dialogs.ole.OLEAppletPropertyDialog;
import com.mirevo.designer.ui.dialogs.ole.OLEFlashPropertyDialog;
import com.mirevo.designer.ui.dialogs.ole.OLERealonePropertyDialog;
import com.mirevo.designer.ui.dialogs.ole.OLEWinmpPropertyDialog;
import com.mirevo.designer.ui.dialogs.render.ButtonDisplayTypeDialog;
import com.mirevo.designer.ui.dialogs.render.RenderEdCheckboxDialog;
import com.mirevo.designer.ui.dialogs.render.RenderEdDropdownListDialog;
import com.mirevo.designer.ui.dialogs.render.RenderEdListDialog;
import com.mirevo.designer.ui.dialogs.render.RenderEdTextfieldDialog;
import com.mirevo.designer.ui.dialogs.render.RenderEditDialog;
import com.mirevo.designer.ui.dialogs.style.NewCSSStyleDialog;
import com.mirevo.designer.ui.dialogs.table.AggregateOnDlg;
import com.mirevo.designer.ui.dialogs.table.DetailColumnDlg;
import com.mirevo.designer.ui.dialogs.table.GroupColumnDlg;
import com.mirevo.designer.ui.dialogs.table.SelectGroupPosition;
import com.mirevo.designer.ui.dialogs.table.SummaryColumnDlg;
import com.mirevo.designer.ui.dialogs.table.TableFormatFontDialog;
import com.mirevo.designer.ui.dialogs.webactions.DataOwnerProviderFactory;
import com.mirevo.designer.ui.dialogs.webactions.ILCConfigurationControl;
import com.mirevo.designer.ui.dialogs.webactions.LCConfigurationActionAPI;
import com.mirevo.designer.ui.dialogs.webactions.WebActionField;
import com.mirevo.designer.ui.dialogs.webactions.sendmessage.ReceiveMessageDialog;
import com.mirevo.designer.ui.dialogs.webactions.sendmessage.SendMessageActionBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.sendmessage.SendMessageCustomizeDialog;
import com.mirevo.designer.ui.dialogs.wizard.ApplyComponentStyleDialog;
import com.mirevo.designer.ui.dialogs.wizard.ChooseDataSetDialog;
import com.mirevo.designer.ui.dialogs.wizard.FormatWizardGoogleMap;
import com.mirevo.designer.ui.dialogs.wizard.InsertFilterControlDialog;
import com.mirevo.designer.ui.dialogs.wizard.InsertSliderDialog;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardChart;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardCrosstab;
import com.mirevo.designer.ui.dialogs.wizard.TableInsertDialog;
import com.mirevo.designer.ui.formsheet.FormSheetsManager;
import com.mirevo.designer.ui.formsheet.IPerspective;
import com.mirevo.designer.ui.formsheet.RenameReportDialog;
import com.mirevo.designer.ui.transfers.TransferRule;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.viewers.StructuredSelection;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.ui.viewers.strategy.IReportSetListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.export.rtf.TextboxToRtf;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptColumn;
import jet.report.JetRptCrosstab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptForm;
import jet.report.JetRptMap;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptSectionColumnInfo;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSelect;
import jet.report.JetRptSliderCtrl;
import jet.report.JetRptSubReport;
import jet.report.JetRptTextBox;
import jet.report.JetRptTextField;
import jet.report.chart.JetChartCreateInfos;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.report.gmap.JetRptGMap;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.common.cusAction.CusSendMessageAction;
import jet.report.navigation.JetRptNavigationItem;
import jet.report.ole.JetRptOLEObject;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableDetailColumn;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.report.table.JetRptTableSummaryColumn;
import jet.report.tabular.JetRptColumnGroup;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ActionBuilderException;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FilterControlInfo;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.FormLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableStructureState;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.IntVector;
import jet.util.TextBoxUitl;

/**
 * Each public handler takes one Object argument whose real type depends on the caller: a model
 * object, an MSelect marker or an Object array. Most handlers cast it without a check, so an
 * unexpected type ends in a ClassCastException.
 */
public class DesignerMouseEvent extends AbstractDesignerEvent {
	/**
	 * Last argument or model an action ran on. The marker loops in delete, delTableColumn,
	 * hideTableColumn and saveToLC leave it at the last selected model, and several handlers read
	 * it back right after setting it.
	 */
	private Object lastTarget;
    
    /**
     * Must be set before any handler runs, because selection, active editor, container and
     * listener lookups all go through it.
     */
    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    /**
     * Also derives parentDialog from the control's container, and that container owns every dialog
     * opened here. Several handlers cast parentDialog to JFrame, so those casts fail if the
     * container is not one.
     */
    public void setReportControl(ReportControl reportControl) {
        this.reportControl = reportControl;
        parentDialog = reportControl.getContainer();
    }
   
	/**
	 * Hands DesignerAPI a new Vector holding the current selection, so later selection changes do
	 * not alter what is cut.
	 */
	public void cut(Object param) {
		lastTarget = param;
		DesignerAPI.cut(new Vector<>(this.viewMediator.getSelectedModels()));
	}

	/**
	 * Cutting inside flowing text goes through the active editor's own mediator. Its flow actions
	 * are refreshed with updateFlowAction first, as in pasteInFlow and the find and replace
	 * handlers.
	 */
	public void cutInFlow(Object param) {
		lastTarget = param;
		EEditor editor = viewMediator.getActiveEditor();
		ViewMediator v = (ViewMediator) editor.getMediator();
		v.updateFlowAction();
		((ViewMediator) editor.getMediator()).cutInFlow();
	}

	public void copy(Object param) {
		lastTarget = param;
		DesignerAPI.copy(new Vector<>(this.viewMediator.getSelectedModels()));
	}

	/**
	 * Unlike cutInFlow, this copies through viewMediator itself and does not refresh the flow
	 * actions.
	 */
	public void copyInFlow(Object param) {
		lastTarget = param;
		viewMediator.copyInFlow();
	}

	/**
	 * The listener is built for the marker and viewMediator, and no reference to it is kept here.
	 * The argument must be an MSelect.
	 */
	public void addLabelEditor(Object textFile) {
		new TextFieldEditorListenerImpl((MSelect) textFile, this.viewMediator);
	}

	/**
	 * Pastes either as report objects through DesignerAPI or, inside flowing text, through an
	 * editor. Unlike the other clipboard handlers it does not record lastTarget.
	 */
	public void paste(Object param) {
		MSelect markerSelect = viewMediator.getActivateMarker();
		ELayerContainer tabularContainer = null;
		// A layer container is looked up only when a marker is active. Otherwise tabularContainer
		// stays null and only the editor state decides the branch.
		if (markerSelect != null) {
			tabularContainer = TransferTool.getELayerContainer(markerSelect);
		}
		// Object paste is used only when neither the active editor nor the marker's layer
		// container is a flow container.
		if (! viewMediator.isInFlowEditor()
				&& !(tabularContainer instanceof IFlowContainer)) {
			JRObjectTemplate targetObject = null;
			// The paste target is the active container's model. On a page, or with no active
			// container, it stays null, and DesignerAPI.paste gets no target container.
			if (viewMediator.getActivateContainer() != null
					&& !(viewMediator.getActivateContainer() instanceof EPage)) {
				targetObject = (JRObjectTemplate) viewMediator
						.getActivateContainer().getModelPeer().getModel();
			}
			
			Vector curPasteObjects = DesignerToolKit.getCurPasteObjects();
			// An empty clipboard (null from the toolkit) ends the paste silently.
			if(curPasteObjects==null) {
				return;
			}			
			
			// Chart objects in the clipboard are prepared against the clicked object before
			// DesignerAPI.paste sees them.
			TransferTool.prepareChartPasteObject((JetObject)param,curPasteObjects);				
						
			String errorMessg = DesignerAPI.paste((JetRptObject) param,
					curPasteObjects, targetObject);
			// DesignerAPI.paste reports failure as a message string; null means success and shows
			// nothing.
			if (errorMessg != null) {
				ShowMessageDialog.showMessageDialog(parentDialog, errorMessg);
			}
			
		} else {
			// inside a flow container: paste through the flow editor
			EEditor editor = null;
			// Inside a layer container, the editor of that container's layer receives the paste,
			// which need not be the active editor.
			if (tabularContainer != null) {
				editor = tabularContainer.getLayer().getEditor();
			} else {
				editor = viewMediator.getActiveEditor();
			}
			// Order matters here: the editor pastes first, then viewMediator.pasteInFlow is told
			// about that editor, and focus goes back to it.
			editor.paste();
			viewMediator.pasteInFlow(editor);
			editor.requestFocus();
		}		
	}

	/**
	 * Follows the same path as cutInFlow: it refreshes the editor mediator's flow actions, then
	 * pastes through it.
	 */
	public void pasteInFlow(Object param) {
		lastTarget = param;
		EEditor editor = viewMediator.getActiveEditor();
		ViewMediator v = (ViewMediator) editor.getMediator();
		v.updateFlowAction();
		((ViewMediator) editor.getMediator()).pasteInFlow();
	}

	public void copyReport(Object param) {
		lastTarget = param;
		// Clipboard entry layout shared with cutReport and pasteReport: index 0 holds the
		// operation word, 1 the report and 2 its report set, and cutReport adds index 3. The entry
		// sits in a one-element outer Vector.
		Vector cutObjects = new Vector<>(1);
		Vector reportInfo = new Vector<>(2);
		reportInfo.add("Copy");
		reportInfo.add(DataInfo.getCurReport());
		reportInfo.add(DataInfo.getCurReportSet());
		cutObjects.add(reportInfo);
		// Replaces any earlier report clipboard content with this single entry.
		DesignerToolKit.setReportCurPasteObjects(cutObjects);
	}

	public void cutReport(Object param) {
		lastTarget = param;
		Vector cutObjects = new Vector<>(1);
		Vector reportInfo = new Vector<>(2);
		reportInfo.add("Cut");
		reportInfo.add(DataInfo.getCurReport());
		reportInfo.add(DataInfo.getCurReportSet());
		// The report-set listener is kept so pasteReport can close the cut sheet; pasteReport
		// casts it to IPerspective.
		reportInfo.add(viewMediator.getIReportSetListener());
		cutObjects.add(reportInfo);
		DesignerToolKit.setReportCurPasteObjects(cutObjects);
	}

	/**
	 * Moves or copies each clipboard report into the current report set.
	 */
	public void pasteReport(Object param) {
		lastTarget = param;
		Vector pasteObjects = DesignerToolKit.getReportCurPasteObjects();
		if (pasteObjects != null) {
			for (int i = 0; i < pasteObjects.size(); i++) {
				Vector oVec = (Vector) pasteObjects.get(i);
				/** Get report */
				JetRptReport report = (JetRptReport) oVec.get(1);
				/** Get report set*/
				JetRptReportSet reportSet = (JetRptReportSet) oVec.get(2);
				// For a cut, the report is first removed from its source set. The sheet is closed
				// only when the stored listener has a report set and is an IReportSetListener.
				if (((String) oVec.get(0)).equals("Cut")) {
					DesignerAPI.removeReport(reportSet, report);
					/** is cut operation,delete the report on the user interface. */
					IPerspective perp=(IPerspective)oVec.get(3);
					if(perp.getIMReportSet()!=null&&perp instanceof IReportSetListener)
					{
						((IReportSetListener)perp).removeActivateSheet();
					}
				}
				// Both cut and copy entries are imported into the current report set, so a copied
				// report also stays in its source set.
				importReport(report, reportSet, DataInfo.getCurReportSet(),
					new HashMap<>(), true);
			}
			// The vector returned by the toolkit is emptied after the loop, so its entries are
			// imported once.
			pasteObjects.removeAllElements();
		}
	}

	@Override
	public void newReport(Object param)
	{
		// Delegates to the report control; the argument is not used.
		this.reportControl.newReport();
	}

	/**
	 * Deletes the models behind every selected marker whose component is a model peer, in one
	 * DesignerAPI call.
	 */
	public void delete(Object param) {
		lastTarget = param;
		List markers = this.viewMediator.getSelectedMarkers();
		int count = markers.size();
		Vector removedObjects = new Vector<>(1);
		for (int i = 0; i < count; i++) {
			if(((MSelect) markers.get(i)).getComponent() instanceof EPeer) {
				this.lastTarget = ((EPeer) ((MSelect) markers.get(i)).getComponent())
						.getModelPeer().getModel();
				// Several markers can belong to one model, so duplicates are dropped. For example,
				// three markers where two resolve to the same table give a two-element vector.
				if (!removedObjects.contains(this.lastTarget)) {
					removedObjects.add(this.lastTarget);
				}
			}
		}

		DesignerAPI.deleteRptObjects(removedObjects);
	}

	/**
	 * Only records the argument.
	 */
	public void doNothing(Object param)
	{
		lastTarget = param;
	}

	public void formatFont(Object param) {
		// Flag 0 opens the shared dialog for font formatting; formatParagraph passes 1.
		formatFontOrParagraph(param, 0);
	}

	private void formatFontOrParagraph(Object param,int flag)
	{
		lastTarget = param;
		// The dialog starts from the active editor's current character and paragraph attributes.
		FormatFontDialog dialog = new FormatFontDialog((JFrame) this.parentDialog, viewMediator
				.getActiveEditor().getCharacterAttributes(), viewMediator
				.getActiveEditor().getParagraphAttributes(), viewMediator
				.getActiveEditor(), flag);
		// isClickOK is read right after show(), so show() has to return only once the dialog is
		// closed.
		dialog.show();
		if (dialog.isClickOK()) {
			final EEditor editor = viewMediator.getActiveEditor();
			// The change applies to the flow start object of the editor's parent, at the selection
			// start and over the selection length. The last flag is true only for a non-empty
			// selection: selection 5..12 gives offset 5, length 7 and true, while a bare caret at
			// 5 gives length 0 and false.
			DesignerAPI.formatFont_Paragraph(ConvertTools.getFlowStartObject(editor.getParent()) , editor.getSelectionStart(),
					editor.getSelectionEnd() - editor.getSelectionStart()
					, dialog.getNewProperties(),
					dialog.getNewParagraphProperties(),
					editor.getSelectionEnd() - editor.getSelectionStart() > 0);
		}
	}

	public void formatParagraph(Object param)
	{
		formatFontOrParagraph(param, 1);
	}

	/**
	 * The four move handlers record the target and cast it to JRObjectTemplate for the superclass
	 * z-order methods, so other model types fail the cast.
	 */
	public void moveForward(Object target) {
		lastTarget = target;
		super.moveForward((JRObjectTemplate) target);
	}

	public void movetoFront(Object target) {
		lastTarget = target;
		super.movetoFront((JRObjectTemplate) target);
	}

	public void moveBackward(Object target) {
		lastTarget = target;
		super.moveBackward((JRObjectTemplate) target);
	}

	public void movetoBack(Object target) {
		lastTarget = target;
		super.movetoBack((JRObjectTemplate) target);
	}

	public void properties(Object target) {
		lastTarget = target;
		// Opens the Inspector through the resource view listener; the target is only recorded.
		this.viewMediator.getResourceViewListener().popupInspector(true);
	}

	/** Size and spacing are properties of the object; the popup opens them in the Inspector, as Format Report Object does. */
	public void size(Object target) {
		properties(target);
	}

	/**
	 * Spacing is edited in the Inspector, the same as size.
	 */
	public void spacing(Object target) {
		properties(target);
	}

	/** The link that the object has is edited as the Link property of the Inspector edits it. */
	public void editLink(Object target) {
		lastTarget = target;
		super.detailReport((JetObject) target);
	}

	/** As Export > Report Result in the main menu. */
	public void export(Object target) {
		lastTarget = target;
		MFIManager.getInstance().getMainFrame().getMainMenu().getMainFrameEvent().toJReport(target);
	}

	/** As Help > Getting Started in the main menu. */
	public void help(Object target) {
		lastTarget = target;
		JDesignerHelp.getIHelpSystem().setHelp("help_MenuItem");
		JDesignerHelp.getIHelpSystem().displayHelp();
	}

	/**
	 * Saves the target's current properties as a new CSS style. The dialog gets the target's
	 * property set and the tag the basic component logic gives the object, and setIsSave(true) is
	 * applied before it is shown.
	 */
	public void saveStyle(Object target) {
		lastTarget = target;
		NewCSSStyleDialog newCSSStyleDialog = new NewCSSStyleDialog((JFrame) this.parentDialog);
		newCSSStyleDialog.setSaveProperty(((JetObject) target).getProperties());
		newCSSStyleDialog.setTag(ObjectLogicFactory.getBasicComponentLogic().getTagOfJetObject((JetObject) target));
		newCSSStyleDialog.setIsSave(true);
		newCSSStyleDialog.showDialog();
	}
	
	/**
	 * Unlike editLink, this does not record lastTarget.
	 */
	public void detailReport(Object target) {
		super.detailReport((JetObject) target);
	}

	/**
	 * After the user confirms, removes any link and any master-detail link the field, picture or
	 * area has. A No answer leaves the object unchanged.
	 */
	public void removeLink(Object target) {
		if (ShowMessageDialog.showConfirmDialog(
				(JFrame) this.parentDialog, JDesgResource
						.getMessage("DELETE_LINK_MESSAGE"), 
						JDesgResource.getMessage("MESSAGE"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
			return;
		}
		
		final Object obj = target;
        JetLink jetlink = null;
        int linkURLTargetFrame = -1;
        String masterdetail = null;
        // Only fields, pictures and areas carry these values. For any other object, jetlink and
        // masterdetail stay null and nothing is edited.
        if (obj instanceof JetRptField){
        	jetlink = (JetLink) (((JetRptField) obj).getProperties()).get("Link");
        	linkURLTargetFrame = ((JetRptField) obj).linkURLTargetFrame.intValue();
        	masterdetail = ((JetRptField) obj).detailRpt.get();
        }else
        	if (obj instanceof JetRptPicture){
        		jetlink = (JetLink) (((JetRptPicture) obj).getProperties()).get("Link");
        		linkURLTargetFrame = ((JetRptPicture) obj).linkURLTargetFrame.intValue();
        		masterdetail = ((JetRptPicture) obj).detailRpt.get();
        	}else
        		if (obj instanceof JetRptArea){
        			jetlink =  ((JetRptArea) obj).getLinkProperty();
        			linkURLTargetFrame = ((JetRptArea) obj).linkURLTargetFrame.intValue();
        			masterdetail = ((JetRptArea) obj).detailRpt.get();
        		}
        if(jetlink!=null) {
	        // Link types 0 and 2 are cleared by writing empty report-link values while keeping the
	        // current target frame. Types 1 and 3 get the deletion values for URL and e-mail links
	        // from LinkConditionTools. Any other type value is left as it is.
	        final int type = jetlink.getLinkType() ;
	        if ( type == 0 || type == 2 ) 
	        	DesignerAPI.editLinkReportProperty((JetObject)target, "", "", new Vector(), new Vector(), "", false, linkURLTargetFrame, "");
	        else if (type == 1)
				DesignerAPI.editLinkProperty((JetObject)target, LinkConditionTools.getDelLinkURL((JetObject)target), false);
	        else if (type == 3)
				DesignerAPI.editLinkProperty((JetObject)target, LinkConditionTools.getDelLinkEmail(), false);
        }
        // A master-detail name is removed in a separate step, so an object with both a link and a
        // master-detail name gets two edits.
        if (masterdetail != null && masterdetail.length() > 0)
			DesignerAPI.editLinkProperty((JetObject)target, LinkConditionTools.getDelMasterDetail((JetObject)target), false);
           
	}
	   

	public void insertSummaryOnRightClick(Object param)
	{
		// The argument must be a database field; the superclass insertSummary does the work.
		super.insertSummary((JetRptDBField) param);
	}
	
	/**
	 * Opens the formula editor for a database field whose column name names a formula in its
	 * queriable's database. If no queriable or no such formula is found, nothing opens, and other
	 * argument types are ignored.
	 */
	public void editFormular(Object param)
	{
		if (param instanceof JetRptDBField){
			JetUQueriable queriable = DesignerWrapAPI
					.getUQueriableByRptObject((JetRptDBField) param);
			if (queriable != null) {
				JetUFormula f = queriable.getDatabase()
						.getFormulaByResourceName(
								((JetRptDBField)param).columnName.get());
				if (f != null) {
					new EditFormulaDialog((JFrame) this.parentDialog,
							f, queriable , DesignerWrapAPI
							.getRptDataSetByRptObject((JetRptDBField) param), true).show();
				}
			}
		}
	}

	public void editParameter(Object param)
	{
		// A marker is accepted as well and is resolved to its model through the component's model
		// peer.
		if(param instanceof MSelect) {
			param = ((EPeer)((MSelect)param).getComponent()).getModelPeer().getModel();
		}
		JetUParameter parameter = DesignerWrapAPI.getParameterByRptDBField((JetObject)param);
		if (parameter != null) {
			JetUDatabase database = parameter.getDatabase();
			// The dialog is only constructed here; nothing is read back from it.
			new CreateParameterDialog(this.parentDialog, database, parameter);
		}
	}

	public void editSummary(Object param)
	{
		lastTarget = param;
		JetUSummary summary = DesignerWrapAPI
				.getSummaryByRptDBField((JetRptDBField) param);
		JetRptDataSet dataSet = DesignerWrapAPI
				.getRptDataSetByRptObject((JetRptDBField) param);
		// The summary dialog opens only when the field's data set resolves, and the summary's own
		// database is passed along.
		if (dataSet != null) {
			JetUDatabase database = summary.getDatabase();
			new NewSummaryDialog(this.parentDialog, summary, database,
					dataSet, false);
		}
	}

	public void refreshDataObject(Object param)
	{
		// Only query components react, by preparing their resources again; other arguments are
		// ignored.
		if (param instanceof JetRptQueryComponent)
		{
			 ((JetRptQueryComponent)param).prepareResources();
		}
	}
	
	public void formatBarcode(Object param)
	{
		lastTarget = param;
		// A double click gives the barcode's marker, the popup the barcode.
		JetObject barcode = param instanceof MSelect
				? (JetObject) ((EPeer) ((MSelect) param).getComponent()).getModelPeer().getModel() : (JetObject) param;
		FormatBarcodeDialog dialog = new FormatBarcodeDialog(this.parentDialog, barcode);
		dialog.show();
		// An empty action list from the dialog means there is nothing to apply, so no edit is
		// recorded.
		if (dialog.getFormatAction().size() > 0)
			DesignerAPI.editProperty(barcode, dialog.getFormatAction(), false);
	}
	
	/**
	 * format the maps 
	 */
	public void formatMap(Object param)
	{
		// Edits a map's areas through a map mediator built around viewMediator. The map's parent
		// is both the dialog's context object and the container passed to DesignerAPI.formatMap.
		MapViewMediator mapMediator= new MapViewMediator(this.viewMediator);
		JetObject rptObject= (JetObject)((JetRptMap) param).getParent();
		JMapAreaEditorDialog dialog = new JMapAreaEditorDialog((JFrame) this.parentDialog, (JetRptMap) param, rptObject, mapMediator);
		JetRptMap map;
		// OK gives the edited map; otherwise the dialog's insert map is used. Either one is
		// applied only when non-null.
		if (dialog.isOK()) {
			map = dialog.getNewMap();
		} else {
			map = dialog.getInsertMap();
		}
		if (map != null) {
			DesignerAPI.formatMap(rptObject,(JetRptMap) param, map);
		}
		
		// The display name manager is rebuilt for the map's report whether or not the dialog was
		// confirmed.
		JetRptReport report=JetRptReport.getReport(rptObject);
		this.viewMediator.setDisplayNameManager(new DisplayNameManager(report));
	}

	public void dataContainerStyle(Object param)
	{
		// Applies a component CSS style to a section object, table, crosstab or chart platform;
		// other arguments do nothing.
		if ((param instanceof JetRptSectionObject)
				|| (param instanceof JetRptNewTable)
				|| (param instanceof JetRptCTCrossTab)
				|| (param instanceof JetRptChartPlatform)) {
			// A chart's current inheritance flag and style name are kept so the cancel branch can
			// put them back on the model.
			boolean isInheritStyle = false;
			String fileName = "";
			if (param instanceof JetRptChartPlatform) {
				isInheritStyle = ((JetRptChartPlatform) param).styleInherit.get();
				fileName = ((JetRptChartPlatform) param).styleName.get();
			}

			ApplyComponentStyleDialog dialog = new ApplyComponentStyleDialog(
					this.parentDialog, (JetObject) param);
			// On OK, the chosen file and the inherit and replace settings are applied to a
			// one-element list holding the argument.
			if (dialog.isOK) {
				Vector l = new Vector();
				l.add(param);
				DesignerAPI.applyCssStyle(l, dialog.getFileName(), false, dialog.isInherit(),
						dialog.isReplace());
			} else {
				// restore the chart's previous style settings
				if (param instanceof JetRptChartPlatform) {
					((JetRptChartPlatform) param)
							.styleInherit.set(isInheritStyle);
					((JetRptChartPlatform) param).styleName.set(fileName);
				}
			}

		}
	}

	/** Shows the filter options of the data container's sort/filter dialog.*/
	public void dataContainerSortFilter(Object target) {
		DataContainerLogic dcl = ObjectLogicFactory.getDataContainerLogic();
		JetRptDataContainer dataObj = null;
		// These five kinds are data containers themselves. Any other object is resolved to its
		// table, then its section object, then a crosstab parent, in that order.
		if( (target instanceof JetRptNewTable) || (target instanceof JetRptCTCrossTab) || (target instanceof JetRptSectionObject)
				|| (target instanceof JetRptChartPlatform) || (target instanceof JetRptGMap)) {
			dataObj = (JetRptDataContainer)target;
		} else {
			dataObj = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)target);
			if (dataObj == null) {
				dataObj = ObjectLogicFactory.getSectionObjectLogic().getSectionObject((JetRptObject)target);
			}
			if (dataObj == null) {
				if (((JetObject) target).getParent( ) instanceof JetRptCTCrossTab) {
					dataObj = (JetRptCTCrossTab) ((JetObject) target).getParent( );
				}
			}
		}
		// With no data container there is nothing to filter, so the method returns silently.
		if(dataObj == null)
		{
			return;
		}
		JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(dataObj);
		// A container without a data set gets a message instead of a dialog.
		if(dataSet == null)
		{
			ShowMessageDialog.showMessageDialog(this.parentDialog,JDesgResource.getMessage("DESIGNER_EVENT_MESSAGE"));
			return ;
		}
		IExpression iExpression = null;
		// A condition error is shown but does not stop the method; the ordinary filter dialog then
		// starts with a null expression.
		try {
			iExpression = dcl.getIExpression(dataObj);
		} catch (ConditionException e) {			
			ShowMessageDialog.showMessageDialog(this.parentDialog,e.getMessage());
		}

		// Web report and LC environments filter through the data set's pre-expression over its
		// business logic view, and they return here without using the container's own filter.
		if (ReportCapability.isWebReport() || ReportCapability.isLcEnv())
		{
			JetRptDataSet dataSetObj = DesignerWrapAPI.getRptDataSetByRptObject(dataObj);
			JetUDatabase uDataSource = DesignerWrapAPI.getDatabaseByRptDataSet(dataSetObj);
			JetUQueriable uQuery = uDataSource.getQueriableByResourceName(dataSetObj.getQueryName());
			JBusinessLogic blbv = BusinessLogicTools.getBLBVByDataSet(uQuery, dataSetObj);

			IExpressionInfo webReportFilterAdv = null;
			try {
				webReportFilterAdv = dataSetObj.getPreIExpressionWithName(false);
			} catch (ConditionException e) {
				if (JWLog.isError(2))
				{
					JWLog.error(2,e);
				} 
			}
			
			SortFilterDialog webReportFilterDialog = new SortFilterDialog(this.parentDialog, blbv, uDataSource, webReportFilterAdv);
			// Removing panel 0 leaves the filter options, as in the ordinary dialog below.
			webReportFilterDialog.removePanel(0);
			webReportFilterDialog.show();
			if (webReportFilterDialog.isOK())
			{
				try {					
					// The new pre-expression is stored on the data set and the data sets are
					// notified. A condition error is logged at level 2 only, with no message to
					// the user.
					dataSetObj.setPreIExpression(webReportFilterDialog.webReportFilterPanel.getIExpressionInfo());					
					DesignerAPI.notifyDataSetWithCheck();					
				} catch (ConditionException e) {
					if (JWLog.isError(2))
					{
						JWLog.error(2,e);
					}
				}
			}
			
			return ;
		}		
		
		// The resource names offered for the filter come from the container's data container
		// logic.
		Vector vector = ObjectLogicResourceAPI.getRNForRLFilterByDCLogic(dataObj , false , false);
		SortFilterDialog sortFilterDialog = new SortFilterDialog(this.parentDialog, vector,DesignerWrapAPI.getDatabaseByRptDataSet(DesignerWrapAPI.getRptDataSetByRptObject(dataObj)));
		sortFilterDialog.setDataSet(DesignerWrapAPI.getRptDataSetByRptObject(dataObj));
		sortFilterDialog.setFilterIExpression(iExpression);
		sortFilterDialog.getDialog().setTitle(JDesgResource.getLabel("EditFilter"));
		sortFilterDialog.removePanel(0);
		sortFilterDialog.setHelp("10045");
		sortFilterDialog.show();
		if (sortFilterDialog.isOK()) {
			// The edited filter goes to the data container resolved above, which need not be the
			// clicked object.
			DesignerAPI.editObejctIExpression(dataObj, sortFilterDialog.getFilterIExpression(),false,false);
		}	
	}
	
	
	/**
	 * Opens the crosstab wizard to format the given crosstab.
	 */
	private void openCrosstabWizard(JetRptCTCrossTab crosstab,int page)
	{
		// The crosstab's current column, row and summary vectors are captured before the wizard
		// opens and are later passed as vectorModelData in that order.
		CrosstableStructureState structure=new CrosstableStructureState(crosstab);
		Vector newCol = structure.vecCol;
		Vector newRow = structure.vecRow;
		Vector newSum = structure.vecSum;

		if (newCol != null) {
			Vector v = new Vector(newCol.size());
			for (int i = 0; i < newCol.size(); i++) {
				v.addElement(((CTHdFldInfo) newCol.elementAt(i)).duplicate());
			}
		}

		if (newRow != null) {
			int iSize = newRow.size();
			Vector v = new Vector(iSize);
			for (int i = 0; i < iSize; i++) {
				v.addElement(((CTHdFldInfo) newRow.elementAt(i)).duplicate());
			}
		}

		if (newSum != null) {
			int iSize = newSum.size();
			Vector v = new Vector(iSize);
			for (int i = 0; i < iSize; i++) {
				v.addElement(((CTSumFldInfo) newSum.elementAt(i)).duplicate());
			}
		}

		// Style is inherited only when the crosstab is not in a tabular cell and the parent's
		// style object is a chart platform, table, section object or crosstab.
		boolean isInherit = false;
		if(!(crosstab.getParent( ) instanceof JetRptTabularCell)) {
			JetRptObject styleObj = ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject)crosstab.getParent( ));
			if(styleObj instanceof JetRptChartPlatform || styleObj instanceof JetRptNewTable ||
					styleObj instanceof JetRptSectionObject || styleObj instanceof JetRptCTCrossTab) {
				isInherit = true;
			}
		}

		// Wizard type 21, set to format mode and level 2 and based on the current report.
		IWizardType crosstabType = WizardTypeFactory.getInstance()
				.getWizardType(21);
		crosstabType.setInheritStyle(isInherit);
		crosstabType.setFormat(true);
		crosstabType.setWizardLevel(2);
		crosstabType.setReportTitle(JDesgResource
				.getMessage("CrossTab_Wizard"));
		crosstabType.setBasedModel(DataInfo.getCurIReport());
		ReportWizardCrosstab reportWizardCrosstab = new ReportWizardCrosstab(
				this.parentDialog, crosstabType, crosstab);
		reportWizardCrosstab.show();
		if (reportWizardCrosstab.isClickOk()) {
			Vector[] vectorModelData = new Vector[3];
			vectorModelData[0] = newCol;
			vectorModelData[1] = newRow;
			vectorModelData[2] = newSum;
			JetRptDataSet dataSet = reportWizardCrosstab
					.getComponentDataSet(false);
			IECrosstabSet crosstabInfo = reportWizardCrosstab
					.getCrosstabInfo();
			Map map = crosstabInfo.getAttributes();
			// isExistDataSet looks for the wizard's data set among the existing ones. A found one
			// is reused unless the wizard needs a new data set and the wizard's data set has a
			// resource type other than 2. In that case, or when none is found, the data set
			// fetched with true is stored in the attributes.
			JetRptDataSet removeDs = isExistDataSet(dataSet);
			if (null != removeDs) {
				if (crosstabType.isNeedCreateDataSet()
						&& dataSet.getDataResourceType() != 2) {
					CrosstabConstants.setDataSet(map, reportWizardCrosstab
							.getComponentDataSet(true));
				} else {
					CrosstabConstants.setDataSet(map, removeDs);
				}
			} else {
				CrosstabConstants.setDataSet(map, reportWizardCrosstab
						.getComponentDataSet(true));
			}

			DesignerAPI.formatCrosstab(crosstab, vectorModelData, crosstabInfo);
		}
	}

	/**
	 * Accepts the crosstab itself or its marker; a marker is resolved to its model.
	 */
	public void formatCrossTab(Object param)
	{
		JetRptCTCrossTab crosstab=null;
		if(param instanceof MSelect)
		{
			crosstab = (JetRptCTCrossTab) ((EPeer) ((MSelect) param).getComponent()).getModelPeer().getModel();
		}
		else
		{
			crosstab=(JetRptCTCrossTab) param;
		}

		openCrosstabWizard(crosstab, 0);
	}

	public void formatSubreport(Object param)
	{
		JetRptSubReport subReport = (JetRptSubReport) param;
		// The dialog is read right after it is constructed, so it has already closed by then.
		SubreportDialog dialog = new SubreportDialog(this.parentDialog, subReport);
		if (dialog.isOK()) {
			String reportSetName = dialog.getReportSetName();
			String reportName = dialog.getReportName();
			String viwerName = dialog.getViewName();
			String subDispName = dialog.getSubDispName();
			List subLinks = dialog.getSubLinkContainers();
			List paramLinks = dialog.getParamLinks();
			List returnLinks = dialog.getReturnValueContainers();
			// The group field mapping, automatic parameter list and imported parameter values are
			// set directly on the model. DesignerAPI.formatSubReport then applies the names and
			// link lists.
			ObjectLogicFactory.getSubReportLogic().setSubreportGroupFieldMapping(subReport, dialog.getSubreportGroupFieldMapping());
			subReport.setParamListAuto(dialog.getParamListAuto());
			subReport.setImportParamValues(dialog.getImportParamValues());
			// set cache
			if (!dialog.isCache()) {
				subReport.getProperty("Cache").set("false");
			}
			DesignerAPI.formatSubReport(subReport, reportSetName, reportName,viwerName,
					subDispName, subLinks, paramLinks, returnLinks);
		}
	}

	/**
	 * Opens the report set of the selected subreport. It acts on the first selected model, not on
	 * param, and does nothing unless that model is a subreport.
	 */
	public void openSubRpt(Object param)
	{
		lastTarget = param;
		if (!(viewMediator.getSelectedModels().get(0) instanceof JetRptSubReport))
			return;

		JetRptSubReport rptSub = (JetRptSubReport) viewMediator
				.getSelectedModels().get(0);
		String reportSet = rptSub.nameToProperty("reportSet").getValue()
				.toString();
		String report = rptSub.nameToProperty("Report").getValue()
				.toString();
		// The report set file is located relative to the path FilePathManager gives for the
		// current catalog file.
		String path = FilePathManager.getFilePath(DataInfo.getCurCatFile())
				+ reportSet;
		File file = new File(path);
		if (!file.exists()) {
		       // this file does not exists.
			ShowMessageDialog.showMessageDialog(this.parentDialog,
					JDesgResource.getMessage("FILE_OPERATION_REPORT_NOTEXIST",
							new Object[] { reportSet }));
			return;
		}
		JetRptReportSet reportSetBase =DesignerWrapAPI.getRptReportSet(path, new StringBuffer());
		// An empty report name means the report set's current report.
		if(report.length()==0)
		{
			report=reportSetBase.getCurReport().getInstName();
		}
		// A named report that is missing from the set produces a message naming the subreport's
		// display name and the report set.
		if (reportSetBase!=null&&reportSetBase.getReport(report) == null)// the target report does not exist.
		{
			String subReportName = rptSub.subDispName.get();
			ShowMessageDialog
					.showMessageDialog(
							this.parentDialog,
							JDesgResource.getMessage(
									"FILE_OPERATION_REPORT_NOTEXTST1",
									new Object[] { subReportName, reportSet }));
			return;

		}
		reportControl.openReportSet(reportSet, report);
	}

	public void subReportToQueryFloat(Object param) {
		lastTarget = param;
		// Asks for confirmation, and a No answer returns at once.
		if (ShowMessageDialog.showConfirmDialog(this.parentDialog, JDesgResource
				.getMessage("RPT_51"), "Message", JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
			return;
		}
	}

	public void hideSection(Object param) {
		lastTarget = param;
		// hideSection and showSection toggle the section panel of the argument through
		// DesignerAPI.
		DesignerAPI.hideSectionPanel((JetRptObject)param);
	}
	
	public void showSection(Object param) {
		lastTarget = param;
		DesignerAPI.showSectionPanel((JetRptObject)param);
	}
	
	public void insertSectionAfter(Object param) {
		lastTarget = param;
		DesignerAPI.insertSectionAfter((JetRptSection)param);
	}

	/**
	 * chartWizard and several handlers below, such as hideLegend, showLegend, chartDataSource,
	 * addChartLabel, the align handlers, selectRow and selectColumn, only record the argument.
	 */
	public void chartWizard(Object param)
	{
		lastTarget = param;
	}

	public void formatChartPlatform(Object param) {
		formatChartInternal(param, 0);
	}

	/**
	 * Opens the chart wizard on an existing chart platform and turns the result into one
	 * DesignerAPI.formatChart call with paired before and after values.
	 */
	private void formatChartInternal(Object param,int format)
	{
		lastTarget = param;
		
		boolean hasGroup = false;
		// hasGroup comes from the group section adapter of the first EChart peer of the model in
		// the active container. Without such a peer it stays false.
		EPeer[] ePeers = this.viewMediator.getActivateContainer().getECompByModel(lastTarget);
		if (ePeers != null) {
			EChart eChart = null;
			for (int i = 0; i < ePeers.length; i++) {
				if (ePeers[i] instanceof EChart) {
					eChart = (EChart) ePeers[i];
					break;
				}
			}
			if (eChart != null) {
				IGroupSectoinObjectSource groupSourde = (IGroupSectoinObjectSource) eChart.getAdapter(IGroupSectoinObjectSource.class);
				if (groupSourde != null) {
					hasGroup = groupSourde.isGroupSectionObject();
				}
			}
		}

		
		JetRptChartPlatform chartPlatform = (JetRptChartPlatform) param;
		ChartPlatformProperties oldProperties = null;

		chartPlatform.getPaper().getChartCoordinatePaperProperties();

		// Style inheritance follows the same rule as for crosstabs. Here it also picks wizard
		// level 2, against level 0 without inheritance.
		boolean isInherit = false;
		JetRptObject styleObj = ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject)chartPlatform.getParent());
		if((!(chartPlatform.getParent( ) instanceof JetRptTabularCell)) &&
				(styleObj instanceof JetRptChartPlatform || styleObj instanceof JetRptNewTable ||
						styleObj instanceof JetRptSectionObject || styleObj instanceof JetRptCTCrossTab)) {
			isInherit = true;
		}
		
		// Wizard type 22 in format mode, based on the current report.
		IWizardType chartType = WizardTypeFactory.getInstance().getWizardType(22);
		chartType.setInheritStyle(isInherit);
		chartType.setFormat(true);
		chartType.setBasedModel(DataInfo.getCurIReport());
		if (isInherit == true) {
			chartType.setWizardLevel(2);
		} else {
			chartType.setWizardLevel(0);
		}
		
		ReportWizardChart reportWizardChart = new ReportWizardChart(this.parentDialog, chartType, chartPlatform);
		// Filter 7 is used only for a chart in a group section that inherits its data; every other
		// case uses 5. The branch after show() checks for 7.
		if (hasGroup) {
			if (! chartPlatform.dataInherit.get()) {
				reportWizardChart.setFilter(5);
			} else {
				reportWizardChart.setFilter(7);
			}
		} else {
			reportWizardChart.setFilter(5);
		}

		// The wizard starts from the platform, its paper properties, its chart definition and the
		// data set it uses.
		reportWizardChart.setJetChartPlatform(chartPlatform, DataInfo.getCurIReport());
		reportWizardChart.setProperties(
				chartPlatform.getChartPlatformProperties(), 
				chartPlatform.getPaper().getChartCoordinatePaperProperties(), 
				chartPlatform.getChartDefinition(),
				(JetRptDataSet) ObjectLogicFactory.getDataContainerLogic().getUsedDataSet(chartPlatform));
		reportWizardChart.setJetChartStyle();
		
		
		// The definition from before the wizard runs is the old state for the condition-fill
		// reload, the paper message refresh and formatChart.
		ChartDefinition oldDefinition = chartPlatform.getDefinition();
		reportWizardChart.show();
		
		if (reportWizardChart.isClickOk()) {
			JetChartCreateInfos createInfo = reportWizardChart.getCreateInfos();
			String column = null;
			if (reportWizardChart.getFilter() == 7) {
				Vector groups = TransferTool.searchUpGroups((JetObject)chartPlatform.getParent());
				
				// A chart that is not valid for its section aborts with a message after the wizard
				// has closed, before any change is made.
				if (!TransferTool.isValidSectionChart(chartPlatform,createInfo.getChartDefinition(),(JetObject)chartPlatform.getParent())) {
					ShowMessageDialog.showMessageDialog(this.parentDialog, JDesgResource.getMessage("FORMAT_CHART_IN_SECTION"));
					return;
				}
				
				JetUResourceEntity summary = null;
				String summaryText="";
				// Takes the first chart definition entry whose first string is "0" or "2" and uses
				// its third string as the summary name. For example, an entry {"2", "x", "Total"}
				// gives "Total". Without a match the name stays empty.
				for(int i=0; i<TransferTool.getChartDefinitionVaules(createInfo.getChartDefinition()).size(); i++) {
					if(((String[])TransferTool.getChartDefinitionVaules(createInfo.getChartDefinition()).get(i))[0].equals(String.valueOf(0)) ||
							((String[])TransferTool.getChartDefinitionVaules(createInfo.getChartDefinition()).get(i))[0].equals(String.valueOf(2))) {
						summaryText = ((String[])TransferTool.getChartDefinitionVaules(createInfo.getChartDefinition()).get(i))[2];
						break;
					}
				}
				// The summary is resolved by name in the data set's database; without a data set
				// it stays null.
				JetRptDataSet dataSet =((JetRptDataSet) chartPlatform.dataSet.getObject());
				if (dataSet!=null) {
					summary = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getResourceByName(summaryText);
				}
				// A dynamic summary needs a group-by added on the parent for the new definition.
				if (TransferTool.isDynamicSummary(summary)) {
					TransferTool.addGroupbyForDynamicSum((JetObject)chartPlatform.getParent(), summary,chartPlatform,createInfo.getChartDefinition());
				}

				// For a non-dynamic summary, level is set from a case-insensitive match between
				// the category and the first group found above the chart. For example, group
				// "Region" and category "region" set it true.
				if (groups.size() > 0 && createInfo.getChartDefinition().getCategory() != null
						&& !TransferTool.isDynamicSummary(summary)) {
					column = (String) groups.get(0);
					chartPlatform.level.set(createInfo.getChartDefinition().getCategory().equalsIgnoreCase(column));
				}
			}
			
			// The data panel properties are applied before the titles and the other properties.
			DesignerAPI.editProperty(chartPlatform, reportWizardChart.getChartOptionDataPanelProperties(), false);
			// The four vectors are parallel, so index k of each describes one change. Three
			// entries follow: the platform's properties, its paper's properties, and the style,
			// whose old value is null and whose isStyles flag is TRUE.
			Vector chartPlatforms = new Vector();
			Vector oldProperties_ = new Vector();
			Vector newProperties_ = new Vector();
			Vector isStyles =  new Vector();

			// Titles are inserted or updated on the platform before its old properties are read.
			addChartTitles(createInfo,chartPlatform);
			
			oldProperties = chartPlatform.getChartPlatformProperties();
			ChartPlatformProperties newProperties = reportWizardChart.getChartPlatformProperties();
			// Hides the legend unless both the current and the new settings show it.
			hideLegendIfDisabled(newProperties, chartPlatform);
			
			chartPlatforms.add(chartPlatform);
			oldProperties_.add(oldProperties);
			newProperties_.add(newProperties);
			isStyles.add(Boolean.FALSE);
			
			ChartCoordinatePaperProperties newPaperProperties = reportWizardChart.getPaperProperties();
			ChartCoordinatePaperProperties oldPaperProperties_ = chartPlatform.getPaper().getChartCoordinatePaperProperties();
			chartPlatforms.add(chartPlatform.getPaper());
			oldProperties_.add(oldPaperProperties_);
			newProperties_.add(newPaperProperties);			
			isStyles.add(Boolean.FALSE);
			
			chartPlatforms.add(chartPlatform);
			oldProperties_.add(null);
			newProperties_.add(reportWizardChart.getStyle());
			isStyles.add(Boolean.TRUE);

			ChartDefinition newDefinition = reportWizardChart.getCreateInfos().getChartDefinition();

			// Condition fill settings in the new properties are reloaded for the change from the
			// old definition to the new one.
			ChartFormatEvent.reloadChartPlatFormPropertiesForConditionFill(newProperties, newDefinition, oldDefinition);

			// Depth is turned off in the new paper properties when the new definition cannot use
			// it.
			if (!JetRptChartPaper.isCanUseDepth(newDefinition)) {
				newPaperProperties.getGraphProperties().setUseDepth(false);
			}
			
			// definitionChanged is called on the paper both before and after formatChart.
			chartPlatform.getPaper().definitionChanged();

			DisplayFieldInfo titleInfo = reportWizardChart.getTitleInfo();
			// Paper value messages are adjusted for the definition change before the change is
			// sent.
			ChartFormatEvent.refreshPaperValueMessage(oldDefinition, newDefinition,oldPaperProperties_, newPaperProperties);

			DesignerAPI.formatChart(chartPlatforms, oldProperties_, newProperties_, isStyles, oldDefinition,
					newDefinition, chartPlatform.getCategoryGropInfo(), reportWizardChart.getCategoryGroupInfo(),
					chartPlatform.getSeriesGropInfo(), reportWizardChart.getSeriesGroupInfo(),
					chartPlatform.getMotionGropInfo(), reportWizardChart.getMotionGroupInfo(),
					titleInfo, createInfo.getDataset(),chartType.isDataInherit());
			chartPlatform.getPaper().definitionChanged();
		}
	}

	private void hideLegendIfDisabled(ChartPlatformProperties newProperties, JetRptChartPlatform chartPlatform) {
		// Uses the non-short-circuit & on two booleans. Old true with new false, or old false with
		// new true, both hide the legend; only true and true leave it.
		if ( !(chartPlatform.showLegend.get() & newProperties.isShowLegend()) ) {
			hideChartPaper(chartPlatform);
		}
	}

	private void hideChartPaper(JetRptChartPlatform chartPlatform) {
		// Collapses the legend to a zero-size rectangle at 0,0 through DesignerAPI instead of
		// deleting it.
		DesignerAPI.setChartComponentBounds(chartPlatform.getLegend(), new Rectangle(0, 0, 0, 0));
	}

	private void addChartTitles(JetChartCreateInfos createInfo,JetRptChartPlatform chartPlatform) {
		// Title keys 1 to 4 hold the header, footer, x-axis and y-axis text. A missing key leaves
		// that title untouched.
		Hashtable titles = createInfo.getTitles();
		String header = (String) titles.get(new Integer(1));
		String footer = (String) titles.get(new Integer(2));
		String xTitle = (String) titles.get(new Integer(3));
		String yTitle = (String) titles.get(new Integer(4));
		if(header != null)
		{
			addChartTitle(1, header, chartPlatform);
		}
		if(footer != null)
		{
			addChartTitle(2, footer, chartPlatform);
		}
		if(xTitle != null)
		{
			addChartTitle(3, xTitle, chartPlatform);
		}
		if(yTitle != null)
		{
			addChartTitle(4, yTitle, chartPlatform);
		}
	}
	
	public void addChartTitle(int type,String title,JetRptChartPlatform chartPlatform)
	{
		// An existing label of that title type is reused, and only its text is replaced, directly
		// on the model. Otherwise a label is created with the type, the text and the type's
		// defaults, and inserted through DesignerAPI with all positions set to -1.
		JetRptChartLabel label = chartPlatform.searchChartTitle(type);
		if(label == null)
		{
			label = new JetRptChartLabel();
			label.titleType.set(new Integer(type));
			label.text.set(title);
			label.setChartTitleDefaults(type);
			DesignerAPI.insertOtherObject(chartPlatform, label, -1, -1,-1);
			
		}else
		{
			label.text.set(title);
		}
	}

	public void hideLegend(Object param)
	{
		lastTarget = param;
	}

	public void showLegend(Object param)
	{
		lastTarget = param;
	}

	public void chartDataSource(Object param)
	{
		lastTarget = param;
	}

	public void addChartLabel(Object param)
	{
		lastTarget = param;
	}

	public void alignLeft(Object param)
	{
		lastTarget = param;
	}

	public void alignRight(Object param)
	{
		lastTarget = param;
	}

	public void alignTop(Object param)
	{
		lastTarget = param;
	}

	public void alignBottom(Object param)
	{
		lastTarget = param;
	}

	public void alignVerticalCenter(Object param)
	{
		lastTarget = param;
	}

	public void alignHorizontalCenter(Object param)
	{
		lastTarget = param;
	}

	public void showHideColumn(Object param)
	{
		// Resolves the table that owns the argument and opens the show-field dialog on it.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		new ShowFieldDialog(this.parentDialog, table); 
	}
	
	/**
	 * Removes the column at the argument's index among its parent's children from the column info
	 * of the nearest enclosing section object. With no such ancestor nothing happens, and the
	 * argument must be a JetRptColumn.
	 */
	public void deleteColumn(Object param)
	{
		lastTarget = param;
		int index = 0;

        JetObject container = null;
        
        JetObject item = (JetObject) param;
        // Climbs the parent chain until it reaches a section object or the root; container is null
        // when the root is reached.
        while(true) {
        	container = (JetObject)item.getParent();
            if (container == null)
                break;
            else if (container instanceof JetRptSectionObject)
                break;
            else
            	item = container;
        }

		if (container instanceof JetRptSectionObject) {
			DesignerAPI.removeColumn(((JetRptSectionObject) container).getSectionColumnInfo(),
				 ((JetRptColumn) param).getIndexInChildren());
		}	
	}

	public void insertGroupSort(Object param)
	{
		lastTarget = param;
		// Acts on the active container's model, not on param.
		super.insertGroupSort((JRObjectTemplate)viewMediator.getActivateContainer().getModelPeer().getModel());
	}

	public void formatRptSelect(Object param)
	{
		// Accepts a marker or the select object itself.
		if(param instanceof MSelect) {
			param = ((EPeer)((MSelect)param).getComponent()).getModelPeer().getModel();
		}
		super.formatRptSelect((JetRptSelect) param);
	}

	public void editDBField(Object param)
	{
		// Needs a marker for a database field. A summary takes precedence over a formula, and a
		// field with neither opens nothing.
		JetObject model = (JetObject) ((EPeer) ((MSelect) param)
				.getComponent()).getModelPeer().getModel();
		JetObject rto = null;
		if (DesignerWrapAPI.getSummaryByRptDBField((JetRptDBField) model) != null) {
			rto = (JetRptDBField) model;
			editSummary(rto);
		} else if (DesignerWrapAPI.getFormulaByRptDBField((JetRptDBField) model) != null) {
			rto = (JetRptDBField) model;
			editFormular(rto);
		}
	}
		
	public void editWebOLEObject(Object param) {
		JetRptOLEObject object;
        // Edits an OLE object through the property dialog chosen by its ClassID string; the
        // argument may be the object or its marker.
        if(param instanceof MSelect) 
        	object = (JetRptOLEObject)((EPeer)((MSelect)param).getComponent()).getModelPeer().getModel();
        else
        	object = (JetRptOLEObject)param;
		JetString classID = (JetString)object.getPropertyByName("ClassID");
		
        if (classID != null) {
        	Hashtable normalPropTable = null;
        	Hashtable extraPropTable = null;

        	String strClassID = classID.get();
        	// Each known ClassID has its own dialog. Any other ID, or a missing ClassID property,
        	// leaves both tables null.
        	if (strClassID.equals("22D6F312-B0F6-11D0-94AB-0080C74C7E95")) {
        		OLEWinmpPropertyDialog dialog = new OLEWinmpPropertyDialog(parentDialog, object);
        		normalPropTable = dialog.getEditedNormalProperties();
        		extraPropTable  = dialog.getEditedExtraProperties();
        	}
        	else if (strClassID.equals("CFCDAA03-8BE4-11CF-B84B-0020AFBBCCFA")) {
        		OLERealonePropertyDialog dialog = new OLERealonePropertyDialog(parentDialog, object);
        		normalPropTable = dialog.getEditedNormalProperties();
        		extraPropTable  = dialog.getEditedExtraProperties();
        	}
        	else if (strClassID.equals("D27CDB6E-AE6D-11CF-96B8-444553540000")) {
        		OLEFlashPropertyDialog dialog = new OLEFlashPropertyDialog(parentDialog, object);
        		normalPropTable = dialog.getEditedNormalProperties();
        		extraPropTable  = dialog.getEditedExtraProperties();
        	}
        	else if (strClassID.equals("CAFEEFAC-0014-0001-0000-ABCDEFFEDCBA")) {
        		OLEAppletPropertyDialog dialog = new OLEAppletPropertyDialog(parentDialog, object);
        		normalPropTable = dialog.getEditedNormalProperties();
        		extraPropTable  = dialog.getEditedExtraProperties();
        	}

        	// Both edited tables must be present for DesignerAPI to record the change.
        	if ((normalPropTable != null) && (extraPropTable != null)) {
        		DesignerAPI.editOLEProperty(object, normalPropTable, extraPropTable, false);
        	}
        }
	}
	
	public void openReportSheet(Object param)
	{
		// The current report is set first so that the designer form shown next displays it.
		DataInfo.setCurReport((JetRptReport)param);
		viewMediator.getResourceViewListener().showDesignerForm(true,false);
	}

	public void createReportSheet(Object param)
	{
		lastTarget = param;
		
	}

	public void renameReportSheet(Object param)
	{
		lastTarget = param;
		// Renames the current report, not param. The dialog starts from its display name, or from
		// its instance name when there is none.
		RenameReportDialog dialog = new RenameReportDialog(parentDialog,DataInfo.getCurReport().getDisplayName() != null ?
				DataInfo.getCurReport().getDisplayName() : DataInfo.getCurReport().getInstName());
		if (dialog.isClickOK()) {
			// After the model change, the report is set as current again and the active sheet tab
			// is renamed, so both show the new name.
			DesignerAPI.renameReportDisplayName(DataInfo.getCurReport(),dialog.getName());
			/** Reset the current report so its new display name is picked up*/
			DataInfo.setCurReport(DataInfo.getCurReport());
			/** Refresh the tab display on the user interface*/
			viewMediator.getIReportSetListener().renameActivateSheetName();
		}
	}

	public void duplicateReportSheet(Object param)
	{
		lastTarget = param;
		// Deep-copies the current report and inserts the copy. The copy's view is then looked up
		// by its instance name and added as a new sheet.
		JetRptReport report=(JetRptReport)DataInfo.getCurReport().deepDup();
		insertReportSheet(report);
		JetRptReport current=DataInfo.getCurReportSet().getReportView(report.getInstName(), null);
		viewMediator.getIReportSetListener().addSheet(report,current);
	}

	public void removeReportSheet(Object param)
	{
		lastTarget = param;
		// Removes the current report and its active sheet only after a Yes answer. The message
		// names the report by its display name or instance name.
		if(ShowMessageDialog.showConfirmDialog(parentDialog,
			JDesgResource.getMessage("REPORT_REMOVE_ERROR",DataInfo.getCurReport().getDisplayName() != null ?
							DataInfo.getCurReport().getDisplayName():DataInfo.getCurReport().getInstName()), 
							JDesgResource.getMessage("MESSAGE"),
							   JOptionPane.QUESTION_MESSAGE, 
							   JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
			DesignerAPI.removeReport(DataInfo.getCurReportSet(),DataInfo.getCurReport());
			viewMediator.getIReportSetListener().removeActivateSheet();
		}		
	}

	public void importRptFromRptSet(Object param)
	{
		lastTarget = param;
		importRptFromRptSet();
	}

	public void formatRptTabular(Object param)
	{
		JetRptTabular rt = null;
		// Accepts a marker, a tabular or a tabular cell, whose parent is taken as the tabular;
		// anything else opens nothing.
		if (param instanceof MSelect) {
			param = ((EPeer) ((MSelect) param).getComponent()).getModelPeer().getModel();
		}
		if (param instanceof JetRptTabular) {
			rt = (JetRptTabular) param;
		} else if (param instanceof JetRptTabularCell) {
			rt = (JetRptTabular) ((JetRptTabularCell) param).getParent();
		}

		if (rt != null) {
			new FormatTabularDialog(this.parentDialog, rt).show();
		}
	}

	public void formatRptTabularCell(Object param)
	{
		JetRptTabularCell rt = (JetRptTabularCell) param;
		new FormatCellDialog(this.parentDialog, rt).show();
	}

	public void merge(Object param)
	{
		lastTarget = param;
		super.merge();
	}

	public void splitCell(Object param)
	{
		lastTarget = param;
		super.merge();
	}
	
	public void autoFit(Object param)
	{
		lastTarget = param;
		Dimension cellSize = new Dimension();
		Dimension contentSize = new Dimension();
		List markers = this.viewMediator.getSelectedMarkers();
		// Cell and content sizes are measured only when exactly one marker is selected, its
		// component is a tabular cell and its first child is a layer. Otherwise both stay 0 by 0.
		if(markers.size()==1)
		{
			Component component = ((MSelect) markers.get(0)).getComponent();
			if (component instanceof ETabularCell){
				if (((ETabularCell) component).getComponents().length > 0) {
					if(((ETabularCell)component).getComponents()[0] instanceof ELayer) {
						cellSize = ((ETabularCell)component).getSize();
						// The content size is the preferred size of the layer's editor.
						contentSize = ((ELayer)((ETabularCell)component).getComponents()[0]).getEditor().getPreferredSize();
						
					}
				}
			}			
		}

		List models = this.viewMediator.getSelectedModels();
		// Candidates are collected only when exactly one model is selected and it is a tabular
		// cell.
		if(models.size()==1 && models.get(0) instanceof JetRptTabularCell) {
			Vector objects = ((JetRptTabularCell)models.get(0)).getChildren();
			List autoFictables = new ArrayList();
			for(int i= 0; i< objects.size(); i++){				
				JetObject object = (JetObject)objects.get(i);
				// In a paragraph, only the children of its first element count, and only when that
				// element is a replace element and the child is a template whose position value is
				// 2.
				if(object instanceof JetRptParagraph) {
					Vector paras = object.getChildren();
					if(paras.size()>0) {
						if(paras.get(0) instanceof JetRptParaReplaceElement) {
							Vector canAutoFitChildren = ((JetRptParaReplaceElement)paras.get(0)).getChildren();
							for(int j= 0; j< canAutoFitChildren.size(); j++){				
								JetObject obj = (JetObject)canAutoFitChildren.get(j);
								if(obj instanceof JRObjectTemplate &&((JRObjectTemplate)obj).position.intValue()==2) {
									autoFictables.add((JRObjectTemplate)obj);
								}
							}
						}
					}
				} else if (object instanceof  JetContainable && object instanceof  JRObjectTemplate)  {
					// Other children count when they are both containable and templates. For
					// example, a paragraph with embedded objects of positions 2 and 0, plus
					// another containable template, gives two candidates.
					autoFictables.add((JRObjectTemplate)object);
				}
			}
				
			DesignerAPI.autoFitCell(autoFictables,contentSize,cellSize);
		}
	}
	
	public void mergeCells(Object param)
	{
		// Merges the cells behind all selected markers, so every marker must be a tabular cell.
		// The tabular is taken from param's parent, so param must belong to the same tabular.
		List markers = this.viewMediator.getSelectedMarkers();
		int count = markers.size();
		IntVector cellsId = new IntVector(count);
		JetRptTabular tabular = null;
		for (int i = 0; i < count; i++) {
			JetRptTabularCell cell = (JetRptTabularCell)((EPeer) ((MSelect) markers.get(i)).getComponent()).getModelPeer().getModel();
			cellsId.addElement(cell.getTabularCellId());
		}
		tabular = (JetRptTabular)((JetRptTabularCell)param).getParent();
		DesignerAPI.mergeCells(tabular, cellsId);
	}

	public void startEditCells(Object param) {
		// The argument must be a marker. Its component is switched to editing only when it
		// supports restoring edit status: the marker is hidden, editing starts, and then the
		// selection is cleared with an empty list.
		Component component = ((MSelect) param).getComponent();
		if (component instanceof IRestoreEditStatus) {
			IRestoreEditStatus editStatus = (IRestoreEditStatus) component;
			((MSelect) param).setVisible(false);
			editStatus.startEditing();
			viewMediator.selectMarker(new ArrayList<>());
		}
	}

	/** A text object is edited in place, as a cell is. */
	public void editTextObj(Object param) {
		startEditCells(param);
	}

	public void renderTypeEdit(Object param){
		// Opens the render type dialog for the template with the tip option; its last argument is
		// true.
		new RenderEditDialog(parentDialog, (JRObjectTemplate)param, viewMediator, ReportOption.getOption().getShowJetObjTip(),true);
	}
	
	/**
	 * Builds an event-17 item holding one default send-message action. true asks for the filter
	 * message and false for the sort message, as the two callers below pass.
	 */
	private JetRptEventToActionItem createDefaultSendMessageItem(boolean bFilterOrSortMessage){
	    EventActionLogic builder=ObjectLogicFactory.getEventActionLogic();
	    CusSendMessageAction sendMsgAction = SendMessageActionBuilderDialog.createDefaultFilterOrSortClickSendMessageAction(bFilterOrSortMessage);
	    RptAction action=builder.createAction(new RptAtomicAction[]{sendMsgAction});
		return new JetRptEventToActionItem(17, action);
	}
	
	/**
	 * Toggles the filter send-message action in the target's bound events and replaces the whole
	 * list through DesignerAPI. Items of other event types are copied unchanged, and the event-17
	 * item is rebuilt.
	 */
	public void sendMessageFilter(Object param){
	    EventActionLogic builder=ObjectLogicFactory.getEventActionLogic();
	    Vector eventsToActionItem = new Vector();					
		JRObjectTemplate jrobject= (JRObjectTemplate)param;
		JetRptEventToActionItem sendMessageToActionItem = null;
		
		// With no mode, no current renderer or no events, the result is the existing item list
		// (empty in these cases) plus a default filter item.
		if(jrobject.getJetRptMode()==null){
			sendMessageToActionItem=createDefaultSendMessageItem(true);
		}else {
			RptRenderer currentRender = jrobject.getJetRptMode().getCurrentRender();
			if(currentRender==null){
				sendMessageToActionItem=createDefaultSendMessageItem(true);
			}else {
				Vector vsupportEvents=currentRender.getSupportEvents();
				boolean bHasOnFilterOrSortSendMessage = false;
				boolean bHasClickSendMessageFoundSortAction = false;
				boolean bHasOtherWebAction = false;
				if(vsupportEvents.size()==0)
				{  
					sendMessageToActionItem=createDefaultSendMessageItem(true);
				}else {										
					for(int i=0;i<vsupportEvents.size();i++){
						JetRptEventToActionItem existItem =((JetRptEventToActionItem)vsupportEvents.get(i));
						RptAtomicAction actions[] = existItem.getRefAction().expandAndGetAllAtomicAction();
						
						// Items whose action expands to null are skipped and are therefore left
						// out of the new list.
						if(actions==null){
							continue;
						}
						
						Integer eventType= new Integer(existItem.getEventType());
						if(eventType.intValue()==17){
							bHasOnFilterOrSortSendMessage = true;
							Vector otherWebActions = new Vector();
							
							for (int j = 0; j < actions.length; j++) {
								// Only the first send-message action with message ID 1 is taken
								// out. Later ones, and every other action, stay in otherWebActions
								// and set bHasOtherWebAction.
								if(!((actions[j] instanceof CusSendMessageAction) && (((CusSendMessageAction)actions[j]).getMessageID() == 1) && (bHasClickSendMessageFoundSortAction == false))){
									otherWebActions.add(actions[j]);
									bHasOtherWebAction = true;
								}else{
									bHasClickSendMessageFoundSortAction = true;
								}
							}
							
							// When it is found, the item keeps the remaining actions. If none
							// remain, sendMessageToActionItem stays null and event 17 disappears
							// from the list. For example, [message 1, message 2] becomes [message
							// 2].
							if(bHasClickSendMessageFoundSortAction == true){
								// keep the other actions of this event, dropping the filter send-message action
								if(otherWebActions.size() > 0 ){
									RptAtomicAction [] RptAtomicOtherWebActions = new RptAtomicAction[otherWebActions.size()];
									for (int k = 0; k < otherWebActions.size(); k++) {
										RptAtomicOtherWebActions[k] = (RptAtomicAction) otherWebActions.get(k); 
									}
									RptAction action = builder.createAction(RptAtomicOtherWebActions);
									sendMessageToActionItem = new JetRptEventToActionItem(17, action);
								}
							}else if(bHasOtherWebAction == true) {
								// When it is not found but other actions exist, a default filter
								// message is appended to them. For example, [message 2] becomes
								// [message 2, default filter message].
								otherWebActions.add(SendMessageActionBuilderDialog.createDefaultFilterOrSortClickSendMessageAction(true));//after format, add a default "onFilterClickSendMessage" action.
								if(otherWebActions.size() > 0 ){
									RptAtomicAction [] RptAtomicOtherWebActions = new RptAtomicAction[otherWebActions.size()];
									for (int k = 0; k < otherWebActions.size(); k++) {
										RptAtomicOtherWebActions[k] = (RptAtomicAction) otherWebActions.get(k); 
									}
									RptAction action = builder.createAction(RptAtomicOtherWebActions);
									sendMessageToActionItem = new JetRptEventToActionItem(17, action);
								}
							}else {
									// An event-17 item with an empty action array gets the default
									// item.
									sendMessageToActionItem =createDefaultSendMessageItem(true);
							}
						}else {
							eventsToActionItem.add(existItem);
						}
					}
										
					// With no event-17 item at all, a default one is added.
					if(bHasOnFilterOrSortSendMessage == false){
						sendMessageToActionItem=createDefaultSendMessageItem(true);						
					}
				}					
			}
		}	
		// A null item means the event was removed; otherwise the item goes at the end of the list.
		if(sendMessageToActionItem!=null)
		{
			eventsToActionItem.add(sendMessageToActionItem);
		}
		

		DesignerAPI.changeJRObjectBoundEvent(jrobject, eventsToActionItem);
	}

	/**
	 * Mirror of sendMessageFilter for sorting. Message ID 2 is the one taken out, and false builds
	 * the default sort message.
	 */
	public void sendMessageSort(Object param){
	    EventActionLogic builder=ObjectLogicFactory.getEventActionLogic();
	    Vector eventsToActionItem = new Vector();						
		JRObjectTemplate jrobject= (JRObjectTemplate)param;

		JetRptEventToActionItem sendMessageToActionItem = null;
		
		if(jrobject.getJetRptMode()==null){
			sendMessageToActionItem=createDefaultSendMessageItem(false);
		}else {
			RptRenderer currentRender = jrobject.getJetRptMode().getCurrentRender();
			if(currentRender==null){
				sendMessageToActionItem=createDefaultSendMessageItem(false);
			}else {
				Vector vsupportEvents=currentRender.getSupportEvents();
				boolean bHasOnClickSendMessageSortAction = false;
				boolean bHasClickSendMessageFoundFilterAction = false;
				boolean bHasOtherWebAction = false;

				if(vsupportEvents.size()==0)
				{
					sendMessageToActionItem=createDefaultSendMessageItem(false);
				}else {								
					for(int i=0;i<vsupportEvents.size();i++){
						JetRptEventToActionItem existItem =((JetRptEventToActionItem)vsupportEvents.get(i));
						RptAtomicAction actions[] = existItem.getRefAction().expandAndGetAllAtomicAction();
						if(actions==null){
							continue;
						}
						
						Integer eventType= new Integer(existItem.getEventType());
						if(eventType.intValue()==17){
							bHasOnClickSendMessageSortAction = true;
							Vector otherWebActions = new Vector();
						
							for (int j = 0; j < actions.length; j++) {
								// As in the filter case, only the first matching send-message
								// action, here with ID 2, is removed.
								if(!((actions[j] instanceof CusSendMessageAction) && (((CusSendMessageAction)actions[j]).getMessageID() == 2) && (bHasClickSendMessageFoundFilterAction == false))){
									otherWebActions.add(actions[j]);
									bHasOtherWebAction = true;
								}else{
									bHasClickSendMessageFoundFilterAction = true;
								}
							}	
							
							if(bHasClickSendMessageFoundFilterAction == true){
								// keep the other actions of this event, dropping the sort send-message action
								if(otherWebActions.size() > 0 ){
									RptAtomicAction [] RptAtomicOtherWebActions = new RptAtomicAction[otherWebActions.size()];
									for (int k = 0; k < otherWebActions.size(); k++) {
										RptAtomicOtherWebActions[k] = (RptAtomicAction) otherWebActions.get(k); 
									}
									RptAction action = builder.createAction(RptAtomicOtherWebActions);
									sendMessageToActionItem = new JetRptEventToActionItem(17, action);
								}
							}else if(bHasOtherWebAction == true) {
									otherWebActions.add(SendMessageActionBuilderDialog.createDefaultFilterOrSortClickSendMessageAction(false));//after format, add a default "onSortClickSendMessage" action.
									if(otherWebActions.size() > 0 ){
										RptAtomicAction [] RptAtomicOtherWebActions = new RptAtomicAction[otherWebActions.size()];
										for (int k = 0; k < otherWebActions.size(); k++) {
											RptAtomicOtherWebActions[k] = (RptAtomicAction) otherWebActions.get(k); 
										}
										RptAction action = builder.createAction(RptAtomicOtherWebActions);
										sendMessageToActionItem = new JetRptEventToActionItem(17, action);
									}
								}else {
										sendMessageToActionItem =createDefaultSendMessageItem(false);
								}
						}else {
							eventsToActionItem.add(existItem);
						}
					}


					if(bHasOnClickSendMessageSortAction == false){
						sendMessageToActionItem=createDefaultSendMessageItem(false);
					}
				}					
			}
		}	
		if(sendMessageToActionItem!=null)
		{
			eventsToActionItem.add(sendMessageToActionItem);			
		}
		

		DesignerAPI.changeJRObjectBoundEvent(jrobject, eventsToActionItem);
	}

	public void sendMessageCustomize(Object param){
		SendMessageCustomizeDialog dialog = new SendMessageCustomizeDialog(parentDialog,DataOwnerProviderFactory.factory().getProvider((JRObjectTemplate)param));
		// On OK, the customize dialog's actions replace the target's bound events.
		if(dialog.isOK)
		{
			DesignerAPI.changeJRObjectBoundEvent((JRObjectTemplate)param, dialog.getActions());
		}
	}

	public void receiveMessage(Object param){
		ReceiveMessageDialog dialog = new ReceiveMessageDialog(
				parentDialog,
				DataOwnerProviderFactory.factory().getProvider((JRObjectTemplate) param),
				viewMediator);
		dialog.show();
		if(dialog.isOk){
			Vector vActions = dialog.getReceiveActions();
			if(vActions!=null)
			{
				// Receive actions from the dialog are applied only to data containers and only
				// when the list is non-null.
				if(param instanceof JetRptDataContainer){
					DesignerAPI.changeReceiveMessageEvent((JetRptDataContainer)param, vActions);
				}
			}			
		}
	}
	
	public void insertRowsAbove(Object param)
	{
		lastTarget = param;
		// Needs a non-empty selection made only of tabular cells; otherwise nothing is inserted.
		if(isSelectionMismatch(viewMediator.getSelectedMarkers(), JetRptTabularCell.class))return;

		// Rows go above the topmost selected cell (type 4).
		DesignerAPI.insertRowIntoTabular(this.findExtremeCell(viewMediator
				.getSelectedMarkers(), 4), true);
	}

	/**
	 * Finds the selected cell lying furthest in the given direction:
	 * 2 = leftmost, 4 = topmost, 8 = rightmost, 16 = bottommost.
	 */
	private JetRptTabularCell findExtremeCell(List vTabularCell, int type) {
		JetRptTabularCell cell = null, cellTemp = null;
		// The extreme starts from the first cell's position on the compared axis. An unknown type
		// leaves start at 0 and returns the first cell.
		int start = 0;
		int count = vTabularCell.size();

        if (count > 0) {
            cell = (JetRptTabularCell)
        		                 ((EPeer) ((MSelect) vTabularCell.get(0)).getComponent()).getModelPeer().getModel();
            switch (type) {
                case 2:
                case 8:
                    start = cell.startX.get();
                    break;
                case 4:
                case 16:
                    start = cell.startY.get();
                    break;
                default:
                    break;
            }
        }

		// The loop revisits the first cell, which cannot replace itself. Comparisons are strict,
		// so on a tie the earlier cell wins: startY values 3, 1, 1 with type 4 pick the second
		// cell. An empty list returns null.
		for (int i = 0; i < count; i++) {
			cellTemp = (JetRptTabularCell) ((EPeer) ((MSelect) vTabularCell.get(i))
					.getComponent()).getModelPeer().getModel();
			switch (type) {
			case 2:
				if (cellTemp.startX.get() < start) {
					start = cellTemp.startX.get();
					cell = cellTemp;
				}
				break;
			case 4:
				if (cellTemp.startY.get() < start) {
					start = cellTemp.startY.get();
					cell = cellTemp;
				}
				break;
			case 8:
				if (cellTemp.startX.get() > start) {
					start = cellTemp.startX.get();
					cell = cellTemp;
				}
				break;
			case 16:
				if (cellTemp.startY.get() > start) {
					start = cellTemp.startY.get();
					cell = cellTemp;
				}
				break;
			default:
				break;
			}
		}
		return cell;
	}

	public void insertRowsBelow(Object param)
	{
		lastTarget = param;
		if(isSelectionMismatch(viewMediator.getSelectedMarkers(), JetRptTabularCell.class))return;

		// Rows go below the bottommost selected cell (type 16).
		DesignerAPI.insertRowIntoTabular(this.findExtremeCell(viewMediator.getSelectedMarkers(), 16), false);
	}

	public void insertColstoLeft(Object param)
	{
		lastTarget = param;
		if(isSelectionMismatch(viewMediator.getSelectedMarkers(), JetRptTabularCell.class))return;
		
		// Columns go to the left of the leftmost selected cell (type 2).
		DesignerAPI.insertColumnToTabular(this.findExtremeCell(viewMediator.getSelectedMarkers(), 2), true);
	}

	public void insertColstoRight(Object param)
	{
		lastTarget = param;
		if(isSelectionMismatch(viewMediator.getSelectedMarkers(), JetRptTabularCell.class))return;
		
		// Columns go to the right of the rightmost selected cell (type 8).
		DesignerAPI.insertColumnToTabular(this.findExtremeCell(viewMediator.getSelectedMarkers(), 8), false);
	}

	public void deleteTabularRowGroup(Object param)
	{
		lastTarget = param;
		// Deletes the row groups of all selected tabular cells by cell id. At least one marker is
		// needed, because the tabular comes from the last cell's parent.
		List markers = this.viewMediator.getSelectedMarkers();
		int count = markers.size();
		JetRptTabularCell cell = null;
		IntVector cellPositions = new IntVector(count);
		for (int i = 0; i < count; i++) {
			cell = (JetRptTabularCell)((EPeer) ((MSelect) markers.get(i)).getComponent()).getModelPeer().getModel();
			cellPositions.addElement(cell.getTabularCellId());
		}
		DesignerAPI.deleteTabularRowGroup((JetRptTabular) cell.getParent(), cellPositions);
	}
	
	public void deleteTabularRow(Object param)
	{
		// Only a tabular cell argument deletes its row.
		if(param instanceof JetRptTabularCell) {
			DesignerAPI.deleteTabularRow((JetRptTabularCell)param);
		}
	}
	
	public void deleteTabularColumnGroup(Object param)
	{
		lastTarget = param;
		List markers = this.viewMediator.getSelectedMarkers();
		int count = markers.size();
		JetRptTabularCell cell = null;
		IntVector cellPositions = new IntVector(count);
		JetRptColumnGroup rcg = null;
		// The column groups come from the tabular of the first marker.
		Vector vColumnGroups=((JetRptTabular)((JetRptTabularCell)((EPeer) ((MSelect) markers.get(0)).getComponent()).getModelPeer().getModel()).getParent()).getColumnGroups();
		
		for (int i = 0; i < count; i++) {
			cell = (JetRptTabularCell)((EPeer) ((MSelect) markers.get(i)).getComponent()).getModelPeer().getModel();
			cellPositions.addElement(cell.getTabularCellId());
		}
		
		// Keeps one cell id per column group: the first selected one in the group's own id order.
		// For example, group ids [4, 5, 6] with 5 and 6 selected keep 5 and drop 6, so each group
		// is deleted once.
		for(int i=0;i<vColumnGroups.size();i++)
		{
			/** Keep only the first selected cell of each column group */
			rcg=(JetRptColumnGroup)vColumnGroups.get(i);
			int[]index=rcg.getContainTabularCellIds();
			boolean isFirstEncounter=false;
			for(int j=0;j<index.length;j++)
			{
				if(cellPositions.contains(index[j]))
				{
					if(!isFirstEncounter)
					{
						isFirstEncounter=true;
					}else
					{
						cellPositions.removeElement(index[j]);
					}
				}
			}	
		}

		DesignerAPI.deleteTabularColumnGroup((JetRptTabular) cell.getParent(),	cellPositions);
	}
	
	public void deleteTabularColumn(Object param)
	{
		if(param instanceof JetRptTabularCell) {
			DesignerAPI.deleteTabularColumn((JetRptTabularCell)param);
		}
	}
	
	public void selectTabular(Object param)
	{
		// Selects the tabular that owns a cell argument and syncs the element tree; other
		// arguments do nothing.
		if(param instanceof JetRptTabularCell) {
			JetRptTabular tabular = (JetRptTabular)((JetRptTabularCell)param).getParent();
			Vector tabulars = new Vector(1);
			tabulars.add(tabular);
			viewMediator.selectMarker(tabulars);
			viewMediator.selectedElementTreeNode();
		}
	}

	public void selectTabularCell(Object param)
	{		
		Component component = viewMediator.getActiveEditor().getParent();
		// Climbs from the active editor to its enclosing tabular cell component, so the editor
		// must be inside one.
		while(!(component instanceof ETabularCell)) {
			component = component.getParent();
		}		
		JetRptTabularCell tabularCell = (JetRptTabularCell)((ETabularCell)component).getModelPeer().getModel();		
		Vector tabularCells = new Vector(1);
		tabularCells.add(tabularCell);
		viewMediator.selectMarker(tabularCells);
		viewMediator.selectedElementTreeNode();
	}

	public void selectRow(Object param)
	{
		lastTarget = param;
	}

	public void selectColumn(Object param)
	{
		lastTarget = param;
	}

	/** Returns true when the selection is empty or holds a model of another class. */
	private boolean isSelectionMismatch(List vTabularCell,Class cellClass)
	{
		int count = vTabularCell.size();
		for (int i = 0; i < count; i++) {
			// The class compare is exact, so a subclass of cellClass counts as a mismatch.
			if (((EPeer) ((MSelect) vTabularCell.get(i))
					.getComponent()).getModelPeer().getModel().getClass() != cellClass) {
				return true;
			}
		}
		return count == 0;
	}
	
	public void unMerge(Object param)
	{
		super.merge();
		lastTarget = param;
	}

	public void freeze(Object param)
	{
		super.freeze();
		lastTarget = param;
	}

	public void insertTableHeader(Object param)
	{
		// Inserts a table row at row 0 with position 0 and edit type 97.
		DesignerAPI.insertTableRow(DataInfo.getCurIReport(), (JetRptNewTable) param, 0,
				0,
				97);
	}

	public void insertTableFooter(Object param)
	{
		// The footer row goes at index rowNum - 1 with position 1 and edit type 96.
		DesignerAPI.insertTableRow(DataInfo.getCurIReport(), (JetRptNewTable) param,
				((JetRptNewTable) param).getRowNum() - 1,
				1,
				96);
	}
	
	public void insertGC(Object param)
	{
		// The table is resolved from the argument, which may be the table itself or an object
		// inside it.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		GroupColumnDlg dlg = new GroupColumnDlg(this.parentDialog, table);
		dlg.show();
		if (dlg.isOk()) {
			DesignerAPI.insertGCToTable( table, dlg.getInfo());
		}		
	}

	public void insertDC(Object param)
	{
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		boolean isTableObj = param instanceof JetRptNewTable;
		JetRptDataSet dataset = DesignerWrapAPI.getRptDataSetByRptObject(table);
		TableInfo tableInfo = TableInfo.getTableInfo(table);
		// A table that inherits its data uses the data set resolved through its ancestors instead
		// of its own.
		if (table.dataInherit.get()) {
			tableInfo.setDataSet(dataset);
		}
		
        EDataSetModel dataSetModel = new EDataSetModel(tableInfo.getDataSet());
        BuilderETree dataBuilder = new BuilderTUDisplayTree(false);
        // Tree view 1 is used when the data set has business logic, otherwise 0.
        dataBuilder.setView((dataSetModel.getBusinessLogic() != null) ? 1 : 0);
        dataBuilder.build(dataSetModel,DataInfo.getCurIReport());
		
		DetailColumnDlg dlg = new DetailColumnDlg(this.parentDialog,dataBuilder);
		dlg.show();
		if (dlg.isOK()) {
			ETreeNode obj = (ETreeNode) dlg.getSelObj();
            // OK without a selected node inserts nothing.
            if (obj == null) {
                return;
            }
			
			JetRptField field = null;
			JetRptTextField label = null;
			
			field=CreateObjectFactory.createFields(obj,tableInfo.getDataSet());
			
            // Nodes of data type 81 are labelled with the business logic node's qualified display
            // name; others use their mapping name.
            if (obj.iDataType == 81) {
                label = CreateObjectFactory.createLabel(((BLNode) obj.getModel()).getQualifyDisplayName(),
                                                         0);
            } else {
                label = CreateObjectFactory.createLabel(obj.getNodeMappingName(), 0);
            }

			int colIndex = -1;
			
			// Clicking the table appends after the last detail column, and a table without detail
			// columns keeps -1. Clicking a column uses that column's index.
			if (isTableObj) {
				Vector v = table.getTableDetailColumns();
				if (v.size() > 0) {
					colIndex = table.getColumnIndex((JetRptTableDetailColumn) v.get(v.size() - 1));
				}
			} else {
				colIndex = table.getColumnIndex((JetRptObject) param);
			}
			try {
				// The third argument is 1 here and 2 in insertSC. Code 98 goes with a table target
				// and 99 with a column target, and any exception from the insert is shown as a
				// message.
				if (isTableObj) {
					DesignerAPI.insertSCToTable(table, field, label,
							1,
							colIndex, 98);
				} else {
					DesignerAPI.insertSCToTable(table, field, label,
							1,
							colIndex,99);
				}
			} catch (Exception e) {
				ShowMessageDialog.showMessageDialog(parentDialog,e.getMessage());
			}

		}
	}

	public void insertSC(Object param)
	{
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		boolean isTableObj = param instanceof JetRptNewTable;
		JetRptDataSet dataset = DesignerWrapAPI.getRptDataSetByRptObject(table);
		TableInfo tableInfo = TableInfo.getTableInfo(table);
		if (table.dataInherit.get()) {
			tableInfo.setDataSet(dataset);
		}
		EDataSetModel dataSetModel = new EDataSetModel(tableInfo.getDataSet());
		BuilderETree dataBuilder = new BuilderTUOnlySummaryTree(DesignerWrapAPI.getTableGroupNames(table));
		dataBuilder.setView((dataSetModel.getBusinessLogic() != null) ? 1 : 0);
		dataBuilder.build(dataSetModel,DataInfo.getCurIReport());
		SummaryColumnDlg dlg = new SummaryColumnDlg(this.parentDialog, dataBuilder);
		dlg.show();
		if (dlg.isOK()) {
			try {
				ETreeNode obj = (ETreeNode) dlg.getSelObj();
				if (obj == null) {
					return;
				}
				// A summary whose aggregate description does not fit this table's groups is
				// refused with a message before anything is created.
				if (obj.getModel() instanceof JetUSummary &&
						!DesignerWrapAPI.canInsertSummaryToTable(((JetUSummary) obj.getModel()).getFormulaInfo().aggdesc,
						DesignerWrapAPI.getTableGroupNames(table))) {
					ShowMessageDialog.showMessageDialog(this.parentDialog, JDesgResource.getMessage("DESIGNER_INFO_INSERT_SUMMARY_COLUMN_ERROR"));
					return;
				}

				JetRptField field = null;
				JetRptTextField label = null;
				
				field = CreateObjectFactory.createFields(obj, tableInfo.getDataSet());
				
				// Here nodes of type 81 and 82 both use the qualified display name.
				if (obj.iDataType == 81 || obj.iDataType == 82) {
					label = CreateObjectFactory.createLabel(((BLNode) obj.getModel()).getQualifyDisplayName(),
							0);
				} else {
					label = CreateObjectFactory.createLabel(obj.getNodeMappingName(), 0);
				}

				int colIndex = -1;
				
				// A table target goes after the last summary column, or uses -1 when there is
				// none; a column target uses that column's index.
				if (isTableObj) {
					Vector v = table.getTableSummaryColumns();
					if (v.size() > 0) {
						colIndex = table.getColumnIndex((JetRptTableSummaryColumn) v.get(v
							.size() - 1));
					}
				} else {
					colIndex = table.getColumnIndex((JetRptObject) param);
				}

				if (isTableObj) {
					DesignerAPI.insertSCToTable(table, field, label,
							2,
							colIndex, 98);
				} else {
					DesignerAPI.insertSCToTable(table, field, label,
							2, colIndex,
							99);
				}
			} catch (ActionBuilderException e) {
				ShowMessageDialog.showMessageDialog(parentDialog,e.getMessage());
			} catch (NumberFormatException ne){

			}
		}
	}

	public void insertCC(Object param)
	{
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		// Clicking the table inserts at index columnCount - 1 with code 98 and the first flag
		// true. Clicking a column inserts at its index with code 99 and the flag false.
		if (param instanceof JetRptNewTable) {
			int index = table.getColumNum() - 1;
			DesignerAPI.insertColumnToTable(table, index,
					98, null,
					null, true, false,false);
		} else {
			int columnIndex=table.getColumnIndex((JetRptObject)param);
			DesignerAPI.insertColumnToTable(
					table,
					columnIndex,
					99, null,
					null, false, false,false);
		}
	}

	public void delTableColumn(Object param)
	{
		// Collects the table index of every selected table column and removes them in one call;
		// lastTarget ends at the last selected model.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		List vMarkers= this.viewMediator.getSelectedMarkers();
		int count=vMarkers.size();
		int colIndex=0;
		int[] columns=new int[count];
		for(int i=0;i<count;i++)
		{
			if(((MSelect) vMarkers.get(i)).getComponent() instanceof EPeer) {
				this.lastTarget = ((EPeer) ((MSelect) vMarkers.get(i)).getComponent())
						.getModelPeer().getModel();
				if(this.lastTarget instanceof JetRptTableColumn){
					colIndex=table.getColumnIndex((JetRptObject)this.lastTarget);
					columns[i]=colIndex;
				}
			}
		}		
		DesignerAPI.removeTableColumns(DataInfo.getCurIReport(), table, columns);
	}

	public void convertTableColumn(Object param) {
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(
				(JetRptObject) param);
		// Conversion runs only after two checks: the column's bound field must still resolve, and
		// every database field in the table must match its data. Either failure returns with a
		// message.
		if (!isBindDataResolvable(table, (JetRptTableColumn) param)) {
			return;
		}
		boolean isDetail = param instanceof JetRptTableDetailColumn;
		int groupPosition = 0;
		StringBuffer exInfo = new StringBuffer();
		if (!checkFieldsConvertible(table, exInfo)) {
			String title = JDesgResource.getMessage("DEFAULT_TITLE"); 
			JOptionPane.showMessageDialog(null, exInfo.toString(), title, JOptionPane.INFORMATION_MESSAGE); 
			return;
		}
		// A detail column also needs a group position from the user, and cancelling that dialog
		// aborts. Other columns use position 0.
		if (isDetail) {
			SelectGroupPosition groupDlg = new SelectGroupPosition(parentDialog);
			if (!groupDlg.isOK()) {
				return;
			}
			groupPosition = groupDlg.getSelRBtn();
		}
		DesignerAPI.convertTableColumn(table, (JetRptObject) param,
				groupPosition, isDetail);
	}

	private boolean checkFieldsConvertible(JetRptNewTable table, StringBuffer exInfo) {
		// Collects one line per unmatched database field, named by its upper-cased display name,
		// instead of stopping at the first. Entries that are not database fields are skipped, and
		// the result is false when any line was added.
		Vector allField = table.getAllDbField();
		boolean isIntegral = true;
		for (int i = 0; i < allField.size(); i++) {
			Object obj = allField.get(i);
			if (!(obj instanceof JetRptDBField)) {
				continue;
			}
			JetRptDBField field = (JetRptDBField) obj;
			if (!isFieldMatched(field)) {
				exInfo.append(JDesgResource.getMessage(
						"INVALID_CONVERT", field.getDisplayName().toUpperCase()))
						.append("\n");
				isIntegral = false;
			}
		}
		return isIntegral;
	}

	private boolean isFieldMatched(JetRptDBField field) {
		// The match status comes from the middle status manager of the current root object.
		return ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject())
				.getIsMatchDataStatus(field);
	}


	public void hideTableColumn(Object param)
	{
		// Toggles the visibility of the selected table columns; a selected cell contributes its
		// column's x index.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		List vMarkers = this.viewMediator.getSelectedMarkers();
		int count = vMarkers.size();
		int colIndex = 0;
		int[] columns = new int[count];
		for (int i = 0; i < count; i++) {
			if (((MSelect) vMarkers.get(i)).getComponent() instanceof EPeer) {
				this.lastTarget = ((EPeer) ((MSelect) vMarkers.get(i))
						.getComponent()).getModelPeer().getModel();
				if (this.lastTarget instanceof JetRptTableColumn) {
					colIndex = table
							.getColumnIndex((JetRptObject) this.lastTarget);
					columns[i] = colIndex;
				}

				else if (this.lastTarget instanceof JetRptTableCell) {
					columns[i] = ((JetRptTableCell) this.lastTarget).getXIndex();
				}
			}
		}
		// The new state is the opposite of the argument's own flag. For example, a column that is
		// invisible now yields false and shows the columns, and other argument types default to
		// hiding.
		boolean isInvisible = true;
		if (param instanceof JetRptTableColumn) {
			isInvisible = !((JetRptTableColumn) param).getInvisible().get();
		} else if (param instanceof JetRptTableCell) {
			isInvisible = !((JetRptTableCell) param).getInvisible().get();
		}
		DesignerAPI.hideColumn(table, columns, isInvisible);
	}

	/** Checks that the column's bound field still exists in the table's data; shows a message if not.*/
	private boolean isBindDataResolvable(JetRptNewTable table, JetRptTableColumn tableColumn) {
		String fieldName = tableColumn.getBindDataName();
		Object field = null;
		TableInfo tableInfo = TableInfo.getTableInfo(table);
		EDataSetModel dataSetModel = new EDataSetModel(tableInfo.getDataSet());
		// With business logic, the name is looked up there first, then as an on-the-fly formula in
		// a scope built from the current report, universe, data source, query and logic names.
		// Otherwise it is looked up as a resource of the table data set's database.
		if (dataSetModel.getBusinessLogic() != null) {
			JBusinessLogic lob = dataSetModel.getBusinessLogic();
			field = lob.get(fieldName);
			if (field == null) { 
				// may be an on-the-fly formula
				Scope scope = new Scope(DataInfo.getCurIReport(), DataInfo.getCurUniverse(), 
						DesignerWrapAPI.getDatabaseByRptDataSet(tableInfo.getDataSet())
						.getResourceName(), 
						DesignerWrapAPI.getUQueriableByRptObject(table).getResourceName()
						, lob.getName(), 2);                                     
				field = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, fieldName);
			}
		} else {
			field = DesignerWrapAPI.getDatabaseByRptDataSet(table.getDataSet()).getResourceByName(fieldName);
		}
		if (field == null) {
			Object[] args = new Object[] { fieldName };
			ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("INVALID_CONVERT", args));
			return false;
		}
		return true;
	}

	public void setAggregateOnDC(Object param)
	{
		// Adds a summary or an on-the-fly measure as a new aggregated field for the clicked
		// column.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		if (!isBindDataResolvable(table, (JetRptTableColumn) param)) {
			return;
		}
		AggregateOnDlg dlg = new AggregateOnDlg(parentDialog, table,(JetRptTableColumn)param);
		dlg.show();
		if(dlg.isOk()){
			Vector vSource = new Vector();
			JetUDatabase uds=DesignerWrapAPI.getDatabaseByRptDataSet(table.getDataSet());
			DisplayFieldInfo newFDI = null;
			Object obj=dlg.getSelObject();
			// A summary counts only if DataBuilderImpl adds it to the data source. The catalog is
			// then told about the addition, and the field info gets type -1.
			if(obj instanceof JetUSummary){
				JetUSummary us=(JetUSummary)obj;
				boolean isCreate=false;				
				// A summary is added to the data source only if the catalog accepts it. Otherwise
				// vSource stays empty and nothing is aggregated.
				isCreate=new DataBuilderImpl().addSummary(uds, us, true, false, parentDialog);
				if(isCreate){
					CatalogOperation.getHandler().notifyToCatalog(us,"Add");
					newFDI = new DisplayFieldInfo("",us.getResourceName(),us.getResourceName(),null);
					newFDI.setFieldType(-1);
					vSource.add(newFDI);					
				}
			}else if(obj instanceof JetRptFlyMeasure){
				/** Notify the other data set listeners to refresh*/
                DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(obj);
                DataSetEntityChangeListenerManager.getInstance().notifySortToAll(new Integer(ReportOption.getOption().getSortItemMsg()), obj);
				
				newFDI = new DisplayFieldInfo(((JetRptFlyMeasure)obj).getBLQualifyName(),null,((JetRptFlyMeasure)obj).getDisplayName(),null);
				newFDI.setFieldType(26);
				
				vSource.add(newFDI);
			}
			
			if (vSource.isEmpty()) {
				return;
			}
			// Only the first created field is used, placed at the clicked column's index.
			Vector vTarget = CreateObjectFactory.createFields(vSource,table.getDataSet());
			int colIndex = table.getColumnIndex((JetRptObject)param);
			DesignerAPI.AggregateOnTableDC(table,vTarget.get(0), colIndex);
		}
	}

	public void formatTableCellText(Object param)
	{
		lastTarget = param;
		// Follows the same flow as formatFontOrParagraph, with the table font dialog and no mode
		// flag.
		TableFormatFontDialog dialog = new TableFormatFontDialog((JFrame) this.parentDialog, viewMediator
				.getActiveEditor().getCharacterAttributes(), viewMediator
				.getActiveEditor().getParagraphAttributes(), viewMediator
				.getActiveEditor());
		dialog.show();
		if (dialog.isClickOK()) {
			final EEditor editor = viewMediator.getActiveEditor();
			DesignerAPI.formatFont_Paragraph(ConvertTools.getFlowStartObject(editor.getParent()) , editor.getSelectionStart(),
					editor.getSelectionEnd() - editor.getSelectionStart()
					, dialog.getNewProperties(),
					dialog.getNewParagraphProperties(),
					editor.getSelectionEnd() - editor.getSelectionStart() > 0);
		}
	}

	public void insertObjectToTable(Object target)
	{
		// Inserts a row or column next to a table row object or cell, in the table section that
		// the object or its parent belongs to.
		if(!(target instanceof JetObject)) {
			return;
		}
		JetObject object = (JetObject)target;
		TableInsertDialog dlg = new TableInsertDialog(this.parentDialog,TableInsertDialog.INSERT);
		boolean rowOrColumn = false;
		/** The current operation is on a table row*/
		if(target instanceof JetRptTableRowObject) {
			// Inline rows allow only column insertion, defaulting to after, and other row objects
			// allow only rows, defaulting to above. A cell in an inline row allows columns,
			// defaulting to before, and other cells keep the dialog's defaults.
			if(((JetRptTableRowObject)target).isInline()) {
				dlg.row_insert_above.setEnabled(false);
				dlg.row_insert_below.setEnabled(false);
				dlg.col_insert_after.setEnabled(true);
				dlg.col_insert_before.setEnabled(true);
				dlg.col_insert_after.setSelected(true);
				rowOrColumn = true;
			} else {
				dlg.col_insert_after.setEnabled(false);
				dlg.col_insert_before.setEnabled(false);
				dlg.row_insert_above.setEnabled(true);
				dlg.row_insert_below.setEnabled(true);
				dlg.row_insert_above.setSelected(true);
			}			
		} else if(target instanceof JetRptTableCell) {
			JetRptTableCell cell = (JetRptTableCell)target;
			if(cell.getParent() instanceof JetRptTableRowObject &&
					((JetRptTableRowObject)cell.getParent()).isInline()) {
				dlg.row_insert_above.setEnabled(false);
				dlg.row_insert_below.setEnabled(false);
				dlg.col_insert_after.setEnabled(true);
				dlg.col_insert_before.setEnabled(true);
				dlg.col_insert_before.setSelected(true);
				rowOrColumn = true;
			}
		}
		
		dlg.show();
		if(dlg.isOk()) {
			int recordPosition = 0;
			// The section comes from the object or its parent: header 0, footer 1, detail 2, group
			// header 3, group footer 4. Anything else stays 0.
			if(object instanceof JetRptTableHeader || object.getParent() instanceof JetRptTableHeader) {
				recordPosition = 0;
			} else if(object instanceof JetRptTableFooter || object.getParent() instanceof JetRptTableFooter) {
				recordPosition = 1;
			} else if(object instanceof JetRptTableDetail || object.getParent() instanceof JetRptTableDetail) {
				recordPosition = 2;
			} else if(object instanceof JetRptTableGroupHeader || object.getParent() instanceof JetRptTableGroupHeader) {
				recordPosition = 3;
			} else if(object instanceof JetRptTableGroupFooter || object.getParent() instanceof JetRptTableGroupFooter) {
				recordPosition = 4;				
			}
			
			if(rowOrColumn==true) {
				/** An inline row: use the selected cell, or the row's first cell.*/
				JetRptTableCell tempCell = null;
				if(target instanceof JetRptTableCell) {
					tempCell = (JetRptTableCell)target;
				} else {
					tempCell = (JetRptTableCell)object.getChildren().get(0);
				}
				
				// Inline insertion needs the enclosing table group; without one nothing is
				// inserted.
				JetObject group = (JetObject)tempCell.getParent( );
				while(group != null && !(group instanceof JetRptTableGroup)) {
					group = (JetObject)group.getParent();
				}
				if(group instanceof JetRptTableGroup) {
					DesignerAPI.insertTableInlineRow(DataInfo.getCurIReport(),
							ObjectLogicFactory.getTableLogic().getTable((JetRptObject)object), 
							(JetRptTableGroup)group , tempCell.getXIndex(), recordPosition, dlg.getEditType());
				}
			}  else if(dlg.getEditType()==97  ||
					dlg.getEditType()==96) {
				
				/** Row insertion: use the selected cell, or the row's first cell.*/
				JetRptTableCell tempCell = null;
				if(target instanceof JetRptTableCell) {
					tempCell = (JetRptTableCell)target;
				} else {
					tempCell = (JetRptTableCell)object.getChildren().get(0);
				}
				// Edit types 97 and 96 insert a row at the chosen cell's y index, using the row's
				// first cell when a row object was clicked.
				DesignerAPI.insertTableRow(DataInfo.getCurIReport(), ObjectLogicFactory.getTableLogic().getTable((JetRptObject)object),
						tempCell.getYIndex(), recordPosition, dlg.getEditType());
			}  else {
				// Any other edit type inserts a column at the target's x index, and this branch
				// casts the target to a cell.
				DesignerAPI.insertTableColumn(DataInfo.getCurIReport(),
						ObjectLogicFactory.getTableLogic().getTable((JetRptTableCell) target),
						((JetRptTableCell) target).getXIndex(), dlg.getEditType());
			}
		}
	}

	public void deleteRowfromTable(Object target)
	{
		// An inline row is removed as a column at its first cell's x index; any other row is
		// removed as a row at its first cell's y index.
		if(((JetRptTableRowObject)target).isInline()) {
			DesignerAPI.removeTableColumns(DataInfo.getCurIReport(), ObjectLogicFactory.getTableLogic().getTable((JetRptObject)target),
					new int[]{((JetRptTableCell)((JetRptTableRowObject)target).getChildren().get(0)).getXIndex()});
		} else {
			DesignerAPI.removeTableRows(DataInfo.getCurIReport(), ObjectLogicFactory.getTableLogic().getTable((JetRptObject)target),
				new int[]{((JetRptTableCell)((JetRptTableRowObject)target).getChildren().get(0)).getYIndex()});
		}
	}

	// Whether the parent still holds a row of the same kind that would remain after deleting the selected rows
	private boolean hasRemainingRow(JetRptTableRowObject object,Vector selRows) {
		// Only siblings of exactly the same class are considered. Any inline sibling counts as
		// remaining, and a non-inline one counts only when it is not selected. hasRemainingColumn
		// applies the opposite rule.
		JetObject table = (JetObject)object.getParent( );
		if(table == null) {
			return false;
		}
		
		Vector vector = table.getChildren();
		for(int i = 0; i < vector.size(); i++){
			Object elem = vector.get(i);
			if(elem.getClass().equals(object.getClass())){
				if(((JetRptTableRowObject) elem).isInline()) {
					return true;
				} else {
					if(!selRows.contains(elem)) {
						return true;
					}
				}
			}
		}
				
		return false;
	}
	
	// Whether the parent still holds a column of the same kind that would remain after deleting the selected columns
	private boolean hasRemainingColumn(JetRptTableRowObject object,Vector selRows) {
		// Non-inline siblings count as remaining columns, and inline ones count only when they are
		// not selected.
		JetObject table = (JetObject)object.getParent( );
		if(table == null) {
			return false;
		}
		
		Vector vector = table.getChildren();
		for(int i = 0; i < vector.size(); i++){
			Object elem = vector.get(i);
			if(elem.getClass().equals(object.getClass())){
				if(((JetRptTableRowObject) elem).isInline()) {
					if(!selRows.contains(elem)) {
						return true;
					}
				} else {
					return true;
				}
			}
		}
				
		return false;
	}

	public void deleteObjectfromTable(Object target)
	{
		// Expects an Object array of the clicked cell and the marker list. Row or column deletion
		// is offered only when something of that kind would remain.
		Object[] elems = (Object[])target;
		JetRptTableCell cell = (JetRptTableCell)elems[0];
		List markers= (List)elems[1];
		
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable(cell);
		Vector selCells = new Vector();
		Vector selRows = new Vector();
		boolean hasRow = true;
		boolean hasColumn = true;
		// One slot per table row and column, marked -1 when a selected cell lies in it. Indexes
		// past the table size are ignored.
		int[] yIndex = new int[table.getRowNum()];
		int[] xIndex = new int[table.getColumNum()];
		
		/** Scan all selected cells and mark the selected rows and columns with -1*/
		for(int i = 0; i < markers.size(); i++) {
			JetObject obj = (JetObject)(((EPeer)((MSelect)markers.get(i)).getComponent()).getModelPeer().getModel());
			if(obj instanceof JetRptTableCell) {
				selCells.add(obj);
				int j = ((JetRptTableCell)obj).getYIndex();
				if(j < table.getRowNum()) {
					yIndex[j] = -1;
				}
				
				j = ((JetRptTableCell)obj).getXIndex();
				if(j < table.getColumNum()) {
					xIndex[j] = -1;
				}
			}
		}
		
		// Marked rows, and below them marked columns that are row objects, are gathered into
		// selRows.
		for(int i = 0; i < yIndex.length; i++) {
			if(yIndex[i] < 0) {
				JetObject selRow = (JetObject)table.getTableRowObj(i);
				if(selRow instanceof JetRptTableRowObject) {
					selRows.add(selRow);
				}
			}
		}
		
		// Any unmarked column makes allColumnsSelected false; with every column marked, column
		// deletion is disabled.
		boolean allColumnsSelected = true;
		for(int i = 0; i < xIndex.length; i++) {
			if(xIndex[i] < 0) {
				JetObject selColumn = (JetObject)table.getColumn(i);
				if(selColumn instanceof JetRptTableRowObject) {
                    selRows.add(selColumn);
				}
			} else {
				allColumnsSelected = false;
			}
		}

		// Each flag turns false for good once one selected row has no remaining sibling of its
		// kind.
		for(int i = 0; i < selRows.size(); i++) {
			JetRptTableRowObject row = (JetRptTableRowObject)selRows.get(i);
			if(hasRow) {
				if(!hasRemainingRow(row,selRows)) {
					/** No row would remain: disable Delete Row*/
					hasRow = false;
				}
			}
			if(hasColumn) {
				if(!hasRemainingColumn(row,selRows)) {
					/** No column would remain: disable Delete Column*/
					hasColumn = false;
				}
			}
		}
		
		TableInsertDialog dlg = new TableInsertDialog(this.parentDialog,TableInsertDialog.DELETED);
		dlg.row_delete.setEnabled(hasRow);
		dlg.col_delete.setEnabled(hasColumn && !allColumnsSelected);
		// Row deletion is preselected when it is enabled, else column deletion.
		if(dlg.row_delete.isEnabled()) {
			dlg.row_delete.setSelected(true);
		} else if(dlg.col_delete.isEnabled()) {
			dlg.col_delete.setSelected(true);
		}
		
		dlg.show();
		if(dlg.isOk()) {
			// Type 312 removes the distinct y indexes of the selected cells, and 310 removes their
			// distinct x indexes.
			if(dlg.getEditType()==312) {
				DesignerAPI.removeTableRows(DataInfo.getCurIReport(), table,
						toIndexArray(dlg.getEditType(),selCells.toArray()));
			} else if(dlg.getEditType()==310) {
				DesignerAPI.removeTableColumns(DataInfo.getCurIReport(),table,
						toIndexArray(dlg.getEditType(),selCells.toArray()));				
			}
		}
	}
	
	private int[] toIndexArray(int type,Object[] selObjects) {
		// Returns distinct indexes in first-seen order; type 312 reads y indexes and any other
		// type reads x indexes. For example, cells with y 2, 2, 0 give [2, 0], and a null array
		// gives null.
		if(selObjects == null) {
			return null;
		}
		
		Vector vector = new Vector();
		int length = selObjects.length;
		for(int i = 0; i < length; i++) {
			if(type==312) {
				Integer index = new Integer(((JetRptTableCell)selObjects[i]).getYIndex());
				if(!vector.contains(index)) {
					vector.add(index);
				}
			} else {
				Integer index = new Integer(((JetRptTableCell)selObjects[i]).getXIndex());
				if(!vector.contains(index)) {
					vector.add(index);
				}				
			}
		}
		
		length = vector.size();
		int[] result = new int[length];
		for(int i = 0; i < vector.size(); i++) {
			result[i] = ((Integer)vector.get(i)).intValue();
		}
		
		return result;
	}
	

	public void setTableRowHeight(Object target)
	{
		JetRptTableCell cell = null;
		// A row object uses its first cell, and arguments other than a cell or row object do
		// nothing.
		if(target instanceof JetRptTableCell) {
			cell = (JetRptTableCell)target;
		} else if(target instanceof JetRptTableRowObject) {
			cell = (JetRptTableCell)((JetRptTableRowObject)target).getChildren().elementAt(0);
		} else {
			return;
		}

		// The dialog starts from the unit value of the height of the cell's parent row.
		RowHeightDialog dlg = new RowHeightDialog(this.parentDialog,RowHeightDialog.HEIGHT,((JetRptTableRowObject)cell.getParent()).height.getUnit());
		if(dlg.isOK()) {
			// The row set is the last row the cell spans, y index plus row span minus 1. For
			// example, a cell at row 3 spanning 2 rows sets row 4.
			int rowNum = cell.getYIndex() + cell.getRowNum() - 1;
			DesignerAPI.setTableRowHeight(DataInfo.getCurIReport(), ObjectLogicFactory.getTableLogic().getTable(cell),
					new int[]{rowNum},Unit.convertPixelToUnit(dlg.getPixelValue()),false,true);
		}
	}

	public void setTableColumnWidth(Object target)
	{
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)target);
		int width = -1;
		
		// The dialog starts from the current width, read for the cell's column or from the column
		// itself.
		if(target instanceof JetRptTableCell) {
			width = table.getColumWidth(((JetRptTableCell)target).getXIndex()).getUnit();
		} else {
			width = ((JetRptTableColumn)target).getWidth().getUnit();	
		}

		RowHeightDialog dlg = new RowHeightDialog(this.parentDialog,RowHeightDialog.WIDTH,width);
		if(dlg.isOK()) {
			int columnIndex = -1;
			
			if(target instanceof JetRptTableCell) {
				columnIndex = ((JetRptTableCell)target).getXIndex();
			} else {
				columnIndex = table.getColumnIndex((JetRptObject)target);
			}
			
			// A horizontal table gets the new width itself. Any other table gets the difference
			// from the old width; for example, old 100 and a new value converting to 140 pass 40.
			if(table.horizontal.get() == true) {
				DesignerAPI.setTableColumnWidth(DataInfo.getCurIReport(), table,
					new int[]{columnIndex},Unit.convertPixelToUnit(dlg.getContrastPixelValue()),false,true);
			} else {
				DesignerAPI.setTableColumnWidth(DataInfo.getCurIReport(), table,
						new int[]{columnIndex},Unit.convertPixelToUnit(dlg.getContrastPixelValue()) - width,false,true);				
			}
		}
	}

	public void removeFromForm(Object target)
	{
	    // Removes every selected model from the form that the target belongs to.
	    DesignerAPI.removeObjectFromForm(
				formLogic.getObjectBelongFrom((JetRptObject)target)
				, new Vector(this.viewMediator.getSelectedModels()));
	}

	public void addToForm(Object target)
	{
		// The target is a form name. Forms are searched from the end, and the first match receives
		// all selected models.
		Vector forms = this.viewMediator.getAllForms();
		for(int i = forms.size() - 1; i >= 0; i--) {
			if(((EForm)forms.get(i)).getName().equals(target)) {
			    DesignerAPI.addObjectToForm(
						(JetRptForm)((EForm)forms.get(i)).getModelPeer().getModel()
						,new Vector(this.viewMediator.getSelectedModels()));
				break;
			}
		}
	}

	public void popImageButtonType(Object target) {
		// Switches a navigation button to render type 10 with its image URL under Src and FromURL
		// set to "true". popNormalButtonType uses type 11 with no arguments.
		JetRptNavigationItem item = (JetRptNavigationItem)target;
		ButtonDisplayTypeDialog dlg = new ButtonDisplayTypeDialog(this.parentDialog,item);
		if(dlg.isOK()) {
			Hashtable jrRendererArgs = new Hashtable();
			jrRendererArgs.put("Src", dlg.getUrlStr());
			jrRendererArgs.put("FromURL", String.valueOf(true));
			DesignerAPI.changeButtonRenderType(item,10,jrRendererArgs);
		}
	}

	public void popNormalButtonType(Object target) {
		DesignerAPI.changeButtonRenderType((JetRptNavigationItem)target,
				11,new Hashtable());
	}

	public void addToNewForm(Object target)
	{
		lastTarget = target;
		// Wraps the selected models in a new form placed in the nearest ancestor that accepts
		// forms.
		Vector markers = new Vector(this.viewMediator.getSelectedModels());
		/** Find the closest valid container of the selected objects*/
		Vector classFilter=ObjectLogicFactory.getBasicComponentLogic().getObjectsOnDeepTravelTree((JetObject)this.viewMediator.getActiveEReport().getModelPeer().getModel(),JetContainable.class,markers);
		
		// The starting point is the last entry of the list that the component logic returns for
		// the active report and the selection.
		JetObject object = (JetObject)classFilter.get(classFilter.size()-1);		
		
		// Climbs the parents until TransferRule accepts the class as a form container. Reaching
		// the root leaves object null and shows a message.
		while(object!= null)
		{
			boolean isDropable=TransferRule.getInstance().isValidContainer("com.mirevo.designer.ui.transfers.TransferForm", object.getClass().getName());
			if(!isDropable)
			{
				object=(JetObject) object.getParent();
			}else
			{
				/** A version 7 structure report does not allow a new form on the report body*/
				if(object instanceof JetRptReportBody)
				{
					// A report body is refused when the active container reports a version 7
					// structure report.
					IVersionCompatibleSource source= (IVersionCompatibleSource) this.viewMediator.getActivateContainer().getAdapter(IVersionCompatibleSource.class);
					if(source!=null&&source.isVer7StructureReport())
					{
						object=null;
					}					
				}
												
				break;
			}			
		}

		if (object != null){
			DesignerAPI.addObjectsToNewForm(object,markers);
		} else {
			ShowMessageDialog.showMessageDialog(this.viewMediator.getActiveEReport(),
				JDesgResource.getMessage("FORM_INVALID_PARENT"), 
				JDesgResource.getMessage("MESSAGE"));
		}
	}
	
	/**
	 * Form logic shared by the form handlers, set when the handler object is created.
	 */
	FormLogic formLogic=ObjectLogicFactory.getFormLogic();
	public void selectAllInForm(Object target)
	{
		/** To get this form*/
		JetRptForm form = formLogic.getObjectBelongFrom((JetRptObject)target);
        // Marks the target's form selected and selects its objects, then refreshes the element
        // tree before setting its selected nodes.
        setFormState(form, true);
        Vector objects =formLogic.getFromContainObjects(form);
        /** Refresh selection information*/
		viewMediator.selectMarker(objects);
        /** Refresh element tree selection State*/
		viewMediator.getElementTreeSender().refresh();
		viewMediator.getElementTreeSender().setSelectedNode(objects.toArray());
	    
	}
	
	private void setFormState(JetRptForm form, boolean selected){
		Vector eform = this.viewMediator.getAllForms();
		// Every form peer whose model is this same form (compared by identity) gets state 1 for
		// selected or 0 otherwise.
		for(int i = eform.size() - 1;i >= 0; i--)
			if( ((EForm)eform.get(i)).getModelPeer().getModel() == form) {
				((EForm)eform.get(i)).setState(selected ? 1:0);
			}
		
	}
	
	public void markForm(Object target)
	{
		setFormState((JetRptForm)target, true);
        	
	}
	
	public void unmarkForm(Object target)
	{
		setFormState((JetRptForm)target, false);
        
	}
	
	public void deleteForm(Object target)
	{
		// Deletes the form object itself through DesignerAPI; removeAllControls only detaches its
		// contents.
		Vector delVec=new Vector(1);
		delVec.add(target);
		DesignerAPI.deleteRptObjects(delVec);	    
	        
	}

	public void removeAllControls(Object target)
	{
		Vector fromObjects=formLogic.getFromContainObjects((JetRptForm)target);
		DesignerAPI.removeObjectFromForm((JetRptForm)target,fromObjects);
	        
	}

	public void dataContainerLink(Object param)
	{
		JetRptDataContainer container = (JetRptDataContainer)param;
		// The link dialog is read right after it is constructed. On OK, sub links, parameter links
		// and return values are applied.
		LinkDataContainerDialog dlg = new LinkDataContainerDialog(this.parentDialog,
				container);
		if(dlg.isOK()){
			DesignerAPI.formatDataContainerLink(container,
					dlg.getSubLinks(),dlg.getParamLink(),dlg.getReturnValues());
		}
	}

	public void insertGroup(Object param)
	{
		// A table owning the argument takes precedence, then its section object; with neither,
		// nothing is inserted.
		JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject)param);
		if(table != null) {
			super.insertGroup(table);
			return;
		}
		
		JetRptSectionObject sectionObject = DesignerAPI.getSectionObject((JetObject)param);
		if(sectionObject != null) {
			super.insertGroup(sectionObject);
		}
	}

	public void addtoColumn(Object target)
	{
		/** Section object*/
		int index = 0;
		JetRptSectionColumnInfo columnInfo;
		
		int X = 0;
		int Y = 0;

        JetObject rptSectionObj = null;
        
        // Adds the field to a column of its nearest section object ancestor, chosen by the field's
        // x position.
        JetObject item = (JetObject) target;
        while(true) {
        	rptSectionObj = (JetObject)item.getParent();
            if (rptSectionObj == null)
                break;
            else if (rptSectionObj instanceof JetRptSectionObject)
                break;
            else
            	item = rptSectionObj;
        }

		if (rptSectionObj instanceof JetRptSectionObject) {
			columnInfo = ((JetRptSectionObject) rptSectionObj).getSectionColumnInfo();
		
			int tempCount = columnInfo.getChildren().size();
		
			// X comes from a database field or text field; other targets keep 0.
			if (target instanceof JetRptDBField) {
				X = ((JetRptDBField) target).x.get();
			} else if (target instanceof JetRptTextField) {
				X = ((JetRptTextField) target).x.get();
			}
		
			// Picks the first column whose span strictly contains X. Edges do not count, and no
			// match gives the column count. For example, with columns at x 0 width 100 and x 100
			// width 80, X 150 gives 1 and X 100 gives 2.
			while (index < tempCount) {
				if ((X > columnInfo.getColumn(index).x.get()) && 
					(X < columnInfo.getColumn(index).x.get() + columnInfo.getColumn(index).width.get())) {
					break;
				} else {
					index++;
				}
			}
		
			DesignerAPI.addFieldToColum(columnInfo, index,target);
		}	
	}

	public void removeFromColumn(Object target)
	{
		/** Section object*/
		int index = 0;
		JetRptSectionColumnInfo columnInfo;
		
		int X = 0;
		int Y = 0;

        JetObject rptSectionObj = null;
        
        // Uses the same ancestor and column search as addtoColumn, then removes the field from
        // that column.
        JetObject item = (JetObject) target;
        while(true) {
        	rptSectionObj = (JetObject)item.getParent();
            if (rptSectionObj == null)
                break;
            else if (rptSectionObj instanceof JetRptSectionObject)
                break;
            else
            	item = rptSectionObj;
        }

		if (rptSectionObj instanceof JetRptSectionObject) {		
			columnInfo = ((JetRptSectionObject) rptSectionObj).getSectionColumnInfo();
		
			int tempCount = columnInfo.getChildren().size();
		
			if (target instanceof JetRptDBField) {
				X = ((JetRptDBField) target).x.get();
			} else if (target instanceof JetRptTextField) {
				X = ((JetRptTextField) target).x.get();
			}
		
			while (index < tempCount) {
				if ((X > columnInfo.getColumn(index).x.get()) && 
					(X < columnInfo.getColumn(index).x.get() + columnInfo.getColumn(index).width.get())) {
					break;
				} else {
					index++;
				}
			}
		
			DesignerAPI.removeFieldFromColum(columnInfo,index,target);
		}	
	}

	public void lcFilter(Object target) {
		// lcFilter, lcSort and lcChangeProperty run the registered web actions named *Filter,
		// *Sort and *Property.
		runWebAction(target,"*Filter");
	}
	
	/** Loads the registered web actions and runs the one of the given type on the target.*/
	private void runWebAction(Object target,String type) {
		// The table starts empty on each call, so the extension registry is read every time.
		Hashtable actionInfos = new Hashtable();
		if(actionInfos.size()==0)
		{
			IExtensionPoint point = DesignerPlatform.getPluginRegistry().getExtensionPoint(
					"com.mirevo.designer.ui.dialogs.webactions.webactions");
			if(point!=null)
			{
				IExtension[] extensions = point.getExtensions();
				for (int i = 0; i < extensions.length; i++) {
					IConfigurationElement[] configurations = extensions[i]
	                         .getConfigurationElements();
					URL url = extensions[i].getDeclaringPluginDescriptor().getInstallURL();
					// Each extension's dialogs folder is the parent of its plugin install path
					// plus "dialogs".
					String file = new File(url.getFile()).getParent() ;
					
					String dialogURL = file + File.separator + "dialogs";
					for (int j = 0; j < configurations.length; j++) {						
						IWebActionDescriptor infoDescriptor = (IWebActionDescriptor) configurations[j]
								.createExecutableExtension("class");
						infoDescriptor.setDialogURL(dialogURL);						
						// Descriptors are keyed by name, so a later one with the same name
						// replaces the earlier one.
						actionInfos.put(infoDescriptor.getName(),infoDescriptor);
					}
				}
			}
		}
		
		IWebActionDescriptor info = (IWebActionDescriptor)actionInfos.get(type);
		// An unregistered type does nothing.
		if(info!=null)
		{			
			IWebActionFuncDesc origin=LCConfigurationActionAPI.getWebActionFuncDesc((JRObjectTemplate)target, type);
			// The delegate receives, as its selection, the owner dialog, the descriptor, the
			// current function description and viewMediator, in that order.
			Object[] selectionObjs = new Object[]{this.parentDialog,info,origin,this.viewMediator};
			StructuredSelection selection = new StructuredSelection(selectionObjs);
			info.getIObjectActionDelegate().selectionChanged(null, selection);
			if(info.getIObjectActionDelegate() instanceof WebActionField){
				((WebActionField)info.getIObjectActionDelegate()).setDataProvider(DataOwnerProviderFactory.factory().getProvider((JRObjectTemplate)target));
			}
			
			if(info.getIObjectActionDelegate() instanceof ILCConfigurationControl)
			{
				((ILCConfigurationControl)info.getIObjectActionDelegate()).setLCStatus(true);
			}
			
			// When run reports success, the resulting atomic action is bound to the target. When
			// there is none, the bound action of this type is removed.
			if(info.getIObjectActionDelegate().run(null))
			{
				if (info.getActionFuncDesc() != null) {
					if (info.getActionFuncDesc().getRptAtomicAction() != null) {
						LCConfigurationActionAPI
								.changeJRObjectBoundEvent((JetObject)target, info
										.getActionFuncDesc().getRptAtomicAction());
					} else {
						LCConfigurationActionAPI.removeJRObjectBoundEvent(
								(JetObject)target, type);
					}
				}				
			} 
		}
	}

	public void lcSort(Object target) {
		runWebAction(target,"*Sort");
		
	}

	public void lcChangeProperty(Object target) {
		runWebAction(target,"*Property");
	}

	public void lcWebOptions(Object target) {
		// Multi-value containers with render type 8 or 9, and text fields with type 6 or 4, get
		// their editor dialog; other types open nothing.
		if(target instanceof JetRptMultiValueContainer) {
			JetRptMultiValueContainer container = (JetRptMultiValueContainer)target;
			if(container.getCurrentUsedRenderer().getRenderType() == 8) {
				new RenderEdListDialog(this.parentDialog, container, this.viewMediator, ReportOption.getOption().getShowJetObjTip()).show();
			} else if(container.getCurrentUsedRenderer().getRenderType() == 9) {
				new RenderEdDropdownListDialog(this.parentDialog, container, this.viewMediator, ReportOption.getOption().getShowJetObjTip()).show();
			}			
		} else if(target instanceof JetRptTextField) {
			JetRptTextField field = (JetRptTextField)target;
			if(field.getCurrentUsedRenderer().getRenderType() == 6) {
				new RenderEdCheckboxDialog(this.parentDialog, field, this.viewMediator, ReportOption.getOption().getShowJetObjTip()).show();
			} else if(field.getCurrentUsedRenderer().getRenderType() == 4) {
				new RenderEdTextfieldDialog(this.parentDialog, field, this.viewMediator, ReportOption.getOption().getShowJetObjTip()).show();
			}					
		}
	}
	
	public void changeStatic(Object param)
	{
		// The three position handlers record the argument, then call the superclass without it.
		lastTarget = param;
		super.changeStatic();
	}

	public void changeRelative(Object param)
	{
		lastTarget = param;
		super.changeRelative();
	}

	public void changeAbsolute(Object param)
	{
		lastTarget = param;
		super.changeAbsolute();
	}

	public void borderEvent(Object param1)
	{
		lastTarget = param1;
		// Edits the borders of the selected table cells.
		List markers = this.viewMediator.getSelectedMarkers();
		Object oAttrs=null;
		Vector vecSelectedCells = new Vector();
		/** Keep only the selected ETableCell markers and collect their cells in vecSelectedCells*/
		for(int i=0; i<markers.size(); i++)	{
			// Non-cell markers are removed from the list obtained from viewMediator, and i is
			// stepped back so the next entry is not skipped.
			if (!(((MSelect)markers.get(i)).getComponent() instanceof ETableCell)) {
				markers.remove(i);
				i--;
				continue;
			}
			vecSelectedCells.add((ETableCell)((MSelect)markers.get(i)).getComponent());
		}		
		if (markers.size()<1) return;
		// With one cell, its color and four sides seed the dialog, read from the first selected
		// model. With several cells, no current values are given.
		if(markers.size()==1)
		{
			oAttrs=new Hashtable();
			((Hashtable)oAttrs).put("color", ((JetRptTableCell)this.viewMediator.getSelectedModelsVector().get(0)).borderColor);
			((Hashtable)oAttrs).put("top", ((JetRptTableCell)this.viewMediator.getSelectedModelsVector().get(0)).top);
			((Hashtable)oAttrs).put("bottom", ((JetRptTableCell)this.viewMediator.getSelectedModelsVector().get(0)).bottom);
			((Hashtable)oAttrs).put("left", ((JetRptTableCell)this.viewMediator.getSelectedModelsVector().get(0)).left);
			((Hashtable)oAttrs).put("right", ((JetRptTableCell)this.viewMediator.getSelectedModelsVector().get(0)).right);
		}
		
		Vector fomulas =null; 		
		// Formula choices for BorderColor are offered only for a JetObject argument.
		if (param1 instanceof JetObject) {
			fomulas = DataCachedInfo.getFomulasForEditor(
					(JetObject) param1, 2, "BorderColor");
		}		

		FormatBorderDialog dialog = new FormatBorderDialog((JFrame) this.parentDialog,
				 null, vecSelectedCells, (Hashtable)oAttrs,fomulas,param1);		 
		dialog.show();
		if (dialog.isClickOK()) {
			DesignerAPI.changeCell(vecSelectedCells, dialog.getNewProperties());
		}
	}
	
	public void bindDataEvent(Object param)
	{
	}

	public void unBindDataEvent(Object param)
	{
		// Only data containers are unbound.
		if(param instanceof JetRptDataContainer)
		{
			DesignerAPI.unBindDataSet((JetRptDataContainer)param);	     
		}
	}
	
	/** Cancel inheritance */
	public void cancelInheritEvent(Object param)
	{
		if(param instanceof JetRptDataContainer)
		{
			// The parent's resolved data set becomes the container's own, and inheritance is
			// turned off.
			JetRptDataSet dataSet=DesignerWrapAPI.getRptDataSetByRptObject((JetObject)((JetObject)param).getParent());
			((JetRptDataContainer)param).dataSet.setObject(dataSet);
			((JetRptDataContainer)param).dataInherit.set(false);			
			JetRptDataContainer p=(JetRptDataContainer)DataInfo.getCurRootObject().nameToObject(((JetRptDataContainer)param).getInstName());
			if(p!=null)
			{
				((JetRptDataContainer)param).dataSet.setObject(dataSet);
				((JetRptDataContainer)param).dataInherit.set(false);	
			}
		}
	}
	
	/** Inherit the data set again*/
	public void inHeritDataSetEvent(Object param)
	{
		// The container's own data set is cleared and inheritance is turned on.
		if(param instanceof JetRptDataContainer)
		{
			((JetRptDataContainer)param).dataSet.set(null);
			((JetRptDataContainer)param).dataInherit.set(true);
			
			JetRptDataContainer p=(JetRptDataContainer)DataInfo.getCurRootObject().nameToObject(((JetRptDataContainer)param).getInstName());
			if(p!=null)
			{
				((JetRptDataContainer)param).dataSet.set(null);
				((JetRptDataContainer)param).dataInherit.set(true);
			}
		}
	}	
	
	/** Moves a sub report tab to the position it was dragged to*/
	public void changeSubreportsTabOrder(Object param)
	{
		// args holds the report set, the drag start point and the drag end point.
		Object[] args=(Object[])param;
		IMReportSet reportSet=(IMReportSet)args[0];
		// With fewer than two tabs there is nothing to reorder.
		if(reportSet.getTabCount()<=1)
		{
			return;			
		}
		Point startPoint=(Point)args[1];
		Point endPoint=(Point)args[2];		
		EMReportSet eMReportSet=(EMReportSet)reportSet;
		
		// The start tab is found from the start point. The drop must lie within the first tab's
		// vertical band, or the move is ignored.
		int startIndex=eMReportSet.getTabIndexByPoint(startPoint);
		/** Only dropping on the tab row is supported*/
		if(endPoint.getY()>(eMReportSet.getBoundsAt(0).y+eMReportSet.getBoundsAt(0).height)||endPoint.getY()<eMReportSet.getBoundsAt(0).y)
		{
			return;
		}
		int endIndex=eMReportSet.getTabIndexByPoint(endPoint);
		// Negative indexes are clamped to 0.
		if(endIndex<0)
		{
			endIndex=0;
		}
		if(startIndex<0)
		{
			startIndex=0;
		}
		/** Dropped right behind its own place: nothing to move*/
		if(endIndex==(startIndex+1))
		{
			// Inserting at startIndex + 1 would leave the order unchanged, so the method returns.
			return;
		}
		/** Save the current report, won't be lost when moving*/
		if(startIndex>=0)
		{
			// The moving report's design status is saved before its component changes place.
			EMReportDesignContainer container=reportSet.getDesignContainer(startIndex);
			if(container.retrieveMemento()!=null)
			{
				container.retrieveMemento().saveCurrentDesignStatus();
			}
		}
		
		Component component=eMReportSet.getComponentAt(startIndex);
		String text=eMReportSet.getTitleAt(startIndex);
		ChangeListener[] listeners=eMReportSet.getChangeListeners();
		ChangeListener formSheetsManager=null;
		for(int i=0;i<listeners.length;i++)
		{
			/** Find the sheets manager listener*/
			if(listeners[i] instanceof FormSheetsManager)
			{
				formSheetsManager=listeners[i];
				break;
			}
		}
		/** Remove the listener while the tab is moved*/		
		if(formSheetsManager!=null)
		{
			// The sheets manager is detached during the move so the tab change does not reach it;
			// it is notified by hand afterwards.
			eMReportSet.removeChangeListener(formSheetsManager);	
		}
        try {
             // Dropping past the last tab appends; otherwise the tab is inserted at endIndex.
             if(endIndex==eMReportSet.getTabCount())
             {
            	eMReportSet.add(component,text);
             }else
             {
		    	eMReportSet.insertTab(text, null, component,text, endIndex);
             }
			// endIndex counts positions before the tab leaves its old place, so a move to the
			// right lands one position lower. For example, moving tab 0 to drop index 3 selects
			// index 2.
			int currentSelIndex=endIndex>startIndex?endIndex-1:endIndex;
			eMReportSet.setSelectedIndex(currentSelIndex);
            
             if(formSheetsManager!=null)
             {
            	// The manager is reattached with refresh off, then told the new index, and the
            	// report set is marked modified.
            	eMReportSet.addChangeListener(formSheetsManager); 
            	((IReportSetListener)formSheetsManager).setRefresh(false);
            	
            	/** Notify the sheets manager of the new selection manually */
            	((IReportSetListener)formSheetsManager).notifyChange(currentSelIndex);
            	/** Mark the report set as modified */
            	((IPerspective)formSheetsManager).getActivateDesignerToolKit().setModifiedTrue();
            }
         } catch (Exception e) {
         }
		
		/** Record the change of the report order*/
        JetRptReportSet curRptReportSet =(JetRptReportSet)eMReportSet.getModelPeer().getModel();
        // The model records the move with the report named at startIndex and both indexes.
        DesignerAPI.changeSubReportsetOrder(curRptReportSet.getReport(curRptReportSet.getAllReportsName()[startIndex]), startIndex, endIndex);
	}

	public void bindData(Object param) {
		JetObject object = (JetObject) ((JetObject) param).getParent();
		// Binds a data set chosen in a dialog that starts from the parent's data set.
		int type = -1;
		// Dialog type by container kind: section object 0, table 1, crosstab 2, chart platform 3,
		// anything else -1.
		if (param instanceof JetRptSectionObject) {
			type = 0;
		} else if (param instanceof JetRptCrosstab) {
			type = 2;
		} else if (param instanceof JetRptChartPlatform) {
			type = 3;
		} else if (param instanceof JetRptNewTable) {
			type = 1;
		}
		ChooseDataSetDialog dataSetDlg = new ChooseDataSetDialog(this.parentDialog,
				(byte) type, null, DesignerWrapAPI.getRptDataSetByRptObject(object), object);
		dataSetDlg.simpleContainer.getDialog().setTitle(
				JDesgResource.getMessage("DATABIND"));
		dataSetDlg.setHelpButtonID("BindingDataDialog");
		dataSetDlg.show();
		if (dataSetDlg.isClickOk()) {
			// Inheritance and the chosen data set go through one editProperty call. Listeners are
			// then told about the data set now on the container.
			Hashtable rptProperties = new Hashtable(2);
			boolean isInherit = dataSetDlg.isInheritDataset();
			rptProperties.put("dataInherit", new Boolean(isInherit));
			rptProperties.put("dataSet", dataSetDlg.getRptDataSet());
			DesignerAPI.editProperty((JetObject) param,
					rptProperties, false);
			DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet) ((JetRptDataContainer) param).dataSet
							.getObject());
		}
	}

	public void textSaveRTFFile(Object param)
	{
		lastTarget = param;
		// Saves the active text box as RTF, using the file.encoding system property.
		CustomFileChooser fileChooser = new CustomFileChooser();
		fileChooser.FileChooserWithEvent(this.parentDialog, JDesgResource
				.getMessage("SAVE_RPT_FILE"), JDesgResource.getMessage(
				"MNC_SAVE").charAt(0), 1,
				new File("*.rtf"), ".rtf", "*.rtf", null,false);
		EEditor eEditor = viewMediator.getActiveEditor();
		// The text box is the ETextBox ancestor of the active editor.
		JetRptTextBox textBox = (JetRptTextBox) ((ETextBox) SwingUtilities
				.getAncestorOfClass(ETextBox.class, eEditor)).getModelPeer()
				.getModel();
		if (fileChooser.isOk() && fileChooser.getFile() != null) {
			new TextboxToRtf(fileChooser.getFile().getPath(), System
					.getProperty("file.encoding"), textBox).publish();
		}
	}

	public void repalceForTextObject(Object param)
	{
		lastTarget = param;
		EEditor eEditor = viewMediator.getActiveEditor();
		ViewMediator v = (ViewMediator) eEditor.getMediator();
		v.updateFlowAction();
		// Mode 1 opens the dialog for replacing; findForTextObject passes 0.
		new FindOrReplaceDialog(this.parentDialog, eEditor,
				1);
	}
	
	public void findForTextObject(Object param)
	{
		lastTarget = param;
		EEditor eEditor = viewMediator.getActiveEditor();
		ViewMediator v = (ViewMediator) eEditor.getMediator();
		v.updateFlowAction();
		new FindOrReplaceDialog(this.parentDialog, eEditor,
				0);
	}
	
	public void textImportFile(Object param)
	{
		lastTarget = param;
		// Imports a .txt or .rtf file into the active text box at the caret.
		CustomFileChooser fileChooser = new CustomFileChooser();
		fileChooser.FileChooserWithEvent(this.parentDialog, JDesgResource
				.getMessage("IMPORT_A_FILE"), JDesgResource.getMessage(
				"MNC_OPEN").charAt(0), 0,
				new File("*.txt"), ".txt;.rtf", "(*.txt;*.rtf)", null,false);
		EEditor eEditor = viewMediator.getActiveEditor();
		JetRptTextBox textBox = (JetRptTextBox) ((ETextBox) SwingUtilities
				.getAncestorOfClass(ETextBox.class, eEditor)).getModelPeer()
				.getModel();
		if (fileChooser.isOk() && fileChooser.getFile() != null) {
			String fileName = fileChooser.getFileName().toLowerCase();
			// 1 = plain text, 2 = RTF
			int type = -1;
            // The type is chosen by substring in the lower-cased name, checking .txt first.
            // "notes.txt" gives 1, "notes.rtf" gives 2, and "a.txt.rtf" still gives 1.
            if (fileName.indexOf(".txt") > -1) {
            	type = 1;
            } else if (fileName.indexOf(".rtf") > -1) {
            	type = 2;
            }
            if (type == 1 || type == 2) {
                try {
                    InputStream inputStream = new FileInputStream(fileChooser.getFile());
                    if (inputStream != null) {
                    	JetRptParagraph[] toImportParag = TextBoxUitl.getTextBoxUtilInstance()
                        .paragraphesInImport(inputStream, type);
                    	// Paragraphs are inserted at the editor's selection start.
                    	DesignerAPI.ImportParagraph(textBox,
                              eEditor.getSelectionStart(), toImportParag);
                        inputStream.close();
                    }
                } catch (FileNotFoundException ex) {
                    // File errors are logged at level 2 only, and the user gets no message.
                    if (JWLog.isError(2))
                    {
                    	JWLog.error(2,ex);
                    }
                } catch (IOException ex) {
                	if (JWLog.isError(2))
                	{
                		JWLog.error(2,ex);
                	}
                }

            }
		}
	}
	
	public void deletepPage(Object param)
	{
		lastTarget = param;
		// Deletes the active page of the active report only when the page allows it.
		EPage page = viewMediator.getActiveEReport().getActivePage();
		if (page.isCanDelete()) {
			page.deletePageControler();
		}
	}
	
	public void conditionFormat(Object param)
	{
		// Works only with exactly one selected marker and a conditionally formatable argument.
		if(this.viewMediator.getSelectedMarkers().size() == 1){
			if(param instanceof ConditionalFormatable){
				if(param instanceof JetRptGMap){
					/** Google map*/
					final JetRptGMap map = (JetRptGMap)param;
					GMapConditionFormatDialog dialog = new GMapConditionFormatDialog(
								this.parentDialog, map);
					dialog.show();
					// For a map, the dialog returns lists keyed by group marker. Each list is
					// applied only when the map has group markers.
					if(dialog.isOK() && map.getGroupMarkers() != null && map.getGroupMarkers().size() > 0){
						Hashtable infoes = dialog.getNewInfos();
						Enumeration allMarks = infoes.keys();
						Object mark;
						Vector info;
						while(allMarks.hasMoreElements()){
							mark = allMarks.nextElement();
							info = (Vector)infoes.get(mark);
							DesignerAPI.changeFormatList((ConditionalFormatable)mark, info);
						}
					}
				}else{
	                final ConditionFormatDialog dialog = new ConditionFormatDialog(
	                		this.parentDialog, (ConditionalFormatable)param);
	                dialog.show();
	        		if(dialog.isOK()){
	        			DesignerAPI.changeFormatList(param, dialog.getConditionalFormatList());
	        		}
				}
	        }
	        
		}		
	}
	
	public void editDispName(Object param)
	{
		lastTarget = param;
		// Works only for one selected data container, and on OK this method only marks the active
		// model modified.
		if(this.viewMediator.getSelectedMarkers().size() == 1){
			if(lastTarget instanceof JetRptDataContainer){
				EditDispNameAdvDialog labelDlg = new EditDispNameAdvDialog(
						this.parentDialog, DesignerWrapAPI.getRptDataSetByRptObject((JetRptDataContainer)lastTarget), null, 
							(JetRptDataContainer)lastTarget);
				if(labelDlg.isOK()){
					this.viewMediator.setActivateModifyModel();
				}
			}
		}
	}

	public void editFilterControl(Object param)
	{
		this.lastTarget = param;
		if(this.lastTarget instanceof JetRptFilterControl){
			JetRptFilterControl control = (JetRptFilterControl)this.lastTarget;
			InsertFilterControlDialog dlg = new InsertFilterControlDialog(this.parentDialog, true, control);
			if(dlg.isOK()){
				// The model is marked modified, then the new filter control info is applied.
				this.viewMediator.setActivateModifyModel();
				FilterControlInfo info = dlg.getInfo();
				DesignerAPI.editFilterControl((JetRptFilterControl)this.lastTarget, info);
			}
		}
	}

	public void editSlider(Object param)
	{
		this.lastTarget = param;
		if(this.lastTarget instanceof JetRptSliderCtrl){
			JetRptSliderCtrl ls = (JetRptSliderCtrl)this.lastTarget;
			// Sliders use the same info type and the same DesignerAPI.editFilterControl call as
			// filter controls.
			InsertSliderDialog sld = new InsertSliderDialog(this.parentDialog, true, ls);
			if(sld.isOK()){
				this.viewMediator.setActivateModifyModel();
				FilterControlInfo info = sld.getInfo();
				DesignerAPI.editFilterControl((JetRptSliderCtrl)this.lastTarget, info);
			}
		}
	}

	public void saveToLC(Object param)
	{
		// Saves the selected objects as an LC object in a report set file.
		List markers = this.viewMediator.getSelectedMarkers();
	    int count = markers.size();
	    Vector objects = new Vector();
	    for (int i = 0; i < count; i++) {
	      if (((MSelect)markers.get(i)).getComponent() instanceof EPeer) {
	        this.lastTarget = ((EPeer)((MSelect)markers.get(i)).getComponent()).getModelPeer().getModel();
	        if (!objects.contains(this.lastTarget)) {
	          objects.add(this.lastTarget);
	        }
	      }
	    }
	    int containerNum = 0;
	    // At most one table, crosstab, chart platform or map may be saved. For example, a table
	    // plus a chart counts 2 and gets a warning.
	    for (int i = 0; i < objects.size(); i++) {
	      Object object = objects.elementAt(i);
	      if ((object instanceof JetRptNewTable) ||
	        (object instanceof JetRptCTCrossTab) ||
	        (object instanceof JetRptChartPlatform) ||
	        (object instanceof JetRptGMap)) {
	        containerNum++;
	      }
	    }
	    if (containerNum > 1) {
	      ShowMessageDialog.showMessageDialog(this.parentDialog, 
	        JDesgResource.getMessage(
	          "SAVETOLC_WARNING1"));
	      return;
	    }
	    
	    // The save dialog in mode 3 gives the path and name, and the gadget settings dialog gives
	    // the title, author and e-mail.
	    SaveReportAsDialog dlg = new SaveReportAsDialog(this.parentDialog, 3);
	    if(dlg.isSave()) {
	      GadgetComponentSettingDialog settingDlg = new GadgetComponentSettingDialog(this.parentDialog);
	      if (settingDlg.isOk()) {
	    	  // Status 0 is set while saving and -1 afterwards.
	    	  this.viewMediator.getStatusBarListener().setStatus(0);
	    	  
	    	  LCObject lcObject = LCLogicFactory.getLCObjectLogic()
	                  .createLCObject(objects, settingDlg.getTitle());
	    	  lcObject.setAuthor(settingDlg.getAuthor());
	    	  lcObject.setAuthorEMail(settingDlg.getEmail());
	          
	    	  String filePath = dlg.getPath();
	          String fileName = dlg.getName();
	          // The NLS file is written only when the report set save succeeded.
	          if (FileResource.saveAsReportSet((JetObject) lcObject, filePath, fileName,this.reportControl,null)) {
	        	  FileResource.saveNLSFile(fileName, filePath, filePath, fileName);
	          }
	          
	          this.viewMediator.getStatusBarListener().setStatus(-1);
	      }
	    }
	}
	
	public void formatGoogleMap(Object param)
	{
		JetRptGMap map = (JetRptGMap)param;
		JetRptDataSet dataset = DesignerWrapAPI.getRptDataSetByRptObject(map);
		GMapInfo info = ObjectLogicFactory.getGMapLogic().getGMapInfo(map);
		// The current map info uses the map's data set, flagged as inherited or not by the map.
		if(map.dataInherit.get()){
			info.setUsedDataSet(true, dataset);
		}else{
			info.setUsedDataSet(false, dataset);
		}
		boolean isInherit = false;
		// Style inheritance follows the same rule as for crosstabs and charts.
		if(!(map.getParent( ) instanceof JetRptTabularCell)) {
			JetRptObject styleObj = ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject)map.getParent( ));
			if(styleObj instanceof JetRptChartPlatform || styleObj instanceof JetRptNewTable ||
					styleObj instanceof JetRptSectionObject || styleObj instanceof JetRptCTCrossTab) {
				isInherit = true;
			}
		}
		
		// Wizard type 33 with layout 1, at level 2 in format mode.
		IWizardType wizardType = WizardTypeFactory.getInstance().getWizardType(33);
		wizardType.setInheritStyle(isInherit);
		wizardType.setFormat(true);
		wizardType.setBasedModel(DataInfo.getCurIReport());
		wizardType.setWizardLevel(2);
		ILayoutType layoutType = LayoutFactory.getInstance().getLayoutType(1);
		FormatWizardGoogleMap wizard = new FormatWizardGoogleMap(this.parentDialog, (byte) 6,
				layoutType, wizardType, dataset, map.getParent(), info, this.viewMediator);
		wizard.show();
		if(wizard.isClickOk()){
			JetRptDataSet removeDs = isExistDataSet(wizard.getComponentDataSet(false));
			GMapInfo newInfo = null;
			// If the wizard's data set already exists, it is reused unless the wizard wants a new
			// one. Otherwise, and when no existing data set is found, the info is taken with true.
			if(null != removeDs) {
				if(wizard.isNewDataSet()){
					newInfo =  wizard.getGMapInfo(wizard.isInheritDataset(), true);
				}else{
					newInfo = wizard.getGMapInfo(wizard.isInheritDataset(), false);
					newInfo.setUsedDataSet(wizard.isInheritDataset(), removeDs);
				}				
			} else {
				newInfo =  wizard.getGMapInfo(wizard.isInheritDataset(), true);
			}
			
			DesignerAPI.formatGMap(map, newInfo);
		}
	}
}
