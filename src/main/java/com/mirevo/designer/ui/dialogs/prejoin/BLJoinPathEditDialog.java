/*
 * Runs a modal editor for the joins, join paths and loops of one business logic's query. The
 * constructor snapshots the query's psql query and join paths, builds the menu, toolbar, trees and
 * join canvas, and then shows the dialog. Edits go straight into the business logic through the
 * shared IBLCreator and the tree resources. The user then ends the session in one of three ways.
 * Committing replaces every join path with a single path holding all joins. Reverting puts the
 * snapshot back. Escape closes the dialog as it is. Every close path runs dispose, which saves
 * window, divider and table-frame layout into the UI memento.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.options.mementoui.BLUIInfo;
import com.mirevo.designer.options.mementoui.IMemoryUI;
import com.mirevo.designer.options.mementoui.LocationInfo;
import com.mirevo.designer.options.mementoui.TableLocationInfo;
import com.mirevo.designer.queryeditor.JInfo;
import com.mirevo.designer.queryeditor.ModifyJoinDialog;
import com.mirevo.designer.queryeditor.QueryEditorToolBar;
import com.mirevo.designer.ui.catalogresource.businesslogic.BLCreatorImpl;
import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;
import com.mirevo.designer.ui.catalogresource.element.AddTableView;
import com.mirevo.designer.ui.dialogs.businesslogic.EditPathDialog;
import com.mirevo.designer.ui.dialogs.businesslogic.IBCDialogStatusListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.universe.JetUConnection;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUJoinPath;
import jet.universe.JetUQuery;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.joinpathtools.JoinPathFinder4DesignerAPI;
import jet.universe.businesslogic.joinpathtools.JoinPathFinderFactory;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

public class BLJoinPathEditDialog extends JCommonDialog implements
		ComponentListener, ActionListener, DnDListener, BLChangeListener, WindowListener, IMemoryUI, KeyEventPostProcessor, IBCDialogStatusListener{
	/**
	 * Serialization id for this Swing dialog class.
	 */
	private static final long serialVersionUID = -900752654208230261L;

	//QueryEditor ui
    private ParseBLJoinPathEditMenu menu;
    private QueryEditorToolBar  toolBar;

	/**
	 * Business logic whose demand query is edited in place; every resource and the join pane read
	 * and write it.
	 */
	private JBusinessLogic businessLogic;

    private Container contentPane;

    //QueryEditor button
    private JButton arrangeButton, validateButton, okButton,
            cancelButton;

    private JHelpButton helpButton;

    private JoinsPane joinsPane;
    /**
     * Shared helper that performs the query edits; the same instance is passed to the resources
     * and the join pane, so they all act on one business logic.
     */
    private IBLCreator blCreator = new BLCreatorImpl();

    private BLJoinsResource joinsResource;
    private BLPathsResource pathsResource;
    private BLLoopsResource loopsResource;

    private JTree joinsTree, pathsTree, loopsTree;
    private DnDScrollPane joinsScrollPane, loopsScrollPane;
    private JSplitPane mainSplitPane, leftSplitPane;

	private boolean cancelled = false;

    /**
     * Snapshot taken by loadSavedState; revertChanges sets it back as the query's psql query.
     */
    private RptPsqlQuery savedPsqlQuery = null;
	/**
	 * Copies of the join paths as they were at the last snapshot; revertChanges re-adds them after
	 * it removes the current paths.
	 */
	private Vector savedJoinPaths = new Vector();
	
	/**
	 * Drives the enabled state of the save menu item and toolbar button; setModifyStatus is the
	 * only method that changes it.
	 */
	private boolean modifiedStatus = false;
	/**
	 * Set by every editing action and never cleared; isModified reports it to callers after the
	 * dialog closes, even after a save.
	 */
	private boolean psqlQueryChanged = false;
	private BLUIInfo  uiInfo;
	/**
	 * Default divider positions; restoreUI may overwrite them before initMainPanels applies them.
	 */
	private int joinDividerLocation = 150, pathDividerLocation = 200;
	/**
	 * True once OK is pressed or exit commits; isModified reports it.
	 */
	private boolean committed;

	public BLJoinPathEditDialog(JDialog frame, JBusinessLogic businessLogic, LocationInfo uiInfo) {
		super(frame);
		committed = false;
		this.businessLogic = businessLogic;
		// The cast assumes the caller passes a BLUIInfo or null.
		this.uiInfo = (BLUIInfo)uiInfo;

		// The snapshot is taken before init, because init shows the modal dialog and only returns
		// after it closes.
		loadSavedState(businessLogic);

		this.init();
	}
	
	private void loadSavedState(JBusinessLogic businessLogic){
		// Clears the earlier snapshot first, so a later save rebuilds the list instead of adding
		// to it.
		savedJoinPaths.removeAllElements();
		
        savedPsqlQuery = this.blCreator.copyPsqlQuery(businessLogic);
		
		Vector joinPathes = ((JetUDemandQuery) businessLogic.getQuery()).getJoinPathes();
		
		for(int i = 0 ; i < joinPathes.size() ; i++){
			// Stores copies, so later edits to the live paths don't change what revertChanges
			// restores.
			JetUJoinPath jp = ((JetUJoinPath) joinPathes.elementAt(i)).getCopy();
			savedJoinPaths.addElement(jp);
		}
	}

    private void init() {
        // Registers this dialog's Escape handling (postProcessKeyEvent).
        registerKeyEventPostProcessor(this);
        this.setTitle(JDesgResource.getMessage("BV_JOINPATHEDIT",this.businessLogic.getName()));

        // Runs before initMainPanels, because it sets the divider fields that the split panes are
        // built with.
        this.restoreUI(this.uiInfo);
		this.setModal(true);
        // Must be set before initMenuAndToolBar, which adds the toolbar to this pane.
        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        initMenuAndToolBar();

        this.initMainPanels();
		
        initButtons();

		// The menu has to exist at this point; the check states of the two auto-join toggles come
		// from flags stored in the psql query.
		this.setMenuSelections();
		this.setModifyStatus(false);
        addComponentListener(this);
        addWindowListener(this);
        // The dialog is modal, so this call blocks until it is disposed, and the constructor
        // returns only after editing ends.
        this.show();
    }
    
    private void setMenuSelections(){
		// Mirrors the query's stored auto-join flags into the check items keyed "byname" and
		// "byprimarykey".
		this.menu.setSelected("byname", this.getPsqlQuery().getStateOfJoinOnLikeName());
		this.menu.setSelected("byprimarykey", this.getPsqlQuery().getStateOfJoinOnPrimaryKey());
	}

    private void initMenuAndToolBar() {
        this.menu = new ParseBLJoinPathEditMenu(JDesgResource.readComponent(
			"BLJoinPathEditMenu"));

        this.setJMenuBar(this.menu.getMenuBar());

        //ToolBar
        this.toolBar = new QueryEditorToolBar(this.menu);
		this.contentPane.add(this.toolBar, BorderLayout.NORTH);
        // Menu and toolbar actions are routed back to this dialog's public methods through the
        // event object.
        this.menu.setBLJoinPathEvent(new BLJoinPathEvent(this));
    }

    /**
     * Builds the joins panel and the loops panel stacked on the left, with the join canvas on the
     * right. The scroll panes must exist before initResources puts the trees into them, and
     * joinsPane is created after the resources so it can be wired to them.
     */
    private void initMainPanels() {

		
		JPanel joinPanel = new JPanel();
		joinPanel.setLayout(new BorderLayout());
		JPanel jpHeaderPanel = new JPanel();
		// Only the height of 20 pixels matters here; the panel has not been laid out yet, so its
		// width is still 0.
		jpHeaderPanel.setPreferredSize(new Dimension(joinPanel.getWidth(), 20));
		JLabel jpHeaderIcon = new JLabel(JDesgResource.getIcon("join"));
		JLabel jpHeaderLabel = new JLabel(JDesgResource.getMessage("BV_JOINS"));
		jpHeaderPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpHeaderPanel.add(jpHeaderIcon);
		jpHeaderPanel.add(jpHeaderLabel);
		joinPanel.add(jpHeaderPanel, BorderLayout.NORTH);
		joinsScrollPane = new DnDScrollPane();
		joinPanel.add(joinsScrollPane, BorderLayout.CENTER);
		

		JPanel loopPanel = new JPanel();
		loopPanel.setLayout(new BorderLayout());
		JPanel hPanel = new JPanel();
		hPanel.setPreferredSize(new Dimension(loopPanel.getWidth(), 20));
		JLabel hIcon = new JLabel(JDesgResource.getIcon("join"));
		JLabel hLabel = new JLabel(JDesgResource.getMessage("BV_LOOPS"));
		hPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		hPanel.add(hIcon);
		hPanel.add(hLabel);
		loopPanel.add(hPanel, BorderLayout.NORTH);
		loopsScrollPane = new DnDScrollPane();
		loopPanel.add(loopsScrollPane, BorderLayout.CENTER);
	
		
        leftSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, joinPanel, loopPanel);
		// Uses pathDividerLocation, which may have come from the saved UI info.
		leftSplitPane.setDividerLocation(pathDividerLocation);
		
        this.initResources();
		
		this.joinsPane = new JoinsPane(this, this, this.uiInfo);
		this.joinsPane.setBLJoinsListener(joinsResource);
		this.joinsPane.setBLPathsListener(this.pathsResource);
		
		this.loopsResource.setBusinessLogic(this.businessLogic);		
		this.joinsPane.setLoopsResourceListener(this.loopsResource);		
		this.joinsPane.setBusinessLogicJoin(this.businessLogic, this.blCreator);
		
		
        mainSplitPane =
            new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftSplitPane,
                           joinsPane);
		mainSplitPane.setDividerLocation(joinDividerLocation);
        this.contentPane.add(mainSplitPane, BorderLayout.CENTER);
		
		

		// This listener can only be wired after joinsPane exists, because it is that pane's join
		// editor.
		this.loopsResource.setJoinInfoEditListener(this.joinsPane.getJoinEditor());		
		this.loopsResource.setBLJoinsListener(joinsResource);
        this.loopsResource.setBLPathsListener(pathsResource);
    }

    /**
     * Creates the three tree resources and links them to one another as listeners. The paths
     * resource comes first because the joins resource takes it as a listener. The loops resource
     * starts from the loops that findLoops computes when the dialog opens.
     */
    private void initResources() {
        /**
         * join path
         */
        pathsResource = new BLPathsResource(this.businessLogic, this.blCreator, true);
        pathsResource.getElementResource();
        pathsTree = pathsResource.getTree();
        // This name is the drag-source id that canDrag accepts; the paths tree is named
        // "PathTree".
        pathsTree.setName("PathTree");

        pathsResource.setCatalogEvent(new BLJoinPathEvent(this));
        
		
        joinsResource = new BLJoinsResource(this.businessLogic, this.blCreator);
        joinsResource.setBLPathsListener(pathsResource);
        joinsResource.getElementResource();
        joinsTree = joinsResource.getTree();
        joinsTree.setName("JoinTree");
        // Drops on the joins scroll pane call back into this dialog's drop method.
        joinsScrollPane.addDnDListener(this);
        joinsScrollPane.setViewportView(joinsTree);

        joinsResource.setCatalogEvent(new BLJoinPathEvent(this));
        pathsResource.setBLJoinsListener(joinsResource);
	
		
        loopsResource = new BLLoopsResource(this, this.findLoops(), true);
        loopsResource.getElementResource();
        loopsTree = loopsResource.getTree();
        loopsScrollPane.setViewportView(loopsTree);
		
        joinsResource.setLoopsResourceListener(loopsResource);
        // Lets the joins resource report status changes back to this dialog.
        joinsResource.setDialogStatusListener(this);
    }


    private void initButtons() {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BorderLayout());

        JPanel leftButtonsPanel = new JPanel();
        leftButtonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 8));
        arrangeButton = new JButton(JDesgResource.getMessage("BUTTON_ARRANGE"));
		// Each mnemonic is the first character of the localized label, so an empty label would
		// throw here.
		arrangeButton.setMnemonic(JDesgResource.getMessage("BUTTON_ARRANGE").charAt(0));

        validateButton = new JButton(JDesgResource.getMessage("BUTTON_VALIDATE"));
		validateButton.setMnemonic(JDesgResource.getMessage("BUTTON_VALIDATE").charAt(0));

        leftButtonsPanel.add(arrangeButton);
        buttonsPanel.add(leftButtonsPanel, BorderLayout.WEST);


        JPanel rightButtonsPanel = new JPanel();
        rightButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
        okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
		okButton.setMnemonic(JDesgResource.getMessage("BUTTON_OK").charAt(0));

        cancelButton = new JButton(JDesgResource.getMessage("BUTTON_CANCEL"));
		cancelButton.setMnemonic(JDesgResource.getMessage("BUTTON_CANCEL").charAt(0));
        helpButton = new JHelpButton();
        helpButton.setText(JDesgResource.getMessage("BUTTON_HELP"));
		helpButton.setMnemonic(JDesgResource.getMessage("BUTTON_HELP").charAt(0));

        rightButtonsPanel.add(okButton);
        rightButtonsPanel.add(cancelButton);
        rightButtonsPanel.add(helpButton);
        buttonsPanel.add(rightButtonsPanel, BorderLayout.EAST);

        contentPane.add(buttonsPanel, BorderLayout.SOUTH);

        arrangeButton.setFocusPainted(false);
        validateButton.setFocusPainted(false);
        okButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);
        helpButton.setFocusPainted(false);

        arrangeButton.addActionListener(this);
        validateButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.setHelp("BLJoinPathEditDialog");

        // Gives the OK button focus each time the dialog is activated, so Enter and Space act on
        // OK by default.
        this.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                okButton.requestFocus();
            }
        });
    }

    /**
     * Invoked when the component has been made invisible.
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Invoked when the component's position changes.
     */
    public void componentMoved(ComponentEvent e) {}

    /**
     * Invoked when the component's size changes.
     */
    public void componentResized(ComponentEvent e) {
        // Keeps the dialog at least 700 by 550. For example, a resize to 600 by 600 gives widgap
        // -100, so the size is reset to 700 by 600.
        int widgap = e.getComponent().getWidth() - 700;
        int heightgap = e.getComponent().getHeight() - 550;
        if (widgap < 0 || heightgap < 0) {
            // The listener is removed while setSize runs, so the resize this method causes does
            // not call it again.
            e.getComponent().removeComponentListener(this);
            e.getComponent().setSize( (widgap < 0) ? 700 : e.getComponent().getWidth(),
                                     (heightgap < 0) ? 550 : e.getComponent().
                                     getHeight());
            e.getComponent().addComponentListener(this);
        }
        e.getComponent().validate();
        e.getComponent().repaint();
    }

    /**
     * Invoked when the component has been made visible.
     */
    public void componentShown(ComponentEvent e) {}

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {

        if (event.getSource() == arrangeButton) {
            this.joinsPane.arrange();
        }
        else if (event.getSource() == validateButton) {
			this.checkJoinPath();
        }
        else if (event.getSource() == cancelButton) {
			
			// Asks only when the join pane or this dialog has unsaved changes; otherwise Cancel
			// just closes.
			if(this.joinsPane.isModify() || this.modifiedStatus){
				int sel = ShowMessageDialog.showConfirmDialog(this, JDesgResource.getMessage("SAVEWORING"), this.businessLogic.getName(), JOptionPane.YES_NO_CANCEL_OPTION);

				if(sel == JOptionPane.YES_OPTION)
				{
					// If the user declines to keep the unresolved loops, the commit is abandoned
					// and the dialog stays open.
					if(!this.confirmNoLoops()){
						this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
						return;
					}
					this.commitJoinPaths();
					this.dispose();
				}
				else if(sel == JOptionPane.NO_OPTION)
					this.revertChanges();
				else
					return;
			} else
				this.dispose();
        }
        else if (event.getSource() == okButton) {
			// Loops are checked only when something changed; with nothing changed, OK still
			// commits and marks the dialog committed.
			if(this.joinsPane.isModify() || this.modifiedStatus)
				if(!this.confirmNoLoops()) return;
			
			this.committed = true;
			this.commitJoinPaths();
            this.dispose();
        }
    }

	/**
	 * Removes every join path and then builds one path named "Path1" that holds all current joins
	 * in the order getAllJoins returns them. For example, joins J1, J2 and J3 give Path1 = [J1,
	 * J2, J3]. With no joins, no path is left at all. Both auto-join flags are then cleared and
	 * the menu checks are updated to match.
	 */
	private void commitJoinPaths(){
		JetUJoinPath[] jps = this.blCreator.getAllJoinPath(this.businessLogic);			
		for(int i = 0 ; i < jps.length ; i++){
			JetUJoinPath path = jps[i];
			this.blCreator.removeJoinPath(this.businessLogic, path.getName());
		}
		PsqlJoin[] joins = this.blCreator.getAllJoins(this.businessLogic);
		int jSize = joins.length;
		if(jSize > 0){
			JetUJoinPath jp = new JetUJoinPath();
			jp.setName("Path1");
			// The path is added to the business logic before its joins are filled in; addJoin is
			// called on that same object afterwards.
			this.blCreator.addJoinPath(this.businessLogic, jp);
			for(int i = 0 ; i < jSize ; i++){
				jp.addJoin( joins[i].name);
			}
		}
		this.getPsqlQuery().bStateOfJoinOnLikeName=false;
		this.getPsqlQuery().bStateOfJoinOnPrimaryKey=false;
		this.menu.setSelected("byname", this.getPsqlQuery().getStateOfJoinOnLikeName());
		this.menu.setSelected("byprimarykey", this.getPsqlQuery().getStateOfJoinOnPrimaryKey());
	}
	
	/**
	 * Commits while keeping the dialog open. The fresh snapshot moves the revert point to the
	 * saved state, and both modified flags are reset so the save action is disabled again.
	 */
	public void save(){
	
		if(!this.confirmNoLoops()) return;
	
		this.commitJoinPaths();
		
		this.loadSavedState(this.businessLogic);
		this.setModifyStatus(false);
		this.joinsPane.setModify(false);
	}
	
	public void exit(){
		// Follows the same yes/no/cancel flow as the Cancel button, and also marks the dialog
		// committed when the user chooses yes.
		if(this.joinsPane.isModify() || this.modifiedStatus){
			int sel = ShowMessageDialog.showConfirmDialog(this, JDesgResource.getMessage("SAVEWORING"), this.businessLogic.getName(), JOptionPane.YES_NO_CANCEL_OPTION);
			
			if(sel == JOptionPane.YES_OPTION)
			{
				if(!this.confirmNoLoops()) return;
				this.commitJoinPaths();
				this.committed = true;
				this.dispose();
			}
			else if(sel == JOptionPane.NO_OPTION)
				this.revertChanges();
			else
				return;
		} else
			this.dispose();
	}
	
	/**
	 * Removes the live join paths one by one, puts the snapshot psql query back, re-adds the saved
	 * path copies, and then closes the dialog.
	 */
	private void revertChanges(){
		JetUDemandQuery dQuery = (JetUDemandQuery) this.businessLogic.getQuery();
		Vector joinPathes = dQuery.getJoinPathes();
		while( joinPathes.size() != 0){
			JetUJoinPath  jp = (JetUJoinPath) joinPathes.elementAt(0);
			dQuery.removeJoinPath(jp.getName());
			// Clears the vector that was just returned, then fetches the query's current list
			// again, so the loop ends once the query reports no paths.
			joinPathes.clear();
			joinPathes = dQuery.getJoinPathes();
		}
		dQuery.setPsqlQuery(this.savedPsqlQuery);
		joinPathes = dQuery.getJoinPathes();
		for(int i = 0 ; i < this.savedJoinPaths.size() ; i++){
			dQuery.addJoinPath( (JetUJoinPath) this.savedJoinPaths.elementAt(i) );
		}
		this.dispose();
	}
	

    /**
     * add path
     */
    public void addNewPath() {
        // Picks the first name "Path1", "Path2" and so on that both the business logic and the
        // paths resource accept. For example, if Path1 and Path2 are rejected, the new path is
        // Path3.
        String name = "Path";
        int count = 1;
        String tmpName = name + count;
        JetUJoinPath joinPath = new JetUJoinPath();

        while (!(blCreator.parsePathName(this.businessLogic, tmpName) && pathsResource.parsePathName(tmpName))) {
            count++;
            tmpName = name + count;
        }
        joinPath.setName(tmpName);
        pathsResource.addPath(joinPath);
		
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }


    /**
     * delete path from join path tree
     */
    public void deletePath(DefaultMutableTreeNode node) {
        pathsResource.deletePath(node);
		
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }


    /**
     * modify selected join information
     */
    public void modifyJoin(PsqlJoin psqlJoin) {
        // Builds the join-info model that the modify dialog edits from the selected join.
        JInfo jInfo = joinsResource.getJInfoFromSelectJoin(psqlJoin);
        
        JetUConnection con = ((JetUDemandQuery) this.businessLogic.getQuery()).getDatabase().getConnection();
        // The layout resource depends on the connection type. With a null connection or another
        // type, the value from the previous call, or the default "ModifyJoinDialog", stays in use.
        if(con != null) {
			if(con instanceof JetUJDBCConnection)
				this.modifyJoinDialogLocation = JDesgResource.readComponent("ModifyJoinDialog");
			else if(con instanceof JetUXMLConnection)
				this.modifyJoinDialogLocation = JDesgResource.readComponent("XMLResourceModifyJoinDialog");
		}
		
        ModifyJoinDialog modifyJoinDialog = new ModifyJoinDialog(this,
            this.modifyJoinDialogLocation, jInfo,
			((JetUDemandQuery) this.businessLogic.getQuery()).getDatabase(), this.businessLogic.getName());
			
		// Edits made in the dialog are reported through the joins resource's listener.
		modifyJoinDialog.setListener(this.joinsResource.getJoinInfoEditListener());
        modifyJoinDialog.getDialog().show();
		
		// Marks the dialog modified even if the user closed the join dialog without changes.
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }
	
	/**
	 * Initialized when the dialog is constructed, before the constructor body runs, so
	 * modifyJoinDialog always has a layout to fall back on.
	 */
	private URL modifyJoinDialogLocation = JDesgResource.readComponent("ModifyJoinDialog");


    /**
     * delete selected join
     */
    public void deleteJoin(DefaultMutableTreeNode node) {
        // The node must have a parent; the parent's user object decides whether the join is
        // removed from a path or deleted from the business logic.
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.
            getParent();
        if (!( (parentNode.getUserObject()) instanceof JetUJoinPath)) {
            if ( (node.getUserObject()) instanceof PsqlJoin) {
                PsqlJoin psqlJoin = (PsqlJoin) node.getUserObject();
                joinsResource.deleteJoin(psqlJoin);
            }
        }
        else
            pathsResource.deleteSelcJoin(node);
			
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }

    /**
     * rename join
     */
    public void renameJoin() {
		
        // A selection in the joins tree wins over one in the paths tree; the dialog is marked
        // modified even if neither tree has a selection.
        TreePath js = joinsTree.getSelectionPath();
        TreePath ps = pathsTree.getSelectionPath();
        if (js != null) joinsTree.startEditingAtPath(js);
        else if (ps != null)pathsTree.startEditingAtPath(ps);
		
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }

    /**
     * call join path edit dialog
     */
    public void editJoinPath() {
		// Copies the join paths before EditPathDialog opens, so the state can be restored if isOK
		// is false after construction.
		Vector joinPathes = ( (JetUDemandQuery) this.businessLogic.getQuery()).getJoinPathes();
		Vector copy = new Vector(joinPathes.size());
		for(int i = 0 ; i < joinPathes.size() ; i++)
			copy.addElement( ((JetUJoinPath) joinPathes.elementAt(i)).getCopy());
			
		EditPathDialog joinPathDialog = new EditPathDialog(this, this.businessLogic, this.blCreator);
		if(joinPathDialog.isOK()){
			pathsResource.editPathTree(this.businessLogic);
			
			this.setModifyStatus(true);
			this.psqlQueryChanged = true;
		} else {
			JetUDemandQuery dQuery = (JetUDemandQuery) this.businessLogic.getQuery();
			Vector jp = dQuery.getJoinPathes();
            // Removes all live paths one at a time, fetching the list again after each removal,
            // and then re-adds the copies made before the dialog opened.
            while (jp.size() != 0) {
                JetUJoinPath j = (JetUJoinPath) jp.elementAt(0);
                dQuery.removeJoinPath(j.getName());
                jp.clear();
                jp = dQuery.getJoinPathes();
            }
			for(int i = 0 ; i < copy.size() ; i++)
				dQuery.addJoinPath( (JetUJoinPath) copy.elementAt(i));
			
			pathsResource.editPathTree(this.businessLogic);
		}
    }

    public void addTables() {
		// Stores the current table-frame layout before the add-table view opens; that view gets
		// this dialog as its listener, so tables it adds come back through addTable.
		this.saveUI();
        AddTableView addTableView = new AddTableView(this,
            this.blCreator.getDatabase(this.businessLogic).getConnection(), null, this,
             3);
        addTableView.showDialog();
        // Joins are regenerated only when the view reports that the user finished with its done
        // action.
        if (addTableView.isClickDone())
            joinsPane.generalJoins();
    }

    public void deleteTable() {
        String aliasName = joinsPane.getSelectedTable();
        if (aliasName != null) {
            // Removes the table from the query first and then from the canvas, both keyed by the
            // selected alias.
            this.blCreator.removeTable(this.businessLogic, aliasName);
            joinsPane.deleteTableFromQuery(aliasName);
        }
        else {
            ShowMessageDialog.
                showMessageDialog(this, JDesgResource.getMessage("BV_DELETE_TABLE"));
        }
		// Marks the dialog modified even when no table was selected and only the message was
		// shown.
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }
	
	public void checkJoinPath(){
		// Validates the current joins, tables and join paths together. Any illegal (Cartesian)
		// path, unsolved loop group or unsolved table opens the detailed ValidationCheckDialog;
		// otherwise a success message is shown.
		JoinPathFinder4DesignerAPI jpf = JoinPathFinderFactory.createJoinPathFinder4Designer(this.blCreator.getAllJoins(this.businessLogic), this.blCreator.getAllTables(this.businessLogic), 
			this.blCreator.getAllJoinPath(this.businessLogic));
        String[] CartesianJoins = jpf.getIllegalJoinPaths();
        String[][][] loops = jpf.getUnsolvedLoopsGroup();
        String[][] unsolveds = jpf.getUnsolvedTables();
		if(CartesianJoins.length > 0 || loops.length > 0 || unsolveds.length > 0)
			new ValidationCheckDialog(this, this.businessLogic, jpf);
		else
			ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("BV_VALIADATION"));
	}
	
	public void tableProperties(){
		new TablePropertiesDialog(this, this.businessLogic, this.blCreator);
	}

	public void autoJoinByName(){
		// Auto-joining runs only when the toggle is on and the connection allows it, but the
		// toggle state is always written back to the psql query.
		if( this.menu.getSelected("byname")){
			if(canJoinAutomatically())
				this.joinsPane.autoJoinByName();
		}
		
		this.getPsqlQuery().bStateOfJoinOnLikeName = this.menu.getSelected("byname");
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
	}
	
	public void autoJoinByPrimaryKey(){
		if( this.menu.getSelected("byprimarykey")){
			if(canJoinAutomatically())
				this.joinsPane.autoJoinByPrimaryKey();
		}
		
		this.getPsqlQuery().bStateOfJoinOnPrimaryKey = this.menu.getSelected("byprimarykey");
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
	}
	
	private boolean canJoinAutomatically(){
		// Returns false only for a connection that exists and reports pre-join; a missing
		// connection allows auto-joining.
		JetUConnection con = this.getPsqlQuery().getDatabase().getConnection();
		if(con != null && con.isPreJoin()) return false;
		
		return true;
	}	
	
    /**
     * Adds the join dragged from the join tree to the path under the drop point.
     */
    public void transactDnD(String dragSource, String dropTarget, Point dropPnt) {
        // A drop back onto its own source is ignored.
        if (dragSource.equals(dropTarget)) return;

        DefaultMutableTreeNode joinsNode = null;
        TreePath path = joinsTree.getSelectionPath();
        if (path != null) {
             joinsNode = (DefaultMutableTreeNode) joinsTree.getLastSelectedPathComponent();
        }

        // The drop point is resolved against the paths tree, and that node is selected. A path
        // node receives the dragged join directly; a join node passes it to its parent path.
        TreePath tp = pathsTree.getPathForLocation(dropPnt.x, dropPnt.y);
        pathsTree.setSelectionPath(tp);
        pathsTree.requestFocus();
        if (tp != null) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
                pathsTree.getLastSelectedPathComponent();
            if (selectedNode.getUserObject() instanceof JetUJoinPath) {
                PsqlJoin join = (PsqlJoin) joinsNode.getUserObject();
                pathsResource.addJoin(this, selectedNode,
                                       join);
            }
            else if (selectedNode.getUserObject() instanceof PsqlJoin) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedNode.getParent();
                PsqlJoin join = (PsqlJoin) joinsNode.getUserObject();
                pathsResource.addJoin(this, node, join);
            }

            joinsTree.getSelectionModel().clearSelection();
        }

		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }

    /**
     * Only the tree named "JoinTree" in initResources may start a drag.
     */
    public boolean canDrag(String source) {
        if (source.equals("JoinTree")) {
            return true;
        }
        return false;
    }

	public boolean isCancel(){
		return this.cancelled;
	}
	
	public boolean isModified(){
		// Used after the dialog closes to tell whether the business logic may have changed;
		// modifiedStatus is not part of it, because save resets it.
		return this.committed || this.joinsPane.isModify() || this.psqlQueryChanged;
	}

    public Hashtable getTables() {
        return this.joinsPane.getTables();
    }

	public RptPsqlQuery getPsqlQuery(){
		return ((JetUQuery)this.businessLogic.getQuery()).getPsqlQuery();
	}

    public void addTable(PsqlTable table) {
        String tableName = table.getMappingName();
        this.blCreator.addRefTable(tableName, ((JetUDemandQuery) this.businessLogic.getQuery()));
        Vector tableNames = this.blCreator.getAllTableNames(this.businessLogic);
        joinsPane.addTable(tableNames, true);
		this.saveUI();
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }

    public int getJoinSPaneWidth() {
        // Before the split pane exists, the width is measured from the default divider position of
        // 150.
        if (mainSplitPane == null) return getWidth() - 150;
        else
            return getWidth() - mainSplitPane.getDividerLocation();
    }

    public Hashtable getAllShowTables() {
        return joinsPane.getAllShowTables();
    }

    public Hashtable getAllHideTables() {
        return joinsPane.getAllHideTables();
    }

    public JInternalFrame getFrameBy(String selecTableName) {
        return joinsPane.getFrameBy(selecTableName);
    }

    /**
     * Adds the named hidden tables back to the canvas with the flag set to false.
     */
    public void showTales(Vector hideTableNames) {
        this.joinsPane.addTable(hideTableNames, false);
		this.setModifyStatus(true);
		this.psqlQueryChanged = true;
    }

    public void addHideTableNames() {}
	
    public void windowActivated(WindowEvent e) {

    }
	
    public void windowClosed(WindowEvent e) {
	
    }
	
    /**
     * Invoked when the user attempts to close the window.
     */
    public void windowClosing(WindowEvent e) {
		// Follows the same save prompt as the Cancel button, but here the cancel answer and
		// closing the prompt both keep the dialog open.
		if(this.joinsPane.isModify() || this.modifiedStatus){
			int sel = ShowMessageDialog.showConfirmDialog(this, JDesgResource.getMessage("SAVEWORING"), this.businessLogic.getName(), JOptionPane.YES_NO_CANCEL_OPTION);

			if(sel == JOptionPane.YES_OPTION)
			{
				if(!this.confirmNoLoops()){
					this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
					return;
				}
				this.commitJoinPaths();
				this.dispose();
			}
			else if(sel == JOptionPane.NO_OPTION)
				this.revertChanges();
			else if(sel == JOptionPane.CANCEL_OPTION || sel == JOptionPane.CLOSED_OPTION)
			{
				this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				return;
			}
		} else
			this.dispose();
	}


    
	
	public void windowDeactivated(WindowEvent event) {}

	public void windowDeiconified(WindowEvent event) {}

	public void windowIconified(WindowEvent event) {}

	public void windowOpened(WindowEvent event) {}
	
	public void drop(DropTargetDropEvent dtde){
		// Hands the drop to the scroll pane it landed on, with this dialog as the listener.
		DnDScrollPane  dnd = DnDScrollPane.getDnDScrollPane(dtde);
        dnd.analyseDnD(dtde, this);
	}
	
	/**
	 * Restores bounds and divider positions from the memento when the dialog has one; otherwise it
	 * falls back to the bounds stored for this class name. The divider values only take effect if
	 * this runs before initMainPanels.
	 */
	public void restoreUI(LocationInfo _info){
		// Tests the field set by the constructor, then replaces it with the argument.
		if(this.uiInfo != null){
			this.uiInfo = (BLUIInfo)_info;
			
			int x = this.uiInfo.x;
			int y = this.uiInfo.y;
			int width  = this.uiInfo.width;
			int height = this.uiInfo.height;
			this.joinDividerLocation = this.uiInfo.joinPathWidth;
			this.pathDividerLocation = this.uiInfo.pathHeight;
			
			this.setBounds(x, y, width, height);
		} else {
			Rectangle rect = DesignerResource.getDialogBounds(this.getClass().getName());
			if(rect != null){
				this.setBounds(rect);
			}
		}
	}
	
	/**
	 * Rewrites the memento from scratch: dialog bounds, both divider positions, one entry for each
	 * shown table with its frame bounds, and one for each hidden table.
	 */
	public void saveUI(){
		if(this.uiInfo != null){
			// Clearing first keeps table entries from piling up, since dispose and addTable both
			// call this method.
			this.uiInfo.clear();
			
			this.uiInfo.x = this.getBounds().x;
			this.uiInfo.y = this.getBounds().y;
			this.uiInfo.width = this.getBounds().width;
			this.uiInfo.height = this.getBounds().height;
			this.uiInfo.joinPathWidth = this.mainSplitPane.getDividerLocation();
			this.uiInfo.pathHeight = this.leftSplitPane.getDividerLocation();
			
			Enumeration  shownames = this.joinsPane.getAllShowTables().keys();
			while(shownames.hasMoreElements()){
				TableLocationInfo tInfo = new TableLocationInfo();
				String name = (String) shownames.nextElement();
				Rectangle rect = this.joinsPane.getFrameBy(name).getBounds();
				
				tInfo.name = name;
				tInfo.x = rect.x;
				tInfo.y = rect.y;
				tInfo.width = rect.width;
				tInfo.height = rect.height;
				tInfo.isShow = true;
				
				this.uiInfo.tableInfo.addElement(tInfo);
			}
			
			Enumeration  hidenames = this.joinsPane.getAllHideTables().keys();
			while(hidenames.hasMoreElements()){
				TableLocationInfo tInfo = new TableLocationInfo();
				String name = (String) hidenames.nextElement();
				
				tInfo.name = name;
				// Hidden tables have no frame to measure, so they are stored with a fixed 0, 0,
				// 120 by 120 box and isShow false.
				tInfo.x = 0;
				tInfo.y = 0;
				tInfo.width = 120;
				tInfo.height = 120;
				tInfo.isShow = false;
				
				this.uiInfo.tableInfo.addElement(tInfo);
			}
			
		}
	}
	
	public LocationInfo getLocationInfo(){
		return this.uiInfo;
	}
	
	/**
	 * Escape in this dialog, not in a child dialog, closes it without a save prompt and without
	 * reverting. Returning false lets other processors still see the key.
	 */
	public boolean postProcessKeyEvent(KeyEvent e){
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE && SwingUtilities.getRoot(e.getComponent()) == this)
			this.dispose();
	
		return false;
	}
	
	/**
	 * Saving here means every close path, including Escape and revertChanges, keeps the layout; it
	 * needs mainSplitPane, so it relies on init having finished.
	 */
	public void dispose(){
		this.saveUI();
		super.dispose();
	}
	
	/**
	 * Finds loops among all joins and tables while ignoring existing join paths, so paths never
	 * count as resolving a loop. It flattens each group's loops into BLLoop objects named Loop1 to
	 * LoopN in order. For example, groups holding 2 loops and 1 loop give Loop1 and Loop2 from the
	 * first group and Loop3 from the second.
	 */
	private BLLoop[] findLoops(){
		Vector loops = new Vector();
		JoinPathFinder4DesignerAPI jpf = JoinPathFinderFactory.createJoinPathFinder4Designer(
						this.blCreator.getAllJoins(this.businessLogic),
						this.blCreator.getAllTables(this.businessLogic),
						new JetUJoinPath[0]// joinPaths 
						);
		
		PsqlJoin[][][] joins = jpf.getUnsolvedLoopsGroupByJoins();

		for(int i = 0 ; i < joins.length ; i++)
		for(int j = 0 ; j < joins[i].length ; j++){
		
			// Copies each loop's joins into a new array before handing them to BLLoop.
			PsqlJoin[] _joins = new PsqlJoin[joins[i][j].length];
			for(int k = 0 ; k < joins[i][j].length ; k++ )
				_joins[k] = joins[i][j][k];
			BLLoop loop = new BLLoop();
			loop.setPsqlJoins(_joins);
			loops.addElement(loop);
		}
		
		BLLoop[] arr = new BLLoop[loops.size()];
		for(int i = 0 ; i < arr.length ; i++){
			BLLoop _pl = (BLLoop) loops.elementAt(i);
			_pl.setName("Loop" + (i+1));
			arr[i] = _pl ;
		}
		
		return arr;
	}	
	
	/**
	 * Clears the join selection in the joins resource.
	 */
	public void checkLoops(){
		this.joinsResource.clearJoinSelection();
	}
	
	/**
	 * Returns true when there are no loops or the user agrees to continue anyway; a "no" answer
	 * clears the join selection and returns false, which makes callers skip the commit.
	 */
	private boolean confirmNoLoops(){
		if(this.findLoops() == null || this.findLoops().length == 0 )
			return true;
		
		int sel = ShowMessageDialog.showConfirmDialog(this, JDesgResource.getMessage("LOOP_CHECK"), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
		if(sel == JOptionPane.NO_OPTION){
			this.checkLoops();
			return false;
		}
		
		return true;
	}
	
	public JoinsPane getJoinSPane(){
		return this.joinsPane;
	}
	
	/**
	 * Keeps the save menu item and the save toolbar button in step with the flag; the menu must
	 * already exist.
	 */
	public void setModifyStatus(boolean modified){
		this.modifiedStatus = modified;
		this.menu.getMenuItem("save").setEnabled( modified );
		this.menu.getButton("save").setEnabled( modified );
	}
}
