/*
 * Runs a modal dialog for editing the prejoins of one database in a universe, and the join paths
 * built on top of them. Setup loads the tables and prejoins from the UniverseEditor into a
 * JoinEditor and fills a private path list with clone() results of the stored paths. OK calls
 * applyPaths, which writes back changed tables, joins and paths and may then require a path to be
 * defined or edited depending on loops and connectedness. Closing through the window frame asks
 * first when anything changed. The dialog also disposes itself on Esc, lays out table frames in a
 * grid on Arrange, and remembers its bounds between openings.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.Sorter;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUQuery;
import jet.universe.UniverseEditor;

import toolkit.db.PsqlTable;

public class PrejoinEditorDialog extends JCommonDialog
    implements ActionListener, TableChangeListener, ComponentListener, PrejoinListener, ICoolUI, KeyEventPostProcessor {

	private static final long serialVersionUID = 3219217061607202282L;
	/**
	 * Minimum dialog size in pixels, enforced by componentResized.
	 */
	public static final int MINW = 650, MINH = 500;

	JoinEditor joinEditor;
	private JButton okButton, cancelButton, pathsButton, arrangeButton;
	private JHelpButton helpButton;

	private UniverseEditor universeEditor;
	String databaseName;
	/**
	 * Working path list: edits through the path editor land here and reach the universe only
	 * through universeEditor.setPaths in applyPaths.
	 */
	private Vector paths;
	/**
	 * Set by editPaths after an OK from the path editor; read by applyPaths, clearStalePathNames
	 * and the window-closing prompt.
	 */
	boolean pathsModified = false;


	/**
	 * The dialog is modal, so setVisible(true) at the end blocks until it is disposed; an empty
	 * database name shows the DEFAULT message in the title.
	 */
	public PrejoinEditorDialog(Frame parent, UniverseEditor universeEditor, String databaseName) {
		super(parent, JDesgResource.getMessage("PRE_JOIN",
				databaseName.equals("") ? JDesgResource.getMessage("DEFAULT") : databaseName), true);

		init(universeEditor, databaseName);
		setVisible(true);
	}

	private void init(UniverseEditor universeEditor, String databaseName) {
		// Registered on the global focus manager, so it receives keys from every window until
		// dispose removes it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);

		okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
		okButton.setOpaque(false);
		// The mnemonic is the first character of the resource text, so an empty message would
		// throw.
		okButton.setMnemonic(JDesgResource.getMessage("MNC_OK").charAt(0));
		okButton.setFocusPainted(false);

		cancelButton = new JButton(JDesgResource.getMessage("BUTTON_CANCEL"));
		cancelButton.setOpaque(false);
		cancelButton.setMnemonic(JDesgResource.getMessage("MNC_CANCEL").charAt(0));
		cancelButton.setFocusPainted(false);

		pathsButton = new JButton(JDesgResource.getMessage("BUTTON_PATHS"));
		pathsButton.setOpaque(false);
		pathsButton.setMnemonic(JDesgResource.getMessage("MNC_PATHS").charAt(0));
		pathsButton.setFocusPainted(false);

		arrangeButton = new JButton(JDesgResource.getMessage("BUTTON_ARRANGE"));
		arrangeButton.setOpaque(false);
		arrangeButton.setMnemonic(JDesgResource.getMessage("MNC_ARRANGE").charAt(0));
		arrangeButton.setFocusPainted(false);

		helpButton = new JHelpButton();
		helpButton.setOpaque(false);
		helpButton.setText(JDesgResource.getMessage("BUTTON_HELP"));
		helpButton.setHelp("PrejoinEditorDialog");
		helpButton.setFocusPainted(false);

		JScrollPane joinEditorScrollPane;

		this.universeEditor = universeEditor;
		this.databaseName = databaseName;

		// get current bounds from Universe
		setBounds(universeEditor.getPrejoinsBounds(databaseName));

		// override with saved bounds preference
		Rectangle bounds = DesignerResource.getDialogBounds(this.getClass().getName());
		if( bounds != null )
			setBounds(bounds);

		joinEditor = new JoinEditor(this, DataInfo.getCurUniverse().getDatabase(databaseName).getConnection(), false,
				false);
		joinEditorScrollPane = new JScrollPane(joinEditor);

		Hashtable tables = universeEditor.getTables(databaseName);
		Vector joins = universeEditor.getPrejoins(databaseName);

		PrejoinTools.vertifyPrejoin(universeEditor.getUniverse(), databaseName, tables, joins);
		joinEditor.setInfos(tables, joins, false);
		// Copies are kept so that Cancel or closing without applying leaves the universe's own
		// paths untouched.
		paths = new Vector();
		Vector paths1 = universeEditor.getPaths(databaseName);
		if (paths1 != null) {
			for (int i = 0; i < paths1.size(); i++) {
				paths.addElement(((JetUPath)paths1.elementAt(i)).clone());
			}
		}

		joinEditor.addTableChangeListener(this);

		JPanel panel = new JPanel();
		installCoolUI(panel, "Cool_ToolBarPanel");
		panel.setLayout(new BorderLayout());

		JToolBar toolBar = new FlowToolbar();

		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		pathsButton.addActionListener(this);
		arrangeButton.addActionListener(this);

		toolBar.add(okButton);
		toolBar.add(cancelButton);
		toolBar.add(pathsButton);
		toolBar.add(arrangeButton);
		toolBar.add(this.helpButton);
		toolBar.setFloatable(false);

		panel.add(toolBar, BorderLayout.WEST);

		getContentPane().add(panel, BorderLayout.NORTH);
		getContentPane().add(joinEditorScrollPane, BorderLayout.CENTER);

		// Closing is left to the windowClosing handler below, which decides whether to apply,
		// discard or stay open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addComponentListener( this );

		// handle situations when user changes prejoins and paths but then closes the dialog instead of hitting Cancel
		WindowAdapter windowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				JDialog dlg = ( JDialog ) e.getSource();

				Hashtable tables = joinEditor.getTables();
				Vector joins = joinEditor.getJoins();

				// ask user if they've modified any prejoins or paths but didn't apply them
				if( joinEditor.joinModified || pathsModified ) {
					int confirm = ShowMessageDialog.showConfirmDialog(
							dlg,
							JDesgResource.getMessage( "CAT_85" ),
							databaseName,
							JOptionPane.QUESTION_MESSAGE,
							JOptionPane.YES_NO_CANCEL_OPTION );

					if ( confirm == JOptionPane.YES_OPTION ) {
						applyPaths( tables, joins );
						dispose();
					}
					else if ( confirm == JOptionPane.NO_OPTION )
						dlg.dispose();
				}
				else
					dlg.dispose();
			}
		};
		addWindowListener( windowAdapter );

		windowAdapter = new WindowAdapter() {
			public void windowActivated ( WindowEvent e ) {
				// Puts focus on OK each time the dialog is activated.
				okButton.requestFocus();
			}
		};
		addWindowListener( windowAdapter );
	}

	public PrejoinEditorDialog(JDialog parent, UniverseEditor universeEditor, String databaseName) {
		super(parent, JDesgResource.getMessage("PRE_JOIN",
				databaseName.equals("") ? JDesgResource.getMessage("DEFAULT") : databaseName), true);

		init(universeEditor, databaseName);
		setVisible(true);
	}

	/**
	 * Opens the path editor on the given prejoins, passing this dialog, which exposes
	 * getPaths/setPaths. Returns true when the editor was cancelled or the path list is still
	 * empty, and applyPaths then stops. Example: OK with two paths gives false and sets
	 * pathsModified; OK with none gives true and sets pathsModified only if the editor reports a
	 * change.
	 */
	public boolean editPaths(Vector prejoins, Hashtable tData) {
		String[] tables = new String[tData.size()];
		int count = 0;
		for (Enumeration e = tData.keys(); e.hasMoreElements(); ) {
			tables[count++] = e.nextElement().toString();
		}
		PathEditorDialog pDialog = new PathEditorDialog(this, this, databaseName, universeEditor, prejoins);

		boolean cancelEdit;

		if (pDialog.isOk()) {
			cancelEdit = (paths.size() == 0);
			pathsModified = pathsModified || pDialog.isModified() || !cancelEdit;
		}
		else {
			pDialog.dispose();
			cancelEdit = true;
		}
		return cancelEdit;
	}

	/**
	 * Hands out a new Vector of clone() results, so callers cannot add or remove entries in the
	 * working list.
	 */
	public Vector getPaths() {
		Vector result = new Vector();
		for (int i = 0; i < paths.size(); i++) {
			result.addElement(((JetUPath)paths.elementAt(i)).clone());
		}
		return result;
	}


	/**
	 * Keeps the given Vector itself as the working list, without copying.
	 */
	public void setPaths(Vector paths) {
		this.paths = paths;
	}

	/**
	 * Tables and joins are stored through finish only when changed. Paths follow when
	 * pathsModified is set. If joins or paths changed, three cases are handled: no paths with a
	 * loop or disconnected joins forces editPaths; no paths with connected, loop-free joins
	 * creates a default path; existing paths with connected, loop-free joins get their join
	 * settings refreshed. The tables argument is used only for editPaths.
	 */
	public void applyPaths(Hashtable tables, Vector prejoins) {
		Hashtable tData = joinEditor.getTables();
		if( ( joinEditor.joinModified() || joinEditor.tableModified() ) ) {
			// The part that did not change is passed as null, and the current dialog bounds are
			// saved along with it.
			universeEditor.finish(databaseName,
			                      joinEditor.tableModified() ? tData : null,
			                      joinEditor.joinModified() ? prejoins : null,
			                      getBounds(), true);

			universeEditor.getUniverse().setModified(true);
		}

		if ( pathsModified ) {
			universeEditor.setPaths( paths, databaseName );
			universeEditor.getUniverse().setModified(true);
		} // if

		if( (joinEditor.joinModified()) || pathsModified ) {
			// certain prejoins or tables changed

			if (paths.size() == 0 && (universeEditor.getLoops(prejoins) || !PrejoinTools.isConnection(prejoins))) {
				// no paths defined, loop or disconnected

				if( editPaths(prejoins, tables) )
					return;
				// Reached only when editPaths returned false, that is after OK with at least one
				// path.
				universeEditor.setPaths( paths, databaseName );
				universeEditor.getUniverse().setModified(true);

			}
			else if (paths.size() == 0 && !universeEditor.getLoops(prejoins) && PrejoinTools.isConnection(prejoins)) {
				// The default path below is created whatever the answer; only NO also opens the
				// path editor.
				int confirm = ShowMessageDialog.showConfirmDialog(
						this,
						JDesgResource.getMessage("PREJOIN_MUSTDEFINEPATH"),
						JDesgResource.getMessage("MESSAGE"),
						JOptionPane.YES_NO_OPTION);

				// Read from the universe after finish has stored any edited joins. Example:
				// prejoins A-B, B-C and C-D become one path named Path1 holding clones of all
				// three.
				Vector joins = universeEditor.getUPrejoins(databaseName);
				JetUPath path = new JetUPath();
				path.pathName.set("Path1");
				for (int j = 0; j < joins.size(); j++) {
					path.add((JetUPrejoin)((JetUPrejoin)joins.elementAt(j)).clone());
				}
				paths.addElement(path);
				universeEditor.setPaths( paths, databaseName );
				universeEditor.getUniverse().setModified(true);
				if (confirm == JOptionPane.NO_OPTION) {
					if( editPaths(prejoins, tables) )
						return;
					universeEditor.setPaths( paths, databaseName );
					universeEditor.getUniverse().setModified(true);

				}
			}
			else if (paths.size() > 0 && !universeEditor.getLoops(prejoins) && PrejoinTools.isConnection(prejoins)) {
				if (paths.size() > 0 && !universeEditor.getLoops(prejoins) && PrejoinTools.isConnection(prejoins)) {
					// Restore old prejoin info of the paths
					Hashtable old_prejoins = new Hashtable();
					for (int i = 0; i < universeEditor.getUPrejoins(databaseName).size(); i++) {
						JetUPrejoin prejoin = (JetUPrejoin)universeEditor.getUPrejoins(databaseName).elementAt(i);
						// Keyed by the four names joined with no separator, e.g.
						// "ORDERS"+"ID"+"ITEMS"+"ORDER_ID"; a later prejoin with the same key
						// replaces an earlier one.
						old_prejoins.put(prejoin.tableFrom.get() + prejoin.columnFrom.get() +
								prejoin.tableTo.get() + prejoin.columnTo.get(), prejoin);
					}
					for (int i = 0; i < paths.size(); i++) {
						JetUPath path = (JetUPath)paths.elementAt(i);
						for (int j = 0; j < path.getChildren().size(); j++) {
							JetUPrejoin prejoin = (JetUPrejoin)path.getChildren().elementAt(j);

							String tmp_key = prejoin.tableFrom.get() + prejoin.columnFrom.get() +
									prejoin.tableTo.get() + prejoin.columnTo.get();
							// Path prejoins with no matching universe prejoin keep their own
							// condition and flags.
							if (old_prejoins.get(tmp_key) == null) {
								continue;
							}
							prejoin.setJoinCondition(((JetUPrejoin)old_prejoins.get(tmp_key)).getJoinCondition());
							prejoin.isSQL92.set(((JetUPrejoin)old_prejoins.get(tmp_key)).isSQL92.get());
							prejoin.outerJoin.set(((JetUPrejoin)old_prejoins.get(tmp_key)).outerJoin.get());
						}
					}
					universeEditor.setPaths( paths, databaseName );
					universeEditor.getUniverse().setModified(true);
				}
			}
			// Reached only when joins or paths changed and no path edit was cancelled.
			clearStalePathNames();
		}
	}

	/**
	 *  User can delete or change prejoins in this dialog, which will change paths.
	 *  This change may make an existing query's associated path (which is now stored
	 *  with the query) obsolete.  We now clear any stale query path labels.
	 */
	private void clearStalePathNames() {
		// only if paths have changed
		if ( pathsModified ) {
			// remember the path names
			int numberOfPaths = paths.size();
			// Used as a set of valid path names; the stored value is never read.
			HashMap pathNames = new HashMap( 5 );
			for ( int i = 0; i < numberOfPaths; i++ ) {
				pathNames.put( ( ( JetUPath ) paths.get( i ) ).pathName.get(),
						"S" );
			} // for

			// check each query of this database
			Vector queries = universeEditor.getUniverse().getDatabase(
					databaseName).getQueries();
			int numberOfQueries = queries.size();
			for ( int i = 0; i < numberOfQueries; i++ ) {
				// Any query whose path name is not in the current list, an empty name included,
				// gets an empty path name.
				if ( pathNames.get( ( ( JetUQuery ) queries.get( i ) ).pathName.get() ) == null ) {
					// path name isn't valid
					( ( JetUQuery ) queries.get( i ) ).pathName.set( "" );
				} // if
			} // for
		} // if
	} // clearStalePathNames


	/**
	 * Tables and joins are read from the editor before dispatching. After OK the dialog is
	 * disposed even when applyPaths returned early after a cancelled path edit.
	 */
	public void actionPerformed( ActionEvent event ) {
		Object source = event.getSource();
		Hashtable tData = joinEditor.getTables();
		Vector prejoins = joinEditor.getJoins();

		if ( source == okButton ) {
			applyPaths(tData, prejoins);
			this.dispose();
		}


		if( source == pathsButton ) {
			editPaths(prejoins, tData);
			return;
		}

		if (source == arrangeButton) {
			arrage();
			// Marks tables modified so that applyPaths passes the new frame layout to finish.
			joinEditor.tableModified = true;
		}

		// Cancel discards every change, including the working path list.
		if (source == cancelButton) {
			this.dispose();
			return;
		}
	}

	/**
	 * Stored as "x,y,w,h", e.g. "40,30,650,500", under the class name; init reads it back and it
	 * overrides the bounds from the universe.
	 */
	private void saveBounds() {
		int x = getX(), y = getY(), w = getWidth(), h = getHeight();
		String bounds = x + "," + y + "," + w + "," + h;

		DesignerResource.saveDialogBounds(this.getClass().getName(), bounds);
	}

	/**
	 * Every way of closing ends here: bounds are saved and the key post-processor is removed.
	 */
	public void dispose() {
		saveBounds();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);

		super.dispose();
	}


	/**
	 * TableChangeListener callbacks that this dialog does not need.
	 */
	public void setColumnValue(String table, String column, boolean visible) {

	}
	public void addTable(String table) {

	}
	public void addTable(PsqlTable table) {

	}
	public void deleteTable(String table) {

	}
	public void deleteTable(PsqlTable joinObject) 	{

	}
	/**
	 * Allows a join only when both columns have the same SQL type; source1 and target1 are looked
	 * up as resource names. Any exception during the lookup allows the join.
	 */
	public boolean canJoin(String source, String source1, String target, String target1) {
		try 	{
			JetUDatabase database = DataInfo.getCurUniverse().getDatabase(databaseName);
			DbColDesc from_cd = database.getResourceByName(source1).getColDesc();
			DbColDesc to_cd = database.getResourceByName(target1).getColDesc();
			boolean ret = false;
			if (from_cd.getSqlType() == to_cd.getSqlType())
				ret = true;
			return ret;
		}
		catch (Exception e) 	{
			return true;
		}
	}


	public void addJoinNotify() {}
	public void deleteJoinNotify() {}
	public void addJoinColumnsNotify() {}
	/**
	 * Every join is allowed here.
	 */
	public boolean checkJoinSecurity() { return true; }


	/**
	 * Grid state shared by arrage and nextCellBounds; arrage recomputes columns and resets the
	 * position before each layout.
	 */
	private int cellWidth = 100, cellHeight = 100, originX = 10, originY = 10, x = originX, y = originY, columns = 3, cellIndex = 0;

	/**
	 * With origin 10 and cells 100 wide, successive calls give x = 10, 120, 230. With three
	 * columns, the fourth call wraps to x = 10 and y = 10 + 100 + 10 = 120, and the next gives x =
	 * 120 on that row.
	 */
	private Rectangle nextCellBounds() {
		cellIndex++;
		if( cellIndex > columns ) {
			cellIndex = 1;
			x = originX;
			y += cellHeight + originY;
		}
		else
			x = ( y == originY ) && ( cellIndex == 1 ) ? originX : x + cellWidth + originX;

		return new Rectangle( x, y, cellWidth, cellHeight );
	}

	/**
	 * Frames are placed in the order given by Sorter.ComponentSortIngoreCase. Example: width 650
	 * gives 650 / 110 = 5 columns. Below 110 pixels, columns is 0, so every frame wraps onto a row
	 * of its own, starting at y = 120.
	 */
	public void arrage() {
		// get array of all the JInternalFrames in there
		JInternalFrame[] frames = joinEditor.getAllFrames();
		Vector sortedTables = Sorter.ComponentSortIngoreCase( frames );

		columns = getWidth() / ( cellWidth + originX );

		cellIndex = 0;
		x = originX;
		y = originY;
		for( int i = 0; i < frames.length; i++) {

			JInternalFrame curFrame = ( JInternalFrame ) sortedTables.get( i );
			curFrame.setBounds( nextCellBounds() );
		}
	}



	/**
	 * Enforces MINW x MINH: a 500 x 600 dialog gives w = -150, so its size becomes 650 x 600. The
	 * listener is detached around setSize so this handler does not run for its own resize while it
	 * is adjusting.
	 */
	public void componentResized(ComponentEvent event) {
		int w = event.getComponent().getWidth() - MINW;
		int h = event.getComponent().getHeight() - MINH;
		if( ( w < 0 ) || ( h < 0 ) ) {
			event.getComponent().removeComponentListener( this );
			event.getComponent().setSize( w < 0 ? MINW : event.getComponent().getWidth(), h < 0 ? MINH : event.getComponent().getHeight() );
			event.getComponent().addComponentListener( this );
		}
		event.getComponent().validate();
		event.getComponent().repaint();
	}

	public void componentMoved(ComponentEvent event) {}
	public void componentShown(ComponentEvent event) {}
	public void componentHidden(ComponentEvent event) {}


  /**
   * Implementation of KeyEventPostProcessor interface
   */
  public boolean postProcessKeyEvent( KeyEvent keyEvent ) {
    // dismiss the dialog on Esc key event
    if( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE && SwingUtilities.getRoot( keyEvent.getComponent() ) == this ) {
      // The root check limits this to keys from components inside this dialog.
      dispose();
		}

    // Always return false to allow other KeyEventPostProcessors to receive this KeyEvent as well
    return false;
  } // postProcessKeyEvent


	/**
	 * Flags the component with a client property set to true; the toolbar panel is flagged this
	 * way in init. uninstallCoolUI does nothing.
	 */
	public void installCoolUI( JComponent jcomponent, String s ) {
		jcomponent.putClientProperty( s, new Boolean( true ) );
	}

	public void uninstallCoolUI( JComponent jcomponent, String s )	{
	}
}
