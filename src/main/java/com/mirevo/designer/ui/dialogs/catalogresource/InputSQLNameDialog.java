/*
 * A dialog asks for the name of a new SQL query resource and offers the connection's catalogs in a
 * combo box. The constructor first wires the widgets and proposes a numbered default name the
 * database accepts. It then opens a JDBC connection, reads the current catalog and the qualifier
 * list, and fills the combo box. OK, or Enter in the field, checks the name (unless it is fixed)
 * and closes the dialog; callers then read isClickOK, getName and getQualifier. If the catalogs
 * cannot be loaded, OK is disabled and the error message is shown.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;

import toolkit.db.ConnectionToolkit;
import toolkit.db.PsqlJdbcDSInfo;

public class InputSQLNameDialog extends CommonContainer implements ActionListener
{
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JTextField nameField = null;
    private JComboBox  catalogComboBox = null;
    private JLabel nameLabel = null;
    /**
     * Only onOk sets this to true, and Cancel sets it back to false, so it reports whether the
     * dialog closed through an accepted name.
     */
    private boolean clickedOk = false;
    private JetUDatabase database = null;    

    /**
     * Holds the connection's current catalog after loading, and is overwritten with the combo box
     * selection whenever getQualifier is called.
     */
    private String catalog = null;
    /**
     * Qualifier names for the combo box; this is an empty Vector when the data source does not
     * support qualifiers or reading them fails.
     */
    private Vector qualifiers = null;

    private PsqlJdbcDSInfo dsInfo = null;
    /**
     * When true, the name field is read-only and OK accepts the name without checking it against
     * the database.
     */
    private boolean fixedName = false; 

    public InputSQLNameDialog(Container owner, JetUDatabase database, String dialogTitle, String labelText,
                               String defaultName)
    {
    	this(owner, database, dialogTitle, labelText, defaultName, false);
    }
    
    public InputSQLNameDialog(Container owner, JetUDatabase database, String dialogTitle, String labelText,
            String defaultName, boolean fixedName)
	{
		super(owner);
		this.database = database;
		this.fixedName = fixedName;
		// Keep this order: setDefaultName inside initialize needs database set above, and
		// loadCatalogs disables okButton and uses dialog on failure, so both must exist first.
		initialize(dialogTitle, labelText, defaultName);
		loadCatalogs();
	}
    
    /**
     * Widgets are looked up by key in simpleContainer, so the keys must match the container's
     * layout definition.
     */
    private void initialize(String dialogTitle, String labelText, String defaultName)
    {
        dialog = simpleContainer.getDialog();
        dialog.setTitle(dialogTitle);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        nameField = (JTextField) simpleContainer.getElement("nameField");
        nameField.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				
			}

			@Override
			public void keyReleased(KeyEvent e) {
                // OK is enabled only while the field holds any text; onOk still trims and
                // validates it.
                okButton.setEnabled(nameField.getText().length()>0);
			}

			@Override
			public void keyTyped(KeyEvent e) {				
			}
        	
        });
        setDefaultName(defaultName);
        // Pressing Enter in the field sends an action event with nameField as its source, which
        // actionPerformed treats like OK.
        nameField.addActionListener(this);
        nameField.setEditable(!fixedName);
        
        nameLabel = (JLabel) simpleContainer.getElement("nameLabel");
        nameLabel.setText(labelText);
  
        catalogComboBox  = (JComboBox) simpleContainer.getElement("catCbBox");       
    }
    
    public void show()
    {
        simpleContainer.showDialog();
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        if (src.equals(okButton))
            onOk();
        else if (src.equals(cancelButton))
        {
            clickedOk = false;
            dialog.dispose();
        }
        else if (src.equals(nameField))
            onOk();
    }

    public boolean isClickOK()
    {
        return clickedOk;
    }

    /**
     * The trimmed text is returned, matching exactly what onOk validated.
     */
    public String getName()
    {
        return nameField.getText().trim();
    }
    
    private void onOk()
    {
    	if(fixedName){    		
    		clickedOk = true;
            dialog.dispose();
    	}else{    		
            // isNameValid appends the reason for a rejected name here, and the warning dialog
            // shows it.
            StringBuffer errorMessage = new StringBuffer("");
	        if (isNameValid(nameField.getText().trim(), errorMessage))
	        {
	            clickedOk = true;
	            dialog.dispose();
	        }
	        else
	        {
	            ShowMessageDialog.showMessageDialog(dialog, errorMessage.toString(),
	                JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
	            nameField.selectAll();
	            // request focus to the text field when the duplicate error occurs
	            nameField.requestFocus();  
	        }
    	}    	
    }
    
    /**
     * For an editable name, numbers are appended from 1 until the database accepts one; for
     * example, base "Query" tries "Query1", then "Query2", and so on. The bare base name is never
     * offered.
     */
    private void setDefaultName(String name)
    {
    	if(fixedName){
    		nameField.setText(name);
    	}else{    		
	        int ind = 1;
	        String idxName = name + ind;
	        StringBuffer temp = new StringBuffer();
	        while (!isNameValid(idxName, temp))
	        {
	            ind++;
	            idxName = name + ind;
	        }
	        nameField.setText(idxName);
    	}
    }   

    /**
     * Delegates to the database, scoped by the resource name of its connection; a rejection reason
     * goes into error.
     */
    private boolean isNameValid(String sqlViewName, StringBuffer error)
    {
        return database.IsFileQueryNameOK(database.getConnection().getResourceName(), sqlViewName, error);
    }
            
    /**
     * Borrows a connection from ConnectionToolkit and always hands it back in finally if it was
     * obtained. Any failure here, including freeing the connection, disables OK and shows the
     * message.
     */
    private void loadCatalogs()
    {
        Connection connection = null;
        
        try
        {
            connection = ConnectionToolkit.getConnection((JetUJDBCConnection) database.getConnection());
            // The catalog is read before the list is built so that updateQualifiersList can
            // preselect it.
            catalog = connection.getCatalog();
            loadQualifiers(connection);
            updateQualifiersList(); 
        }
        catch (ClassNotFoundException e)
        { 
            this.okButton.setEnabled(false);
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            ShowMessageDialog.showMessageDialog(this.dialog, e.getMessage());
        }
        catch (SQLException e)
        {
            this.okButton.setEnabled(false);
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            ShowMessageDialog.showMessageDialog(this.dialog, e.getMessage());
        }
        finally
        {
            try
            {
            	if (connection != null)
            		ConnectionToolkit.freeConnection(connection);
            }
            catch (SQLException e)
            {
                this.okButton.setEnabled(false);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
                ShowMessageDialog.showMessageDialog(this.dialog, e.getMessage());
            }
        }
    } 
    
	/**
	 * Returns null when the combo box is empty, because nothing is selected.
	 */
	public String getQualifier()
	{
	    catalog = (String) catalogComboBox.getSelectedItem(); 
		return catalog;
	}  
	 
	/**
	 * Rebuilds the combo box from qualifiers. A selection is attempted only when the stored
	 * catalog matches an entry, compared ignoring case.
	 */
	public void updateQualifiersList()
	{
	    catalogComboBox.removeAllItems();	  

	    boolean selAllDefined = false;  
	    int i, n;
	    
	    for (i = 0, n = qualifiers.size(); i < n; i++)
	    {
	    	String qlf = (String) qualifiers.elementAt(i); 
	    	catalogComboBox.addItem(qlf); 
	    	
	    	if (catalog != null && catalog.equalsIgnoreCase(qlf))
	    	    selAllDefined = true;
	    }	 		
	    
	    // With no qualifiers or no match, the combo box keeps whatever selection adding the items
	    // produced.
	    if (n > 0 && selAllDefined)
    		catalogComboBox.setSelectedItem(catalog);	
	}  
	
	/**
	 * PsqlJdbcDSInfo first reports whether qualifiers are supported, and only then is the list
	 * fetched. Any exception is logged and shown, and the list falls back to empty so the combo
	 * box can still be filled.
	 */
	void loadQualifiers(Connection conn)
    {
		try{		
			try
			{
			   	dsInfo = new PsqlJdbcDSInfo(conn, false);
		    	dsInfo.getSupportInfo();
		    	if(dsInfo.bSuppQlf) { 
		    		dsInfo.getQualifiers();
		    		qualifiers = dsInfo.getQualifiersVector();		    		
		    	}else { 
		    		qualifiers = new Vector();
		    	}
		    	
			} catch(Exception ex) {		    			
					
				if (JWLog.isError(2))
					JWLog.error(2, ex);	
		    	
		    	qualifiers = new Vector();
		    	ShowMessageDialog.showMessageDialog(this.dialog, ex.getMessage());
			}
		} finally {					
		}
    }
}
