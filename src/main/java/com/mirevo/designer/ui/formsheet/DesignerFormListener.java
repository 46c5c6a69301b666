package com.mirevo.designer.ui.formsheet;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Manages the added iframes in the system.
 *
 */
public interface DesignerFormListener {

	/**
	 * Map the report name to the DesignerForm.
	 */
	public void addKeyname(String keyname, DesignerForm form);
	
	/**
	 * Get the DesignerForm by report name. 
	 */
	public DesignerForm getKeyname(String keyname);

	/**
	 * New a menu item for current report.
	 */
	public void addWindow(DesignerForm form);

	/**
	 * Remove the menu item of the form.
	 */
	public void closeWindow(DesignerForm form);

	/**
	 * Set the selection state of the form's menu item.
	 */
	public void selectWindow(DesignerForm form, boolean selected);

	/**
	 * Activate the window with the given keyname.
	 */
	public void setActivate(String keyname);

	/**
	 * Close all. If there are forms not saved, pop up a message
	 * box asking whether save.
	 */
	public boolean closeAll();

	/**
	 * Close selected form.
	 */
	public boolean close(DesignerForm form);

	/**
	 * return true if there are changed reports.
	 */
	public boolean isModified();

	/**
	 * Change the menu item name.
	 */
	public void renameMenuItem(String oldName, String newName);

	/**
	 * Adjust forms to cascaded pose.
	 */
	public void cascade();

	/**
	 * Adjust forms to horizontal pose.
	 */
	public void titleHorWin();

	/**
	 * Adjust forms to vertical pose.
	 */
	public void titleVerWin();

	/**
	 * Get a list model including the report names.
	 */
	public DefaultListModel getReportModel();

	/**
	 * Get the map with report name mapping to DesignerForm.
	 */
	public HashMap getKeynames();

	/**
	 * Get the activated form.
	 */
	public DesignerForm getActivateForm();

	/**
	 * Set the activate form.
	 */
	public void setActivateForm(DesignerForm form);

	/**
	 * Set the active keyname's window to be front window.
	 */
	public void setActivate(String keyname, boolean chooseTree);

	/**
	 * Save the modified reportsets whose paths are in the given vector.
	 */
	public void needPublishReportset(Vector savePaths);
}
