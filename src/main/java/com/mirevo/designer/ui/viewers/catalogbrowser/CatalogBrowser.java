/*
 * Builds and runs the catalog browser panel: a toolbar, a tab pane holding the data, report and
 * style trees, an optional properties pane beside them in a split pane, and a status line. One
 * shared instance is made through getHandler. The constructor loads the saved catalog layout,
 * builds the toolbar, trees and panels in a fixed order, then seeds the per-tab button state.
 * Toolbar clicks reach actionPerformed, which dispatches to the data, document or style resource
 * by current tab and by the selected type's entry in resourceSpecs. Switching tabs saves the
 * toolbar state of the tab being left and reapplies the saved state of the tab entered, and
 * toggling properties rebuilds the layout and persists the divider to ReportOption.
 */
package com.mirevo.designer.ui.viewers.catalogbrowser;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.UIFrameManager;
import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.help.HelpTreeListenerImpl;
import com.mirevo.designer.help.IHelpListener;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.help.ReportTreeListenerImpl;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.mementoui.CatalogLocation;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.CatalogProperties;
import com.mirevo.designer.ui.catalogresource.CatalogStatusProtect;
import com.mirevo.designer.ui.catalogresource.DocumentOperation;
import com.mirevo.designer.ui.catalogresource.IReloadData;
import com.mirevo.designer.ui.catalogresource.StyleOperation;
import com.mirevo.designer.ui.dialogs.catalogresource.DataSourceManagerDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.reference.ReferenceConfigureDialog;
import com.mirevo.designer.ui.viewers.document.DocumentResource;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.ui.viewers.strategy.CatalogEventListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.viewers.style.StyleResource;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.component.customtoolbar.ToolBarSeparator;
import guitools.swing.component.menu.StatusChangeListener;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.JResource;
import jet.universe.JetUUniverse;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;

import timer.Clocker;

/**
 * Implements the control, listener and look-and-feel interfaces itself, so trees, resources,
 * toolbar buttons and the tab pane all call back into this one object.
 */
public class CatalogBrowser implements CatalogConstants, CatalogBrowerContainer,
    CatalogControl, StatusChangeListener, CatalogStatusProtect,
    ActionListener, IReloadData, ComponentListener, ChangeListener,
    IHelpListener, ICoolUI {
    /**
     * Tab indexes match the order in which the constructor adds the three trees to tabbedPane;
     * currentTab and the per-tab state maps are keyed by them.
     */
    public static final int DATATAB = 0;
    public static final int REPORTTAB = 1;
    public static final int STYLETAB = 2;
    /**
     * Minimum width and height in pixels that componentResized enforces; refresh also uses INITW
     * when the browser's own window becomes too narrow.
     */
    public static final int INITW = 260;
    public static final int INITH = 500;


    /**
     * private variables
     */
    private JPanel fileChooserPanel=null;
    /**
     * Read only once, to set the initial enabled state of the arrange button in createToolbar.
     */
    private boolean refreshCatalog = false;
    /**
     * Index of the tab whose state is on the toolbar; stateChanged saves the state under this
     * value before moving it to the newly selected tab.
     */
    private int currentTab;
    /**
     * variables for CatalogBrowser
     */
    static CatalogBrowser instance;
    /**
     * Stays null during construction and is set by setViewMeditor; the option, save, search and
     * reload actions dereference it.
     */
    private ViewMediator viewMediator;
    private ReportControl rt;
    /**
     * variables for Catalog Browser Resource
     */
    CatalogBrowserResource browserResource;
    CatalogBrowserEvent catalogEvent;
    /**
     * variables for graphics components
     */
    private FlowToolbar toolbar;
    private JPanel statusPanel;
    private JPanel mainPanel;
    private JLabel statusLabel;
    private Container parentContainer;
    ToolBarButton newButton;
    ToolBarButton sortButton;
    ToolBarButton copyButton;
    ToolBarButton pasteButton;
    ToolBarButton propertyButton;
    ToolBarButton dataSourceButton;
    ToolBarButton prejoinButton;
    ToolBarButton expandButton;
    ToolBarButton referenceButton;
    ToolBarButton refreshButton;
    ToolBarButton searchButton;
    ToolBarButton filterButton;
    ToolBarButton exportButton;
    ToolBarButton arrangeButton;
    ToolBarButton editButton;
    ToolBarButton viewButton;
    ToolBarButton saveButton;
    ToolBarButton deleteButton;
    ToolBarButton dataMappingButton;

    /**
     * Shared operation handlers; the resources built here register as their observers, and clear()
     * resets all three.
     */
    private CatalogOperation catalogOperation = CatalogOperation.getHandler();
    private DocumentOperation documentOperation = DocumentOperation.getHandler();
    private StyleOperation styleOperation = StyleOperation.getHandler();


    /**
     * Holds the tree tabs on the left and the properties tabs on the right while properties are
     * shown; otherwise it is taken out of mainPanel.
     */
    private JSplitPane splitPane = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, null, CustomSplitPane.LEFTORTOP);
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JTabbedPane    propertiesTabs = new JTabbedPane();
    /**
     * variables for catalog tree
     */
    private JTree reportTree = new JTree();
    private JTree styleTree = new JTree();

    private DocumentResource documentResource;
    private StyleResource styleResource;
    /**
     * variables for properties Panel element
     */
    private CatalogProperties propertiesPanel;
    /**
     * May be replaced by setProperties; refreshProperties always puts the properties panel into
     * whichever scroll pane is current.
     */
    private JScrollPane propertiesScroll;

    private JScrollPane dataScroll;
    /**
     * Reused on every refreshProperties call; it maps each selected node's display text to that
     * node's user object.
     */
    private Hashtable filePathTable = new Hashtable(3);
    ReportOption reportOption = ReportOption.getOption();
	/**
	 * Width in pixels of the tree side of the split pane, restored from ReportOption and written
	 * back to it when the divider moves or the panel hides.
	 */
	int dividerLocation = ReportOption.getOption().getCatBrowerDivider();
    /**
     * Compared with panel width plus 100 when toggling properties, so panels narrower than 700 px
     * take their divider from the panel width instead.
     */
    private int collapseThreshold = 800;
    /**
     * Whether the properties pane is part of the layout; it starts from ReportOption and every
     * refresh writes it back.
     */
    boolean propertyShown = ReportOption.getOption().isCatalogPropertyShow();
    /**
     * Despite the name this is a width: how many pixels the browser's own window grows by when
     * properties are shown again.
     */
    int propertyHeight = 210;
    /**
     * Passed to the properties panel on every refresh; the constructor replaces this default with
     * the forbid-edit catalog option.
     */
    boolean readOnly = true;
    private JTree catalogTree = null;
    String saveFileName = null;
    String savePath = null;
    /**
     * Captured by exportReference; the data mapping action uses it when set and the current
     * universe otherwise.
     */
    JetUUniverse universe = null;
    /**
     * Saved catalog layout settings, loaded by the constructor and shared with the data tree's
     * cell renderer and with catalogEvent.
     */
    private CatalogLocation catalogLocation;

    private JToggleButton showDataToggle, hideDataToggle;
    private JScrollPane reportScroll = null;
    private JScrollPane styleScroll = null;
    /**
     * parameter data structure and their special behaviors
     */
    static final HashMap parameterSortInfo = new HashMap(15);
    /**
     * Maps a catalog node type to a five-element array: icon name, method invoked by New, tooltip,
     * status text and owning tab (DATA, REPORT or STYLE).
     */
    static final HashMap resourceSpecs;
    static {
        // Same layout as resourceSpecs; Parameters is the only type with a sort action, which is
        // why the sort button is shown only for it.
        parameterSortInfo.put("Parameters",
               new String[] {"parametersort","sortParameterDialog",
                       JDesgResource.getMessage("CAT_TOOLTIP_SORTPAR"),
                       JDesgResource.getMessage("CAT_STATUS_SORTPAR"),"DATA"});
    }

    static {
        // Keys must equal the nameFlag values newResource receives, because newResource and
        // actionPerformed index the looked-up array without a null check.
        resourceSpecs = new HashMap(15);
        //data catalog
        resourceSpecs.put("Tables",
                          new String[] {"tablenew","addTable",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWTB"),
                JDesgResource.getMessage("CAT_STATUS_NEWTB"),"DATA"});
        resourceSpecs.put("Views",
                          new String[] {"viewnew","addView",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWVW"),
                JDesgResource.getMessage("CAT_STATUS_NEWVW"),"DATA"});
        resourceSpecs.put("Stored Procedures",
                new String[] {"procedurenew","addProcsDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWPCD"),
                JDesgResource.getMessage("CAT_STATUS_NEWPCD"),"DATA"});
        resourceSpecs.put("Imported SQLs",
                new String[] {"fsqlnew","newSQLDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWSQL"),
                JDesgResource.getMessage("CAT_STATUS_NEWSQL"),"DATA"});
        resourceSpecs.put("User Defined",
                new String[] {"aliasnew","addUDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWUDS"),
                JDesgResource.getMessage("CAT_STATUS_NEWUDS"),"DATA"});
        resourceSpecs.put("Queries",
                new String[] {"querynew","addQueryDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWQRY"),
                JDesgResource.getMessage("CAT_STATUS_NEWQRY"),"DATA"});
        resourceSpecs.put("Formulas",
                new String[] {"formulanew","addFormulaDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWFML"),
                JDesgResource.getMessage("CAT_STATUS_NEWFML"),"DATA"});
        resourceSpecs.put("Summaries",
                new String[] {"summarynew","newSummaryDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWSUM"),
                JDesgResource.getMessage("CAT_STATUS_NEWSUM"),"DATA"});
        resourceSpecs.put("Parameters",
                new String[] {"parameternew","newParameterDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWPAR"),
                JDesgResource.getMessage("CAT_STATUS_NEWPAR"),"DATA"});
        resourceSpecs.put("Query Modifiers",
                new String[] {"whereportionnew","newWProtionDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWWPT"),
                JDesgResource.getMessage("CAT_STATUS_NEWWPT"),"DATA"});
        resourceSpecs.put("Data Sources",
                new String[] {"datasourcenew","newDataSource",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWDS"),
                JDesgResource.getMessage("CAT_STATUS_NEWDS"),"DATA"});
        resourceSpecs.put("Relational",
                new String[] {"connectionnew","newAllConnection",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWCONNECTION"),
                JDesgResource.getMessage("CAT_STATUS_NEWCONNECTION"),"DATA"});
        resourceSpecs.put("Hierarchical",
                new String[] {"hdsnew","newAllHierarchical",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWHDS"),
                JDesgResource.getMessage("CAT_STATUS_NEWHDS"),"DATA"});
        resourceSpecs.put("Data Source Security",
                new String[] {"securitynew","newSecurityDialog",
                JDesgResource.getMessage("CAT_TOOLTIP_NEWSECURITY"),
                JDesgResource.getMessage("CAT_STATUS_NEWSECURITY"),"DATA"});
        resourceSpecs.put("Business Cubes",
                          new String[] {"bussdatanew","newBusinessLogicModel",
                JDesgResource.getMessage("CAT_TOOLTIP_BUSINESSLOGIC"),
                JDesgResource.getMessage("CAT_STATUS_BUSINESSLOGIC"),"DATA"});

        //report catalog
        resourceSpecs.put("Folder",
                          new String[] {"foldernew","addFolder",
                JDesgResource.getMessage("REPORT_TOOLTIP_NEWFOLDER"),
                JDesgResource.getMessage("REPORT_STATUS_NEWFOLDER"),"REPORT"});
        // REPORT entries are dispatched through documentResource.invokeMethod, which takes the
        // method name alone and no selected node.
        resourceSpecs.put("Report",
                          new String[] {"rptpanelnew","addReport",
                JDesgResource.getMessage("REPORT_TOOLTIP_NEWREPORT"),
                JDesgResource.getMessage("REPORT_STATUS_NEWREPORT"),"REPORT"});

        //styles
        resourceSpecs.put("StyleGroups",
                          new String[] {"stylegroupnew","newStyleGroup",
                JDesgResource.getMessage("STYLE_TOOLTIP_NEWSTLGRP"),
                JDesgResource.getMessage("STYLE_STATUS_NEWSTLGRP"),"STYLE"});
        // STYLE entries likewise go to styleResource.invokeMethod with the method name alone.
        resourceSpecs.put("Styles",
                          new String[] {"stylenew","newStyle",
                JDesgResource.getMessage("STYLE_TOOLTIP_NEWSTYLE"),
                JDesgResource.getMessage("STYLE_STATUS_NEWSTYLE"),"STYLE"});
    }

    /**
     * stateMap
     */
    private HashMap dataState = new HashMap(8);
    /**
     * Per-tab toolbar snapshots: initStateMaps fills defaults, saveStatus writes one when its tab
     * is left, and applyState reads it back when the tab is entered.
     */
    private HashMap reportState = new HashMap(8);
    private HashMap styleState = new HashMap(8);
    /**
     * Wraps tabbedPane in a borderless panel; this wrapper, not the tab pane, is what moves
     * between the split pane and mainPanel when properties are toggled.
     */
    private void createFileChooserPanel() {
    	fileChooserPanel = new JPanel();
    	fileChooserPanel.setLayout(new BorderLayout());
    	fileChooserPanel.setBorder(BorderFactory.createEmptyBorder());
    	fileChooserPanel.add(tabbedPane,BorderLayout.CENTER);
    }

    /**
     * Registers this browser with the mediator as catalog control and registers catalogEvent as
     * its event listener. styleResource is created in initPanels, so this may only be called once
     * construction has finished.
     */
    public void setViewMeditor(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
        if (viewMediator != null) {
            viewMediator.setCatalogControl(this);
            viewMediator.setCatalogEventListener(getCatalogEventListener());
        }
        if (catalogEvent != null)
            catalogEvent.setViewMediator(viewMediator);
        styleResource.setViewMediator(viewMediator);
    }
    /**
     * Gives every tab a full state map before any tab switch, since applyState unboxes the Boolean
     * entries. ACTION and NODE start null, so entering a tab for the first time clears
     * selectedType and selectedNode and leaves New, Copy, Paste and Delete disabled.
     */
    private void initStateMaps() {
        dataState.put("RESOURCE", new Boolean(false));
        dataState.put("RESIMAG",JDesgResource.getIcon("connectionnew"));
        dataState.put("RESTOOLTIP",JDesgResource.getMessage("CAT_TOOLTIP_NEWCONNECTION"));
        dataState.put("RESSTATUS",JDesgResource.getMessage("CAT_STATUS_NEWDS"));
        dataState.put("COPY", new Boolean(false));
        dataState.put("PASTE", new Boolean(false));
        dataState.put("DELETE", new Boolean(false));
        dataState.put("ACTION",null);
        dataState.put("NODE",null);

        reportState.put("RESOURCE", new Boolean(false));
        reportState.put("RESIMAG",JDesgResource.getIcon("foldernew"));
        reportState.put("RESTOOLTIP",JDesgResource.getMessage("REPORT_TOOLTIP_NEWFOLDER"));
        reportState.put("RESSTATUS",JDesgResource.getMessage("REPORT_STATUS_NEWFOLDER"));
        reportState.put("COPY", new Boolean(false));
        reportState.put("PASTE", new Boolean(false));
        reportState.put("DELETE", new Boolean(false));
        reportState.put("ACTION",null);
        reportState.put("NODE",null);

        styleState.put("RESOURCE", new Boolean(false));
        styleState.put("RESIMAG",JDesgResource.getIcon("stylegroupnew"));
        styleState.put("RESTOOLTIP",JDesgResource.getMessage("STYLE_TOOLTIP_NEWSTLGRP"));
        styleState.put("RESSTATUS",JDesgResource.getMessage("STYLE_STATUS_NEWSTLGRP"));
        styleState.put("COPY", new Boolean(false));
        styleState.put("PASTE", new Boolean(false));
        styleState.put("DELETE", new Boolean(false));
        styleState.put("ACTION",null);
        styleState.put("NODE",null);
    }


    /**
     * Lazily creates the shared browser. rt is used only on the first call; later calls return the
     * existing instance whatever the argument. dispose and clear reset the instance, so the next
     * call builds a new browser.
     */
    public static synchronized CatalogBrowser getHandler(ReportControl rt) {
        if (instance == null)
            instance = new CatalogBrowser(rt);
        return instance;
    }
    public ICatalogUI getCatalogUI() {
        return catalogLocation;
    }
    /**
     * Build order matters: the layout file must be loaded before createDataTree uses
     * catalogLocation, the toolbar and status panel must exist before initPanels places them, and
     * initPanels must run before the report and style tabs because it creates their resources.
     */
    private CatalogBrowser(ReportControl rt) {
        this.rt = rt;
        // getContainer and refresh compare against this container to tell whether the browser sits
        // in it or in a window of its own.
        parentContainer = rt.getContainer();
        propertiesPanel  = new CatalogProperties(rt,null,this,this);
        propertiesPanel.setBorder(BorderFactory.createEmptyBorder());
        propertiesScroll = new JScrollPane(propertiesPanel);
        propertiesScroll.setBorder(BorderFactory.createEmptyBorder());
        propertiesPanel.setHelpLisType(1);
        // Times loading the layout configuration; clocker.output reports the elapsed time with the
        // file name.
        Clocker clocker = new Clocker();
        clocker.reset();

        // The layout configuration is read from catalogUIConfig.xml beside the current universe.
        String catalogUIFileName = DataInfo.getCurUniverse().getFilePath() + "catalogUIConfig.xml";
        File configFile=new File(catalogUIFileName);
        if(!configFile.exists())
            catalogLocation = new CatalogLocation();
        else if(configFile.length()==0){
            configFile.delete();
            catalogLocation = new CatalogLocation();
        }else {
            catalogLocation = new CatalogLocation((catalogUIFileName != null) ? catalogUIFileName : null);
        }
        clocker.output("Load " + ((catalogUIFileName != null) ? catalogUIFileName : ""));

        // createDataTree calls getContainer while mainPanel is still null, which makes
        // getContainer return parentContainer.
        toolbar = createToolbar();
        statusPanel = createStatusPanel();
        dataScroll = createDataTree();
        createFileChooserPanel();
        initPanels();
        // Records every divider drag in dividerLocation and ReportOption, ignoring positions of
        // 190 px or less so a collapsed divider is never saved.
        splitPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                if (ev.getPropertyName().equals(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY)) {
            		if (((JSplitPane)ev.getSource()).getDividerLocation() > 190) {
            			dividerLocation = ((JSplitPane)ev.getSource()).getDividerLocation();
            			reportOption.setCatBrowerDivider(dividerLocation);
            		}

                }
            }
        });
        splitPane.setDividerSize(6);
        readOnly = reportOption.getForbidEditCatalog();
        propertiesPanel.setReadOnly(readOnly);
        installCoolUI(propertiesTabs,"NO_RIGHT");
        propertiesTabs.add(propertiesScroll, JDesgResource.getMessage("PROPERTIES"));
        installCoolUI(tabbedPane, "NO_LEFT");
        installCoolUI(propertiesScroll.getViewport(), "Cool_GradientPanel");
        // Tabs are added in data, report, style order, which DATATAB, REPORTTAB and STYLETAB rely
        // on.
        tabbedPane.add(dataScroll,JDesgResource.getMessage("DATASOURCE"));
        tabbedPane.add(createReportTreePane(),JDesgResource.getMessage("REPORTSOURCE"));
        tabbedPane.add(createStyleTreePane(),JDesgResource.getMessage("STYLES"));
        // The index is set before the change listener is attached, so stateChanged does not run
        // during construction.
        tabbedPane.setSelectedIndex(0);
        currentTab = tabbedPane.getSelectedIndex();
        tabbedPane.addChangeListener(this);
        // Filled last; stateChanged needs these maps but only runs on later user tab switches.
        initStateMaps();
    }

    /**
     * Puts the toolbar at north and the status line at south, and in the centre either the split
     * pane of trees and properties or the tree panel alone, according to propertyShown. It also
     * creates documentResource and styleResource; viewMediator is still null here and reaches
     * styleResource again through setViewMeditor.
     */
    private void initPanels() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        installCoolUI(mainPanel, "Cool_ToolBarPanel");

        JPanel toolPanel = new JPanel();
        toolPanel.setLayout(new BorderLayout());
        toolPanel.add(toolbar,BorderLayout.WEST);
        installCoolUI(toolPanel, "Cool_ToolBarPanel");

        mainPanel.add(toolPanel,BorderLayout.NORTH);
        toolbar.setParent(toolPanel);
        mainPanel.add(statusPanel,BorderLayout.SOUTH);
        if (propertyShown) {
            splitPane.setLeftComponent(fileChooserPanel);
            splitPane.setRightComponent(propertiesTabs);
            splitPane.setDividerLocation(dividerLocation);
            mainPanel.add(splitPane,BorderLayout.CENTER);
        } else {
            // Removing a component that is not in mainPanel has no effect, so this branch works
            // whether or not the split pane was added.
            mainPanel.remove(splitPane);
            mainPanel.add(fileChooserPanel,BorderLayout.CENTER);
        }
        documentResource = new DocumentResource(this);
        styleResource = new StyleResource(this);
        styleResource.setViewMediator(viewMediator);
    }

    /**
     * Creates every toolbar button, registers this object as its action listener and mostly as its
     * status listener, sets initial enabled states, and adds the shown buttons to a non-floating
     * rollover toolbar. Copy, paste, prejoin and delete start disabled until a selection enables
     * them.
     */
    private FlowToolbar createToolbar() {
        newButton = new ToolBarButton(JDesgResource.getIcon("datasourcenew"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_NEWDS"),
                        JDesgResource.getMessage("CAT_STATUS_NEWDS"));
        newButton.addStatusChangeListener(this);
        newButton.addActionListener(this);
        sortButton = new ToolBarButton(JDesgResource.getIcon("parametersort"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_SORTPAR"),
                        JDesgResource.getMessage("CAT_STATUS_SORTPAR"));
        // Hidden until newResource or stateChanged finds Parameters selected on the data tab.
        sortButton.setVisible(false);
        sortButton.addActionListener(this);
        copyButton = new ToolBarButton(JDesgResource.getIcon("copy"),true,
                        JDesgResource.getMessage("COPY"),
                        JDesgResource.getMessage("COPY"));
        copyButton.setDisabledIcon(JDesgResource.getIcon("copy_grey"));
        copyButton.addStatusChangeListener(this);
        copyButton.setEnabled(false);
        copyButton.addActionListener(this);
        pasteButton = new ToolBarButton(JDesgResource.getIcon("paste"),true,
                        JDesgResource.getMessage("PASTE"),
                        JDesgResource.getMessage("PASTE"));
        pasteButton.setDisabledIcon(JDesgResource.getIcon("paste_grey"));
        pasteButton.addStatusChangeListener(this);
        pasteButton.setEnabled(false);
        pasteButton.addActionListener(this);
        propertyButton = new ToolBarButton(JDesgResource.getIcon("option"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_OPTION"),
                        JDesgResource.getMessage("CAT_STATUS_OPTION"));
        propertyButton.addStatusChangeListener(this);
        propertyButton.addActionListener(this);
        dataSourceButton = new ToolBarButton(JDesgResource.getIcon("userdatasource"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_DSMANAGER"),
                        JDesgResource.getMessage("CAT_STATUS_DSMANAGER"));
        dataSourceButton.addStatusChangeListener(this);
        dataSourceButton.addActionListener(this);
        prejoinButton = new ToolBarButton(JDesgResource.getIcon("prejoin"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_PREJOIN"),
                        JDesgResource.getMessage("CAT_STATUS_PREJOIN"));
        prejoinButton.addStatusChangeListener(this);
        prejoinButton.setEnabled(false);
        prejoinButton.addActionListener(this);

        dataMappingButton = new ToolBarButton(JDesgResource.getIcon("NLSEditor"),true,
                JDesgResource.getMessage("CAT_TOOLTIP_DATAMAPPING"),
                JDesgResource.getMessage("CAT_STATUS_DATAMAPPING"));
        dataMappingButton.addStatusChangeListener(this);
        dataMappingButton.addActionListener(this);


        expandButton = new ToolBarButton(JDesgResource.getIcon("unfold"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_EXPAND"),
                        JDesgResource.getMessage("CAT_STATUS_EXPAND"));
        // When properties start shown, the expand button already shows its fold icon.
        if (propertyShown)
	            expandButton.setIcon(JDesgResource.getIcon("fold"));
        expandButton.addStatusChangeListener(this);
        expandButton.addActionListener(this);
        referenceButton = new ToolBarButton(JDesgResource.getIcon("configReference"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_REFERENCE"),
                        JDesgResource.getMessage("CAT_STATUS_REFERENCE"));
        referenceButton.addStatusChangeListener(this);
        referenceButton.setEnabled(true);
        referenceButton.addActionListener(this);
        // Refresh and export act on the environment reference, so they start enabled only when one
        // has been created.
        boolean created = isReferenceCreated();
        refreshButton = new ToolBarButton(JDesgResource.getIcon("refresh"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_REFRESHREFERENCE"),
                        JDesgResource.getMessage("CAT_STATUS_REFRESHREFERENCE"));
        refreshButton.setDisabledIcon(JDesgResource.getIcon("refresh_grey"));
        refreshButton.addStatusChangeListener(this);
        refreshButton.setEnabled(created);
        refreshButton.addActionListener(this);
        exportButton = new ToolBarButton(JDesgResource.getIcon("exportReference"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_EXPORTREFERENCE"),
                        JDesgResource.getMessage("CAT_STATUS_EXPORTREFERENCE"));
        exportButton.addStatusChangeListener(this);
        exportButton.setEnabled(created);
        exportButton.addActionListener(this);
        // arrangeButton
        arrangeButton = new ToolBarButton(JDesgResource.getIcon("arrange"),true,
                JDesgResource.getMessage("CAT_TOOLTIP_ARRANGE"),
                JDesgResource.getMessage("CAT_STATUS_ARRANGE"));
        arrangeButton.addStatusChangeListener(this);
        // refreshCatalog is still false here, so arrange starts disabled.
        arrangeButton.setEnabled(refreshCatalog);
        arrangeButton.addActionListener(this);
        // editButton
        editButton = new ToolBarButton(JDesgResource.getIcon("edit"),true,
                JDesgResource.getMessage("CAT_TOOLTIP_EDIT"),
                JDesgResource.getMessage("CAT_STATUS_EDIT"));
        editButton.addStatusChangeListener(this);
        editButton.setEnabled(false);
        editButton.addActionListener(this);
        // viewButton
        viewButton = new ToolBarButton(JDesgResource.getIcon("viewdata"),true,
                JDesgResource.getMessage("CAT_TOOLTIP_VIEW"),
                JDesgResource.getMessage("CAT_STATUS_VIEW"));
        viewButton.addStatusChangeListener(this);
        viewButton.setEnabled(true);
        viewButton.addActionListener(this);
        // saveButton
        saveButton = new ToolBarButton(JDesgResource.getIcon("save"), true,
                "Save Catalog",
                "Save Catalog");
        saveButton.addStatusChangeListener(this);
        saveButton.setEnabled(true);
        saveButton.addActionListener(this);
        // deleteButton
        deleteButton = new ToolBarButton(JDesgResource.getIcon("delete"), true,
                JDesgResource.getMessage("CAT_TOOLTIP_DELETE"),
                JDesgResource.getMessage("CAT_STATUS_DELETE"));
        deleteButton.setDisabledIcon(JDesgResource.getIcon("delete_grey"));
        deleteButton.addStatusChangeListener(this);
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);

        searchButton = new ToolBarButton(JDesgResource.getIcon("search"),true,
                        JDesgResource.getMessage("CAT_TOOLTIP_SEARCH"),
                        JDesgResource.getMessage("CAT_STATUS_SEARCH"));
        searchButton.addStatusChangeListener(this);
        searchButton.addActionListener(this);
        filterButton=new ToolBarButton(JDesgResource.getIcon("filter13"),true,
                                       JDesgResource.getMessage("CAT_TOOLTIP_FILTER"),
                                       JDesgResource.getMessage("CAT_STATUS_FILTER"));
        filterButton.addStatusChangeListener(this);
        filterButton.addActionListener(this);


        searchButton.setFocusPainted(false);
        filterButton.setFocusPainted(false);
        newButton.setFocusPainted(false);
        sortButton.setFocusPainted(false);
        copyButton.setFocusPainted(false);
        pasteButton.setFocusPainted(false);
        propertyButton.setFocusPainted(false);
        dataSourceButton.setFocusPainted(false);
        prejoinButton.setFocusPainted(false);
        expandButton.setFocusPainted(false);
        referenceButton.setFocusPainted(false);
        refreshButton.setFocusPainted(false);
        exportButton.setFocusPainted(false);
        arrangeButton.setFocusPainted(false);
        editButton.setFocusPainted(false);
        viewButton.setFocusPainted(false);
        saveButton.setFocusPainted(false);
        deleteButton.setFocusPainted(false);

        // Separators split the buttons into groups: New and Sort; save, copy, paste and delete;
        // reference tools; settings and data source tools; then filter, search and expand.
        FlowToolbar feToolbar = new FlowToolbar();
        feToolbar.add(newButton);
        feToolbar.add(sortButton);
        feToolbar.add(new ToolBarSeparator(feToolbar));
        feToolbar.add(saveButton);
        feToolbar.add(copyButton);
        feToolbar.add(pasteButton);
        feToolbar.add(deleteButton);
        feToolbar.add(new ToolBarSeparator(feToolbar));
        feToolbar.add(referenceButton);
        feToolbar.add(refreshButton);
        feToolbar.add(exportButton);
        feToolbar.add(new ToolBarSeparator(feToolbar));
        feToolbar.add(propertyButton);
        feToolbar.add(dataSourceButton);
        feToolbar.add(prejoinButton);
        feToolbar.add(dataMappingButton);
        feToolbar.add(new ToolBarSeparator(feToolbar));
        feToolbar.add(filterButton);
        feToolbar.add(searchButton);
        feToolbar.add(expandButton);
        feToolbar.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
        feToolbar.setFloatable(false);
        return feToolbar;
    }
    /**
     * False when no universe is open or the manager has no environment reference; otherwise the
     * reference's own created flag.
     */
    private boolean isReferenceCreated() {
        boolean vRet = false;
        if(DataInfo.getCurUniverse() != null){
            ReferenceResource resource = getReferenceResource();
            if (resource != null) {
                vRet = resource.isCreated();
            }
        }
        return vRet;
    }
    /**
     * Returns the environment reference only after the manager reports success, otherwise null,
     * which every caller checks for.
     */
    private ReferenceResource getReferenceResource() {
        ReferenceResource vRet = null;
        ReferenceManager manager = ReferenceManager.getManager();
        if (manager.referenceSuccess()) {
             vRet = manager.getEnvReference();
        }
        return vRet;
    }

    /**
     * data source catalog sub-component creator
     * @return JScrollPane
     */
    protected JScrollPane createDataTree() {
        //catalog resource creator
        browserResource = new CatalogBrowserResource(getContainer(),DataInfo.getCurUniverse());
        browserResource.setReportControl(rt);
        browserResource.setRunLevel(this);
        // Both the tree resource and the shared data cache observe catalog operations, so an
        // operation reaches the tree and the cache alike.
        catalogOperation.addObserver(browserResource);
        catalogOperation.addObserver(DataResourceCachedManager.getManager());
        browserResource.addControlListener(this);
        // Loads the catalog elements into the resource before its tree is fetched below.
        browserResource.getElementResource();
        //event mapping
        catalogEvent = new CatalogBrowserEvent(this,this,rt);
        browserResource.setCatalogEvent(catalogEvent);
        catalogTree = browserResource.getTree();
        catalogTree.addTreeSelectionListener((HelpTreeListenerImpl)JDesignerHelp.getImplTreeHelpListener());

        // Data nodes are edited in place through DataCellEditor, whose renderer is given the
        // layout settings loaded earlier.
        DataCellEditor   ce = new DataCellEditor(catalogTree,new DataCellEditorRenderer(rt,catalogLocation,this));
        catalogTree.setCellEditor(ce);
        catalogTree.setBorder(BorderFactory.createEmptyBorder());
        dataScroll = new JScrollPane(catalogTree);

        catalogEvent.setCatalogUI(catalogLocation);
        // With the sort option on, the tree is sorted once at creation using the stored sort item.
        if (reportOption.isSort()) {
            browserResource.sortCatalogTreeNode(new Integer(reportOption.getSortItemMsg()));
        }
        //data table
        dataScroll.setBorder(BorderFactory.createEmptyBorder());
        return dataScroll;
    }

    /**
     * Needs documentResource from initPanels. Selections on the report tree go to the report help
     * listener, and document events are forwarded to the report control rt.
     */
    private JScrollPane createReportTreePane () {

        documentResource.addControlListener(this);
        documentResource.getElementResource();
        reportTree = documentResource.getTree();
        reportTree.addTreeSelectionListener((ReportTreeListenerImpl)JDesignerHelp.getReportImplTreeHelpListener());
        documentResource.addListener(rt);
        documentResource.setListener();
        reportScroll = new JScrollPane(reportTree);
        reportScroll.setBorder(BorderFactory.createEmptyBorder());
        return reportScroll;
    }

    /**
     * Needs styleResource from initPanels. It also registers documentResource as observer of
     * document operations, so the report tree only follows those operations once this pane is
     * built.
     */
    private JScrollPane createStyleTreePane () {
        styleResource.addControlListener(this);
        styleOperation.addObserver(styleResource);
        documentOperation.addObserver(documentResource);
        styleResource.getElementResource();
        styleTree = styleResource.getTree();
        styleTree.addTreeSelectionListener((HelpTreeListenerImpl)JDesignerHelp.getImplTreeHelpListener());
        DataCellEditor   ce = new DataCellEditor(styleTree,new DataCellEditorRenderer(rt,this));
        styleTree.setCellEditor(ce);
        styleScroll = new JScrollPane(styleTree);
        styleResource.setListener();
        styleScroll.setBorder(BorderFactory.createEmptyBorder());
        return styleScroll;
    }


    /**
     * Replaces the scroll pane in the properties tab with the caller's component; hiding and
     * showing the tab pane forces it to lay out and paint the new content. Later refreshProperties
     * calls put the properties panel into this new scroll pane.
     */
    public void setProperties(JScrollPane compToBeShown) {
    	propertiesTabs.remove(propertiesScroll);
    	this.propertiesScroll = compToBeShown;
        propertiesTabs.add(propertiesScroll, JDesgResource.getMessage("PROPERTIES"));
        propertiesTabs.setVisible(false);
        propertiesTabs.setVisible(true);
    }

    /**
     * The label starts as a single space so the status line keeps one text line of height while
     * empty.
     */
    private JPanel createStatusPanel() {
        JPanel statusline = new JPanel();
        statusline.getInsets().set(0, 2, 0, 0);
        statusline.setLayout(new BorderLayout());

        statusLabel = new JLabel(" ");
        statusline.add(statusLabel);

        JPanel s = new JPanel();
        s.setLayout(new BorderLayout());
        installCoolUI(statusline, "Cool_StatusPanel");
        s.add(statusline,BorderLayout.NORTH);
        installCoolUI(s, "Cool_StatusPanel");
        return s;
    }


    /**
     * Shows or hides the properties pane. shown is the state before the change and
     * isShowPropertyFromMainFrame the requested one, which is stored and persisted. When the
     * browser's window is not parentContainer, hiding shrinks the window to the tree side and
     * remembers the width given up, and showing grows it back. Example: divider 250 in a 500 px
     * window; hiding stores 250 and sets width 260, showing sets 250 + 250 = 500.
     */
    void refresh(boolean shown, boolean isShowPropertyFromMainFrame) {
        // refresh if property setted
        propertyShown = isShowPropertyFromMainFrame;
        reportOption.setCatalogPropertyShow(propertyShown);
        if (mainPanel == null)
            return;
        boolean independ = false;
        Container size = getContainer();
        if (propertyShown) {
			if (size.equals(parentContainer)) {
				independ = false;
			} else {
				independ = true;
			}
        }
		// The divider never goes below 190 px, the same floor the divider listener applies.
		if (dividerLocation > 190) {
			dividerLocation = dividerLocation;
		} else {
			dividerLocation = 190;
		}
		// The window is resized only when it is not parentContainer; inside parentContainer only
		// the layout changes.
		if (!size.equals(parentContainer)) {
			if (shown && !isShowPropertyFromMainFrame) {
				propertyHeight = this.getPanelWidth() - dividerLocation;
				size.setBounds(size.getX(), size.getY(), dividerLocation + 10, size.getHeight());
			} else {
				if (!shown && isShowPropertyFromMainFrame) {
					size.setBounds(size.getX(), size.getY(), dividerLocation + propertyHeight, size.getHeight());
				}
			}
	
			// A window narrower than INITW is widened: to 2 * 260 - 10 - 120 = 390 px with
			// properties shown, or to 260 px without.
			if (size.getWidth() < INITW) {
				if (propertyShown) {
					if (splitPane.getDividerLocation() < 190) {
						dividerLocation = 190;
	                    reportOption.setCatBrowerDivider(dividerLocation);
					}
					size.setSize(2 * INITW - 10 - 120, size.getHeight());
		            splitPane.setDividerLocation(dividerLocation);
				} else {
					size.setSize(INITW, size.getHeight());
				}
			}
			size.setVisible(true);
		}

            // Swaps the centre of mainPanel between the split pane and the bare tree panel;
            // validate and repaint make the swap visible at once.
            if (propertyShown) {
                mainPanel.remove(fileChooserPanel);
                splitPane.setLeftComponent(fileChooserPanel);
                splitPane.setRightComponent(propertiesTabs);
                splitPane.setDividerLocation(dividerLocation);
                mainPanel.add(splitPane,BorderLayout.CENTER);
            } else {
                mainPanel.remove(splitPane);
                mainPanel.add(fileChooserPanel,BorderLayout.CENTER);
            }
            mainPanel.validate();
            mainPanel.repaint();

		// In a window of its own the divider keeps its pixel position and is saved; otherwise it
		// is placed at 60 percent of the split pane.
		if (propertyShown && !size.equals(parentContainer)) {
			splitPane.setDividerLocation(dividerLocation);
            reportOption.setCatBrowerDivider(dividerLocation);
		} else {
			splitPane.setDividerLocation(0.6);
		}
    }
    /**
     * Only stores and persists the visibility flag, without touching layout or window size.
     */
    void refresh(boolean isShowProperty) {
    	propertyShown = isShowProperty;
	    reportOption.setCatalogPropertyShow(propertyShown);
    }
    /**
     * Width of the browser's own window when it is not parentContainer, otherwise the width of
     * mainPanel.
     */
    private int getPanelWidth() {
    	Container size = getContainer();
    	if (!size.equals(parentContainer)) {
    		return size.getWidth();
    	} else {
    		return mainPanel.getWidth();
    	}
    }
    /**
     * Only hiding has an effect: the current divider position is saved to ReportOption.
     */
    public void setVisible(boolean visible) {
    	if (!visible)
    		reportOption.setCatBrowerDivider(dividerLocation);
    }
    /**
     * Saves the divider location and releases the shared instance.
     */
    public void dispose() {
    	setVisible(false);
    	instance=null;

    }
    /**
     * Gets catalog parent container
     * @return Container
     */
    public Container getContainer() {
    	Object size = null;
    	// Before mainPanel exists this falls back to parentContainer; dialogs and cursors
    	// throughout this class are parented to the result.
    	if (mainPanel == null )
    		return parentContainer;
    	// Walks up from mainPanel to the nearest enclosing JDialog and, if none is found, repeats
    	// the walk looking for a JFrame.
    	for (size = mainPanel.getParent();
		 size != null && !(size instanceof JDialog);
		 size = ((Container) size).getParent())
        	;

    	if (size == null)
    		for (size = mainPanel.getParent();
        		 size != null && !(size instanceof JFrame);
        		size = ((Container) size).getParent())
        		;
    	// With neither a dialog nor a frame above mainPanel, the designer's main UI frame is used.
    	if (size==null)
    		return UIFrameManager.getHandler().getUIFrame();
    	else
    		return (Container) size;
    }
    public JTree getCatalogTree() {
        return catalogTree;
    }
    public Component getParentComp() {
        return mainPanel;
    }

    /**
     * The enabled flags set by these three setters are what saveStatus stores for the current tab.
     */
    public void setCopyEnabled(boolean enabled) {
        copyButton.setEnabled(enabled);
    }
    public void setPasteEnabled(boolean enabled) {
        pasteButton.setEnabled(enabled);
    }
    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }
    public void setStatusText(String status) {
        statusLabel.setText(status);
    }

    /**
     * Drops the shared instance and the layout settings and clears the three operation handlers;
     * unlike dispose it does not save the divider position.
     */
    public void clear() {
        this.instance = null;
        this.catalogLocation = null;
        catalogOperation.clear();
        styleOperation.clear();
        documentOperation.clear();
    }

    public void setPreJoinEnabled(boolean enabled) {
        prejoinButton.setEnabled(enabled);
    }
    public boolean isShowProperty() {
        return propertyShown;
    }
    /**
     * Opens the properties pane only when it is hidden and the request is Property or Properties;
     * any other string, or a pane already shown, does nothing.
     */
    public  void showProperties(String showString) {
        if (!isShowProperty() && showString.equals("Property")) {
            clickPropBtn();
        } else if (!isShowProperty() && showString.equals("Properties")) {
            clickPropBtn();
        }
    }
    /**
     * Shows the properties pane and gives the expand button its fold look.
     * refreshSelectedProperties acts only when properties are already shown; when they are hidden,
     * refresh(false, true) opens them.
     */
    public void clickPropBtn() {
        expandButton.setIcon(JDesgResource.getIcon("fold"));
        expandButton.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_FOLD"));
        refreshSelectedProperties();
        if (!propertyShown)
            refresh(propertyShown, true);
    }

    /**
     * resource operation listener
     */
    private String selectedType = "Data Sources";
    /**
     * selectedType, which defaults to Data Sources, and selectedNode name the type and tree node
     * that New and Sort act on; both are saved and restored per tab.
     */
    private DefaultMutableTreeNode selectedNode;
    /**
     * A null nameFlag disables New and Sort and keeps the previous selection. Otherwise nameFlag
     * must be a key of resourceSpecs: its icon, tooltip and status text go on the New button, and
     * Sort is shown only for Parameters.
     */
    public void newResource(DefaultMutableTreeNode node,String nameFlag) {
        if (nameFlag==null) {
            newButton.setEnabled(false);
            sortButton.setEnabled(false);
            return;
        } else {
            newButton.setEnabled(true);
            sortButton.setEnabled(true);
        }
        selectedType = nameFlag;
        selectedNode = node;
        String icon = ((String[])resourceSpecs.get(nameFlag))[0];
        newButton.setIcon(JDesgResource.getIcon(icon));
        newButton.setToolTipText(
                ((String[])resourceSpecs.get(nameFlag))[2]);
        newButton.setStatus(
                ((String[])resourceSpecs.get(nameFlag))[3]);
        sortButton.setVisible(selectedType.equals("Parameters"));
    }

    public void setResourceEnable(boolean enable) {
         newButton.setEnabled(enable);
         sortButton.setEnabled(enable);
    }

    /**
     * Dispatches each toolbar click by comparing the event source with every button in turn; most
     * actions delegate to the resource of the current tab or open a dialog parented to
     * getContainer.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(newButton)) {
            if (selectedType.equals("Data Sources")) {
                String methodName = ((String[])resourceSpecs.get(selectedType))[1];
                if (((String[])resourceSpecs.get(selectedType))[4].equals("DATA")) {
                    browserResource.invokeMethod(selectedNode,methodName);
                }
            } else {
                // The fifth spec element picks the handler: DATA goes to browserResource with the
                // selected node, REPORT and STYLE go to their resource by method name.
                String methodName = ((String[])resourceSpecs.get(selectedType))[1];
                if (((String[])resourceSpecs.get(selectedType))[4].equals("DATA")) {
                    browserResource.invokeMethod(selectedNode,methodName);
                }else if (((String[])resourceSpecs.get(selectedType))[4].equals("REPORT")) {
                    documentResource.invokeMethod(methodName);

                }else if (((String[])resourceSpecs.get(selectedType))[4].equals("STYLE")) {
                    styleResource.invokeMethod(methodName);
                }
            }
        } else if (source.equals(sortButton)) {
            // Sort specs exist only for Parameters, the one type for which the sort button is
            // visible.
            if (!selectedType.equals("Data Sources")) {
                String methodName = ((String[])parameterSortInfo.get(selectedType))[1];
                if (((String[])parameterSortInfo.get(selectedType))[4].equals("DATA")) {
                    browserResource.invokeMethod(selectedNode,methodName);
                }
            }
        } else if (source.equals(copyButton)) {
            // On the data tab the resource must first allow copying; the style tab copies the
            // selected style group; the report tab has no copy action.
            if (currentTab==CatalogBrowser.DATATAB) {
                if (browserResource.isCanCopy()) {
                    catalogEvent.copyItem(browserResource.getSelectedNode());
                }
            } else if (currentTab==CatalogBrowser.STYLETAB) {
                styleResource.copyStyleGroup(styleResource.getSelectedNode());
            }
        } else if (source.equals(pasteButton)) {
            // Every tab other than data, the report tab included, pastes through the style
            // resource.
            if (currentTab==CatalogBrowser.DATATAB)
                catalogEvent.pasteItem(browserResource.getSelectedNode());
            else
                styleResource.pasteStyleGroup(styleResource.getSelectedNode());
        } else if (source.equals(propertyButton)) {
            viewMediator.getMainFrameEventListener().popupReportOption(null);
        } else if (source.equals(dataSourceButton)) {
            new DataSourceManagerDialog(getContainer());
        } else if (source.equals(prejoinButton)) {
            catalogEvent.showPrejoinEditor(browserResource.getSelectedNode());
        } else if (source.equals(arrangeButton)) {
            // the arrange button has no action
        } else if (source.equals(expandButton)) {
            // Hiding: the button returns to its expand look, refresh(true, false) shrinks the
            // layout, then the divider or remembered width is updated from the new panel width.
            if (propertyShown) {
            	expandButton.setIcon(JDesgResource.getIcon("unfold"));
            	expandButton.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_EXPAND"));
            	expandButton.setStatus((JDesgResource.getMessage("CAT_STATUS_EXPAND"))) ;
            	refresh(propertyShown,!propertyShown);
            	// Panels under 700 px wide put the divider 10 px inside the right edge; wider
            	// panels keep the divider and remember the rest in propertyHeight. Example: width
            	// 300 gives divider 290; width 900 with divider 250 gives propertyHeight 650.
            	if (this.getPanelWidth() + 100 < this.collapseThreshold)
            		dividerLocation = this.getPanelWidth() - 10;
            	else propertyHeight = this.getPanelWidth() - dividerLocation;
            } else {
            	// Showing: the divider or remembered width is worked out from the width before the
            	// change, then refresh(false, true) grows the layout and the selected node's
            	// properties are loaded.
            	expandButton.setIcon(JDesgResource.getIcon("fold"));
            	expandButton.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_FOLD"));
            	expandButton.setStatus((JDesgResource.getMessage("CAT_STATUS_FOLD"))) ;
            	if (this.getPanelWidth() + 100 < this.collapseThreshold)
            		dividerLocation = this.getPanelWidth() - 10;
            	else propertyHeight = this.getPanelWidth() - dividerLocation;
            	refresh(propertyShown,!propertyShown);
            	refreshSelectedProperties();
            }
        } else if (source.equals(referenceButton)) {
            // After the reference dialog, refresh and export are enabled only if a reference now
            // exists.
            new ReferenceConfigureDialog(getContainer());
            if(isReferenceCreated()){
                refreshButton.setEnabled(true);
                exportButton.setEnabled(true);
            }else{
                refreshButton.setEnabled(false);
                exportButton.setEnabled(false);
            }
        } else if (source.equals(refreshButton)) {
            // The wait cursor is reset both on success and on RefResourceException; without a
            // reference there is nothing to refresh.
            try {
                getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ReferenceResource datasource = getReferenceResource();
                if(datasource != null)
                    datasource.RefreshCatalog();
                getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (RefResourceException rre) {
                getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                if(JWLog.isError(2)) JWLog.error(2, rre);
            }
        } else if (source.equals(exportButton)) {
            exportReference();
        } else if (source.equals(showDataToggle)) {
            hideDataToggle.setSelected(false);
            catalogTree = browserResource.getTree();
            dataScroll.setViewportView(catalogTree);
        } else if (source.equals(hideDataToggle)) {
            showDataToggle.setSelected(false);
            dataScroll.setViewportView(null);
        } else if (source.equals(searchButton)) {
            // Search and filter are enabled only on the data tab; stateChanged switches them
            // through setSearchFilterEnabled.
            catalogEvent.doSearch(viewMediator);
        } else if (source.equals(filterButton)) {
            catalogEvent.doFilter(catalogTree);
        } else if (source.equals(dataMappingButton)) {
            // Uses the universe captured by the last export when there is one, otherwise the
            // current universe.
            catalogEvent.editDataMappingFile(universe == null ? DataInfo.getCurUniverse() : universe, this);
        } else if (source.equals(saveButton)) {
            viewMediator.getMainFrameEventListener().saveCatalog(null);
        } else if (source.equals(deleteButton)) {
            // Delete goes to the resource of the current tab; on the report tab the last node of
            // every selected path is collected and deleted as one list.
            if (currentTab == DATATAB)
                browserResource.deleteSelectedNodes();
            else if (currentTab == REPORTTAB) {
                Vector deleteList = new Vector(1);
                TreePath[] paths = documentResource.getTree().getSelectionPaths();
                for(int i = 0; i < paths.length; i++){
                    deleteList.addElement((DefaultMutableTreeNode) paths[i].getLastPathComponent());
                }
                documentResource.deleteItem(deleteList);
            }
            else if (currentTab == STYLETAB)
                styleResource.deleteSelectedNodes();
        }
    }
    /**
     * Asks for a target file, starting from the default reference file name in the current catalog
     * file's location, and writes the environment reference there under a progress dialog. A
     * cancelled or empty choice returns without exporting.
     */
    private void exportReference() {
        saveFileName = JDesgResource.getMessage("REFERENCE_CONFIGURE_DEFAULTSAVENAME") ;
        // saveFileName, savePath and universe are fields so the DoingObject below can read them.
        savePath = DataInfo.getCurCatFile().getAbsolutePath();
        universe = DataInfo.getCurUniverse();
        CustomFileChooser fileChoooser = new CustomFileChooser();
        fileChoooser.FileChooserWithEvent(
                                            getContainer(),
                                            JDesgResource.getMessage("REFERENCE_CONFIGURE_SAVEREFTITLE"),
                                            JDesgResource.getMessage("MNC_SAVE").charAt(0),
                                            1,
                                            new File(saveFileName),
                                            ".txt",
                                            JDesgResource.getMessage("FILE_OPENATION_TXT"),
                                            new File(savePath),
                                            false);
	    if (fileChoooser.getPathName() != null && fileChoooser.getPathName().length() > 0 && fileChoooser.getFileName() != null && fileChoooser.getFileName().length() > 0) {
	        saveFileName = fileChoooser.getFileName();
	        savePath = fileChoooser.getPathName();
	    } else {
	        return;
	    }
        // Runs the export under a progress dialog. Errors from the export are logged inside
        // doing() and passed on, so the dialog reports them as well.
        Exception ex = new DoingDialog(
                                            getContainer(),
                                            JDesgResource.getMessage("REFERENCE_DOING_TITLE1"),
                                            JDesgResource.getMessage("REFERENCE_DOING_TITLE2"),
                                            new DoingObject() {
                                                public Component getContent() {
                                                    return null;
                                                }
                                                public void doing() throws IOException, Exception {
                                                    try{
                                                        // Without a reference resource the export writes
                                                        // nothing and reports no error.
                                                        ReferenceResource datasource = getReferenceResource();
                                                        if(datasource != null)
                                                            datasource.exportToFile(savePath + saveFileName);
                                                    }catch(Exception e){
                                                        if(JWLog.isTrace(4)) JWLog.trace(4,e);
                                                        throw e;
                                                    }
                                                }
                                                public void cancel() {}
                                            }
        ).getException();
        // A failure collected by the progress dialog is traced and shown in an error message built
        // from the JET_4 template.
        if (ex != null) {
            if(JWLog.isTrace(4)) JWLog.trace(4,ex);
            if (ex instanceof Exception) {
                ShowMessageDialog.showMessageDialog(getContainer(), JResource.getMessage("JET_4", ex.getMessage()),
                                                JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
            } else {
                ShowMessageDialog.showMessageDialog(getContainer(), ex.toString(),
                                                JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Takes effect at the next refreshProperties, where readOnly is passed to the properties
     * panel.
     */
    public void setBrowserReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * With nothing selected the first row is selected, so the properties pane has a node to show.
     */
    public void refreshDataSelectedProperties() {
        if (catalogTree.getSelectionCount()<=0)
            catalogTree.setSelectionRow(0);
        refreshProperties(catalogTree.getSelectionPaths());
    }

    /**
     * Runs on each tab switch: clears the status line, saves the toolbar state of the tab being
     * left under currentTab, then applies the saved state of the tab entered.
     */
    public void stateChanged(ChangeEvent e) {
        setStatusText(" ");
        saveStatus(currentTab);
        int index = tabbedPane.getSelectedIndex();
        currentTab = index;
        restoreStatus(index);
        applyState(restoreStatus(index));
        if (index==DATATAB) {
            // Only the properties refresh depends on isShowProperty; the lines after it run on
            // every switch to the data tab.
            if (isShowProperty())
                refreshDataSelectedProperties();
                setSearchFilterEnabled(true);
                sortButton.setVisible(selectedType.equals("Parameters"));
                propertiesPanel.setLocation(0);
                updateHelp(catalogTree);
        } else if (index==REPORTTAB) {
                if (isShowProperty())
                    this.documentResource.showProperty();
                setSearchFilterEnabled(false);
                sortButton.setVisible(false);
                propertiesPanel.setLocation(2);
                updateHelp(reportTree);
        }
        else if (index==STYLETAB) {
                if (isShowProperty())
                this.styleResource.showProperty();
                setSearchFilterEnabled(false);
                sortButton.setVisible(false);
                propertiesPanel.setLocation(1);
                updateHelp(styleTree);
        }
    }
    /**
     * Points context help at the selected node: the report tree uses its own help listener without
     * a node, the other trees pass the node. With no selection only the data tab sets a default
     * topic.
     */
    private void updateHelp(JTree tree) {
        if (tree != null) {
            if (tree.getSelectionCount() > 0) {
                Object obj = tree.getLastSelectedPathComponent();
                if (tree == reportTree) {
                    ((ReportTreeListenerImpl)JDesignerHelp.getReportImplTreeHelpListener()).setHelpTreeNode();
                } else if (obj instanceof DefaultMutableTreeNode) {
                    ((HelpTreeListenerImpl)JDesignerHelp.getImplTreeHelpListener()).setHelpTreeNode( (DefaultMutableTreeNode) obj);
                }
            } else {
                if (tabbedPane.getSelectedComponent() == dataScroll)
                    JDesignerHelp.getIHelpSystem().setHelp("Relational");
            }
        }
    }
    private void setSearchFilterEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
        filterButton.setEnabled(enabled);
    }

    /**
     * Copies the New button's enabled flag, icon, tooltip and status, the copy, paste and delete
     * flags and the current selection into the map of the given tab; an unknown index saves
     * nothing. The parameter shadows the field, so callers pass the tab being left.
     */
    public void saveStatus(int currentTab) {

        switch (currentTab) {
            case DATATAB : {
                dataState.put("RESOURCE", new Boolean(newButton.isEnabled()));
                dataState.put("RESIMAG",
                                  newButton.getIcon());
                dataState.put("RESTOOLTIP",
                                  newButton.getToolTipText());
                dataState.put("RESSTATUS",
                                  newButton.getStatus());
                dataState.put("COPY",new Boolean(copyButton.isEnabled()));
                dataState.put("PASTE",new Boolean(pasteButton.isEnabled()));
                dataState.put("DELETE",new Boolean(deleteButton.isEnabled()));
                dataState.put("ACTION",selectedType);
                dataState.put("NODE",selectedNode);
                break;
            }
            case REPORTTAB: {
                reportState.put("RESOURCE", new Boolean(newButton.isEnabled()));
                reportState.put("RESIMAG",
                                  newButton.getIcon());
                reportState.put("RESTOOLTIP",
                                  newButton.getToolTipText());
                reportState.put("RESSTATUS",
                                  newButton.getStatus());
                reportState.put("COPY",new Boolean(copyButton.isEnabled()));
                reportState.put("PASTE",new Boolean(pasteButton.isEnabled()));
                reportState.put("DELETE",new Boolean(deleteButton.isEnabled()));
                reportState.put("ACTION",selectedType);
                reportState.put("NODE",selectedNode);
                break;
            }
            case STYLETAB: {
                styleState.put("RESOURCE", new Boolean(newButton.isEnabled()));
                styleState.put("RESIMAG",
                                  newButton.getIcon());
                styleState.put("RESTOOLTIP",
                                  newButton.getToolTipText());
                styleState.put("RESSTATUS",
                                  newButton.getStatus());
                styleState.put("COPY",new Boolean(copyButton.isEnabled()));
                styleState.put("PASTE",new Boolean(pasteButton.isEnabled()));
                styleState.put("DELETE",new Boolean(deleteButton.isEnabled()));
                styleState.put("ACTION",selectedType);
                styleState.put("NODE",selectedNode);
                break;
            }
        }
    }
    /**
     * Returns the live map, so changes to it change the saved state; unknown indexes fall back to
     * the data tab's map.
     */
    public HashMap restoreStatus(int tabIndex) {
        switch (tabIndex) {
            case DATATAB: return dataState;
            case REPORTTAB: return reportState;
            case STYLETAB: return styleState;
            default: return dataState;
        }
    }
    /**
     * Every key written by initStateMaps must be present, since the Boolean entries are unboxed
     * directly.
     */
    private void applyState(HashMap state) {
        newButton.setEnabled(((Boolean)state.get("RESOURCE")).booleanValue());
        newButton.setIcon((Icon)state.get("RESIMAG"));
        newButton.setToolTipText((String)state.get("RESTOOLTIP"));
        newButton.setStatus((String)state.get("RESSTATUS"));
        copyButton.setEnabled(((Boolean)state.get("COPY")).booleanValue());
        pasteButton.setEnabled(((Boolean)state.get("PASTE")).booleanValue());
        deleteButton.setEnabled(((Boolean)state.get("DELETE")).booleanValue());
        selectedType = (String)state.get("ACTION");
        selectedNode = (DefaultMutableTreeNode)state.get("NODE");
    }

    /**
     * Keeps a listened-to component at least INITW by INITH. The listener is removed while
     * resizing so setSize does not re-enter this method. Example: a resize to 200 x 600 gives w =
     * -60 and h = 100, so the size becomes 260 x 600.
     */
    public void componentResized(ComponentEvent e) {
        int w = e.getComponent().getWidth()-INITW;
        int h = e.getComponent().getHeight()-INITH;
        if (w<0||h<0) {
            e.getComponent().removeComponentListener(this);
            e.getComponent().setSize(w<0?INITW:e.getComponent().getWidth(),
                                   h<0?INITH:e.getComponent().getHeight());
            e.getComponent().addComponentListener(this);
        }
        e.getComponent().validate();
        e.getComponent().repaint();
    }
    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}
    public void componentHidden(ComponentEvent e) {}

    /**
     * Null paths are ignored. Nodes are keyed by display text, so of two selected nodes with the
     * same text only the last is kept; the tip is shown for one selection or none.
     */
    public void refreshProperties(TreePath[] selectedPaths) {
        if (selectedPaths== null) return;
        // Cleared first so properties from the previous selection do not linger.
        filePathTable.clear();
        for (int i = 0; i < selectedPaths.length; i++) {
            filePathTable.put(selectedPaths[i].getLastPathComponent().toString(),
                              ((DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent()).getUserObject());
        }
        refreshProperties(filePathTable);
        propertiesPanel.showTip(selectedPaths.length<=1);
    }
    /**
     * Does nothing while the properties pane is hidden; refreshSelectedProperties reloads the
     * selection once it is shown again.
     */
    public void refreshProperties(Hashtable filePathTable) {
        if (propertyShown) {
            propertiesPanel.refreshProperties(getContainer(),filePathTable,readOnly);
            propertiesScroll.setViewportView(propertiesPanel);
        }
    }

    public CatalogEventListener getCatalogEventListener() {
        return catalogEvent;
    }
    /**
     * Asks the main frame, through viewMediator, to switch to run level 2.
     */
    public void ReloadData() {
        viewMediator.getMainFrameEventListener().setRunLevel(2);
    }

    public void setStatus(int newStatus) {
    }

    public ITooltip getIToolTip() {
        return this.propertiesPanel;
    }

    /**
     * Picks the tree from the selected tab component and updates context help for it.
     */
    public void setHelp() {

        if (tabbedPane.getSelectedComponent() == dataScroll) {
            updateHelp(catalogTree);
        } else if (tabbedPane.getSelectedComponent() == reportScroll) {
            updateHelp(reportTree);
        } else {
            if (tabbedPane.getSelectedComponent() == styleScroll)
                updateHelp(styleTree);
        }
    }

    /**
     * Reloads properties for whichever tab is selected, but only while the pane is shown.
     */
    public void refreshSelectedProperties() {
        if (isShowProperty() && (tabbedPane.getSelectedIndex() == DATATAB)) {
                refreshDataSelectedProperties();
        } else if (isShowProperty() && (tabbedPane.getSelectedIndex() == REPORTTAB)) {
                this.documentResource.showProperty();
        } else if (isShowProperty() && (tabbedPane.getSelectedIndex() == STYLETAB)) {
                this.styleResource.showProperty();
        }
    }
    /**
     * Marks components with client properties read by the look and feel. NO_LEFT and NO_RIGHT map
     * to tab-pane keys; any type other than NO_RIGHT is also set under its own name, so NO_LEFT
     * sets two properties.
     */
    public void installCoolUI(JComponent uiComp, String uiType) {
        if (uiType.equals("NO_LEFT")) uiComp.putClientProperty("Cool_TabbedPane_NOLEFT",new Boolean(true));
        if (uiType.equals("NO_RIGHT")) uiComp.putClientProperty("Cool_TabbedPane__NORIGHT",new Boolean(true));
        else uiComp.putClientProperty(uiType,new Boolean(true));
    }
    /**
     * Mirrors installCoolUI with false values and the same key mapping.
     */
    public void uninstallCoolUI(JComponent uiComp, String uiType) {
        if (uiType.equals("NO_LEFT")) uiComp.putClientProperty("Cool_TabbedPane_NOLEFT",new Boolean(false));
        if (uiType.equals("NO_RIGHT")) uiComp.putClientProperty("Cool_TabbedPane__NORIGHT",new Boolean(false));
        else uiComp.putClientProperty(uiType,new Boolean(false));
    }

}
