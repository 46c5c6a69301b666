/*
 * Shows a modal dialog where the permission strings for a list of principals are edited in a
 * PermissionsTable. The constructor stores its arguments and calls init, which merges the incoming
 * permissions with the principal list through fillValues before building the table from the merged
 * map. OK and Cancel record the choice in btnOK and dispose the dialog, so a caller's
 * setVisible(true) returns only then; isBtnOK and getValues then report the outcome.
 */
package jet.client.ui.permission;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import jet.JCliResource;
import jet.cs.ui.JRButton;

public class AddPrincipalsDialog extends JDialog implements ActionListener {

	
	private JLabel infoLabel=new JLabel("Select principals from the list, define their permissions and save them by click 'OK' button");
	private JScrollPane scrollPane = new JScrollPane();
	private PermissionsTable permissionsTable = null;
	private PermissionsTableModel permissionsTableModel = null;
	private JRButton okButton = new JRButton("OK");
	private JRButton cancelButton = new JRButton("Cancel");
	private JRButton selectAllButton = new JRButton("Select All");
	private Hashtable values =null;
	private Vector principals = null;
	private boolean btnOK=false;
	private boolean selectAll=true;
	private boolean setBounds=false;
	private boolean setEnabled=false;
	private int principalType = 0;
	
	public AddPrincipalsDialog(Frame owner,Hashtable values,Vector principals,boolean selectAll,boolean setBounds,boolean setEnabled,int principalType){
		super(owner);
		this.values=values;
		this.principals = principals;	
		this.selectAll = selectAll;	
		this.setBounds = setBounds;
		this.setEnabled = setEnabled;
		this.principalType = principalType;	
		init();
	}
	
	private void init() {
		this.setModal(true);
		// With a null layout every component needs explicit setBounds, so the rectangles below fix
		// the whole arrangement inside the 700 by 400 window.
		getContentPane().setLayout(null);
		setBounds(0,0,700,400);
		fillValues();
		// fillValues must run first, because the table is built from the rebuilt values map, not
		// the one passed to the constructor.
		permissionsTable = new PermissionsTable(values,setBounds,setEnabled);
		permissionsTable.getTableHeader().setReorderingAllowed(true);
		scrollPane.setViewportView(permissionsTable);
		scrollPane.setBounds(10,10,670,300);
		selectAllButton.setBounds(180,330,90,25);
		okButton.setBounds(280,330,90,25);
		cancelButton.setBounds(380,330,90,25);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		selectAllButton.addActionListener(this);
		getContentPane().add(scrollPane);
		getContentPane().add(okButton);
		getContentPane().add(cancelButton);
		getContentPane().add(selectAllButton);
		// The selectAll constructor flag decides whether the table accepts input at all.
		permissionsTable.setEnabled(selectAll);
		setTitle("Permission Add");
		// Any principalType other than 0, 1 or 2 keeps this fallback title.
		String title = "Add User";
		// 0: user, 1: group, 2: role
		switch (principalType) {
		  case 0:
		    title = JCliResource.getMessage("CLI_MSG_113_ADDUSER");
		    break;
		  case 1:
		    title = JCliResource.getMessage("CLI_MSG_114_ADDGROUP");
		    break;
		  case 2:
		    title = JCliResource.getMessage("CLI_MSG_115_ADDROLE");
		    break;
		}
		setTitle(title);
	}

	/**
	 * Rebuilds values with one entry per distinct principal, keeping an existing permission string
	 * and otherwise using eight zero characters; e.g. principals [a, b] with values {a=11000000,
	 * c=10000000} give {a=11000000, b=00000000}, and c is dropped.
	 */
	private void fillValues() {
		
		Object obj = null;
		String permissionString = "00000000";
		Hashtable values = new Hashtable();
		for (int i=0;i<principals.size();i++){
			obj = principals.elementAt(i);
			if (obj != null && (this.values == null || this.values.get(obj) == null)){
				values.put(obj,permissionString);
			}else {
				values.put(obj,this.values.get(obj));
			}
		}
		this.values = values;
		
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == okButton){
			btnOK = true;
			this.dispose();
		}
		else if (obj == cancelButton){
			btnOK= false;
			this.dispose();
		}else if (obj == selectAllButton){
			selectAllPrincipals();
		}
	}

	private void selectAllPrincipals() {
		permissionsTable.permTableModel.selectAll();
	}
	
  /**
   * @return Returns the btnOK.
   */
  public boolean isBtnOK() {
    return btnOK;
  }
  
  /**
   * Reads the edited permissions back from the table's model, so changes made in the dialog are
   * included; the values field only seeds the table.
   */
  public Hashtable getValues() {
  	return permissionsTable.permTableModel.getValue();
  }

}
