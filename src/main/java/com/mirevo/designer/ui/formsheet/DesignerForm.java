/*
 * Hosts one open report set in the designer as an internal frame whose form sheet has a design tab
 * (0), a preview tab (1) and, once a drill-down card is added, a third tab (2). Tab changes reach
 * stateChanged, which calls ensureLocale and then applyTabState. applyTabState compares the
 * requested tabState with activeTabState, the tab whose mode was last applied, and either runs the
 * report into the preview pane or returns to design mode. A preview run goes through
 * runReportwithProgress, then DoingRunReport, createCommunicator and ViewerManager.runReport, and
 * applyCommunicator installs the result in the viewer pane. Activation, deactivation and close
 * handlers move shared state between forms: DataInfo, DesignerAPI's toolkit, the view mediator's
 * items and the NLS language map. installFormSheetListener must run before any method that uses
 * perspective, and before initLoad, because it is the only place reportSetListener is assigned.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.nls.DoingInitialSystemLocale;
import com.mirevo.designer.ui.dialogs.nls.INLSControl;
import com.mirevo.designer.ui.dialogs.nls.INLSViewRefreshCtrl;
import com.mirevo.designer.ui.dialogs.nls.NLSTools;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.strategy.DesignerFormConstants;
import com.mirevo.designer.ui.viewers.strategy.Generator;
import com.mirevo.designer.ui.viewers.strategy.IModifyControl;
import com.mirevo.designer.ui.viewers.strategy.IReportSetListener;
import com.mirevo.designer.ui.viewers.strategy.IViewerZoom;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.LCCapability;
import com.mirevo.designer.util.WebCapability;
import com.mirevo.util.JWLog;

import guitools.api.PerspectiveConstants;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowScheduleDialog;
import guitools.swing.toolkit.UnitManager;
import guitools.toolkit.DoingObject;
import guitools.toolkit.Unit;
import guitools.windows.lookandfeel.ICoolInterFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import jet.JRStopEngineException;
import jet.bean.JREngine;
import jet.controls.JetObject;
import jet.datastream.Communicator;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptView;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.util.RuntimeInfo;

public class DesignerForm extends JInternalFrame
		implements
			ViewerFormListener,
			ChangeListener,
			KeyListener,
			PerspectiveConstants,
			RunReportControl,
			IModifyUIListener,
			InternalFrameListener,
			MouseListener,
			IFormChangeListener,
			DesignerFormConstants,
			IViewerZoom,
			IRunLevelManager,
			INLSViewRefreshCtrl,
			ICoolInterFrame {
	private static final long serialVersionUID = 5945185447663795834L;
	/**
	 * installFormSheetListener assigns this and the other four collaborator fields from one
	 * FormSheetsManager. Until then they are null, and nearly every method dereferences
	 * perspective.
	 */
	private IModifyUIListener modifyUIListener;
	private boolean template;
	/**
	 * Index of the tab whose mode was last applied. It starts at 0, the design tab, and
	 * applyTabState updates it at its end.
	 */
	private int activeTabState = 0;
	/**
	 * Index requested by the latest tab change. applyTabState resets it to 0 when a preview run
	 * fails.
	 */
	private int tabState;
	private JFrame parentFrame;
	private ViewerManager viewerManager;
	private Generator generator;
	private DesignerFormListener formListener;
	private IModifyControl modifyControl;
	private IReportSetListener reportSetListener;
	private IPerspective perspective;
	/**
	 * Checked for null only in notifyInspectorListener.
	 */
	private IFormNotify notifier;
	private IRunLevelManager runLevelManager;

	/**
	 * The title without the leading space added in the constructor. It is the key under which
	 * formListener registers this frame and under which the NLS language map stores this form's
	 * language.
	 */
	private String keyName;
	private IEditorManager editorManager;
	private boolean loadModelOnActivate;

	public DesignerForm(JFrame frame, DesignerFormListener formListener
			, Generator generator, int w, int h, String title, boolean load
			, IFormNotify notifier) {
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super(" " + title, true, true, true, true);
		this.notifier = notifier;

		// Both fields must be set before initialize, because registerWindow reads keyName.
		this.keyName = title;
		this.loadModelOnActivate = load;

		initialize (frame, formListener, generator, w, h, load);
	}

	/**
	 * Binds the editor's report set view. The toolkit is marked modified only when the
	 * constructor's load flag was set and installFormSheetListener has already supplied
	 * perspective.
	 */
	public void initLoad(IEditorManager editor) {
		bindEditorManager(editor);
		if (perspective != null && loadModelOnActivate) {
			perspective.getActivateDesignerToolKit().setModifyUIListener(this);
			perspective.getActivateDesignerToolKit().setModifiedTrue ( );
		}
	}

	private void initialize (JFrame frame, DesignerFormListener formListener,
													Generator generator, int w, int h, boolean newFile) {

		// The global unit resolution is set from the report options before any viewer is built, so
		// later unit conversions use it.
		UnitManager.setResolution(ReportOption.getOption().getResolutionInt());
		this.parentFrame = frame;
		this.generator = generator;
		this.formListener = formListener;
		this.setFrameIcon(JDesgResource.getIcon("detail"));
		this.setBounds(0, 0, w, h);
		// The title pane is created by the superclass constructor, so its label can be found here.
		installTitleBarListener();
		// Closing is left to internalFrameClosing, which hands the decision to formListener.close.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addInternalFrameListener(this);
		// Needs formListener, generator and keyName assigned first, which the lines above and the
		// constructor ensure.
		this.registerWindow();
		this.setBackground(SystemColor.control);
		viewerManager = new ViewerManager(frame, newFile, this);
		viewerManager.setViewMediator(this.generator.getViewMediator());
		// resizeGrip is a field initializer, so it already exists here; Java runs instance
		// initializers before the constructor body that follows super().
		setupResizeGrip();
	}

	public ViewerManager getViewerManager() {
		return viewerManager;
	}

	public IPerspective getIPerspective() {
		return perspective;
	}

	/**
	 * Shifts the frame and keeps its size. For example, moveBounds(10, -5) on a frame at (0, 0)
	 * moves it to (10, -5).
	 */
	public void moveBounds(int xDis, int yDis) {
		this.setBounds(this.getBounds().x + xDis, this.getBounds().y + yDis,
				this.getBounds().width, this.getBounds().height);
	}

	/**
	 * Attaches a double-click listener to the first JLabel inside the first
	 * BasicInternalFrameTitlePane among the frame's children. The inner break stops after that
	 * label. The outer break stops after the first title pane even if it holds no label.
	 */
	private void installTitleBarListener() {
		Component[] comps = this.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof BasicInternalFrameTitlePane) {
				if (comps[i] instanceof JComponent) {
					Component[] children = ((JComponent) comps[i]).getComponents();
					for (int j = 0; j < children.length; j++) {
						if (children[j] instanceof JLabel) {
							children[j]
									.addMouseListener(new MouseAdapter() {

										public void mouseClicked(MouseEvent evt) {
											// Only a left-button double click counts; single
											// clicks and other buttons are ignored.
											if ((evt.getModifiers() &
												MouseEvent.BUTTON1_MASK) != 0 &&
												evt.getClickCount() == 2) {
												doublclickIconAction();
											}
										}
									});
							break;
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * doDefaultCloseAction fires the internal-frame closing event, and with DO_NOTHING_ON_CLOSE
	 * that event is all it does. The double click therefore follows the same path as the close
	 * button, through formListener.
	 */
	protected void doublclickIconAction() {
		if (isClosable())
			doDefaultCloseAction();

	}

	private void bindEditorManager(IEditorManager editor) {
		this.editorManager = editor;
		// A null editor is stored but adds nothing. reportSetListener is still null here unless
		// installFormSheetListener ran first.
		if (editorManager != null) {
			generator.getViewMediator().setIReportSetListener(reportSetListener);
			getContentPane().add((JComponent)(editorManager.getIMReportSet()));
		}
	}

	public IReportSetListener getIReportSetListener() {
		return reportSetListener;
	}

	/**
	 * Registers this form for key, mouse and change events on the sheet and as the viewer form
	 * listener of the pane at index 0 of the viewer container. currentViewerPane assumes the same
	 * DesignerViewerPane at that index.
	 */
	public void installFormSheetListener(FormSheetsManager perspective,
			EFormSheet formSheet) {
		this.perspective = perspective;
		modifyUIListener = perspective;
		this.modifyControl = perspective;
		this.reportSetListener = perspective;
		this.runLevelManager = perspective;
		formSheet.addKeyListener(this);
		formSheet.addMouseListener(this);
		((DesignerViewerPane) formSheet
				.getViewerContainer().getComponent(0))
				.addViewerFormListener(this);
		formSheet.addChangeListener(this);
	}

	private void applyTabState() {
		DesignerViewerPane viewerPane = currentViewerPane();
		// The pane is reset on every tab change before the mode switch. Page numbering is turned
		// off for logic-page reports, and the table-of-contents control is turned on when any
		// report body's TOCAnchor property reads "true".
		viewerPane.removeAllViewPort();
		Object model = editorManager.getEReport().getModelPeer()
				.getModel();
		if (model instanceof JetRptReport) {
			JetRptReport report = (JetRptReport) model;
			viewerPane.setPageNumberEnable(!(report.getPageMode() == JetRptView.LOGIC_PAGE));
			for (int i = 0; i < report.getChildren().size(); i++) {
				if (report.getChildren().get(i) instanceof JetRptReportBody) {
					JetRptReportBody reportBody = (JetRptReportBody) report.getChildren().get(i);
					if (reportBody.nameToProperty("TOCAnchor")
							.toString().equals("true"))
						viewerPane.setTCEnable(true);
				}
			}
		}
		// Design to preview: the locale is pushed to the engine, then the report runs in mode 1. A
		// failed run or a pane left without a communicator puts tabState back to 0.
		// applyCommunicator has already reselected tab 0 with this listener detached, so no second
		// stateChanged occurs.
		if (activeTabState == 0
				&& tabState == 1) {
			syncLocale();
			boolean renderDone = runReportwithProgress(1);
			if (!renderDone || viewerPane.getCommunicator() == null) {
				tabState = 0;
			} else {
				applyPreviewStatus();
				generator.getViewMediator().getNLSControl().setViewState(true);
			}
		} else if (activeTabState == 1
				&& tabState == 0) {
			EFormSheet formSheet = perspective.getIMReportSet().getFormSheet(
					currentEditor().getInstName());
			formSheet.setCanRemoveOtherPanel(formSheet.getTabCount() > 2);
			viewerPane.closeTableContents();

			if (viewerPane.getCommunicator() != null) {
				stopViewerIfUnused();
			}

			applyDesignMode();
			generator.getViewMediator().getNLSControl().setViewState(false);
		} else if (activeTabState == 2
				&& tabState == 0) {
			perspective.getIMReportSet()
					.getFormSheet(currentEditor().getInstName())
					.setCanRemoveOtherPanel(true);

			viewerPane.closeTableContents();

			if (viewerPane.getCommunicator() != null) {
				stopViewerIfUnused();
			}

			applyDesignMode();
			generator.getViewMediator().getNLSControl().setViewState(false);
		} else if (tabState == 2) {
			viewerPane.setbtnTCEnable(true);
		}
		// Recording the applied tab makes a repeated stateChanged for the same index do nothing.
		activeTabState = tabState;
	}

	/**
	 * The engine is shared by the report set's viewer forms, so it is finished and stopped only
	 * when none of them remains.
	 */
	private void stopViewerIfUnused() {
		if (!perspective.getIMReportSet().haveViewerForm()) {
			viewerManager.finished();
			viewerStop();
		}
	}

	/**
	 * The active toolkit's editor model. Its instance name keys every form sheet lookup in this
	 * class.
	 */
	private JetObject currentEditor() {
		return perspective.getActivateDesignerToolKit().getEditorModel();
	}

	/**
	 * Index 1 is the preview tab, so this enables or disables both the tab and its pane.
	 */
	public void setViewShow(boolean isEnable) {
		perspective.getIMReportSet().getFormSheet(currentEditor().getInstName())
				.setEnabledAt(1, isEnable);
		currentViewerPane().setEnabled(isEnable);
	}

	/**
	 * Scales the screen resolution by a percent. If Unit.getResolution() returned 96, a value of
	 * 150 gives 96 * 1.5 = 144, and 33 gives 31.68, truncated to 31. A null communicator is
	 * ignored.
	 */
	public void setZoomFactor(Communicator com, int value) {
		int original = value;
		if (com != null)
			com.setResolution((int) (Unit.getResolution()
									* (original / 100.0)));

	}

	/**
	 * Runs the report in the background of a progress dialog.
	 */
	public class DoingRunReport implements DoingObject {
		private int mode;
		private Communicator communicator;

		public DoingRunReport(int mode) {
			this.mode = mode;
		}

		public Component getContent() {
			return null;
		}

		/**
		 * The export format is set to PREVIEW with this form before the communicator is built, so
		 * the engine run is tagged as a preview.
		 */
		public void doing() throws Exception {
			ExportManager.getInstance().setExportFormatType
					(IExportFormatConstants.PREVIEW, DesignerForm.this);
			communicator = createCommunicator(mode);
		}

		/**
		 * Called by runReportwithProgress after it has read the result, to drop this object's
		 * reference to the communicator.
		 */
		public void cancel() {
			communicator = null;
		}

		public Communicator getCommunicator() {
			return communicator;
		}
	}

	/**
	 * Shows the wait cursor, refreshes flow actions and commits any pending property-sheet edit so
	 * the run sees it. The report is then built inside a DoingDialog, and its result is read right
	 * after that dialog's constructor returns. applyCommunicator installs the result, restores the
	 * cursor and returns whether the preview started.
	 */
	public boolean runReportwithProgress(int mode) {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		generator.getViewMediator().updateFlowAction();
		this.stopPropertyEditing();
		generator.getViewMediator().getStatusBarListener(
				).setStatus(MainStatusBarListener.RunReport);
		DoingRunReport doingRunReport = new DoingRunReport(mode);

		new DoingDialog(parentFrame, true, doingRunReport);
		generator.getViewMediator().getStatusBarListener(
					). setStatus(MainStatusBarListener.Blank);
		Communicator communicator = doingRunReport.getCommunicator();
		doingRunReport.cancel();

		return applyCommunicator(communicator, mode);
	}

	/**
	 * In the LC environment, parameter controls are refreshed and the current LC object is
	 * converted to a report set whose current report is run. Otherwise the report set comes from
	 * DataInfo and the report is the perspective's EReport model, cast to JetRptReportPanel. A
	 * null communicator is logged and returned as is.
	 */
	private Communicator createCommunicator(int mode) {
		Communicator communicator = null;
		JetRptReportSet reportSet;
		if (ReportCapability.isLcEnv()) {
			LCLogicFactory.getLCObjectLogic().refreshParamCtrlsInConfiguration(DataInfo.getCurLCObject());
			reportSet = LCLogicFactory.getLCObjectLogic().convertToJetRptReportSet(DataInfo.getCurLCObject());
		} else {
			reportSet = DataInfo.getCurReportSet();
		}
		JetRptReportPanel jetRptReport = null;
		if (ReportCapability.isLcEnv()) {
			jetRptReport = reportSet.getCurReport();
		} else {
			jetRptReport = (JetRptReportPanel) perspective.getEReport().getModelPeer()
					.getModel();
		}

		communicator = viewerManager.runReport(reportSet,
				jetRptReport,
				perspective.getActivateDesignerToolKit(), null, mode);
		if (communicator == null) {
			JWLog.error(2, "Engine error, communicator is null.");
		}
		return communicator;
	}

	/**
	 * A non-null communicator replaces the pane's current one: the table of contents is closed,
	 * the timer stopped, the toolkit's zoom applied and the pane run, giving true. On failure,
	 * every mode except 2 switches the sheet back to tab 0 with this listener removed, so
	 * stateChanged does not run applyTabState again.
	 */
	private boolean applyCommunicator(Communicator communicator,
			int viewerType) {
		boolean result = false;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Set the viewport's communicator
		if (communicator != null) {
			if (currentViewerPane() != null) {
				currentViewerPane().closeTableContents();
				currentViewerPane().stopTime();
			}
			currentViewerPane().setCommunicator(communicator);
			currentViewerPane().setCurrentZoom(
					perspective.getActivateDesignerToolKit().getZoomPercent());
			currentViewerPane().run();
			result = true;
		} else {
			if (viewerType != 2) {
				EFormSheet formSheet = perspective.getIMReportSet().getFormSheet(
						currentEditor().getInstName());
				formSheet.removeChangeListener(this);
				formSheet.setSelectedIndex(0);
				formSheet.addChangeListener(this);
			}
		}

		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return result;
	}

	/**
	 * On the design tab a fresh mode-1 communicator is built after syncing the locale. On other
	 * tabs the pane's communicator is reused, unless the high-precision setting differs from the
	 * last recorded one; then the report is laid out again and the engine's communicator is taken.
	 */
	public Communicator getCommunicator() {
		Communicator res = null;
		int curTab = getCurTab();
		if (curTab == 0) {
			syncLocale();
			res = createCommunicator(1);
		} else {
			JREngine engine = getViewerManager().getEngine();
			boolean lastHighPrecision = ExportManager.getInstance().
					getLastHighPrecision();
			boolean currentHighPrecision = ExportManager.getInstance().
					isHighPrecision();
			if (lastHighPrecision == currentHighPrecision) {
				res = currentViewerPane().getCommunicator();
			} else {
				reLayout(currentHighPrecision);
				res = engine.getCommunicator();
			}
		}

		return res;
	}

	/**
	 * Only on a non-design tab: sets run level 1, then relays out the engine's current report with
	 * the new high-precision flag in its runtime info.
	 */
	public void reLayout(boolean highPestision) {
		int curTab = getCurTab();
		if (curTab != 0) {
			setRunLevel(1);
			JREngine engine = getViewerManager().getEngine();
			String reportId = engine.getReportSet().getCurReportId();
			RuntimeInfo info = engine.getRuntimeInfo(reportId);
			info.setHighPrecision(highPestision);
			engine.relayout(reportId, info);
		}
	}

	/**
	 * Use to register the DesignerForm in to DesignerFormListener
	 */
	private void registerWindow() {
		// The status bar shows the count of registered key names after this form is added; the
		// third open form shows "3". The form starts out inactive.
		formListener.addKeyname(keyName, this);
		generator.getViewMediator().getStatusBarListener(
				).setReportNum(String.valueOf(
						formListener.getKeynames().size()));
		formListener.setActivate(keyName, false);
		formListener.addWindow(this);
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public boolean checkConection() {
		return false;
	}

	/**
	 * Get selected TabbedPan Index
	 */
	public int getCurTab() {
		// Selected index of the form sheet that belongs to the current editor.
		int curTab = perspective.getIMReportSet().getFormSheet(
				currentEditor()
				.getInstName()).getSelectedIndex();
		return curTab;
	}

	public void zoom(int zoom) {
		DesignerViewerPane viewerPane = currentViewerPane();
		viewerPane.setCurrentZoom(zoom);
		viewerPane.setZoom();
	}

	public void setTemplate(boolean isTemplate) {
		template = isTemplate;
	}

	public boolean getTemplate() {
		return template;
	}

	public void setUnitInt(int unitInt) {
		if (currentViewerPane() != null) {
			currentViewerPane().setUnit(unitInt);
		}
	}

	public void addTab(String name) {
	}

	/**
	 * A non-null name removes the tab at index 2, clears the stored drill-down name, tells the
	 * pane and returns true. The name's content is not compared. A null name only closes the table
	 * of contents and returns false.
	 */
	public boolean removeTab(String name) {
		if (name != null) {
			EFormSheet tabbedSheet = perspective.getIMReportSet().getFormSheet(
					currentEditor().getInstName());
			tabbedSheet.removeTabAt(2);
			tabbedSheet.setDrillViewerName(null);
			currentViewerPane().isDrillDownTabRemoved(true);
			currentViewerPane().closeTableContents();
			return true;
		} else if (currentViewerPane() != null) {
			currentViewerPane().closeTableContents();
		}
		return false;
	}

	public boolean addCard(DrillDownViewerPane card, String keyname) {
		String keyName = keyname;
		JPanel addPanel = new JPanel();
		EFormSheet tabbedSheet = perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName());
		// Selecting the new tab fires stateChanged, so applyTabState sees tab 2 and enables the
		// table-of-contents button before the card is placed.
		tabbedSheet.addTab(keyName, JDesgResource
				.getIcon("tabofc"), addPanel, null);
		tabbedSheet.setSelectedComponent(addPanel);
		this.setTabName(keyName);
		addPanel.setLayout(new BorderLayout());
		try {
			// A failure while adding the card is logged, and the method still returns true.
			addPanel.add(card, BorderLayout.CENTER);
		} catch (Exception e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}

		// Enabled TC button
		currentViewerPane().setbtnTCEnable(true);
		return true;
	}

	/**
	 * Reuses the existing drill-down tab at index 2: it is retitled, and the panel holding the
	 * card, which addCard created, is selected.
	 */
	public boolean changeCard(DrillDownViewerPane card, String keyname) {
		String keyName = keyname;
		EFormSheet tabbedSheet = perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName());
		tabbedSheet.setTitleAt(
				2, keyName);
		this.setTabName(keyName);
		tabbedSheet.setSelectedComponent(card.getParent());
		return true;
	}

	/**
	 * Stops the running report and detaches the pane's communicator, unlike viewerPause, which
	 * keeps it. The paired indent and deIndent calls nest the log output, and the level-4 traces
	 * record whether the engine still holds a report set.
	 */
	public void viewerStop() {
		JWLog.indent("Designer invoke");
		JWLog.indent("Stop engine");
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Stop begin");
		}
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Is reportSet null?" +
						(viewerManager.getEngine().getReportSet() == null));
		}
		viewerManager.stopCurrentReport();
		currentViewerPane().setCommunicator(null);

		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Stop end");
		}
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Is reportSet null?" +
						(viewerManager.getEngine().getReportSet() == null));
		}
		JWLog.deIndent("Stop engine");
		JWLog.deIndent("Designer invoke");
	}

	/**
	 * Removes any drill-down tab, stops the engine and runs again in mode 2, so a failed run
	 * leaves the current tab selected.
	 */
	public void dataRefetch() {
		String drillDownFormName = perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName()).getDrillViewerName();
		removeTab(drillDownFormName);
		viewerManager.finished();
		viewerStop();
		runReportwithProgress(2);
	}

	/**
	 * True when no drill-down tab name is recorded. The argument does not affect the result.
	 */
	public boolean iscloseTab(String keyName) {
		String name = perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName()).getDrillViewerName();
		if (name == null) {
			return true;
		} else {
			return false;
		}
	}

	public void setTabName(String name) {
		perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName()).setDrillViewerName(name);
	}

	public void viewerPause() {
		JWLog.indent("Designer invoke");
		JWLog.indent("Pause engine");
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Pause begin");
		}
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Is reportSet null?" +
						(viewerManager.getEngine().getReportSet() == null));
		}
		viewerManager.stopCurrentReport();
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Pause end");
		}
		if (JWLog.isTrace(4)) {
			JWLog.trace(4, "Is reportSet null?" +
						(viewerManager.getEngine().getReportSet() == null));
		}
		JWLog.deIndent("Pause engine");
		JWLog.deIndent("Designer invoke");
	}

	public String getKeyname() {
		return this.keyName;
	}

	private void stopPropertyEditing() {
		generator.getViewMediator().stopPropertySheetEditing();
	}

	/**
	 * In the LC environment, the first checkbox of the form sheet that encloses the report is made
	 * active. The mediator then enters design mode and the memento restores the saved design
	 * status.
	 */
	private void applyDesignMode() {
		if (ReportCapability.isLcEnv()) {
			EReport report = perspective.getEReport();
			if (report != null) {
				if (ReportCapability.isLcEnv()) {
					EFormSheet formSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, report);
					formSheet.setActivedCheckbox((JCheckBox) (formSheet.getCheckBoxList().get(0)));
				}
			}
		}
		generator.getViewMediator().setDesignMode();
		perspective.getMemento().restoreCurrentDesignStatus();
	}

	private void applyPreviewState() {
		// The design status is saved only when the move does not come from the drill-down tab and
		// does not target the design tab.
		if (activeTabState != 2 &&
			tabState != 0) {
			perspective.getMemento().saveCurrentDesignStatus();
		}
		generator.getViewMediator().setPreviewMode();
	}

	private void applyPreviewStatus() {
		if (activeTabState != 2 &&
			tabState != 0) {
			// Same rule as applyPreviewState, but saves through saveDesignStatus(0).
			perspective.getMemento().saveDesignStatus(0);
		}
		generator.getViewMediator().setPreviewMode();
	}

	/**
	 * Applies the preview first and selects tab 1 afterwards. By then tabState equals
	 * activeTabState, so the stateChanged fired by the selection does nothing. After a failed run
	 * both values are 0, and reselecting 0 is a no-op.
	 */
	public void showView() {
		tabState = 1;
		if (activeTabState != tabState) {
			applyTabState();
			perspective.getIMReportSet()
					.getFormSheet(currentEditor().getInstName())
					.setSelectedIndex(tabState);
		}
	}


	public void stateChanged(ChangeEvent e) {
		// Re-selecting the current tab triggers no work.
		int selectIndex = ((JTabbedPane) (e.getSource())).getSelectedIndex();
		tabState = selectIndex;
		if (activeTabState != tabState) {
			ensureLocale();
		}
	}

	private void ensureLocale() {
		// The system locales are loaded once, in a schedule dialog, before the first tab change
		// that needs them; that happens only when NLS is present.
		if (NLSTools.hasNLS() && NLSTools.sysLocales == null) {
			ShowScheduleDialog.getDialog(parentFrame, false,
					true,
					JDesgResource.getMessage("INIT_LOCALE"),
					new DoingInitialSystemLocale());
		}
		applyTabState();
	}

	private DesignerViewerPane currentViewerPane() {
		// Assumes the sheet's viewer container holds a DesignerViewerPane at index 0.
		return (DesignerViewerPane) ((perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName()))
				.getViewerContainer()).getComponent(0);
	}


	public void clearViewer() {
		DesignerViewerPane viewerPane = currentViewerPane();
		if (viewerPane != null) {
			viewerPane.closeTableContents();
			viewerPane.stopTime();
		}
		// Listeners and resources are released only when a communicator was installed.
		if (viewerPane != null && viewerPane.getCommunicator() != null) {
			viewerPane.removeAllListener();
			viewerPane.releaseResources();
			viewerPane = null;
		}
	}

	public void keyTyped(KeyEvent arg0) {
	}

	public void keyReleased(KeyEvent arg0) {
	}

	public void keyPressed(KeyEvent arg0) {
	}

	public void mouseClicked(MouseEvent arg0) {
	}

	/**
	 * A press on the sheet removes the pending drill-down tab. The flag is cleared first, so later
	 * presses do not repeat the removal.
	 */
	public void mousePressed(MouseEvent arg0) {
		EFormSheet tabbedSheet = perspective.getIMReportSet()
				.getFormSheet(currentEditor().getInstName());
		if (tabbedSheet.canRemoveOtherPanel()) {
			tabbedSheet.setCanRemoveOtherPanel(false);
			removeTab(tabbedSheet.getDrillViewerName());
		}
	}

	public void mouseReleased(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	/**
	 * Final teardown in order: stop the report, clear the viewer, exit the engine, clear the
	 * viewer manager, detach this form from its sheet and clear the perspective.
	 */
	public void clearfinalMem() {
		viewerManager.stopCurrentReport();
		clearViewer();
		if (viewerManager.getEngine() != null) {
			JWLog.indent("Designer invoke exit");
			viewerManager.getEngine().exit();
			JWLog.deIndent("Designer invoke end.");
		}
		viewerManager.clearMem();

		EFormSheet tabbedSheet = perspective.getIMReportSet().getFormSheet(
				currentEditor().getInstName());
		if (tabbedSheet != null) {
			tabbedSheet.removeChangeListener(this);
			tabbedSheet.removeMouseListener(this);
			tabbedSheet.removeKeyListener(this);
			tabbedSheet.clearMem();
		}
		perspective.clearMemory();
		getContentPane().setLayout(null);
	}

	public void closeWhenSystemout() {
		if (viewerManager.getEngine() != null)
			viewerManager.getEngine().exit();
	}

	public void setActivateModifyFlag() {
		if (modifyUIListener != null) {
			modifyUIListener.setActivateModifyFlag();
		}
		setDesignerFormModifyFlag();
	}

	/**
	 * Keeps a single trailing "*" in the title while the report is modified and enables save. "
	 * Report1" becomes " Report1*", and a second call leaves it unchanged. When the report is
	 * unmodified, one trailing "*" is stripped and save is disabled.
	 */
	public void setDesignerFormModifyFlag() {
		if (modifyControl.isModified()) {
			String flag = "*";

			// Compare flag with last character
			if (!this.title.substring(this.title.length() - 1,
					this.title.length()).equals(flag)) {
				setTitle(this.title + flag);
			}
			generator.getViewMediator().getItemPool().
					setEnabled("saveReportSet", true);
		} else {
			String flag = "*";
			// Compare flag with last character
			if (this.title.substring(this.title.length() - flag.length(),
					this.title.length()).equals(flag)) {
				setTitle(this.title.substring(0, this.title.length() - flag.length()));
			}
			generator.getViewMediator().getItemPool().
					setEnabled("saveReportSet", false);
		}
	}

	public IModifyControl getIModifyControl() {
		return this.modifyControl;
	}


	/**
	 * LC models pick default tools from the sheet's checkbox. On the design tab, each menu item
	 * listed by LCCapability is enabled or disabled, and items it returns null for keep their
	 * state. isGMap stays false for report models when the toolbox tree is rebuilt.
	 */
	public void internalFrameActivated(InternalFrameEvent e) {
		boolean isGMap = false;

		if (perspective.getEReport().getModelPeer().getModel() instanceof LCObject) {
			activateLcModel(e);

			EReport report = perspective.getEReport();
			if (report != null) {
				EFormSheet formSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, report);
				isGMap = formSheet.isChecked();
			}

			if (isGMap) {
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("arrowControlobjectCombination", "drawText");
			} else {
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("arrowControlobjectCombination", "drawFilterControl");
			}

			generator.getViewMediator().getItemPool().
					setGroupDefaultItem("arrowMapsCombination", "insertGMap");

			int curTab = getCurTab();
			if (curTab == 0) {
				Iterator iterator = generator.getViewMediator().getItemPool().getItems().keySet().iterator();
				Object key = null;
				String enableString = null;
				String name = null;
				while (iterator.hasNext()) {
					key = iterator.next();
					name = key.toString();
					enableString = LCCapability.getMenuEnable(isGMap, name);
					if (enableString == null) {
						continue;
					} else {
						generator.getViewMediator().getItemPool().
								setEnabled(name, enableString.equalsIgnoreCase("true"));
					}
				}
				perspective.requestFocus();
			}
		} else {
			activateReportModel(e);
		}

		generator.getViewMediator().getToolboxListener().rebuildTree(isGMap);
	}

	private void activateLcModel(InternalFrameEvent e) {
		JetObject jobject = (JetObject) perspective.getEReport().getModelPeer().getModel();
		// The activated form becomes the global current model, so DataInfo-based calls such as
		// createCommunicator and the close handlers act on it.
		DataInfo.setCurModel(jobject);
		DataInfo.setCurModelFileName(keyName);

		ToolKit toolkit = perspective.getActivateDesignerToolKit();
		toolkit.setModifyUIListener(this);
		DesignerAPI.registerToolKit(toolkit);

		// The ExportManager is given this form's last high-precision flag, so getCommunicator
		// detects a change made while this form is active.
		ExportManager.getInstance().setLastHighPrecision(
				viewerManager.getLastHighPrecision());
		formListener.setActivateForm(this);


		generator.getViewMediator().getItemPool().setViewPercent(toolkit.getZoomPercent());
		generator.getViewMediator().setIReportSetListener(reportSetListener);
		Vector terminatorList = new Vector(1);
		terminatorList.add(jobject);
		installReportRunner(this);
		generator.getViewMediator().setModifyControl(getIModifyControl());
		formListener.selectWindow((DesignerForm) e.getSource(), true);
		generator.getViewMediator().setActiveEReport(perspective.getEReport());

		notifyInspectorListener(terminatorList, true);
		notifyDataSetListener(perspective.getEReport());

		int curTab = getCurTab();
		if (curTab == 0) {
			applyDesignMode();
		} else {
			applyPreviewState();
		}
		currentViewerPane().activateTableContents();
		INLSControl nlsControl = generator.getViewMediator().getNLSControl();
		nlsControl.setViewState(getCurTab() == 1);
		// Restores the language that internalFrameDeactivated stored under keyName.
		Object nlsMapElement = nlsControl.getLangMap().get(keyName);
		nlsControl.initLanguageValue(nlsMapElement);
		nlsControl.initLanguageMenu(nlsMapElement);
		nlsControl.setViewRefreshCtrl(this);
	}

	private void activateReportModel(InternalFrameEvent e) {
		// Same steps as activateLcModel for a report model. It also sets the current report set
		// and report in DataInfo and adjusts the design-tab menus afterwards.
		JetRptReport rpt = (JetRptReport) perspective.getEReport().getModelPeer().getModel();

		if (perspective.getIMReportSet() != null) {
			DataInfo.setCurModel((JetRptReportSet) perspective.getIMReportSet()
					.getModelPeer().getModel());
			DataInfo.setCurModelFileName(keyName);
		}
		DataInfo.setCurReport((JetRptReport) currentEditor());

		ToolKit toolkit = perspective.getActivateDesignerToolKit();
		toolkit.setModifyUIListener(this);
		DesignerAPI.registerToolKit(toolkit);

		ExportManager.getInstance().setLastHighPrecision(
				viewerManager.getLastHighPrecision());
		formListener.setActivateForm(this);

		generator.getViewMediator().getItemPool().setViewPercent(toolkit.getZoomPercent());
		generator.getViewMediator().setIReportSetListener(reportSetListener);
		Vector terminatorList = new Vector(1);
		terminatorList.add(rpt);
		installReportRunner(this);
		generator.getViewMediator().setModifyControl(getIModifyControl());
		formListener.selectWindow((DesignerForm) e.getSource(), true);
		generator.getViewMediator().setActiveEReport(perspective.getEReport());

		notifyInspectorListener(terminatorList, true);
		notifyDataSetListener(perspective.getEReport());

		int curTab = getCurTab();
		if (curTab == 0) {
			applyDesignMode();
		} else {
			applyPreviewState();
		}
		currentViewerPane().activateTableContents();
		INLSControl nlsControl = generator.getViewMediator().getNLSControl();
		nlsControl.setViewState(getCurTab() == 1);
		Object nlsMapElement = nlsControl.getLangMap().get(keyName);
		nlsControl.initLanguageValue(nlsMapElement);
		nlsControl.initLanguageMenu(nlsMapElement);
		nlsControl.setViewRefreshCtrl(this);
		if (getCurTab() == 0) {
			Iterator iterator = generator.getViewMediator().getItemPool().getItems().keySet().iterator();
			Object key = null;
			String menuEnable = null;
			String name = null;
			while (iterator.hasNext()) {
				key = iterator.next();
				name = key.toString();
				// WebCapability decides only for web reports. For other reports, every item it
				// lists is enabled, and drawSlider is then disabled.
				menuEnable = WebCapability.getMenuEnable(name);
				if (menuEnable == null) {
					continue;
				} else {
					generator.getViewMediator().getItemPool().
							setEnabled(name, ReportCapability.isWebReport() ?
									menuEnable.equalsIgnoreCase("true") :
									true);
				}
			}
			// if Web Report
			if (ReportCapability.isWebReport()) {
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("viewReportAsBtnCombination", "previewWebReport");
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("arrowControlobjectCombination", "drawParameterControl");
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("arrowMapsCombination", "insertGMap");
			} else {
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("viewReportAsBtnCombination", "browserInIE");
				generator.getViewMediator().getItemPool().
						setGroupDefaultItem("arrowControlobjectCombination", "drawText");
				generator.getViewMediator().getItemPool().setEnabled("drawSlider", false);
			}
			perspective.requestFocus();
		}
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		if (perspective.getEReport().getModelPeer().getModel() instanceof LCObject) {
			handleViewerClosed(e);
		} else {
			handleClose(e);
		}
	}

	/**
	 * A form closed while iconified is first activated, if another form is active, so the shared
	 * state below refers to the closing form. A veto on deselecting the other form is ignored.
	 */
	private void handleViewerClosed(InternalFrameEvent e) {
		if (((JInternalFrame) e.getSource()).isIcon()) {
			try {
				if (formListener.getActivateForm() != (JInternalFrame) e.getSource()) {
					formListener.getActivateForm().setSelected(false);
					internalFrameActivated(e);
					formListener.setActivateForm((DesignerForm) e.getSource());
				}
			} catch (PropertyVetoException ex) {
			}
		}
		// Counted before closeWindow. A nonzero count with the closing form active moves
		// activation to the first remaining key name.
		int number = formListener.getKeynames().size();
		generator.getViewMediator().setMode(number);

		generator.cancelRefreshDataView(perspective.getEReport());
		generator.getViewMediator().getElementTreeSender().disposeModel();
		generator.getViewMediator().getPropertySheetSender().disposeModel();
		generator.getViewMediator().selectMarker(null);
		generator.getViewMediator().setActiveEditor(null);
		generator.getViewMediator().setActivateContaier(null);

		if (perspective.getIMReportSet() != null) {
			perspective.getIMReportSet().setPeer(null);

			DataInfo.removeClosedModels(DataInfo.getCurReportSet());
			DataInfo.removeClosedModelFileName(keyName);
		}

		viewerManager.stopReportSet();
		if (getCurTab() == 1) {
			clearViewer();
		}

		// Undoes the attach done in internalFrameOpened, then destroys the current root object.
		DataSetEntityChangeListenerManager.getInstance().detach(
				ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(
						DataInfo.getCurRootObject()));
		ReportsetsMiddleStatusManager.getManager().removeMiddleStatusManager(
				DataInfo.getCurRootObject());
		DataInfo.getCurRootObject().fullDestory();

		DesignerToolKit.clearPasteObjects();
		formListener.closeWindow((DesignerForm) e.getSource());
		if (number != 0) {
			if (e.getSource() == formListener.getActivateForm()) {
				formListener.setActivate((String) formListener.
						getKeynames().keySet().iterator().next());
			}
		} else {
			generator.getViewMediator().getItemPool().setEnabledAll(false);
			if (perspective.getIMReportSet() != null) {
				generator.getViewMediator().getItemPool().setEnabled("newReportSet", true);
				generator.getViewMediator().getItemPool().setEnabled("newBlankReportSet", true);
				generator.getViewMediator().getItemPool().setEnabled("newWebReport", true);
				generator.getViewMediator().getItemPool().setEnabled("newComponent", true);
			}
			generator.getViewMediator().getDataSetListener().updateDataSets(null);
			generator.getViewMediator().setDisplayNameManager(null);
			generator.getViewMediator().setActiveEReport(null);
			generator.clearMem();
			generator.getViewMediator().getItemPool().setStyle(JDesgResource.getLabel("IMPORTCSSFILE"));
			generator.getViewMediator().getNLSControl().setComboEnable(false);
			DesignerAPI.getToolKit().disposeModel();
			DesignerAPI.registerToolKit(null);
			DataInfo.setCurReport(null);
			DataInfo.setCurModel(null);
		}
	}

	/**
	 * Same teardown as handleViewerClosed, but the memory of the report set and report is cleared
	 * instead of the root object being destroyed. With no forms left, the root model is cleared
	 * instead of the current model being set to null.
	 */
	private void handleClose(InternalFrameEvent e) {
		if (((JInternalFrame) e.getSource()).isIcon()) {
			try {
				if (formListener.getActivateForm() != (JInternalFrame) e.getSource()) {
					formListener.getActivateForm().setSelected(false);
					internalFrameActivated(e);
					formListener.setActivateForm((DesignerForm) e.getSource());
				}
			} catch (PropertyVetoException ex) {
			}
		}
		int number = formListener.getKeynames().size();
		generator.getViewMediator().setMode(number);

		generator.cancelRefreshDataView(perspective.getEReport());
		generator.getViewMediator().getElementTreeSender().disposeModel();
		generator.getViewMediator().getPropertySheetSender().disposeModel();
		generator.getViewMediator().selectMarker(null);
		generator.getViewMediator().setActiveEditor(null);
		generator.getViewMediator().setActivateContaier(null);

		if (perspective.getIMReportSet() != null) {
			perspective.getIMReportSet().setPeer(null);

			DataInfo.removeClosedModels(DataInfo.getCurReportSet());
			DataInfo.removeClosedModelFileName(keyName);
		}


		viewerManager.stopReportSet();
		if (getCurTab() == 1) {
			clearViewer();
		}

		DataSetEntityChangeListenerManager.getInstance().detach(
				ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(
						DataInfo.getCurRootObject()));
		ReportsetsMiddleStatusManager.getManager().removeMiddleStatusManager(
				DataInfo.getCurRootObject());
		DataInfo.getCurReportSet().clearMem();
		DataInfo.getCurReport().clearMem();
		DesignerToolKit.clearPasteObjects();
		formListener.closeWindow((DesignerForm) e.getSource());
		if (number != 0) {
			if (e.getSource() == formListener.getActivateForm()) {
				formListener.setActivate((String) formListener.
						getKeynames().keySet().iterator().next());
			}
		} else {
			generator.getViewMediator().getItemPool().setEnabledAll(false);
			if (perspective.getIMReportSet() != null) {
				generator.getViewMediator().getItemPool().setEnabled("newReportSet", true);
				generator.getViewMediator().getItemPool().setEnabled("newBlankReportSet", true);
				generator.getViewMediator().getItemPool().setEnabled("newWebReport", true);
				generator.getViewMediator().getItemPool().setEnabled("newComponent", true);
			}
			generator.getViewMediator().getDataSetListener().updateDataSets(null);
			generator.getViewMediator().setDisplayNameManager(null);
			generator.getViewMediator().setActiveEReport(null);
			generator.clearMem();
			generator.getViewMediator().getItemPool().setStyle(JDesgResource.getLabel("IMPORTCSSFILE"));
			generator.getViewMediator().getNLSControl().setComboEnable(false);
			DesignerAPI.getToolKit().disposeModel();
			DesignerAPI.registerToolKit(null);
			DataInfo.setCurReport(null);
			DataInfo.clearRootModel(DataInfo.getCurReportSet());
		}
	}

	public void internalFrameClosing(InternalFrameEvent e) {
		formListener.close((DesignerForm) e.getSource());
	}

	/**
	 * Saves the form's design status and its current language under keyName, for the next
	 * activation to restore.
	 */
	public void internalFrameDeactivated(InternalFrameEvent e) {
		((DesignerForm) e.getSource()).getIPerspective().getMemento().saveCurrentDesignStatus();
		formListener.selectWindow((DesignerForm) e.getSource(), false);
		generator.getViewMediator().getDataSetListener().updateDataSets(null);
		INLSControl nlsControl = generator.getViewMediator().getNLSControl();
		nlsControl.getLangMap().put(keyName, nlsControl.getCurrLanguage());
	}

	public void internalFrameDeiconified(InternalFrameEvent arg0) {
	}

	public void internalFrameIconified(InternalFrameEvent arg0) {
	}


	/**
	 * Registers the report set's middle-status manager, wired to the view mediator, for data set
	 * entity changes. The close handlers detach it again.
	 */
	public void internalFrameOpened(InternalFrameEvent e) {
		if (perspective.getIMReportSet() != null) {
			JetObject rootObj = (JetObject)perspective.getIMReportSet().getModelPeer().
										getModel();
			IMiddleStatusManager mMgr = ReportsetsMiddleStatusManager.getManager().
										getMiddleStatusManager(rootObj);
			mMgr.setViewMediator(generator.getViewMediator());
			DataSetEntityChangeListenerManager.getInstance().attach(mMgr);
		}
	}

	public void notifyDataSetListener(EReport eReport) {
		// The data sets come from the perspective's report set; eReport is used only for the data
		// view refresh.
		JetRptDataSets dataSets = DataSetConvertTools.getDataSets((JetObject)perspective.getIMReportSet()
				.getModelPeer().getModel());
		generator.getViewMediator().getDataSetListener().updateDataSets(dataSets);
		generator.refreshDataView(eReport);
	}

	public void notifyInspectorListener(Vector terminatorList,
			boolean flag) {
		if (notifier != null)
			notifier.notifyInspectorListener(terminatorList, flag);
	}

	/**
	 * Stops a running preview first. The key names are copied into a Vector, and the report runs
	 * in mode 1 without a toolkit; its communicator is not kept here.
	 */
	public void runReport(JetRptReportSet reportSet, String[] reportKeyNames) {
		if (getCurTab() == 1) {
			viewerManager.finished();
			viewerStop();
		}
		// Convert String[] to Vector
		Vector theReportKeySet = new Vector(reportKeyNames.length);
		for (int i = 0; i < reportKeyNames.length; i++) {
			theReportKeySet.add(reportKeyNames[i]);
		}

		JetRptReportPanel jetRptReport = (JetRptReportPanel) perspective.getEReport().getModelPeer().getModel();

		viewerManager.runReport(reportSet, jetRptReport, null, theReportKeySet, 1);
	}

	public void setCurrentFormSheetMode(int mode) {
		// Overwrites the applied tab without running applyTabState, so the next tab change is
		// compared against this mode.
		activeTabState = mode;
		if (getCurTab() == 0) {
			applyDesignMode();
		} else {
			applyPreviewState();
		}
	}

	public void trigeVeiwPanel() {
		int curTab = getCurTab();
		if (curTab == 0) {
			// Selecting index 1 fires stateChanged, which runs the preview.
			perspective.getIMReportSet()
					.getFormSheet(currentEditor().getInstName())
					.setSelectedIndex(1);
		}
	}

	public void installReportRunner(RunReportControl runReportTool) {
		notifier.installReportRunner(runReportTool);
	}

	public void refreshView() {
		// A live preview is stopped if unused, and any drill-down card is detached and its tab
		// removed. Mode 2 keeps applyCommunicator from switching tabs, so after a failure only
		// tabState and the design mode are reset here.
		if (currentViewerPane().getCommunicator() != null) {
			stopViewerIfUnused();
			DrillDownViewerPane card =
					currentViewerPane().getDrillDownView();
			EFormSheet tabbedSheet = perspective.getIMReportSet().getFormSheet(
					currentEditor().getInstName());
			if (card != null) {
				card.setCommunicator(null);
				removeTab(tabbedSheet.getDrillViewerName());
			}
		}
		boolean renderDone = runReportwithProgress(2);
		if (!renderDone) {
			tabState = 0;
			applyDesignMode();
		}
	}

	public void setLocaleToJREngine() {
		Locale loc = generator.getViewMediator().getNLSControl().getCurrLocale();
		// The run level is raised to 2 only when the engine already has a locale that differs from
		// the current one. The locale and the need-locale flag are stored every time.
		if (viewerManager != null && viewerManager.getJREngineLocale() != null
				      && !viewerManager.getJREngineLocale().equals(loc)) {
			setRunLevel(2);
		}
		viewerManager.setJREngineLocale(loc);
		viewerManager.setNeedLocale(true);
	}

	private void syncLocale() {
		setLocaleToJREngine();
	}

	public void removeCurrentReportEngine(String name) {
		// Stops the current report before telling the engine that the named item is deleted.
		if (viewerManager.getEngine() != null) {
			viewerManager.stopCurrentReport();
			viewerManager.getEngine().notifyDelete(name);
		}
	}

	public void setRunLevel(int runLevel) {
		runLevelManager.setRunLevel(runLevel);
	}

	/**
	 * Label showing the resize icon in the lower right corner.
	 */
	private JLabel resizeGrip = new JLabel();

	private void setupResizeGrip() {
		ImageIcon icon = JDesgResource.getIcon("resize");
		resizeGrip.setIcon(icon);
		getContentPane().add(resizeGrip);
	}

	public void paint(Graphics g) {
		Rectangle r = this.getContentPane().getBounds();
		// Pins the 12 by 12 grip to the content pane's lower right corner on every paint. A 400 by
		// 300 pane puts it at (388, 288).
		resizeGrip.setBounds(r.width - 12, r.height - 12, 12, 12);
		super.paint(g);
	}


	public void stopEngine() {
		int curTab = getCurTab();
		// Only the design tab stops the report here; a preview keeps running.
		if (curTab == 0) {
			viewerManager.stopCurrentReport();
		}
	}

	public void restorePreviewLayout(boolean lastHighPrecision) {
		int curTab = getCurTab();
		if (curTab != 0) {
			setRunLevel(1);
			JREngine engine = getViewerManager().getEngine();
			String reportId = engine.getReportSet().getCurReportId();
			RuntimeInfo info = engine.getRuntimeInfo(reportId);
			Communicator communicator = engine.getCommunicator();
			// The page is read before applyCommunicator replaces and reruns the pane's
			// communicator, then restored when it was past the first page.
			int page = currentViewerPane().
					getActiveReportViewer().getCurrentPageNumber();
			applyCommunicator(communicator, 1);
			if (page > 1) {
				try {
					currentViewerPane().
							getActiveReportViewer().toPage(page);
				} catch (JRStopEngineException ex) {
					JWLog.error(2, ex.getMessage());
				}
			}

			info.setHighPrecision(lastHighPrecision);
			engine.relayout(reportId, info);
		}
	}

	/**
	 * The form is unselected first: Swing would otherwise select the next form while this one
	 * closes, before handleClose has cleared this form's state and activated the next itself.
	 */
	public void dispose () {

		// A veto is ignored and the frame is disposed anyway.
		try {
			setSelected(false);
		} catch (PropertyVetoException e) {
		}
		super.dispose ( );

	}

}
