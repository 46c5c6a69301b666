/*
 * Lets the user pick an XML document, shows its element structure as a tree, and turns the chosen
 * element into an editable list of columns with XML paths. read parses the document through
 * XMLTree, and showTree builds a JTree holding only nodes that are not leaves. Selecting a node
 * runs loadColumns, which fills columnModel and pathMap with one row and one path per leaf. After
 * the dialog closes, a caller checks isOk and then reads getURI, getTableName, getRules and
 * getColumns, which depend on the last selection and the table rows.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.xml.XMLTree;
import com.mirevo.jdbc.xml.XMLTreeNode;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.log.JRLogger;

public class ImportXMLDlg extends JCommonDialog
{
	private static final long serialVersionUID = 1797548227032392925L;
	/**
	 * Set to true only by onOk when the table has at least one row; cancelling leaves it false.
	 */
	boolean okPressed;
	JPanel contentPanel = new JPanel();
	JLabel urlLabel = new JLabel();
	JLabel recordLabel = new JLabel();
	JLabel columnLabel = new JLabel();
	JTextField urlField = new JTextField();
	JButton openButton = new JButton();
	JScrollPane treeScrollPane = new JScrollPane();
	JTree tree;
	JScrollPane tableScrollPane = new JScrollPane();
	XMLTable columnTable = new XMLTable();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	XMLTableModel columnModel;
	// key = column name, value = xml path
	Hashtable pathMap = new Hashtable(6);
	/**
	 * Name of the selected tree node, or "" when a selection event finds nothing selected.
	 */
	String tableName;
	/**
	 * Location last passed to read, kept even when parsing yields no tree.
	 */
	String uri;
	
	/**
	 * Returns its argument unchanged, so getRules writes the type value stored in the row as it
	 * is.
	 */
	public static int turnSQLType(int genericType)
	{
		return genericType;
	}

	private static JRLogger logger = JRLogger.getLogger(ImportXMLDlg.class
			.getName());

	public ImportXMLDlg()
	{
		this(null, "", false);
	}

	/**
	 * Any exception while building the components is printed and swallowed, so the dialog can
	 * appear incomplete.
	 */
	public ImportXMLDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			initComponents();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public String getURI()
	{
		return uri;
	}
	public String getTableName()
	{	
		return tableName;
	}
	/**
	 * Builds a single-line rule text: "record <node> root <node name>", then for each row " column
	 * <name> <type> path <xml path>" and an optional " format <text>". A tree node must be
	 * selected, since the selected node is dereferenced without a check.
	 */
	public String getRules()
	{
		StringBuffer buf = new StringBuffer();
		Vector columns = columnModel.getDataVector();
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();;
		// The record text is the tree node's text, which DefaultMutableTreeNode takes from its
		// XMLTreeNode user object; root uses getName of that same object.
		buf.append( "record " + selected);
		buf.append(" root " + ((XMLTreeNode)selected.getUserObject()).getName());

		for (int i = 0; i < columns.size(); i ++)
		{
			Vector column = (Vector) columns.elementAt(i);
			buf.append( " column ");
			String name = (String) column.elementAt(0);
			// Row cell 0 holds the column name and cell 3 the type value, read here as an Integer.
			buf.append(name + ' ' + turnSQLType(((Integer)column.elementAt(3)).intValue()));
			// The XML path is looked up by column name in pathMap, which loadColumns filled under
			// the same names.
			buf.append(" path " + pathMap.get(name));
			String format = (String) column.elementAt(2);
			// An empty format cell, the default set by loadColumns, adds no format clause.
			if ( format.length() > 0)
			{
				// A format with a space after its first character is quoted so it stays one token,
				// e.g. yyyy MM dd becomes "yyyy MM dd"; a format already starting with a quote is
				// left alone.
				if (format.indexOf(" ") > 0 && !format.startsWith("\""))
				{
					format = "\"" + format + "\"";
				}
				buf.append(" format " + format);
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("Import XML \n GetRule : "+buf.toString());
		return buf.toString();
	}
	/**
	 * Returns the model's row vector, each row laid out as loadColumns builds it.
	 */
	public Vector getColumns()
	{
		return columnModel.getDataVector();
	}
	public boolean isOk()
	{
		return okPressed;
	}
	/**
	 * Places every component at fixed bounds in a null layout, so the dialog is made
	 * non-resizable. It also creates columnModel, which every later table access needs.
	 */
	void initComponents() throws Exception
	{
		contentPanel.setLayout( null);
		urlLabel.setText( "URL:");
		urlLabel.setBounds( new Rectangle( 24, 19, 37, 26));
		urlField.setBounds( new Rectangle( 65, 19, 575, 25));
		// Pressing Enter in the URL field loads the typed location.
		urlField.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				readUrl( e);
			}
		});
		openButton.setText( "Open");
		openButton.setBounds( new Rectangle( 661, 19, 80, 27));
		openButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				openFile( e);
			}
		});
		treeScrollPane.setBounds( new Rectangle( 17, 76, 183, 360));
		tableScrollPane.setBounds( new Rectangle( 216, 76, 527, 360));
		okButton.setText( "Ok");
		okButton.setBounds( new Rectangle( 179, 456, 113, 29));
		okButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				onOk( e);
			}
		});
		cancelButton.setText( "Cancel");
		cancelButton.setBounds( new Rectangle( 471, 456, 113, 29));
		cancelButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				onCancel( e);
			}
		});
		contentPanel.setPreferredSize( new Dimension( 753, 475));
		recordLabel.setText( "Record:");
		recordLabel.setBounds( new Rectangle( 23, 56, 49, 21));
		columnLabel.setText( "Column:");
		columnLabel.setBounds( new Rectangle( 222, 56, 52, 21));
		getContentPane().add( contentPanel);
		contentPanel.add( urlLabel, null);
		contentPanel.add( urlField, null);
		contentPanel.add( openButton, null);
		contentPanel.add( treeScrollPane, null);
		contentPanel.add( tableScrollPane, null);
		tableScrollPane.getViewport().add( columnTable, null);
		contentPanel.add( okButton, null);
		contentPanel.add( cancelButton, null);
		contentPanel.add( recordLabel, null);
		contentPanel.add( columnLabel, null);
		columnModel = new XMLTableModel();
		columnTable.setModel( columnModel);
		columnTable.initEditors();
		setResizable( false);
	}

	/**
	 * Shows an AWT file chooser seeded with the *.xml pattern. A cancelled chooser gives a null
	 * directory or file, and nothing is loaded. Otherwise the directory and file name are joined
	 * into one string, copied into the URL field and read.
	 */
	void openFile( ActionEvent e)
	{
		FileDialog dialog = new FileDialog( (Frame) getParent(), "Open XML");
		dialog.setFile( "*.xml");
		dialog.setVisible( true);
		String path = dialog.getDirectory();
		String file = dialog.getFile();
		if ( path != null && file != null)
		{
			String url = path + file;
			urlField.setText( url);
			try
			{
				read( url);
			}
			catch ( Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Reads whatever text is in the URL field; failures are only printed.
	 */
	void readUrl( ActionEvent e) 
	{
		try
		{
			read( urlField.getText());
		}
		catch ( Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * While the table has no rows, shows a message and keeps the dialog open, so isOk becomes true
	 * only with at least one column.
	 */
	void onOk( ActionEvent e)
	{
		if ( columnModel.getDataVector().size() == 0) // having no columns
		{
			ShowMessageDialog.showMessageDialog( this, JDesgResource
					.getMessage("IMPORT_XML_MESSAGE1")); //$NON-NLS-1$
			okPressed = false;
		}
		else
		{
			okPressed = true;
			dispose();
		}

	}
	void onCancel( ActionEvent e)
	{
		dispose();
	}
	/**
	 * Runs on each tree selection change and returns false when the selection must be undone. If
	 * columns already exist, the user must answer OK before they are dropped.
	 */
	boolean loadColumns( TreeSelectionEvent e)
	{
		if ( pathMap.size() != 0)
		{
			int val = -1;
			val = ShowMessageDialog.showConfirmDialog( this, JDesgResource
						.getMessage("IMPORT_XML_MESSAGE2") //$NON-NLS-1$
						+ JDesgResource.getMessage("IMPORT_XML_MESSAGE3"), //$NON-NLS-1$
						JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION); //$NON-NLS-1$
			// Only OK_OPTION from the confirm dialog means go ahead. Any other answer keeps
			// the current columns.
			if ( val != JOptionPane.OK_OPTION)
				return false;
			pathMap.clear();
		}
		// With single selection mode this is the one chosen node; null means the selection was
		// cleared.
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if ( selected == null)
		{
			tableName = "";
			return false;
		}
		XMLTreeNode node = (XMLTreeNode) selected.getUserObject();
		tableName = node.getName();
		Vector paths = node.getLeaf();
		// uniqueNames returns exactly one name per path in the same order, so index i below pairs
		// each name with its own path.
		Vector columns = uniqueNames( paths);
		columnModel.setNumRows( 0);
		for ( int i = 0; i < columns.size(); i++)
		{
			// Each row holds, in order: name, false, an empty format, the VARCHAR type name, 255,
			// 0, XMLTable.NULLABLE[1] and false. getRules reads the name at 0, the format at 2 and
			// the type at 3.
			Vector column = new Vector();
			String name = (String)columns.elementAt(i);
			column.addElement( name);
			pathMap.put( name, paths.elementAt( i));
			column.addElement( new Boolean( false));
			column.addElement( "");
			column.addElement( XMLTable.getSQLTypeName( Types.VARCHAR));
			column.addElement( new Integer(255));
			column.addElement( new Integer(0));
			column.addElement( XMLTable.NULLABLE[1]);
			column.addElement( new Boolean( false));
			columnModel.addRow( column);
		}
		return true;
	}

	/**
	 * Gives each path a short column name from its trailing dot-separated parts, lengthening two
	 * clashing names until they differ. For paths a.x.id and a.y.id, the first gets id. The second
	 * would also get id, so both are extended by one part: the first becomes x.id and the second
	 * y.id. One name is added per path.
	 */
	Vector uniqueNames( Vector paths)
	{
		Vector names = new Vector( paths.size());
		String lastName = "";
		int  k = -1;
		// find unique name for each accessing path(previously unique
		// name may become not if some name part be deleted)
		for ( int i = 0; i < paths.size(); i++)
		{
			String name1 = lastNameParts( (String) paths.elementAt( i),
					1);
			// lastIndexOf finds the latest earlier name equal to this one; k indexes both names
			// and paths.
			k = names.lastIndexOf( name1); // found same strart with name1, use k to store the index of the same name
			if ( k > -1) 
			{ // found same strart with name1, so
				int j = 2;
				// Each pass takes one more trailing part from both paths until the two names
				// differ.
				do
				{
					lastName  = lastNameParts( (String) paths.elementAt( k), j);
					name1 = lastNameParts( (String) paths.elementAt( i), j);
					j++;
				}
				while ( lastName.equals( name1));
				names.setElementAt( lastName, k);
			}
			names.addElement( name1);
		}
		return names;
	}
	/**
	 * Returns at most num trailing dot-separated parts. A string with no dot yields "", while the
	 * leading part counts once a dot has been passed. For example, "a.b.c" with num 3 gives
	 * "a.b.c", and "abc" gives "".
	 */
	String lastNameParts( String str, int num)
	{ 
		// e.g. lastNameParts( "a.b.c", 2)
		// returns "b.c"
		String ret = "";
		int index = 0;
		// Each pass peels one trailing part off str. Once no dot is left, the loop prepends the
		// remaining head if something was already taken, and then stops because index is -1.
		for ( int i = 0; i < num && index > -1; i++)
		{
			index = str.lastIndexOf( ".");
			if ( index > -1)
			{
				if ( ret.length() > 0)
					ret = str.substring( index + 1) + "." + ret;
				else
					ret = str.substring( index + 1);
				// Cutting str at the dot drops the part just taken, so the next lastIndexOf finds
				// the dot before it.
				str = str.substring( 0, index);
			}
			else if ( ret.length() > 0)
				ret = str + "." + ret;
		}
		return ret;
	}
	/**
	 * Clears the old tree and rows, then parses the location with XMLTree. When parsing yields no
	 * root, the tree stays empty and a message is logged only while debug logging is on.
	 */
	void read( String url)
	{
		clearTree();
		uri = url;
		XMLTree parser = new XMLTree( uri);
		XMLTreeNode root = parser.parseDocument();
		if ( root != null)
			showTree( root);
		else
			if (logger.isDebugEnabled())
				logger.error("Import XML \nFail to build tree of " + url);
	}
	/**
	 * Recursively copies the XMLTreeNode hierarchy into Swing tree nodes, skipping children whose
	 * isLeaf is true. Each tree node keeps its XMLTreeNode as user object, which loadColumns and
	 * getRules read back.
	 */
	DefaultMutableTreeNode buildTreeNode( XMLTreeNode tnode)
	{
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode( tnode);
		Vector children = ((XMLTreeNode)tree.getUserObject()).getChild();
		for ( int i = 0; i < children.size(); i++)
		{
			XMLTreeNode node = (XMLTreeNode) children.elementAt( i);
			if ( !node.isLeaf())
				tree.add( buildTreeNode( node));
		}
		return tree;
	}
	void clearTree( )
	{
		if ( tree != null)
		{
			treeScrollPane.getViewport().remove( tree);
			columnModel.setNumRows( 0);
		}
	}
	/**
	 * Single selection mode means loadColumns only ever sees one node.
	 */
	void showTree( XMLTreeNode root)
	{
		DefaultMutableTreeNode tree = buildTreeNode( root);
		this.tree = new JTree( tree);
		treeScrollPane.getViewport().add( this.tree, null);
		contentPanel.add( tableScrollPane, null);
		this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.tree.addTreeSelectionListener( new TreeSelectionListener()
		{
			public void valueChanged( TreeSelectionEvent e)
			{
				// When loadColumns refuses, the previous selection is restored with this listener
				// detached. Otherwise setSelectionPath would fire valueChanged again and ask the
				// user a second time.
				if ( !loadColumns( e))
				{
					ImportXMLDlg.this.tree.removeTreeSelectionListener( this);
					ImportXMLDlg.this.tree.setSelectionPath( e.getOldLeadSelectionPath());
					ImportXMLDlg.this.tree.addTreeSelectionListener( this);
				}
			}
		});
	}
}
