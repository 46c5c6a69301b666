/*
 * Lists the accounts held in troperj.dat under Env.binPath and lets the user add or remove them.
 * loadUsers and refresh both read the file into a UserInfo and Base64-decode each key into a name.
 * They then fill the list with sorted rows that show the name followed by one asterisk per
 * character of the value UserInfo returns for it. Adding opens a registration dialog. Removing
 * asks for confirmation and rewrites the file once per name through remove. After either action
 * the list is cleared and rebuilt by refresh, because refresh only appends rows.
 */
package com.mirevo.designer.ui.dialogs.rptsecurity;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.UserInfo;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.dialog.UserRegistDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.Env;
import jet.ReportEnv;
import jet.util.Base64;

public class SecurityUserManageDialog extends CommonContainer implements
		ActionListener {
	private JDialog dialog = null;

	private JButton addButton = null;

	private JButton removeButton = null;

	private JButton closeButton = null;

	DefaultListModel listModel = null;

	private JList userList = null;

	/**
	 * userNames, masks and rows are parallel arrays sized to the number of decoded keys: entry i
	 * of each describes the same user.
	 */
	private String[] userNames;
	
	private String[] masks;

	private String[] rows;

	private Vector userNameList;

	private Vector pending;

	/**
	 * Row strings that were selected when Remove was pressed, including their padding and mask.
	 */
	private String[] selected;

	private JScrollPane scrollPane = null;

	/**
	 * Shared by loadUsers, removeUsers, refresh and remove. refresh replaces it with a freshly
	 * read copy, so later removals work on the file's latest contents.
	 */
	private UserInfo userInfo = null;
	
	private String adminId = null;

	public SecurityUserManageDialog(Container parent, String adminId) {
		super(parent);
		this.adminId = adminId;
		dialog = simpleContainer.getDialog();
		userNameList = new Vector();
		pending = new Vector();
		initComponents();
		loadUsers();
		simpleContainer.showDialog();
	}

	private void initComponents() {
		scrollPane = (JScrollPane) simpleContainer.getElement("userInfoScrollPane");
		scrollPane.setBackground(Color.white);
		scrollPane.setVisible(true);

		addButton = (JButton) simpleContainer.getElement("addBtn");
		addButton.addActionListener(this);
		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.addActionListener(this);
		closeButton = (JButton) simpleContainer.getElement("closeBtn");
		closeButton.addActionListener(this);
		
		listModel = new DefaultListModel();
		userList = new JList(listModel);
		userList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		userList.setVisible(true);
		scrollPane.setViewportView(userList);

	}

	/**
	 * Fills the list on first display. If the file is missing, the list simply stays empty. Any
	 * exception is only traced at level 4, and because rows are added only at the end, a failure
	 * partway leaves the list empty.
	 */
	private void loadUsers() {
		new ReportEnv();
		String dir = Env.binPath;

		try {
			if (userInfo == null)
				userInfo = new UserInfo();

			File userFile = new File(dir, "troperj.dat");
			if (userFile.exists()) {
				FileInputStream fis = new FileInputStream(userFile);
				userInfo.read(fis);
				fis.close();

				for (Enumeration e = userInfo.keys(); e.hasMoreElements();) {
					String ekey = new String(Base64.decode((String) e
							.nextElement()));
					userNameList.add(ekey);
				}

				if (!userNameList.isEmpty()) {
					int count = userNameList.size();
					userNames = new String[count];
					userNames = new String[count];
					masks = new String[count];
					rows = new String[count];
					for (int i = 0; i < count; i++) {
						userNames[i] = (String) userNameList.get(i);
					}
					for (int i = 0; i < count; i++) {
						StringBuffer bf = new StringBuffer();
						int pwLen = userInfo.get(userNames[i]).length();
						for(int j = 0; j < pwLen; j++){
							bf.append("*");
						}
						masks[i] = bf.toString();
					}
					
					// Rows pad names to 20 characters so the masks line up. For example, "bob"
					// gets 17 spaces and then its mask. Names of 20 or more characters get just
					// two spaces.
					for (int i = 0; i < count; i++) {
						int nameLenth = userNames[i].length();
						if (nameLenth < 20) {
							int padNum = 20 - nameLenth;
							StringBuffer bf = new StringBuffer();
							for (int j = 0; j < padNum; j++) {
								bf.append(" ");
							}
							rows[i] = userNames[i] + bf.toString() + masks[i];
						} else {
							StringBuffer bf = new StringBuffer();
							bf.append("  ");
							rows[i] = userNames[i] + bf.toString() + masks[i];
						}
					}
				}
				// rows is still null when the file has no keys, which this check covers. Sorting
				// the rows orders them by name, since the name comes first.
				if (rows != null && rows.length != 0) {
					Arrays.sort(rows);
					for (int i = 0; i < rows.length; i++) {
						listModel.addElement(rows[i]);
					}
				}
			}
		} catch (Exception e) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source.equals(addButton)) {
			try {
				new UserRegistDialog(dialog);
				// Clearing happens before refresh because refresh appends to listModel without
				// emptying it. If the registration dialog throws NoSuchMethodError, the list is
				// left untouched.
				listModel.removeAllElements();
				refresh();
			} catch (java.lang.NoSuchMethodError e) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e);
				}
			}
		}
		else if (source.equals(removeButton)) {
			// An empty selection shows only an information message and changes nothing.
			if (userList.getSelectedValues() == null || userList.getSelectedValues().length == 0) {
				ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_CHOOSE_USERS_BEFORE_REMOVE"), JDesgResource.getMessage("SECURITY_NOT_SELECT_TODELETE"), JOptionPane.INFORMATION_MESSAGE);
			} else {
				removeUsers();
				listModel.removeAllElements();
				refresh();
			}
		} else if (source.equals(closeButton)) {
			dialog.dispose();
		}
	}

	/**
	 * Resolves each selected row back to a name and removes it after confirmation. When the file
	 * is missing, an error message is shown and nothing is removed.
	 */
	private void removeUsers() {
		selected = new String[userList.getSelectedValues().length];
		for (int i = 0; i < userList.getSelectedValues().length; i++) {
			selected[i] = (String) userList.getSelectedValues()[i];
		}

		new ReportEnv();
		String dir = Env.binPath;		
		boolean ynt = false;
		try {
			File userFile = new File(dir, "troperj.dat");
			if (userInfo == null)
				userInfo = new UserInfo();
			
			if (userFile.exists()) {
				for (int i = 0; i < selected.length; i++) {
					// The first whitespace-delimited token is the name, since rows put the padding
					// and mask after it.
					StringTokenizer t = new StringTokenizer(selected[i]);
					String userName = t.nextToken();
					// Yes removes this name and every remaining one without asking again. No
					// removes only this one and asks again for the next. Cancel stops, keeping the
					// removals already done. Closing the prompt without a choice skips this name
					// and asks about the next.
					if (ynt == false) {
						int isyes = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("REMOVE_CHOSEN_USERS_CLICKYES_CANCEL_NO", userName), JDesgResource.getMessage("SECURITY_MAKE_SURE"), JOptionPane.YES_NO_CANCEL_OPTION);
						if (isyes == JOptionPane.YES_OPTION) {
							ynt = true;
							remove(userName);
						} else if (isyes == JOptionPane.NO_OPTION) {
							remove(userName);
							ynt = false;
						} else if (isyes == JOptionPane.CANCEL_OPTION) {
							return;
						}
					} else {
						remove(userName);
					}				
				}
			} else {
				ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("USER_ACCOUNT_FILE_NOEXIST"), JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
		}
	}

	/**
	 * Resets every cached array and the name list, then rereads the file exactly as loadUsers
	 * does, so the rows match what is now stored.
	 */
	private void refresh() {
		new ReportEnv();
		String dir = Env.binPath;	

		try {
			userInfo = new UserInfo();

			userNameList.clear();
			userNames = new String[0];
			selected = new String[0];
			rows = new String[0];
			pending.removeAllElements();

			File userFile = new File(dir, "troperj.dat");
			if (userFile.exists()) {
				FileInputStream fis = new FileInputStream(userFile);
				userInfo.read(fis);
				fis.close();

				for (Enumeration e = userInfo.keys(); e.hasMoreElements();) {
					String ekey = new String(Base64.decode((String) e
							.nextElement()));
					userNameList.add(ekey);
				}

				if (!userNameList.isEmpty()) {
					int count = userNameList.size();
					userNames = new String[count];
					masks = new String[count];
					rows = new String[count];
					for (int i = 0; i < count; i++) {
						userNames[i] = (String) userNameList.get(i);
					}
					for (int i = 0; i < count; i++) {
						StringBuffer bf = new StringBuffer();
						int pwLen = userInfo.get(userNames[i]).length();
						for(int j = 0; j < pwLen; j++){
							bf.append("*");
						}
						masks[i] = bf.toString();
					}
					
					for (int i = 0; i < count; i++) {
						int nameLenth = userNames[i].length();
						if (nameLenth < 20) {
							int padNum = 20 - nameLenth;
							StringBuffer bf = new StringBuffer();
							for (int j = 0; j < padNum; j++) {
								bf.append(" ");
							}
							rows[i] = userNames[i] + bf.toString() + masks[i];
						} else {
							StringBuffer bf = new StringBuffer();
							bf.append("  ");
							rows[i] = userNames[i] + bf.toString() + masks[i];
						}
					}
				}
				if (rows != null && rows.length != 0) {
					Arrays.sort(rows);
					for (int i = 0; i < rows.length; i++) {						
						listModel.addElement(rows[i]);
					}
				}
			}

		} catch (Exception e) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
		}
	}

	/**
	 * Removes one name from userInfo and writes the whole map back to troperj.dat. Write failures
	 * are only traced at level 4.
	 */
	private void remove(String name) {	
		// The check is an exact, case-sensitive equals against the constructor's adminId.
		if (name != null && name.equals(this.adminId)) {
			// the administrator account cannot be removed
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_CANNT_REMOVE_ADMIN"));
			return;
		}

		new ReportEnv();
		String dir = Env.binPath;	

		try {
			File userFile = new File(dir, "troperj.dat");
			FileOutputStream fos = new FileOutputStream(userFile);
			userInfo.remove(name);
			userInfo.write(fos);
			fos.close();
		} catch (Exception e) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
		}
	}
}
